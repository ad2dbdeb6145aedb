/*
 * getIdentifier looks the name up by resource type in the context's own package and gives 0 when
 * it is absent. A null context also gives 0, so 0 means "not found" in either case.
 */
package utils

import android.content.Context

/** Resource ids looked up by name in the context's package. */
object ResUtils {
    fun getLayoutRes(context: Context?, name: String): Int = getRes(context, name, "layout")

    fun getIdRes(context: Context?, name: String): Int = getRes(context, name, "id")

    fun getBitmapRes(context: Context?, name: String): Int = getRes(context, name, "drawable")

    private fun getRes(context: Context?, name: String, type: String): Int =
        context?.resources?.getIdentifier(name, type, context.packageName) ?: 0
}
