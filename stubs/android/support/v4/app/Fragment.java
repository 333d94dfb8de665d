package android.support.v4.app;

import android.os.Bundle;

/**
 * Stand-in for the pre-AndroidX support Fragment that arouter-api 1.5.2 and its RouteProcessor
 * name; this app routes to no such fragment.
 */
public class Fragment {
    public void setArguments(Bundle args) {
    }
}
