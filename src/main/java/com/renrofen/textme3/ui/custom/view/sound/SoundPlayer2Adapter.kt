/*
 * Drives a MediaPlayer for one audio file and mirrors playback into a bound SoundPlayer2.
 * setAudioFile resets the player and prepares it asynchronously; the prepared listener sets
 * isReady and starts playback if play was requested earlier. While playing, a one-second
 * CountDownTimer advances progress, computes a percentage and an mm:ss string, and posts both to
 * the view. pause, stop and reset cancel the timer or its pending updates, and onDestroy releases
 * the player and cancels the scope for good.
 */
package com.renrofen.textme3.ui.custom.view.sound

import android.media.AudioAttributes
import android.media.MediaPlayer
import android.os.CountDownTimer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import timber.log.Timber
import java.io.File
import java.io.IOException

class SoundPlayer2Adapter : SoundPlayer2.Adapter {
    private var playerView: SoundPlayer2? = null

    private var file: File? = null

    private var mediaPlayer: MediaPlayer = MediaPlayer()

    private fun getAudioAttributes(): AudioAttributes {
        return AudioAttributes.Builder()
            .setUsage(AudioAttributes.USAGE_MEDIA)
            .setContentType(AudioAttributes.CONTENT_TYPE_SPEECH)
            .build()
    }

    /**
     * Fixed to false; the debug branches run a 10-second timer without any media.
     */
    private val isDebugMode: Boolean
        get() = false
    private var isReady: Boolean = false
    private var isPlayRequested: Boolean = false
    private var isPaused: Boolean = false

    private var duration: Long = 0L
    private var progress: Long = 0L
    private var timeRemaining: Int = 0

    private val mainScope = MainScope()

    private var timer: CountDownTimer? = null

    private fun startTimer() {
        if (isDebugMode) {
            duration = 10000 // Milliseconds
        } else {
            duration = mediaPlayer.duration.toLong() // MediaPlayer reports milliseconds
        }

        Timber.d("Audio Duration: $duration milliseconds, remaining: $timeRemaining")

        var durationInMillis = duration
        // Resumes only when timeRemaining lies strictly between 0 and the total seconds; for
        // example, a 30000 ms clip paused with 12 s left gets a 12000 ms timer and keeps its
        // earlier progress, and otherwise progress restarts at 0.
        if (timeRemaining > 0 && timeRemaining < (duration / 1000).toInt()) {
            // Resuming to timeRemaining
            durationInMillis = timeRemaining * 1000L
        } else {
            // Set current progress to full reset
            progress = 0
        }

        timer = object : CountDownTimer(durationInMillis, 1000) {
            override fun onTick(millisUntilFinished: Long) {
                // Progress counts ticks, one second each, instead of reading the player's
                // position.
                progress+=1000
                timeRemaining = (millisUntilFinished / 1000).toInt()
                // For example, progress 15000 of duration 60000 gives 25.0.
                val percentage = progress.toFloat() / duration * 100

                Timber.d("progress:$progress / duration:$duration = percentage: $percentage")

                // Format elapsed time
                val seconds = progress / 1000

                // Minutes wrap at 60 and both parts are zero-padded; for example, progress 75000
                // gives 75 s and "01:15".
                var minutes = (seconds / 60) % 60
                var secondsF: String
                var minutesF: String

                secondsF = (seconds % 60).toString()
                minutesF = (minutes).toString()

                if (minutes == 0L) {
                    minutesF = "00"
                } else if (minutes in 1..9) {
                    minutesF = "0$minutesF"
                }

                if (seconds % 60 == 0L) {
                    secondsF = "00"
                } else if (seconds % 60 in 1..9) {
                    secondsF = "0$secondsF"
                }

                val formatted = "$minutesF:$secondsF"

                // View updates are dispatched to the main thread.
                mainScope.launch(Dispatchers.Main) {
                    playerView?.setProgress(percentage.toInt())
                    playerView?.setTime(formatted)
                }
            }

            override fun onFinish() {
                Timber.i("Timer finished")
                if (isDebugMode) {
                    reset()
                }
            }
        }
        mainScope.launch(Dispatchers.IO) {
            timer?.start()
        }
    }

    private fun stopTimer() {
        timer?.cancel()
        timer = null
        // Also cancels queued view updates so stale progress cannot arrive after the timer stops.
        mainScope.coroutineContext.cancelChildren()
    }

    override fun onBindView(_playerView: SoundPlayer2?) {
        Timber.d("onBindView")

        playerView = _playerView

        mediaPlayer.duration

        mediaPlayer.setOnErrorListener { mp, what, extra ->
            Timber.d("Media Player Error: $what, $extra")
            true
        }

        // Stop, then reset: the view returns to 0% with the play icon, and isReady is cleared, so
        // the next play prepares the file again.
        mediaPlayer.setOnCompletionListener {
            stop()
            reset()
        }

        mediaPlayer.setOnBufferingUpdateListener { mp, percent ->
            Timber.d("Media Player Buffer: $percent%")

            // A full buffer also marks the player ready, but unlike the prepared listener it
            // leaves isPlayRequested set.
            if (percent == 100) {
                isReady = true

                if (isPlayRequested) {
                    play()
                }
            }
        }

        mediaPlayer.setOnPreparedListener {
            isReady = true

            if (isPlayRequested) {
                // Cleared before play() so the request is served only once.
                isPlayRequested = false
                play()
            }
        }
    }

    fun onDestroy() {
        // The timer is stopped before the scope is cancelled and the player released; a released
        // MediaPlayer cannot be reused.
        stopTimer()
        mainScope.cancel()
        mediaPlayer.release()
        file = null
        playerView = null
    }

    override fun play() {
        Timber.d("play")
        if (isDebugMode) {
            Timber.d("Debug Mode starting")
            startTimer() // Start and stop within 10 secs
            return
        } else if (file == null) {
            return
        } else {
            // A play request while audio is playing acts as pause.
            if(mediaPlayer.isPlaying) {
                pause()
            }
            else if (!isReady) {
                // Marks the request so the prepared listener starts playback once the player is
                // prepared.
                setAudioFile(file)
                isPlayRequested = true
            } else {
                mediaPlayer.start()
                startTimer()

                isPaused = false
            }
        }
    }

    override fun stop() {
        Timber.d("stop")
        // isReady becomes false, so the next play re-prepares the file through setAudioFile.
        mediaPlayer.stop()
        isReady = false
        isPaused = false
        stopTimer()
    }

    override fun pause() {
        Timber.d("pause")
        mediaPlayer.pause()
        isPaused = true
        stopTimer()
    }

    override fun reset() {
        Timber.d("reset")
        playerView?.reset()
        // This returns the player to its idle state, which is why setAudioFile calls reset before
        // setDataSource.
        mediaPlayer.reset()
        isReady = false
        isPaused = false
        mainScope.coroutineContext.cancelChildren()
    }

    override fun setAudioFile(_file: File?) {
        Timber.d("setAudioFile")

        try {
            file = _file
            file?.let {
                // A null or missing file still replaces the stored file but leaves the player
                // untouched.
                if (it.exists()) {
                    reset()
                    mediaPlayer.setDataSource(it.path)
                    mediaPlayer.setAudioAttributes(getAudioAttributes())
                    mediaPlayer.prepareAsync()
                }
            }
        } catch (exception: IOException) {
            // Clearing file makes play() return early until a new file is set.
            file = null
            Timber.e(exception)
        }
    }
}
