/*
 * Wraps one shared MediaPlayer whose stage LiveData follows its listeners. play prepares
 * asynchronously and the prepared callback starts playback. Completion returns the stage to IDEA,
 * and errors, whether thrown or reported, set it to ERROR.
 */
package com.zm.king

import android.media.MediaPlayer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** The voice player, over MediaPlayer. */
class VoicePlayer private constructor() {

    enum class Stage { IDEA, PLAYING, PAUSE, ERROR }

    /**
     * Written through value, which LiveData allows only on the main thread.
     */
    private val stage = MutableLiveData(Stage.IDEA)

    private var url: String? = null

    private val player = MediaPlayer().apply {
        setOnPreparedListener {
            it.start()
            stage.value = Stage.PLAYING
        }
        setOnCompletionListener { stage.value = Stage.IDEA }
        setOnErrorListener { _, _, _ ->
            stage.value = Stage.ERROR
            // Returning true marks the error as handled, so MediaPlayer skips the completion
            // callback and the stage stays ERROR.
            true
        }
    }

    fun stage(): LiveData<Stage> = stage

    fun isPlaying() = player.isPlaying

    fun pause() {
        player.pause()
        stage.value = Stage.PAUSE
    }

    /** Resumes the paused url, else loads url. */
    fun play(url: String) {
        // Any other call, even one for the url now playing, resets the player and reloads from the
        // start.
        if (url == this.url && stage.value == Stage.PAUSE) {
            player.start()
            stage.value = Stage.PLAYING
            return
        }
        this.url = url
        try {
            player.reset()
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: Exception) {
            stage.value = Stage.ERROR
        }
    }

    companion object {
        private val instance by lazy { VoicePlayer() }

        fun get(): VoicePlayer = instance
    }
}
