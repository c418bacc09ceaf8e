/*
 * Plays one reward video for an ad unit in full screen, then shows an end card: a remote HTML page
 * in a web view once that page reports ready, otherwise a card laid out in code. Creation reads
 * the unit, user and reward extras, then looks up the unit's download task, campaign, reward
 * setting and listener, and draws once by probability whether this showing grants a reward. Player
 * callbacks drive everything after that. Progress ticks update the countdown, fire impression and
 * tracking URLs at set positions, mark a valid view at 80% and send the add-reward request, while
 * completion or an error switches to the end card. Close actions, back once the video page is
 * hidden, and destruction all end in finishPlaying, which tells the listener whether the reward
 * was earned and sends a playback report that shares a one-shot flag with the progress-based
 * report.
 */
package com.nativex.msdk.reward.player;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nativex.msdk.base.net.image.ImageLoadListener;
import com.nativex.msdk.base.net.image.ImageLoader;
import com.nativex.msdk.base.net.request.RequestParams;
import com.nativex.msdk.base.net.report.ImpressionSender;
import com.nativex.msdk.base.net.report.callback.ResultListener;
import com.nativex.msdk.base.context.SdkContextProvider;
import com.nativex.msdk.base.db.CampaignDbManager;
import com.nativex.msdk.base.db.DatabaseProvider;
import com.nativex.msdk.base.db.EventReporter;
import com.nativex.msdk.base.db.RequestStore;
import com.nativex.msdk.base.db.VideoUrlStore;
import com.nativex.msdk.base.entity.CampaignEx;
import com.nativex.msdk.base.entity.FailedRequest;
import com.nativex.msdk.base.utils.BitmapUtils;
import com.nativex.msdk.base.utils.DensityUtil;
import com.nativex.msdk.base.utils.EncodeUtil;
import com.nativex.msdk.base.utils.LogUtil;
import com.nativex.msdk.base.utils.ResourceHelper;
import com.nativex.msdk.base.utils.SystemUtil;
import com.nativex.msdk.click.ClickHandler;
import com.nativex.msdk.mvjscommon.windvane.WebViewListener;
import com.nativex.msdk.mvjscommon.windvane.WindVaneUtil;
import com.nativex.msdk.mvjscommon.windvane.WindVaneWebView;
import com.nativex.msdk.out.Campaign;
import com.nativex.msdk.out.Frame;
import com.nativex.msdk.out.MvNativeHandler;
import com.nativex.msdk.playercommon.PlayerListener;
import com.nativex.msdk.playercommon.PlayerView;
import com.nativex.msdk.reward.listener.RewardListener;
import com.nativex.msdk.reward.cache.RewardCache;
import com.nativex.msdk.reward.model.RewardInfo;
import com.nativex.msdk.reward.report.EventSender;
import com.nativex.msdk.reward.request.AddRewardRequest;
import com.nativex.msdk.reward.setting.RewardSetting;
import com.nativex.msdk.reward.setting.RewardSettingCache;
import com.nativex.msdk.reward.setting.RewardSettingManager;
import com.nativex.msdk.reward.view.SoundImageView;
import com.nativex.msdk.reward.view.StarLevelView;
import com.nativex.msdk.videocommon.cache.AdCacheManager;
import com.nativex.msdk.videocommon.report.ReportEvent;
import com.nativex.msdk.videocommon.download.DownloadManager;
import com.nativex.msdk.videocommon.download.DownloadTask;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.analytics.brandsafety.DetectTouchUtils;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.internal.partials.LocationBridge;
import com.safedk.android.internal.partials.NativeXFilesBridge;
import com.safedk.android.internal.partials.NativeXNetworkBridge;
import com.safedk.android.internal.partials.NativeXThreadBridge;
import com.safedk.android.utils.Logger;

import java.io.File;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class MVRewardVideoActivity extends Activity
        implements PlayerListener
{
    /**
     * Intent and bundle key names. The code below reads the same keys as string literals
     * ("orientation", "exit_play_progress", "unitId", "userId", "reward"), so renaming a key here
     * also means changing those literals.
     */
    public static final String ORIENTATION = "orientation";
    public static final String BUNDLE_PLAY_PROGRESS = "exit_play_progress";
    public static final String INTENT_UNITID = "unitId";
    public static final String INTENT_USERID = "userId";
    public static final String INTENT_REWARD = "reward";
    /**
     * 页面销毁时的状态
     */
    private int destroyStatus;
    /**
     * Values stored under "destroy_status" by onSaveInstanceState and read back in onCreate. 1
     * means the video page was visible and playback resumes from the saved position; 2 means only
     * the close layout is rebuilt. A fresh start leaves destroyStatus at 0, and the
     * only-impression check in onPlayProgress requires that.
     */
    public static final int DESTORY_VIEW_PAGE = 1;
    public static final int DESTORY_FINISH_PAGE = 2;

    /**
     * Routes a campaign click through clickHandler.clickWithListener. Only onAdClick acts: it
     * forwards the unit id to the reward listener when this showing is rewarded. It relies on
     * mCampaign and clickHandler, which initPlayer sets.
     */
    private View.OnClickListener campaignClickListener = new View.OnClickListener() {
        @Override
        public final void onClick(View view) {
            if (mCampaign != null) {
                clickHandler.clickWithListener(mCampaign, new MvNativeHandler.NativeAdListener() {
                    @Override
                    public final void onAdClick(Campaign campaign) {
                        LogUtil.debug("MVRewardVideoActivity", "camapgin click");
                        if (rewardEnabled && rewardListener != null && !TextUtils.isEmpty(mUnitId)) {
                            rewardListener.onVideoAdClicked(mUnitId);
                        }
                    }

                    @Override
                    public final void onAdFramesLoaded(List<Frame> list) {
                    }

                    @Override
                    public final void onAdLoadError(String s) {
                    }

                    @Override
                    public final void onAdLoaded(List<Campaign> list, int i) {
                    }
                });
            }
        }
    };
    /**
     * 播放未完成 退出
     */
    public static final int NOT_COMPLAY_FINISH = 2;
    /**
     * 播放 完成
     */
    public static final int COMPLETED_FINISH = 1;

    /**
     * 播放完成 勾选
     */
    public static final int COMPLETED_FINISH_BUCKLE = 3;
    /**
     * 播放未完成 勾选
     */
    public static final int NOT_COMPLAY_FINISH_BUCKLE = 4;
    /**
     * Unit id from the intent. initPlayer and clickTracking treat null, blank or the literal
     * "null" as absent; in that case no download task is looked up and mCampaign stays null.
     */
    public String mUnitId;
    /**
     * Taken from the unit's download task in initPlayer and null when there is no task; nearly
     * every handler checks it before use.
     */
    public CampaignEx mCampaign;
    /**
     * Sent encoded as user_id in the add-reward request and stored with that request if it fails.
     */
    String userId;
    /**
     * Guard so sendAdUrls fires the campaign's ad URL list only once per activity instance.
     */
    private boolean adUrlsSent;
    /**
     * reweard 信息
     */
    private String rewardParam;
    /**
     * Setting for this app id and unit, or the default setting when none is stored. It supplies
     * the reward probability, the TTC type, the only-impression time and the report percentage.
     */
    private RewardSetting rewardSetting;
    /**
     * Set before the add-reward request is built, so the 80% branch in onPlayProgress sends it at
     * most once even though it runs on every later tick.
     */
    private boolean addRewardSent;
    /**
     * Set by showEndPage. layoutEndPage does nothing until it is true.
     */
    private boolean endPageRequested = false;
    /**
     * Set by layoutEndPage when the native card is chosen. From then on a configuration change
     * relays out the native card instead of notifying the web page.
     */
    private boolean endPageShowing = false;
    /**
     * Native end-card views, looked up by resource id in layoutEndView for the current
     * orientation. They are fields so the image-load callbacks can reach them.
     */
    ImageView endCloseButton;
    ImageView endImage;
    ImageView shapeImage;
    LinearLayout grayLineLayout;
    TextView ctaView;
    RelativeLayout endDescLayout;
    TextView descView;

    /**
     * Root of the native end card last laid out. onResume hides the system bars on it again in
     * portrait.
     */
    private View endView;
    TextView titleView;
    ImageView iconBgImage;
    /**
     * Shared by the progress-threshold report in onPlayProgress and by finishPlaying, so the
     * playback report goes out once, from whichever runs first.
     */
    private boolean reportSent;

    /**
     * Set once progress reaches 80% of the total. Together with rewardEnabled it decides the flag
     * passed to onAdClose.
     */
    private boolean playedEnough;

    /**
     * Drawn in initPlayer from the reward probability. It gates the show and click callbacks and
     * chooses playStatus 1 or 2 (rewarded) versus 3 or 4 (not rewarded).
     */
    private boolean rewardEnabled;
    /**
     * Makes onAdShow fire only on the first progress tick of a rewarded showing.
     */
    private boolean rewardStarted;
    /**
     * Set at the end of finishPlaying so onDestroy does not run it a second time after a close
     * action.
     */
    private boolean finishReported;
    /**
     * Guard for reportImpression, which onPlayProgress calls on every tick once the impression
     * position is reached.
     */
    private boolean impressionSent;
    private boolean onlyImpressionSent;
    /**
     * Keeps onPlayError from sending onShowFailed more than once.
     */
    private boolean errorReported;
    /** 播放状态，取值见 COMPLETED_FINISH 等常量 */
    int playStatus = 0;

    /**
     * Loads the campaign's end screen URL in initPlayer. It replaces the native card only after
     * its page reports ready.
     */
    private WindVaneWebView endScreenWebView;
    /**
     * 播放广告控件
     */
    private PlayerView playerView;
    /**
     * 声音开关
     */
    private SoundImageView soundSwitch;
    /**
     * 跳过时间
     */
    private TextView soundText;
    /**
     * 播放界面
     */
    private RelativeLayout playPageLayout;
    /**
     * 广告关闭layout
     */
    private RelativeLayout finishCloseLayout;
    /**
     * Shown while a click redirects and hidden when the redirect finishes or fails; see
     * showLoading and hideLoading.
     */
    public ProgressBar mProgressBar;
    /**
     * Found by unit id in DownloadManager. It is the source of the campaign, the local video path,
     * the download state and the play flags that this class updates.
     */
    private DownloadTask downloadTask;
    /**
     * videoLength, clickUrl, noticeUrl and bty are copied from the campaign in initPlayer for the
     * playback and failure reports. noticeUrl is preferred, and clickUrl is used only when
     * noticeUrl is empty.
     */
    int videoLength;
    String clickUrl;
    String noticeUrl;
    int bty;
    /**
     * 开始播放前及endcard 的点击
     */
    private ClickHandler clickHandler;
    /**
     * 当前播放时间
     */
    int curPosition;
    /**
     * 有效观看时长
     */
    private int watchMile;
    /**
     * Sends the impression URL, the only-impression URL, the position-keyed URLs and the ad URL
     * list.
     */
    private ImpressionSender impressionSender;
    /**
     * Maps a play position to a URL. fireImpressionAt removes each entry as it sends it, so the
     * campaign's map is consumed during playback.
     */
    private Map<Integer, String> advImpMap;
    /**
     * Listener registered for this unit in RewardCache.listeners, or null when none is registered.
     * Every callback site checks it.
     */
    private RewardListener rewardListener;
    /**
     * Parsed from the "reward" extra. It is passed to onAdClose and supplies the reward name and
     * amount for addReward. If parsing throws, it stays null.
     */
    private RewardInfo rewardInfo;
    /**
     * Stores the failure event written by onPlayError.
     */
    private EventReporter eventReporter;
    /**
     * Set by the web view's onPageReady. It makes showEndPage use the web card, and it makes
     * configuration changes notify the page instead of laying out the native card.
     */
    boolean webViewReady;
    ImageView iconImage;
    LinearLayout starLayout;
    ImageView endHotImage;

    /**
     * Assigned in initPlayer. getCacheTime asks the manager again instead of reading this field.
     */
    private RewardSettingCache rewardSettingCache;

    /**
     * Reached only through the public no-arg constructor. It logs and starts the timing measure
     * for construction, which the public constructor then stops.
     */
    private MVRewardVideoActivity(StartTimeStats startTimeStats) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/player/MVRewardVideoActivity;-><init>()V");
        DexBridge.startMeasureIfSDKEnabled("com.nativex|Lcom/nativex/msdk/reward/player/MVRewardVideoActivity;-><init>()V");
    }

    /**
     * The player is resized first. If the web card is ready and the native card is not showing,
     * the page is told the new orientation. Otherwise the native card is laid out again for the
     * new orientation; that call returns at once when no end page has been requested yet.
     */
    @Override
    public void onConfigurationChanged(Configuration configuration) {
        super.onConfigurationChanged(configuration);
        try {
            adjustPlayerLayout();
            if (webViewReady && !endPageShowing) {
                notifyOrientation();
                LogUtil.info("MVRewardVideoActivity", "onConfigurationChanged");
                return;
            } else {
                layoutEndPage();
                return;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Fires an "orientation" event into the end-card web view. The JSON gets "orientation" first
     * and then "param", which holds the text of that first state, so landscape gives
     * {"orientation":"landscape","param":"{\"orientation\":\"landscape\"}"}. The text is Base64
     * encoded with flag 2 (NO_WRAP), so it has no line breaks. Portrait is sent only when
     * isScreenChange returns false.
     */
    final void notifyOrientation() {
        if (!isScreenChange()) {
            try {
                JSONObject jsonobject1 = new JSONObject();
                jsonobject1.put("orientation", "portrait");
                String s = jsonobject1.put("param", jsonobject1.toString()).toString();
                LogUtil.debug("MVRewardVideoActivity", ((new StringBuilder("通知h5 orientation=====:")).append(s).toString()));
                WindVaneUtil.getInstance();
                WindVaneUtil.fireEvent(endScreenWebView, "orientation", Base64.encodeToString(s.getBytes(), 2));
                return;

            } catch (Exception e) {
                e.printStackTrace();
                return;
            }

        }

        try {
            JSONObject jsonobject = new JSONObject();
            jsonobject.put("orientation", "landscape");
            String s = jsonobject.put("param", jsonobject.toString()).toString();
            LogUtil.debug("MVRewardVideoActivity", ((new StringBuilder("通知h5 orientation======:")).append(s).toString()));
            WindVaneUtil.getInstance();
            WindVaneUtil.fireEvent(endScreenWebView, "orientation", Base64.encodeToString(s.getBytes(), 2));
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
            return;
        }
    }

    /**
     * In landscape the player fills its parent in both directions (-1 is MATCH_PARENT). In
     * portrait it spans the full width, its height is width*9/16, and it is centred (rule 13,
     * CENTER_IN_PARENT); a 1080px-wide screen gives 9720/16 = 607px after integer division. Any
     * exception is logged and the layout is left as it was.
     */
    final void adjustPlayerLayout() {
        try {
            if (isScreenChange()) {
                RelativeLayout.LayoutParams layoutparams2 = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
                layoutparams2.width = -1;
                layoutparams2.height = -1;
                playerView.setLayoutParams(layoutparams2);
                return;
            }
            RelativeLayout.LayoutParams layoutparams1 = (RelativeLayout.LayoutParams) playerView.getLayoutParams();
            DisplayMetrics displaymetrics = new DisplayMetrics();
            getWindowManager().getDefaultDisplay().getMetrics(displaymetrics);
            int i = displaymetrics.widthPixels;
            layoutparams1.width = -1;
            layoutparams1.height = (i * 9) / 16;
            layoutparams1.addRule(13);
            playerView.setLayoutParams(layoutparams1);
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Real create body, run by onCreate after its checks. Views are bound before initPlayer
     * because initPlayer changes their visibility, and extras are read before it because it needs
     * the unit id to find the setting, listener and download task.
     */
    protected void safedk_MVRewardVideoActivity_onCreate_2e88efe2f9cf56581ed85c5c184ce3c9(Bundle bundle) {
        super.onCreate(bundle);
        LogUtil.info("MVRewardVideoActivity", "oncreate");
        setContentView(ResourceHelper.getInstance(this).getLayoutId("nativex_reward_activity_mvrewardvideo"));
        if (DownloadManager.getInstance() != null) {
            DownloadManager.getInstance().setActivityShowing(true);
        }
        playerView = (PlayerView) findViewById(ResourceHelper.getInstance(this).getViewId("nativex_reward_vfpv"));
        endScreenWebView = (WindVaneWebView) findViewById(ResourceHelper.getInstance(this).getViewId("nativex_reward_wv_screen"));
        soundSwitch = (SoundImageView) findViewById(ResourceHelper.getInstance(this).getViewId("nativex_reward_sound_switch"));
        soundText = (TextView) findViewById(ResourceHelper.getInstance(this).getViewId("nativex_reward_tv_sound"));
        playPageLayout = (RelativeLayout) findViewById(ResourceHelper.getInstance(this).getViewId("nativex_rl_play_page"));
        finishCloseLayout = (RelativeLayout) findViewById(ResourceHelper.getInstance(this).getViewId("nativex_reward_rl_finish_close"));
        mProgressBar = (ProgressBar) findViewById(ResourceHelper.getInstance(this).getViewId("nativex_reward_pb"));
        // Hides the system bars on the player from the start; adjustPlayerLayout then sizes it for
        // the current orientation.
        hideBottomUIMenu(playerView);
        adjustPlayerLayout();


        Intent intent = getIntent();
        if (intent != null) {
            mUnitId = safedk_Intent_getStringExtra_e28799f1590802680b96e7acc3c42412(intent, "unitId");
            userId = safedk_Intent_getStringExtra_e28799f1590802680b96e7acc3c42412(intent, "userId");
            rewardParam = safedk_Intent_getStringExtra_e28799f1590802680b96e7acc3c42412(intent, "reward");
        }
        // On a restore, status 1 re-initializes in play mode and resumes at the saved position
        // (the savedPlayProgress read here is what playVideo seeks to). Status 2 rebuilds only the
        // close layout, with no playback. Any other value, including 0 when the key is missing,
        // skips initialization and only logs.
        if (bundle != null) {
            destroyStatus = bundle.getInt("destroy_status");
            savedPlayProgress = bundle.getInt("exit_play_progress");
            switch (destroyStatus) {
                case 1:
                    initPlayer(1);  //播放
                    setListeners();
                    playVideo();
                    break;
                case 2:
                    initPlayer(2); // 不播放，只显示关闭按钮
                    setListeners();
                    break;
            }
            LogUtil.debug("MVRewardVideoActivity", (new StringBuilder("saveStatus:")).append(destroyStatus).toString());
            return;
        }
        // On a fresh start savedPlayProgress is still 0, so playback begins at the start.
        initPlayer(0);//开始播放
        setListeners();
        playVideo();
    }

    /**
     * Returns true for landscape and false for portrait. Any other orientation value, such as
     * undefined, and any exception also give true, so callers treat everything except portrait as
     * landscape.
     */
    public boolean isScreenChange() {
        boolean flag;
        flag = true;

        int i = 0;
        try {
            i = getResources().getConfiguration().orientation;
            if (i == Configuration.ORIENTATION_LANDSCAPE) {  //横屏
                return true;
            } else if (i == Configuration.ORIENTATION_PORTRAIT) { //竖屏
                return false;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return flag;
    }

    /**
     * Records which page was visible so onCreate can rebuild it: status 1 plus the player's
     * current position while the video page is visible, otherwise status 2 with no position.
     */
    @Override
    protected void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        LogUtil.debug("MVRewardVideoActivity", (new StringBuilder("onSaveInstanceState()")).toString());
        if (bundle != null) {
            if (playPageLayout.getVisibility() == View.VISIBLE) {
                bundle.putInt("destroy_status", 1);
                bundle.putInt("exit_play_progress", playerView.getCurPosition());
            } else {
                bundle.putInt("destroy_status", 2);
            }
        }
    }

    /**
     * The argument selects the mode: 2 is close-only, and anything else (1 for a resume, 0 for a
     * fresh start) shows the video page with sound on. The method loads the setting and listener,
     * draws rewardEnabled, finds the download task and campaign, starts the web end card and
     * copies the campaign fields. An exception part way through is logged and leaves the later
     * fields unset, which is why so many later uses check for null.
     */
    private void initPlayer(int i) {
        try {
            RewardSettingManager.getInstance();
            rewardSettingCache = RewardSettingManager.getSettingCache();

            impressionSender = new ImpressionSender(this);
            clickHandler = new ClickHandler(this, mUnitId);

            RewardSettingManager.getInstance();
            rewardSetting = RewardSettingManager.getSetting(SdkContextProvider.getInstance().getAppId(), mUnitId);
            // A missing per-unit setting falls back to the default, so rewardSetting is non-null
            // after this unless the manager throws.
            if (rewardSetting == null) {
                rewardSetting = RewardSettingManager.getDefaultSetting();  //默认
            }
            // Parsed in its own try so a malformed reward extra leaves rewardInfo null without
            // stopping the rest of the setup.
            try {
                rewardInfo = RewardInfo.parse(rewardParam);
            } catch (Exception ex) {
                ex.printStackTrace();
            }
            eventReporter = EventReporter.getInstance(DatabaseProvider.getInstance(this));
            if (RewardCache.listeners != null && !TextUtils.isEmpty(mUnitId) && RewardCache.listeners.containsKey(mUnitId)) {
                rewardListener = RewardCache.listeners.get(mUnitId);
            }
            //rewardEnable 可能为true  可能为false
            rewardEnabled = shouldReward();
            switch (i) {
                case 1: //video 播放
                    playPageLayout.setVisibility(View.VISIBLE);
                    soundSwitch.setSoundStatus(true);   //开音乐
                    break;
                case 2: // 隐藏播放界面，显示关闭按钮
                    playPageLayout.setVisibility(View.GONE);
                    finishCloseLayout.setVisibility(View.VISIBLE);
                    break;
                default:
                    playPageLayout.setVisibility(View.VISIBLE);
                    soundSwitch.setSoundStatus(true);  // 开音乐
                    break;
            }
            // The unit id counts only when it is non-null, not blank and not the literal "null".
            // Otherwise downloadTask stays null, and playback later fails in initVideoPlayer.
            boolean usable = false;
            if (mUnitId != null && !TextUtils.isEmpty(mUnitId.trim()) && !"null".equals(mUnitId)) {
                usable = true;
            }
            if (usable) {
                downloadTask = DownloadManager.getInstance().getTask(mUnitId);
            }
            if (downloadTask != null) {
                downloadTask.getState();
                mCampaign = downloadTask.getCampaign();
                if (mCampaign != null) {
                    // The web card starts loading only when the campaign has both an end screen
                    // URL and an image URL. onPageReady sets webViewReady, applies the player
                    // layout again and sends the current orientation so the page matches the
                    // screen.
                    if (mCampaign != null && !TextUtils.isEmpty(mCampaign.getEndScreenUrl()) && !TextUtils.isEmpty(mCampaign.getImageUrl())) {
                        LogUtil.info("MVRewardVideoActivity", (new StringBuilder("=====endurl:")).append(mCampaign.getEndScreenUrl()).toString());
                        NativeXNetworkBridge.webviewLoadUrl(endScreenWebView, mCampaign.getEndScreenUrl());
                        endScreenWebView.setWebViewListener(new WebViewListener() {      //加载远程服务器的endCard

                            @Override
                            public final void onPageError(String s) {
                            }

                            @Override
                            public final boolean shouldHandle() {

                                return true;
                            }

                            @Override
                            public final void onPageStarted() {
                            }

                            @Override
                            public final void onPageClosed() {
                            }

                            @Override
                            public final void onPageReady() {
                                webViewReady = true;
                                adjustPlayerLayout();
                                notifyOrientation();
                            }
                        });
                    }
                    // These campaign values feed the progress handling (watch mile, position-keyed
                    // URLs) and the reports built in finishPlaying, onPlayProgress and
                    // onPlayError.
                    watchMile = mCampaign.getWatchMile();
                    advImpMap = mCampaign.getAdvImpList();
                    videoLength = mCampaign.getVideoLength();
                    clickUrl = mCampaign.getClickURL();
                    noticeUrl = mCampaign.getNoticeUrl();
                    bty = mCampaign.getBty();
                    // Pre-click needs the campaign's isPreClick flag either way. With no stored
                    // setting for the app and unit, it also needs the campaign's ttc type to be 1.
                    // With a setting, ClickHandler.resolveTtcType combines the setting's TTC type
                    // with the campaign, and pre-click runs when that gives 1.
                    if (mCampaign != null) {
                        try {
                            RewardSettingManager.getInstance();
                            RewardSetting rewardsetting = RewardSettingManager.getSetting(SdkContextProvider.getInstance().getAppId(), mUnitId);
                            if (rewardsetting == null) {
                                if (mCampaign.isPreClick() && mCampaign.getTtc_type() == 1 && clickHandler != null) {
                                    clickHandler.preClick(mCampaign, 1);
                                }
                            } else if (ClickHandler.resolveTtcType(rewardSetting.getTtcType(), mCampaign) == 1 && mCampaign.isPreClick() && clickHandler != null) {
                                clickHandler.preClick(mCampaign, 1);
                            }
                        } catch (Exception ex1) {
                            ex1.printStackTrace();
                        }
                    }
                }
            }


        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * One-shot impression. The guard is set first, so later progress ticks that call this again do
     * nothing. It sends the impression URL, inserts the campaign id into the database on a
     * background thread (a failure there is only logged), and records the unit-to-campaign pair in
     * RewardCache.
     */
    private void reportImpression() {
        try {
            if (!impressionSent) {
                impressionSent = true;
                if (mCampaign != null && !TextUtils.isEmpty(mCampaign.getImpressionURL())) {
                    impressionSender.send(mCampaign.getImpressionURL());
                }
                NativeXThreadBridge.threadStart(new Thread(new Runnable() {

                    @Override
                    public final void run() {

                        try {
                            CampaignDbManager.getInstance(DatabaseProvider.getInstance(MVRewardVideoActivity.this)).insertCampaignId(mCampaign.getId());
                            return;
                        } catch (Exception ex) {
                            LogUtil.debug("MVRewardVideoActivity", (new StringBuilder("campain can't insert db")).toString());
                        }
                        return;
                    }

                }));

                CampaignEx campaignex = mCampaign;
                try {
                    if (RewardCache.campaignIdMap != null && campaignex != null && !TextUtils.isEmpty(mUnitId) && !TextUtils.isEmpty(campaignex.getId())) {
                        RewardCache.recordCampaignId(mUnitId, campaignex.getId());
                    }

                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (Exception ex11) {
            ex11.printStackTrace();
        }
    }

    /**
     * The sound toggle flips the SoundImageView status and mutes or unmutes the player to match.
     * The close layout releases the player, runs finishPlaying and finishes. Because finishPlaying
     * sets finishReported, onDestroy will not run it again.
     */
    private void setListeners() {
        try {
            soundSwitch.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {

                    try {
                        if (playerView != null) {
                            if (soundSwitch.getStatus()) {
                                soundSwitch.setSoundStatus(false);   //关闭音乐
                                playerView.closeSound();
                                return;
                            } else {
                                soundSwitch.setSoundStatus(true);  //开启音乐
                                playerView.openSound();
                                return;
                            }
                        }
                        return;
                    } catch (Exception ex) {
                        ex.printStackTrace();
                        return;
                    }

                }


            });
            finishCloseLayout.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    if (playerView != null) {
                        playerView.release();
                    }
                    finishPlaying();
                    finish();
                }


            });
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Ends the session: releases the player, reports the outcome to the listener and sends at most
     * one playback report. The listener gets onShowFailed when the video passed 80% but this
     * showing was not rewarded, then onAdClose with true only when the showing was rewarded and
     * played enough. The report is skipped if the progress threshold already sent it.
     */
    private void finishPlaying() {

        Thread thread;
        if (playerView != null) {
            playerView.release();
        }

        if (!rewardEnabled && playedEnough && rewardListener != null) {
            rewardListener.onShowFailed("mediaplayer cannot play");
        }

        if (rewardEnabled && playedEnough) {  //有效观看
            callBackReward(true);                    //发送回调
        } else {
            callBackReward(false);                     //发送回调
        }
        try {
            if (!reportSent) {
                reportSent = true;
                // The thread reads playStatus and curPosition when it runs. It reports against
                // noticeUrl when that is set, falls back to clickUrl, and sends nothing when both
                // are empty or the unit id is empty.
                thread = new Thread() {

                    @Override
                    public final void run() {

                        if (!TextUtils.isEmpty(noticeUrl) && !TextUtils.isEmpty(mUnitId)) {
                            ReportEvent reportevent = new ReportEvent("2000020", SystemUtil.getNetworkType(MVRewardVideoActivity.this), playStatus, curPosition, videoLength, noticeUrl, bty);
                            EventSender.send(MVRewardVideoActivity.this, ReportEvent.format(reportevent), mUnitId);
                        } else {
                            if (TextUtils.isEmpty(clickUrl) || TextUtils.isEmpty(mUnitId)) {
                                return;
                            }
                            ReportEvent reportevent1 = new ReportEvent("2000020", SystemUtil.getNetworkType(MVRewardVideoActivity.this), playStatus, curPosition, videoLength, clickUrl, bty);
                            EventSender.send(MVRewardVideoActivity.this, ReportEvent.format(reportevent1), mUnitId);
                        }

                    }
                };
                NativeXThreadBridge.threadStart(thread);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
        finishReported = true;
    }

    /**
     * True when the probability is exactly 1.0 or when the random draw in req falls within it. A
     * null setting gives false.
     */
    private boolean shouldReward() {

        try {
            if (rewardSetting != null && rewardSetting.getRewardProbability() == 1.0D || rewardSetting != null && req(rewardSetting.getRewardProbability())) {
                return true;
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;

    }

    /**
     * Draws a float in [0,1) and succeeds unless the draw is greater than d. With probability 0.3,
     * a draw of 0.25 gives true and a draw of 0.5 gives false. A d of 1 or more always succeeds,
     * and 0 succeeds only on a draw of exactly 0.
     */
    private static boolean req(double d) {
        float f;
        boolean flag;

        flag = true;

        f = 0;
        f = (new Random()).nextFloat();
        if (f > (float) d) {
            flag = false;
        }
        return flag;
    }


    /**
     * Chooses the video source and prepares the player. It returns false when the player, task or
     * campaign is missing, when no usable URL is found, or when initialization fails or throws.
     * The local file is used when the download state is 5 and the file exists; otherwise the
     * campaign's remote URL is used. The remote URL is always passed as the second argument, and
     * on success the buffering parameter is set from getCacheTime.
     */
    private boolean initVideoPlayer() {

        String needPlayUrl;
        boolean mp_init_success = false;
        try {
            if (playerView == null) {
                LogUtil.info("MVRewardVideoActivity", "playerView is null");

                return false;
            }
            if (downloadTask == null) {
                LogUtil.info("MVRewardVideoActivity", "==========mCampaignDownLoadTask is null");
                return false;
            }

            if (mCampaign == null) {
                LogUtil.info("MVRewardVideoActivity", "campaign is null");
                return false;
            }

            // 5: 已下载完成
            if (downloadTask.getState() == 5) {
                needPlayUrl = downloadTask.getVideoPath(); //返回本地地址
                LogUtil.info("MVRewardVideoActivity", "已下载完成拿本地地址");
                boolean flag;
                // A local path that is null, blank or the literal "null", or that points to a
                // missing file, falls back to the remote URL.
                if (needPlayUrl == null || TextUtils.isEmpty(needPlayUrl.trim()) || "null".equals(needPlayUrl)) {
                    flag = true;
                } else {
                    flag = false;
                }
                if (flag || !NativeXFilesBridge.fileExists(new File(needPlayUrl))) {
                    LogUtil.info("MVRewardVideoActivity", "下载完了 但是本地地址不存在 拿网络地址");
                    needPlayUrl = mCampaign.getVideoUrlEncode();
                }


            } else {

                LogUtil.info("MVRewardVideoActivity", "尚未下载完成 直接拿网络地址");       //未下载完成  直接拿远程地址
                needPlayUrl = mCampaign.getVideoUrlEncode();
            }
            boolean flag2;
            // The same blank and "null" test applies to whichever URL was chosen; failing it means
            // there is nothing to play.
            if (needPlayUrl == null || TextUtils.isEmpty(needPlayUrl.trim()) || "null".equals(needPlayUrl)) {
                flag2 = true;
            } else {
                flag2 = false;
            }
            if (flag2) {
                LogUtil.info("MVRewardVideoActivity", "url is null");
                return false;
            }

            mp_init_success = playerView.initVFPData(needPlayUrl, mCampaign.getVideoUrlEncode(), this);
            if (mp_init_success) {
                playerView.initBufferIngParam(getCacheTime());
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return mp_init_success;
    }

    /**
     * Resumes the player only while the video page is visible (0 is VISIBLE). In portrait with the
     * native card showing, it hides the system bars again, since they can come back while paused.
     */
    @Override
    protected void onResume() {

        super.onResume();
        try {
            if (playPageLayout.getVisibility() == 0 && playerView != null) {
                playerView.onResume();
            }
            if (!isScreenChange() && endView != null && endPageShowing) {
                hideBottomUIMenu(endView);
            }
            LogUtil.info("MVRewardVideoActivity", "onresume");
        } catch (Exception e) {
            e.printStackTrace();

        }

    }

    /**
     * Pauses the player whenever one exists, whichever page is showing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        try {
            if (playerView != null) {
                playerView.onPause();
                LogUtil.info("MVRewardVideoActivity", "==onpause==");
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Back (4 is KEYCODE_BACK) while the video page is visible returns false without calling
     * super, so the default back handling does not run and the video cannot be left this way. Once
     * the page is hidden, back runs finishPlaying first and then the default handling.
     */
    @Override
    public boolean onKeyDown(int i, KeyEvent keyevent) {
        if (playPageLayout.getVisibility() == 0 && i == 4) {
            return false;
        }

        if (i == KeyEvent.KEYCODE_BACK) {
            finishPlaying();
        }
        return super.onKeyDown(i, keyevent);
    }

    /**
     * Starts playback at savedPlayProgress after clearing the task's play-end flag. If
     * initVideoPlayer fails, this only logs and the activity stays open; finish is reached only
     * when the player or task is missing after a successful init.
     */
    private void playVideo() {
        if (!initVideoPlayer()) {
            LogUtil.info("MVRewardVideoActivity", "player init failed");
            return;
        }
        if (playerView != null && downloadTask != null) {
            downloadTask.setPlayEnd(false);
            playerView.playVideo(savedPlayProgress);
            return;
        } else {
            LogUtil.info("MVRewardVideoActivity", "播放失败");
            finish();
            return;
        }
    }

    /**
     * Destroy body. It releases the player and the click handler, then runs finishPlaying if no
     * close action did, so the listener still gets onAdClose when the activity is destroyed
     * without one.
     */
    protected void safedk_MVRewardVideoActivity_onDestroy_aff6446c6feb25fc8667b2cec665fae3() {
        super.onDestroy();
        try {
            if (playerView != null) {
                playerView.release();
            }
            if (clickHandler != null) {
                clickHandler.release();
            }
            if (!finishReported) {
                finishPlaying();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Hides the video page, then shows either the ready web card together with the close layout,
     * or the native card. It is reached from completion and from errors.
     */
    private void showEndPage() {
        endPageRequested = true;
        try {
            if (webViewReady) {  //加载getEndScreenUrl的endcard
                playPageLayout.setVisibility(View.GONE);
                endScreenWebView.setVisibility(View.VISIBLE);
                finishCloseLayout.setVisibility(View.VISIBLE);

            } else {
                playPageLayout.setVisibility(View.GONE);
                layoutEndPage();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Lays out the native card for the current orientation: the "land" root in landscape with the
     * "hor" root hidden (8 is GONE), and the reverse in portrait. With no campaign or no image URL
     * it finishes the activity instead. A view id of 0 means the resource was not found, and that
     * root is skipped.
     */
    private void layoutEndPage() {
        // endPageShowing is set only after the request check, so configuration changes before the
        // end page was requested leave the web view receiving orientation events.
        if (!endPageRequested) {
            return;
        }
        endPageShowing = true;
        if (mCampaign == null || TextUtils.isEmpty(mCampaign.getImageUrl())) {
            finish();

        } else {

            View view = null;
            int i = ResourceHelper.getInstance(this).getViewId("nativex_reward_end_land");
            if (i != 0) {
                view = findViewById(i);
            }

            View view1 = null;
            int j = ResourceHelper.getInstance(this).getViewId("nativex_reward_end_hor");
            if (j != 0) {
                view1 = findViewById(j);
            }
            if (isScreenChange()) {
                if (view != null) {
                    layoutEndView(true, view);  //横屏
                }
                if (view1 != null) {
                    view1.setVisibility(8);
                }
            } else {
                if (view != null) {
                    view.setVisibility(8);
                }
                if (view1 != null) {
                    layoutEndView(false, view1); //竖屏
                }
            }

        }
    }

    //布局endcard
    private void layoutEndView(boolean flag, View contentLayout) {
        // flag is true for landscape. Every native card view is sized in code and filled from the
        // campaign, with a chain of BELOW rules: icon background, icon aligned to its top, title,
        // stars, description, gray line and call-to-action button. The int locals i, j, k and l
        // are reused for both resource ids and pixel sizes, and the rules read them right after
        // assignment, so reordering the blocks changes which view each rule points at.
        int i;
        int desLayoutId;
        RelativeLayout.LayoutParams layoutparams1;
        int l;
        RelativeLayout.LayoutParams layoutparams;

        int j;
        int k;
        float f;
        // Stored so onResume can hide the system bars again. A tap anywhere on the card runs
        // clickTracking.
        endView = contentLayout;
        endView.setOnClickListener(new View.OnClickListener() {

            @Override
            public final void onClick(View view) {
                clickTracking();
            }
        });
        // System bars are hidden on the card only in portrait.
        if (!flag) {
            hideBottomUIMenu(contentLayout);
        }
        // The hot badge is a 30dp square in both orientations.
        if (flag) {
            layoutparams1 = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(getApplicationContext(), 30F), DensityUtil.dipToPx(getApplicationContext(), 30F));
            l = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_land_des_rl_hot");
        } else {
            layoutparams1 = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(getApplicationContext(), 30F), DensityUtil.dipToPx(getApplicationContext(), 30F));
            l = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_hor_des_rl_hot");
        }
        if (l != 0) {
            endHotImage = (ImageView) findViewById(l);
        }
        if (endHotImage != null) {
            endHotImage.setLayoutParams(layoutparams1);
        }
        // Landscape looks up both the image and the shape overlay. Portrait has no shape, so i is
        // 0 and shapeImage is not looked up.
        if (flag) {
            j = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_land_img_rl_img");
            i = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_land_shape");
        } else {
            j = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_hor_img_rl_img");
            i = 0;
        }
        if (j != 0) {
            endImage = (ImageView) findViewById(j);
        }
        if (i != 0) {
            shapeImage = (ImageView) findViewById(i);
        }
        // Screen width in pixels, the base for the image sizes below.
        f = DensityUtil.getScreenWidth(this);

        // 图片按 1200x627 的比例缩放
        float f1 = (f / 1200F) * 627F;
        // The image keeps a 1200x627 ratio. For a 1080px width, portrait gives 1080 x 564
        // (1080/1200*627 = 564.3). Landscape uses three fifths of the width: f2 = 216, image 648 x
        // 338 (648/1200*627 = 338.58). The shape is a 20dp strip of full height, placed 20dp in
        // from the image's right edge by a left margin of 648px minus 20dp.
        float f2 = f / 5F;
        float f3 = 3F * f2;
        float f4 = (f3 / 1200F) * 627F;
        float f5 = f3 - (float) DensityUtil.dipToPx(getApplicationContext(), 20F);
        layoutparams = null;
        if (flag) {
            layoutparams = new RelativeLayout.LayoutParams((int) f3, (int) f4);
            layoutparams1 = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(getApplicationContext(), 20F), -1);
            layoutparams1.leftMargin = (int) f5;
        } else {
            layoutparams = new RelativeLayout.LayoutParams((int) f, (int) f1);
            layoutparams1 = null;
        }

        if (endImage != null) {
            endImage.setLayoutParams(layoutparams);
        }

        if (layoutparams1 != null && shapeImage != null) {
            shapeImage.setLayoutParams(layoutparams1);
        }
        // Sets the bitmap once it loads. A failed load leaves the image empty.
        ImageLoadListener imageloadlistener = new ImageLoadListener() {

            @Override
            public final void onFailedLoad(String s, String s1) {
            }

            @Override
            public final void onSuccessLoad(Bitmap bitmap, String s) {
                if (bitmap != null && endImage != null) {
                    endImage.setImageBitmap(bitmap);
                }
            }
        };
        ImageLoader.getInstance(this).load(mCampaign.getImageUrl(), imageloadlistener);

        // The description block exists only in landscape: two fifths of the width, full height,
        // and to the right of the shape (rule 1 is RIGHT_OF) when the shape id was found. In
        // portrait the field is not looked up, so it is non-null only if an earlier landscape
        // layout set it, and then it gets full-width, wrap-height params.
        if (flag) {
            desLayoutId = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_land_des_rl");
        } else {
            desLayoutId = 0;
        }
        if (desLayoutId != 0) {
            endDescLayout = (RelativeLayout) findViewById(desLayoutId);
        }
        float f6 = (f2 * 2F);
        if (flag) {
            layoutparams1 = new RelativeLayout.LayoutParams((int) f6, -1);
            if (i != 0) {
                layoutparams1.addRule(1, i);
            }
        } else {
            layoutparams1 = new RelativeLayout.LayoutParams(-1, -2);
        }
        if (endDescLayout != null) {
            endDescLayout.setLayoutParams(layoutparams1);
        }

        // The close button is a 30dp square aligned to the parent's right (rule 11) with 9dp
        // margins and 7dp padding. Its click ends the session the same way the close layout does.
        k = DensityUtil.dipToPx(getApplicationContext(), 30F);
        j = DensityUtil.dipToPx(getApplicationContext(), 9F);
        layoutparams1 = new RelativeLayout.LayoutParams(k, k);
        layoutparams1.addRule(11);
        layoutparams1.setMargins(j, j, j, j);
        if (flag) {
            j = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_land_des_rl_colse");
        } else {
            j = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_hor_des_rl_colse");
        }
        if (j != 0) {
            endCloseButton = (ImageView) findViewById(j);
        }
        if (endCloseButton != null) {
            i = DensityUtil.dipToPx(getApplicationContext(), 7F);
            endCloseButton.setLayoutParams(layoutparams1);
            endCloseButton.setPadding(i, i, i, i);
            endCloseButton.setOnClickListener(new View.OnClickListener() {

                @Override
                public final void onClick(View view) {
                    finishPlaying();
                    finish();
                }
            });
        }
        // The icon background is an 88dp (landscape) or 90dp (portrait) square, centred
        // horizontally (rule 14), with a top margin of 28dp or 33dp. i now holds its id, and the
        // icon and title rules below anchor to it.
        if (flag) {
            j = DensityUtil.dipToPx(getApplicationContext(), 88F);
            layoutparams1 = new RelativeLayout.LayoutParams(j, j);
            layoutparams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 28F);
            layoutparams1.addRule(14);
            i = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_land_des_rl_icon_bg");
        } else {
            j = DensityUtil.dipToPx(getApplicationContext(), 90F);
            layoutparams1 = new RelativeLayout.LayoutParams(j, j);
            layoutparams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 33F);
            layoutparams1.addRule(14);
            i = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_hor_des_rl_icon_bg");
        }
        if (i != 0) {
            iconBgImage = (ImageView) findViewById(i);
        }
        iconBgImage.setLayoutParams(layoutparams1);

        // The icon is 57dp or 56dp, aligned to the top of the background (rule 6 is ALIGN_TOP) and
        // pushed down by its own top margin, so it sits inside the background.
        if (flag) {
            k = DensityUtil.dipToPx(getApplicationContext(), 57F);
            layoutparams1 = new RelativeLayout.LayoutParams(k, k);
            layoutparams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 16F);
            layoutparams1.addRule(14);
            layoutparams1.addRule(6, i);
            l = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_land_des_rl_icon");
        } else {
            k = DensityUtil.dipToPx(getApplicationContext(), 56F);
            layoutparams1 = new RelativeLayout.LayoutParams(k, k);
            layoutparams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 18F);
            layoutparams1.addRule(14);
            layoutparams1.addRule(6, i);
            l = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_hor_des_rl_icon");
        }
        if (l != 0) {
            iconImage = (ImageView) findViewById(l);
        }
        if (iconImage != null) {
            iconImage.setLayoutParams(layoutparams1);
        }

        // The loaded icon gets 8dp rounded corners before it is shown.
        ImageLoadListener imageloadlistener1 = new ImageLoadListener() {

            @Override
            public final void onFailedLoad(String s, String s1) {
            }

            @Override
            public final void onSuccessLoad(Bitmap bitmap, String s) {
                if (bitmap != null && iconImage != null) {
                    Bitmap bitmap1 = BitmapUtils.toRoundCorner(bitmap, DensityUtil.dipToPx(getApplicationContext(), 8F));
                    iconImage.setImageBitmap(bitmap1);
                }
            }
        };
        ImageLoader.getInstance(this).load(mCampaign.getIconUrl(), imageloadlistener1);


        // The title goes below the icon background (rule 3 is BELOW). Its size is 21sp or 24sp
        // converted to pixels and applied with unit 0 (COMPLEX_UNIT_PX), so it follows the
        // device's scaling.
        if (flag) {
            layoutparams1 = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 15F);
            layoutparams1.addRule(14);
            layoutparams1.addRule(3, i);
            k = DensityUtil.spToPx(getApplicationContext(), 21F);
            l = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_land_des_rl_title");
        } else {
            layoutparams1 = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 18F);
            layoutparams1.addRule(14);
            layoutparams1.addRule(3, i);
            k = DensityUtil.spToPx(getApplicationContext(), 24F);
            l = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_hor_des_rl_title");
        }
        if (l != 0) {
            titleView = ((TextView) findViewById(l));
        }
        if (mCampaign != null && titleView != null) {
            titleView.setLayoutParams(layoutparams1);
            if (k != 0) {
                titleView.setTextSize(0, k);
            }
            titleView.setText(mCampaign.getAppName());
        }
        // The star row is 20dp high and placed below the title, because l still holds the title id
        // at this point. The row is cleared before the stars are added, so laying the card out
        // again on rotation does not stack a second set.
        layoutparams1 = new RelativeLayout.LayoutParams(-2, DensityUtil.dipToPx(getApplicationContext(), 20F));
        layoutparams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 5F);
        layoutparams1.addRule(14);
        layoutparams1.addRule(3, l);
        if (flag) {
            j = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_land_des_rl_star");
        } else {
            j = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_hor_des_rl_star");
        }
        if (j != 0) {
            starLayout = (LinearLayout) findViewById(j);
        }
        if (mCampaign != null && starLayout != null) {

            starLayout.setLayoutParams(layoutparams1);
            starLayout.removeAllViews();
            addStars(starLayout, mCampaign);
        }

        // The description has side margins of 30dp or 24dp and goes below the stars, which j
        // identifies here. f is reused as its text size in pixels.
        if (flag) {
            layoutparams1 = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams1.leftMargin = DensityUtil.dipToPx(getApplicationContext(), 30F);
            layoutparams1.rightMargin = DensityUtil.dipToPx(getApplicationContext(), 30F);
            layoutparams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 12F);
            layoutparams1.addRule(14);
            layoutparams1.addRule(3, j);
            f = DensityUtil.spToPx(getApplicationContext(), 15F);
            k = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_land_des_rl_des");
        } else {
            layoutparams1 = new RelativeLayout.LayoutParams(-2, -2);
            layoutparams1.leftMargin = DensityUtil.dipToPx(getApplicationContext(), 24F);
            layoutparams1.rightMargin = DensityUtil.dipToPx(getApplicationContext(), 24F);
            layoutparams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 30F);
            layoutparams1.addRule(14);
            layoutparams1.addRule(3, j);
            f = DensityUtil.spToPx(getApplicationContext(), 18F);
            k = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_hor_des_rl_des");
        }
        if (k != 0) {
            descView = ((TextView) findViewById(k));
        }
        if (mCampaign != null && descView != null) {
            descView.setLayoutParams(layoutparams1);
            if (f != 0.0F) {
                descView.setTextSize(0, f);
            }
            descView.setText(mCampaign.getAppDesc());
        }
        // A 1dp full-width divider below the description, with a top margin of 20dp in landscape
        // and 60dp in portrait.
        if (flag) {
            layoutparams1 = new RelativeLayout.LayoutParams(-1, DensityUtil.dipToPx(getApplicationContext(), 1F));
            layoutparams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 20F);
            layoutparams1.addRule(14);
            layoutparams1.addRule(3, k);
            l = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_land_des_rl_gray_line");
        } else {
            layoutparams1 = new RelativeLayout.LayoutParams(-1, DensityUtil.dipToPx(getApplicationContext(), 1F));
            layoutparams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 60F);
            layoutparams1.addRule(14);
            layoutparams1.addRule(3, k);
            l = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_hor_des_rl_gray_line");
        }
        if (l != 0) {
            grayLineLayout = (LinearLayout) findViewById(l);
        }
        if (grayLineLayout != null) {
            grayLineLayout.setLayoutParams(layoutparams1);
        }
        // The call-to-action button has a fixed width of 248dp or 336dp and a height of 40dp, sits
        // below the divider, and shows the campaign's ad call text.
        if (flag) {
            layoutparams1 = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(getApplicationContext(), 248F), DensityUtil.dipToPx(getApplicationContext(), 40F));
            layoutparams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 15F);
            layoutparams1.rightMargin = DensityUtil.dipToPx(getApplicationContext(), 15F);
            layoutparams1.leftMargin = DensityUtil.dipToPx(getApplicationContext(), 15F);
            layoutparams1.addRule(14);
            layoutparams1.addRule(3, l);
            k = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_land_des_rl_cta");
        } else {
            layoutparams1 = new RelativeLayout.LayoutParams(DensityUtil.dipToPx(getApplicationContext(), 336F), DensityUtil.dipToPx(getApplicationContext(), 40F));
            layoutparams1.topMargin = DensityUtil.dipToPx(getApplicationContext(), 12F);
            layoutparams1.rightMargin = DensityUtil.dipToPx(getApplicationContext(), 12F);
            layoutparams1.leftMargin = DensityUtil.dipToPx(getApplicationContext(), 12F);
            layoutparams1.addRule(14);
            layoutparams1.addRule(3, l);
            k = ResourceHelper.getInstance(this).getViewId("reward_activity_ad_end_hor_des_rl_cta");
        }
        if (k != 0) {
            ctaView = ((TextView) findViewById(k));
        }
        if (mCampaign != null && ctaView != null) {
            ctaView.setLayoutParams(layoutparams1);
            ctaView.setText(mCampaign.getAdCall());
        }
        // The root is made visible only after all its children are sized and filled.
        contentLayout.setVisibility(View.VISIBLE);

    }

    /**
     * Adds five star views and lights the first i. The rating is truncated to an int and raised to
     * at least 4: 2.7 gives 4 lit and 1 dim, and 5.0 or more gives 5 lit. There are always exactly
     * five stars.
     */
    private void addStars(LinearLayout linearlayout, Campaign campaign) {
        if (linearlayout != null && campaign != null) {
            int i = (int) campaign.getRating();
            // 最少显示 4 颗亮星
            if (i <= 4) {
                i = 4;
            }
            for (int j = 0; j < 5; j++) {
                StarLevelView starlevelview;
                if (j < i) {
                    starlevelview = new StarLevelView(this);
                    starlevelview.setState(true);
                } else {
                    starlevelview = new StarLevelView(this);
                    starlevelview.setState(false);
                }
                if (starlevelview != null) {
                    linearlayout.addView(starlevelview);
                }
            }

        }
    }

    // 到达指定播放位置时发送对应的上报地址
    private void fireImpressionAt(int i) {
        // Sends each URL whose position key equals the current position exactly, and removes it
        // through the iterator so it fires once. A position skipped between two ticks never
        // matches. Entries with an empty URL, and all entries while the sender is null, stay in
        // the map.
        try {
            if (mCampaign != null && advImpMap != null && advImpMap.size() > 0) {
                Iterator<Map.Entry<Integer, String>> iterable = advImpMap.entrySet().iterator();
                while (iterable.hasNext()) {
                    java.util.Map.Entry<Integer, String> entry = iterable.next();
                    Integer integer = entry.getKey();
                    String value = entry.getValue();
                    if (i == integer.intValue() && impressionSender != null && !TextUtils.isEmpty(value)) {
                        impressionSender.send(value);
                        iterable.remove();
                    }
                }
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Data source errors are not acted on here; a playback failure is handled through onPlayError.
     */
    @Override
    public void onPlaySetDataSourceError(String s) {
    }

    /**
     * On a playback error the end page is shown, the listener hears onShowFailed once, and a
     * failure event is stored. The play is then recorded as shown, the cached video record and
     * local file are deleted so they are not reused, and the player is released.
     */
    @Override
    public void onPlayError(String s) {
        try {
            // 2 for a rewarded showing and 4 otherwise, the same values a progress tick sets
            // before the 80% mark.
            playStatus = 2;
            if (!rewardEnabled) {
                playStatus = 4;
            }
            LogUtil.info("MVRewardVideoActivity", "mVideoListener.errorStr()");
            showEndPage();
            if (rewardListener != null && !errorReported) {
                rewardListener.onShowFailed(s);  // 回调奖励RewardListener的信息 failed
                errorReported = true;
            }

            // The failure event goes against noticeUrl when it is set, otherwise clickUrl. Nothing
            // is stored when both are empty or eventReporter is null.
            try {
                if (TextUtils.isEmpty(noticeUrl)) {
                    if (!TextUtils.isEmpty(clickUrl)) {
                        ReportEvent reportevent1 = new ReportEvent("2000021", SystemUtil.getNetworkType(this), clickUrl, s);
                        if (eventReporter != null) {
                            eventReporter.insertEvent(reportevent1);   //回调上报  失败情况
                        }
                    }
                } else {

                    ReportEvent reportevent = new ReportEvent("2000021", SystemUtil.getNetworkType(this), noticeUrl, s);
                    if (eventReporter != null) {
                        eventReporter.insertEvent(reportevent); //回调上报  失败情况
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
            //记录广告播放
            RewardCache.recordPlay(mUnitId, mCampaign);
            // The task is marked as playing, and the campaign is recorded in both RewardCache and
            // AdCacheManager, as after a normal showing.
            if (downloadTask != null) {
                downloadTask.setPlaying(true);
            }
            recordCampaignPlay();
            try {
                //无法播放 删除视频缓存
                if (downloadTask != null) {
                    // The URL record is deleted by the campaign's remote URL, and the local file
                    // only when it exists and is a regular file.
                    if (downloadTask.getCampaign() != null && !TextUtils.isEmpty(downloadTask.getCampaign().getVideoUrlEncode())) {
                        String originalurl = downloadTask.getCampaign().getVideoUrlEncode();
                        VideoUrlStore.getInstance(DatabaseProvider.getInstance(this)).delete(originalurl);
                    }
                    if (!TextUtils.isEmpty(downloadTask.getVideoPath())) {
                        String File_path = downloadTask.getVideoPath();
                        File file = new File(File_path);
                        if (NativeXFilesBridge.fileExists(file) && file.isFile()) {
                            NativeXFilesBridge.fileDelete(file);
                        }
                    }
                }
            } catch (Exception ex) {
                ex.printStackTrace();
            }

            // Clears the manager's playing flag before the player is released.
            if (DownloadManager.getInstance() != null) {
                DownloadManager.getInstance().setVideoPlaying(false);
            }
            if (playerView != null) {
                playerView.release();
            }
        } catch (Exception ex1) {
            ex1.printStackTrace();
        }

    }

    /**
     * Passes flag and rewardInfo to onAdClose; rewardInfo is null when the reward extra failed to
     * parse. It is called from finishPlaying on each run.
     */
    public void callBackReward(boolean flag) {
        try {

            if (rewardListener != null) {
                rewardListener.onAdClose(flag, rewardInfo);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }


    /**
     * Logged as a buffer timeout. It shows the close layout so the user can leave, records the
     * play as shown, clears the manager's playing flag and marks the task play-ended.
     * OnBufferingEnd hides the close layout again.
     */
    @Override
    public void OnBufferingStar(String s) {
        try {
            LogUtil.info("MVRewardVideoActivity", (new StringBuilder("onBufferTimeOut:")).append(s).toString());
            finishCloseLayout.setVisibility(View.VISIBLE);
            RewardCache.recordPlay(mUnitId, mCampaign);
            if (DownloadManager.getInstance() != null) {
                DownloadManager.getInstance().setVideoPlaying(false);
            }
            recordCampaignPlay();
            if (downloadTask != null) {
                downloadTask.setPlayEnd(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void OnBufferingEnd() {
        try {
            finishCloseLayout.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Returns the video cache time from the setting cache, truncated to an int. When the cache is
     * absent on entry it asks the manager to load it, but this call still returns 0 because it
     * reads the earlier null value.
     */
    private static int getCacheTime() {
        int i = 0;
        try {

            RewardSettingManager.getInstance();
            RewardSettingCache rewardsettingcache = RewardSettingManager.getSettingCache();
            if (rewardsettingcache == null) {
                RewardSettingManager.getInstance();
                RewardSettingManager.loadSettingCache();
            }
            if (rewardsettingcache != null) {
                i = (int) rewardsettingcache.getVideoCacheTime();
            }


            LogUtil.info("MVRewardVideoActivity", (new StringBuilder("vcct:")).append(i).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return i;
    }


    /**
     * Registers the task's campaign as shown for this unit in AdCacheManager. It is called from
     * the error, buffering and only-impression paths.
     */
    private void recordCampaignPlay() {
        try {
            if (AdCacheManager.getInstance() != null && downloadTask != null) {
                CampaignEx campaign = downloadTask.getCampaign();
                AdCacheManager.getInstance().addShownCampaign(campaign, mUnitId);  //广告播放
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Only logs. The show callback comes from the first progress tick instead.
     */
    @Override
    public void onPlayStarted(int i) {
        try {
            LogUtil.info("MVRewardVideoActivity", (new StringBuilder("mVideoListener.onPlayStarted()")).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Position restored from the saved bundle and passed to playerView.playVideo; it is 0 on a
     * fresh start.
     */
    private int savedPlayProgress;

    /**
     * Clears the manager's playing flag, marks the task play-ended and complete, releases the
     * player and switches to the end page.
     */
    @Override
    public void onPlayCompleted() {
        try {
            LogUtil.info("MVRewardVideoActivity", (new StringBuilder("onPlayCompleted")).toString());
            DownloadManager.getInstance().setVideoPlaying(false);
            if (downloadTask != null) {
                downloadTask.setPlayEnd(true);
                downloadTask.markComplete();
            }
            if (playerView != null) {
                playerView.release();
            }
            showEndPage();
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * i is the current position and j is the total. Each tick updates the countdown, sends the
     * show callback and impressions, fires position-keyed and ad URLs, checks the 80% mark and the
     * report threshold, and shows the close layout at the watch mile.
     */
    @Override
    public void onPlayProgress(int i, int j) {
        try {
            // The countdown is total minus current: 30 and 12 show 18. A negative value is not
            // displayed.
            int k = j - i;
            curPosition = i;
            LogUtil.info("MVRewardVideoActivity", (new StringBuilder("curPlayPosition:")).append(i).append("timeCountDown:").append(k).append(" allDuration:").append(j).toString());
            // The status is reset to 2 or 4 on every tick, and the 80% block below raises it to 1
            // or 3, so the value a report thread reads reflects the latest tick.
            playStatus = 2;
            if (!rewardEnabled) {
                playStatus = 4;
            }
            if (j != 0) {
                soundText.setVisibility(View.VISIBLE);
            }
            if (k >= 0) {
                soundText.setText((new StringBuilder()).append(k).toString());
            }
            if (downloadTask != null) {
                downloadTask.setPlaying(true);
            }
            // onAdShow fires once, on the first tick of a rewarded showing.
            if (!rewardStarted && rewardEnabled && rewardListener != null) {
                rewardListener.onAdShow();  // 回调奖励RewardListener开始播放
                rewardStarted = true;
            }


            // A TImp of 0 sends the impression on the first tick; a positive TImp sends it once
            // the position reaches it; a negative TImp never sends it from here.
            if (mCampaign != null && mCampaign.getTImp() == 0) {
                reportImpression();
            }
            if (mCampaign != null && mCampaign.getTImp() > 0 && curPosition >= mCampaign.getTImp()) {
                reportImpression();
            }

            // 到达设定时间后只发送一次 onlyImpressionURL
            if (mCampaign != null && rewardSetting != null && rewardSetting.getOnlyImpressionTime() >= 0 && curPosition >= rewardSetting.getOnlyImpressionTime()) {
                // The only-impression URL is sent once per URL for the whole process, because
                // RewardCache.onlyImpressionTimes keeps the URL with the time it was sent. It is
                // sent only on a fresh start (destroyStatus 0) and when the setting's time is zero
                // or more.
                try {

                    if (mCampaign != null && !TextUtils.isEmpty(mCampaign.getOnlyImpressionURL()) && RewardCache.onlyImpressionTimes != null && !RewardCache.onlyImpressionTimes.containsKey(mCampaign.getOnlyImpressionURL()) && destroyStatus == 0 && !onlyImpressionSent) {
                        RewardCache.onlyImpressionTimes.put(mCampaign.getOnlyImpressionURL(), Long.valueOf(System.currentTimeMillis()));
                        impressionSender.send(mCampaign.getOnlyImpressionURL());
                        recordCampaignPlay();
                        onlyImpressionSent = true;

                    }
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

            }
            fireImpressionAt(curPosition);

            sendAdUrls();

            //80%观看 有效观看  通知server
            if (j > 0 && curPosition >= j * 80 / 100) {
                // Integer threshold: a total of 30 gives 30*80/100 = 24, so position 24 or later
                // counts as a valid view.
                playedEnough = true;
                if (rewardEnabled) {
                    playStatus = 1;
                } else {
                    playStatus = 3;
                }

                try {
                    if (addRewardSent) {    //之前已经通知过了 不重复访问
                        LogUtil.info("MVRewardVideoActivity", "之前已经通知server add info");
                    } else {
                        addRewardSent = true;
                        if (mCampaign != null) {
                            // Query parameters for addReward: the encoded user id, callback type
                            // 1, the reward name and amount from rewardInfo, the unit id, and the
                            // campaign's request id as click_id.
                            AddRewardRequest beforeClickRequest = new AddRewardRequest(this);
                            RequestParams requestparams = new RequestParams();
                            requestparams.add("user_id", EncodeUtil.encode(userId));
                            requestparams.add("cb_type", "1");
                            requestparams.add("reward_name", rewardInfo.getRewardName());
                            requestparams.add("reward_amount", (new StringBuilder()).append(rewardInfo.getRewardAmount()).toString());
                            requestparams.add("unit_id", mUnitId);
                            requestparams.add("click_id", mCampaign.getRequestId());
                            LogUtil.debug("MVRewardVideoActivity", (new StringBuilder()).append(requestparams.toQueryString()).toString());
                            // The request goes to the campaign host plus "/addReward?". On failure
                            // the full GET URL with its query is stored for later resending.
                            String url = mCampaign.getHost() + "/addReward?";
                            final RequestParams finalParams = requestparams;
                            beforeClickRequest.send(url, requestparams, new ResultListener() {

                                @Override
                                public final void onSuccess(String s) {
                                    LogUtil.debug("MVRewardVideoActivity", "addReward Success");

                                }

                                @Override
                                public final void onFailed(String s) {
                                    LogUtil.debug("MVRewardVideoActivity", "addReward onFailed");
                                    // 失败的请求保存下来，之后重新发送
                                    RequestStore.getInstance(DatabaseProvider.getInstance(MVRewardVideoActivity.this)).insert(new FailedRequest((new StringBuilder()).append(mCampaign.getHost()).append("/addReward?").append(finalParams.toQueryString()).toString(), "GET", null, userId));
                                }
                            });
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }


            }
            // 达到设定进度后发送上报
            if (rewardSetting != null && curPosition >= (j * rewardSetting.getReportPercent()) / 100) {
                // The report goes out once the position reaches the setting's percentage of the
                // total: 30 at 50% gives 15. A total of 0 makes the threshold 0, so the first tick
                // meets it. reportSent keeps this and finishPlaying to a single report.
                try {
                    if (!reportSent) {
                        reportSent = true;
                        Thread thread = new Thread() {

                            @Override
                            public final void run() {
                                if (TextUtils.isEmpty(noticeUrl) || TextUtils.isEmpty(mUnitId)) {
                                    if (TextUtils.isEmpty(clickUrl) || TextUtils.isEmpty(mUnitId)) {
                                        return;
                                    }
                                    ReportEvent reportevent1 = new ReportEvent("2000020", SystemUtil.getNetworkType(MVRewardVideoActivity.this), playStatus, curPosition, videoLength, clickUrl, bty);
                                    EventSender.send(MVRewardVideoActivity.this, ReportEvent.format(reportevent1), mUnitId);
                                } else {
                                    ReportEvent reportevent = new ReportEvent("2000020", SystemUtil.getNetworkType(MVRewardVideoActivity.this), playStatus, curPosition, videoLength, noticeUrl, bty);
                                    EventSender.send(MVRewardVideoActivity.this, ReportEvent.format(reportevent), mUnitId);
                                }
                            }
                        };
                        NativeXThreadBridge.threadStart(thread);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The close layout appears when the position equals the watch mile exactly; a tick
            // that skips that value does not show it.
            if (mCampaign != null && i == watchMile) {
                finishCloseLayout.setVisibility(View.VISIBLE);
            }

        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Sends every non-empty URL in the campaign's ad URL list in one go. The guard is set only
     * after the loop.
     */
    private void sendAdUrls() {
        try {
            if (mCampaign != null && mCampaign.getAdUrlList() != null && mCampaign.getAdUrlList().size() > 0 && !adUrlsSent) {
                List<String> urlList = mCampaign.getAdUrlList();
                for (String url : urlList) {
                    if (impressionSender != null && !TextUtils.isEmpty(url)) {
                        impressionSender.send(url);
                    }
                }
                adUrlsSent = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    /**
     * Posts the change to the UI thread with runOnUiThread before touching the progress bar; it is
     * called from the redirect-start callback in clickTracking.
     */
    public void showLoading() {

        try {
            runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.VISIBLE);
                    }

                }
            });
            return;
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The matching hide, also posted with runOnUiThread, called when a redirect finishes or fails.
     */
    public void hideLoading() {
        try {

            runOnUiThread(new Runnable() {

                @Override
                public final void run() {
                    if (mProgressBar != null) {
                        mProgressBar.setVisibility(View.GONE);
                    }

                }
            });
            return;
        } catch (Exception ex) {
            ex.printStackTrace();
        }

    }

    /**
     * Handles a tap on the native end card. It does nothing without a campaign or with a unit id
     * that is null, blank or "null". Otherwise it attaches a tracking listener that shows the
     * progress bar when a redirect starts and hides it when the redirect finishes or fails, sends
     * the click, and tells the reward listener when the showing is rewarded.
     */
    public void clickTracking() {

        try {
            if (mCampaign != null) {
                boolean isUnitIdNull;
                if (mUnitId == null || TextUtils.isEmpty(mUnitId.trim()) || "null".equals(mUnitId)) {
                    isUnitIdNull = true;
                } else {
                    isUnitIdNull = false;
                }

                if (!isUnitIdNull && clickHandler != null) { //unit_id真实存在，就发送点击上报
                    clickHandler.setTrackingListener(new MvNativeHandler.NativeTrackingListener() {

                        @Override
                        public final void onDismissLoading(Campaign campaign) {

                        }

                        @Override
                        public final void onDownloadFinish(Campaign campaign) {

                        }

                        @Override
                        public final void onDownloadProgress(int i1) {
                        }

                        @Override
                        public final void onDownloadStart(Campaign campaign) {

                        }

                        @Override
                        public final void onFinishRedirection(Campaign campaign, String s) {
                            try {
                                hideLoading();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }

                        @Override
                        public final boolean onInterceptDefaultLoadingDialog() {

                            return false;
                        }

                        @Override
                        public final void onRedirectionFailed(Campaign campaign, String s) {
                            hideLoading();
                        }

                        @Override
                        public final void onShowLoading(Campaign campaign) {

                        }

                        @Override
                        public final void onStartRedirection(Campaign campaign, String s) {
                            try {
                                LogUtil.debug("MVRewardVideoActivity", (new StringBuilder("=====showloading")).toString());
                                showLoading();
                                return;
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        }
                    });
                    clickHandler.click(mCampaign);
                    try {

                        LogUtil.debug("MVRewardVideoActivity", (new StringBuilder("camapgin click")).toString());
                        if (rewardEnabled && rewardListener != null && !TextUtils.isEmpty(mUnitId)) {
                            rewardListener.onVideoAdClicked(mUnitId); //回调给外部的奖励管理
                        }
                    } catch (Exception ex) {
                        ex.printStackTrace();
                    }
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * API levels 12 to 18 get flag 8. API 19 and up get sticky immersive mode with the navigation
     * and status bars hidden, so the bars return only briefly after a swipe. Older levels are left
     * unchanged.
     */
    protected void hideBottomUIMenu(View view) {
        if (Build.VERSION.SDK_INT > 11 && Build.VERSION.SDK_INT < 19) {
            view.setSystemUiVisibility(8);
        } else if (Build.VERSION.SDK_INT >= 19) {
            view.setSystemUiVisibility(View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN);
        }

    }

    /**
     * Reads a string extra, logging the call first. For a null intent it returns the object
     * DexBridge generates for String instead of calling getStringExtra.
     */
    public static String safedk_Intent_getStringExtra_e28799f1590802680b96e7acc3c42412(Intent intent, String s) {
        Logger.d("SafeDK-Special|SafeDK: Call> Landroid/content/Intent;->getStringExtra(Ljava/lang/String;)Ljava/lang/String;");
        if (intent == null) {
            return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
        }
        return intent.getStringExtra(s);
    }

    /**
     * Passes every touch to DetectTouchUtils before normal dispatch; the dispatch result is
     * returned unchanged.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent motionEvent) {
        DexBridge.isSDKEnabled("com.nativex");
        DetectTouchUtils.activityOnTouch(motionEvent);
        return super.dispatchTouchEvent(motionEvent);
    }

    /**
     * When DexBridge reports the SDK key disabled, the activity calls the base onCreate and
     * finishes at once. Otherwise it logs location access for the launching intent and runs the
     * real create body between start and stop timing calls.
     */
    @Override
    protected void onCreate(Bundle bundle) {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/player/MVRewardVideoActivity;->onCreate(Landroid/os/Bundle;)V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            super.onCreate(bundle);
            finish();
            return;
        }
        LocationBridge.monitorLocationAccess("com.nativex", getIntent(), "onCreate");
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.nativex", "Lcom/nativex/msdk/reward/player/MVRewardVideoActivity;->onCreate(Landroid/os/Bundle;)V");
        safedk_MVRewardVideoActivity_onCreate_2e88efe2f9cf56581ed85c5c184ce3c9(bundle);
        startTimeStats.stopMeasure("Lcom/nativex/msdk/reward/player/MVRewardVideoActivity;->onCreate(Landroid/os/Bundle;)V");
    }

    /**
     * When the SDK key is disabled, only the base onDestroy runs, so the player and click handler
     * are not released here. Otherwise the real destroy body runs between start and stop timing
     * calls.
     */
    @Override
    protected void onDestroy() {
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/player/MVRewardVideoActivity;->onDestroy()V");
        if (!DexBridge.isSDKEnabled("com.nativex")) {
            super.onDestroy();
            return;
        }
        StartTimeStats startTimeStats = StartTimeStats.getInstance();
        startTimeStats.startMeasure("com.nativex", "Lcom/nativex/msdk/reward/player/MVRewardVideoActivity;->onDestroy()V");
        safedk_MVRewardVideoActivity_onDestroy_aff6446c6feb25fc8667b2cec665fae3();
        startTimeStats.stopMeasure("Lcom/nativex/msdk/reward/player/MVRewardVideoActivity;->onDestroy()V");
    }

    /**
     * The no-arg constructor the framework uses. It goes through the private constructor, which
     * starts the construction timing measure, and then stops that measure.
     */
    public MVRewardVideoActivity() {
        this(StartTimeStats.getInstance());
        Logger.d("NativeX|SafeDK: Execution> Lcom/nativex/msdk/reward/player/MVRewardVideoActivity;-><init>()V");
        StartTimeStats.getInstance().stopMeasure("Lcom/nativex/msdk/reward/player/MVRewardVideoActivity;-><init>()V");
    }
}
