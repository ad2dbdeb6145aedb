/*
 * Base for the module's fragments: a one-time hook on the first resume while shown, a back-press
 * hook that MainActivity asks first, a two-second click throttle, and a shared flag for swallowing
 * a back press.
 */
package com.zm.base

import android.os.SystemClock
import androidx.fragment.app.Fragment

open class BaseFragment : Fragment() {

    val router: Router
        get() = Router(requireActivity())

    private var firstVisible = true

    /**
     * Starts 2000 ms back, so the first canClick passes because elapsed time is never negative.
     */
    private var lastClickTime = -2000L

    override fun onResume() {
        super.onResume()
        if (firstVisible && !isHidden) {
            firstVisible = false
            onFragmentFirstVisible()
        }
    }

    open fun onFragmentFirstVisible() {}

    /** The activity's back press: true when handled. */
    open fun onBackPressed(): Boolean = false

    /** False when last called less than 2 s ago. */
    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        val can = now - lastClickTime >= 2000
        // Refused calls also restart the window, so taps less than 2 s apart keep failing.
        lastClickTime = now
        return can
    }

    companion object {
        /** Set by another screen to swallow the next back press. */
        var interceptBack = false
    }
}
