/*
 * Configures a Linphone Core's audio from saved preferences and drives Android audio mode, audio
 * focus, speaker or receiver routing, ringing and Bluetooth through a call's life. init must run
 * first with a non-null core: it applies codec, jitter, port range, gain, pause-sound and ringback
 * settings, and turns off the core's own ringing so RingtonesManager does the ringing. The onCall*
 * hooks combine startInCallAudioMode, the focus requests, enableBluetooth and the route methods;
 * coreListenerStub, once added to a core, calls two of them on call state changes. Two cached
 * focus requests are shared state: while one is cached, no new request of that kind is sent, until
 * abandonAudioFocus clears both.
 */
package com.renrofen.textme3.data.local.manager.linphone

import android.content.Context
import android.media.AudioManager
import android.util.Log

import androidx.media.AudioAttributesCompat
import androidx.media.AudioFocusRequestCompat
import androidx.media.AudioManagerCompat

import com.renrofen.textme3.TextMe
import com.renrofen.textme3.data.local.db.Database
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao
import com.renrofen.textme3.data.local.entity.CallData
import com.renrofen.textme3.data.local.entity.PhoneNumber
import com.renrofen.textme3.data.local.entity.constant.PhoneCommand
import com.renrofen.textme3.data.local.entity.constant.PhoneCommandEvent
import com.renrofen.textme3.data.local.manager.phone.BluetoothManager
import com.renrofen.textme3.data.local.manager.phone.InCallManager
import com.renrofen.textme3.data.local.manager.phone.RingtonesManager
import com.renrofen.textme3.data.local.sharedprefs.LinphoneSharedPrefs
import com.renrofen.textme3.data.repository.settings.SettingsRepo
import com.renrofen.textme3.data.repository.user.UserRepository

import javax.inject.Inject

import org.linphone.core.Call
import org.linphone.core.Core
import org.linphone.core.CoreListenerStub
import org.linphone.core.EcCalibratorStatus

import logging.Logger

import timber.log.Timber

/**
 * Handles the audio focus, audio routing and ringing for Linphone calls.
 *
 *
 * There are two types of applications that depend on Audio Focus:
 * - Common Media Applications: Music Players, Video Players, Games.
 * Behaviors:
 * - Request focus when Playback starts
 * - Respond to focus loss by stopping Playback
 * - Resume Playback when focus is gained only if Playback was automatically paused due to a transient loss
 * - Release focus when Playback stops
 *
 * - Communication Applications
 * Behaviors:
 * - Request focus when the Call begins
 * - Release focus when the Call ends
 */
class LinphoneAudioManager @Inject constructor(
        val context: Context,
        val userRepository: UserRepository?,
        val settingsRepository: SettingsRepo,
        val assets: LinphoneAssetsManager,
        val bluetoothManager: BluetoothManager,
        val audioManager: AudioManager,
        val sharedPreferences: LinphoneSharedPrefs,
        val logger: LinphoneLogManager) : InCallManager.LinphoneAudioControls {

    /**
     * Set true only after RingtonesManager starts ringing and false after it stops; a muted number
     * or a missing RingtonesManager leaves it unchanged.
     */
    private var isRingtoneOn = false
    /**
     * Tracks whether startEchoTest has started the core's echo tester; stopEchoTest sets it back
     * to false.
     */
    private var isEchoTesterRunning = false

    /**
     * Written only by focusChangeListener: true on AUDIOFOCUS_GAIN, false on any of the three loss
     * kinds.
     */
    private var isAudioFocused = false

    /**
     * Cached ringtone focus request; non-null means one has been built and not yet abandoned,
     * which blocks a repeat request.
     */
    private var ringtoneAudioFocusRequest: AudioFocusRequestCompat? = null
    /**
     * Cached call focus request, with the same lifetime rule as the ringtone request.
     */
    private var callAudioFocusRequest: AudioFocusRequestCompat? = null

    companion object {
        /**
         * SIP custom header read from an incoming call's remote params to learn which local number
         * was called.
         */
        const val INBOUND_CALLING_NUMBER = "X-Called_number"
        /**
         * Stream that adjustVolume raises or lowers; it is the voice-call stream, the same one the
         * echo test sets to maximum.
         */
        const val LINPHONE_VOLUME_STREAM = AudioManager.STREAM_VOICE_CALL
        private const val TAG = "LinphoneAudioManager"
    }

    /**
     * Returns at once on a null core, so none of the settings below, and not
     * bluetoothManager.init, are applied.
     */
    fun init(core: Core?) {

        if (core == null) {
            return
        }

        logger.log(TAG, Log.DEBUG, "LinphoneAudioManager is initializing...", null)

        // initialize Bluetooth Tools, listening to some events
        bluetoothManager.init()

        // Use only one codec
        core.config?.setInt("sip", "only_one_codec", 1)

        logger.log(TAG, Log.DEBUG, "setting sip with only_one_codec", null)

        // Either the adaptive jitter compensation is enabled, or a fixed jitter compensation value is used
        val isAudioAdaptiveJittEnabled = sharedPreferences.isAdaptiveJitterEnabled(context)
        logger.log(TAG, Log.DEBUG, "isAudioAdaptiveJittEnabled : $isAudioAdaptiveJittEnabled", null)

        // Adaptive jitter compensation and a fixed value are exclusive: the fixed value from
        // preferences is written to both the core property and the rtp config key only when
        // adaptive mode is off.
        if (isAudioAdaptiveJittEnabled) {
            core.enableAudioAdaptiveJittcomp(true)
        } else {
            core.enableAudioAdaptiveJittcomp(false)

            val audioJittComp = sharedPreferences.getAudioJittComp(context)
            logger.log(TAG, Log.DEBUG, "audioJittComp : $audioJittComp", null)
            core.audioJittcomp = audioJittComp
            // Read value for AUDIO_JITT and set the value.
            core.config?.setInt("rtp", "audio_jitt_comp", audioJittComp)
        }

        val audioPortMin = sharedPreferences.getAudioPortMin(context)
        val audioPortMax = sharedPreferences.getAudioPortMax(context)
        logger.log(TAG, Log.DEBUG, "audioPortMin : $audioPortMin, audioPortMax: $audioPortMax", null)
        // RTP audio ports are taken from preferences as a min and max pair.
        core.setAudioPortRange(audioPortMin, audioPortMax)


        // this is where micGain and volumeGain is set
        val micGain = sharedPreferences.getMicGain(context)
        // Both gains are passed as increments, so they add to whatever gain the core already has
        // rather than replacing it.
        changeMicGain(core, micGain)

        val volumeGain = sharedPreferences.getVolumeGain(context)
        changeVolumeGain(core, volumeGain)

        // set pausing sound
        core.playFile = assets.getPauseSound()

        // disable native ring
        core.setRingDuringIncomingEarlyMedia(false)
        // With native ringing off and the ring file cleared, incoming-call sound comes only from
        // startRingtone.
        core.ring = null

        // ringback sound
        try {
            // A failure while fetching settings is logged and swallowed, so the rest of init still
            // takes effect; a null response counts as no early media.
            val response = settingsRepository.getSettings()
            updateRingbackSound(core, response?.isEarlyMedia
                    ?: false, assets)
        } catch (e: Exception) {
            logger.log(TAG, Log.ERROR, "Failed to initFromConf : ${e.localizedMessage}", e)
        }
    }

    /**
     * With early media the ringback is the dial sound, otherwise the ringback sound; a null core
     * only logs.
     */
    private fun updateRingbackSound(core: Core?, isEarlyMedia: Boolean, assets: LinphoneAssetsManager) {
        if (core != null) {
            if (isEarlyMedia) {
                core.ringback = assets.getDialSound()
            } else {
                core.ringback = assets.getRingbackSound()
            }
        } else {
            Timber.d("Core was null when calling updateRingtone")
        }
    }

    override fun startEchoCalibrationTest(core: Core?) {

        if (core == null) {
            return
        }
        logger.log(TAG, Log.INFO, "*** Starting echo calibration test ***", null)

        // start observing event state
        core.addListener(object : CoreListenerStub() {
            // The callback may fire several times; InProgress results are ignored and the first
            // final result stores the delay, unhooks this listener and restores receiver routing
            // and normal mode.
            override fun onEcCalibrationResult(c: Core?, status: EcCalibratorStatus?, delayMs: Int) {

                logger.log(TAG, Log.INFO, "*** Echo calibration result: status: $status, delay: $delayMs ***", null)

                if (status == EcCalibratorStatus.InProgress)
                    return

                // Saved delay in milliseconds, as reported by the calibrator, for any
                // non-InProgress status.
                sharedPreferences.setEchoDelay(context, delayMs)

                // Removing the listener here keeps later calibrations from being handled twice by
                // stale listeners.
                core.removeListener(this)

                routeAudioToReceiver(core)
                audioManager.mode = AudioManager.MODE_NORMAL
            }
        })

        // start calibration
        core.startEchoCancellerCalibration()
    }

    /**
     * Sets up speaker routing, communication mode and full voice-call volume before starting the
     * core's echo tester.
     */
    override fun startEchoTest(core: Core?) {

        if (core == null) {
            return
        }
        logger.log(TAG, Log.INFO, "*** Starting echo test ***", null)

        routeAudioToSpeaker(core)
        startInCallAudioMode()
        // The volume is set to the stream maximum with no flags, so no volume UI is shown.
        var maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL)
        audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVolume, 0)

        // Get Sample Rate to play the test sound
        val rawSampleRate = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE)
        // The output sample rate property is a string; if it is missing or not an integer, -1 is
        // passed, e.g. "48000" gives 48000 and null gives -1.
        var sampleRate = rawSampleRate?.toIntOrNull() ?: -1

        core.startEchoTester(sampleRate)
        isEchoTesterRunning = true
    }

    /**
     * Reverses startEchoTest: stops the tester, routes back to the receiver and returns to normal
     * mode.
     */
    override fun stopEchoTest(core: Core?) {
        if (core == null) {
            return
        }
        logger.log(TAG, Log.INFO, "*** Stopping echo test ***", null)
        isEchoTesterRunning = false
        core.stopEchoTester()
        routeAudioToReceiver(core)
        audioManager.mode = AudioManager.MODE_NORMAL
    }

    /**
     * Stops any native ringing first, then rings through RingtonesManager unless the called local
     * number is stored as muted.
     */
    override fun startRingtone(core: Core?) {

        if (core == null) {
            return
        }

        core.stopRinging()

        // With no current call or no header, toNumber becomes an empty string and the lookup runs
        // with that value.
        val remoteParams = core.currentCall?.remoteParams
        val String_X_Called_number = remoteParams?.getCustomHeader(INBOUND_CALLING_NUMBER)
        val toNumber = formatNumber(String_X_Called_number)
        // The query result is cast to a nullable PhoneNumber; a null result means no stored
        // number, and ringing goes ahead.
        val phoneNumber = Database.getShared(context)?.phoneNumberDao?.queryBuilder()?.where(PhoneNumberDao.Properties.Number.b(toNumber))?.G() as PhoneNumber?

        if (phoneNumber?.isMuted == true) {
            return
        }

        // If RingtonesManager has no instance, nothing rings and isRingtoneOn stays as it was.
        val ringtone = RingtonesManager.getInstance()
        if (ringtone != null) {
            ringtone.startRinging(context)
            isRingtoneOn = true
        }
    }

    /**
     * Safe to call repeatedly; it only calls stopRinging when a RingtonesManager instance exists.
     */
    override fun stopRingtone() {

        val ringtone = RingtonesManager.getInstance()
        if (ringtone != null) {
            ringtone.stopRinging()
            isRingtoneOn = false
        }
    }


    /**
     * Prefixes a plus sign when missing: "15551234" becomes "+15551234", "+15551234" is kept, and
     * null becomes an empty string.
     */
    private fun formatNumber(String_X_Called_number: String?): String {
        if (String_X_Called_number != null) {
            if (!String_X_Called_number.startsWith("+")) {
                return "+$String_X_Called_number"
            }
            return String_X_Called_number
        }
        return ""
    }

    /**
     * Listener for a core: OutgoingEarlyMedia sets up outgoing-call audio, StreamsRunning runs
     * onCallConnected, Released tears down Bluetooth, and other states are ignored.
     */
    val coreListenerStub = object : CoreListenerStub() {
        override fun onCallStateChanged(core: Core?, call: Call?, state: Call.State?, message: String?) {
            logger.log(TAG, Log.DEBUG, "[Linphone] call state : $state")
            when (state) {
                Call.State.OutgoingEarlyMedia ->
                    onCallOutgoing(core)
                Call.State.StreamsRunning ->
                    onCallConnected(core)
                // Released is the last call state here, so Bluetooth tools are destroyed once each
                // call is released.
                Call.State.Released ->
                    bluetoothManager.destroy()
                else -> {

                }
            }
        }

        // Each received DTMF digit is posted to CallData.receivedDTMFs so observers of that
        // LiveData get it.
        override fun onDtmfReceived(core: Core?, call: Call?, digit: Int) {
            super.onDtmfReceived(core, call, digit)
            logger.log(TAG, Log.DEBUG, "DTMF Received: $digit")

            CallData.receivedDTMFs.postValue(digit)
        }
    }

    /**
     * Shared by both focus requests, so focus changes for ringing and for calls update the same
     * flag.
     */
    private val focusChangeListener = AudioManager.OnAudioFocusChangeListener { focusChange ->
        when (focusChange) {
            AudioManager.AUDIOFOCUS_GAIN -> {
                Timber.i("AUDIOFOCUS_GAIN")
                isAudioFocused = true
            }
            AudioManager.AUDIOFOCUS_LOSS -> {
                Timber.i("AUDIOFOCUS_LOSS")
                isAudioFocused = false
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT -> {
                Timber.i("AUDIOFOCUS_LOSS_TRANSIENT")
                isAudioFocused = false
            }
            AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK -> {
                Timber.i("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK")
                isAudioFocused = false
            }
            else -> {

            }
        }
    }

    /**
     * Logs the request result; any status other than failed, granted or delayed is not logged.
     */
    private fun onRequestFinished(status: Int) {
        when (status) {
            AudioManager.AUDIOFOCUS_REQUEST_FAILED -> Logger.log(Log.ERROR, TAG, "********** AUDIOFOCUS_REQUEST_FAILED **********")
            AudioManager.AUDIOFOCUS_REQUEST_GRANTED -> Logger.log(Log.INFO, TAG, "********** AUDIOFOCUS_REQUEST_GRANTED **********")
            AudioManager.AUDIOFOCUS_REQUEST_DELAYED -> Logger.log(Log.WARN, TAG, "********** AUDIOFOCUS_REQUEST_DELAYED **********")
        }
    }

    /**
     * When a ringtone request is already cached, getRingtoneAudioFocusRequest returns null, no
     * request is sent and status stays null.
     */
    override fun requestRingtoneAudioFocus() {
        val audioFocusRequest = getRingtoneAudioFocusRequest()
        val status = audioFocusRequest?.let {
            AudioManagerCompat.requestAudioFocus(audioManager, it)
        }
        if (status != null) {
            onRequestFinished(status)
        }
        Logger.log(Log.INFO, TAG, "********** requestRingtoneAudioFocus : ${ringtoneAudioFocusRequest != null} **********")
    }

    /**
     * Same flow as the ringtone request, but with transient focus and voice-communication
     * attributes.
     */
    override fun requestCallAudioFocus() {

        val audioFocusRequest = getCallAudioFocusRequest()
        val status = audioFocusRequest?.let {
            AudioManagerCompat.requestAudioFocus(audioManager, it)
        }
        if (status != null) {
            onRequestFinished(status)
        }
        Logger.log(Log.INFO, TAG, "********** requestCallAudioFocus : ${callAudioFocusRequest != null} **********")
    }

    /**
     * Abandons and clears each cached request that exists, so the next request of either kind
     * builds a fresh one.
     */
    override fun abandonAudioFocus() {
        Logger.log(Log.INFO, TAG, "********** abandonAudioFocus **********")
        ringtoneAudioFocusRequest?.let {
            val status = AudioManagerCompat.abandonAudioFocusRequest(audioManager, it)
            onRequestFinished(status)
            ringtoneAudioFocusRequest = null
            Logger.log(Log.INFO, TAG, "********** ringtoneAudioFocusRequest released **********")
        }

        callAudioFocusRequest?.let {
            val status = AudioManagerCompat.abandonAudioFocusRequest(audioManager, it)
            onRequestFinished(status)
            callAudioFocusRequest = null
            Logger.log(Log.INFO, TAG, "********** callAudioFocusRequest released **********")
        }
    }

    /**
     * Builds and caches an exclusive transient request with ringtone attributes; returns null, not
     * the cached one, when a request is still held.
     */
    private fun getRingtoneAudioFocusRequest(): AudioFocusRequestCompat? {

        if (ringtoneAudioFocusRequest != null) {
            Logger.logMessage("*** Ringtone Audio Request is still active - skipping ***")
            return null

        }

        ringtoneAudioFocusRequest = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                .setOnAudioFocusChangeListener(focusChangeListener)
                .setAudioAttributes(getAudioAttributes(AudioManager.MODE_RINGTONE))
                .setFocusGain(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
                .build()

        return ringtoneAudioFocusRequest
    }

    /**
     * Builds and caches a transient request with voice-communication attributes; returns null when
     * one is already cached.
     */
    private fun getCallAudioFocusRequest(): AudioFocusRequestCompat? {

        if (callAudioFocusRequest != null) {
            Logger.logMessage("*** Call Audio Request is still active - skipping ***")
            return null
        }

        callAudioFocusRequest = AudioFocusRequestCompat.Builder(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT)
                .setOnAudioFocusChangeListener(focusChangeListener)
                .setAudioAttributes(getAudioAttributes(AudioManager.MODE_IN_COMMUNICATION))
                .setFocusGain(AudioManagerCompat.AUDIOFOCUS_GAIN_TRANSIENT)
                .build()
        return callAudioFocusRequest
    }

    /**
     * Maps an audio mode to usage and content type: in-communication gives voice communication and
     * speech, ringtone gives notification ringtone and sonification, any other mode gives unknown
     * for both.
     */
    private fun getAudioAttributes(mode: Int): AudioAttributesCompat {

        var usage = AudioAttributesCompat.USAGE_VOICE_COMMUNICATION
        var contentType = AudioAttributesCompat.CONTENT_TYPE_SPEECH

        when (mode) {
            AudioManager.MODE_IN_COMMUNICATION -> {
                usage = AudioAttributesCompat.USAGE_VOICE_COMMUNICATION
                contentType = AudioAttributesCompat.CONTENT_TYPE_SPEECH
            }
            AudioManager.MODE_RINGTONE -> {
                usage = AudioAttributesCompat.USAGE_NOTIFICATION_RINGTONE
                contentType = AudioAttributesCompat.CONTENT_TYPE_SONIFICATION
            }
            else -> {
                Timber.w("Unhandled Audio Mode Type : $mode")
                usage = AudioAttributesCompat.USAGE_UNKNOWN
                contentType = AudioAttributesCompat.CONTENT_TYPE_UNKNOWN
            }
        }

        val attributes = AudioAttributesCompat.Builder()
                .setUsage(usage)
                .setContentType(contentType)
                .build()

        return attributes
    }

    /**
     * Stops app and native ringing and releases all focus; restoreAudioMode additionally returns
     * to normal mode and receiver routing.
     */
    override fun onCallEnd(core: Core?, restoreAudioMode: Boolean) {

        stopRingtone()
        core?.stopRinging()

        abandonAudioFocus()

        if (restoreAudioMode) {
            // reset to normal mode
            audioManager.mode = AudioManager.MODE_NORMAL

            // route audio back to the receiver
            routeAudioToReceiver(core)
            Logger.log(Log.INFO, TAG, "AudioMode: ${audioManager.mode}")
        }
    }

    /**
     * Outgoing calls enter communication mode and take call focus at once, then route to Bluetooth
     * when a headset is connected and to the receiver.
     */
    override fun onCallOutgoing(core: Core?) {
        startInCallAudioMode()
        requestCallAudioFocus()
        enableBluetooth()
        routeAudioToReceiver(core)
    }

    /**
     * Incoming calls take ringtone focus before ringing; communication mode and call focus wait
     * until onCallConnected.
     */
    override fun onCallIncoming(core: Core?) {
        requestRingtoneAudioFocus()
        startRingtone(core)
        enableBluetooth()
    }

    /**
     * Ringing always stops; communication mode and call focus are set here only for incoming
     * calls, because onCallOutgoing already did so for outgoing ones.
     */
    override fun onCallConnected(core: Core?) {
        stopRingtone()

        if (core == null) return

        if (core.currentCall?.dir == Call.Dir.Incoming) {
            startInCallAudioMode()
            requestCallAudioFocus()
        }
    }

    /**
     * Returns audio to normal mode and the receiver when the phone's own cellular call goes idle.
     */
    override fun onGsmIdle(core: Core?) {
        audioManager.mode = AudioManager.MODE_NORMAL
        routeAudioToReceiver(core)
    }

    /**
     * With a headset connected, Bluetooth audio starts and the proximity sensor is asked to be
     * disabled; otherwise the sensor is asked to be enabled.
     */
    override fun enableBluetooth() {
        Logger.logMessage("enableBluetooth")

        if (bluetoothManager.isBluetoothHeadsetConnected()) {
            Logger.logMessage("** startBluetooth **")
            bluetoothManager.start()
            TextMe.m.h().post(PhoneCommandEvent(TAG, PhoneCommand.DISABLE_PROXIMITY_SENSOR))
        } else {
            TextMe.m.h().post(PhoneCommandEvent(TAG, PhoneCommand.ENABLE_PROXIMITY_SENSOR))
        }
    }

    override fun disableBluetooth() {
        Logger.logMessage("stopping bluetoooth")
        bluetoothManager.stop()
    }

    /**
     * Speaker mode swaps echo cancellation for the echo limiter; the speakerphone flag is set even
     * when core is null.
     */
    override fun routeAudioToSpeaker(core: Core?) {
        Logger.log(Log.INFO, TAG, "Routing audio to speaker")
        audioManager.isSpeakerphoneOn = true
        if (core == null) return
        core.currentCall?.setSpeakerMuted(false)
        core.enableEchoCancellation(false)
        core.enableEchoLimiter(true)
    }

    /**
     * Receiver mode turns the echo limiter off and uses the core's echo cancellation only when the
     * device has no built-in echo canceller.
     */
    override fun routeAudioToReceiver(core: Core?) {
        Logger.log(Log.INFO, TAG, "Routing audio to receiver")
        audioManager.isSpeakerphoneOn = false
        if (core == null) return
        core.currentCall?.setSpeakerMuted(false)
        if (core.hasBuiltinEchoCanceller()) {
            // Do not activate echo cancellation if using the internal echo canceller
            core.enableEchoCancellation(false)
        } else {
            core.enableEchoCancellation(true)
        }
        core.enableEchoLimiter(false)
    }

    /**
     * Flips the core microphone and the current call's microphone mute together; the log prints
     * true when the mic ends up disabled.
     */
    override fun toggleMute(core: Core?) {

        if (core == null) return

        val enabled = core.micEnabled()
        if (enabled) {
            core.enableMic(false)
            core.currentCall?.setMicrophoneMuted(true)
        } else if (!enabled) {
            core.enableMic(true)
            core.currentCall?.setMicrophoneMuted(false)
        }
        Logger.log(Log.INFO, TAG, "********** toggleMute? ${!core.micEnabled()} **********")
    }

    /**
     * Any negative step lowers and any other value raises by one system step, showing the volume
     * UI; a fixed-volume device is only warned about, and the adjust call still runs.
     */
    private fun adjustVolume(step: Int) {
        if (audioManager.isVolumeFixed) {
            Timber.w("device has a fixed volume.")
        }
        audioManager.adjustStreamVolume(LINPHONE_VOLUME_STREAM, if (step < 0) AudioManager.ADJUST_LOWER else AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI)
    }

    private fun increaseVolume() {
        adjustVolume(1)
    }

    private fun decreaseVolume() {
        adjustVolume(-1)
    }

    /**
     * Avoids resetting the mode when it is already in communication.
     */
    private fun startInCallAudioMode() {

        if (audioManager.mode == AudioManager.MODE_IN_COMMUNICATION) {
            Logger.logMessage("*** Call Audio Request is still active - skipping ***")
            return
        }

        audioManager.mode = AudioManager.MODE_IN_COMMUNICATION
    }

    /**
     * Adds dbGain to the core playback gain, e.g. 2.0 dB current plus 3.0 dB gives 5.0 dB, then
     * passes the same increment to changeSpeakerVolumeGain.
     */
    override fun changeVolumeGain(core: Core?, dbGain: Float) {

        if (core == null) return

        val playbackGainDb = core.playbackGainDb
        val newPlaybackGainDb = playbackGainDb + dbGain

        core.playbackGainDb = newPlaybackGainDb
        Logger.log(Log.DEBUG, TAG, "*** playback gain: $playbackGainDb, newGain: $newPlaybackGainDb***")

        changeSpeakerVolumeGain(core, dbGain)
    }

    /**
     * Adds micGain to the core microphone gain, e.g. -1.0 dB plus 4.0 dB gives 3.0 dB, then passes
     * it to changeMicrophoneVolumeGain.
     */
    override fun changeMicGain(core: Core?, micGain: Float) {

        if (core == null) return

        val micGainDb = core.micGainDb
        val newMicGainDb = micGainDb + micGain

        core.micGainDb = newMicGainDb
        Logger.log(Log.DEBUG, TAG, "*** mic gain: $micGainDb, newGain: $newMicGainDb***")
        changeMicrophoneVolumeGain(core, micGain)
    }

    /**
     * Only the Bluetooth tools are torn down; focus and audio mode are left as they are.
     */
    override fun destroy() {
        bluetoothManager.destroy()
    }

    /**
     * Acts only when core is non-null, activeCall is true and a current call exists; then it adds
     * the increment to that call's speaker volume gain.
     */
    private fun changeSpeakerVolumeGain(core: Core?, dbGainIncrement: Float, activeCall: Boolean = false) {

        if (core == null || !activeCall) return

        val volGain = core.currentCall?.speakerVolumeGain ?: return // todo: is this correct db gain?
        val newGain = volGain + dbGainIncrement

        core.currentCall?.speakerVolumeGain = newGain

        Logger.log(Log.DEBUG, TAG, "*** New Volume Gain Level $newGain ***")
    }

    /**
     * Same rule as changeSpeakerVolumeGain, applied to the current call's microphone volume gain.
     */
    private fun changeMicrophoneVolumeGain(core: Core?, dbGainIncrement: Float, activeCall: Boolean = false) {

        if (core == null || !activeCall) return

        val micGain = core.currentCall?.microphoneVolumeGain ?: return // todo: is this correct db gain?
        val newGain = micGain + dbGainIncrement

        core.currentCall?.microphoneVolumeGain = newGain

        Logger.log(Log.DEBUG, TAG, "*** New Mic Gain Level $newGain ***")
    }
}
