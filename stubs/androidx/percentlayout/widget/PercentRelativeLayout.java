// Stand-in for AndroidX's PercentRelativeLayout (androidx.percentlayout:percentlayout), which only
// Google's Maven repository serves and the build cannot reach; written from the app's callers (the
// promo and fullscreen overlay layouts and their bindings). It lays its children out as a
// RelativeLayout; the app's layouts give their children plain sizes, no percentages.
package androidx.percentlayout.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

public class PercentRelativeLayout extends RelativeLayout {

    public PercentRelativeLayout(Context context) {
        super(context);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PercentRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
