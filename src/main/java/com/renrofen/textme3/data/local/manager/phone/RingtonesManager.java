/*
 * Plays and stops the incoming-call alert (vibration plus a looping sound) according to the device
 * ringer mode, and resolves which ringtone to use. startRinging reads the ringer mode through
 * getCurrentSystemsAlert and vibrates. On Kindle it loops a bundled raw sound in a MediaPlayer; on
 * other devices it plays a Ringtone that it resolves from preferences through getDefaultRingtone
 * and caches. stopRinging undoes all of this, and resetRingtone drops the cached ringtone. Both of
 * those, like most public methods, synchronize on the single shared instance.
 */
package com.renrofen.textme3.data.local.manager.phone;

import android.content.Context;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.renrofen.push.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.phone.Ringtone;
import com.renrofen.textme3.phone.SystemRingtone;
import com.renrofen.textme3.data.local.manager.device.Device;

import org.linphone.mediastream.video.capture.hwconf.Hacks;

import logging.Logger;

/**
 * Sound Manager to handle Notifications and Ringtones
 */
public class RingtonesManager {
    public static final String TAG = RingtonesManager.class.getSimpleName();

    public static final String RINGTONE_NONE = "RINGTONE_NONE";
    public static final String NOTIFICATION_NONE = "NOTIFICATION_NONE";

    public static final String TYPE_RINGTONE = "sound.ringtone";
    public static final String TYPE_NOTIFICATION = "sound.notification";
    /**
     * Ringer Mode Flags
     */
    private static int VIBRATOR = 2, SOUND = 1, NONE = 0;
    /**
     * Lazily created by getInstance, and never cleared, so the instance lives as long as the
     * process.
     */
    private static RingtonesManager mInstance;
    /**
     * Set only on Kindle devices; stopRinging stops and releases it, then sets it back to null.
     */
    private MediaPlayer kindleRingtonePlayer;
    private boolean FORCE_DEBUG = false;
    private AudioManager mAudioManager = null;
    private android.os.Vibrator mVibrator = null;
    /**
     * Set by startRinging even when no sound or vibration starts, and cleared by stopRinging; it
     * reports that a ring was requested, not that audio is playing.
     */
    private boolean isRinging = false;
    /**
     * Cached across calls to startRinging, so a changed ringtone preference is only read again
     * after stopRinging or resetRingtone sets this back to null.
     */
    private Ringtone mCurrentRingtone = null;

    /**
     * Both services come from the application context, so the singleton holds no reference to an
     * activity.
     */
    private RingtonesManager() {
        mAudioManager = (AudioManager) TextMe.Companion.getInstance().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        // Load vibrator
        mVibrator = (android.os.Vibrator) TextMe.Companion.getInstance().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Gets system alert state. returns SOUND, VIBRATOR or NONE
     */
    private int getCurrentSystemsAlert() {
        int mode = NONE;
        // Each ringer mode sets a single flag, so the result is exactly one of NONE (0), SOUND (1)
        // or VIBRATOR (2), never a combination.
        switch (mAudioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                mode |= SOUND;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                mode |= VIBRATOR;
                break;
            case AudioManager.RINGER_MODE_SILENT:
            default:
                mode = NONE;
                break;
        }
        return mode;
    }

    /**
     * Synchronized on the class so that concurrent first calls still build only one instance.
     */
    public static synchronized RingtonesManager getInstance() {
        if (mInstance == null) {
            mInstance = new RingtonesManager();
        }
        return mInstance;
    }

    /**
     * Get ringtone uri string
     */
    public synchronized String getDefaultRingtoneUri(String type) {
        // The user's custom ringtone choice takes priority; null means the user never chose one.
        String selectedRingtoneUri = PreferenceManager.getDefaultSharedPreferences(TextMe.Companion.getInstance().getApplicationContext()).getString(TextMe.Companion.getInstance().getApplicationContext().getString(R.string.preferences_key_notification_custom_ringtone), null);

        if (selectedRingtoneUri == null) {
            try {
                // Reading the system default can throw when storage permission is missing; the
                // exception is logged and the value stays null.
                if (RingtoneManager.getActualDefaultRingtoneUri(TextMe.Companion.getInstance().getApplicationContext(), RingtoneManager.TYPE_RINGTONE) != null) {
                    selectedRingtoneUri = RingtoneManager.getActualDefaultRingtoneUri(TextMe.Companion.getInstance().getApplicationContext(), RingtoneManager.TYPE_RINGTONE).toString();
                }
            } catch (Exception ex) {
                Logger.LOGGER.log("Storage Permission not yet granted to access default ringtone");
                Log.e(TAG, "Ringtone error, device probably won't ring");
            }
        }

        // The sentinel is passed through unchanged so that callers can tell "silent" apart from
        // "no ringtone found".
        if (selectedRingtoneUri != null && selectedRingtoneUri.equals(RingtonesManager.RINGTONE_NONE)) {
            return RINGTONE_NONE;
        }

        // Any settings-provider URI is replaced by the system default ringtone URI, resolved to
        // its underlying media URI through uriMap.
        if (selectedRingtoneUri != null && selectedRingtoneUri.startsWith("content://settings")) {
            return uriMap(Settings.System.DEFAULT_RINGTONE_URI).toString();
        }

        // May be null when no preference exists and the system default could not be read.
        return selectedRingtoneUri;
    }

    /**
     * Return Ringtone based on URI
     */
    public synchronized Ringtone getRingtoneWithUri(String uriString) {
        // A null URI, for example from getDefaultRingtoneUri finding nothing, gives a null
        // Ringtone; callers must check for it.
        if (uriString == null)
            return null;

        Uri ringtoneUri = Uri.parse(uriString);
        // Wraps the platform ringtone for the URI in a SystemRingtone, keeping the URI alongside
        // it.
        return new SystemRingtone(TextMe.Companion.getInstance().getApplicationContext(), android.media.RingtoneManager.getRingtone(TextMe.Companion.getInstance().getApplicationContext(), ringtoneUri), ringtoneUri);
    }

    public synchronized void resetRingtone() {
        mCurrentRingtone = null;
    }

    /**
     * Starts ringing the phone based on STATE (Silence, Vibration or Sound)
     */
    public synchronized void startRinging(Context context) {
        try {
            // On devices that need the hack, the audio mode is switched to ringtone before
            // anything plays.
            if (Hacks.needGalaxySAudioHack()) {
                if (mAudioManager != null)
                    mAudioManager.setMode(AudioManager.MODE_RINGTONE);
            }

            int alert = getCurrentSystemsAlert();
            // Vibration runs in both vibrate mode and normal (sound) mode; only silent mode skips
            // it.
            if ((alert & VIBRATOR) == VIBRATOR || (alert & SOUND) == SOUND) {
                if (mVibrator != null && mVibrator.hasVibrator()) {
                    // Per the Vibrator API this means no initial delay, 1000 ms on, 1000 ms off,
                    // with repeat index 1 looping the on/off pair until cancel() is called.
                    long[] pattern = {0, 1000, 1000};
                    mVibrator.vibrate(pattern, 1);
                }
            }

            // Sound is played in normal mode, and also in vibrate or silent mode whenever a wired
            // or wireless headset is connected.
            if ((alert & SOUND) == SOUND || Device.getShared().isWiredHeadsetPlugged() || Device.getShared().isWirelessHeadsetConnected()) {
                // Kindle returns early: the bundled sound loops until stopRinging, and the
                // preference ringtone is never used.
                if (Device.isKindle()) {
                    kindleRingtonePlayer = MediaPlayer.create(TextMe.Companion.getInstance(), com.renrofen.freetone.R.raw.textmephone_mono);
                    kindleRingtonePlayer.setLooping(true);
                    kindleRingtonePlayer.start();
                    isRinging = true;
                    return;
                }

                // The ringtone is resolved only when nothing is cached from an earlier ring.
                if (mCurrentRingtone == null) {

                    String notificationUri = PreferenceManager.getDefaultSharedPreferences(TextMe.Companion.getInstance().getApplicationContext()).getString(TextMe.Companion.getInstance().getApplicationContext().getString(R.string.preferences_key_notification_custom_ringtone), null);
                    // A stored RINGTONE_NONE leaves the ringtone null, so the device only vibrates
                    // (if the mode allows it) and plays no sound.
                    if (notificationUri != null && notificationUri.equals(RingtonesManager.RINGTONE_NONE)) {
                        mCurrentRingtone = null;
                    } else {
                        mCurrentRingtone = getDefaultRingtone();
                    }
                }

                if (mCurrentRingtone != null) {
                    // Routed to the ring stream so that the ring volume, not the media volume,
                    // controls loudness.
                    mCurrentRingtone.setStreamType(AudioManager.STREAM_RING);

                    // A wireless headset selects Device's Bluetooth ringing mode; every other case
                    // selects the plain ringing mode.
                    if (Device.getShared().isWirelessHeadsetConnected()) {
                        Device.getShared().enableRingingAudioModeThroughBluetooth();
                    } else {
                        Device.getShared().enableRingingAudioMode();
                    }

                    mCurrentRingtone.play();
                } // EOIf
            }

            isRinging = true;
        } catch (Exception ex) {
            // Any failure is logged and swallowed, so the caller keeps going and the device may
            // stay silent.
            Logger.LOGGER.logException(ex);
            Log.e(TAG, "Ringtone error, device probably won't ring", ex);
        }
    }

    /**
     * Stop current playing ringtone
     */
    public synchronized void stopRinging() {
        // Cleared first so that isRinging reports false even if a later step throws.
        isRinging = false;

        if (mVibrator != null && mVibrator.hasVibrator()) {
            mVibrator.cancel();
        }


        // The ringtone is stopped and cleared only while it is playing; a ringtone that has
        // already ended stays cached until resetRingtone.
        if (mCurrentRingtone != null) {
            Device.getShared().disableRingingAudioMode();
            if (mCurrentRingtone.isPlaying()) {
                mCurrentRingtone.stop();
                mCurrentRingtone = null;
            }
        }

        // The Kindle player is released, not just stopped, because startRinging creates a new
        // MediaPlayer on every ring.
        if (Device.isKindle()) {
            if (kindleRingtonePlayer != null && kindleRingtonePlayer.isPlaying()) {
                kindleRingtonePlayer.stop();
                kindleRingtonePlayer.release();
                kindleRingtonePlayer = null;
            }
        }
    }

    /**
     * This method get uri from settings to media
     */
    public Uri uriMap(Uri uri) {
        Uri mappedUri = uri;
        // Only settings-provider URIs are mapped; any other URI is returned unchanged.
        if (uri.getAuthority().equals(android.provider.Settings.AUTHORITY)) {
            Cursor c = null;
            try {
                // Reads the "value" column of the settings row, which holds the real media URI as
                // a string.
                c = TextMe.Companion.getInstance().getApplicationContext().getContentResolver().query(uri, new String[]{"value"}, null, null, null);
                // An empty cursor or a query failure leaves the original URI as the result.
                if (c != null && c.moveToFirst()) {
                    String realPath = c.getString(0);
                    mappedUri = Uri.parse(realPath);
                }
            } catch (Exception ex) {
                Log.e(TAG, "Couldn't get media  uri from settings uri for ringtone", ex);
            } finally {
                if (c != null) {
                    c.close();
                }
            }
        }

        // Logged at error level on every call, even when the URI did not change.
        Log.e(TAG, uri + "->" + mappedUri);

        return mappedUri;
    }

    /**
     * Get default ringtone uri string
     */
    public synchronized String getDefaultRingtoneUri() {
        // Passes TYPE_RINGTONE as the type.
        return getDefaultRingtoneUri(TYPE_RINGTONE);
    }

    /**
     * Return default ringtone based on default URI. This method can return null.
     */
    public synchronized Ringtone getDefaultRingtone() {
        // Returns null when no URI can be resolved, but returns a SystemRingtone for the
        // RINGTONE_NONE sentinel string.
        return getRingtoneWithUri(getDefaultRingtoneUri());
    }

    /**
     * Read without synchronization, so a caller on another thread may see a stale value.
     */
    public boolean isRinging() {
        return isRinging;
    }

}
