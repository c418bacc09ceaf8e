/*
 * A stateless click listener shared through INSTANCE by the debug reset button; a tap only shows
 * the reset tip toast, and the reset itself runs in the adapter's long-press handler.
 */
package com.renrofen.textme3.ui.activity.main.preference.holder;

import android.content.Context;
import android.view.View;
import android.widget.Toast;

import com.renrofen.freetone.R;

final class ResetTipClickListener implements View.OnClickListener {
    public static final ResetTipClickListener INSTANCE;

    static {
        INSTANCE = new ResetTipClickListener();
    }

    @Override
    public final void onClick(View view) {
        Context context = view.getContext();
        Toast.makeText(context, context.getResources().getString(R.string.linphone_debug_reset_tip), Toast.LENGTH_SHORT).show();
    }
}
