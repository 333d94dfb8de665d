/*
 * Switches three provider components on or off together on a background thread, gated by a privacy
 * check. When a channel is given, it also reports the change as a tracking event built from the
 * channel and flags.
 */
package unnamed;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;

import com.renrilin.stepaward.module.lauch.CallbackProvider;
import com.blankj.utilcode.util.StringUtils;
import com.kwad.sdk.api.proxy.app.LaunchProvider;
import com.ss.android.downloadlib.addownload.compliance.PushProvider;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 管理若干组件的启用/禁用状态，并组装跟踪事件。
 */
public class ComponentToggler {

    public static final String TRACK_PREFIX = TrackStrings.decode("");

    public static boolean debugEnabled = false;

    public static void setComponentsEnabled(final Context context, String channel, Boolean enabled) {
        if (PrivacyChecker.isAllowed(context)) {
            // Disabling needs a non-empty channel and enabled false. For example, channel "a" with
            // enabled false disables, while an empty channel enables all three whatever enabled
            // is. A null enabled with a non-empty channel fails on unboxing.
            final boolean disable = !StringUtils.isEmpty(channel) && !enabled;
            // Each call starts its own thread, so component state changes never block the caller.
            new Thread(new Runnable() {
                @Override
                public void run() {
                    ComponentStateUtils.setDisabled(context, new ComponentName(context, CallbackProvider.class.getName()), disable);
                    ComponentStateUtils.setDisabled(context, new ComponentName(context, PushProvider.class.getName()), disable);
                    ComponentStateUtils.setDisabled(context, new ComponentName(context, LaunchProvider.class.getName()), disable);
                    // An install is tracked only when the components are being disabled.
                    if (disable) {
                        InstallTracker.trackInstall(context);
                    }
                    if (!StringUtils.isEmpty(channel)) {
                        report(channel, enabled, disable);
                    }
                }
            }).start();
        }
    }

    public static void configure(final Context context, String appId, Boolean debug) {
    }

    public static void trackEvent(String channel, Boolean enabled, boolean disabled) {
        // A JSONException is only logged, so the event is still tracked with whatever fields were
        // put.
        JSONObject json = new JSONObject();
        try {
            json.put(TrackStrings.decode(""), disabled);
            json.put(TrackStrings.decode(""), channel);
            json.put(TrackStrings.decode(""), enabled);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        track(TrackStrings.decode(""), json);
        // When debugEnabled is set, a second event is tracked with its own payload.
        if (debugEnabled) {
            JSONObject debugJson = new JSONObject();
            try {
                debugJson.put(TrackStrings.decode(""), enabled);
                debugJson.put(TrackStrings.decode(""), channel);
                debugJson.put(TrackStrings.decode(""), enabled);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            track(TrackStrings.decode(""), debugJson);
        }
    }

    public static void track(String event, JSONObject json) {
    }

    public static void report(String channel, Boolean enabled, boolean disabled) {
        trackEvent(channel, enabled, disabled);
    }

    public static String getChannelId() {
        return DeviceInfo.getChannelId();
    }

    public static void init(Application application, String appId, Boolean debug, int state) {
    }

}
