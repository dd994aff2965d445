// Stand-in for the KLoadingSpin library (served by no registry here): a view that draws a
// spinning arc while it is visible and animating. Only the members the app calls.
package com.example.kloadingspin

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

class KLoadingSpin(context: Context, attrs: AttributeSet? = null) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        color = Color.rgb(255, 215, 0)
        style = Paint.Style.STROKE
        strokeWidth = 12f
    }
    private var angle = 0f
    private var isAnimating = false

    fun setIsVisible(visible: Boolean) {
        visibility = if (visible) VISIBLE else GONE
    }

    fun startAnimation() {
        isAnimating = true
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val size = minOf(width, height) / 4f
        val box = RectF(width / 2f - size, height / 2f - size, width / 2f + size, height / 2f + size)
        canvas.drawArc(box, angle, 270f, false, paint)
        if (isAnimating) {
            angle = (angle + 8f) % 360f
            postInvalidateOnAnimation()
        }
    }
}
