/*
 * Toggles VoicePlayer: pauses it when playing, otherwise starts one fixed remote audio file.
 */
package com.zm.king

import android.view.View

object PlayClickListener : View.OnClickListener {
    override fun onClick(v: View?) {
        if (VoicePlayer.get().isPlaying()) {
            VoicePlayer.get().pause()
        } else {
            VoicePlayer.get().play("https://static.example/uploads/voices/%E6%99%9A%E9%9C%9E.mp3")
        }
    }

}
