/*
 * Stand-in for the antifake library's EmulatorDetectUtil, whose native emulator check no
 * registry serves. It reads the build fields that emulator images set instead.
 */
package com.snail.antifake.jni

import android.content.Context
import android.os.Build

/**
 * Judges emulator status only from Build string fields; the context argument is never read.
 */
object EmulatorDetectUtil {
    @JvmStatic
    fun isEmulator(context: Context?): Boolean =
        Build.FINGERPRINT.startsWith("generic") || Build.HARDWARE in listOf("goldfish", "ranchu") ||
            Build.MODEL.contains("Emulator") || Build.PRODUCT.contains("sdk")
}
