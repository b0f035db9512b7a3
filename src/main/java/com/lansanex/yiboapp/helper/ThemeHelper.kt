/*
 * Supplies the one theme colour to views and drawables. The theme checks return fixed answers, so
 * colour-theme branches always run and blur branches never do.
 */
package com.lansanex.yiboapp.helper

import android.content.res.ColorStateList
import android.graphics.Color
import android.graphics.drawable.Drawable
import android.widget.ImageView
import android.widget.TextView
import androidx.core.graphics.ColorUtils

/**
 * The app's one theme: a red colour theme.
 */
object ThemeHelper {
    private val themeColor = Color.parseColor("#D32F2F")

    @JvmStatic
    fun isColorTheme() = true

    @JvmStatic
    fun isBlurTheme() = false

    /**
     * The theme colour, full or a little lighter for fills.
     */
    @JvmStatic
    fun getThemeColor(isFullColor: Boolean = false) = if (isFullColor) themeColor else getAlphaThemeColor(0.85f)

    @JvmStatic
    fun getAlphaThemeColor(alpha: Float) = ColorUtils.setAlphaComponent(themeColor, (alpha * 255).toInt())

    @JvmStatic
    fun tintThemeColor(drawable: Drawable?) {
        // A null drawable is skipped.
        drawable?.setTint(themeColor)
    }

    @JvmStatic
    fun tintThemeColor(imageView: ImageView) {
        imageView.imageTintList = ColorStateList.valueOf(themeColor)
    }

    @JvmStatic
    fun tintThemeColor(textView: TextView) {
        textView.setTextColor(themeColor)
    }
}
