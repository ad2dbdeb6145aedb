/*
 * Gives a ViewPager2 one full-size, centred TextView per mood, showing the date above the
 * mood_name entry that its state indexes. The list is held by reference and read at every bind.
 */
package com.zm.king.adapter

import android.app.Activity
import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zm.king.bean.MoodBean
import com.zm.module_hw.R

/** One page a mood: its date and the name of its state. */
class ViewpageAdapter(private val activity: Activity, private val moods: List<MoodBean>) :
    RecyclerView.Adapter<ViewpageAdapter.Holder>() {

    private val names = activity.resources.getStringArray(R.array.mood_name)

    class Holder(val text: TextView) : RecyclerView.ViewHolder(text)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        Holder(TextView(activity).apply {
            // -1 is MATCH_PARENT on both axes, and ViewPager2 rejects pages that do not fill it.
            layoutParams = ViewGroup.LayoutParams(-1, -1)
            gravity = Gravity.CENTER
            textSize = 28f
        })

    override fun onBindViewHolder(holder: Holder, position: Int) {
        val mood = moods[position]
        // State 0 shows mood_name's first entry, and a state past the end of the array throws.
        holder.text.text = mood.date + "\n" + names[mood.state]
    }

    override fun getItemCount() = moods.size
}
