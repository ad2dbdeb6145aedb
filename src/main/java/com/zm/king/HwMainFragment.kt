/*
 * Hosts a bottom tab bar whose buttons and child fragments are built from resource arrays, and
 * swaps the visible child with hide/show transactions. Checking the first tab drives showFragment
 * through the check listener. currentPosition records the shown child, so repeated checks are
 * ignored and a failed switch can restore the previous tab. Every back press is consumed here:
 * swallowed once, answered with a toast, or turned into a jump to the home screen.
 */
package com.zm.king

import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.Toast

import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment

import com.alibaba.android.arouter.facade.annotation.Route
import com.zm.base.BaseFragment
import com.zm.module_hw.R
import com.zm.module_hw.databinding.FragmentHwMainBinding

import utils.RingUtils

@Route(path = "/module_hw/index")
class HwMainFragment : BaseFragment() {

    private lateinit var mViewBinding: FragmentHwMainBinding

    private var fragments: MutableList<Fragment> = mutableListOf()
    /**
     * -1 means nothing is shown yet, so the first switch has no current fragment to hide.
     */
    var currentPosition = -1


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        mViewBinding = FragmentHwMainBinding.inflate(inflater, container, false)
        return mViewBinding.root
    }

    override fun onFragmentFirstVisible() {
        super.onFragmentFirstVisible()
        // Runs StartupRunnable once, three seconds after first visibility, on the thread that
        // created this Handler.
        Handler().postDelayed(StartupRunnable, 3000)
        val tabIcons = resources.obtainTypedArray(R.array.tab_icon)
        val fragmentNames = resources.getStringArray(R.array.fragment_name)
        fragments.clear()
        // tab_name, tab_icon and fragment_name are read in parallel by index; fragment_name
        // entries hold a route optionally followed by "?" and parameters.
        resources.getStringArray(R.array.tab_name).forEachIndexed { index, name ->
            val radioButton = AppCompatRadioButton(activity)
            radioButton.text = name
            // The id equals fragments.size, so checkedId can be used directly as the fragments
            // position.
            radioButton.id = fragments.size
            radioButton.gravity = Gravity.CENTER
            radioButton.textSize = 10f
            radioButton.setTextColor(
                ContextCompat.getColorStateList(
                    requireActivity(), R.color.navigation_color
                )
            )
            radioButton.buttonDrawable = null
            radioButton.paint.isFakeBoldText = true
            radioButton.setCompoundDrawablesWithIntrinsicBounds(
                null,
                ContextCompat.getDrawable(requireActivity(), tabIcons.getResourceId(index, 0)),
                null,
                null
            )
            radioButton.layoutParams = RadioGroup.LayoutParams(
                0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f
            )
            mViewBinding.rgHwMain.addView(radioButton)

            val params = router.parseParams(fragmentNames[index])
            val route = fragmentNames[index].split("?")[0]
            val fragment = router.getFragment(route, params)
            // A missing route removes the button without growing fragments, so the next button
            // reuses the id: if the second route is missing, the third tab gets id 1 and maps to
            // fragments[1].
            if (fragment != null) {
                fragments.add(fragment)
            } else mViewBinding.rgHwMain.removeView(radioButton)
        }
        tabIcons.recycle()

        mViewBinding.rgHwMain.setOnCheckedChangeListener { _, checkedId ->
            showFragment(checkedId)
        }
        //默认选中
        mViewBinding.rgHwMain.check(0)

    }


    /**
     * position is the checked radio button id, which indexes fragments directly.
     */
    private fun showFragment(position: Int) {
        try {
            if (currentPosition == position) {
                return
            }
            RingUtils.startBtnRing()
            val fragmentManager = childFragmentManager
            val transaction = fragmentManager.beginTransaction()
            val targetFragment = fragments[position]
            var currentFragment: Fragment? = null
            if (currentPosition >= 0) currentFragment = fragments[currentPosition]
            // Hides every added child except the target, not only the current one.
            fragments.filter { it != targetFragment && it.isAdded }.forEach {
                transaction.hide(it)
            }
            currentFragment?.let { transaction.hide(it) }
            // An unadded target is first removed in its own synchronous commit, then added to the
            // container in the main transaction.
            if (!targetFragment.isAdded) {
                fragmentManager.beginTransaction()
                    .remove(targetFragment)
                    .commitNowAllowingStateLoss()
                transaction.add(mViewBinding.flHwMain.id, targetFragment)
            }
            transaction.show(targetFragment)
            transaction.commitAllowingStateLoss()
            currentPosition = position
        } catch (e: Exception) {
            mViewBinding.rgHwMain.check(currentPosition)
        }
    }


    /**
     * The interceptBack flag swallows exactly one press and then resets itself.
     */
    override fun onBackPressed(): Boolean {
        if (BaseFragment.interceptBack) {
            BaseFragment.interceptBack = false
        } else {
            // The app goes to the launcher only when canClick() is false. Otherwise the press just
            // shows an exit hint 300 px above the bottom.
            if (!canClick()) {
                super.onBackPressed()
                val homeIntent = Intent(Intent.ACTION_MAIN)
                homeIntent.addCategory(Intent.CATEGORY_HOME)
                startActivity(homeIntent)
            } else {
                val toast = Toast.makeText(context, "再按一次退出程序", Toast.LENGTH_SHORT)
                toast.setGravity(Gravity.BOTTOM, 0, 300)
                toast.show()
            }
        }
        return true
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
