/*
 * On construction, pads the pager's inner list by an eighth of the screen width on each side (135
 * px on a 1080 px screen) and turns clipping off so the neighbouring pages show; pages then shrink
 * with their distance from the centre.
 */
package com.zm.king

import android.view.View
import android.view.ViewGroup
import androidx.viewpager2.widget.ViewPager2
import kotlin.math.abs
import kotlin.math.min

/** Gallery look: the pages beside the current one peek in, shrunk. */
class ViewPageTransform(pager: ViewPager2) : ViewPager2.PageTransformer {

    init {
        val padding = pager.resources.displayMetrics.widthPixels / 8
        (pager.getChildAt(0) as ViewGroup).apply {
            setPadding(padding, 0, padding, 0)
            clipToPadding = false
        }
    }

    override fun transformPage(page: View, position: Float) {
        // Position 0 keeps full size, 0.5 gives 0.9, and 1 or beyond stays at 0.8.
        val scale = 1 - 0.2f * min(1f, abs(position))
        page.scaleX = scale
        page.scaleY = scale
    }
}
