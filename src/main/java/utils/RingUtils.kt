/*
 * The tone generator uses the system stream at volume 60 out of 100, is built on the first beep,
 * and is reused afterwards.
 */
package utils

import android.media.AudioManager
import android.media.ToneGenerator

object RingUtils {
    private val tone by lazy { ToneGenerator(AudioManager.STREAM_SYSTEM, 60) }

    /** A short button tone. */
    fun startBtnRing() {
        tone.startTone(ToneGenerator.TONE_PROP_BEEP, 100)
    }
}
