/*
 * Hosts a video surface and forwards playback commands to a VideoPlayer, tracking surface and
 * completion state so playback can resume after the surface is torn down and rebuilt. Construction
 * inflates a layout, places a fresh SurfaceView in its container and creates the player with this
 * view as its listener. Callers then call initVFPData to store the URL, and only after that will
 * playVideo play. The SurfaceCallback inner class and the listener callbacks share the
 * awaitingStart, paused and completed flags with onResume, which together decide whether to resume
 * the prepared player or restart from position 0. When DexBridge reports the SDK disabled, each
 * public entry point returns early, with 0 or false where a value is due; otherwise it brackets
 * its work with StartTimeStats start and stop calls.
 */
package com.nativex.msdk.playercommon;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;
import android.widget.LinearLayout;

import com.nativex.msdk.base.utils.LogUtil;
import com.nativex.msdk.base.utils.ResourceUtil;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;

/**
 * Video player view. Every entry point is logged, skipped while the SafeDK switch
 * for the NativeX SDK is off, and timed otherwise.
 */
public class PlayerView extends LinearLayout implements PlayerListener {
    public static final String TAG = "PlayerView";
    /**
     * Created at the end of init. It stays null when the SDK is disabled at construction or when
     * init throws before reaching it, which is why most methods null-check it.
     */
    private VideoPlayer player;
    /**
     * Holder of the current SurfaceView. It is replaced on each addSurfaceView and again when
     * surfaceCreated delivers a holder.
     */
    private SurfaceHolder surfaceHolder;
    /**
     * Parent of the SurfaceView, found in the inflated layout. removeSurface empties it and
     * addSurfaceView refills it.
     */
    private LinearLayout surfaceContainer;
    /**
     * Loading indicator from the layout, handed to the player in initVFPData.
     */
    private LinearLayout loadingLayout;

    /**
     * Set only by initVFPData after a non-empty check, and read by playVideo.
     */
    private String playUrl;

    /**
     * Gate for playVideo. It is false until initVFPData succeeds and is never reset to false
     * afterwards in this class.
     */
    private boolean vfpReady ;
    /**
     * True until the first surfaceCreated, so onResume cannot start playback before a surface
     * exists. Nothing here sets it back to true.
     */
    private boolean awaitingStart =true;
    /**
     * Set when the surface is destroyed and cleared at the end of the next surfaceChanged, which
     * resumes playback only while it is set.
     */
    private boolean paused;
    /**
     * Set by onPlayCompleted and never cleared after construction, so neither onResume nor
     * surfaceChanged restarts a finished video.
     */
    private boolean completed;


    /**
     * Delegates to the private overload, whose startMeasureIfSDKEnabled call opens the timing that
     * the stopMeasure below closes, so the measured span covers the delegated body.
     */
    public PlayerView(Context paramContext) {
        this(paramContext, StartTimeStats.getInstance());
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;-><init>(Landroid/content/Context;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;-><init>(Landroid/content/Context;)V");
    }

    /**
     * Same as the one-argument constructor, for inflation from XML with attributes.
     */
    public PlayerView(Context paramContext, AttributeSet paramAttributeSet) {
        this(paramContext, paramAttributeSet, StartTimeStats.getInstance());
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
    }

    /**
     * The StartTimeStats parameter gives this overload a signature distinct from the public
     * (Context) constructor. When the SDK is disabled it returns before init, leaving the view
     * empty and player null.
     */
    private PlayerView(Context paramContext, StartTimeStats startTimeStats) {
        super(paramContext);
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;-><init>(Landroid/content/Context;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.nativex|Lcom/nativex/msdk/playercommon/PlayerView;-><init>(Landroid/content/Context;)V")) {
            return;
        }
        vfpReady =false;
        paused = false;
        completed = false;
        init();

    }

    /**
     * Attribute-set counterpart of the private constructor above, with the same early return when
     * the SDK is disabled.
     */
    private PlayerView(Context paramContext, AttributeSet paramAttributeSet, StartTimeStats startTimeStats) {
        super(paramContext, paramAttributeSet);
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V");
        if (!DexBridge.startMeasureIfSDKEnabled("com.nativex|Lcom/nativex/msdk/playercommon/PlayerView;-><init>(Landroid/content/Context;Landroid/util/AttributeSet;)V")) {
            return;
        }
        vfpReady =false;
        paused = false;
        completed = false;
        init();

    }

    /**
     * Builds the view tree and then the player. The surface is added before the player exists.
     * This works because SurfaceHolder callbacks arrive only once the view is attached to a
     * window, after construction, by which time player is set.
     */
    private void init() {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->a()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->a()V");
        try {
            // The layout and ids are looked up by name at run time through ResourceUtil rather
            // than through generated resource constants.
            View localView = LayoutInflater.from(getContext()).
                    inflate(ResourceUtil.getInstance(getContext()).getLayout("nativex_playercommon_player_view"), null);
            if (localView != null)
            {
                surfaceContainer = (LinearLayout)localView.findViewById(ResourceUtil.
                        getInstance(getContext()).getId("nativex_playercommon_ll_sur_container"));
                loadingLayout = (LinearLayout)localView.findViewById(ResourceUtil.getInstance(getContext()).getId("nativex_playercommon_ll_loading"));
                // Must run after surfaceContainer is found, since addSurfaceView adds into it.
                addSurfaceView();
                // -1 for both width and height is MATCH_PARENT, so the inflated layout fills this
                // view.
                if (localView != null)
                    addView(localView, -1, -1);
            }


            // Registering this view as listener is what lets onPlayCompleted set the completed
            // flag that guards the resume paths.
            player = new VideoPlayer();
            player.setListener(this);


        } catch (Exception localException) {
            // Any failure above is only printed. If it happens before player is assigned, player
            // stays null and playVideo later logs and returns.
            localException.printStackTrace();
        }
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->a()V");

    }

    /**
     * Creates a new SurfaceView with its own callback and puts it in surfaceContainer. It runs
     * from init and can run again after removeSurface to rebuild the surface; the resulting
     * surfaceCreated and surfaceChanged then resume a paused video.
     */
    public void addSurfaceView() {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->addSurfaceView()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->addSurfaceView()V");

        try {
            LogUtil.d(TAG,"addSurfaceView");
            SurfaceView localSurfaceView = new SurfaceView(getContext());
            surfaceHolder = localSurfaceView.getHolder();
            surfaceHolder.setType(3);
            // Keeps the screen on while this surface is shown, so the display timeout does not
            // interrupt playback.
            surfaceHolder.setKeepScreenOn(true);
            surfaceHolder.addCallback(new SurfaceCallback());
            if (localSurfaceView != null)
                surfaceContainer.addView(localSurfaceView, -1, -1);

        } catch (Exception localException) {
            localException.printStackTrace();
        }
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->addSurfaceView()V");

    }

    /**
     * Removing the SurfaceView from the window destroys its surface. surfaceDestroyed then marks
     * the view paused and pauses the player, and a later addSurfaceView resumes from there.
     */
    public void removeSurface()  {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->removeSurface()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->removeSurface()V");

        try {
            LogUtil.d(TAG,"removeSurface");

               surfaceContainer.removeAllViews();

        } catch (Exception localException) {
            localException.printStackTrace();
        }
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->removeSurface()V");

    }

    /**
     * Must be called before playVideo. For a null or zero-length playUrl it returns false and
     * leaves vfpReady unchanged. Otherwise it stores the URL, passes vifpdata, the loading layout
     * and the given listener to the player, and returns true.
     */
    public boolean initVFPData(String playUrl, String vifpdata,PlayerListener paramb) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->initVFPData(Ljava/lang/String;Ljava/lang/String;Lcom/nativex/msdk/playercommon/b;)Z");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return false;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex",
                "Lcom/nativex/msdk/playercommon/PlayerView;->initVFPData(Ljava/lang/String;Ljava/lang/String;Lcom/nativex/msdk/playercommon/b;)Z");

        // TextUtils.isEmpty covers both null and zero length. The early return closes the timing
        // before leaving.
        if (TextUtils.isEmpty(playUrl)) {
            LogUtil.d(TAG,"playUrl==null");
            instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->initVFPData(Ljava/lang/String;Ljava/lang/String;Lcom/nativex/msdk/playercommon/b;)Z");
            return false;
        }
        this.playUrl = playUrl;
        player.initVFPData(vifpdata, loadingLayout,paramb);
        vfpReady =true;
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->initVFPData(Ljava/lang/String;Ljava/lang/String;Lcom/nativex/msdk/playercommon/b;)Z");
        return true;
    }

    /**
     * Plays the stored URL from seekto. When the player is not yet prepared, onResume and
     * surfaceChanged call this with 0, so playback restarts from the beginning rather than from
     * the last position.
     */
    public void playVideo(int seekto) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->playVideo(I)V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->playVideo(I)V");
        // A local copy, so the null check and the play call use the same reference.
        VideoPlayer player = this.player;
        if (player == null) {
            LogUtil.d(TAG,"player init error 播放失败");
            instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->playVideo(I)V");
            return;
        }
        // Refuses to play until initVFPData has accepted a URL.
        if (!vfpReady){
            LogUtil.d(TAG,"vfp init failed 播放失败");
            instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->playVideo(I)V");
            return;
        }
        player.play(this.playUrl, seekto);
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->playVideo(I)V");

    }

    /**
     * Pauses playback, then tells the player it is in the background. onResume reverses the
     * foreground flag.
     */
    public void onPause(){
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->onPause()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->onPause()V");
        try {
            // pause() does its own SDK check and timing, so its measure nests inside this one.
            pause();
            if (player!=null){
                player.setForeground(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->onPause()V");
    }

    /**
     * pause play
     */
    public void pause() {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->pause()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->pause()V");
        try {
            // Unlike surfaceDestroyed, this does not set paused, so onResume may restart playback
            // after an explicit pause as long as the surface survived.
            if (player != null) {
                player.pause();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->pause()V");

    }

    /**
     * start play video
     */
    public void start() {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->start()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->start()V");

        try {
            // Resumes the prepared player in place. onResume and surfaceChanged prefer this over
            // playVideo(0) when player.isPrepared() is true.
            if (player != null) {
                player.start();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->start()V");

    }

    /**
     * start play video
     */
    public void start(int paramInt) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->start(I)V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->start(I)V");
        try {
            // Passes paramInt through unchanged to the player's start(int) overload.
            if (this.player != null) {
                this.player.start(paramInt);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->start(I)V");
    }

    /**
     * open the video sound
     */
    public void openSound() {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->openSound()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->openSound()V");
        // Does nothing when the player was never created; the same holds for closeSound.
        if (this.player != null)
            this.player.openSound();
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->openSound()V");
    }

    /**
     * close the video sound
     */
    public void closeSound() {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->closeSound()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->closeSound()V");
        if (this.player != null)
            this.player.closeSound();
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->closeSound()V");
    }

    /**
     * Marks the player foreground, then resumes only when a surface has been created, it was not
     * destroyed in the meantime and the video has not completed. Example: after onPause at 4000 ms
     * with the surface intact and the player prepared, start() continues from 4000 ms; if the
     * player was not prepared, playVideo(0) starts over. If the surface was destroyed, paused is
     * true and surfaceChanged handles resumption instead.
     */
    public void onResume(){
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->onResume()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->onResume()V");
        try {
            player.setForeground(true);
            if (player!=null&& !awaitingStart&&!paused&&!completed) {
                LogUtil.d(TAG,"onresume========");
                if (player.isPrepared()){
                    start();
                }else {
                    playVideo(0);
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->onResume()V");
    }


    public void release(){
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->release()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->release()V");
        try {
            // Throwable is caught here, wider than the Exception caught elsewhere, so even errors
            // thrown by the player's release are only printed. No flags are reset.
            if (player!=null) {
                player.release();
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->release()V");
    }

    /**
     * get the played position
     */
    public int getCurPosition() {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->getCurPosition()I");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return 0;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->getCurPosition()I");
        // Stays 0 when the player is missing or throws, the same value returned while the SDK is
        // disabled, so callers cannot tell these cases from a real position of 0.
        int position = 0;
        try {
            if (player != null) {
                position = player.getCurPosition();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->getCurPosition()I");
        return position;
    }

    /**
     * set the buffering parameter of the player
     * @param cacheNum
     */
    public void initBufferIngParam(int cacheNum){
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->initBufferIngParam(I)V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->initBufferIngParam(I)V");
        // cacheNum is forwarded unchanged. With no player it is dropped, not stored for later.
        if (this.player != null)
            this.player.initBufferIngParam(cacheNum);
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->initBufferIngParam(I)V");
    }

    /**
     * Ties the SurfaceView's lifecycle to playback: it binds the player to a new surface, pauses
     * when the surface goes away and resumes when a rebuilt surface reports its size. Its methods
     * read and write the outer paused and awaitingStart flags and are not SDK-gated or timed
     * themselves, though the start and playVideo calls they make are.
     */
    private final class SurfaceCallback implements SurfaceHolder.Callback {

        private SurfaceCallback() {

        }

        /**
         * Binds the player to the new holder. It clears awaitingStart even when the player is
         * null, so onResume may act once any surface exists.
         */
        @Override
        public final void surfaceCreated(SurfaceHolder paramSurfaceHolder) {
            try {
                LogUtil.d(TAG,"surfaceCreated");
                if (player != null && paramSurfaceHolder != null) {
                    surfaceHolder = paramSurfaceHolder;
                    player.setDisplay(paramSurfaceHolder);

                }
                awaitingStart=false;
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }

        /**
         * The system calls this after every surfaceCreated, so a surface rebuilt after
         * surfaceDestroyed resumes here, but only while paused is set and the video is not
         * complete. On the first surface paused is false, so nothing plays until the caller calls
         * playVideo.
         */
        @Override
        public final void surfaceChanged(SurfaceHolder paramSurfaceHolder, int paramInt1,
                                         int paramInt2, int paramInt3) {
            try {
                LogUtil.d(TAG,"surfaceChanged");
                if (paused&&!completed) {
                    if (player.isPrepared()){
                        LogUtil.d(TAG,"surfaceChanged  start====");
                        start();
                    }else {
                        LogUtil.d(TAG,"surfaceChanged  PLAY====");
                        playVideo(0);
                    }

                }
                // Cleared on every call, whether or not playback resumed, so later size changes do
                // not restart playback.
                paused = false;
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }

        /**
         * Sets paused before pausing so the next surfaceChanged knows to resume. It calls
         * player.pause() directly, bypassing the outer pause() and its SDK check.
         */
        @Override
        public final void surfaceDestroyed(SurfaceHolder paramSurfaceHolder) {
            try {
                LogUtil.d(TAG,"surfaceDestroyed ");
                paused = true;
                player.pause();
            } catch (Exception localException) {
                localException.printStackTrace();
            }
        }

    }

    /**
     * With the SDK disabled the view measures to 0 by 0 and takes no space in its parent.
     */
    @Override
    protected void onMeasure(int paramInt1, int paramInt2) {
        if (DexBridge.isSDKEnabled("com.nativex")) {
        super.onMeasure(paramInt1, paramInt2);
        } else {
            setMeasuredDimension(0, 0);
        }
    }


    /**
     * Only logs the value received, labelled as the total duration.
     */
    @Override
    public void onPlayStarted(int paramInt) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->onPlayStarted(I)V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->onPlayStarted(I)V");

        LogUtil.d(TAG,"onPlayStarted allDuration:"+paramInt);
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->onPlayStarted(I)V");
    }

    /**
     * The progress values are ignored; only the timing bracket runs.
     */
    @Override
    public void onPlayProgress(int paramInt1, int paramInt2) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->onPlayProgress(II)V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->onPlayProgress(II)V");
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->onPlayProgress(II)V");

    }

    /**
     * Sets completed, which stops onResume and surfaceChanged from restarting playback for the
     * rest of this view's life.
     */
    @Override
    public void onPlayCompleted() {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->onPlayCompleted()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->onPlayCompleted()V");

        try {
            LogUtil.d(TAG,"=========onPlayCompleted");
            completed =true;
        } catch (Exception localException) {
            localException.printStackTrace();
        }
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->onPlayCompleted()V");

    }

    /**
     * Errors are only logged. No flag changes, so the resume paths may still try to play.
     */
    @Override
    public void onPlayError(String errorStr) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->onPlayError(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex",
                "Lcom/nativex/msdk/playercommon/PlayerView;->onPlayError(Ljava/lang/String;)V");

        LogUtil.d(TAG,"errorStr:"+errorStr);
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->onPlayError(Ljava/lang/String;)V");
    }

    /**
     * Only logs a fixed message; errorStr does not appear in it.
     */
    @Override
    public void onPlaySetDataSourceError(String errorStr) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->onPlaySetDataSourceError(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex",
                "Lcom/nativex/msdk/playercommon/PlayerView;->onPlaySetDataSourceError(Ljava/lang/String;)V");

        LogUtil.d(TAG,"onPlaySetDataSourceError");
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->onPlaySetDataSourceError(Ljava/lang/String;)V");
    }

    /**
     * Buffering start and end events get no handling here beyond timing.
     */
    @Override
    public void OnBufferingStar(String s) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->OnBufferingStar(Ljava/lang/String;)V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex",
                "Lcom/nativex/msdk/playercommon/PlayerView;->OnBufferingStar(Ljava/lang/String;)V");
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->OnBufferingStar(Ljava/lang/String;)V");

    }

    @Override
    public void OnBufferingEnd() {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/playercommon/PlayerView;->OnBufferingEnd()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            return;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("com.nativex", "Lcom/nativex/msdk/playercommon/PlayerView;->OnBufferingEnd()V");
        instance.stopMeasure("Lcom/nativex/msdk/playercommon/PlayerView;->OnBufferingEnd()V");

    }
}
