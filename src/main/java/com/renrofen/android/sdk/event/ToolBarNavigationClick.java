/*
 * Event that wraps the View which received a toolbar navigation click.
 */
package com.renrofen.android.sdk.event;

import android.view.View;

public class ToolBarNavigationClick {

    View view;

    public ToolBarNavigationClick(View view) {
        this.view = view;
    }

    public View getView() {
        return view;
    }
}
