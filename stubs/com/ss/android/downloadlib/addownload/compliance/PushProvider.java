package com.ss.android.downloadlib.addownload.compliance;

import com.kwad.sdk.api.proxy.app.LaunchProvider;

/**
 * Stand-in for the Pangle ad SDK's download push provider (an ad SDK part that can't be had here): a
 * declared content provider that holds no data, so that the app can switch the component on and off.
 * It is the same empty provider as the Kuaishou stand-in, under its own declared name.
 */
public class PushProvider extends LaunchProvider {
}
