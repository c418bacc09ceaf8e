/*
 * Adapts the AppRating prompt to this app: it decides when to ask for a store rating from the
 * launch count, an offset kept in shared preferences and a per-user threshold, and it handles the
 * three buttons. The constructor reads the offset and the threshold once. appLaunched bumps the
 * count, shouldShowDialog applies the rules, and the neutral button moves the offset forward so
 * the prompt waits for more launches.
 */
package com.renrofen.textme3.widget;

import android.app.FragmentManager;
import android.content.Context;

import com.renrofen.android.sdk.util.AppRating;
import com.renrofen.android.sdk.util.MailUtil;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.model.User;

public class AppRatingDialog extends AppRating {

    private static final long SHOW_INTERVAL_PERIOD_IN_MILLISECONDS = 43200000; // 12H

    private int mUsesUntilPrompt;
    private final int mOffset;

    private FragmentManager mFragmentManager;

    public AppRatingDialog(Context context) {
        super(context);
        // Launch count saved at the last postponement; it stays 0 until the neutral button stores
        // a value.
        this.mOffset = mSharedPrefs.getInt("ask_for_rating_offset", 0);//offset for ask for rating
        mUsesUntilPrompt = 3;//set default value.
        // If reading the user's setting fails, the exception is printed and the default of 3 is
        // kept.
        try {
            if(User.getShared(mContext) != null) {
                mUsesUntilPrompt = User.getShared(mContext).getSettings(mContext).getAppStoreRatingUsesUntilPrompt();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public AppRatingDialog setFragmentManager(FragmentManager fragmentManager) {
        mFragmentManager = fragmentManager;
        return this;
    }

    @Override
    protected String getPreferenceFilename() {
        String versionName = TextMeUp.getVersionName(mContext);
        // The file name includes the package and version name, so the stored counts start over
        // whenever the version name changes.
        return String.format("%s_%s_%s_apprating", mContext.getPackageName(), versionName, 3023000);
    }

    /**
     * Show this once the user has met the guidelines to be prompted
     */
    @Override
    protected boolean shouldShowDialog() {
        // Example with threshold 3 and an offset of 10 from a postponement: launch 12 fails
        // because 12-10 < 3, and launch 13 passes if the last display is old enough. A negative
        // threshold turns the prompt off.
        return (mUsesUntilPrompt >= 0
                && getLaunchCount() > 1
                && getLastDisplay() <= System.currentTimeMillis() - (SHOW_INTERVAL_PERIOD_IN_MILLISECONDS)
                && getLaunchCount() - mOffset >= mUsesUntilPrompt

        );
    }

    @Override
    public void appLaunched() {
        updateLaunchCount();
    }

    @Override
    protected boolean noUserYet() {
        return (User.getShared(mContext) == null);
    }

    @Override
    protected void positiveButtonClicked() {
       setDontShowAgain();
    }

    @Override
    protected void negativeButtonClicked() {
        setDontShowAgain();
        // A shared User must exist here, since its id and credits are read without a null check.
        MailUtil.sendEmail(mContext,
                new String[]{ mContext.getString(R.string.support_email)},
                mContext.getResources().getString(R.string.feedback_about_app, mContext.getString(R.string.app_name)),
                "\n\n----- Please, keep these lines -----\n"
                        + mContext.getString(R.string.app_name) + " User Id: #" + User.getShared(mContext).getUserId()
                        + "\nCredit Balance: " + User.getShared(mContext).getCreditsAsString() + "\n------------------------------------\n");
    }

    @Override
    protected void neutralButtonClicked() {
        // Stores the launch count as the new offset. With 5 launches and threshold 3, the offset
        // becomes 5 and the prompt can return at launch 8.
        mPrefEditor.putInt("ask_for_rating_offset", (int) this.getLaunchCount());
        mPrefEditor.commit();
    }
}
