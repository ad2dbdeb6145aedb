/*
 * Maps route paths to fragment or activity classes: navigate starts an activity, getFragment
 * builds a fragment with string arguments, and parseParams turns a query string into those
 * arguments.
 */
package com.zm.base

import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import com.zm.king.HwHomeFragment
import com.zm.king.HwMainFragment
import com.zm.king.HwRecordActivity

/** The module's routes, as their @Route paths name them. */
class Router(private val context: Context) {

    private val routes = mapOf(
        "/module_hw/index" to HwMainFragment::class.java,
        "/module_flavor/home" to HwHomeFragment::class.java,
        "/module_flavor/hw1" to HwRecordActivity::class.java
    )

    fun navigate(path: String) = context.startActivity(Intent(context, routes[path]))

    /**
     * Each query name maps to its first value, or to an empty string when it has none, so
     * "/module_flavor/home?x=1" gives {x=1}.
     */
    fun parseParams(entry: String): Map<String, String> {
        val uri = Uri.parse(entry)
        return uri.queryParameterNames.associateWith { uri.getQueryParameter(it).orEmpty() }
    }

    /**
     * The class is built through its no-arg constructor by reflection, and both unknown paths and
     * activity routes give null.
     */
    fun getFragment(route: String, params: Map<String, String>): Fragment? =
        (routes[route]?.newInstance() as? Fragment)?.apply { arguments = bundleOf(*params.toList().toTypedArray()) }
}
