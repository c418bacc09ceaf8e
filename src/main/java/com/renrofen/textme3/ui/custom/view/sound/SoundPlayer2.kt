/*
 * Custom audio player view that inflates sound_player_layout (a play/pause button, a progress bar
 * and a timer text) and hands playback to a pluggable Adapter. Assigning adapter calls its
 * onBindView, so the adapter holds a reference back to this view and pushes progress and elapsed
 * time through setProgress and setTime. The button's tag stores the drawable id currently shown,
 * and the click listener reads it to choose between play and pause.
 */
package com.renrofen.textme3.ui.custom.view.sound

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.renrofen.freetone.R
import com.renrofen.textme3.R.styleable
import com.renrofen.textme3.databinding.SoundPlayerLayoutBinding
import timber.log.Timber
import java.io.File

class SoundPlayer2
@JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    ConstraintLayout(context, attrs, defStyleAttr) {

    var binding: SoundPlayerLayoutBinding

    var adapter: Adapter? = null
        set(value) {
            field = value
            // Runs on every non-null assignment; assigning null binds nothing.
            adapter?.onBindView(this)
        }

    init {
        context.obtainStyledAttributes(
            attrs,
            styleable.SoundPlayer2, 0, 0
        ).recycle()
        this.binding = SoundPlayerLayoutBinding.bind(
            (context.getSystemService(
                Context.LAYOUT_INFLATER_SERVICE
            ) as LayoutInflater).inflate(R.layout.sound_player_layout, this, true)
        )
        // Starts in the play state so the first click calls play().
        binding.soundPlayerPlayButton.tag = R.drawable.ic_baseline_play_circle_outline_24
        binding.soundPlayerPlayButton.setOnClickListener {

            val state = binding.soundPlayerPlayButton.tag

            if (state == R.drawable.ic_baseline_play_circle_outline_24) {
                play()
            } else if (state == R.drawable.ic_baseline_pause_circle_outline_24) {
                pause()
            }
        }
    }

    private var playerState: Int = 0

    val state: Int
        get() = playerState

    private fun setPlayOrPauseButton(showPlay: Boolean) {
        // The tag is updated together with the image so the click listener stays in step with the
        // icon shown.
        if (showPlay) binding.soundPlayerPlayButton.setImageResource(
            R.drawable.ic_baseline_play_circle_outline_24
        ).run {
            binding.soundPlayerPlayButton.tag = R.drawable.ic_baseline_play_circle_outline_24
        } else binding.soundPlayerPlayButton.setImageResource(R.drawable.ic_baseline_pause_circle_outline_24)
            .run {
                binding.soundPlayerPlayButton.tag = R.drawable.ic_baseline_pause_circle_outline_24
            }
    }

    fun pause() {
        Timber.d("pause")
        adapter?.pause()
        setPlayOrPauseButton(true)
    }

    // Leaves the button unchanged; the pause icon appears once the adapter reports progress
    // through setProgress.
    fun play() {
        Timber.d("play")
        adapter?.play()
    }

    fun reset() {
        Timber.d("reset")
        // Order matters: setProgress switches the icon to pause, so the play icon must be restored
        // afterwards.
        setProgress(0)
        setPlayOrPauseButton(true)
    }

    fun setProgress(percent: Int) {
        Timber.d("setProgress")
        binding.soundPlayerProgressBar.progress = percent
        // Any progress update shows the pause icon, since progress only arrives while playback
        // runs.
        setPlayOrPauseButton(false)
    }

    fun setTime(time: String?) {
        Timber.d("setTime")
        binding.soundPlayerTimer.text = time
    }

    fun stop() {
        Timber.d("stop")
        adapter?.stop()
    }

    companion object {

        private const val TAG = "SoundPlayer2"
    }

    interface Adapter {
        fun play()
        fun stop()
        fun pause()
        fun reset()
        fun setAudioFile(file: File?)
        fun onBindView(playerView: SoundPlayer2?)
    }
}
