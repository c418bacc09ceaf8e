package com.renrofen.textme3.ui.activity.main.preference.account;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.renrofen.freetone.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * One row of the account screen (avatar, display name, username, email, password): a title, a
 * subtitle under it, and for the avatar row a round picture with a progress circle while it loads.
 * The row inflates account_info_view and exposes the views the account screen drives directly.
 */
public class AccountInfoView extends FrameLayout {

    public final TextView titleTextView;
    public final TextView subtitleTextView;
    public final CircleImageView avatarImageView;
    public final ProgressBar avatarProgressBar;
    public final TextView actionTextView;
    public final TextView expiredTextView;

    public AccountInfoView(Context context) {
        this(context, null);
    }

    public AccountInfoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.account_info_view, this, true);
        titleTextView = findViewById(R.id.title_textview);
        subtitleTextView = findViewById(R.id.subtitle_textview);
        avatarImageView = findViewById(R.id.avatar_image_view);
        avatarProgressBar = findViewById(R.id.avatar_progress_bar);
        actionTextView = findViewById(R.id.action_text_view);
        expiredTextView = findViewById(R.id.expired_text_view);
    }

    public void setTitle(String title) {
        titleTextView.setText(title);
    }

    public void hideSubtitle() {
        subtitleTextView.setVisibility(View.GONE);
    }

    public void setTitleTextColor(int color) {
        titleTextView.setTextColor(color);
    }

    /**
     * Colours the row's action text (the rate screen tints it with the number's colour).
     */
    public void setActionTextColor(int color) {
        actionTextView.setTextColor(color);
    }

    /**
     * Shows or hides the "expired" line under the row (the rate screen shows it for an expired
     * number).
     */
    public void setExpiredTextViewVisibility(boolean visible) {
        expiredTextView.setVisibility(visible ? View.VISIBLE : View.GONE);
    }
}
