/*
 * Inflates fragment_hw_main and holds its root, its tab group and its content frame.
 */
package com.zm.module_hw.databinding

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.RadioGroup
import com.zm.module_hw.R

/** View binding of fragment_hw_main, written by hand: no generator runs here. */
class FragmentHwMainBinding(val root: LinearLayout, val rgHwMain: RadioGroup, val flHwMain: FrameLayout) {

    companion object {
        fun inflate(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): FragmentHwMainBinding {
            // Inflating without attaching and then adding by hand keeps the root typed as the
            // LinearLayout; when attaching, inflate returns the parent instead.
            val root = inflater.inflate(R.layout.fragment_hw_main, parent, false) as LinearLayout
            if (attachToParent) parent?.addView(root)
            return FragmentHwMainBinding(root, root.findViewById(R.id.rg_hw_main), root.findViewById(R.id.fl_hw_main))
        }
    }
}
