/*
 * A deprecated LinearLayout that shows Action items in a GridView through an inner BaseAdapter and
 * forwards item clicks to an OnActionListener. A CoordinatorLayout behavior, attached by default,
 * slides the panel out of view by driving its top margin between 0 (open) and minus its height
 * (closed) as nested content scrolls vertically, then snaps it to the nearer end when scrolling
 * stops. setActions must run before the item-level setters, because they use the adapter it
 * creates, and the behavior only reaches the panel after layoutDependsOn has stored it. When a
 * slide or snap ends, the behavior reports OPEN or CLOSED to the panel's listener and updates a
 * static flag.
 */
package com.renrofen.textme3.ui.custom.view.action;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.view.ViewCompat;

import com.renrofen.freetone.R;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * Panel showing a grid of actions, with a listener, a custom selector and an item background.
 */
@Deprecated
@CoordinatorLayout.DefaultBehavior(value = ActionPanel.ScrollingViewBehavior.class)
public class ActionPanel extends LinearLayout {

    private static final String TAG = ActionPanel.class.getName();

    /**
     * onActionClicked receives the Action at the clicked grid position; the behavior in this file
     * only ever sends OPEN or CLOSED to onStateChanged.
     */
    public interface OnActionListener {
        void onActionClicked(Action action);

        void onStateChanged(PanelState state);
    }

    private OnActionListener listener;

    /**
     * Static, so one value is shared by every ActionPanel in the process; the behavior sets it to
     * true when the panel finishes opening and false when it finishes closing.
     */
    private static boolean expanded = true;

    private ActionAdapter adapter;

    private GridView gridView;

    private Context context;

    private AdapterView.OnItemClickListener itemClickListener;

    private final int initialSelection = 0;

    /**
     * When false, the behavior ignores nested scroll deltas, but snapping after a scroll stops
     * still runs, and it does nothing when the panel is fully open or fully closed.
     */
    private boolean useDefaultBehavior = true;

    public ActionPanel(Context context) {
        super(context);
        // The adapter field is read when the click happens, so clicks always resolve against the
        // adapter from the latest setActions call.
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int selected, long id) {
                if (listener != null) {
                    listener.onActionClicked(((Action) adapter.getItem(selected)));
                }
            }
        };
        // The click listener has to exist before initViews, because in edit mode setAdapter
        // attaches it to the grid straight away.
        initViews(context);

    }

    /**
     * Constructor
     *
     * @param context
     */
    public ActionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int selected, long id) {
                if (listener != null) {
                    listener.onActionClicked(((Action) adapter.getItem(selected)));
                }
            }
        };
        initViews(context);
    }

    /**
     * Constructor
     *
     * @param context
     */
    public ActionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.itemClickListener = new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                if (listener != null) {
                    listener.onActionClicked(((Action) adapter.getItem(position)));
                }
            }
        };
        initViews(context);

    }

    /**
     * Each call builds a new adapter whose item background is unset, so any
     * setItemBackGroundResource call must be repeated after this one.
     */
    public void setActions(List<Action> actions) {
        setAdapter(actions);
    }

    /**
     * Needs setActions to have run first; the adapter then refreshes the grid so visible items
     * pick up the new background.
     */
    public void setItemBackGroundResource(int resId) {
        adapter.setItemBackground(resId);
    }

    /**
     * Sets the listener for action clicks and panel state changes.
     *
     * @param listener Listener to receive events
     */
    public void setListener(OnActionListener listener) {
        this.listener = listener;
    }

    protected OnActionListener getListener() {
        return listener;
    }

    /**
     * The id is used as a list position, not matched against Action.getId. A disabled action is
     * drawn at half opacity, and its clicks are still forwarded to the listener.
     */
    public void setActionEnabled(int id, boolean enabled) {
        ((Action) adapter.getItem(id)).setEnabled(enabled);
        adapter.notifyDataSetChanged();
    }

    /**
     * Toggles only when the requested state differs from the current one, so a repeated call skips
     * the redraw. For example, passing true for an inactive action flips it to active and
     * refreshes the grid.
     */
    public void setActionActivated(int position, boolean activated) {
        Action action = (Action) adapter.getItem(position);
        if ((activated && !action.isActivated()) ||
                (!activated && action.isActivated())) {
            action.toggleActivated();
            adapter.notifyDataSetChanged();
        }
    }

    public void setUseDefaultBehavior(boolean useDefaultBehavior) {
        this.useDefaultBehavior = useDefaultBehavior;
    }

    /**
     * Initialize all view, listener and layout
     *
     * @param context
     */
    protected void initViews(Context context) {

        this.context = context;

        // The inflated layout must contain a GridView with id grid_view, and the context is kept
        // for building adapters later.
        inflate(context, R.layout.layout_action_panel, this);
        gridView = (GridView) findViewById(R.id.grid_view);

        // The layout editor has no caller to supply actions, so four placeholder actions fill the
        // grid there.
        if (isInEditMode()) {
            // Load sample data
            setAdapter(getEditModeActions());
        }
    }

    /**
     * The constructor sets only the id and icon; the activated flag changes only through
     * toggleActivated, and the enabled flag through the chainable setEnabled.
     */
    public static class Action  {

        private final int id;

        private String label;

        private String activeLabel;

        private Drawable icon;

        private Drawable activeIcon;

        private boolean activated = false;

        private boolean enabled = true;

        public Action(int id, Drawable icon) {
            this.id = id;
            this.icon = icon;
        }

        public Action setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public String getActiveLabel() {
            return activeLabel;
        }

        public String getLabel() {
            return label;
        }

        public Drawable getIcon() {
            return icon;
        }

        public Drawable getActiveIcon() {
            return activeIcon;
        }

        public boolean isActivated() {
            return activated;
        }

        public int getId() {
            return id;
        }

        public void toggleActivated() {
            activated = !activated;
        }

        @Override
        public String toString() {
            return "Action{" +
                    "id: " + id +
                    " - Activated -> " + activated +
                    " - Enabled -> " + enabled +
                    '}';
        }
    }

    /**
     * The adapter keeps the caller's list rather than a copy, so later edits to that list appear
     * after notifyDataSetChanged.
     */
    private void setAdapter(List<Action> actions) {
        adapter = new ActionAdapter(context, actions);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
    }

    public void setSelector(int resId) {
        gridView.setSelector(resId);
    }

    /**
     * Get edit mode sample data
     *
     * @return List of action containing basic sample actions
     */
    private List<Action> getEditModeActions() {
        // The ids 0 to 3 equal the list positions, so position-based setters like setActionEnabled
        // address the same entries.
        List<Action> actions = new ArrayList<>();
        actions.add(new Action(0, DrawableUtils.getDrawable(context, R.drawable.ic_add_black_24dp)));
        actions.add(new Action(1, DrawableUtils.getDrawable(context, R.drawable.ic_add_black_24dp)));
        actions.add(new Action(2, DrawableUtils.getDrawable(context, R.drawable.ic_add_black_24dp)));
        actions.add(new Action(3, DrawableUtils.getDrawable(context, R.drawable.ic_add_black_24dp)));
        return actions;
    }

    /**
     * Inner adapter class
     */
    public class ActionAdapter extends BaseAdapter {

        private Context context;

        private final List<Action> actions;


        public ActionAdapter(Context context, List<Action> actions) {
            this.context = context;
            this.actions = actions;
        }



        /**
         * -1 means no item background; any other value is applied to every icon the adapter binds
         * from then on.
         */
        int backgroundResId = -1;

        public void setItemBackground(int backgroundResId) {
            this.backgroundResId = backgroundResId;
            notifyDataSetChanged();
        }



        @Override
        public int getCount() {
            return actions.size();
        }

        /**
         * Positions outside 0 to size-1 make List.get throw IndexOutOfBoundsException.
         */
        public Object getItem(int pos) {
            return actions.get(pos);
        }

        /**
         * Returns the Action's own id rather than its position, so the id passed to click
         * listeners is that id.
         */
        @Override
        public long getItemId(int pos) {
            return actions.get(pos).getId();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Inflate view if not available
            if (convertView == null) {
                // Inflating against the parent without attaching lets the grid supply layout
                // params; recycled rows skip this and are rebound below.
                convertView = LayoutInflater.from(context).inflate(R.layout.item_action_panel, parent, false);
            }

            ImageView actionIcon = (ImageView) convertView.findViewById(R.id.actionIcon);
            TextView actionLabel = (TextView) convertView.findViewById(R.id.actionLabel);

            // Get current item
            Action action = (Action) getItem(position);

            // Disabled actions are drawn at 50% opacity, and enabled ones are reset to full
            // opacity because the row may be recycled.
            convertView.setAlpha((action.enabled) ? 1f : 0.5f);

            if (actionIcon != null) {
                actionIcon.setTag(action.getId());

                // Handle Active icon
                if (action.isActivated()) {
                    // An activated action uses its active icon when it has one and falls back to
                    // the normal icon otherwise.
                    if (action.getActiveIcon() != null) {
                        actionIcon.setImageDrawable(action.getActiveIcon());
                    } else {
                        actionIcon.setImageDrawable(action.getIcon());
                    }
                } else {
                    // Or set the normal action
                    actionIcon.setImageDrawable(action.getIcon());
                }

                // With -1 nothing is set, so the icon keeps the background from the layout or from
                // the row's earlier use.
                if (backgroundResId != -1) {
                    actionIcon.setBackgroundResource(backgroundResId);
                }


            }

            // Set label
            if (actionLabel != null) {

                // Handle Active label
                if (action.isActivated()) {

                    // Label precedence for an activated action is the active label, then the plain
                    // label, and the label is hidden when both are null.
                    if (action.getActiveLabel() != null) {
                        actionLabel.setVisibility(VISIBLE);
                        actionLabel.setText(action.getActiveLabel());
                    } else if (action.getLabel() != null) {
                        actionLabel.setVisibility(VISIBLE);
                        actionLabel.setText(action.getLabel());
                    } else {
                        actionLabel.setVisibility(GONE);
                    }
                } else {
                    if (action.getLabel() != null) {
                        actionLabel.setVisibility(VISIBLE);
                        actionLabel.setText(action.getLabel());
                    } else {
                        actionLabel.setVisibility(GONE);
                    }
                }


                // The cast requires the icon to sit inside a RelativeLayout. With no visible
                // label, the icon is centered vertically in its cell.
                if (actionIcon != null && actionLabel.getVisibility() == GONE) {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) actionIcon.getLayoutParams();
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    actionIcon.setLayoutParams(params);
                }
            }


            return convertView;
        }
    }

    /**
     * A CoordinatorLayout behavior that hides the panel by making its top margin negative. A
     * margin of 0 means fully open, and a margin of minus the view height means fully closed.
     */
    public static class ScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {


        private static final String LOG_TAG = ScrollingViewBehavior.class.getName();


        private ActionPanel panel;

        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);

        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
            // Accepts a nested scroll only when the axes are exactly vertical; any other
            // combination is left to the base behavior.
            return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL || super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }


        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

            // panel is assigned in layoutDependsOn, so this line needs that call to have happened
            // before any nested scroll arrives.
            if (!panel.useDefaultBehavior) {
                return;
            }

            // A positive consumed dy reveals the panel (closing false), and a negative one hides
            // it further (closing true).
            if (dyConsumed > 0) {
                scrollPanel(child, dyConsumed, false);
            } else if (dyConsumed < 0) {
                scrollPanel(child, dyConsumed, true);
            }
        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
            super.onStopNestedScroll(coordinatorLayout, child, target);
            snapPanel(child);

        }

        /**
         * margin is how far the panel is hidden, from 0 up to its height. Example with height 100
         * and topMargin -30: closing with dy -20 ends at -50, while dy -80 would pass 100, so it
         * clamps to -100 and reports CLOSED. Opening with dy 10 ends at -20, while dy 40 would
         * pass 0, so it clamps to 0 and reports OPEN.
         */
        private void scrollPanel(final View view, int dy, boolean closing) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            int margin = params.topMargin * -1;
            int maxMargin = view.getHeight();

            if (closing) {
                int futureMargin = margin + (-1 * dy); // Invert dy for closing
                // Once the panel is fully hidden, further closing deltas are ignored.
                if (margin < maxMargin) {

                    int endMargin;
                    if (futureMargin < maxMargin) {
                        endMargin = params.topMargin + dy;
                    } else {
                        endMargin = -maxMargin;
                    }
                    animateMargin(view, params.topMargin, endMargin, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (endMargin == -maxMargin) {
                                ActionPanel.expanded = false;
                                if (panel != null && panel.getListener() != null) {
                                    panel.getListener().onStateChanged(PanelState.CLOSED);
                                }
                            }
                        }
                    });

                }
            } else {
                int futureMargin = margin - dy; // Reverse dy

                // Once the panel is fully shown, further opening deltas are ignored.
                if (margin > 0) {
                    int endMargin;
                    if (futureMargin > 0) {
                        endMargin = params.topMargin + dy;
                    } else {
                        endMargin = 0;
                    }

                    animateMargin(view, params.topMargin, endMargin, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (endMargin == 0) {
                                ActionPanel.expanded = true;
                                if (panel != null && panel.getListener() != null) {
                                    panel.getListener().onStateChanged(PanelState.OPEN);
                                }
                            }
                        }
                    });
                }


            }
        }

        /**
         * With a zero duration the margin moves to its end value at once, but running it as an
         * animator still fires the end listener. When start equals end, no animator runs and the
         * listener is never called.
         */
        private void animateMargin(final View view, int start, int end, AnimatorListenerAdapter listener) {
            if (start != end) {
                Log.d(LOG_TAG, "Slide from " + start + " to " + end);
                ValueAnimator animator = ValueAnimator.ofInt(start, end);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                        params.topMargin = (Integer) animation.getAnimatedValue();
                        view.setLayoutParams(params);
                    }
                });
                animator.addListener(listener);
                animator.setDuration(0);
                animator.start();
            }


        }


        /**
         * After scrolling stops, a partly hidden panel snaps to the nearer end, and ties go to
         * open because of the strict comparison. Example with height 100: margin 70 closes over a
         * distance of 30 in 30*200/100 = 60 ms, while margin 50 opens over a distance of 50 in 100
         * ms.
         */
        private void snapPanel(final View view) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
            final int margin = params.topMargin * -1;
            final int maxMargin = view.getHeight();
            if (margin != 0 && margin != maxMargin) {
                boolean opening;
                int wantedMargin;
                int distance;

                if (margin > (maxMargin / 2)) {
                    wantedMargin = -maxMargin;
                    opening = false;
                    distance = maxMargin - margin;


                } else {
                    wantedMargin = 0;
                    opening = true;
                    distance = margin;
                }
                ValueAnimator animator = ValueAnimator.ofInt(params.topMargin, wantedMargin);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                        params.topMargin = (Integer) animation.getAnimatedValue();
                        Log.d(LOG_TAG, "New Margin " + params.topMargin);
                        view.setLayoutParams(params);

                    }
                });
                final boolean finalOpening = opening;
                animator.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        super.onAnimationEnd(animation);
                        // The open or closed state is recorded only once the snap animation
                        // finishes, and the listener is then told the same state.
                        ActionPanel.expanded = finalOpening;
                        if (panel != null && panel.getListener() != null) {
                            if (finalOpening) {
                                panel.getListener().onStateChanged(PanelState.OPEN);
                            } else {
                                panel.getListener().onStateChanged(PanelState.CLOSED);
                            }
                        }
                    }
                });
                animator.setDuration((distance * 200) / maxMargin);
                animator.start();
            }

        }


        /**
         * Stores the child whenever it is an ActionPanel and then treats every sibling as a
         * dependency, so the panel is laid out after the other children.
         */
        @Override
        public boolean layoutDependsOn(CoordinatorLayout parent, View child, View dependency) {

            if (child instanceof ActionPanel) {
                panel = ((ActionPanel) child);
                return true;
            }
            return false;
        }
    }

    /**
     * The behavior in this file sends only OPEN and CLOSED.
     */
    public enum PanelState {
        OPEN, CLOSED, CLOSING, OPENING
    }
}
