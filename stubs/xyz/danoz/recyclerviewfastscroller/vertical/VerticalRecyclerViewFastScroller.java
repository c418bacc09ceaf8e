// Stand-in for the vertical fast scroller of xyz.danoz:recyclerviewfastscroller 0.1.3 (the served build
// is made for the old support RecyclerView, not the app's androidx one), written from the app's callers
// (the contact list and composer fragments, their layouts and bindings): a thin bar beside the list whose
// handle follows the list's scrolling; touching or dragging along the bar scrolls the list to the same
// share of its rows and shows that row's section (the adapter's SectionIndexer) in the section indicator.
package xyz.danoz.recyclerviewfastscroller.vertical;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.SectionIndexer;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import xyz.danoz.recyclerviewfastscroller.sectionindicator.title.SectionTitleIndicator;

/**
 * While a touch is in progress the dragging flag stops the scroll listener from moving the handle,
 * so the touch position alone places the handle, the list and the indicator; the flag is cleared
 * again on release or cancel.
 */
public class VerticalRecyclerViewFastScroller extends FrameLayout {

    private static final int BAR_COLOR = 0x33000000;
    private static final int HANDLE_COLOR = 0xFF9E9E9E;

    private View handle;
    private RecyclerView recyclerView;
    private SectionTitleIndicator<?> sectionIndicator;
    private boolean dragging;

    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView list, int dx, int dy) {
            if (!dragging) {
                moveHandleTo(scrollProgress(list));
            }
        }
    };

    public VerticalRecyclerViewFastScroller(Context context) {
        this(context, null);
    }

    public VerticalRecyclerViewFastScroller(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The attribute set only reaches the superclass here: bar and handle colours are fixed by the
     * constants above, whereas the library reads them from its rfs_ layout attributes, so such
     * attributes in a layout have no effect with this stub.
     */
    public VerticalRecyclerViewFastScroller(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        float density = getResources().getDisplayMetrics().density;

        View bar = new View(context);
        bar.setBackgroundColor(BAR_COLOR);
        addView(bar, new LayoutParams((int) (4 * density), LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));

        handle = new View(context);
        handle.setBackgroundColor(HANDLE_COLOR);
        addView(handle, new LayoutParams((int) (8 * density), (int) (48 * density), Gravity.CENTER_HORIZONTAL | Gravity.TOP));

        setMinimumWidth((int) (24 * density));
    }

    public void setRecyclerView(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
    }

    public void setSectionIndicator(SectionTitleIndicator<?> sectionIndicator) {
        this.sectionIndicator = sectionIndicator;
    }

    /**
     * To be added to the list, so the handle follows its scrolling.
     */
    public RecyclerView.OnScrollListener getOnScrollListener() {
        return onScrollListener;
    }

    public void setHandleColor(int color) {
        handle.setBackgroundColor(color);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (recyclerView == null) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                getParent().requestDisallowInterceptTouchEvent(true);
                dragging = true;
                // fall through
            case MotionEvent.ACTION_MOVE:
                float progress = getHeight() > 0 ? Math.max(0f, Math.min(1f, event.getY() / getHeight())) : 0f;
                scrollTo(progress);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                getParent().requestDisallowInterceptTouchEvent(false);
                if (sectionIndicator != null) {
                    sectionIndicator.animate().alpha(0f);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void scrollTo(float progress) {
        moveHandleTo(progress);
        RecyclerView.Adapter<?> adapter = recyclerView.getAdapter();
        if (adapter == null || adapter.getItemCount() == 0) {
            return;
        }
        int position = Math.min((int) (progress * adapter.getItemCount()), adapter.getItemCount() - 1);
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (layoutManager instanceof LinearLayoutManager) {
            ((LinearLayoutManager) layoutManager).scrollToPositionWithOffset(position, 0);
        } else {
            recyclerView.scrollToPosition(position);
        }

        if (sectionIndicator != null && adapter instanceof SectionIndexer) {
            SectionIndexer indexer = (SectionIndexer) adapter;
            Object[] sections = indexer.getSections();
            int section = indexer.getSectionForPosition(position);
            if (sections != null && section >= 0 && section < sections.length) {
                ((SectionTitleIndicator) sectionIndicator).setSection(sections[section]);
            }
            View parent = (View) sectionIndicator.getParent();
            if (parent != null) {
                sectionIndicator.setY(progress * Math.max(0, parent.getHeight() - sectionIndicator.getHeight()));
            }
            sectionIndicator.animate().cancel();
            sectionIndicator.setAlpha(1f);
        }
    }

    private void moveHandleTo(float progress) {
        handle.setY(progress * Math.max(0, getHeight() - handle.getHeight()));
    }

    private static float scrollProgress(RecyclerView list) {
        int range = list.computeVerticalScrollRange() - list.computeVerticalScrollExtent();
        return range <= 0 ? 0f : Math.min(1f, list.computeVerticalScrollOffset() / (float) range);
    }
}
