/*
 * Binds a filter list to a RecyclerView with four row kinds: an "all" row, one row per phone
 * number, an add-number row and an in-app row. The kind of each row comes from its entry's view
 * type in the PhoneNumberListAdapter data source. A tap goes through onPhoneNumberSelected or
 * onNewNumberSelected, which either reports at once to the Listener or, when selectionEnabled is
 * true, first plays a colour and elevation animation; with no listener, the events are posted on
 * TextMeUp's event bus instead. Selection state (hasSelectedItem, selectedPosition,
 * isSelectedItemHidden) is read at bind time to tint the selected row in landscape. Drag moves
 * reorder the data source, and persistChanges sends the order to the server only when the data
 * source flags a change.
 */
package com.renrofen.textme3.ui.activity.main.phone;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.renrofen.freetone.R;
import com.renrofen.textme3.TextMeUp;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.entity.color.ColorMD;
import com.renrofen.textme3.util.filter.FilterEntryAll;
import com.renrofen.textme3.util.filter.FilterEntryPhoneNumber;
import com.renrofen.textme3.data.local.events.ContactViewsEvent;
import com.renrofen.textme3.data.local.events.SavedViewMap;
import com.renrofen.textme3.data.local.manager.device.DeviceHelper;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.request.SetNumberOrderRequest;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.PhoneNumberApi2;
import com.renrofen.textme3.ui.activity.main.phone.phoneNumber.PhoneNumberListAdapter;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.swipe.entry.SwipeableListAdapter;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.drag.DragFlagProvider;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.drag.DraggableAdapter;
import com.renrofen.textme3.ui.custom.behavior.list.adapter.holder.DraggableViewHolder;
import com.renrofen.textme3.util.color.ColorUtils;
import com.renrofen.textme3.util.phone.PhoneNumberUtils2;
import com.renrofen.textme3.util.ui.DrawableUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Implements DraggableAdapter so a drag helper can ask which rows may move (onCheckCanStartDrag)
 * and report moves (onMoveItem).
 */
public class PhoneNumberAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements DraggableAdapter<RecyclerView.ViewHolder> {

    private static final String LOG_TAG = "com.renrofen.textme3.ui.activity.main.phone.b";

    /**
     * Owns the entries, their order and the order-changed flag; every count, id and view type this
     * adapter reports is read from here.
     */
    private PhoneNumberListAdapter dataSource;
    /**
     * Returned unchanged for every row by getDragFlagProvider.
     */
    private DragFlagProvider dragDelegate;
    private Context context;
    private Listener listener;
    /**
     * When false, a tap notifies the host immediately; when true, an animation plays first. It
     * starts false, and selectPosition sets it false again.
     */
    private boolean selectionEnabled;
    private boolean hasPendingState;
    /**
     * Set only by selectPosition. Until then, setSelectedPosition stores the index without
     * rebinding rows, and bind skips the selection tint.
     */
    private boolean hasSelectedItem;
    /**
     * When true, the selected row gets no tint; selectPosition sets it in portrait.
     */
    private boolean isSelectedItemHidden;
    /**
     * -1 means no row; compared with bind positions and with click positions.
     */
    private int selectedPosition;
    /**
     * Set true by selectPosition and false when the selected row is tapped again.
     */
    private boolean shouldNotifySelection;

    /**
     * Receives the outcome of row taps. When it is null, the adapter posts the same events on
     * TextMeUp's event bus instead; selection clearing is then dropped, as it has no bus fallback.
     */
    public interface Listener {
        /**
         * Notify the host the selection was cleared
         */
        void onSelectionCleared();

        /**
         * Called for the add row: with an empty view map when no animation runs, or after the
         * animation with the animated row keyed by its transition name.
         */
        void onNewNumberRequested(SavedViewMap savedViewMap);
        /**
         * The event carries the chosen number and its adapter position.
         */
        void onPhoneNumberChosen(ContactViewsEvent event);
    }

    /**
     * Stable ids let RecyclerView match rows across notifyDataSetChanged using each entry's getId,
     * so ids must be unique per entry.
     */
    public PhoneNumberAdapter(Context context, PhoneNumberListAdapter dataSource, DragFlagProvider dragDelegate, PhoneNumberAdapter.Listener listener) {

        this.selectionEnabled = false;
        this.hasPendingState = false;
        this.hasSelectedItem = false;
        this.isSelectedItemHidden = false;
        this.selectedPosition = -1;
        this.shouldNotifySelection = true;
        this.context = context;
        this.dataSource = dataSource;
        this.dragDelegate = dragDelegate;
        this.listener = listener;
        setHasStableIds(true);
    }

    /**
     * Marks pos as selected and returns this for chaining. It makes no notify call, so the tint
     * only appears on the next bind. In portrait the row starts hidden, so it stays untinted until
     * showSelectedItem or a landscape configuration change.
     */
    public PhoneNumberAdapter selectPosition(int pos) {
        this.hasSelectedItem = true;
        this.selectedPosition = pos;
        this.shouldNotifySelection = true;
        this.selectionEnabled = false;

        if (DeviceHelper.ScreenMetrics.Orientation.isPortrait(context)) {
            this.isSelectedItemHidden = true;
        }
        return this;
    }

    /**
     * Acts only in landscape; in portrait it leaves whatever background bind already set. A row is
     * tinted only if it is the selected one, is not hidden, and selectedPosition is not -1. A
     * phone row gets the lightest shade of its primary colour, the add row (null phone number)
     * gets light grey, and any other row gets white.
     */
    private void updateItemBackground(int position, View view, PhoneNumber phoneNumber) {
        if (DeviceHelper.isLandscape()) {
            if (hasSelectedItem && selectedPosition != -1 && position == selectedPosition && !isSelectedItemHidden) {
                if (phoneNumber != null) {
                    view.setBackgroundColor(ColorUtils.getLightestColor(context, phoneNumber.getColorSet().getPrimaryColorId()));
                } else {
                    view.setBackgroundColor(ColorUtils.getColor(context, R.color.grey_light_1));
                }
            } else {
                view.setBackgroundColor(ColorUtils.getColor(context, R.color.white));
            }
        }
    }

    public int getSelectedPosition() {
        return selectedPosition;
    }

    /**
     * Rebinds only the selected row, so updateItemBackground redraws it without its tint.
     */
    public void hideSelectedItem() {
        this.isSelectedItemHidden = true;
        notifyItemChanged(this.selectedPosition);
    }

    public void showSelectedItem() {
        this.isSelectedItemHidden = false;
        notifyItemChanged(this.selectedPosition);
    }

    /**
     * Rebinds both the old and the new row so the tint moves from one to the other; moving from 2
     * to 4 rebinds rows 2 and 4. Before any selectPosition call, only the index is stored.
     */
    public void setSelectedPosition(int selectedPosition) {
        int oldPosition = this.selectedPosition;
        this.selectedPosition = selectedPosition;

        if (hasSelectedItem) {
            notifyItemChanged(oldPosition);
            notifyItemChanged(selectedPosition);
        }
    }

    /**
     * Landscape shows the tint and portrait hides it. Other orientation values, or having no
     * selection, leave the state as it is.
     */
    public void handleOrientationChange(Configuration newConfig) {
        if (hasSelectedItem) {
            if (newConfig.orientation == newConfig.ORIENTATION_LANDSCAPE) {
                showSelectedItem();
            } else if (newConfig.orientation == newConfig.ORIENTATION_PORTRAIT) {
                hideSelectedItem();
            }
        }

    }

    /**
     * View types 0 to 3 map to the four holders built in onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return dataSource.getEntry(position).getViewType();
    }

    @Override
    public int getItemCount() {
        return dataSource.getEntryCount();
    }

    /**
     * Unlike the other lookups, this one returns null when there is no data source.
     */
    public SwipeableListAdapter.FilterEntryHolder getItem(int position) {
        if (dataSource != null) {
            return dataSource.getEntry(position);
        }
        return null;
    }

    @Override
    public long getItemId(int position) {
        return dataSource.getEntry(position).getId();
    }

    /**
     * Reloads the entries, then rebinds every row; stable ids keep row identity across the reload.
     */
    public void reload() {
        dataSource.reload();
        notifyDataSetChanged();
    }

    /**
     * Holder for view type 0. It is also the base class of the in-app row holder, so both are
     * bound by the same branch in onBindViewHolder.
     */
    private class AllItemViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout globalLayout;
        private final TextView label;
        private final ImageView color;

        public AllItemViewHolder(View v) {
            super(v);
            globalLayout = (RelativeLayout) v.findViewById(R.id.global_layout);
            label = (TextView) v.findViewById(R.id.label);
            color = (ImageView) v.findViewById(R.id.color);
        }
    }

    /**
     * View type 3. As a subclass of AllItemViewHolder it passes the first instanceof check in
     * onBindViewHolder, so its entry must cast to FilterEntryAll.
     */
    private class TextMeUpItemViewHolder extends AllItemViewHolder {
        public TextMeUpItemViewHolder(View v) {
            super(v);
        }
    }

    /**
     * View type 1. It extends DraggableViewHolder, whose getFlags supplies the drag state read in
     * onBindViewHolder.
     */
    private class PhoneNumberViewHolder extends DraggableViewHolder {

        private final View expired;
        private final TextView phoneNumber;
        private final RelativeLayout globalLayout;
        private final TextView label;
        private final ImageView color;

        public PhoneNumberViewHolder(View v) {
            super(v);
            this.globalLayout = (RelativeLayout) v.findViewById(R.id.global_layout);
            this.label = (TextView) v.findViewById(R.id.label);
            this.phoneNumber = (TextView) v.findViewById(R.id.phone_number);
            this.color = (ImageView) v.findViewById(R.id.color);
            this.expired = v.findViewById(R.id.expired);
        }
    }

    /**
     * View type 2. Its label text is set in the constructor, not in onBindViewHolder, using the
     * entry count at the time the holder is created.
     */
    private class AddItemViewHolder extends RecyclerView.ViewHolder {

        private final RelativeLayout globalLayout;
        private final TextView label;

        public AddItemViewHolder(View v, int phCount) {
            super(v);
            this.globalLayout = (RelativeLayout) v.findViewById(R.id.global_layout);
            this.label = (TextView) v.findViewById(R.id.label);
            // With 3 entries, the string receives the arguments 3 and "rd".
            label.setText(context.getString(R.string.get_a_xxx_new_number, phCount, getOrdinalSuffix(phCount)));
        }

        /**
         * Returns the English ordinal suffix. 11, 12 and 13 are checked first because their last
         * digit would otherwise give st, nd or rd. For example, 12 gives th, 22 gives nd and 3
         * gives rd.
         */
        String getOrdinalSuffix(final int n) {
            if (n >= 11 && n <= 13) {
                return "th";
            }
            switch (n % 10) {
                case 1:
                    return "st";
                case 2:
                    return "nd";
                case 3:
                    return "rd";
                default:
                    return "th";
            }
        }

    }

    /**
     * Each layout is inflated with attachToRoot false, because RecyclerView attaches the item view
     * itself. Any view type outside 0 to 3 returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        switch (viewType) {
            case 0:
                return new AllItemViewHolder(inflater.inflate(R.layout.filter_all_item, parent, false));
            case 1:
                return new PhoneNumberViewHolder(inflater.inflate(R.layout.filter_phone_number_item, parent, false));
            case 2:
                // The add row receives the current entry count for its label.
                return new AddItemViewHolder(inflater.inflate(R.layout.filter_add_item, parent, false), dataSource.getEntryCount());
            case 3:
                return new TextMeUpItemViewHolder(inflater.inflate(R.layout.filter_textmeup_item, parent, false));
            default:
                return null;
        }
    }


    /**
     * Update view with data
     *
     * @param holder   The generic view holder that should be cast into its exact class.
     * @param position The position of this onBind
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {

        // The position is captured at bind time, so the add row's click handler uses this value
        // even if the row later moves before a rebind.
        final int adapterPosition = holder.getAdapterPosition();

        // This check also matches the in-app row subtype, so the FilterEntryAll cast must hold for
        // both.
        if (holder instanceof AllItemViewHolder) {

            final FilterEntryAll filterEntryAll = (FilterEntryAll) dataSource.getEntry(position);

            // Throws instead of drawing a blank row when the entry is missing.
            if (filterEntryAll == null) {
                throw new IllegalStateException("Item at position " + position + " is null");
            }

            final AllItemViewHolder allViewHolder = ((AllItemViewHolder) holder);

            allViewHolder.label.setText(filterEntryAll.getLabel());

            int colorResId = filterEntryAll.getColorResource();

            // Default color
            if (colorResId == 0) {
                // A resource id of 0 means no colour was set, so ColorMD's default primary colour
                // is used.
                colorResId = ColorMD.getPrimaryColorId(null);
            }

            // A 30 by 30 oval filled with the entry's colour is used as the swatch behind the
            // colour image.
            ShapeDrawable circle = new ShapeDrawable(new OvalShape());
            circle.getPaint().setColor(ColorUtils.getColor(context, colorResId));
            circle.setBounds(0, 0, 30, 30);

            allViewHolder.color.setBackground(circle);

            allViewHolder.globalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Taps on the all row do nothing while a row is selected. Otherwise the
                    // pending order is saved: on Lollipop and later this happens at the end of a
                    // 50 ms elevation pulse, after which elevation is reset to 0.
                    if (!hasSelectedItem) {

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                            ObjectAnimator elevationAnimation = ObjectAnimator
                                    .ofFloat(allViewHolder.globalLayout, "Elevation", 0f, 20f)
                                    .setDuration(50);
                            elevationAnimation.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {

                                    persistChanges();
                                    allViewHolder.globalLayout.setElevation(0f);
                                }
                            });
                            elevationAnimation.start();
                        } else {
                            persistChanges();
                        }

                    }

                }
            });

        } else if (holder instanceof PhoneNumberViewHolder) {

            // Zero and null mean "not set": later steps apply a colour or drawable only when it is
            // non-zero or non-null.
            int backgroundDrawableResId = 0;
            int labelColor = 0;
            int phoneNumberColor = 0;
            GradientDrawable background = null;

            final FilterEntryPhoneNumber filterEntryPhoneNumber = (FilterEntryPhoneNumber) dataSource.getEntry(position);

            PhoneNumber phoneNumber = filterEntryPhoneNumber.getPhoneNumber();

            if (phoneNumber == null) {
                throw new IllegalStateException("Item at position " + position + " is null");
            }

            final PhoneNumberViewHolder phoneNumberViewHolder = (PhoneNumberViewHolder) holder;

            // Backgrounds and colours are changed here only when the top bit is set. Then bit 2
            // gives a filled dark-primary background with white text, otherwise bit 1 gives the
            // dragging drawable, otherwise the normal drawable with a dark label and a grey
            // number.
            int flags = phoneNumberViewHolder.getFlags();

            // Drag state flags of the holder
            if ((flags & 0x80000000) != 0) {

                if ((flags & 2) != 0) {

                    background = new GradientDrawable();

                    background.setColor(ColorUtils.getColor(context, phoneNumber.getColorSet().getPrimaryDarkColorId()));

                    labelColor = ColorUtils.getColor(context, R.color.white);
                    phoneNumberColor = ColorUtils.getColor(context, R.color.white);

                } else if ((flags & 1) != 0) {

                    backgroundDrawableResId = R.drawable.bg_item_dragging_state;

                } else {

                    labelColor = ColorUtils.getColor(context, R.color.black_light);
                    phoneNumberColor = ColorUtils.getColor(context, R.color.gray);

                    backgroundDrawableResId = R.drawable.bg_item_normal_state;
                }

                // A drawable resource id takes precedence; otherwise the GradientDrawable built
                // for bit 2 is used.
                if (backgroundDrawableResId != 0) {
                    phoneNumberViewHolder.globalLayout.setBackgroundResource(backgroundDrawableResId);
                } else {
                    DrawableUtils.setBackground(phoneNumberViewHolder.globalLayout, background);
                }
            }

            String formattedDisplayPhoneNumber = PhoneNumberUtils2.INSTANCE.formatNumber(phoneNumber.getNumber());

            phoneNumberViewHolder.phoneNumber.setText(formattedDisplayPhoneNumber);
            phoneNumberViewHolder.label.setText(filterEntryPhoneNumber.getPhoneNumber().getLabel());

            // An expired number shows the expired marker and uses phoneNumberColor for both texts.
            // When the top drag bit was not set, that colour is 0, so both texts keep their
            // current colours.
            if (filterEntryPhoneNumber.getPhoneNumber().isExpired()) {
                phoneNumberViewHolder.expired.setVisibility(View.VISIBLE);

                if (phoneNumberColor != 0) {
                    phoneNumberViewHolder.label.setTextColor(phoneNumberColor);
                    phoneNumberViewHolder.phoneNumber.setTextColor(phoneNumberColor);
                }
            } else {
                phoneNumberViewHolder.expired.setVisibility(View.GONE);

                if (labelColor != 0) {
                    phoneNumberViewHolder.label.setTextColor(labelColor);
                }

                if (phoneNumberColor != 0) {
                    phoneNumberViewHolder.phoneNumber.setTextColor(phoneNumberColor);
                }
            }

            ShapeDrawable circle = new ShapeDrawable(new OvalShape());

            if (filterEntryPhoneNumber.getPhoneNumber().isExpired()) {

                // phoneNumberColor is 0 (fully transparent) unless the top drag bit was set.
                circle.getPaint().setColor(phoneNumberColor);

            } else {

                circle.getPaint().setColor(ColorUtils.getColor(context, phoneNumber.getColorSet().getPrimaryDarkColorId()));
            }

            circle.setBounds(0, 0, 30, 30);

            phoneNumberViewHolder.color.setBackground(circle);

            // The tap reads getAdapterPosition at tap time, unlike the add row, which uses the
            // bind-time value.
            phoneNumberViewHolder.globalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onPhoneNumberSelected(phoneNumberViewHolder.getAdapterPosition(), filterEntryPhoneNumber, phoneNumberViewHolder);
                }
            });

            // This runs after the drag-state background and replaces it with white, except for the
            // active drag background; only updateItemBackground below can change it again.
            if (background == null) {
                // A row in the active drag state keeps its filled background; every other row is
                // reset to white.
                phoneNumberViewHolder.globalLayout.setBackgroundColor(ColorUtils.getColor(context, R.color.white));
            }


            // Transition names include the position so each row's views are unique, and
            // mapTransitionViews later keys views by these names.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                phoneNumberViewHolder.globalLayout.setTransitionName("global_layout" + position);
                phoneNumberViewHolder.label.setTransitionName("label" + position);
            }

            // Only when a selection exists and this row is not in the active drag state can the
            // selection tint replace the white background.
            if (hasSelectedItem && background == null) {
                updateItemBackground(position, phoneNumberViewHolder.globalLayout, phoneNumber);
            }

        } else if (holder instanceof AddItemViewHolder) {

            final AddItemViewHolder addItemViewHolder = (AddItemViewHolder) holder;

            addItemViewHolder.globalLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onNewNumberSelected(adapterPosition, addItemViewHolder);
                }
            });

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                addItemViewHolder.globalLayout.setTransitionName("global_layout" + position);
                addItemViewHolder.label.setTransitionName("label" + position);
            }

            if (hasSelectedItem) {
                // Passing null means a selected add row gets the light grey tint.
                updateItemBackground(position, addItemViewHolder.globalLayout, null);
            }

        }
    }

    /**
     * Without selection mode, the host is told at once with an empty view map; with it, the
     * request is sent when the colour animation ends. Either way, the tapped position becomes
     * selected, which rebinds the old and new rows only after selectPosition has been called.
     */
    public void onNewNumberSelected(int position, AddItemViewHolder addItemViewHolder) {
        Log.d(LOG_TAG, "onGetNewPhoneNumberSelected @ position:" + position);

        if (!selectionEnabled) {
            if (listener != null) {
                listener.onNewNumberRequested(new SavedViewMap());
            } else {
                TextMeUp.getEventBus().post(new SavedViewMap(null));
            }
        } else {
            animateNewNumberSelection(addItemViewHolder);
        }

        setSelectedPosition(position);
    }

    /**
     * Tapping the already-selected row clears the selection instead of choosing the number again,
     * except on a tablet in portrait; selectedPosition itself is left unchanged. Otherwise, any
     * pending order change is saved before the chosen number is reported.
     */
    public void onPhoneNumberSelected(int position, FilterEntryPhoneNumber filterEntryPhoneNumber, PhoneNumberViewHolder phoneNumberViewHolder) {
        Log.d(LOG_TAG, "onPhoneNumberSelected @ position:" + position);

        if (selectedPosition == position && !DeviceHelper.isTabletPortrait()) {
            shouldNotifySelection = false;
            if (listener != null) {
                listener.onSelectionCleared();
            }
            return;
        }


        if (!selectionEnabled) {

            persistChanges();

            if (listener != null) {
                listener.onPhoneNumberChosen(new ContactViewsEvent(filterEntryPhoneNumber.getPhoneNumber(), null, position));
            } else {
                TextMeUp.getEventBus().post(new ContactViewsEvent(filterEntryPhoneNumber.getPhoneNumber(), null, position));
            }

        } else {

            // Animate colors
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                // A 50 ms elevation pulse plays first; the colour animation starts from its end
                // callback, and elevation is reset to 0 there.
                ObjectAnimator elevationAnimation = ObjectAnimator
                        .ofFloat(phoneNumberViewHolder.globalLayout, "Elevation", 0f, 20f)
                        .setDuration(50);
                elevationAnimation.addListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {

                        persistChanges();
                        animateSelectionColors(filterEntryPhoneNumber, phoneNumberViewHolder);
                        phoneNumberViewHolder.globalLayout.setElevation(0f);
                    }
                });
                elevationAnimation.start();
            } else {
                persistChanges();
                animateSelectionColors(filterEntryPhoneNumber, phoneNumberViewHolder);
            }

        }

    }

    /**
     * Animates the row background from white to the number's primary colour (ColorMD's default
     * when it has no colour code) and both texts from their current colour to white. ArgbEvaluator
     * is needed because ofInt would otherwise interpolate the packed colour ints numerically and
     * produce wrong intermediate colours. The order is saved again when the animation ends.
     */
    public void animateSelectionColors(FilterEntryPhoneNumber filterEntryPhoneNumber, PhoneNumberViewHolder phoneNumberViewHolder) {
        AnimatorSet colorSwap = new AnimatorSet();

        int primaryColorId = ColorMD.getPrimaryColorId(null);

        if (filterEntryPhoneNumber.getPhoneNumber().getColorCode() != null) {
            primaryColorId = ColorMD.getPrimaryColorId(filterEntryPhoneNumber.getPhoneNumber().getColorCode());
        }

        final ValueAnimator backgroundColorAnimation = ObjectAnimator.ofInt(phoneNumberViewHolder.globalLayout,
                "backgroundColor", ColorUtils.getColor(context, R.color.white), ColorUtils.getColor(context, primaryColorId));
        backgroundColorAnimation.setEvaluator(new ArgbEvaluator());
        final ValueAnimator labelTextcolorAnimation = ObjectAnimator.ofInt(phoneNumberViewHolder.label,
                "textColor", phoneNumberViewHolder.label.getCurrentTextColor(), ColorUtils.getColor(context, R.color.white));
        labelTextcolorAnimation.setEvaluator(new ArgbEvaluator());
        final ValueAnimator phoneNumberTextcolorAnimation = ObjectAnimator.ofInt(phoneNumberViewHolder.phoneNumber,
                "textColor", phoneNumberViewHolder.phoneNumber.getCurrentTextColor(), ColorUtils.getColor(context, R.color.white));
        phoneNumberTextcolorAnimation.setEvaluator(new ArgbEvaluator());

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            colorSwap.playTogether(
                    ObjectAnimator
                            .ofFloat(phoneNumberViewHolder.globalLayout, "Elevation", 0f, 20f),
                    backgroundColorAnimation,
                    labelTextcolorAnimation,
                    phoneNumberTextcolorAnimation);
        } else {
            colorSwap.playTogether(
                    backgroundColorAnimation,
                    labelTextcolorAnimation,
                    phoneNumberTextcolorAnimation);
        }

        // setDuration on the set overrides each child's duration, so all the animations run
        // together for 100 ms.
        colorSwap.setDuration(100);

        colorSwap.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                persistChanges();
            }
        });

        colorSwap.start();
    }

    /**
     * Plays the same animation as animateSelectionColors on the add row, always towards the
     * default primary colour. The new-number request is sent only when it ends, carrying the row
     * keyed by its transition name.
     */
    public void animateNewNumberSelection(AddItemViewHolder addItemViewHolder) {
        AnimatorSet colorSwap = new AnimatorSet();

        List<View> viewsToAnimate = new ArrayList<>();

        viewsToAnimate.add(addItemViewHolder.globalLayout);

        int primaryColorId = ColorMD.getPrimaryColorId(null);

        final ValueAnimator backgroundColorAnimation = ObjectAnimator.ofInt(addItemViewHolder.globalLayout,
                "backgroundColor", ColorUtils.getColor(context, R.color.white), ColorUtils.getColor(context, primaryColorId));
        backgroundColorAnimation.setEvaluator(new ArgbEvaluator());
        final ValueAnimator labelTextcolorAnimation = ObjectAnimator.ofInt(addItemViewHolder.label,
                "textColor", addItemViewHolder.label.getCurrentTextColor(), ColorUtils.getColor(context, R.color.white));
        labelTextcolorAnimation.setEvaluator(new ArgbEvaluator());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            colorSwap.playTogether(
                    ObjectAnimator
                            .ofFloat(addItemViewHolder.globalLayout, "Elevation", 0f, 20f),
                    backgroundColorAnimation,
                    labelTextcolorAnimation);
        } else {
            colorSwap.playTogether(
                    backgroundColorAnimation,
                    labelTextcolorAnimation);
        }

        colorSwap.setDuration(100);

        colorSwap.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animator) {
                super.onAnimationEnd(animator);
                persistChanges();
                if (listener != null) {
                    listener.onNewNumberRequested(new SavedViewMap(mapTransitionViews(addItemViewHolder.globalLayout)));
                } else {
                    TextMeUp.getEventBus().post(new SavedViewMap(mapTransitionViews(addItemViewHolder.globalLayout)));
                }
            }
        });

        colorSwap.start();
    }

    /**
     * Builds the map sent with SavedViewMap. On Lollipop and later each view is keyed by its
     * transition name, such as "global_layout4" for a row bound at position 4. Before Lollipop the
     * key is "view" plus the index, so the single view becomes "view0".
     */
    private HashMap<String, View> mapTransitionViews(View animatedView) {
        List<View> viewsToAnimate = new ArrayList<View>();
        viewsToAnimate.add(animatedView);
        HashMap<String, View> savedViewMap = new HashMap<>();

        int index = 0;
        for (View view : viewsToAnimate) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                savedViewMap.put(view.getTransitionName(), view);
            } else {
                savedViewMap.put("view" + index, view);
            }
            index++;
        }
        return savedViewMap;
    }

    @Override
    public boolean onCheckCanStartDrag(RecyclerView.ViewHolder holder, int position, int x, int y) {
        Log.d(LOG_TAG, "onCheckCanStartDrag " + holder.toString() + " position:" + position + " x:" + x + " y:" + y);
        if (holder instanceof PhoneNumberViewHolder) {
            return true;
        }
        Log.d(LOG_TAG, "Can drag ?: false");
        return false;
    }

    @Override
    public DragFlagProvider getDragFlagProvider(RecyclerView.ViewHolder holder, int position) {
        return this.dragDelegate;
    }

    /**
     * Triggered when dragged by user.
     *
     * @param fromPosition The old position of the item before being dragged.
     * @param toPosition   The new position of the item.
     */
    @Override
    public void onMoveItem(int fromPosition, int toPosition) {
        Log.d(LOG_TAG, "onMoveItem(fromPosition = " + fromPosition + ", toPosition = " + toPosition + ")");
        if (fromPosition == toPosition) {
            return;
        }
        dataSource.moveItem(fromPosition, toPosition);
        notifyItemMoved(fromPosition, toPosition);
        persistChanges();
    }

    /**
     * Sends the full phone number list in its current order only when the data source flags a
     * change, then clears the flag. Repeated calls from taps, animation ends and moves therefore
     * send nothing until the order changes again. The request is given the app's response bus.
     */
    public void persistChanges() {

        if (dataSource.isOrderChanged()) {
            PhoneNumberApi2.setProperties(new SetNumberOrderRequest(context, TextMeUp.getResponseBus(), dataSource.getPhoneNumbers()));
            dataSource.clearOrderChanged();
        }
    }
}
