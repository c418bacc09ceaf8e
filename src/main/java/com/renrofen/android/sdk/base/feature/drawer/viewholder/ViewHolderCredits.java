/*
 * RecyclerView holder for the credit row; it keeps the credit text view and the more-credits
 * button so binding needs no view lookups.
 */
package com.renrofen.android.sdk.base.feature.drawer.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

public class ViewHolderCredits extends RecyclerView.ViewHolder {

    private final TextView creditView;
    private final Button moreCreditsButton;

    /**
     * The child views are stored as given and are not looked up inside v, so the caller must find
     * them first.
     */
    public ViewHolderCredits(View v, TextView credit, Button button) {
        super(v);
        creditView = credit;
        moreCreditsButton = button;
    }

    public TextView getCreditView() {
        return creditView;
    }

    public Button getMoreCreditsButton() {
        return moreCreditsButton;
    }
}
