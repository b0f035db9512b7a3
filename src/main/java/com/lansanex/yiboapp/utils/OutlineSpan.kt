/*
 * A text span that outlines its characters by drawing them twice with the same paint, first as a
 * black stroke and then as a normal fill.
 */
package com.lansanex.yiboapp.utils

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.text.style.ReplacementSpan

/**
 * Draws its text with a black outline of strokeWidth px under the fill.
 */
class OutlineSpan(private val strokeWidth: Int) : ReplacementSpan() {

    override fun getSize(paint: Paint, text: CharSequence?, start: Int, end: Int, fm: Paint.FontMetricsInt?): Int {
        // Width is the plain measured text, rounded down; fm is left alone, so the line keeps the
        // paint's own height.
        return paint.measureText(text, start, end).toInt()
    }

    override fun draw(
        canvas: Canvas, text: CharSequence?, start: Int, end: Int,
        x: Float, top: Int, y: Int, bottom: Int, paint: Paint
    ) {
        // The span draws with the caller's paint, so its fill colour is kept here before the
        // stroke pass turns it black, and set back for the fill pass.
        val fillColor = paint.color
        paint.style = Paint.Style.STROKE
        paint.strokeWidth = strokeWidth.toFloat()
        paint.color = Color.BLACK
        canvas.drawText(text ?: "", start, end, x, y.toFloat(), paint)
        // Filling after stroking covers the stroke's inner half, so only the part outside the
        // glyphs shows black.
        paint.style = Paint.Style.FILL
        paint.color = fillColor
        canvas.drawText(text ?: "", start, end, x, y.toFloat(), paint)
    }
}
