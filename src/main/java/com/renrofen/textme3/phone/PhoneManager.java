/*
 * Sets up and drives a single Linphone SIP core for voice and video calling, keeping it in a
 * static singleton that init creates and destroy tears down. startLibLinphone copies bundled
 * sound, certificate and config files into app storage, loads the native libraries, builds the
 * core and then calls iterate every 100 ms from a timer. initFromConf applies codec, echo, port
 * and firewall settings and then requests an auth token asynchronously; updateProxy uses that
 * token to build the registration proxy. Core listener callbacks drive ringing, audio focus, audio
 * routing and wake locks, and they retry auth failures a bounded number of times.
 */
package com.renrofen.textme3.phone;

import android.accounts.Account;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Handler;
import android.os.PowerManager;
import android.preference.PreferenceManager;
import android.support.annotation.Nullable;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.Log;

import com.getkeepsafe.relinker.ReLinker;
import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.renrofen.android.sdk.api.authentication.AuthenticationApiService;
import com.renrofen.android.sdk.api.authentication.request.GetTextMeAuthTokenRequest;
import com.renrofen.android.sdk.api.authentication.response.GetAuthTokenResponse;
import com.renrofen.android.sdk.api.core.response.SettingsResponse;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.api.util.ApiCallback;
import com.renrofen.android.sdk.authentication.AuthenticationManager;
import com.renrofen.android.sdk.authentication.util.JWTToken;
import com.renrofen.android.sdk.base.application.AbstractBaseApplication;
import com.renrofen.android.sdk.base.feature.storage.StorageManager;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.remote.retrofit.event.response.EventResponse;
import com.renrofen.textme3.database.Database;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;
import com.renrofen.textme3.event.CallEndEvent;
import com.renrofen.textme3.model.User;
import com.renrofen.textme3.push.PushNotification;
import com.renrofen.textme3.util.Compatibility;
import com.renrofen.textme3.util.Linphone.LinphoneCoreListenerAdapter;
import com.renrofen.textme3.util.PhoneNumber;

import hugo.weaving.DebugLog;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.linphone.core.ErrorInfo;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneChatMessage;
import org.linphone.core.LinphoneChatRoom;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;
import org.linphone.core.LinphoneCoreFactory;
import org.linphone.core.LinphoneFriendList;
import org.linphone.core.LinphoneProxyConfig;
import org.linphone.core.PayloadType;
import org.linphone.core.VideoSize;
import org.linphone.mediastream.Version;
import org.linphone.mediastream.video.capture.hwconf.Hacks;

public class PhoneManager extends LinphoneCoreListenerAdapter {

    /**
     * The literal contains the word it is searched for, so as written this constant is false and
     * every LINPHONE_DEBUG branch below takes the non-debug path.
     */
    public final static boolean LINPHONE_DEBUG = !"releaseNoProguard".contains("release");
    private static final String TAG = PhoneManager.class.getSimpleName();
    /**
     * Multiplier applied per volume step in adjustVolume when the soft gain path is used on old
     * platform versions.
     */
    private static final int DB_STEP = 4;
    private static final int LINPHONE_VOLUME_STREAM = AudioManager.STREAM_VOICE_CALL;
    /**
     * Window for the auth retry counter in displayStatus: if more than this many milliseconds have
     * passed since the last retry, the counter starts again from zero.
     */
    private final static long REGISTRATION_ATTEMPT_MAX_INTERVAL = 60000; // millis
    /**
     * Set by destroy and cleared by init; getInstance and
     * getLcIfManagerNotDestroyedOrNull both branch on it.
     */
    private static boolean sExited = false;
    private static PhoneManager sInstance;
    private static String sTransactionId;
    /**
     * Static, so the transports captured on the first initFromConf are reused by every later core,
     * including one built after a re-init.
     */
    private static LinphoneCore.Transports sInitialTransports = null;
    /**
     * Set at the start of init, before the instance is built, and read by
     * getLcIfManagerNotDestroyedOrNull to decide whether to ask for the core.
     */
    public static boolean sStarted = false;
    /**
     * Passed to createProxyConfig and enableRegister, so every proxy built by updateProxy
     * registers with the server.
     */
    private static boolean REGISTER_ENABLED = true;
    /**
     * Read-only seed file copied from the raw resources; the core writes its state to
     * mLinphoneConfigFile, a dot-prefixed file in the same directory.
     */
    private final String mLinphoneInitialConfigFile;
    private final String mLinphoneConfigFile;
    private final String mLinphoneRootCaFile;
    private final String mRingSoundFile;
    private final String mRingbackSoundFile;
    private final String mPauseSoundFile;
    private final String mDialSoundFile;
    private AudioManager mAudioManager;
    private PowerManager mPowerManager;
    private Context mContext;
    private String mBasePath;
    private boolean mAudioFocused;
    private LinphoneCore mLinphoneCore;
    private LinphoneCall mRingingCall;
    private Timer mTimer;
    private PowerManager.WakeLock mIncallWakeLock;
    private int mSavedMaxCallWhileGsmIncall;
    private String mLastLinphoneCoreStatusMessage;
    private JWTToken mVoipJWTToken;
    /**
     * True only while RingtonesManager has been told to ring for mRingingCall;
     * onLinphoneCallStateChanged checks it before calling stopRinging.
     */
    private boolean mIsRinging;
    private LinphoneCore.RegistrationState mCurrentRegistrationState = LinphoneCore.RegistrationState.RegistrationNone;
    private boolean mDisableRinging = false;
    /**
     * Android network type seen on the last connected update; -1 means none seen yet, so the first
     * connection also counts as a change.
     */
    private int mLastNetworkType = -1;
    private ConnectivityManager mConnectivityManager;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the PhoneManager; used for the delayed Bluetooth re-route.
     */
    private Handler mHandler = new Handler();
    private BroadcastReceiver mKeepAliveReceiver = new KeepAliveReceiver();

    /**
     * Auth retries made in the current window, reset by a successful registration or once
     * REGISTRATION_ATTEMPT_MAX_INTERVAL has passed.
     */
    private int registrationAttempt = 0;
    private long lastRegistrationAttempt = 0;

    /**
     * Only computes file paths and fetches system services; nothing is copied or loaded here,
     * because startLibLinphone does that afterwards.
     */
    private PhoneManager(Context c) {
        mContext = c;
        mBasePath = mContext.getFilesDir().getAbsolutePath();

        Log.d(TAG, "Base path " + mBasePath);

        // One config file per version
        String linphonercFilename = String.format("phonerc-%s", AbstractBaseApplication.getVersion(c));

        // For example, app version 1.0 gives the seed file phonerc-1.0 and the working file
        // .phonerc-1.0 in the same directory.
        if (LINPHONE_DEBUG) {
            // In debug mode the init file is placed in the internal app data directory
            mLinphoneInitialConfigFile = StorageManager.getInternalAppDataDirectory(c) + "/" + linphonercFilename;
            mLinphoneConfigFile = StorageManager.getInternalAppDataDirectory(c) + "/." + linphonercFilename;
        } else {
            // Else place it into the app files directory
            mLinphoneInitialConfigFile = mBasePath + "/" + linphonercFilename;
            mLinphoneConfigFile = mBasePath + "/." + linphonercFilename;
        }

        // Where the root certificate will be placed
        mLinphoneRootCaFile = mBasePath + "/rootca.pem";

        mRingSoundFile = mBasePath + "/textmephone_mono.wav";
        mRingbackSoundFile = mBasePath + "/us_ringback_tone.wav";
        mPauseSoundFile = mBasePath + "/moh.wav";
        mDialSoundFile = mBasePath + "/dialsound.wav";

        // System services are cached once here and used by the audio, wake lock and network code
        // for the whole life of the instance.
        mAudioManager = ((AudioManager) c.getSystemService(Context.AUDIO_SERVICE));
        mPowerManager = (PowerManager) c.getSystemService(Context.POWER_SERVICE);
        mConnectivityManager = (ConnectivityManager) c.getSystemService(Context.CONNECTIVITY_SERVICE);
    }

    /**
     * Throws if init has never run. After destroy, it rebuilds the manager from the PhoneService
     * context when that service reports ready, and throws otherwise.
     */
    public static synchronized PhoneManager getInstance() {
        if (sInstance == null) {
            if (!sExited) {
                throw new RuntimeException("Linphone Manager should be created before accessed");
            } else {
                // init is reached with sInstance null here, so its already-initialized check
                // cannot fire on this path.
                if (PhoneService.isReady()) {
                    PhoneManager.init(PhoneService.getInstance());
                    if (sInstance != null) {
                        return sInstance;
                    }
                }
                throw new RuntimeException("Linphone Manager was already destroyed. "
                        + "Better use getLcIfManagerNotDestroyed and check returned value");
            }
        }

        return sInstance;
    }

    /**
     * Builds the singleton and starts the core; calling it a second time without destroy throws.
     * Failures inside startLibLinphone are logged rather than thrown, so the instance can be
     * returned with a null core.
     */
    @DebugLog
    public static synchronized PhoneManager init(Context context) {
        if (sInstance != null) {
            throw new RuntimeException("Linphone Manager is already initialized");
        }

        // Set before construction, so if the constructor throws, sStarted stays true while
        // sInstance stays null, and getLcIfManagerNotDestroyedOrNull will then reach the throwing
        // getInstance.
        sStarted = true;
        sExited = false;

        sInstance = new PhoneManager(context);
        sInstance.startLibLinphone(context);

        // The helper returns true when the phone's cellular call state is idle; that value maps
        // directly onto allow (idle) or block (busy) for SIP calls.
        boolean gsmIdle = isPSTNCallOffHook(context);
        setGsmIdle(gsmIdle);

        User user = User.getShared(context);
        // The ringback file chosen depends on whether the user's settings enable early media; with
        // no user or no settings, the core keeps whatever its config gave.
        if (user != null && user.getSettings(context) != null) {
            sInstance.updateRingtone(user.getSettings(context).useEarlyMedia());
        }

        return sInstance;
    }

    /**
     * Sets sExited before tearing down, so getLcIfManagerNotDestroyedOrNull returns null from now
     * on. Does nothing if no instance exists.
     */
    @DebugLog
    public static synchronized void destroy() {
        if (sInstance != null) {
            // Stays true after doDestroy until init runs again, which is how getInstance later
            // knows to try rebuilding from PhoneService rather than throw the never-created error.
            sExited = true;
            sInstance.doDestroy();
        }
    }

    public static boolean isDestroyed() {
        return sExited;
    }

    /**
     * The timer is cancelled before the core is destroyed so the scheduler stops calling iterate
     * on it. A RuntimeException from either step is only printed, because the finally block must
     * still run.
     */
    @DebugLog
    private void doDestroy() {

        BluetoothManager.getInstance().destroy();

        try {
            mTimer.cancel();
            mLinphoneCore.destroy();

        } catch (RuntimeException e) {
            e.printStackTrace();
        } finally {
            // Runs even when core teardown fails, so the screen receiver is unregistered and the
            // singleton is cleared, which lets init run again.
            try {
                mContext.unregisterReceiver(sInstance.mKeepAliveReceiver);
            } catch (IllegalArgumentException e) {
                Log.w(TAG, "Keep alive receiver was not registered");
            }
            mLinphoneCore = null;
            sInstance = null;
        }
    }

    /**
     * Early media gets the dial sound as ringback because the remote side may send its own audio;
     * otherwise the bundled US ringback tone is played locally.
     */
    @DebugLog
    public void updateRingtone(boolean earlyMediaEnabled) {
        if (getLcIfManagerNotDestroyedOrNull() != null) {
            if (earlyMediaEnabled) {
                getLc().setRingback(mDialSoundFile);
            } else {
                getLc().setRingback(mRingbackSoundFile);
            }
        } else {
            Log.e(TAG, "Core was null when calling updateRingtone");
        }
    }

    @DebugLog
    public void tryPauseCurrentCall() {
        if (mLinphoneCore != null) {
            if (mLinphoneCore.isIncall()) {
                LinphoneCall currentCall = mLinphoneCore.getCurrentCall();
                if (currentCall != null) {
                    // Blocks new SIP calls (max calls is set to 0) before pausing, so nothing new
                    // can ring while the existing calls are on hold.
                    setGsmIdle(false);
                    Log.i(TAG, "try pause CurrentCall -> " + currentCall.toString());
                    // Pauses every call, not only the current one, although only the current call
                    // is checked for null.
                    boolean pauseSucceded = mLinphoneCore.pauseAllCalls();
                    Log.i(TAG, "Current call paused ? " + pauseSucceded);
                } else {
                    Log.e(TAG, "Unable to pause current call -> CurrentCall is null");
                }
            } else {
                Log.i(TAG, "Not inCall -> no call to pause");
            }
        } else {
            Log.e(TAG, "Unable to pause current call -> LinPhoneCore is null");
        }
    }

    /**
     * Resumes only the first call in the core's list and then allows SIP calls again; with no
     * calls it logs and leaves SIP calls blocked.
     */
    @DebugLog
    public void tryResumeCurrentCall() {
        if (mLinphoneCore != null) {
            LinphoneCall[] pendingCalls = mLinphoneCore.getCalls();
            if (pendingCalls.length > 0) {
                LinphoneCall currentCall = pendingCalls[0];
                if (currentCall != null) {
                    Log.i(TAG, "resume CurrentCall -> " + currentCall.toString());
                    boolean resumeSucceded = mLinphoneCore.resumeCall(currentCall);
                    Log.i(TAG, "Current call resumed ? " + resumeSucceded);
                    // Runs even when resumeCall returns false, so SIP calls are allowed again no
                    // matter what the resume result is.
                    setGsmIdle(true);
                } else {
                    Log.e(TAG, "Unable to resume current call -> CurrentCall is null");
                }
            } else {
                Log.e(TAG, "Unable to resume current call -> CurrentCall is null");
            }
        } else {
            Log.e(TAG, "Unable to resume current call -> LinPhoneCore is null");
        }
    }

    /**
     * Despite the name, returns true when the cellular call state is CALL_STATE_IDLE, meaning no
     * cellular call is ringing or in progress.
     */
    private static boolean isPSTNCallOffHook(Context context) {
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getCallState() == TelephonyManager.CALL_STATE_IDLE;
    }

    /**
     * The order matters: the assets must be on disk before the core reads the config and sound
     * paths, and the native libraries must be loaded before the factory is used. Any exception
     * aborts the remaining steps and is only logged.
     */
    @DebugLog
    private synchronized void startLibLinphone(Context c) {
        Log.d(TAG, "startLibLinphone with context-> " + c);
        try {
            // Copies the root CA, the four sound files and the seed config; in non-debug builds
            // the seed config is overwritten on every start.
            copyAssetsFromPackage();
            loadLibraries(c);
            LinphoneCoreFactory.instance().setDebugMode(LINPHONE_DEBUG, TAG);

            // Remove the previous config file so it is recreated from the initial one
            File linphoneConfigFile = new File(mLinphoneConfigFile);
            // Deleting the working config makes the core rebuild it from the freshly copied seed
            // file, so settings saved by an earlier run do not carry over.
            if (linphoneConfigFile.exists()) {
                if (linphoneConfigFile.delete()) {
                    Log.i(TAG, "previous config file deleted");
                } else {
                    Log.e(TAG, "cannot delete previous config file");
                }
            } else {
                Log.i(TAG, "No previous config file");
            }

            // Registers this object as the core listener; the callState, registrationState and
            // displayStatus overrides below are driven from the core's iterate loop.
            mLinphoneCore = LinphoneCoreFactory.instance().createLinphoneCore(this, mLinphoneConfigFile, mLinphoneInitialConfigFile, null, c);

            mLinphoneCore.setContext(mContext);

            mLinphoneCore.setUserAgent(c.getString(R.string.app_name) + " Android", "3.2.3." + String.valueOf(3023000));
            mLinphoneCore.enableIpv6(false);

            mLinphoneCore.setZrtpSecretsCache(mBasePath + "/zrtp_secrets");
            mLinphoneCore.setRootCA(mLinphoneRootCaFile);
            mLinphoneCore.setPlayFile(mPauseSoundFile);
            mLinphoneCore.setVideoPolicy(isAutoInitiateVideoCalls(), isAutoAcceptCamera());
            // Turns on NAT helper handling in the core's "net" config section.
            mLinphoneCore.getConfig().setInt("net", "enable_nat_helper", 1);

            // The media engine is given every available processor.
            int availableCores = Runtime.getRuntime().availableProcessors();
            Log.w(TAG, "MediaStreamer : " + availableCores + " cores detected and configured");
            mLinphoneCore.setCpuCount(availableCores);
            try {
                // Settings can be missing before the user has logged in; the failure is only
                // logged so that the scheduler and receiver are still set up.
                initFromConf(mContext);
            } catch (Exception e) {
                Log.w(TAG, "no config ready yet");
            }

            // Catches RuntimeException so that one failing iterate does not end the Timer thread,
            // which would stop every later iteration.
            TimerTask lTask = new TimerTask() {
                @Override
                public void run() {
                    try {
                        mLinphoneCore.iterate();
                    } catch (RuntimeException ex) {
                        ex.printStackTrace();
                    }
                }
            };

            mTimer = new Timer("Phone scheduler");
            // Starts at once and runs every 100 ms on the timer's own thread, so listener
            // callbacks run there rather than on the main thread.
            mTimer.scheduleAtFixedRate(lTask, 0, 100);

            IntentFilter lFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
            lFilter.addAction(Intent.ACTION_SCREEN_OFF);
            // Unregistered in doDestroy's finally block; registering it twice would need a second
            // instance, which init prevents.
            mContext.registerReceiver(mKeepAliveReceiver, lFilter);

            // Seeds mLastNetworkType; because it starts at -1, a connected network here also
            // triggers the reinvite path.
            updateNetworkReachability();

        } catch (Exception e) {
            // Every failure above ends here; mLinphoneCore stays null if the exception came before
            // createLinphoneCore.
            Log.e(TAG, "Cannot start linphone" + e);
        }
    }

    /**
     * Tries each ABI the device reports, in order, until the main library loads. The ffmpeg
     * library is optional and its failure is ignored. If every ABI fails, it throws a
     * RuntimeException wrapping the first failure.
     */
    @DebugLog
    private static void loadLibraries(Context context) {
        final List<String> cpuabis = Version.getCpuAbis();
        int count = 0;
        boolean libLoaded = false;
        Throwable exception = null;

        // Example: with ABIs arm64-v8a then armeabi-v7a, it tries ffmpeg-linphone-arm64-v8a and
        // linphone-arm64-v8a; if that fails, it tries ffmpeg-linphone-arm and
        // linphone-armeabi-v7a.
        while (!libLoaded && cpuabis.size() > count) {
            String abi = cpuabis.get(count++);
            Log.i(TAG, "Trying to load liblinphone for " + abi);
            String ffmpegAbi = abi;
            // Any armeabi variant maps to the single arm build of ffmpeg, while the main library
            // keeps the full ABI name.
            if (abi.startsWith("armeabi")) {
                ffmpegAbi = "arm";
            }
            try {
                ReLinker.loadLibrary(context, "ffmpeg-linphone-" + ffmpegAbi);
            } catch (Throwable e) {
                Log.w(TAG, "Unable to load optional library lib" + e);
            }
            try {
                ReLinker.loadLibrary(context, "linphone-" + abi);
                Log.i(TAG, "Loading done with " + abi);
                libLoaded = true;
            } catch (Throwable e) {
                // Keeps the first error, from the most preferred ABI, rather than the last one.
                if (exception == null) {
                    exception = e;
                }
            }
        }

        if (!libLoaded) {
            throw new RuntimeException(exception);
        }
    }

    /**
     * Passed to setVideoPolicy together with isAutoInitiateVideoCalls: video is offered on
     * outgoing calls, but the camera is not turned on automatically for incoming video.
     */
    public boolean isAutoAcceptCamera() {
        return false;
    }

    public boolean isAutoInitiateVideoCalls() {
        return true;
    }

    public static boolean isInstanciated() {
        return sInstance != null;
    }

    /**
     * Bluetooth SCO is turned off first so that a connected headset does not override the speaker
     * or earpiece choice.
     */
    @DebugLog
    private void routeAudioToSpeakerHelper(boolean speakerOn) {
        Log.w(TAG, "Routing audio to " + (speakerOn ? "speaker" : "earpiece") + ", disabling bluetooth audio route");
        BluetoothManager.getInstance().disableBluetoothSCO();

        mLinphoneCore.enableSpeaker(speakerOn);
    }

    public void routeAudioToSpeaker() {
        routeAudioToSpeakerHelper(true);
    }

    public void routeAudioToReceiver() {
        routeAudioToSpeakerHelper(false);
    }

    /**
     * Resets codecs to a fixed set, applies echo, video, STUN, DTMF and port settings, syncs
     * network reachability and then starts an asynchronous token refresh that builds the proxy.
     * Throws LinphoneCoreException from the codec calls.
     */
    @DebugLog
    public void initFromConf(final Context context) throws LinphoneCoreException {

        // Captured from the core only once per process, before
        // setSignalingTransportsFromConfiguration replaces the ports, so later calls start from
        // the core's original transports.
        if (sInitialTransports == null) {
            // Do this the first time, linphone will then use the correct port for next time
            sInitialTransports = mLinphoneCore.getSignalingTransportPorts();
        }

        // Force TLS on port 443
        setSignalingTransportsFromConfiguration(sInitialTransports);

        // Every audio and video codec is disabled first so that only the ones enabled explicitly
        // below are offered.
        for (final PayloadType pt : mLinphoneCore.getAudioCodecs()) {
            enableDisableAudioCodec(pt.getMime(), pt.getRate(), false);
        }

        // Video codecs are disabled directly because the video helper only looks codecs up by MIME
        // name.
        for (final PayloadType pt : mLinphoneCore.getVideoCodecs()) {
            mLinphoneCore.enablePayloadType(pt, false);
        }

        // Enable SILK 16 kHz
        enableDisableAudioCodec("SILK", 16000, true, 117, 30);
        // Enable SILK 8 kHz
        enableDisableAudioCodec("SILK", 8000, true, 115, 20);
        // Enable PCMU
        enableDisableAudioCodec("PCMU", 8000, true, 0, 80);

        // VP8 Support
        enableDisableVideoCodecs("VP8", true, 103);

        // -1 means no known delay. It is also left at -1 if the device lookup throws, and then
        // echo cancellation is turned off below.
        int delay = -1;
        try {
            delay = Device.getEchoCancellerDelay(context);

            // setEchoDelay only writes positive values, so a delay of 0 enables echo cancellation
            // without writing an ec_delay config value.
            if (delay != -1) {
                setEchoDelay(delay);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Disable the echo limiter
        mLinphoneCore.enableEchoLimiter(false);

        mLinphoneCore.enableEchoCancellation(delay >= 0);

        boolean isVideoEnabled = isVideoEnabled();
        // isVideoEnabled always returns true, so both video capture and display are enabled.
        mLinphoneCore.enableVideo(isVideoEnabled, isVideoEnabled);

        mLinphoneCore.setPreferredVideoSize(new VideoSize(800, 600));

        // An empty or missing STUN preference gives NoFirewall; any non-empty value selects
        // UseStun. updateProxy may later switch the policy to ICE.
        String lStun = getPrefString(R.string.pref_stun_server_key, null);
        mLinphoneCore.setStunServer(lStun);
        mLinphoneCore.setFirewallPolicy((lStun != null && lStun.length() > 0) ? LinphoneCore.FirewallPolicy.UseStun : LinphoneCore.FirewallPolicy.NoFirewall);
        mLinphoneCore.enableDnsSrv(false);
        mLinphoneCore.setUseRfc2833ForDtmfs(true);
        mLinphoneCore.setUseSipInfoForDtmfs(false);

        // Set default port ranges
        mLinphoneCore.setVideoPortRange(1025, 10025);
        // The audio range starts right after the video range ends (1025–10025, then 10026–11026),
        // so the two media types never share ports.
        mLinphoneCore.setAudioPortRange(10026, 11026);

        NetworkInfo networkInfo = mConnectivityManager.getActiveNetworkInfo();
        // The core is told the current state before the proxy is built, so registration waits
        // until the network is connected.
        mLinphoneCore.setNetworkReachable(networkInfo != null && networkInfo.getState() == NetworkInfo.State.CONNECTED);

        // Returns before the token arrives; the proxy is configured later in the success callback.
        refreshTokenAndProxy(context);
    }

    /**
     * Refreshes the auth token and, on success, rebuilds or updates the proxy so registration
     * carries the new token. Failures are only logged.
     */
    @DebugLog
    public void refreshTokenAndProxy(final Context context) {
        refreshVoipToken(context, new ApiCallback<GetAuthTokenResponse>() {

            @Override
            public void onSuccess(GetAuthTokenResponse response) {
                try {
                    // Inside the anonymous callback, this is the callback object; the lock that
                    // matters is updateProxy's own synchronized on the manager.
                    synchronized (this) {
                        updateProxy();
                    }
                } catch (LinphoneCoreException e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(AbstractApiError error) {
                Log.d(TAG, error.getMessage());
            }
        });

    }

    /**
     * Requests a new token with the stored account name and password. Without an account, it logs
     * and never calls the callback, so callers get neither success nor failure.
     */
    @DebugLog
    public void refreshVoipToken(Context context, final ApiCallback<GetAuthTokenResponse> callback) {

        Account textme = AuthenticationManager.getAccount(context);
        if (textme != null) {
            GetTextMeAuthTokenRequest textmeRequest = new GetTextMeAuthTokenRequest(context, null, textme.name
                    , AuthenticationManager.getPassword(context), new ApiCallback<GetAuthTokenResponse>() {
                @Override
                public void onSuccess(GetAuthTokenResponse response) {
                    // The token is stored before the caller's callback runs, so updateProxy,
                    // called from that callback, sees the new value.
                    mVoipJWTToken = new JWTToken(response.getToken());
                    Log.d(TAG, "Voip token refreshed");
                    if (callback != null) {
                        callback.onSuccess(response);
                    }
                }

                @Override
                public void onFailure(AbstractApiError error) {
                    Log.d(TAG, error.getMessage());
                    if (callback != null) {
                        callback.onFailure(error);
                    }

                }
            });
            AuthenticationApiService.getVoipAuthToken(textmeRequest);
        }else {
            Log.e(TAG, "Unable to refresh VoipToken -> android account is null");
        }
    }

    public boolean isVideoEnabled() {
        return true;
    }

    /**
     * Works on a copy so that the shared sInitialTransports is not changed. It always ends with
     * TCP and UDP off and TLS listening on 443.
     */
    @DebugLog
    private void setSignalingTransportsFromConfiguration(LinphoneCore.Transports transports) {
        LinphoneCore.Transports t = new LinphoneCore.Transports(transports);
        t.tcp = 0;
        t.udp = 0;
        t.tls = 443;
        mLinphoneCore.setSignalingTransportPorts(t);
    }

    /**
     * Reads the saved encryption choice, with the "none" resource value as default, and maps it
     * onto SRTP or ZRTP; any other saved value gives no media encryption.
     */
    void initMediaEncryption() {
        final String key = getPrefString(R.string.pref_media_encryption_key, R.string.pref_media_encryption_key_none);
        LinphoneCore.MediaEncryption me = LinphoneCore.MediaEncryption.None;

        if (key.equals(getString(R.string.pref_media_encryption_key_srtp))) {
            me = LinphoneCore.MediaEncryption.SRTP;
        } else if (key.equals(getString(R.string.pref_media_encryption_key_zrtp))) {
            me = LinphoneCore.MediaEncryption.ZRTP;
        }

        Log.i(TAG, "Media encryption set to " + key);
        mLinphoneCore.setMediaEncryption(me);
    }

    /**
     * Used for disabling, where the bitrate is ignored and the payload number is left unchanged
     * (-1).
     */
    private void enableDisableAudioCodec(String payload, int rate, boolean enable) throws LinphoneCoreException {
        enableDisableAudioCodec(payload, rate, enable, -1, 0);
    }

    /**
     * A codec missing from the core is skipped silently. Bitrate and payload number are applied
     * only when enabling; a codecId below 0 keeps the core's default number. Example: SILK at
     * 16000 Hz gets bitrate 30 and payload 117.
     */
    private void enableDisableAudioCodec(String payload, int clockrate, boolean enable, int codecId, int bitrate) throws LinphoneCoreException {
        final PayloadType pt = mLinphoneCore.findPayloadType(payload, clockrate);
        Log.d(TAG, payload);
        if (pt != null) {
            mLinphoneCore.enablePayloadType(pt, enable);

            if (enable) {
                Log.d(TAG, payload + " " + bitrate + " " + codecId);
                mLinphoneCore.setPayloadTypeBitrate(pt, bitrate);

                if (codecId >= 0) {
                    mLinphoneCore.setPayloadTypeNumber(pt, codecId);
                }
            }
        }
    }

    /**
     * Looks the codec up by MIME name only, whatever its clock rate, and renumbers it only when
     * enabling with a non-negative id.
     */
    private void enableDisableVideoCodecs(String payload, boolean enable, int codecId) throws LinphoneCoreException {
        final PayloadType pt = mLinphoneCore.findPayloadType(payload);

        if (pt != null) {
            mLinphoneCore.enablePayloadType(pt, enable);

            if (enable && codecId >= 0) {
                mLinphoneCore.setPayloadTypeNumber(pt, codecId);
            }
        }
    }

    /**
     * Writes ec_delay into the core's "sound" section only when the delay is positive. getInstance
     * throws if the manager was never created.
     */
    @DebugLog
    private static void setEchoDelay(int delay) {
        if (getInstance() != null && getLcIfManagerNotDestroyedOrNull() != null && delay > 0) {
            getLcIfManagerNotDestroyedOrNull().getConfig().setInt("sound", "ec_delay", delay);
        }
    }

    /**
     * Returns null instead of throwing when the manager has been destroyed or init never ran. If
     * sStarted is set but no instance exists, getLc still goes through the throwing getInstance.
     */
    @DebugLog
    public static synchronized LinphoneCore getLcIfManagerNotDestroyedOrNull() {
        LinphoneCore core = null;
        if (sExited) {
            Log.w(TAG, "Trying to get linphone core while PhoneManager already destroyed");
        } else if (sStarted) {
            core = getLc();
        }

        return core;
    }

    /**
     * Throws through getInstance when no manager exists; getLcIfManagerNotDestroyedOrNull is the
     * checked variant.
     */
    public static synchronized LinphoneCore getLc() {
        return getInstance().mLinphoneCore;
    }

    /**
     * Maps Android connectivity onto the core's reachable flag. Intermediate states such as
     * CONNECTING leave the flag as it was.
     */
    @DebugLog
    private void updateNetworkReachability() {
        ConnectivityManager cm = (ConnectivityManager) mContext.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm.getActiveNetworkInfo();

        if (info == null || info.getState() == NetworkInfo.State.DISCONNECTED) {
            Log.i(TAG, "No connectivity: setting network unreachable");
            mLinphoneCore.setNetworkReachable(false);
        } else if (info.getState() == NetworkInfo.State.CONNECTED) {
            int curtype = info.getType();

            // When the network type changes, the core is marked unreachable first so the true that
            // follows is treated as a fresh connection. Example: Wi-Fi to mobile gives false, then
            // true, then a reinvite.
            if (curtype != mLastNetworkType) {
                Log.i(TAG, "Connectivity has changed.");
                mLinphoneCore.setNetworkReachable(false);
            }

            mLinphoneCore.setNetworkReachable(true);

            // Runs after reachability is restored so the reinvite can go out on the new network.
            if (curtype != mLastNetworkType) {
                Log.i(TAG, "Try to send a reinvite - if needed");
                CallManager.getInstance(mContext).reinviteAfterNetworkSwitch();
            }

            // Updated only when connected, so dropping to no network and coming back on the same
            // type is not treated as a change.
            mLastNetworkType = curtype;
        }
    }

    /**
     * The raw files are copied when they don't exist
     *
     * @throws IOException
     */
    private void copyAssetsFromPackage() throws IOException {
        // copyIfNotExist writes by file name into the app files directory, which is where
        // mBasePath points, so these files land at the paths the fields name.
        copyIfNotExist(R.raw.rootca, mLinphoneRootCaFile);
        copyIfNotExist(R.raw.textmephone_mono, mRingSoundFile);
        copyIfNotExist(R.raw.us_ringback_tone, mRingbackSoundFile);
        copyIfNotExist(R.raw.moh, mPauseSoundFile);
        copyIfNotExist(R.raw.dialsound, mDialSoundFile);
        if (mLinphoneRootCaFile != null) {
            copyIfNotExist(R.raw.rootca, mLinphoneRootCaFile);
        }

        // In debug builds the seed is copied only when missing; otherwise it is written on every
        // start, so an updated raw resource always replaces it.
        if (LINPHONE_DEBUG) {
            copyInStorageIfNotExist(R.raw.linphonerc, mLinphoneInitialConfigFile);
        } else {
            final String configFileName = new File(mLinphoneInitialConfigFile).getName();
            copyFromPackage(R.raw.linphonerc, configFileName);
        }
    }

    /**
     * Only the file name of the target is used, and copyFromPackage writes it into the app's
     * private files directory, so callers must pass paths under that directory.
     */
    private void copyIfNotExist(int ressourceId, String target) throws IOException {
        File lFileToCopy = new File(target);
        if (!lFileToCopy.exists()) {
            copyFromPackage(ressourceId, lFileToCopy.getName());
        }
    }

    /**
     * Unlike copyIfNotExist, writes to the full target path, so the file can be placed outside the
     * app files directory.
     */
    private void copyInStorageIfNotExist(int ressourceId, String target) throws IOException {
        File lFileToCopy = new File(target);
        if (!lFileToCopy.exists()) {
            copyFromPackageToStorage(ressourceId, target);
        }
    }

    /**
     * Copy a raw resource to the given file path
     *
     * @param ressourceId
     * @param target
     * @throws IOException
     */
    private void copyFromPackageToStorage(int ressourceId, String target) throws IOException {
        // Writes to any absolute path; an existing file at that path is overwritten.
        try (FileOutputStream lOutputStream = new FileOutputStream(target);
             InputStream lInputStream = mContext.getResources().openRawResource(ressourceId)) {
        int readByte;

        byte[] buff = new byte[8048];
        while ((readByte = lInputStream.read(buff)) != -1) {
            lOutputStream.write(buff, 0, readByte);
        }

        lOutputStream.flush();
        }
    }

    /**
     * Copy a raw resource into the app's private files
     *
     * @param ressourceId
     * @param target
     * @throws IOException
     */
    private void copyFromPackage(int ressourceId, String target) throws IOException {
        // Opens the file in private mode inside the app files directory, replacing any existing
        // file with that name.
        try (FileOutputStream lOutputStream = mContext.openFileOutput(target, Context.MODE_PRIVATE);
             InputStream lInputStream = mContext.getResources().openRawResource(ressourceId)) {
        int readByte;
        byte[] buff = new byte[8048];
        while ((readByte = lInputStream.read(buff)) != -1) {
            lOutputStream.write(buff, 0, readByte);
        }
        lOutputStream.flush();
        }
    }

    /**
     * gsmIdle == true -> allow SIP calls
     * gsmIdle == false -> block SIP calls
     */
    public static synchronized void setGsmIdle(boolean gsmIdle) {
        // Does nothing before init or after destroy. Example: with max calls 3, blocking saves 3
        // and sets 0; unblocking restores 3 and clears the saved value.
        if (sInstance != null) {
            if (gsmIdle) {
                sInstance.allowSIPCalls();
            } else {
                sInstance.preventSIPCalls();
            }
        }
    }

    /**
     * A non-zero saved value means calls are already blocked; returning early keeps the original
     * limit from being overwritten by the 0 set earlier.
     */
    @DebugLog
    private synchronized void preventSIPCalls() {
        //disabling sip calls while GSM call running
        if (mSavedMaxCallWhileGsmIncall != 0) {
            Log.w(TAG, "SIP calls are already blocked due to GSM call running");
            return;
        }

        // The current limit is saved before it is set to 0 so allowSIPCalls can restore it
        // exactly.
        mSavedMaxCallWhileGsmIncall = mLinphoneCore.getMaxCalls();
        mLinphoneCore.setMaxCalls(0);
    }

    /**
     * A saved value of 0 means nothing is blocked, so there is nothing to restore.
     */
    @DebugLog
    private synchronized void allowSIPCalls() {
        //enabling sip calls (if not already done) when GSM call ends
        if (mSavedMaxCallWhileGsmIncall == 0) {
            Log.w(TAG, "SIP calls are already allowed as no GSM call known to be running");
            return;
        }

        // The saved value is cleared after restoring so the next preventSIPCalls records the limit
        // again.
        mLinphoneCore.setMaxCalls(mSavedMaxCallWhileGsmIncall);
        mSavedMaxCallWhileGsmIncall = 0;
    }

    /**
     * Creates the default proxy on first use, or edits the existing one in place, from the user
     * settings and the current token. Throws when settings are unavailable; returns null when the
     * token, the core or the proxy setting is missing.
     */
    @Nullable
    synchronized public LinphoneProxyConfig updateProxy() throws LinphoneCoreException {

        LinphoneProxyConfig lProxyConfig;

        User user = User.getShared(mContext);
        SettingsResponse settings = null;

        if (user != null) {
            settings = user.getSettings(mContext);
        } else {
            Log.d(TAG, "User is null can't get the settings");
        }

        // This check comes before the token and core checks, so a missing user surfaces as an
        // exception rather than a null return.
        if (settings == null) {
            throw new LinphoneCoreException("settings unavailable");
        }

        if (mVoipJWTToken == null) {
            Log.e(TAG, "token is null");
            return null;
        } else if (mLinphoneCore == null) {
            Log.e(TAG, "PhoneCore null in updateProxy");
            return null;
        }

        boolean avpfEnabled = settings.isAvpfEnabled();
        boolean iceEnabled = settings.isIceEnabled();
        String stunServer = settings.getStunServer();

        String _username = String.valueOf(user.getUserId());
        String displayName = _username;
        String lDomain = "sip-domain.example";

        String lVoipProxy = settings.getVoipProxy();
        if (lVoipProxy == null) {
            Log.e(TAG, "Proxy setting is null!");
            return null;
        }

        // Adds the sip: scheme when missing; for example, a setting of host:443 becomes
        // sip:host:443, and that value serves as both proxy and route.
        if (!lVoipProxy.startsWith("sip:")) {
            lVoipProxy = "sip:" + lVoipProxy;
        }

        // The display name is the quoted user id, and the SIP user part is the same id after the
        // %23 escape.
        String lIdentity = "\"" + displayName + "\" <sip:%23" + _username + "@" + lDomain + ">";

        // Whether the default proxy exists decides between building a new one and editing the
        // current one field by field.
        lProxyConfig = mLinphoneCore.getDefaultProxyConfig();

        if (lProxyConfig == null) {
            lProxyConfig = mLinphoneCore.createProxyConfig(lIdentity, lVoipProxy, null, REGISTER_ENABLED);
            lProxyConfig.setRoute(lVoipProxy);

            lProxyConfig.setIdentity(lIdentity);

            // Registrations are set to expire after 600 seconds; the edit branch brings any other
            // value back to 600.
            lProxyConfig.setExpires(600);

            // Enable AVPF
            lProxyConfig.enableAvpf(avpfEnabled);
            // Add the token to the custom header
            if (mVoipJWTToken != null && !mVoipJWTToken.isExpired()) {
                lProxyConfig.setCustomHeader("X-TextMe-Auth", mVoipJWTToken.getToken());
            }

            lProxyConfig.enableRegister(REGISTER_ENABLED);

            // We dont want to escape the + from the audio phone number
            lProxyConfig.setDialEscapePlus(false);

            // Setting the transaction ID given from the previous register request
            if (sTransactionId != null) {
                // The transaction id from the previous auth request goes into the contact URI;
                // registrationState clears it once registration succeeds.
                lProxyConfig.setContactUriParameters("tid=" + sTransactionId);
            } else {
                lProxyConfig.setContactUriParameters("");
            }

            // ICE is switched on only here, when a new proxy is created; the edit branch leaves
            // the firewall policy as it is.
            if (stunServer != null && stunServer.length() > 0 && iceEnabled) {
                mLinphoneCore.setStunServer(stunServer);
                mLinphoneCore.setFirewallPolicy(LinphoneCore.FirewallPolicy.UseIce);
            }

            // Added and then made the default, so the next updateProxy takes the edit branch.
            mLinphoneCore.addProxyConfig(lProxyConfig);
            mLinphoneCore.setDefaultProxyConfig(lProxyConfig);
        } else {
            // Each change below happens between edit and done, and a field is written only when it
            // differs, so an unchanged proxy is left as it is.
            lProxyConfig.edit();

            if (lProxyConfig.avpfEnabled() != avpfEnabled) {
                lProxyConfig.enableAvpf(avpfEnabled);
            }

            // The comparison ignores case, so a proxy that differs only in letter case is not
            // rewritten.
            if (!lVoipProxy.equalsIgnoreCase(lProxyConfig.getRoute())) {
                lProxyConfig.setRoute(lVoipProxy);
            }

            if (!lVoipProxy.equalsIgnoreCase(lProxyConfig.getProxy())) {
                lProxyConfig.setProxy(lVoipProxy);
            }

            if (!lIdentity.equalsIgnoreCase(lProxyConfig.getIdentity())) {
                lProxyConfig.setIdentity(lIdentity);
            }

            if (lProxyConfig.getExpires() != 600) {
                lProxyConfig.setExpires(600);
            }

            if (!lProxyConfig.registerEnabled()) {
                lProxyConfig.enableRegister(REGISTER_ENABLED);
            }

            if (lProxyConfig.getDialEscapePlus()) {
                lProxyConfig.setDialEscapePlus(false);
            }

            // The header is written again on every update while the token is unexpired; an expired
            // token leaves the old header in place.
            if (mVoipJWTToken != null && !mVoipJWTToken.isExpired()) {
                lProxyConfig.setCustomHeader("X-TextMe-Auth", mVoipJWTToken.getToken());
            }

            // Setting the transaction ID given from the previous register request
            if (sTransactionId != null) {
                lProxyConfig.setContactUriParameters("tid=" + sTransactionId);
            } else {
                lProxyConfig.setContactUriParameters("");
            }

            // Ends the edit started above.
            lProxyConfig.done();
        }

        return lProxyConfig;

    }

    /**
     * Starts the ringtone for mRingingCall unless the number it was called on is muted. An unknown
     * called number still rings, and mIsRinging is set only when ringing actually starts.
     */
    @DebugLog
    synchronized private void startRinging() {
        if (mDisableRinging) {
            routeAudioToSpeaker();
            return;
        }

        // On devices that need the Galaxy S audio hack, the audio mode is set to ringtone before
        // ringing.
        if (Hacks.needGalaxySAudioHack()) {
            mAudioManager.setMode(AudioManager.MODE_RINGTONE);
        }

        try {
            if (mRingingCall.getRemoteAddress() != null) {

                LinphoneAddress lLinphoneAddress = mRingingCall.getRemoteAddress();
                String phoneNumber = lLinphoneAddress.getUserName();

                if (PhoneNumber.isPhoneNumber(phoneNumber) && lLinphoneAddress.getDisplayName() != null && !PhoneNumber.isPhoneNumber(lLinphoneAddress.getDisplayName())) {
                    phoneNumber = lLinphoneAddress.getDisplayName();
                }
            }
        } catch (Exception e) {
            Log.e(TAG, "Error start ringing");
            e.printStackTrace();
        }

        // The called number comes from a custom header on the remote call params and is matched
        // exactly against the stored numbers.
        String calledNumber = getCalledNumber(mRingingCall);
        com.renrofen.textme3.data.local.entity.PhoneNumber number = Database.getShared(mContext).getPhoneNumberDao()
                .queryBuilder().where(PhoneNumberDao.Properties.Number.eq(calledNumber)).unique();

        // Ring unless the called number is muted
        if (number != null) {
            // A matching muted number leaves the call silent and mIsRinging false, so later state
            // changes will not try to stop ringing.
            if (!number.isMuted()) {
                RingtonesManager.getInstance(mContext).startRinging();
                mIsRinging = true;
            }
        } else {
            // Unknown called number: ring
            RingtonesManager.getInstance(mContext).startRinging();
            mIsRinging = true;
        }
    }

    /**
     * Returns null when the header is absent or empty; otherwise adds a plus sign in front, so a
     * header of 123 gives +123.
     */
    @DebugLog
    public String getCalledNumber(LinphoneCall call) {
        String number = call.getRemoteParams().getCustomHeader("X-Called_number");
        if (TextUtils.isEmpty(number)) {
            return null;
        } else {
            return "+" + number;
        }
    }

    /**
     * The flag is cleared before the ringtone is stopped.
     */
    @DebugLog
    synchronized private void stopRinging() {
        mIsRinging = false;

        RingtonesManager.getInstance(mContext).stopRinging();
    }

    /**
     * Asks for transient focus on the voice call stream. The flag is set only when focus is
     * granted, so a denied request is retried on the next call.
     */
    @DebugLog
    private void requestAudioFocus() {
        if (!mAudioFocused) {
            final int res = mAudioManager.requestAudioFocus(null, AudioManager.STREAM_VOICE_CALL,
                    AudioManager.AUDIOFOCUS_GAIN_TRANSIENT);
            Log.d(TAG, "Audio focus requested: " + (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "Granted" : "Denied"));
            if (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED) {
                mAudioFocused = true;
            }
        }
    }

    /**
     * On API levels below 15, it sets a software playback gain; example: max 7, current 5 and i =
     * 1 give level 6 and a gain of (6 − 7) × 4 = −4. On newer levels, it moves the system stream
     * one step, down for a negative i and up otherwise.
     */
    @DebugLog
    public void adjustVolume(int i) {
        // The computed level is clamped to 0..maxVolume before it is converted into the gain.
        if (Build.VERSION.SDK_INT < 15) {
            int oldVolume = mAudioManager.getStreamVolume(LINPHONE_VOLUME_STREAM);
            int maxVolume = mAudioManager.getStreamMaxVolume(LINPHONE_VOLUME_STREAM);

            int nextVolume = oldVolume + i;
            if (nextVolume > maxVolume) {
                nextVolume = maxVolume;
            }

            if (nextVolume < 0) {
                nextVolume = 0;
            }

            mLinphoneCore.setPlaybackGain((nextVolume - maxVolume) * DB_STEP);
        } else {
            mAudioManager.adjustStreamVolume(LINPHONE_VOLUME_STREAM,
                    i < 0 ? AudioManager.ADJUST_LOWER : AudioManager.ADJUST_RAISE,
                    0);
        }
    }

    /**
     * Text messages from SIP carry JSON whose "e" field holds an event; it is parsed and shown as
     * a notification for that conversation.
     */
    @Override
    @DebugLog
    public void messageReceived(LinphoneCore linphoneCore, LinphoneChatRoom linphoneChatRoom, LinphoneChatMessage linphoneChatMessage) {

        // Messages are sent from voip too
        if (linphoneChatMessage.getText() != null) {
            Log.d(TAG, linphoneChatMessage.getText());
            Gson gson = new Gson();
            // The text must be JSON that matches SIPIMData; other text makes Gson throw.
            SIPIMData data = gson.fromJson(linphoneChatMessage.getText(), SIPIMData.class);
            new PushNotification(mContext).notifyLastMessageInConversation(data.getEventResponse());
        }
    }

    /**
     * Besides saving the status text, it reacts to 401 or 407 auth failures on the default proxy
     * by refreshing the token and proxy. Example: five failures in a row trigger five refreshes; a
     * sixth does nothing until 60 s have passed since the last refresh.
     */
    @Override
    public void displayStatus(LinphoneCore linphoneCore, String message) {
        Log.i(TAG, " " + message);
        mLastLinphoneCoreStatusMessage = message;

        // On an authentication error, refresh the token and retry the proxy configuration
        if (linphoneCore.getDefaultProxyConfig() != null) {
            ErrorInfo errorInfo = linphoneCore.getDefaultProxyConfig().getErrorInfo();
            // 401 and 407 are the SIP codes that ask for credentials, which is why only those two
            // codes trigger a token refresh.
            if (errorInfo != null && (errorInfo.getProtocolCode() == 407 || errorInfo.getProtocolCode() == 401)) {

                // Reset the counter when the last attempt is older than 1 minute
                if (System.currentTimeMillis() - lastRegistrationAttempt > REGISTRATION_ATTEMPT_MAX_INTERVAL) {
                    // Once more than REGISTRATION_ATTEMPT_MAX_INTERVAL has passed since the last
                    // retry, a fresh set of five retries becomes available.
                    registrationAttempt = 0;
                }

                // After 5 times giving up
                if (registrationAttempt < 5) {
                    refreshTokenAndProxy(mContext);
                    // The counter and timestamp are updated after the asynchronous refresh starts,
                    // not when it finishes.
                    registrationAttempt++;
                    // Initializes the last attempt
                    lastRegistrationAttempt = System.currentTimeMillis();
                }
            }
        }
    }

    @Override
    public void globalState(LinphoneCore linphoneCore, LinphoneCore.GlobalState globalState, String message) {
        Log.i(TAG, "new state [" + globalState + "]");
    }

    @Override
    public void authInfoRequested(LinphoneCore linphoneCore, String realm, String username, String Domain) {
        Log.d(TAG, username);
    }

    /**
     * Stores the newest state; a successful registration clears the retry limit and the
     * transaction id, so the next proxy update sends no tid.
     */
    @Override
    public void registrationState(LinphoneCore linphoneCore, LinphoneProxyConfig proxy, LinphoneCore.RegistrationState state, String smessage) {
        Log.i(TAG, "new state [" + state + "]");
        mCurrentRegistrationState = state;

        if (mCurrentRegistrationState == LinphoneCore.RegistrationState.RegistrationFailed) {
        }

        if (mCurrentRegistrationState == LinphoneCore.RegistrationState.RegistrationOk) {
            registrationAttempt = 0;
            lastRegistrationAttempt = 0;
            // Reset the transaction id
            sTransactionId = null;
        }
    }

    /**
     * The core's call callback, which forwards everything to the public handler.
     */
    @Override
    public void callState(LinphoneCore lc, LinphoneCall call, LinphoneCall.State cstate, String message) {
        Log.d(TAG, "callState");
        onLinphoneCallStateChanged(lc, call, cstate, message);
    }

    /**
     * Handles ringing first, then runs the handler for the new state. An incoming call that
     * replaces another call is ignored entirely.
     */
    @DebugLog
    public void onLinphoneCallStateChanged(LinphoneCore lc, LinphoneCall call, LinphoneCall.State state, String message) {
        Log.d(TAG, "onLinphoneCallStateChanged");
        // The replacing-call check only runs for IncomingReceived because of the short-circuit &&.
        if (state == LinphoneCall.State.IncomingReceived && onLinphoneCallStateIncomingReceived(lc, call)) {
            return;
        }

        if (state == LinphoneCall.State.IncomingReceived || (state == LinphoneCall.State.CallIncomingEarlyMedia)) {
            // Rings only when this is the only call; a second incoming call during an active call
            // gets no ringtone.
            if (mLinphoneCore.getCallsNb() == 1) {
                BluetoothManager.getInstance().disableBluetoothSCO();

                mRingingCall = call;
                requestAudioFocus();
                startRinging();
            }
        } else if (call == mRingingCall && mIsRinging) {
            // Any state other than incoming for the ringing call, such as connected or ended,
            // stops the ringtone.
            stopRinging();
        }

        // Connected also counts as leaving the incoming state, so the ringtone has already been
        // stopped above before this handler runs.
        if (state == LinphoneCall.State.Connected) {
            onLinphoneCallStateConnected();
        } else if (state == LinphoneCall.State.OutgoingEarlyMedia) {
            onLinphoneCallStateOutgoingEarlyMedia();
        } else if (state == LinphoneCall.State.CallReleased || state == LinphoneCall.State.Error) {
            onLinphoneCallStateCallReleased(call);
        } else if (state == LinphoneCall.State.CallEnd) {
            onLinphoneCallStateCallEnd(call);
        } else if (state == LinphoneCall.State.StreamsRunning) {
            onLinphoneCallStateStreamsRunning(call);
        }
    }

    /**
     * @return true if the incoming call is not the current call and replaces another call
     */
    @DebugLog
    private boolean onLinphoneCallStateIncomingReceived(LinphoneCore lc, LinphoneCall call) {
        Log.d(TAG, "onLinphoneCallStateIncomingReceived");
        // True for an incoming call that is not the current call and replaces an earlier one; such
        // calls get no ringing or handling.
        return !call.equals(lc.getCurrentCall()) && call.getReplacedCall() != null;
    }

    /**
     * Audio focus and in-call mode are applied only for the first call, so a second call does not
     * reset audio that is already set up.
     */
    @DebugLog
    private void onLinphoneCallStateConnected() {
        Log.d(TAG, "onLinphoneCallStateConnected");
        // Only do for the first call
        if (mLinphoneCore.getCallsNb() == 1) {
            requestAudioFocus();
            Compatibility.setAudioManagerInCallMode(mAudioManager);
        }

        // On devices needing soft volume, adjustVolume(0) reapplies the current level through the
        // volume path.
        if (Hacks.needSoftvolume()) {
            Log.w(TAG, "Using soft volume audio hack");
            adjustVolume(0); // Synchronize
        }
    }

    /**
     * In-call audio mode is entered as soon as the callee's early media starts, so ringback plays
     * on the voice path.
     */
    @DebugLog
    private void onLinphoneCallStateOutgoingEarlyMedia() {
        Compatibility.setAudioManagerInCallMode(mAudioManager);
    }

    /**
     * Runs for both release and error. Only after the last call does it give up focus, and it
     * resets the audio mode and earpiece only if no cellular call is active.
     */
    @DebugLog
    private void onLinphoneCallStateCallReleased(LinphoneCall call) {
        if (mLinphoneCore.getCallsNb() == 0) {
            if (mAudioFocused) {
                int res = mAudioManager.abandonAudioFocus(null);
                Log.d(TAG, "Audio focus released a bit later: " + (res == AudioManager.AUDIOFOCUS_REQUEST_GRANTED ? "Granted" : "Denied"));
                mAudioFocused = false;
            }
            TelephonyManager tm = (TelephonyManager) mContext.getSystemService(Context.TELEPHONY_SERVICE);
            // With a cellular call active, the audio mode is left unchanged so that call keeps its
            // audio.
            if (tm.getCallState() == TelephonyManager.CALL_STATE_IDLE) {
                Log.d(TAG, "---AudioManager: back to MODE_NORMAL");
                mAudioManager.setMode(AudioManager.MODE_NORMAL);

                // Get back to the normal way. restore the earpiece
                Log.d(TAG, "All call terminated, routing back to earpiece");
                routeAudioToReceiver();
            }
        }
    }

    /**
     * Only the end of the last call releases the CPU wake lock and posts CallEndEvent on the
     * activity bus.
     */
    @DebugLog
    private void onLinphoneCallStateCallEnd(LinphoneCall call) {
        if (mLinphoneCore.getCallsNb() == 0) {
            if (mIncallWakeLock != null && mIncallWakeLock.isHeld()) {
                mIncallWakeLock.release();
                mIncallWakeLock = null;
                Log.i(TAG, "Last call ended: releasing incall (CPU only) wake lock");
            } else {
                Log.i(TAG, "Last call ended: no incall (CPU only) wake lock were held");
            }

            // Posted whether or not a wake lock was held.
            TextMeUp.getActivityBus().post(new CallEndEvent());
        }
    }

    /**
     * When media starts, audio goes to a Bluetooth headset if one is available, and a partial wake
     * lock keeps the CPU running for the call.
     */
    @DebugLog
    private void onLinphoneCallStateStreamsRunning(LinphoneCall call) {
        Log.d(TAG, "onLinphoneCallSTateStreamsRunning");
        if (BluetoothManager.getInstance().isBluetoothHeadsetAvailable()) {
            BluetoothManager.getInstance().routeAudioToBluetooth();
            // The route is applied a second time 500 ms later through the handler.
            mHandler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    BluetoothManager.getInstance().routeAudioToBluetooth();
                }
            }, 500);
        }

        // Created lazily and reused; onLinphoneCallStateCallEnd releases it and sets it to null,
        // so each new call creates a fresh one.
        if (mIncallWakeLock == null) {
            mIncallWakeLock = mPowerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "incall");
        }

        if (!mIncallWakeLock.isHeld()) {
            Log.i(TAG, "New call active : acquiring incall (CPU only) wake lock");
            mIncallWakeLock.acquire();
        } else {
            Log.i(TAG, "New call active while incall (CPU only) wake lock already active");
        }
    }

    /**
     * Puts the system audio into in-call mode; acceptCallIfIncomingPending calls it for devices
     * that need the Galaxy S hack.
     */
    public void setAudioModeIncallForGalaxyS() {
        mAudioManager.setMode(AudioManager.MODE_IN_CALL);
    }

    /**
     * Accepts the pending incoming call and turns on video when the caller offers it. Returns
     * false when nothing is pending or when the accept fails; the failure is logged.
     */
    @DebugLog
    public boolean acceptCallIfIncomingPending() throws LinphoneCoreException {
        if (mLinphoneCore.isInComingInvitePending()) {
            LinphoneCall call = mLinphoneCore.getCurrentCall();

            try {
                // A failure from the device audio hack is ignored so it cannot block answering.
                if (Hacks.needGalaxySAudioHack()) {
                    setAudioModeIncallForGalaxyS();
                }
            } catch (Exception e) { /* ignored */ }

            try {
                boolean isEnabled = call.getRemoteParams().getVideoEnabled();
                LinphoneCallParams params = call.getCurrentParamsCopy();

                // Video is added only when the remote side offers it and the local params lack it;
                // the audio bandwidth is set to 0 in that case.
                if (isEnabled && !params.getVideoEnabled()) {
                    params.setVideoEnabled(true);
                    params.setAudioBandwidth(0);
                }

                mLinphoneCore.acceptCallWithParams(call, params);
                return true;
            } catch (LinphoneCoreException e) {
                Log.i(TAG, "Accept call failed " + e);
            }
        }
        return false;
    }

    /**
     * Ends the current call when an incoming invite is pending; returns false and does nothing
     * otherwise.
     */
    @DebugLog
    public boolean rejectCallIfIncomingPending() throws LinphoneCoreException {
        if (mLinphoneCore.isInComingInvitePending()) {
            mLinphoneCore.terminateCall(mLinphoneCore.getCurrentCall());
            return true;
        }
        return false;
    }

    @Override
    public void ecCalibrationStatus(LinphoneCore lc, LinphoneCore.EcCalibratorStatus status, int delay_ms, Object data) {
    }

    @Override
    public void friendListCreated(LinphoneCore lc, LinphoneFriendList list) {
    }

    @Override
    public void friendListRemoved(LinphoneCore lc, LinphoneFriendList list) {
    }

    /**
     * Updates the transaction id given by the auth request
     *
     * @param transactionId
     */
    public static void setTransactionId(String transactionId) {
        // Stored statically so it survives re-init; updateProxy reads it, and a successful
        // registration clears it.
        PhoneManager.sTransactionId = transactionId;
    }

    private String getString(int key) {
        return mContext.getResources().getString(key);
    }

    private boolean getPrefBoolean(int key, boolean value) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(mContext.getResources().getString(key), value);
    }

    private boolean getPrefBoolean(String key, boolean value) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getBoolean(key, value);
    }

    private String getPrefString(int key, String value) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(mContext.getResources().getString(key), value);
    }

    private int getPrefInt(int key, int value) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getInt(mContext.getResources().getString(key), value);
    }

    /**
     * The default is itself a string resource, looked up before the preference is read.
     */
    private String getPrefString(int key, int value) {
        return PreferenceManager.getDefaultSharedPreferences(mContext).getString(mContext.getResources().getString(key), mContext.getResources().getString(value));
    }

    /**
     * Turns the address text into a SIP address and places the call through CallManager. Null
     * text, text the core cannot parse, or the user's own address ends the call attempt with no
     * invite.
     */
    @DebugLog
    public void newOutgoingCall(AddressType address, boolean startWithVideo, String displayNumber) {
        CharSequence charSequenceAddress = address.getText();

        if (charSequenceAddress != null) {
            String to = charSequenceAddress.toString();
            LinphoneAddress lAddress;

            try {
                lAddress = mLinphoneCore.interpretUrl(to);
                // Calling one's own URI returns silently, without logging or an error.
                if (mLinphoneCore.isMyself(lAddress.asStringUriOnly())) {
                    return;
                }
            } catch (LinphoneCoreException e) {
                Log.e(TAG, "Unable to interpret Url : LinphoneCoreException -> " + e);
                e.printStackTrace();
                return;
            }

            lAddress.setDisplayName(address.getDisplayedName());

            try {
                // Video is requested only when the device can do video and the caller asked for
                // it; isVideoEnabled is always true.
                if (Version.isVideoCapable()) {
                    CallManager.getInstance(mContext).inviteAddress(lAddress, isVideoEnabled() && startWithVideo, displayNumber);
                } else {
                    CallManager.getInstance(mContext).inviteAddress(lAddress, false, displayNumber);
                }
            } catch (LinphoneCoreException e) {
                Log.e(TAG, "Unable to invite Address : LinphoneCoreException -> " + e);
                e.printStackTrace();
            }
        } else {
            Log.e(TAG, "Address is null in AddressType -> " + address);
        }
    }

    /**
     * Minimal text holder whose text is the number or URI to dial and whose displayed name becomes
     * the SIP display name.
     */
    public interface AddressType {
        void setText(CharSequence s);

        void setDisplayedName(String s);

        CharSequence getText();

        String getDisplayedName();
    }

    public JWTToken getVoipToken() {
        return mVoipJWTToken;
    }

    /**
     * @return true if a call is terminated, false if not
     */
    public boolean terminateCall() {
        // Ends only the current call; paused or other calls are left as they are.
        if (mLinphoneCore.isIncall()) {
            Log.d(TAG, "Terminating current call");
            mLinphoneCore.terminateCall(mLinphoneCore.getCurrentCall());
            return true;
        } else {
            Log.d(TAG, "No call to terminate");
            return false;
        }
    }

    /**
     * Returns false when the core is absent instead of throwing.
     */
    public boolean isInCall() {
        return mLinphoneCore != null ? mLinphoneCore.isIncall() : false;
    }

    /**
     * Requires a current call: the camera is enabled on it first so the reinvite sent through
     * CallManager includes video.
     */
    public void addVideo(Context context) {
        mLinphoneCore.getCurrentCall().enableCamera(true);
        CallManager.getInstance(context).reinviteWithVideo();
    }

    /**
     * Gson target for incoming SIP text messages; only the "e" key is read.
     */
    private class SIPIMData {

        @SerializedName("e")
        EventResponse eventResponse;

        public EventResponse getEventResponse() {
            return eventResponse;
        }
    }

}
