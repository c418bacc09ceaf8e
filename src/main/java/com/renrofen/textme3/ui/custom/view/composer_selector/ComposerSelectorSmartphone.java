/*
 * Composer bar for phones that supplies its own layout; all other behavior comes from
 * AbstractComposerSelector.
 */
package com.renrofen.textme3.ui.custom.view.composer_selector;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renrofen.freetone.R;

public class ComposerSelectorSmartphone extends AbstractComposerSelector {

    private static final String TAG = "com.renrofen.textme3.ui.custom.view.composer_selector.ComposerSelectorSmartphone";

    public ComposerSelectorSmartphone(Context context) {
        super(context);
    }

    public ComposerSelectorSmartphone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposerSelectorSmartphone(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void initView(Context context) {
        // Inflating before super.initView is required, because the base lookup of message_input
        // searches this freshly inflated layout.
        View.inflate(context, R.layout.layout_composer_selector_smartphone, this);

        super.initView(context);
    }

}
