/*
 * Shows one voicemail as a view with play/pause, a seek bar, elapsed and total time, a
 * speakerphone toggle and a delete button, and drives an AudioPlayerManager through it. The view
 * is the manager's PlayerCallback, so position and second ticks flow back into the seek bar and
 * timer, while seek bar drags flow out as seekTo calls. togglePlayback picks one of three paths:
 * it pauses if audio is playing, asks the PlaybackListener for audio when no source is set, or
 * plays the loaded source. The proximity sensor runs only while audio plays through the earpiece.
 * setColorSet must be called before any speaker tinting.
 */
package com.renrofen.textme3.ui.activity.main.voicemaillog

import android.content.Context
import android.graphics.PorterDuff
import android.media.MediaPlayer
import android.util.AttributeSet
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.widget.SeekBar
import androidx.annotation.DrawableRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.res.ResourcesCompat
import com.renrofen.freetone.R
import com.renrofen.textme3.data.local.entity.color.ColorSet
import com.renrofen.textme3.data.local.manager.audio.AudioPlayerManager
import com.renrofen.textme3.data.local.manager.audio.PlayerCallback
import com.renrofen.textme3.data.local.manager.device.ProximityWakeLock
import com.renrofen.textme3.databinding.LayoutVoicemailPlayerBinding
import com.renrofen.textme3.util.ui.DrawableUtils
import java.io.File
import java.util.Locale

class VoicemailPlayer @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttrs: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttrs), PlayerCallback {
    private val logTag = VoicemailPlayer::class.java.name
    private val binding: LayoutVoicemailPlayerBinding
    private val soundPlayerManager: AudioPlayerManager
    /**
     * Created on first use, so views that never play never build a ProximityWakeLock.
     */
    private val proximitySensorManager: ProximityWakeLock by lazy {
        ProximityWakeLock(context)
    }
    /**
     * Must be set through setColorSet before tintSpeakerButton runs, or reading it throws
     * UninitializedPropertyAccessException; togglePlayback reaches that call whenever speakerphone
     * is already on.
     */
    private lateinit var colorSet: ColorSet

    @DrawableRes
    private fun getPauseButtonDrawableId() = R.drawable.ic_player_pause_colorable

    @DrawableRes
    private fun getPlayButtonDrawableId() = R.drawable.ic_player_play_colorable

    /**
     * Optional; with none set, delete taps do nothing and a first play only shows the loading
     * spinner.
     */
    private var listener: PlaybackListener? = null

    init {
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        // The layout is inflated into this view itself with attachToRoot true, and the binding is
        // made from the returned root.
        binding = LayoutVoicemailPlayerBinding.bind(
            inflater.inflate(
                R.layout.layout_voicemail_player, this, true
            )
        )
        soundPlayerManager = AudioPlayerManager(this, isInEditMode)
        // On completion the UI and manager are reset, and the sensor is disabled last so it ends
        // off whatever resetPlayer left.
        soundPlayerManager.setOnCompletionListener(object : MediaPlayer.OnCompletionListener {
            override fun onCompletion(mp: MediaPlayer?) {
                resetPlayer()

                proximitySensorManager.disable()
            }
        })

        binding.buttonPlay.setOnClickListener {
            togglePlayback()
        }

        // Toggling the speaker while idle first starts playback or a load request, so the switch
        // also acts as a play action.
        binding.buttonSpeaker.setOnCheckedChangeListener { buttonView, isChecked ->
            if (!soundPlayerManager.isPlaying()) {
                togglePlayback()
            }
            // When on, it turns the sensor off, routes audio to speakerphone and tints the icon.
            // When off, it routes audio to the earpiece, restarts the sensor only if audio is
            // playing, and restores the plain icon.
            if (isChecked) {
                releaseProximitySensor()
                tintSpeakerButton()
            } else {
                restoreProximity()
                resetSpeakerButtonBackground()
                buttonView.background =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_speaker, context.theme)
            }
        }

        binding.deleteButton.setOnClickListener {
            listener?.onDeleteRequested()
        }

        binding.seekbar.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar, progress: Int, fromUser: Boolean) {
                // Only user drags seek, so progress set by onPositionUpdate does not feed back
                // into seekTo. Progress uses the same units as the max taken from getDuration,
                // which formatTime reads as milliseconds.
                if (fromUser) {
                    Log.d(logTag, "Progress changed to $progress")
                    soundPlayerManager.seekTo(progress)
                    binding.timer.text = formatTime(progress.toLong())
                }
            }

            override fun onStartTrackingTouch(seekBar: SeekBar) {

            }

            override fun onStopTrackingTouch(seekBar: SeekBar) {}
        })
    }

    override fun onPositionUpdate(position: Long) {
        binding.seekbar.progress = position.toInt()
    }

    override fun onSecondElapsed(position: Long) {
        // position is taken as seconds and multiplied by 1000 because formatTime expects
        // milliseconds; for example, 75 gives 75000 and "1:15".
        binding.timer.text = formatTime(position * 1000)
    }

    fun resetPlayer() {
        binding.buttonPlay.setImageDrawable(
            DrawableUtils.getDrawable(
                context, getPlayButtonDrawableId()
            )
        )
        binding.seekbar.progress = 0
        binding.timer.text = "0:00"
        // The manager is reset before restoreProximity, so the sensor decision uses the manager's
        // state after the reset.
        soundPlayerManager.resetPlayer()
        restoreProximity()
        resetSpeakerButtonBackground()
    }

    private fun restoreProximity() {
        // The sensor starts only while playing; audio is moved off speakerphone in either case.
        if (soundPlayerManager.isPlaying()) {
            proximitySensorManager.start()
        }
        soundPlayerManager.disableSpeakerphone()
    }

    private fun releaseProximitySensor() {
        // With speakerphone on, the sensor is not used.
        proximitySensorManager.disable()
        soundPlayerManager.enableSpeakerphone()
    }

    private fun tintSpeakerButton() {
        val drawable =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_outline_speaker_phone_24, context.theme)
        // mutate keeps the color filter from applying to other users of the same drawable
        // resource.
        drawable?.mutate()?.setColorFilter(
            resources.getColor(colorSet.primaryColorId), PorterDuff.Mode.SRC_ATOP
        )
        binding.buttonSpeaker.background = drawable
    }

    private fun resetSpeakerButtonBackground() {
        binding.buttonSpeaker.background =
            ResourcesCompat.getDrawable(resources, R.drawable.ic_speaker, context.theme)
    }

    /**
     * Will play the file or pause it depending on current state
     */
    fun togglePlayback() {
        soundPlayerManager.audioManager.apply {
            // If speakerphone is already on, the speaker icon is tinted to match before playback
            // changes.
            if (this.isSpeakerphoneOn) {
                tintSpeakerButton()
            }
        }
        if (soundPlayerManager.isPlaying()) {
            pausePlayback()
        } else if (!soundPlayerManager.hasSource()) {
            setLoading(true)
            listener?.onPlayRequested()
        } else {
            // With a source already loaded, playback resumes and the pause icon, duration and
            // sensor state are refreshed.
            soundPlayerManager.play()
            onFileReady()
        }
    }

    /**
     * Pause playback and update UI
     */
    @JvmOverloads
    fun pausePlayback(andUpdateIcon: Boolean = true) {
        proximitySensorManager.disable()
        soundPlayerManager.pause()
        // Passing false pauses while keeping the current icon.
        if (andUpdateIcon) {
            binding.buttonPlay.setImageDrawable(
                DrawableUtils.getDrawable(
                    context, getPlayButtonDrawableId()
                )
            )
        }
    }

    /**
     * Stop playback and release the proximity sensor
     */
    fun stopPlayback() {
        // Unlike pausePlayback, this leaves the button icon unchanged.
        proximitySensorManager.disable()
        soundPlayerManager.stop()
    }

    fun setColorSet(colorSet_: ColorSet) {
        // Stores the colors used for speaker tinting, then resets the play icon and the download
        // spinner drawable.
        colorSet = colorSet_
        with(binding) {
            buttonPlay.setImageDrawable(
                DrawableUtils.getDrawable(
                    context, getPlayButtonDrawableId()
                )
            )
            progressDownload.indeterminateDrawable = DrawableUtils.getDrawable(
                context, R.drawable.player_progress_download_grey
            )
        }

    }

    /**
     * Set PlaybackListener for actions and events
     *
     * @param listener
     */
    fun setListener(listener: PlaybackListener) {
        this.listener = listener
    }

    /**
     * Set file to play
     *
     * @param file
     */
    @JvmOverloads
    fun setFile(file: File, playWhenReady: Boolean = false) {
        // With playWhenReady false the file is only set as the source; the next togglePlayback
        // then plays it directly instead of calling the listener.
        soundPlayerManager.setSource(file, playWhenReady)
        if (playWhenReady) {
            onFileReady()
        }
    }

    private fun onFileReady() {
        setLoading(false)
        // The seek bar range equals the duration, so positions from onPositionUpdate and seekTo
        // share its units.
        binding.seekbar.max = soundPlayerManager.getDuration()
        binding.buttonPlay.setImageDrawable(
            DrawableUtils.getDrawable(
                context, getPauseButtonDrawableId()
            )
        )
        binding.duration.text = formatTime(soundPlayerManager.getDuration().toLong())
        // The speaker toggle is enabled only once a file is ready here.
        binding.buttonSpeaker.isEnabled = true
        // The sensor runs only when audio goes to the earpiece.
        soundPlayerManager.audioManager.apply {
            if (this.isSpeakerphoneOn) {
                proximitySensorManager.disable()
            } else {
                proximitySensorManager.start()
            }
        }
    }

    private fun setLoading(loading: Boolean) {
        if (loading) {
            binding.buttonPlay.visibility = View.INVISIBLE
            binding.progressDownload.visibility = View.VISIBLE
        } else {
            binding.progressDownload.visibility = View.INVISIBLE
            binding.buttonPlay.visibility = View.VISIBLE
        }
    }

    /**
     * Format milliseconds to string i.e. 1:01
     */
    fun formatTime(milliseconds: Long): String {
        // Integer division splits whole minutes from leftover seconds, and the seconds are
        // zero-padded to two digits. For example, 61500 ms gives 1 minute, then (61500 - 60000) /
        // 1000 = 1 second, formatted as "1:01".
        val minutes = milliseconds.toInt() / 60000
        val seconds: Int = (milliseconds - minutes * 60000).toInt() / 1000
        return String.format(Locale.getDefault(), "%d:%02d", minutes, seconds)
    }

    /**
     * PlaybackListener for actions and events
     */
    interface PlaybackListener {
        /**
         * Called when voicemail should be deleted
         */
        fun onDeleteRequested()

        /**
         * Called when play action is requested for the first time
         */
        fun onPlayRequested()
    }
}
