/*
 * Feeds a RecyclerView with filter entries from a FilterProvider: an "all" entry (view type 0,
 * whose holder class also serves type 3), draggable phone number rows (type 1) and an add-number
 * row (type 2). Row clicks go through onPhoneNumberSelected or onGetNewPhoneNumberSelected. These
 * compare the clicked position with mCurrentSelectedPosition, may run a short colour and elevation
 * animation, then report to the listener or, when none was given, post the event on the fragment
 * bus. Drag moves reorder the provider, and updatePhoneNumbersIfNecessary sends the new order to
 * the API once the provider reports a change. Row highlighting follows the flags set in forTablet
 * and the orientation changes.
 */
package com.renrofen.textme3.adapter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.renrofen.android.sdk.util.ColorMD;
import com.renrofen.android.sdk.util.DrawableUtil;
import com.renrofen.android.sdk.util.device.Device;
import com.renrofen.android.sdk.util.support.resource.Color;
import com.renrofen.android.sdk.widget.list.adapter.common.data.AbstractDataProvider;
import com.renrofen.android.sdk.widget.list.adapter.drag.DraggableItemAdapter;
import com.renrofen.android.sdk.widget.list.adapter.drag.ItemDraggableRange;
import com.renrofen.android.sdk.widget.list.adapter.utils.AbstractDraggableItemViewHolder;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.adapter.phoneNumber.FilterProvider;
import com.renrofen.textme3.api.phoneNumber.PhoneNumberApiService;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.SetMultiplePropertiesRequest;
import com.renrofen.textme3.database.gen.PhoneNumber;
import com.renrofen.textme3.event.GetNewPhoneNumberSelectedEvent;
import com.renrofen.textme3.event.PhoneNumberSelectedEvent;
import com.renrofen.textme3.util.filter.FilterEntryAll;
import com.renrofen.textme3.util.filter.FilterEntryPhoneNumber;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements DraggableItemAdapter so the drag library can ask whether a row may be dragged, over
 * which range, and where it moved; those callbacks come at the end of the class.
 */
public class PhoneNumberListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DraggableItemAdapter<RecyclerView.ViewHolder> {
    /**
     * Tag
     */
    private static final String TAG = PhoneNumberListAdapter.class.getName();


    /**
     * No selected item position
     */
    public static final int NO_SELECTED_ITEM = -1;

    /**
     * First selected item position
     */
    public static final int FIRST_SELECTED_ITEM = 0;

    /**
     * Open the phone number animation duration
     */
    private static final int OPEN_PHONE_NUMBER_DETAIL_ANIMATION_DURATION = 100;

    /**
     * Add a phone number animation duration
     */
    private static final int ADD_PHONE_NUMBER_ANIMATION_DURATION = 100;

    /**
     * Context
     */
    private Context mContext;

    /**
     * Filter provider
     */
    private FilterProvider mProvider;

    /**
     * Represent the entire draggeable list range
     */
    private ItemDraggableRange mItemDraggableRange;
    /**
     * Activate/Desactivate animations on when a phone is selected
     */
    private boolean mIsAnimationActivated = false;

    /**
     * Activate/Desactivate animations on when public phone layout is selected
     */
    private boolean mIsGetNewPhoneSelectionAnimationActivated = false;

    /**
     * Keep/Remove the selected view from the screen
     */
    private boolean mIsKeepSelectionVisible = false;

    /**
     * Does the selection visibility was asked on hold ? (Tablet)
     */
    private boolean mHideCurrentSelection = false;

    /**
     * Current selected position
     */
    private int mCurrentSelectedPosition = NO_SELECTED_ITEM;

    /**
     * Is an automatic selection
     */
    private boolean mIsAutoSelection = true;

    /**
     * Listener for phone number selected or public phone selected events
     */
    private PhoneNumberListAdapterListener mListener;

    /**
     * Receives selection results; when the constructor gets no listener, the two selection events
     * go to the fragment bus instead, while onCurrentSelectionClicked is then not delivered
     * anywhere.
     */
    public interface PhoneNumberListAdapterListener {
        /**
         * Called once the add-number row is picked; the event carries shared-element views only on
         * the animated path, otherwise it is built with no arguments.
         */
        public void onGetNewNumberSelected(final GetNewPhoneNumberSelectedEvent event);

        /**
         * Called with the picked number; the event's second argument is the shared-element map on
         * the animated path and null on the direct path.
         */
        public void onPhoneNumberSelected(final PhoneNumberSelectedEvent event);

        /**
         * Called when the row already at mCurrentSelectedPosition is clicked again;
         * mIsAutoSelection has been set to false just before.
         */
        public void onCurrentSelectionClicked();
    }

    /**
     * Apply the Tablet configuration
     */
    public PhoneNumberListAdapter forTablet() {
        // Tablet mode keeps the chosen row highlighted, preselects position 0 and turns the
        // transition animations off, so selections are reported at once; a later
        // withTransitionAnimation(true) turns them back on, since this call overwrites the flag.
        mIsKeepSelectionVisible = true;
        mCurrentSelectedPosition = FIRST_SELECTED_ITEM;
        mIsAutoSelection = true;
        mIsAnimationActivated = false;
        // Reads mContext, so this must run after the constructor; in portrait the highlight starts
        // hidden and onConfigurationChanged shows it once the device turns to landscape.
        if (Device.Screen.Orientation.isPortrait(mContext)) {
            mHideCurrentSelection = true;
        }
        return this;
    }

    /**
     * Builder-style switch for the colour and elevation transitions that run before a selection is
     * reported; returns this for chaining.
     */
    public PhoneNumberListAdapter withTransitionAnimation(boolean isAnimationsActivated) {
        mIsAnimationActivated = isAnimationsActivated;
        return this;
    }

    /**
     * The gray-light background needs all four conditions: tablet mode, a stored selection, this
     * row being it, and the highlight not hidden. Example: with selection 2 in landscape tablet
     * mode, row 2 turns gray; row 3, or row 2 in portrait, turns white, which also clears a
     * highlight left on a recycled view.
     */
    private void setSelectionVisibility(int position, View globalLayout) {
        if (mIsKeepSelectionVisible && mCurrentSelectedPosition != NO_SELECTED_ITEM
                && position == mCurrentSelectedPosition && !mHideCurrentSelection) {
            globalLayout.setBackgroundColor(Color.getLight(mContext, R.color.gray_light));
        } else {
            globalLayout.setBackgroundColor(Color.get(mContext, R.color.white));

        }
    }

    /**
     * Get current selection
     */
    public Object getCurrentSelection() {

        return null;
    }

    /**
     * Returns the stored position as is, NO_SELECTED_ITEM (-1) when nothing is selected.
     */
    public int getmCurrentSelectedPosition() {
        return mCurrentSelectedPosition;
    }

    /**
     * Return if the current selection is automatic
     */
    public boolean isAutoSelected() {
        // Starts true, and becomes false when the user clicks the row that is already selected;
        // forTablet sets it back to true.
        return mIsAutoSelection;
    }

    /**
     * Hide current selection visually
     */
    public void hideCurrentSelection() {
        // Only sets the flag and rebinds the selected row; the rebind runs setSelectionVisibility,
        // which then paints it white.
        mHideCurrentSelection = true;
        notifyItemChanged(mCurrentSelectedPosition);
    }

    /**
     * Show current selection visually
     */
    public void showCurrentSelection() {
        // Rebinding the selected row lets setSelectionVisibility paint it gray again, provided
        // tablet mode is on.
        mHideCurrentSelection = false;
        notifyItemChanged(mCurrentSelectedPosition);
    }

    /**
     * Set the adapter current selected item
     */
    public void setSelectedItem(int position) {
        // Both the old and the new row are rebound so one loses its highlight and the other gains
        // it; outside tablet mode only the stored position changes, since no highlight is drawn
        // there.
        int lastSelection = mCurrentSelectedPosition;
        this.mCurrentSelectedPosition = position;

        if (mIsKeepSelectionVisible) {
            notifyItemChanged(lastSelection);
            notifyItemChanged(position);
        }
    }

    /**
     * Rebinds the previously selected row so its highlight goes away; unlike setSelectedItem this
     * notifies even outside tablet mode.
     */
    public void clearSelection() {
        int lastSelection = mCurrentSelectedPosition;
        this.mCurrentSelectedPosition = NO_SELECTED_ITEM;
        notifyItemChanged(lastSelection);
    }

    /**
     * Puts the given PhoneNumber into its provider entry and rebinds that row; the row's position
     * is asked from the provider each time rather than kept here.
     */
    public void onPhoneNumberChanged(final PhoneNumber number) {
        if (mProvider != null) {
            FilterEntryPhoneNumber entry = (FilterEntryPhoneNumber) mProvider.getItem(number);

            if (entry != null) {
                entry.setPhoneNumber(number);
            }

            mProvider.setItem(mProvider.getItemPosition(number), entry);

            notifyItemChanged(mProvider.getItemPosition(number));
        }
    }

    /**
     * Only acts in tablet mode: landscape shows the highlight and portrait hides it, matching the
     * start state chosen in forTablet; any other orientation value changes nothing.
     */
    public void onConfigurationChanged(final Configuration newConfig) {
        if (mIsKeepSelectionVisible) {
            if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                showCurrentSelection();
            } else if (newConfig.orientation == Configuration.ORIENTATION_PORTRAIT) {
                hideCurrentSelection();
            }
        }
    }

    /**
     * Holder for the "all" entry: label text and a colour dot. ViewHolderTextMeUp extends it, so
     * onBindViewHolder binds both through one branch.
     */
    private class ViewHolderAll extends RecyclerView.ViewHolder {
        private final RelativeLayout mGlobalLayout;
        private final TextView mLabelTextView;
        private final ImageView mColorCircle;

        public ViewHolderAll(View v) {
            super(v);
            mGlobalLayout = (RelativeLayout) v.findViewById(R.id.global_layout);
            mLabelTextView = (TextView) v.findViewById(R.id.label);
            mColorCircle = (ImageView) v.findViewById(R.id.color);
        }
    }

    /**
     * Extends the drag library's holder so getDragStateFlags is available at bind time;
     * mExpiredView is shown or hidden depending on whether the number is expired.
     */
    private class ViewHolderPhoneNumber extends AbstractDraggableItemViewHolder {
        private final RelativeLayout mGlobalLayout;
        private final TextView mLabelTextView;
        private final TextView mPhoneNumberTextView;
        private final ImageView mColorCircle;
        private final View mExpiredView;

        public ViewHolderPhoneNumber(View v) {
            super(v);
            mGlobalLayout = (RelativeLayout) v.findViewById(R.id.global_layout);
            mLabelTextView = (TextView) v.findViewById(R.id.label);
            mPhoneNumberTextView = (TextView) v.findViewById(R.id.phone_number);
            mColorCircle = (ImageView) v.findViewById(R.id.color);
            mExpiredView = v.findViewById(R.id.expired);
        }

    }

    /**
     * Adds nothing to ViewHolderAll; view type 3 inflates its own layout into it and is bound by
     * the ViewHolderAll branch.
     */
    private class ViewHolderTextMeUp extends ViewHolderAll {

        public ViewHolderTextMeUp(View v) {
            super(v);
        }
    }

    /**
     * Holder for the add-number row; only the layout, used for clicks, highlight and animation,
     * and the label are kept.
     */
    private class ViewHolderAddNumber extends RecyclerView.ViewHolder {
        private final RelativeLayout mGlobalLayout;
        private final TextView mLabelTextView;

        public ViewHolderAddNumber(View v) {
            super(v);
            mGlobalLayout = (RelativeLayout) v.findViewById(R.id.global_layout);
            mLabelTextView = (TextView) v.findViewById(R.id.label);
        }
    }


    /**
     * Only stores collaborators; most methods use mProvider without a null check, so a null
     * provider fails on the first count or bind.
     */
    public PhoneNumberListAdapter(Context context,
                                  FilterProvider provider,
                                  ItemDraggableRange draggableRange,
                                  PhoneNumberListAdapterListener listener) {
        this.mContext = context;
        this.mProvider = provider;
        this.mItemDraggableRange = draggableRange;
        this.mListener = listener;

        // Stable ids let RecyclerView and the drag library follow a row across moves; getItemId
        // takes them from the provider's entries, so each entry needs a unique, unchanging id.
        setHasStableIds(true);
    }

    @Override
    public int getItemViewType(int position) {
        // The provider entry decides its row type; only the values 0 to 3 have a holder in
        // onCreateViewHolder.
        return mProvider.getItem(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return mProvider.getCount();
    }

    /**
     * Unlike the overrides, this returns null instead of failing when no provider is set.
     */
    public AbstractDataProvider.Data getItem(int position) {
        return mProvider != null ? mProvider.getItem(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return mProvider.getItem(position).getId();
    }


    /**
     * The provider is told first so its data can update before RecyclerView rebinds every row from
     * it.
     */
    public void notifyDataChanged() {
        mProvider.notifyDataSetChanged();
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the parent's context rather than mContext, so rows take the RecyclerView's
        // theme.
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        RecyclerView.ViewHolder viewHolder = null;
        // Maps view types to layouts: 0 the all row, 1 a phone number, 2 the add row, 3 the
        // ViewHolderAll subclass; other values leave the holder null.
        switch (viewType) {
            case 0:
                viewHolder = new ViewHolderAll(inflater.inflate(R.layout.filter_all_item, parent, false));
                break;

            case 1:
                viewHolder = new ViewHolderPhoneNumber(inflater.inflate(R.layout.filter_phone_number_item, parent, false));
                break;

            case 2:
                viewHolder = new ViewHolderAddNumber(inflater.inflate(R.layout.filter_add_item, parent, false));
                break;

            case 3:
                viewHolder = new ViewHolderTextMeUp(inflater.inflate(R.layout.filter_textmeup_item, parent, false));
                break;
        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Captured once at bind time and used by the add row's click listener below as the
        // clicked position, while data is read with the position argument.
        final int adapterPosition = holder.getAdapterPosition();

        // Also true for ViewHolderTextMeUp, so type-3 rows get the label, colour dot and
        // commit-on-click of the all row; their provider entry must be a FilterEntryAll or the
        // cast fails.
        if (holder instanceof ViewHolderAll) {
            final FilterEntryAll filter = (FilterEntryAll) mProvider.getItem(position);

            if (filter == null) {
                throw new IllegalStateException("Item at position " + position + " is null");
            }

            final ViewHolderAll viewHolder = (ViewHolderAll) holder;
            viewHolder.mLabelTextView.setText(filter.getLabel());

            int colorSet = filter.getColorResource();

            if (colorSet == 0) {
                // No color set, take primary color as default
                colorSet = ColorMD.getPrimaryColorId(null);
            }

            // A new ShapeDrawable per bind keeps each row's colour on its own paint.
            ShapeDrawable d = new ShapeDrawable(new OvalShape());
            d.getPaint().setColor(Color.get(mContext, colorSet));
            d.setBounds(0, 0, 30, 30);

            // setBackground exists from API 16; older devices go through DrawableUtil instead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.mColorCircle.setBackground(d);
            } else {
                //noinspection deprecation
                DrawableUtil.setBackGround(viewHolder.mColorCircle, d);
            }
            // Commit pending order changes on click
            viewHolder.mGlobalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // In tablet mode the all row ignores clicks; otherwise a click only commits a
                    // pending drag reorder, without changing the selection or notifying the
                    // listener.
                    if (!mIsKeepSelectionVisible) {
                        if (Build.VERSION.SDK_INT >= 21) {
                            // Animate pick event
                            ObjectAnimator a = ObjectAnimator.ofFloat(viewHolder.mGlobalLayout, "Elevation", 0, 20).setDuration(50);
                            // The commit waits for the 50 ms lift from elevation 0 to 20; after it
                            // the elevation drops straight back to 0.
                            a.addListener(new AnimatorListenerAdapter() {
                                @Override
                                @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                                public void onAnimationEnd(Animator animation) {
                                    // Commit changes now
                                    updatePhoneNumbersIfNecessary();

                                    viewHolder.mGlobalLayout.setElevation(0);
                                }
                            });
                            a.start();
                        } else {
                            // Commit changes now
                            updatePhoneNumbersIfNecessary();
                        }
                    }
                }
            });

        } else if (holder instanceof ViewHolderPhoneNumber) {

            // The cast expects type-1 rows to hold a FilterEntryPhoneNumber; an entry with no
            // number fails the bind with an exception.
            final FilterEntryPhoneNumber filter = (FilterEntryPhoneNumber) mProvider.getItem(position);
            final PhoneNumber phoneNumber = filter.getPhoneNumber();

            if (phoneNumber == null) {
                throw new IllegalStateException("Item at position " + position + " is null");
            }

            ViewHolderPhoneNumber viewHolder = (ViewHolderPhoneNumber) holder;

            // Drag
            final int dragState = viewHolder.getDragStateFlags();

            // A background comes either from a resource id or from a built GradientDrawable, 0
            // meaning none chosen; text colours left at 0 mean the current colour is kept below.
            int mBgResId = 0;
            GradientDrawable mBgDrawable = null;

            int labelColor = 0;
            int numberColor = 0;

            // Colours are chosen only when the 0x80000000 bit of the drag flags is set; bit 2 wins
            // over bit 1, and with neither the normal-state resource and default text colours
            // apply. Without the top bit nothing here runs and every colour stays 0.
            if (((dragState & 0x80000000) != 0)) {
                if ((dragState & 2) != 0) {

                    mBgDrawable = new GradientDrawable();

                    mBgDrawable.setColor(Color.get(mContext, phoneNumber.getColorSet().getPrimaryDarkColorId()));

                    labelColor = Color.get(mContext, R.color.white);
                    numberColor = Color.get(mContext, R.color.white);

                } else if ((dragState & 1) != 0) {
                    mBgResId = R.drawable.bg_item_dragging_state;
                } else {
                    mBgResId = R.drawable.bg_item_normal_state;
                    labelColor = Color.get(mContext, R.color.black_light);
                    numberColor = Color.get(mContext, R.color.gray);
                }

                // Exactly one of the two is set whenever this runs, since only the bit-2 branch
                // builds a drawable and every other branch picks a resource.
                if (mBgResId != 0) {
                    viewHolder.mGlobalLayout.setBackgroundResource(mBgResId);
                } else {
                    //noinspection deprecation
                    DrawableUtil.setBackGround(viewHolder.mGlobalLayout, mBgDrawable);
                }
            }

            // Set phone number
            String text = com.renrofen.android.sdk.model.PhoneNumber.getFormatted(phoneNumber.getNumber());
            viewHolder.mPhoneNumberTextView.setText(text);

            // Set label
            viewHolder.mLabelTextView.setText(filter.getPhoneNumber().getLabel());

            // Expired numbers show the marker and use the number colour for both texts; active
            // numbers use separate label and number colours. In both cases a colour of 0 leaves
            // the text unchanged.
            if (filter.getPhoneNumber().isExpired()) {

                viewHolder.mExpiredView.setVisibility(View.VISIBLE);
                if (numberColor != 0) {
                    viewHolder.mLabelTextView.setTextColor(numberColor);
                    viewHolder.mPhoneNumberTextView.setTextColor(numberColor);
                }

            } else {

                viewHolder.mExpiredView.setVisibility(View.GONE);
                if (labelColor != 0) {
                    viewHolder.mLabelTextView.setTextColor(labelColor);
                }

                if (numberColor != 0) {
                    viewHolder.mPhoneNumberTextView.setTextColor(numberColor);
                }
            }

            ShapeDrawable shapeDrawable = new ShapeDrawable(new OvalShape());

            // The dot takes numberColor from the drag block for expired numbers, and the number's
            // primary dark colour otherwise.
            if (filter.getPhoneNumber().isExpired()) {
                shapeDrawable.getPaint().setColor(numberColor);
            } else {
                shapeDrawable.getPaint().setColor(Color.get(mContext, phoneNumber.getColorSet().getPrimaryDarkColorId()));
            }

            shapeDrawable.setBounds(0, 0, 30, 30);

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                viewHolder.mColorCircle.setBackground(shapeDrawable);
            } else {
                //noinspection deprecation
                DrawableUtil.setBackGround(viewHolder.mColorCircle, shapeDrawable);
            }

            // The click passes the holder's current adapter position, the entry and this holder,
            // so the transition animates these same views.
            viewHolder.mGlobalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhoneNumberSelected(viewHolder.getAdapterPosition(), filter, viewHolder);
                }
            });

            // Reset to white unless the active drag background was set above; setSelectionVisibility
            // below may then turn it gray.
            if (mBgDrawable == null) {
                viewHolder.mGlobalLayout.setBackgroundColor(Color.get(mContext, R.color.white));
            }

            // Transition names carry the position, e.g. row 4 gets "global_layout4" and "label4",
            // so each row's names differ; getSharedElements later keys its map by the layout's
            // name.
            if (Build.VERSION.SDK_INT >= 21) {
                // Set shared element transition
                viewHolder.mGlobalLayout.setTransitionName("global_layout" + position);
                viewHolder.mLabelTextView.setTransitionName("label" + position);
            }

            // Keep track visually on current selection
            if (mIsKeepSelectionVisible && mBgDrawable == null) {
                setSelectionVisibility(position, viewHolder.mGlobalLayout);
            }

        } else if (holder instanceof ViewHolderAddNumber) {
            final ViewHolderAddNumber viewHolder = (ViewHolderAddNumber) holder;

            // Clicking the add row goes to onGetNewPhoneNumberSelected with the bind-time
            // position.
            viewHolder.mGlobalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onGetNewPhoneNumberSelected(adapterPosition, viewHolder);
                }
            });

            if (Build.VERSION.SDK_INT >= 21) {
                // Set shared element transition
                viewHolder.mGlobalLayout.setTransitionName("global_layout" + position);
                viewHolder.mLabelTextView.setTransitionName("label" + position);
            }

            // Same highlight rule as phone rows, so the add row can be the kept selection in
            // tablet mode.
            if (mIsKeepSelectionVisible) {
                setSelectionVisibility(position, viewHolder.mGlobalLayout);
            }

        }
    }

    /**
     * A new position either animates through startAddPhoneTransition, which reports when it ends,
     * or reports at once; clicking the selected position again clears mIsAutoSelection and calls
     * onCurrentSelectionClicked. In every case the position is stored at the end.
     */
    private void onGetNewPhoneNumberSelected(final int position,
                                             final ViewHolderAddNumber viewHolder) {
        Log.d(TAG, "onGetNewPhoneNumberSelected @ position:" + position);

        if (mCurrentSelectedPosition != position) {
            if (mIsAnimationActivated) {
                // Apply animations if required
                startAddPhoneTransition(viewHolder);
            } else {
                if (mListener != null) {
                    mListener.onGetNewNumberSelected(new GetNewPhoneNumberSelectedEvent());
                } else {
                    // Without a listener the event goes on the fragment bus; this path passes null
                    // where the animated path passes shared elements.
                    TextMeUp.getFragmentBus().post(new GetNewPhoneNumberSelectedEvent(null));
                }
            }
        } else {
            mIsAutoSelection = false;
            if (mListener != null) {
                mListener.onCurrentSelectionClicked();
            }
        }

        // Runs before any animation ends, so the stored selection and highlight change at once
        // while the listener hears of it only when the transition finishes.
        setSelectedItem(position);
    }

    /**
     * Same flow as onGetNewPhoneNumberSelected, but each path commits a pending reorder before the
     * listener is told of the new number.
     */
    private void onPhoneNumberSelected(final int position,
                                       final FilterEntryPhoneNumber filter,
                                       final ViewHolderPhoneNumber viewHolder) {
        Log.d(TAG, "onPhoneNumberSelected @ position:" + position);

        if (mCurrentSelectedPosition != position) {
            if (mIsAnimationActivated) { // Activate animations

                // On API 21 and above the 50 ms lift runs first and its end starts the details
                // transition, so the two play one after the other; older devices skip the lift.
                if (Build.VERSION.SDK_INT >= 21) {
                    // Animate pick event
                    ObjectAnimator a = ObjectAnimator.ofFloat(viewHolder.mGlobalLayout, "Elevation", 0, 20).setDuration(50);
                    a.addListener(new AnimatorListenerAdapter() {
                        @Override
                        @TargetApi(Build.VERSION_CODES.LOLLIPOP)
                        public void onAnimationEnd(Animator animation) {
                            // Commit changes now
                            updatePhoneNumbersIfNecessary();

                            // Start the details opening transition
                            startPhoneDetailsTransition(filter, viewHolder);

                            viewHolder.mGlobalLayout.setElevation(0);
                        }
                    });
                    a.start();
                } else {
                    // Commit changes now
                    updatePhoneNumbersIfNecessary();

                    // Start the details opening transition
                    startPhoneDetailsTransition(filter, viewHolder);
                }
            } else {
                // Commit changes now
                updatePhoneNumbersIfNecessary();

                // No need to wait for animations
                if (mListener != null) {
                    mListener.onPhoneNumberSelected(new PhoneNumberSelectedEvent(filter.getPhoneNumber(), null));
                } else {
                    TextMeUp.getFragmentBus().post(new PhoneNumberSelectedEvent(filter.getPhoneNumber(), null));
                }
            }
        } else {
            // Clicking the selected row again is reported only through onCurrentSelectionClicked,
            // and with no listener nothing is posted.
            mIsAutoSelection = false;
            if (mListener != null) {
                mListener.onCurrentSelectionClicked();
            }
        }

        setSelectedItem(position);
    }

    /**
     * Turns the row from white to the number's primary colour and both texts to white over 100 ms,
     * then commits any pending order and reports the selection with the row's shared elements.
     */
    public void startPhoneDetailsTransition(final FilterEntryPhoneNumber filter,
                                            final ViewHolderPhoneNumber viewHolder) {
        AnimatorSet set = new AnimatorSet();

        // Falls back to the default primary colour when the number has no colour code.
        int colorSet = ColorMD.getPrimaryColorId(null);
        if (filter.getPhoneNumber().getColorCode() != null) {
            colorSet = ColorMD.getPrimaryColorId(filter.getPhoneNumber().getColorCode());
        }

        ValueAnimator backgroundColor = ObjectAnimator.ofInt(viewHolder.mGlobalLayout, "backgroundColor",
                Color.get(mContext, R.color.white), Color.get(mContext, colorSet));
        // ArgbEvaluator blends each colour channel apart; a plain int animation would step through
        // the packed value and show unrelated colours on the way.
        backgroundColor.setEvaluator(new ArgbEvaluator());

        ValueAnimator labelTextColor = ObjectAnimator.ofInt(viewHolder.mLabelTextView, "textColor",
                viewHolder.mLabelTextView.getCurrentTextColor(), Color.get(mContext, R.color.white));
        labelTextColor.setEvaluator(new ArgbEvaluator());

        ValueAnimator phoneTextColor = ObjectAnimator.ofInt(viewHolder.mPhoneNumberTextView, "textColor",
                viewHolder.mPhoneNumberTextView.getCurrentTextColor(), Color.get(mContext, R.color.white));
        phoneTextColor.setEvaluator(new ArgbEvaluator());

        // The elevation animator is added only on API 21 and above, where view elevation exists;
        // setDuration on the set gives every child the same 100 ms.
        if (Build.VERSION.SDK_INT >= 21) {
            // Animate pick event
            ObjectAnimator a = ObjectAnimator.ofFloat(viewHolder.mGlobalLayout, "Elevation", 0, 20);
            set.playTogether(a, backgroundColor, labelTextColor, phoneTextColor);
        } else {
            set.playTogether(backgroundColor, labelTextColor, phoneTextColor);
        }

        set.setDuration(OPEN_PHONE_NUMBER_DETAIL_ANIMATION_DURATION).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Commit changes if necessary
                updatePhoneNumbersIfNecessary();

                // Notify select event
                if (mListener != null) {
                    // The shared-element map is built after the animation from the same row layout
                    // that was just coloured.
                    mListener.onPhoneNumberSelected(new PhoneNumberSelectedEvent(filter.getPhoneNumber(), getSharedElements(viewHolder.mGlobalLayout)));
                } else {
                    TextMeUp.getFragmentBus().post(new PhoneNumberSelectedEvent(filter.getPhoneNumber(), getSharedElements(viewHolder.mGlobalLayout)));
                }
            }
        });

        set.start();
    }

    /**
     * Builds the name-to-view map for the event from a single view, the row layout. On API 21 and
     * above the key is the transition name set at bind, e.g. "global_layout4"; below it keys run
     * "view0", "view1" by list order, here only "view0".
     */
    private HashMap<String, View> getSharedElements(final View globalLayout) {

        List<View> sharedViews = new ArrayList<>();
        sharedViews.add(globalLayout);
        int position = 0;

        HashMap<String, View> sharedElements = new HashMap<>();
        for (View v : sharedViews) {
            if (Build.VERSION.SDK_INT >= 21) {
                sharedElements.put(v.getTransitionName(), v);
            } else {
                sharedElements.put("view" + position, v);
            }
            position++;
        }

        return sharedElements;
    }

    /**
     * Same scheme as startPhoneDetailsTransition for the add row: background to the default
     * primary colour, label to white, elevation where available, 100 ms, then a pending-order
     * commit and onGetNewNumberSelected with shared elements.
     */
    public void startAddPhoneTransition(ViewHolderAddNumber viewHolder) {
        AnimatorSet set = new AnimatorSet();

        // Define shared elements
        List<View> sharedViews = new ArrayList<>();
        sharedViews.add(viewHolder.mGlobalLayout);

        int colorSet = ColorMD.getPrimaryColorId(null);

        ValueAnimator backgroundColor = ObjectAnimator.ofInt(viewHolder.mGlobalLayout, "backgroundColor",
                Color.get(mContext, R.color.white), Color.get(mContext, colorSet));
        backgroundColor.setEvaluator(new ArgbEvaluator());

        ValueAnimator labelTextColor = ObjectAnimator.ofInt(viewHolder.mLabelTextView, "textColor",
                viewHolder.mLabelTextView.getCurrentTextColor(), Color.get(mContext, R.color.white));
        labelTextColor.setEvaluator(new ArgbEvaluator());

        if (Build.VERSION.SDK_INT >= 21) {
            // Animate pick event
            ObjectAnimator a = ObjectAnimator.ofFloat(viewHolder.mGlobalLayout, "Elevation", 0, 20);
            set.playTogether(a, backgroundColor, labelTextColor);
        } else {
            set.playTogether(backgroundColor, labelTextColor);
        }

        set.setDuration(ADD_PHONE_NUMBER_ANIMATION_DURATION).addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);

                // Commit changes if necessary
                updatePhoneNumbersIfNecessary();

                // Notify select event
                if (mListener != null) {
                    mListener.onGetNewNumberSelected(new GetNewPhoneNumberSelectedEvent(getAddPhoneSharedElements(viewHolder.mGlobalLayout)));
                } else {
                    TextMeUp.getFragmentBus().post(new GetNewPhoneNumberSelectedEvent(getAddPhoneSharedElements(viewHolder.mGlobalLayout)));
                }
            }
        });

        set.start();
    }

    /**
     * Gives the same result as getSharedElements: one entry keyed by the row's transition name, or
     * "view0" below API 21.
     */
    private HashMap<String, View> getAddPhoneSharedElements(View globalLayout) {

        List<View> sharedViews = new ArrayList<>();
        sharedViews.add(globalLayout);
        int position = 0;

        HashMap<String, View> sharedElements = new HashMap<>();
        for (View v : sharedViews) {
            if (Build.VERSION.SDK_INT >= 21) {
                sharedElements.put(v.getTransitionName(), v);
            } else {
                sharedElements.put("view" + position, v);
            }
            position++;
        }

        return sharedElements;

    }


    /**
     * Only phone number rows can start a drag; the all, add and type-3 rows refuse.
     */
    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        Log.d(TAG, "onCheckCanStartDrag " + holder.toString() + " position:" + position + " x:" + x + " y:" + y);

        boolean canDrag;
        if (holder instanceof ViewHolderPhoneNumber) {
            canDrag = true;
        } else {
            canDrag = false;
            Log.d(TAG, "Can drag ?: " + canDrag);
        }

        return canDrag;
    }

    /**
     * Every row gets the same range, so the ItemDraggableRange passed to the constructor alone
     * limits where rows can move.
     */
    @Override
    public ItemDraggableRange onGetItemDraggableRange(RecyclerView.ViewHolder holder, int position) {
        return mItemDraggableRange;
    }

    /**
     * Moves to the same position are ignored. Otherwise the provider reorders its data before
     * RecyclerView is told, so any rebind reads the new order; the API hears of it through
     * updatePhoneNumbersIfNecessary, which the click handlers call.
     */
    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Log.d(TAG, "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");

        if (fromPosition != toPosition) {
            // Remapping positions in adapter
            mProvider.moveItem(fromPosition, toPosition);

            // Notify adapter item moved
            notifyItemMoved(fromPosition, toPosition);
        }
    }

    /**
     * Sends one request with the provider's phone numbers when the provider reports an order
     * change, then asks it to reset that flag; the animated click paths call this both at the lift
     * end and at the transition end, and this check guards each call.
     */
    public void updatePhoneNumbersIfNecessary() {
        if (mProvider.orderHasChanged()) {
            PhoneNumberApiService.setProperties(new SetMultiplePropertiesRequest(mContext, TextMeUp.getPhoneNumberApiBus(), mProvider.getPhoneNumbers()));
            mProvider.resetOrderHasChanged();
        }
    }

}
