package me.weishu.reflection;

import android.content.Context;

/**
 * Stand-in for FreeReflection (not served): lifting the hidden-API restriction is a device-only
 * concern, so this does nothing and reports success (0).
 */
public class Reflection {

    public static int unseal(Context context) {
        return 0;
    }
}
