/*
 * Every caller gets the same private "configs" preference file.
 */
package configs

import android.content.Context
import android.content.SharedPreferences

fun sharedPreferences(context: Context): SharedPreferences =
    context.getSharedPreferences("configs", Context.MODE_PRIVATE)
