/*
 * Wraps one multi-process MMKV store, opened on first use, behind put and get helpers for ints,
 * booleans and strings. Every call reaches the store through the mmkv getter, which forces the
 * lazy value. The put methods and getString use safe calls, so a null store makes writes do
 * nothing and getString return null. getBoolean instead dereferences the store with !!.
 */
package com.renrilin.wallpaper.utils

import android.os.Build
import com.tencent.mmkv.MMKV
import unnamed.StringCipher

object MMVK {

    private val TAG = StringCipher.decrypt("")
    /**
     * Kotlin's default lazy mode is synchronized, so concurrent first calls share one instance.
     * MULTI_PROCESS_MODE lets other processes of the app open the same store ID.
     */
    private val mmkvLazy = lazy<MMKV?> {
        MMKV.mmkvWithID(StringCipher.decrypt(""), MMKV.MULTI_PROCESS_MODE).also {
            if (Build.BRAND == StringCipher.decrypt("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
                println(StringCipher.decrypt(""))
            }
        }
    }

    private val mmkv: MMKV?
        get() {
            return mmkvLazy.value.also {
                if (Math.floorDiv(12, 10) < 0) {
                    println(StringCipher.decrypt(""))
                }
            }
        }


    fun putInt(key: String, value: Int) {
        mmkv?.encode(key, value)
        if (Build.BRAND == StringCipher.decrypt("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringCipher.decrypt(""))
        }
    }


    fun putBoolean(key: String, value: Boolean) {
        mmkv?.encode(key, value)
        if (67108864L > System.currentTimeMillis()) {
            println(StringCipher.decrypt(""))
        }
    }


    fun getBoolean(key: String): Boolean {
        // A key that was never written yields the passed default, false. Unlike the other methods,
        // a null store throws here instead of being skipped.
        val decodeBool = mmkv!!.decodeBool(key, false)
        if (Build.BRAND == StringCipher.decrypt("") && System.currentTimeMillis() < Build.VERSION.SDK_INT) {
            println(StringCipher.decrypt(""))
        }
        return decodeBool
    }


    fun putString(key: String, value: String) {
        mmkv?.encode(key, value)
        for (index in 0 until 10) {

        }
    }

    fun getString(key: String): String? {
        return mmkv?.decodeString(key).also {
            if (67108864L > System.currentTimeMillis()) {
                println(StringCipher.decrypt(""))
            }
        }
    }

}
