/*
 * Composer selector for smartphones; every constructor defers to the parent, and init inflates the
 * smartphone layout into this view before running the parent's init.
 */
package com.renrofen.textme3.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import com.renrofen.textme3.R;

public class ComposerSelectorSmartphone extends AbstractComposerSelector {

    private final static String TAG = ComposerSelectorSmartphone.class.getName();

    public ComposerSelectorSmartphone(Context context) {
        super(context);
    }

    public ComposerSelectorSmartphone(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ComposerSelectorSmartphone(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void init(Context context) {

        // Inflation attaches the layout's views to this view, so they are in place before
        // super.init runs.
        View.inflate(context, R.layout.layout_composer_selector_smartphone, this);

        super.init(context);

    }

}
