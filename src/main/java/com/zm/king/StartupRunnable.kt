/*
 * Checking isPlaying first keeps a second run from restarting the voice.
 */
package com.zm.king

/** Starts the voice unless the player already plays. */
object StartupRunnable : Runnable {
    override fun run() {
        if (!VoicePlayer.get().isPlaying()) {
            PlayClickListener.onClick(null)
        }
    }
}
