package i.q.a

import android.media.MediaPlayer
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

/** A stage of the player; d() is its name. */
enum class f {
    IDEA, PLAYING, PAUSE, ERROR;

    fun d() = name
}

/** The voice player, over MediaPlayer. */
class e_2 private constructor() {

    private val stage = MutableLiveData(f.IDEA)

    private var url: String? = null

    private val player = MediaPlayer().apply {
        setOnPreparedListener {
            it.start()
            stage.value = f.PLAYING
        }
        setOnCompletionListener { stage.value = f.IDEA }
        setOnErrorListener { _, _, _ ->
            stage.value = f.ERROR
            true
        }
    }

    fun V(): LiveData<f> = stage

    fun L(): Boolean = player.isPlaying

    fun P() {
        player.pause()
        stage.value = f.PAUSE
    }

    /** Resumes the paused url, else loads url. */
    fun T(url: String) {
        if (url == this.url && stage.value == f.PAUSE) {
            player.start()
            stage.value = f.PLAYING
            return
        }
        this.url = url
        try {
            player.reset()
            player.setDataSource(url)
            player.prepareAsync()
        } catch (e: Exception) {
            stage.value = f.ERROR
        }
    }

    companion object {
        private val instance by lazy { e_2() }

        fun u0(): e_2 = instance
    }
}
