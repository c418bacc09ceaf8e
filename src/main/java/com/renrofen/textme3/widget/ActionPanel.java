/*
 * A button bar built on a GridView. Callers supply a list of Action items, and an inner adapter
 * draws each one with the icon and label chosen from its activated and enabled flags. Taps are
 * passed on to an ActionPanelListener. The position-based setters change an Action in place and
 * then ask the adapter to redraw, except toggleActivatedQuietly. The nested CoordinatorLayout
 * behavior hides and shows the panel during vertical nested scrolls by moving its top margin
 * between 0 (fully shown) and minus its height (fully hidden). When scrolling stops it snaps to
 * the nearer edge and reports OPEN or CLOSED through the listener.
 */
package com.renrofen.textme3.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.design.widget.CoordinatorLayout;
import android.support.v4.view.ViewCompat;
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

import com.renrofen.sdk.util.DrawableHelper;
import com.renrofen.textme3.R;

import java.util.ArrayList;
import java.util.List;

/**
 * A layout resembling a toolbar with buttons to activate some functions around the app.
 * Can display an icon + text for when the action is available and an icon + text for when the
 * action is active.
 *
 */
@CoordinatorLayout.DefaultBehavior(com.renrofen.textme3.widget.ActionPanel.ScrollingViewBehavior.class)
public class ActionPanel extends LinearLayout {

    private static final String TAG = ActionPanel.class.getCanonicalName();

    private ActionPanelListener listener;

    private GridView gridView;

    private ActionAdapter adapter;

    private Context context;

    private final int initialSelection = 0;

    /**
     * When false, scrolling no longer moves the panel, but snapToEdge still runs when a nested
     * scroll stops, because that path does not check this flag.
     */
    private boolean defaultBehavior = true;

    public ActionPanel(Context context) {
        super(context);
        init(context);
    }

    public ActionPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public ActionPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init(context);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public ActionPanel(Context context, AttributeSet attrs, int defStyle, int defStyleRes) {
        super(context, attrs, defStyle, defStyleRes);
        init(context);
    }

    /**
     * Each call builds a new adapter and replaces the old one. A background set earlier through
     * setItemBackGroundResource is therefore lost and starts again as NO_ID.
     */
    public void setActions(List<Action> actions) {
        setAdapter(actions);
    }

    /**
     * Needs setActions to have run first, since the adapter is created there. The resource is
     * applied only to each item's icon view.
     */
    public void setItemBackGroundResource(int colorResId) {
        adapter.setBackgroundResource(colorResId);
    }

    public void setListener(ActionPanelListener listener) {
        this.listener = listener;
    }

    protected ActionPanelListener getListener() {
        return listener;
    }

    public enum PanelState {
        OPEN, CLOSED, CLOSING, OPENING
    }

    public interface ActionPanelListener {
        void onActionClicked(Action action);
        void onStateChanged(PanelState state);
    }

    /**
     * One panel button whose id is fixed at construction. The active icon and active label are
     * optional: when drawn, each falls back to its inactive counterpart if missing. Enabled starts
     * true and activated starts false.
     */
    public static class Action {

        private final int actionId;
        private Drawable activeIcon;
        private Drawable inactiveIcon;
        private String activeLabel;
        private String inactiveLabel;
        private boolean activated = false;
        private boolean enabled = true;


        public Action(int id, Drawable inactiveIcon) {
            this.actionId = id;
            this.inactiveIcon = inactiveIcon;
        }

        public Action setActiveIcon(Drawable icon) {
            this.activeIcon = icon;
            return this;
        }

        public Action setActivated(boolean activated) {
            this.activated = activated;
            return this;
        }

        public Action setEnabled(boolean enabled) {
            this.enabled = enabled;
            return this;
        }

        public String getActiveLabel() {
            return activeLabel;
        }

        public String getInactiveLabel() {
            return inactiveLabel;
        }

        public Drawable getActiveIcon() {
            return activeIcon;
        }

        public Drawable getInactiveIcon() {
            return inactiveIcon;
        }

        public boolean isActivated() {
            return activated;
        }

        public int getActionId() {
            return actionId;
        }

        /**
         * Flips the flag without redrawing anything; the panel methods below decide whether to
         * notify the adapter.
         */
        public void toggle() {
            this.activated = !activated;
        }

        /**
         * Returns the inverse of the enabled flag, which starts true.
         */
        public boolean isDisabled() {
            return ! enabled;
        }

        @Override
        public String toString() {
            return "Action{" + "id: " + actionId + " - Activated -> " + activated + " - Enabled -> " + enabled + '}';
        }
    }

    /**
     * Static, so every ActionPanel and every behavior instance share one open/closed flag. It is
     * written when a hide, show or snap animation reaches an edge.
     */
    private static boolean isOpen = true;

    /**
     * The position indexes the list given to setActions, so an out-of-range value throws from
     * List.get. The redraw always runs, even if the flag did not change.
     */
    public void setActionEnabled(int position, boolean enabled) {
        Action action = (Action) adapter.getItem(position);
        action.setEnabled(enabled);
        adapter.notifyDataSetChanged();
    }

    public void setActionActivated(int position, boolean activated) {
        Action action = (Action) adapter.getItem(position);
        // Toggles only when the requested state differs from the current one, so a redundant call
        // skips the redraw. For example, passing true for an action that is already activated does
        // nothing.
        if (activated && ! action.isActivated() || ! activated && action.isActivated()) {
            action.toggle();
            adapter.notifyDataSetChanged();
        }
    }

    public void toggleActivated(int position) {
        Action action = (Action) adapter.getItem(position);
        action.toggle();
        adapter.notifyDataSetChanged();
    }

    /**
     * Flips the flag without notifying the adapter, so the grid keeps showing the old icon and
     * label until something else triggers a redraw.
     */
    public void toggleActivatedQuietly(int position) {
        Action action = (Action) adapter.getItem(position);
        action.toggle();
    }

    /**
     * Attached through the DefaultBehavior annotation on ActionPanel when the panel is a child of
     * a CoordinatorLayout. Its panel field is filled only in layoutDependsOn, and onNestedScroll
     * reads it.
     */
    public static class ScrollingViewBehavior extends CoordinatorLayout.Behavior<View> {

        private static final String TAG = com.renrofen.textme3.widget.ActionPanel.ScrollingViewBehavior.class.getName();

        private ActionPanel panel;

        public ScrollingViewBehavior() {
        }

        public ScrollingViewBehavior(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        public boolean onStartNestedScroll(CoordinatorLayout coordinatorLayout, View child, View directTargetChild, View target, int nestedScrollAxes) {
            // Accepts a nested scroll only when the axes equal vertical exactly; any other value
            // falls through to the superclass answer.
            return nestedScrollAxes == ViewCompat.SCROLL_AXIS_VERTICAL ||
                    super.onStartNestedScroll(coordinatorLayout, child, directTargetChild, target, nestedScrollAxes);
        }

        @Override
        public void onNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
            super.onNestedScroll(coordinatorLayout, child, target, dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed);

            // Uses the panel stored by layoutDependsOn, so that call must have happened before any
            // nested scroll arrives.
            if (panel.defaultBehavior) {
                // The signed dy is passed through unchanged, so the margin moves by exactly the
                // distance the content consumed. When dy is 0, nothing happens.
                if (dyConsumed > 0) {
                    // Slide the panel back in
                    animateByScroll(child, dyConsumed, false);
                } else if (dyConsumed < 0) {
                    // Slide the panel out
                    animateByScroll(child, dyConsumed, true);

                }
            }

        }

        @Override
        public void onStopNestedScroll(CoordinatorLayout coordinatorLayout, View child, View target) {
            super.onStopNestedScroll(coordinatorLayout, child, target);
            snapToEdge(child);
        }

        /**
         * The hidden amount is currentMargin = -topMargin, which ranges from 0 (shown) to
         * viewHeight (hidden). newMargin is that amount after this step, and the end margin is
         * clamped so the panel never moves past either edge.
         */
        private void animateByScroll(final View view, int dy, boolean scrollingUp) {
            CoordinatorLayout.LayoutParams params = (CoordinatorLayout.LayoutParams) view.getLayoutParams();

            int currentMargin = params.topMargin * -1;
            int viewHeight = view.getHeight();

            if (scrollingUp) {

                int newMargin = (currentMargin - dy);


                // Skipped once the panel is fully hidden, so further scrolling in this direction
                // does nothing. Example with height 100, topMargin -80 and dy -30: newMargin is
                // 110, which is not below 100. The end margin clamps to -100, and CLOSED is
                // reported.
                if (currentMargin < viewHeight) {

                    int endMargin = newMargin < viewHeight ? params.topMargin + dy : -viewHeight;

                    animateMargin(view, params.topMargin, endMargin, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            // CLOSED is reported only when the clamp reached the edge; partial
                            // moves leave the state and the listener untouched.
                            if (endMargin == -viewHeight) {
                                isOpen = false;
                                if (panel != null && panel.getListener() != null) {
                                    panel.getListener().onStateChanged(PanelState.CLOSED);
                                }
                            }
                        }
                    });
                }
            } else {

                int newMargin = (currentMargin - dy);

                // Skipped when already fully shown. Example with topMargin -20 and dy 50:
                // newMargin is -30, which is not above 0. The end margin clamps to 0, and OPEN is
                // reported.
                if (currentMargin > 0) {

                    // Animate in the opposite direction
                    int endMargin = newMargin > 0 ? (params.topMargin + dy) : 0;

                    animateMargin(view, params.topMargin, endMargin, new AnimatorListenerAdapter() {
                        @Override
                        public void onAnimationEnd(Animator animation) {
                            super.onAnimationEnd(animation);
                            if (endMargin == 0) {
                                isOpen = true;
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
         * Returns before any listener is attached when the margins are equal, so no end callback
         * fires in that case. Each update writes the animated value straight into the view's top
         * margin.
         */
        private void animateMargin(final View view, int current, int target, AnimatorListenerAdapter animatorListener) {
            if (current == target) {
                return; // Nothing to do
            }

            Log.d(TAG, "Slide from " + current + " to " + target);
            ValueAnimator anim = ValueAnimator.ofInt(current, target);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    layoutParams.topMargin = val;
                    view.setLayoutParams(layoutParams);
                }
            });
            anim.addListener(animatorListener);

            // Zero duration makes each scroll step land at once; timed easing happens only in
            // snapToEdge.
            anim.setDuration(0);
            anim.start();
        }

        /**
         * Runs when a nested scroll stops and settles a partly hidden panel on the nearer edge.
         * More than half hidden goes to fully hidden, otherwise to fully shown. With height 100,
         * exactly 50 hidden counts as shown, because 50 > 50 is false. Integer division means
         * height 101 also uses 50 as its midpoint.
         */
        private void snapToEdge(final View view) {

            CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view.getLayoutParams();

            int currentMargin = layoutParams.topMargin * -1;
            int viewHeight = view.getHeight();

            // Already at an edge, so there is no animation and no state callback.
            if (currentMargin == 0 || currentMargin == viewHeight) {
                return; // Nothing to do here
            }

            final boolean opening;
            int targetMargin;
            if (currentMargin > viewHeight / 2) {
                targetMargin = -viewHeight;
                // Rewritten to the distance still to travel. When opening, the hidden amount
                // already is that distance, so the duration below scales with the remaining gap in
                // both directions.
                currentMargin = viewHeight - currentMargin;
                opening = false;
            } else {
                opening = true;
                targetMargin = 0;
            }

            ValueAnimator anim = ValueAnimator.ofInt(layoutParams.topMargin, targetMargin);
            anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    CoordinatorLayout.LayoutParams layoutParams = (CoordinatorLayout.LayoutParams) view.getLayoutParams();
                    int val = (Integer) valueAnimator.getAnimatedValue();
                    layoutParams.topMargin = val;
                    Log.d(TAG, "New Margin " + layoutParams.topMargin);
                    view.setLayoutParams(layoutParams);

                }
            });

            anim.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Stores the direction chosen before the animation started, not a value
                    // measured from the final margin.
                    isOpen = opening;
                    if (panel != null && panel.getListener() != null) {
                        if (opening) {
                            panel.getListener().onStateChanged(PanelState.OPEN);
                        } else {
                            panel.getListener().onStateChanged(PanelState.CLOSED);
                        }
                    }
                }
            });
            final int speed = 200;
            // A full-height move takes 200 ms. With height 100 and 70 hidden, 30 is left to hide,
            // so 30 * 200 / 100 = 60 ms. Multiplying before dividing keeps integer precision.
            int speedMs = currentMargin * speed / viewHeight;

            anim.setDuration(speedMs);
            anim.start();

        }

        /**
         * Used only to capture the panel. It returns true for any dependency once the child is an
         * ActionPanel, and it records that child for the scroll callbacks.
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

    public void setUseDefaultBehavior(boolean enabled) {
        defaultBehavior = enabled;
    }

    /**
     * Inflates the panel layout into this view before looking up the grid. In edit mode it fills
     * four placeholder actions so the preview is not empty.
     */
    private void init(Context context) {
        this.context = context;
        View.inflate(context, R.layout.layout_action_panel, this);

        gridView = (GridView) findViewById(R.id.grid_view);

        if (isInEditMode()) {
            setAdapter(getEditModeActions());
        }
    }

    /**
     * Click handling is set again each time along with the new adapter. The click listener reads
     * both the panel listener and the current adapter at tap time.
     */
    private void setAdapter(List<Action> actions) {
        adapter = new ActionAdapter(context, actions);
        gridView.setAdapter(adapter);
        gridView.setOnItemClickListener(itemClickListener);
    }

    public void setSelector(int resource) {
        gridView.setSelector(resource);
    }

    private List<Action> getEditModeActions() {
        List<Action> actions = new ArrayList<>();
        actions.add(new Action(0, DrawableHelper.getDrawable(context, R.drawable.ic_add_black_24dp)));
        actions.add(new Action(1, DrawableHelper.getDrawable(context, R.drawable.ic_add_black_24dp)));
        actions.add(new Action(2, DrawableHelper.getDrawable(context, R.drawable.ic_add_black_24dp)));
        actions.add(new Action(3, DrawableHelper.getDrawable(context, R.drawable.ic_add_black_24dp)));
        return actions;
    }

    /**
     * Passes on the Action at the tapped position. The enabled flag is not checked here; it only
     * changes how the item is drawn.
     */
    private AdapterView.OnItemClickListener itemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
            if (listener != null) {

                listener.onActionClicked((Action) adapter.getItem(i));
            }
        }
    };

    /**
     * Inner adapter over the caller's own list. It keeps that list reference, so in-place changes
     * to Actions appear after notifyDataSetChanged.
     */
    public class ActionAdapter extends BaseAdapter {

        private Context context;
        /**
         * NO_ID means the icon's own background is left as is.
         */
        int backgroundResource = View.NO_ID;

        private final List<Action> actions;

        public ActionAdapter(Context context, List<Action> actions) {
            super();
            this.context = context;
            this.actions = actions;
        }

        public void setBackgroundResource(int resource) {
            this.backgroundResource = resource;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return this.actions.size();
        }

        @Override
        public Object getItem(int i) {
            return this.actions.get(i);
        }

        @Override
        public long getItemId(int i) {
            // Item ids are the Actions' own ids rather than their positions.
            return this.actions.get(i).actionId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Reuses a recycled row when one is given, so each visual property below is set on
            // every call for whichever Action now fills the row.
            if (convertView == null) {
                convertView = LayoutInflater.from(this.context).inflate(R.layout.item_action_panel, parent, false);
            }

            ImageView iconView = ((ImageView) convertView.findViewById(R.id.actionIcon));
            TextView labelView = ((TextView) convertView.findViewById(R.id.actionLabel));

            Action action = ((Action) getItem(position));

            // The null checks let item layouts without an icon or label view still be drawn.
            if (iconView != null) {
                if (action.isActivated()) {
                    // Action is activated, show the active icon
                    if (action.getActiveIcon() != null) {
                        iconView.setImageDrawable(action.getActiveIcon());
                    } else {
                        // No active icon, show inactive icon
                        iconView.setImageDrawable(action.getInactiveIcon());
                    }
                } else {
                    iconView.setImageDrawable(action.getInactiveIcon());
                }


                final int backgroundResource = this.backgroundResource;
                if (backgroundResource != View.NO_ID) {
                    iconView.setBackgroundResource(backgroundResource);
                }
            }

            // Disabled
            if (!action.enabled) {
                convertView.setAlpha(0.5f);
            } else {
                convertView.setAlpha(1f);
            }

            // The label is the active label when the action is activated and has one, else the
            // inactive label, else hidden. For example, an activated action with only an inactive
            // label still shows that label.
            if (labelView != null) {
                if (action.isActivated()) {
                    if (action.getActiveLabel() != null) {
                        labelView.setVisibility(View.VISIBLE);
                        labelView.setText(action.getActiveLabel());
                    } else if (action.getInactiveLabel() != null) {
                        labelView.setVisibility(View.VISIBLE);
                        labelView.setText(action.getInactiveLabel());
                    } else {
                        // No active label and inactive label
                        labelView.setVisibility(View.GONE);
                    }
                } else {

                    if (action.getInactiveLabel() != null) {
                        labelView.setVisibility(View.VISIBLE);
                        labelView.setText(action.getInactiveLabel());
                    } else {
                        // No inactive label
                        labelView.setVisibility(View.GONE);
                    }
                }

                // Edge case, with no label available, center vertically
                if (iconView != null && labelView.getVisibility() == View.GONE) {
                    // The cast expects the icon's parent in item_action_panel to be a
                    // RelativeLayout.
                    RelativeLayout.LayoutParams params = ((RelativeLayout.LayoutParams) iconView.getLayoutParams());
                    params.addRule(RelativeLayout.CENTER_VERTICAL);
                    iconView.setLayoutParams(params);
                }
            }

            return convertView;
        }
    }
}
