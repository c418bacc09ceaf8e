/*
 * Binds a rate row's three views by id into its holder: two price views and the number label. The
 * constructor fills the fields and throws if any view is missing or of the wrong type. unbind
 * nulls the fields and clears the target, so a second unbind throws.
 */
package com.renrofen.textme3.ui.activity.main.ratefinder;

import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.renrofen.freetone.R;
import com.renrofen.textme3.ui.activity.main.preference.account.AccountInfoView;

public class RatesAdapter$RateViewHolder_ViewBinding implements Unbinder {
    /**
     * Null after unbind; it serves as the bound flag checked at the start of unbind.
     */
    private RatesAdapter.RateViewHolder target;

    public RatesAdapter$RateViewHolder_ViewBinding(RatesAdapter.RateViewHolder target, View source) {
        this.target = target;

        target.callPriceView = Utils.findRequiredViewAsType(source, R.id.call_price_view, "field 'callPriceView'", AccountInfoView.class);
        target.textPriceView = Utils.findRequiredViewAsType(source, R.id.text_price_view, "field 'textPriceView'", AccountInfoView.class);
        target.numberLabel = Utils.findRequiredViewAsType(source, R.id.number_label_text_view, "field 'numberLabel'", TextView.class);
    }

    @Override
    public void unbind() {
        RatesAdapter.RateViewHolder target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.callPriceView = null;
        target.textPriceView = null;
        target.numberLabel = null;
    }
}
