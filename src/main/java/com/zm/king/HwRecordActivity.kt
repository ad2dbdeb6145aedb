/*
 * Shows one button for each mood that can be recorded. A tap stores that mood as today's entry in
 * the JSON list under "plan_data", posts true on "isRefresh" so the home list reloads, and closes
 * the activity.
 */
package com.zm.king

import android.os.Bundle
import android.widget.Button
import android.widget.LinearLayout
import androidx.core.content.edit
import androidx.fragment.app.FragmentActivity
import com.alibaba.android.arouter.facade.annotation.Route
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.jeremyliao.liveeventbus.LiveEventBus
import com.zm.king.bean.MoodBean
import com.zm.module_hw.R
import configs.sharedPreferences
import time.DateUtils

/** Records today's mood into "plan_data", then has the home screen reload. */
@Route(path = "/module_flavor/hw1")
class HwRecordActivity : FragmentActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val layout = LinearLayout(this)
        layout.orientation = LinearLayout.VERTICAL
        // Index 0 of mood_name means nothing is recorded yet, so it gets no button, and button i
        // stores state i + 1; for example, the third button stores 3.
        resources.getStringArray(R.array.mood_name).drop(1).forEachIndexed { index, name ->
            layout.addView(Button(this).apply {
                text = name
                setOnClickListener { record(index + 1) }
            })
        }
        setContentView(layout)
    }

    private fun record(state: Int) {
        val preferences = sharedPreferences(this)
        val json = preferences.getString("plan_data", null)
        // When the key is absent, Gson receives a null string and returns a null list, which is
        // replaced by an empty one.
        val moods: MutableList<MoodBean> =
            Gson().fromJson(json, object : TypeToken<MutableList<MoodBean>>() {}.type) ?: ArrayList()
        val today = DateUtils.formatDate()
        // Today's entry is reused when it exists, so repeated taps overwrite it rather than adding
        // duplicates.
        val mood = moods.find { it.date == today } ?: MoodBean().also { it.date = today; moods.add(it) }
        mood.state = state
        preferences.edit { putString("plan_data", Gson().toJson(moods)) }
        LiveEventBus.get<Boolean>("isRefresh").post(true)
        finish()
    }
}
