// Stand-in for the section title indicator of xyz.danoz:recyclerviewfastscroller 0.1.3 (the served build
// is made for the old support RecyclerView, not the app's androidx one), written from the app's callers
// (ContactsSectionIndicator and the contact list layouts): a rounded bubble with the current section's
// title that VerticalRecyclerViewFastScroller shows beside its handle while the handle is dragged.
package xyz.danoz.recyclerviewfastscroller.sectionindicator.title;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class SectionTitleIndicator<T> extends FrameLayout {

    private static final int BACKGROUND_COLOR = 0xFF9E9E9E;

    private final GradientDrawable background = new GradientDrawable();
    private final TextView titleView;

    public SectionTitleIndicator(Context context) {
        this(context, null);
    }

    public SectionTitleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SectionTitleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        int padding = (int) (12 * density);

        background.setColor(BACKGROUND_COLOR);
        background.setCornerRadius(8 * density);

        titleView = new TextView(context);
        titleView.setTextColor(Color.WHITE);
        titleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
        titleView.setGravity(Gravity.CENTER);
        titleView.setPadding(padding, padding, padding, padding);
        titleView.setMinWidth((int) (56 * density));
        titleView.setBackground(background);
        addView(titleView, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));

        // Shown by the fast scroller only while its handle is dragged.
        setAlpha(0f);
    }

    /**
     * Called by the fast scroller with the section (from the list adapter's SectionIndexer) of the
     * row it scrolled to.
     */
    public abstract void setSection(T section);

    public void setTitleText(String text) {
        titleView.setText(text);
    }

    public void setIndicatorBackgroundColor(int color) {
        background.setColor(color);
    }

    public void setIndicatorTextColor(int color) {
        titleView.setTextColor(color);
    }
}
