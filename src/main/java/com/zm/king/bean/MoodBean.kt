/*
 * Gson maps these fields by name and writes state before date.
 */
package com.zm.king.bean

/** One day's mood: state indexes mood_name (0: none recorded yet), date is yyyy-MM-dd. */
class MoodBean {
    var state: Int = 0
    var date: String? = null
}
