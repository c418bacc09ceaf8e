/*
 * Decides how an incoming call alerts the user, by vibrating, playing a ringtone or both, based on
 * the device ringer mode and whether a headset is connected. One shared instance, reached through
 * getInstance, keeps the audio and vibrator services, a ringing flag and the ringtone now in use.
 * startRinging reads the ringer mode as bit flags, starts the vibration and plays the cached or
 * default ringtone; stopRinging cancels both and drops the ringtone. The default ringtone is built
 * from the system default ringtone Uri and wrapped in a SystemRingtone.
 */
package com.renrofen.textme3.phone;

import android.content.Context;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.provider.Settings;

import com.renrofen.textme3.data.local.manager.device.Device;

public class RingtonesManager {

	public static final String TYPE_RINGTONE = "sound.ringtone";
	public static final String TYPE_NOTIFICATION = "sound.notification";

	/**
	 * Single shared instance; getInstance creates it on first use and it then lives for the rest
	 * of the process.
	 */
	private static RingtonesManager mInstance = null;

	private boolean FORCE_DEBUG = false;

	private Context mContext = null;
	private AudioManager mAudioManager = null;
	private Vibrator mVibrator = null;
	private boolean isRinging = false;

	/**
	 * Bit flags combined in getCurrentSystemsAlert and tested by masking in startRinging, so both
	 * alerts could be set at once.
	 */
	private static int NONE = 0x00;
	private static int SOUND = 0x01;
	private static int VIBRATOR = 0x02;

	private Ringtone mCurrentRingtone = null;
		
	private RingtonesManager(Context context){

		mContext = context;
		mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
		mVibrator = (Vibrator)context.getSystemService(Context.VIBRATOR_SERVICE);
		
	}
	
	/**
	 * Only the first context is used to look up AudioManager and Vibrator; later calls swap just
	 * the stored context used for Device and ringtone lookups.
	 */
	public synchronized static RingtonesManager getInstance(Context context){
		
		if(mInstance == null){
			mInstance = new RingtonesManager(context);
		}
		mInstance.mContext = context;
		
		return mInstance;
		
	}
	
	/**
	 * NORMAL gives SOUND (1), VIBRATE gives VIBRATOR (2), and SILENT or any unlisted mode gives
	 * NONE (0). NORMAL never adds VIBRATOR here.
	 */
	private int getCurrentSystemsAlert(){
		
		int alertSystemsEnables = NONE;
				
		switch (mAudioManager.getRingerMode()){
		
		case AudioManager.RINGER_MODE_NORMAL:
			alertSystemsEnables |= SOUND;
			break;
		case AudioManager.RINGER_MODE_SILENT:
			alertSystemsEnables = NONE;
			break;
		case AudioManager.RINGER_MODE_VIBRATE:
			alertSystemsEnables |= VIBRATOR;
			break;
		}
		
		return alertSystemsEnables;
		
	}
		
	public synchronized void startRinging(){
		try{
			int currentAlertSystemsEnabled = getCurrentSystemsAlert();

			if((currentAlertSystemsEnabled & VIBRATOR) == VIBRATOR){
				if(mVibrator != null && mVibrator.hasVibrator()){
					// Starts at once, vibrates 1000 ms and pauses 1000 ms; repeat index 1 loops
					// from the vibrate step until cancel() is called in stopRinging.
					long[] pattern = { 0, 1000, 1000 };
					mVibrator.vibrate(pattern, 1);
				}
			}

			// Ring when sound is enabled or a headset is connected
			if((currentAlertSystemsEnabled & SOUND) == SOUND || Device.getShared(mContext).isWiredHeadsetPlugged() || Device.getShared(mContext).isWirelessHeadsetConnected()){
				// Use default
				if(mCurrentRingtone == null){
					// The ringtone stays cached in mCurrentRingtone, so later calls reuse it until
					// stopRinging clears it.
					mCurrentRingtone = getDefaultRingtone();
				}

				if(mCurrentRingtone != null){
					if(Device.getShared(mContext).isWirelessHeadsetConnected()){

						Device.getShared(mContext).enableRingingAudioModeThroughBluetooth();

					}else{
						Device.getShared(mContext).enableRingingAudioMode();
					}

					// Play through the music stream when a headset is connected
		        	if(Device.getShared(mContext).isWiredHeadsetPlugged() || Device.getShared(mContext).isWirelessHeadsetConnected()){
		        		mCurrentRingtone.setStreamType(AudioManager.STREAM_MUSIC);
		        	}

					// SystemRingtone.play does nothing while already playing, so a second
					// startRinging does not restart the sound.
					mCurrentRingtone.play();
				}
			}

			// Set even when the ringer is silent and nothing plays; an exception thrown earlier
			// skips it.
			isRinging = true;

		}catch(Exception e){
			e.printStackTrace();
		}
	}

	/**
	 * The ringtone is dropped only while it is playing; a ringtone that is not playing stays
	 * cached for the next call. The audio mode is reset in both cases.
	 */
	public synchronized void stopRinging(){

		isRinging = false;

		if(mVibrator != null && mVibrator.hasVibrator()){
			mVibrator.cancel();
		}			

		if(mCurrentRingtone != null && mCurrentRingtone.isPlaying()){
			Device.getShared(mContext).disableRingingAudioMode();
			mCurrentRingtone.stop();
			mCurrentRingtone = null;
		} else if(mCurrentRingtone != null){
			Device.getShared(mContext).disableRingingAudioMode();
		}

	}

	public boolean isRinging(){
		return isRinging;
	}

	/**
	 * Return Uri of the default ringtone
	 * @param ringtoneType ignored, the ringtone type is always used
	 * @return the default ringtone Uri as a string
	 */
	public synchronized String getDefaultRingtoneUri(String ringtoneType){
		String uri = null;

		// When no actual default is set, the Settings.System default ringtone Uri is used instead.
		if(RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE) != null){
			uri = RingtoneManager.getActualDefaultRingtoneUri(mContext, RingtoneManager.TYPE_RINGTONE).toString();
		}
		if(uri == null){
			uri = String.valueOf(Settings.System.DEFAULT_RINGTONE_URI);
		}

		return uri;

	}

	public synchronized String getDefaultRingtoneUri(){
		return getDefaultRingtoneUri(TYPE_RINGTONE);
	}

	public synchronized Ringtone getDefaultRingtone(){
		return getRingtoneWithUri(getDefaultRingtoneUri());
	}	

	/**
	 * A null uri gives a null ringtone; otherwise the Uri is parsed and the platform ringtone is
	 * wrapped, which also reads its duration.
	 */
	public synchronized Ringtone getRingtoneWithUri(String uri){

		Ringtone ringtone = null;
		
		if(uri == null){
			ringtone = null;
		}else{
			Uri finalUri = Uri.parse(uri);
			
			android.media.Ringtone systemRingtone = RingtoneManager.getRingtone(mContext, finalUri);
			
			ringtone = new SystemRingtone(mContext, systemRingtone, finalUri);

		}

		return ringtone;
	}

}
