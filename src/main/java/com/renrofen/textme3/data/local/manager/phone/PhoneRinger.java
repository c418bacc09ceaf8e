/*
 * Rings the device for an incoming call through a lazily created singleton. startRinging reads the
 * system ringer mode into bit flags, starts a repeating vibration in normal or vibrate mode, and
 * plays a sound when the mode is normal or the device has Wi-Fi or mobile data. stopRinging
 * cancels the vibration and stops whichever sound is playing. On Amazon devices the sound is a
 * bundled MediaPlayer clip. Elsewhere it is a Ringtone built from the stored preference or the
 * system default through getRingtoneSetting, resolveRingtoneUri and createRingtone, and then
 * cached in a field. startRinging, stopRinging and clearRingtone are synchronized on the instance,
 * so their state changes don't interleave.
 */
package com.renrofen.textme3.data.local.manager.phone;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Vibrator;
import android.preference.PreferenceManager;
import android.provider.Settings;
import android.util.Log;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.phone.Ringtone;
import com.renrofen.textme3.phone.SystemRingtone;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.util.AppLogger;

import org.linphone.mediastream.video.capture.hwconf.Hacks;

public class PhoneRinger {

    public static final String TAG = "e";
    private static PhoneRinger instance;
    /**
     * Bit values that getRingerFlags combines and startRinging tests with masks: 0 means no
     * ringing, 1 means normal mode and 2 means vibrate mode.
     */
    private static int noRingerFlag = 0;
    private static int normalFlag = 1;
    private static int vibrateFlag = 2;
    private boolean active = false;
    private AudioManager audioManager = null;
    private Vibrator vibrator = null;
    private boolean ringing = false;
    /**
     * Used only on the Amazon path; stopRinging releases it and sets it back to null.
     */
    private MediaPlayer mediaPlayer;

    /**
     * Private so that instances come only from getInstance; both system services are taken from
     * the application context, so they don't keep a reference to any activity.
     */
    private PhoneRinger() {
        audioManager = (AudioManager) TextMe.getShared().getApplicationContext().getSystemService(Context.AUDIO_SERVICE);
        vibrator = (Vibrator) TextMe.getShared().getApplicationContext().getSystemService(Context.VIBRATOR_SERVICE);
    }

    /**
     * Synchronized on the class, so concurrent first calls still create a single instance.
     */
    public static synchronized PhoneRinger getInstance() {
        if (instance == null) {
            instance = new PhoneRinger();
        }
        return instance;
    }

    /**
     * Maps the ringer mode to flags: RINGER_MODE_NORMAL gives 1, RINGER_MODE_VIBRATE gives 2, and
     * silent or any other mode gives 0.
     */
    private int getRingerFlags() {
        int ringerFlags = noRingerFlag;
        switch (audioManager.getRingerMode()) {
            case AudioManager.RINGER_MODE_NORMAL:
                ringerFlags |= normalFlag;
                break;
            case AudioManager.RINGER_MODE_VIBRATE:
                ringerFlags |= vibrateFlag;
                break;
            case AudioManager.RINGER_MODE_SILENT:
                ringerFlags = noRingerFlag;
                break;
        }
        return ringerFlags;
    }

    /**
     * Cached sound for the non-Amazon path. It is built on the first startRinging and reused until
     * clearRingtone runs or stopRinging stops it while it is playing.
     */
    private Ringtone ringtone = null;

    /**
     * Makes the next startRinging read the ringtone preference again, for example after the user
     * picks a different sound.
     */
    public synchronized void clearRingtone() {
        this.ringtone = null;
    }

    public synchronized void startRinging(Context context) {

        try {
            // Switches the audio mode to ringtone before anything plays, but only on devices that
            // Hacks flags.
            if (Hacks.needGalaxySAudioHack()) {
                if (audioManager != null) {
                    audioManager.setMode(AudioManager.MODE_RINGTONE);
                }
            }

            int savedRingerFlag = getRingerFlags();

            // Start vibration
            if ((savedRingerFlag & vibrateFlag) == vibrateFlag || (savedRingerFlag & normalFlag) == normalFlag) {
                if (vibrator != null && vibrator.hasVibrator()) {
                    // The pattern alternates off and on durations, starting with off. Repeat index
                    // 1 loops from the 1000 ms "on" entry, which gives 1 s of buzzing and 1 s of
                    // pause until stopRinging cancels it.
                    long[] pattern = {0, 1000, 1000};
                    vibrator.vibrate(pattern, 1);
                }
            }

            // Sound plays in normal mode, and also in vibrate or silent mode whenever Wi-Fi or
            // mobile data is connected.
            if (((savedRingerFlag & normalFlag) == normalFlag) || DeviceHelper.getInstance(TextMe.getShared().getApplicationContext()).isWifiConnected() || DeviceHelper.getInstance(TextMe.getShared().getApplicationContext()).isMobileConnected()) {

                if (DeviceHelper.isAmazon()) {
                    // The bundled clip loops until stopRinging stops and releases the player.
                    mediaPlayer = MediaPlayer.create(TextMe.getShared(), R.raw.textmephone_mono);
                    mediaPlayer.setLooping(true);
                    mediaPlayer.start();
                } else {
                    // A cached ringtone skips the preference lookup. A ringtone left over from an
                    // earlier call is played again.
                    if (ringtone == null) {
                        // Check if there's something from settings
                        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(TextMe.getShared().getApplicationContext());
                        String sound_value = defaultSharedPreferences.getString(TextMe.getShared().getApplicationContext().getString(R.string.preferences_key_notification_custom_ringtone), null);
                        // The "RINGTONE_NONE" setting leaves the field null, so the phone only
                        // vibrates and nothing is cached.
                        if (sound_value != null && sound_value.equals("RINGTONE_NONE")) {
                            this.ringtone = null;
                        } else {
                            this.ringtone = getDefaultRingtone();
                        }
                    }

                    if (this.ringtone != null) {
                        this.ringtone.setStreamType(AudioManager.STREAM_RING);
                        // On Wi-Fi the ring is routed to Bluetooth SCO. Otherwise SCO is stopped
                        // before playback.
                        if (DeviceHelper.getInstance(TextMe.getShared().getApplicationContext()).isWifiConnected()) {
                            DeviceHelper.getInstance(TextMe.getShared().getApplicationContext()).startBluetoothSco();
                        } else {
                            DeviceHelper.getInstance(TextMe.getShared().getApplicationContext()).stopBluetoothScoForRinger();
                        }
                        this.ringtone.play();
                    }
                }
            }

            // Set even when no sound or vibration started, because of the ringer mode or the
            // "RINGTONE_NONE" setting.
            this.ringing = true;

        } catch (Exception e) {
            // Any failure is logged and swallowed. If it happens before the flag is set, ringing
            // keeps its old value, while vibration already started keeps running.
            AppLogger.logWriter.log(e);
            Log.e(TAG, "Ringtone error, device probably won't ring", e);
        }
    }

    /**
     * Safe to call when nothing is ringing: each step checks for null or for playback first.
     */
    public synchronized void stopRinging() {
        this.ringing = false;
        if (vibrator != null && vibrator.hasVibrator()) {
            vibrator.cancel();
        }

        // A ringtone that has finished or never started is kept cached rather than cleared.
        if (this.ringtone != null && this.ringtone.isPlaying()) {
            DeviceHelper.getInstance(TextMe.getShared().getApplicationContext()).stopBluetoothSco();
            this.ringtone.stop();
            this.ringtone = null;
        }

        if (DeviceHelper.isAmazon() && mediaPlayer != null) {
            mediaPlayer.stop();
            mediaPlayer.release();
            mediaPlayer = null;
        }
    }

    /**
     * Gives the stored custom ringtone, or else the device's current default ringtone URI. It
     * gives "RINGTONE_NONE" unchanged, and null when neither value is available.
     */
    public synchronized String getRingtoneSetting(String ringtoneKey) {
        SharedPreferences defaultSharedPreferences = PreferenceManager.getDefaultSharedPreferences(TextMe.getShared().getApplicationContext());
        String ringtoneSetting = defaultSharedPreferences.getString(TextMe.getShared().getApplicationContext().getString(R.string.preferences_key_notification_custom_ringtone), null);

        if (ringtoneSetting == null) {
            try {
                // Reading the default ringtone can throw before storage permission is granted. The
                // ringtoneSetting then stays null, and no ringtone is built.
                if (RingtoneManager.getActualDefaultRingtoneUri(TextMe.getShared().getApplicationContext(), RingtoneManager.TYPE_RINGTONE) != null) {
                    ringtoneSetting = RingtoneManager.getActualDefaultRingtoneUri(TextMe.getShared().getApplicationContext(), RingtoneManager.TYPE_RINGTONE).toString();
                }
            } catch (Exception e) {
                AppLogger.logWriter.write("Storage Permission not yet granted to access default ringtone");
                Log.e(TAG, "Ringtone error, device probably won't ring");
            }
        }

        if (ringtoneSetting != null && ringtoneSetting.equals("RINGTONE_NONE")) {
            return "RINGTONE_NONE";
        }

        if (ringtoneSetting != null && ringtoneSetting.startsWith("content://settings")) {
            return String.valueOf(resolveRingtoneUri(Settings.System.DEFAULT_RINGTONE_URI));
        }

        return ringtoneSetting;
    }

    /**
     * Only URIs with the "settings" authority are looked up. The first row's "value" column is
     * parsed as the real media URI, and in every other case the input is returned unchanged.
     */
    public Uri resolveRingtoneUri(Uri uri) {
        Uri result = uri;
        Cursor cursor = null;
        if (uri.getAuthority().equals("settings")) {
            try {
                cursor = TextMe.getShared().getApplicationContext().getContentResolver().query(uri,
                        new String[]{"value"}, null, null, null);
                if (cursor != null && cursor.moveToFirst()) {
                    result = Uri.parse(cursor.getString(0));
                }
            } catch (Exception e) {
                Log.e(TAG, "Couldn't get media  uri from settings uri for ringtone", e);
            } finally {
                if (cursor != null) {
                    // Closed in finally, so the cursor is released even when reading it throws.
                    cursor.close();
                }
            }
        }
        Log.e(TAG, uri + "->" + result);
        return result;
    }


    public synchronized String getDefaultRingtoneSetting() {
        return getRingtoneSetting("sound.ringtone");
    }

    /**
     * Build the default ringtone object.
     *
     * @return 'default' ringtone, or null if no ringtone setting is available
     */
    public synchronized Ringtone getDefaultRingtone() {
        // Chains the preference lookup, settings resolution and ringtone construction, so a null
        // setting leads to a null ringtone.
        return createRingtone(getDefaultRingtoneSetting());
    }

    public synchronized Ringtone createRingtone(String name) {
        // A null name means no ringtone is configured. Any other string is parsed as a URI and
        // wrapped in a SystemRingtone together with the platform Ringtone.
        if (name == null)
            return null;
        Uri uri = Uri.parse(name);

        android.media.Ringtone sysRingtone = RingtoneManager.getRingtone(TextMe.getShared().getApplicationContext(),
                uri);
        return new SystemRingtone(TextMe.getShared().getApplicationContext(), sysRingtone, uri);
    }
}
