/*
 * Drives Android call audio (mode, speakerphone, audio focus, Bluetooth and ringing) from Linphone
 * core events. The core listener built in the constructor sends early outgoing media to
 * onCallOutgoing, running streams to onCallStreamsRunning and release to a Bluetooth shutdown.
 * onIncomingCall and onCallReleased are public entry points that the listener does not call.
 * initFromConfig applies the stored jitter, port, gain, hold music and ringback preferences to a
 * core. The call and ringtone focus requests are cached in fields: each is requested once and not
 * again until abandonAudioFocus clears both. callLiveData tells observers whether a call currently
 * holds the audio.
 */
package com.renrofen.textme3.data.local.manager.linphone;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import android.content.Context;
import android.media.AudioManager;
import android.util.Log;

import androidx.media.AudioAttributesCompat;
import androidx.media.AudioFocusRequestCompat;
import androidx.media.AudioManagerCompat;

import timber.log.Timber;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.data.local.entity.CallData;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.constant.PhoneCommand;
import com.renrofen.textme3.data.local.entity.constant.PhoneCommandEvent;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.local.manager.phone.BluetoothManager;
import com.renrofen.textme3.data.local.manager.phone.PhoneRinger;
import com.renrofen.textme3.data.local.preferences.LinphonePrefs;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;
import com.renrofen.textme3.util.AppLogger;

import de.greenrobot.dao.query.QueryBuilder;
import de.greenrobot.dao.query.WhereCondition;

import javax.inject.Inject;

import kotlin.text.StringsKt;

import org.linphone.core.Call;
import org.linphone.core.CallParams;
import org.linphone.core.Config;
import org.linphone.core.Core;
import org.linphone.core.CoreListenerStub;

/**
 * Built through injection. The core listener and the focus listener are each created once in the
 * constructor, so every getter call and every focus request uses the same instance.
 */
public final class CallAudioRouter {

	public static final Companion companion = new Companion();
	private final Context context;
	private final User user;

	private final BluetoothManager bluetoothManager;
	private final AudioManager audioManager;
	private final LinphonePrefs sharedPreferences;
	private final LinphoneLogManager logger;

	/**
	 * True from startEchoTest until stopEchoTest.
	 */
	private boolean echoTesting;

	/**
	 * A non-null value means the request was built and not yet abandoned. While it is set, the
	 * matching request method sends nothing.
	 */
	private AudioFocusRequestCompat callAudioFocusRequest;
	private AudioFocusRequestCompat ringtoneAudioFocusRequest;

	/**
	 * Set when startBluetoothForCall starts the ringer, and cleared by stopBluetoothForCall.
	 */
	private boolean bluetoothActive;
	/**
	 * Written only by the focus change listener: true on a gain, false on any kind of loss.
	 */
	private boolean hasAudioFocus;

	/** True while a call holds the audio: from its start (outgoing or streams running) to its release. */
	private final MutableLiveData<Boolean> callLiveData = new MutableLiveData<>(false);

	private final LinphoneAssets assets;

	private final CoreListenerStub coreListener;
	private final AudioManager.OnAudioFocusChangeListener focusChangeListener;

	/**
	 * Injected constructor.
	 *
	 * @param context context
	 * @param user user
	 * @param assets assets
	 * @param bluetoothManager bluetoothManager
	 * @param audioManager audioManager
	 * @param sharedPreferences sharedPreferences
	 * @param logger logger
	 */
	@Inject
	public CallAudioRouter(Context context, User user, LinphoneAssets assets, BluetoothManager bluetoothManager, AudioManager audioManager, LinphonePrefs sharedPreferences, LinphoneLogManager logger) {
		this.context = context;
		this.user = user;
		this.assets = assets;
		this.bluetoothManager = bluetoothManager;
		this.audioManager = audioManager;
		this.sharedPreferences = sharedPreferences;
		this.logger = logger;


		this.coreListener = new CoreListenerStub() {
			@Override
			public void onCallStateChanged(Core core, Call call, Call.State state, String message) {

				CallAudioRouter.this.logger.log("LinphoneAudioManager", Log.DEBUG, "[Linphone] call state : " + state, null);

				// A null state matches no case. Only early outgoing media, release and running
				// streams are acted on; every other state is only logged.
				if (state != null) {
					switch (state) {
						case OutgoingEarlyMedia:
							onCallOutgoing(core);
							break;
						case Released:
							// On release this listener only shuts down Bluetooth. The focus, mode
							// and live data resets happen in onCallReleased.
							CallAudioRouter.this.bluetoothManager.shutdown();
							break;
						case StreamsRunning:
							onCallStreamsRunning(core);
							break;
					}
				}
			}

			@Override
			public void onDtmfReceived(Core core, Call call, int dtmf) {
				super.onDtmfReceived(core, call, dtmf);
				CallAudioRouter.this.logger.log("LinphoneAudioManager", Log.DEBUG, "DTMF Received: " + dtmf, null);
				// postValue lets the digit be published from a thread other than the main thread.
				CallData.INSTANCE.getReceivedDTMFs().postValue(dtmf);

			}
		};

		this.focusChangeListener = new AudioManager.OnAudioFocusChangeListener() {
			@Override
			public final void onAudioFocusChange(int focus) {
				// Other focus codes, such as a transient gain, leave hasAudioFocus unchanged.
				switch (focus) {
					case (AudioManager.AUDIOFOCUS_GAIN):
						Timber.i("AUDIOFOCUS_GAIN");
						hasAudioFocus = true;
						break;
					case (AudioManager.AUDIOFOCUS_LOSS):
						Timber.i("AUDIOFOCUS_LOSS");
						hasAudioFocus = false;
						break;
					case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT):
						Timber.i("AUDIOFOCUS_LOSS_TRANSIENT");
						hasAudioFocus = false;
						break;
					case (AudioManager.AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK):
						Timber.i("AUDIOFOCUS_LOSS_TRANSIENT_CAN_DUCK");
						hasAudioFocus = false;
						break;
				}
			}
		};

	}

	public final LiveData<Boolean> getCallLiveData() {
		return callLiveData;
	}

	/**
	 * Returns the same instance every time, so the one listener can be added to a core and later
	 * removed from it.
	 */
	public final CoreListenerStub getCoreListener() {
		return this.coreListener;
	}

	public final BluetoothManager getBluetoothManager() {
		return bluetoothManager;
	}

	public final LinphoneLogManager getLogger() { return logger;}

 	/**
	 * Initializes the CallAudioRouter from the Core Config and the stored preferences.
	 *
 	 * @param linphoneCore Linphone Core
	 */
	public final void initFromConfig(final Core linphoneCore) {
		// With a null core the whole initialization does nothing, including the Bluetooth connect.
		if (linphoneCore != null) {

			logger.log("LinphoneAudioManager", Log.DEBUG, "LinphoneAudioManager is initializing...", null);
			bluetoothManager.connect();
			Config config = linphoneCore.getConfig();

			// SIP configuration
			if (config != null) {
				config.setInt("sip", "only_one_codec", 1);
			}
			logger.log("LinphoneAudioManager", Log.DEBUG, "setting sip with only_one_codec", null);

			// preferences
			boolean isAdaptive = sharedPreferences.isAdaptiveJitter(context);

			logger.log("LinphoneAudioManager", Log.DEBUG, "isAudioAdaptiveJittEnabled : " + isAdaptive, null);

			// When adaptive jitter is on, the fixed compensation value is neither read nor
			// applied. Otherwise the stored value goes both to the core and to the rtp
			// audio_jitt_comp config key.
			if (isAdaptive) {
				linphoneCore.enableAudioAdaptiveJittcomp(true);
			} else {
				linphoneCore.enableAudioAdaptiveJittcomp(false);
				int audioJittComp = sharedPreferences.getAudioJitterComp(context);

				String audioJittericMsg = "audioJittComp : " + audioJittComp;
				logger.log("LinphoneAudioManager", Log.DEBUG, audioJittericMsg, null);

				linphoneCore.setAudioJittcomp(audioJittComp);
				Config jitterConfig = linphoneCore.getConfig();
				if (jitterConfig != null) {
					jitterConfig.setInt("rtp", "audio_jitt_comp", audioJittComp);
				}
			}

			// Port configuration
			int audioPortMin = sharedPreferences.getAudioPortMin(context);
			int audioPortMax = sharedPreferences.getAudioPortMax(context);

			logger.log("LinphoneAudioManager", Log.DEBUG, "audioPortMin : " + audioPortMin + ", audioPortMax: " + audioPortMax, null);

			linphoneCore.setAudioPortRange(audioPortMin, audioPortMax);

			float micGainDb = sharedPreferences.getMicGain(context);
			float playbackGainDb = sharedPreferences.getVolGain(context);

			// The stored gains are added to the core's current gains rather than set as absolute
			// values. With a core mic gain of 0 dB and a stored 3 dB the result is 3 dB; running
			// initFromConfig a second time on the same core would give 6 dB.
			adjustMicGain(linphoneCore, micGainDb);
			adjustPlaybackGain(linphoneCore, playbackGainDb);


			// hold music
			linphoneCore.setPlayFile(assets.getMohPath());

			// ringtone customization
			linphoneCore.setRingDuringIncomingEarlyMedia(false);
			// The core gets no ring file. Incoming ringing in this class goes through PhoneRinger
			// in startBluetoothForCall.
			linphoneCore.setRing(null);

			// Early media defaults to false when there is no user or no settings. Any exception
			// while reading the settings or setting the ringback is logged and swallowed, so the
			// settings already applied above stay in place.
			try {
				boolean enableEarlyMedia = false;
				if (user != null) {
					SettingsResponse settings = user.getSettings();
					if (settings != null) {
						enableEarlyMedia = settings.useEarlyMedia();
					}
				}
				updateRingtone(linphoneCore, enableEarlyMedia, assets);
			} catch (Exception e) {

				logger.log("LinphoneAudioManager", Log.ERROR, "Failed to initFromConf : " + e.getLocalizedMessage(), e);

			}
		}
	}

	/**
	 * Reset audio routing.
	 *
	 * @param linphoneCore Linphone Core
	 */
	public void resetRouting(final Core linphoneCore) {
		// The mode returns to normal before the speakerphone is turned off and echo handling is
		// reset for the receiver.
		audioManager.setMode(AudioManager.MODE_NORMAL);
		routeToReceiver(linphoneCore);
	}

	/**
	 * Enable the bluetooth.
 	 */
	public void enableBluetooth() {

		// The proximity-sensor command posted on the app bus depends on the Bluetooth state. The
		// sensor is disabled when the manager reports a connection and Bluetooth is started;
		// otherwise it is enabled.
		AppLogger.writer.write("enableBluetooth");

		if (bluetoothManager.isConnected()) {
			AppLogger.writer.write("** startBluetooth **");
			bluetoothManager.startBluetooth();
			TextMe.getBus().post(new PhoneCommandEvent("LinphoneAudioManager", PhoneCommand.DISABLE_PROXIMITY_SENSOR));
		} else {
			TextMe.getBus().post(new PhoneCommandEvent("LinphoneAudioManager", PhoneCommand.ENABLE_PROXIMITY_SENSOR));
		}
	}

	/**
	 * Stop using the bluetooth
 	 */
	public void stopBluetooth() {
		AppLogger.writer.write("stopping bluetoooth");
		bluetoothManager.stopBluetooth();
	}


	/**
	 * Set the audio routing to speaker.
 	 * @param linphoneCore linphoneCore
	 */
	public void routeToSpeaker(final Core linphoneCore) {
		AppLogger.writer.write(Log.INFO, "LinphoneAudioManager", "Routing audio to speaker");
		audioManager.setSpeakerphoneOn(true);

		if (linphoneCore != null) {
			final Call call = linphoneCore.getCurrentCall();
			if (call != null) {
				// Unmutes the current call's speaker, so a speaker that was muted before is heard
				// after the switch.
				call.setSpeakerMuted(false);
			}
			// On speaker, software echo cancellation is off and the echo limiter is on;
			// routeToReceiver turns the limiter back off.
			linphoneCore.enableEchoCancellation(false);
			linphoneCore.enableEchoLimiter(true);
		}
	}

	/**
	 * Set the audio routing to receiver.
	 *
	 * @param linphoneCore Linphone Core
	 */
	public void routeToReceiver(final Core linphoneCore) {
		AppLogger.writer.write(Log.INFO, "LinphoneAudioManager", "Routing audio to receiver");
		audioManager.setSpeakerphoneOn(false);

		if (linphoneCore != null) {
			final Call call = linphoneCore.getCurrentCall();
			if (call != null) {
				call.setSpeakerMuted(false);
			}

			// Software echo cancellation runs only when the device lacks a built-in canceller, so
			// the two are not stacked.
			if (linphoneCore.hasBuiltinEchoCanceller()) {
				linphoneCore.enableEchoCancellation(false);
			} else {
				linphoneCore.enableEchoCancellation(true);
			}

			linphoneCore.enableEchoLimiter(false);
		}
	}

	/**
	 * Start an echo test.
	 *
	 * @param linphoneCore Linphone Core
	 */
	public void startEchoTest(final Core linphoneCore)   {
		if (linphoneCore != null) {
			logger.log("LinphoneAudioManager", Log.INFO, "*** Starting echo test ***", null);
			// The test routes to the speaker, enters communication mode and raises the voice-call
			// stream to its maximum before the tester starts.
			routeToSpeaker(linphoneCore);
			setCommunicationMode();
			int maxVolume = audioManager.getStreamMaxVolume(AudioManager.STREAM_VOICE_CALL);
			audioManager.setStreamVolume(AudioManager.STREAM_VOICE_CALL, maxVolume, 0);
			String audioManagerPropertiesString = audioManager.getProperty(AudioManager.PROPERTY_OUTPUT_SAMPLE_RATE);
			// The device output sample rate is passed to the tester. A property of "48000" gives
			// 48000; a missing property or a non-numeric one such as "abc" gives -1.
			Integer audioManagerPropertiesLong = audioManagerPropertiesString != null ? StringsKt.toIntOrNull(audioManagerPropertiesString) : null;

			linphoneCore.startEchoTester(audioManagerPropertiesLong != null ? audioManagerPropertiesLong.intValue() : -1);
			echoTesting = true;
		}
	}

	/**
	 * Stop a running echo test.
	 *
	 * @param linphoneCore Linphone Core
	 */
	public void stopEchoTest(final Core linphoneCore) {
		if (linphoneCore != null) {
			logger.log("LinphoneAudioManager", Log.INFO, "*** Stopping echo test ***", null);
			// Undoes startEchoTest in reverse order: stop the tester, route to the receiver, then
			// return to normal mode.
			echoTesting = false;
			linphoneCore.stopEchoTester();
			routeToReceiver(linphoneCore);
			audioManager.setMode(AudioManager.MODE_NORMAL);
		}
	}

	private final void updateRingtone(Core linphoneCore, boolean useEarlyMedia, LinphoneAssets assets) {
		if (linphoneCore != null) {
			if (useEarlyMedia) {
				linphoneCore.setRingback(assets.getRingbackPath());
			} else {
				linphoneCore.setRingback(assets.getRingbackPath());
			}
		} else {
			Timber.e("Core was null when calling updateRingtone");
		}
	}

	/**
	 * Adjusts the Mic Gain by [dbGainDelta]
	 */
	public void adjustMicGain(Core core, float dbGainDelta) {
		if (core != null) {
			final float micGainDb = core.getMicGainDb();
			final float newGain = micGainDb + dbGainDelta;
			core.setMicGainDb(newGain);
			AppLogger.writer.write(Log.DEBUG, "LinphoneAudioManager", "*** mic gain: " + micGainDb + ", newGain: " + newGain + "***");
			applyMicGain(core, dbGainDelta, false);
		}
	}

	/**
	 * Applies the Mic Gain
	 */
	private final void applyMicGain(Core core, float dbGainDelta, boolean setMode) {
		// The per-call gain changes only when setMode is true and a call is current. The new value
		// is that call's own microphone gain plus the delta.
		if (setMode && core != null) {
			Call call = core.getCurrentCall();
			if (call != null) {
				float micVolumeGain = call.getMicrophoneVolumeGain();
				Call newCall = core.getCurrentCall();
				if (newCall != null) {
					newCall.setMicrophoneVolumeGain(micVolumeGain + dbGainDelta);
				}

				AppLogger.writer.write(Log.DEBUG, "LinphoneAudioManager", "*** New Mic Gain Level " + (micVolumeGain + dbGainDelta) + " ***");
			}
		}
	}

	/**
	 * Adjusts the Playback Gain by [dbGainDelta]
	 */
	public void adjustPlaybackGain(Core core, float dbGainDelta) {
		// Works like adjustMicGain for playback: a current -3 dB with a delta of 2 becomes -1 dB.
		if (core != null) {
			final float playbackGainDb = core.getPlaybackGainDb();
			final float newGain = playbackGainDb + dbGainDelta;

			core.setPlaybackGainDb(newGain);
			AppLogger.writer.write(Log.DEBUG, "LinphoneAudioManager", "*** playback gain: " + playbackGainDb + ", newGain: " + newGain + "***");
			applySpeakerVolumeGain(core, dbGainDelta, false);
		}
	}

	private final void applySpeakerVolumeGain(Core core, float dbGainDelta, boolean setVolume) {
		// The per-call speaker gain changes only when setVolume is true and a call is current. The
		// new value is the call's own speaker gain plus the delta.
		if (setVolume && core != null) {
			Call call = core.getCurrentCall();
			if (call != null) {
				float speakerVolumeGain = call.getSpeakerVolumeGain();
				Call newCall = core.getCurrentCall();
				if (newCall != null) {
					newCall.setSpeakerVolumeGain(speakerVolumeGain + dbGainDelta);
				}

				AppLogger.writer.write(Log.DEBUG, "LinphoneAudioManager", "*** New Volume Gain Level " + (speakerVolumeGain + dbGainDelta) + " ***");
			}
		}
	}

	private final void setCommunicationMode() {
		int originalAudioMode = audioManager.getMode();

		// Leaves the mode untouched when it is already communication mode, so repeated calls from
		// the outgoing, running and echo paths do nothing extra.
		if(originalAudioMode == AudioManager.MODE_IN_COMMUNICATION) {

			AppLogger.writer.write("*** Call Audio Request is still active - skipping ***");

			return;
		}

		audioManager.setMode(AudioManager.MODE_IN_COMMUNICATION);
	}

	/**
	 * Builds and caches a request only when none is cached. If one is already cached, it returns
	 * null rather than the cached request, and callers read null as already requested.
	 */
	private final AudioFocusRequestCompat getOrCreateCallFocusRequest() {

		if(callAudioFocusRequest == null) {
			callAudioFocusRequest = new AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
					.setOnAudioFocusChangeListener(focusChangeListener)
					.setAudioAttributes(buildAudioAttributes(AudioManager.MODE_IN_COMMUNICATION))
					.setFocusGain(2)
					.build();
			return callAudioFocusRequest;
		}

		AppLogger.writer.write( "*** Call Audio Request is still active - skipping ***");

		return null;
	}

	/**
	 * Follows the same caching rule as the call request, but with ringtone attributes so the focus
	 * is taken for a ringing sound.
	 */
	private final AudioFocusRequestCompat getOrCreateRingtoneFocusRequest() {

		if(ringtoneAudioFocusRequest == null) {
			ringtoneAudioFocusRequest=  new AudioFocusRequestCompat.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT_EXCLUSIVE)
					.setOnAudioFocusChangeListener(focusChangeListener)
					.setAudioAttributes(buildAudioAttributes(AudioManager.MODE_RINGTONE))
					.setFocusGain(4)
					.build();

			return ringtoneAudioFocusRequest;
		}

		AppLogger.writer.write( "*** Ringtone Audio Request is still active - skipping ***");

		return null;
	}


	/**
	 * Request Audio Focus for the Phone Ringtone
	 */
	public void requestRingtoneAudioFocus() {
		// The request is sent only by the call that builds it. The log shows whether a ringtone
		// request is cached, which is true after both a fresh request and a skipped one.
		AudioFocusRequestCompat request = getOrCreateRingtoneFocusRequest();

		if (request != null) {
			int requestFocus = AudioManagerCompat.requestAudioFocus(audioManager, request);
			logFocusRequestResult(requestFocus);
		}

		AppLogger.writer.write(Log.INFO, "LinphoneAudioManager", "********** requestRingtoneAudioFocus : " + (ringtoneAudioFocusRequest != null) + " **********");
	}

	/**
	 * Request Audio Focus for the Phone Call.
	 */
	public void requestCallAudioFocus() {
		AudioFocusRequestCompat request = getOrCreateCallFocusRequest();
		if (request != null) {
			int requestFocus = AudioManagerCompat.requestAudioFocus(audioManager, request);
			logFocusRequestResult(requestFocus);
		}

		AppLogger.writer.write(Log.INFO, "LinphoneAudioManager", "********** requestCallAudioFocus : " + (callAudioFocusRequest != null) + " **********");
	}

	/**
	 * Abandon the ringtone and call Audio Focus requests
	 */
	public void abandonAudioFocus() {

		AppLogger.writer.write(Log.INFO, "LinphoneAudioManager", "********** abandonAudioFocus **********");

		// Each cached request is abandoned and then set to null, which lets the next request
		// method build and send a fresh one. With nothing cached, only the first log line runs.
		if(ringtoneAudioFocusRequest != null) {

			// Abandon any active Audio Focus request, if any
			final int result = AudioManagerCompat.abandonAudioFocusRequest(audioManager, ringtoneAudioFocusRequest);

			logFocusRequestResult(result);

			ringtoneAudioFocusRequest = null;

			AppLogger.writer.write(Log.INFO, "LinphoneAudioManager", "********** ringtoneAudioFocusRequest released **********");
		}

		if(callAudioFocusRequest != null) {

			// Abandon any active Audio Focus request, if any
			final int result = AudioManagerCompat.abandonAudioFocusRequest(audioManager, callAudioFocusRequest);
			logFocusRequestResult(result);
			callAudioFocusRequest = null;

			AppLogger.writer.write(Log.INFO, "LinphoneAudioManager", "********** callAudioFocusRequest released **********");
		}
	}

	private final void logFocusRequestResult(int result) {

		// Result codes other than failed, granted and delayed log nothing.
		switch (result) {
			case AudioManager.AUDIOFOCUS_REQUEST_FAILED:
				AppLogger.writer.write(Log.ERROR, "LinphoneAudioManager", "********** AUDIOFOCUS_REQUEST_FAILED **********");
				break;
			case AudioManager.AUDIOFOCUS_REQUEST_GRANTED:
				AppLogger.writer.write(Log.INFO, "LinphoneAudioManager", "********** AUDIOFOCUS_REQUEST_GRANTED **********");
				break;
			case AudioManager.AUDIOFOCUS_REQUEST_DELAYED:
				AppLogger.writer.write(Log.WARN, "LinphoneAudioManager", "********** AUDIOFOCUS_REQUEST_DELAYED **********");
				break;
		}

	}

	/**
	 * Stops the core's own ringing, then starts PhoneRinger unless the called number is stored
	 * locally as muted. A null core does nothing.
	 */
	public void startBluetoothForCall(Core core) {

		if (core != null) {

			core.stopRinging();

			Call currentCall = core.getCurrentCall();

			PhoneNumber originalCallTo = null;

			CallParams remoteParams;
			String calledParty;
			// The called number comes from the remote X-Called_number header. With no current call
			// or no remote params it is null, which normalizes to an empty string.
			if (currentCall != null && (remoteParams = currentCall.getRemoteParams()) != null) {
				calledParty = remoteParams.getCustomHeader("X-Called_number");
			} else {
				calledParty = null;
			}

			String calledNumber = normalizeNumber(calledParty);

			DatabaseManager db = DatabaseManager.getInstance(this.context);
			if (db != null) {
				PhoneNumberDao phoneNumberDao = db.getPhoneNumberDao();
				if (phoneNumberDao != null) {
					QueryBuilder<PhoneNumber> queryBuilder = phoneNumberDao.queryBuilder();
					if (queryBuilder != null) {
						// Matches the number exactly as normalized; unique() returns the single
						// matching row, or null when none matches.
						QueryBuilder<PhoneNumber> numberQuery = queryBuilder.where(PhoneNumberDao.Properties.Number.eq(calledNumber), new WhereCondition[0]);
						if (numberQuery != null) {
							originalCallTo = numberQuery.unique();
						}
					}
				}
			}

			// Ringing starts when the number is unknown or not muted. For example, a header of
			// "123" becomes "+123"; with no matching row the ringer starts and bluetoothActive
			// becomes true.
			if (originalCallTo == null || !originalCallTo.isMuted()) {
				PhoneRinger.getInstance().startRinging(context);
				bluetoothActive = true;
			}
		}
	}

	/**
	 * Safe to call when nothing is ringing; it always clears bluetoothActive.
	 */
	public void stopBluetoothForCall() {
		PhoneRinger.getInstance().stopRinging();
		bluetoothActive = false;
	}

	/**
	 * Maps a mode to usage and content type: ringtone gives a ringtone usage with sonification
	 * content, communication gives voice usage with speech content. Any other mode is logged and
	 * gets 0 for both.
	 */
	private final AudioAttributesCompat buildAudioAttributes(int audioAttributesContentType) {

		int audioAttributesUsageType;
		int contentType;

		switch (audioAttributesContentType) {
			case AudioManager.MODE_RINGTONE:
				audioAttributesUsageType = AudioAttributesCompat.USAGE_NOTIFICATION_RINGTONE;
				contentType = AudioAttributesCompat.CONTENT_TYPE_SONIFICATION;
				break;
			case AudioManager.MODE_IN_COMMUNICATION:
				audioAttributesUsageType = AudioAttributesCompat.USAGE_VOICE_COMMUNICATION;
				contentType = AudioAttributesCompat.CONTENT_TYPE_SPEECH;
				break;
			default:
				Timber.d("Unhandled Audio Mode Type : " + audioAttributesContentType);
				audioAttributesUsageType = 0;
				contentType = 0;
		}

		AudioAttributesCompat buildAudioAttributes = new AudioAttributesCompat.Builder()
				.setUsage(audioAttributesUsageType)
				.setContentType(contentType)
				.build();

		return buildAudioAttributes;
	}

	/**
	 * A null number becomes "" and "123" becomes "+123", while "+123" stays as it is.
	 */
	private final String normalizeNumber(String number) {
		String calledNumber = number != null ? number : "";
		if (number != null && !number.startsWith("+")) {
			calledNumber = "+"+number;
		}

		return calledNumber;
	}
	/**
	 * For an incoming call, ringtone focus comes first, then the ringer, then Bluetooth. The audio
	 * mode is left alone until the streams run.
	 */
	public void onIncomingCall(Core core) {
		this.requestRingtoneAudioFocus();
		this.startBluetoothForCall(core);
		this.enableBluetooth();
	}

	/**
	 * Marks the call active and enters communication mode before asking for call focus. It then
	 * starts Bluetooth and routes to the receiver.
	 */
	public void onCallOutgoing(Core core) {
		callLiveData.postValue(true);
		this.setCommunicationMode();
		this.requestCallAudioFocus();
		this.enableBluetooth();
		this.routeToReceiver(core);
	}

	public void onCallStreamsRunning(Core core) {
		callLiveData.postValue(true);
		// Once media flows, the ringer is stopped for both directions. Only incoming calls take
		// the mode and the call focus here.
		this.stopBluetoothForCall();
		if (core != null) {
			final Call call = core.getCurrentCall();
			if ((call != null ? call.getDir() : null) == Call.Dir.Incoming) {	// Outgoing calls are handled on onCallOutgoing
				this.setCommunicationMode();
				this.requestCallAudioFocus();
			}
		}
	}

	/**
	 * Call was Released - stops ringing and releases the audio focus.
	 *
	 * @param linphoneCore Core
	 * @param noCalls whether to reset the audio mode and routing
	 */
	public void onCallReleased(Core linphoneCore, boolean noCalls) {

		// With noCalls false, the mode, routing and callLiveData stay as they are; only the
		// ringers stop and both focus requests are dropped.
		this.stopBluetoothForCall();

		if (linphoneCore != null) {
			linphoneCore.stopRinging();
		}

		this.abandonAudioFocus();

		if (noCalls) {
			callLiveData.postValue(false);
			audioManager.setMode(AudioManager.MODE_NORMAL);
			routeToReceiver(linphoneCore);
			AppLogger.writer.write(Log.INFO, "LinphoneAudioManager", "AudioMode: " + audioManager.getMode());
		}
	}



	/**
	 * Toggles the microphone mute property.
	 *
	 * @param linphoneCore the current {@link Core}
	 */
	public void toggleMute(Core linphoneCore) {
		if (linphoneCore != null) {
			boolean isMicEnabled = linphoneCore.micEnabled();

			// Flips the core's microphone flag and mirrors it onto the current call's mute flag.
			// The log then prints the resulting mute state.
			if (isMicEnabled) {
				linphoneCore.enableMic(false);

				final Call call = linphoneCore.getCurrentCall();
				if (call != null) {
					call.setMicrophoneMuted(true);
				}
			} else if (!isMicEnabled) {
				linphoneCore.enableMic(true);

				final Call call = linphoneCore.getCurrentCall();
				if (call != null) {
					call.setMicrophoneMuted(false);
				}
			}

			AppLogger.writer.write(Log.INFO, "LinphoneAudioManager", "********** toggleMute? " + !linphoneCore.micEnabled() + " **********");
		}
	}

	/**
	 * Releases all resources associated with the Bluetooth
	 */
	public void releaseBluetooth() {
		// Runs the same Bluetooth shutdown that the core listener performs on the Released state.
		bluetoothManager.shutdown();
	}


	public static final class Companion {
		private Companion() {
		}
	}

}
