/*
 * Hosts the main fragment in the content frame and lets that fragment claim back presses before
 * the default handling runs.
 */
package com.zm.king

import android.os.Bundle
import androidx.fragment.app.FragmentActivity
import com.zm.base.BaseFragment
import com.zm.base.Router

/** The launcher, showing the main screen. */
class MainActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // After recreation the fragment manager restores the fragment itself, so adding it again
        // would stack a second copy.
        if (savedInstanceState == null) {
            val fragment = Router(this).getFragment("/module_hw/index", emptyMap())!!
            supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commit()
        }
    }

    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(android.R.id.content) as? BaseFragment
        if (fragment?.onBackPressed() != true) super.onBackPressed()
    }
}
