/*
 * Gives the reload balance widget its click handling: after the parent binder runs, the required
 * container view gets a debounced click listener that calls the target's onClick.
 */
package com.renrofen.textme3.widget;

import android.support.design.R;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.internal.DebouncingOnClickListener;

public class ReloadBalanceView$$ViewBinder<T extends ReloadBalanceView> extends BalanceView$$ViewBinder<T> {
    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The parent binder is called first, then this subclass adds its own listener.
        super.bind(finder, target, source);
        View view;
        view = finder.findRequiredView(source, R.id.container, "method 'onClick'");
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
    }
}
