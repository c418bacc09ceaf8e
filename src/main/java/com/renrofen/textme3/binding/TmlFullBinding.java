/*
 * Binds a StoreLayoutResponse to a store card made of a badge frame, an icon, a title text view,
 * an options area, three included text sections and an included image section. setModel and
 * invalidateAll set bits in dirtyFlags and request a rebind. Property callbacks from the model,
 * and from the title, subtitle and description objects it registers, set further bits.
 * executeBindings takes and clears those bits under the lock, recomputes only the value groups
 * whose mask overlaps them, pushes the values into the views and included bindings, and then runs
 * the included bindings' pending work. The lock guards dirtyFlags only; views are touched outside
 * it.
 */
package com.renrofen.textme3.binding;

import android.graphics.drawable.Drawable;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.adapters.Converters;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.databinding.adapters.ViewBindingAdapter;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.ui.adapters.FlagImageBinder;
import com.renrofen.textme3.ui.adapters.LayoutBindings;
import com.renrofen.textme3.ui.adapters.ViewUtils;

public class TmlFullBinding extends TmlContentBinding {
    // <editor-fold defaultstate="collapsed" desc="Variables Defaults">
    @Nullable
    private static final IncludedLayouts INCLUDED_LAYOUTS;
    @Nullable
    private static final SparseIntArray VIEW_IDS;

    static {
        // The table holds 11 binding slots. The badge frame in slot 1 hosts the store_tml_image
        // include, stored in slot 6. The layout in slot 2 hosts three store_tml_textview includes,
        // stored in slots 7, 8 and 9.
        INCLUDED_LAYOUTS = new IncludedLayouts(11);
        INCLUDED_LAYOUTS.setIncludes(1, new String[]{"store_tml_image"}, new int[]{6}, new int[]{R.layout.store_tml_image});
        INCLUDED_LAYOUTS.setIncludes(2, new String[]{"store_tml_textview", "store_tml_textview", "store_tml_textview"}, new int[]{7, 8, 9}, new int[]{R.layout.store_tml_textview, R.layout.store_tml_textview, R.layout.store_tml_textview});
        VIEW_IDS = new SparseIntArray();
        // The options container carries no binding expression, so it is found by its id and placed
        // in slot 10.
        VIEW_IDS.put(R.id.options_container, 10);
    }

    /**
     * Slot 2 of the mapped views and the parent of the three text includes. Its visibility follows
     * the icon and width rule in executeBindings, while the public optionsContainer from slot 10
     * is not changed here.
     */
    private final LinearLayout optionsLayout;
    /**
     * Bits: 0x2 title, 0x4 subtitle, 0x20 model, 0x80 description or model property 9, and 0x100
     * full invalidation. 0x1, 0x8, 0x10 and 0x40 come from the other slot handlers. Higher bits
     * are set only on the local copy inside executeBindings.
     */
    private long dirtyFlags;

    public TmlFullBinding(@NonNull final DataBindingComponent bindingComponent, @NonNull final View root) {
        // mapBindings walks the inflated tree once and fills an 11-element array whose indices
        // match the include table and the casts in the private constructor.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private TmlFullBinding(final DataBindingComponent bindingComponent, final View root, final Object[] bindings) {
        // Slot order: 0 root layout, 1 badge frame, 3 frame, 4 title view, 5 icon, 6 image
        // section, 7 subtitle section, 8 header section, 9 footer section, 10 options container.
        // The 8 is the number of observable slots this binding may register.
        super(bindingComponent, root, 8, (FrameLayout) bindings[3], (TextViewBinding) bindings[8], (TextView) bindings[4], (AppCompatImageView) bindings[5], (TmlImageBinding) bindings[6], (FrameLayout) bindings[1], (LinearLayout) bindings[10], (TextViewBinding) bindings[9], (TextViewBinding) bindings[7], (LinearLayout) bindings[0]);
        // Starts with every bit set, but invalidateAll at the end of the constructor replaces this
        // with 0x100.
        this.dirtyFlags = -1L;


        // mapBindings has already used the view tags to find these views, so they are cleared. The
        // included bindings are attached with setContainedBinding instead, so they act as children
        // of this one.
        frame.setTag(null);
        setContainedBinding(headerSection);
        titleView.setTag(null);
        iconView.setTag(null);
        setContainedBinding(imageSection);
        badgeFrame.setTag(null);
        optionsLayout = (LinearLayout) bindings[2];
        this.optionsLayout.setTag(null);
        setContainedBinding(footerSection);
        setContainedBinding(subtitleSection);
        rootLayout.setTag(null);

        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x100 is part of every mask tested in executeBindings (0x1a6, 0x120, 0x122, 0x124,
            // 0x1a0). A plain assignment is therefore enough to make the next pass recompute every
            // group.
            dirtyFlags = 0x100L;
        }
        // The included bindings are invalidated too, so the executeBindingsOn calls at the end of
        // the next pass redraw them as well.
        imageSection.invalidateAll();
        subtitleSection.invalidateAll();
        headerSection.invalidateAll();
        footerSection.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Own bits are read under the lock; the included bindings are asked afterwards, outside
        // it. Pending work in any one of them makes the answer true.
        synchronized (this) {
            if (dirtyFlags != 0) {
                return true;
            }
        }
        if (imageSection.hasPendingBindings()) {
            return true;
        }
        if (subtitleSection.hasPendingBindings()) {
            return true;
        }
        if (headerSection.hasPendingBindings()) {
            return true;
        }
        if (footerSection.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet;

        // 27 is the model's variable id, the same id setModel passes to notifyPropertyChanged. Any
        // other id is left unset and reported with false.
        if (27 == variableId) {
            setModel((StoreLayoutResponse) variable);
            variableSet = true;
        } else {
            variableSet = false;
        }


        return variableSet;
    }

    // DataSource

    @Override
    public void setModel(@Nullable StoreLayoutResponse model) {
        // Moves the listener in observable slot 5 onto this model, so later property changes on it
        // reach onFieldChange case 5.
        updateRegistration(5, model);

        this.model = model;
        synchronized (this) {
            // 0x20 is in every group mask, so a new model recomputes and reapplies the whole
            // layout on the next pass.
            dirtyFlags |= 0x20L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);

        imageSection.setLifecycleOwner(lifecycleOwner);
        subtitleSection.setLifecycleOwner(lifecycleOwner);
        headerSection.setLifecycleOwner(lifecycleOwner);
        footerSection.setLifecycleOwner(lifecycleOwner);

    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Slots registered in this class are 5 for the model and, from executeBindings, 1 for the
        // title, 2 for the subtitle and 7 for the description. Slot 1 sets 0x2, slot 2 sets 0x4
        // and slot 7 sets 0x80, whatever the handler names say. Returning true reports that a bit
        // was recorded; unknown slots return false.
        switch (localFieldId) {
            case 0: {
                return onImageChanged((TmlImageBinding) object, fieldId);
            }
            case 1: {
                return onSubtitleChanged((StoreTextResponse) object, fieldId);
            }
            case 2: {
                return onTitleChanged((StoreTextResponse) object, fieldId);
            }
            case 3: {
                return onHeaderChanged((TextViewBinding) object, fieldId);
            }
            case 4: {
                return onFooterChanged((TextViewBinding) object, fieldId);
            }
            case 5: {
                return onModelChanged((StoreLayoutResponse) object, fieldId);
            }
            case 6: {
                return onIconChanged((TextViewBinding) object, fieldId);
            }
            case 7: {
                return onBodyChanged((StoreTextResponse) object, fieldId);
            }
        }
        return false;
    }

    private boolean onImageChanged(TmlImageBinding imageSection, int fieldId) {

        // Only fieldId 0, the data binding id for a change to all properties, is recorded;
        // single-property ids are ignored.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onSubtitleChanged(StoreTextResponse subtitleSection, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(StoreTextResponse titleView, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onHeaderChanged(TextViewBinding headerSection, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onFooterChanged(TextViewBinding footerSection, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    private boolean onModelChanged(StoreLayoutResponse model, int fieldId) {

        // A whole-object change sets 0x20 and rebuilds everything. Property id 9 sets only 0x80,
        // which reruns just the description group (mask 0x1a0) and so refreshes only the header
        // section's details and visibility.
        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x20L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    private boolean onIconChanged(TextViewBinding iconView, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onBodyChanged(StoreTextResponse body, int fieldId) {

        if (fieldId == 0) {
            synchronized (this) {
                dirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Copying and clearing under the lock means a change that arrives while views are being
        // updated sets a fresh bit for the next pass, instead of being wiped at the end of this
        // one.
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }

        // Read once so every value in this pass comes from the same model, even if setModel runs
        // meanwhile.
        final StoreLayoutResponse model = this.model;

        int width;
        String productId;
        int backgroundColor;
        boolean noWidth;
        boolean noHeight;
        boolean noIcon;
        Drawable frameBackground;
        int iconVisibility;
        int titleVisibility;
        String productTemplate;
        String iconText;
        String image;
        StoreTextResponse title;
        int iconTextSize;
        StoreTextResponse description;
        int subtitleVisibility;
        int height;
        StoreTextResponse subtitle;
        int descriptionVisibility;

        // 0x1a6 is the union of every group mask. When none of those bits is set, all values fall
        // to defaults, none of the guarded view updates below run, and only the included bindings
        // are executed.
        if ((dirtyFlags & 0x1a6L) != 0) {

            // The 0x120 group (new model or full invalidation) covers size, colour, product fields
            // and the icon.
            if ((dirtyFlags & 0x120L) != 0) {
                StoreImageResponse icon;
                if (model != null) {
                    // read model.width
                    width = model.getWidth();
                    // read model.productId
                    productId = model.getProductId();
                    // read model.backgroundColorValue
                    backgroundColor = model.getBackgroundColorValue();
                    // read model.productTemplate
                    productTemplate = model.getProductTemplate();
                    // read model.height
                    height = model.getHeight();
                    // read model.icon
                    icon = model.getIcon();
                } else {
                    // A null model acts like one with no icon and zero size: the badge and options
                    // end up hidden and the icon view gone.
                    productId = null;
                    productTemplate = null;
                    icon = null;
                    width = 0;
                    backgroundColor = 0;
                    height = 0;
                }


                // Only zero marks a size as unset. The extra bits set below go to the local copy;
                // 0x20000000 (icon present) is the one read again, when options visibility is
                // decided.
                noWidth = width == 0;
                noHeight = height == 0;
                noIcon = icon == null;
                if ((dirtyFlags & 0x120L) != 0) {
                    if (noWidth) {
                        dirtyFlags |= 0x400000L;
                    } else {
                        dirtyFlags |= 0x200000L;
                    }
                }
                if ((dirtyFlags & 0x120L) != 0) {
                    if (noHeight) {
                        dirtyFlags |= 0x1000000L;
                    } else {
                        dirtyFlags |= 0x800000L;
                    }
                }
                if ((dirtyFlags & 0x120L) != 0) {
                    if (noIcon) {
                        dirtyFlags |= 0x10000L;
                        dirtyFlags |= 0x40000000L;
                    } else {
                        dirtyFlags |= 0x8000L;
                        dirtyFlags |= 0x20000000L;
                    }
                }

                // With no icon the image is null too, so noImage below is true both for a missing
                // icon and for an icon without an image.
                if (icon != null) {
                    // read model.icon.size
                    iconTextSize = icon.getSize();
                    // read model.icon.image
                    image = icon.getImage();
                    // read model.icon.text
                    iconText = icon.getText();
                } else {
                    iconText = null;
                    image = null;
                    iconTextSize = 0;
                }


                final boolean noImage = image == null;
                if ((dirtyFlags & 0x120L) != 0) {
                    if (noImage) {
                        dirtyFlags |= 0x1000L;
                        dirtyFlags |= 0x4000000L;
                    } else {
                        dirtyFlags |= 0x800L;
                        dirtyFlags |= 0x2000000L;
                    }
                }

                // Example: an icon whose image is null gives the frame the circular bordered
                // drawable and hides the icon view. An icon with an image clears the frame
                // background and shows the icon.
                frameBackground = noImage ? AppCompatResources.getDrawable(frame.getContext(), R.drawable.shape_circle_primary_border) : null;
                iconVisibility = noImage ? View.GONE : View.VISIBLE;
            } else {
                productId = null;
                frameBackground = null;
                productTemplate = null;
                iconText = null;
                image = null;
                width = 0;
                iconVisibility = 0;
                iconTextSize = 0;
                backgroundColor = 0;
                height = 0;
                noWidth = false;
                noHeight = false;
                noIcon = false;
            }

            if ((dirtyFlags & 0x122L) != 0) {
                if (model != null) {
                    // read model.title
                    title = model.getTitle();
                } else {
                    title = null;
                }

                // Registering the title in slot 1 makes its later changes set 0x2 and rerun only
                // this group; passing a different object moves the listener to it.
                updateRegistration(1, title);

                final boolean noTitle = title == null;
                if ((dirtyFlags & 0x122L) != 0) {
                    if (noTitle) {
                        dirtyFlags |= 0x10000000L;
                    } else {
                        dirtyFlags |= 0x8000000L;
                    }
                }

                if (noTitle) {
                    titleVisibility = View.GONE;
                } else {
                    titleVisibility = View.VISIBLE;
                }
            } else {
                title = null;
                titleVisibility = 0;
            }

            if ((dirtyFlags & 0x124L) != 0) {
                if (model != null) {
                    // read model.subtitle
                    subtitle = model.getSubtitle();
                } else {
                    subtitle = null;
                }

                // The subtitle is registered the same way in slot 2, and its changes set 0x4.
                updateRegistration(2, subtitle);

                final boolean noSubtitle = subtitle == null;
                if ((dirtyFlags & 0x124L) != 0) {
                    if (noSubtitle) {
                        dirtyFlags |= 0x40000L;
                    } else {
                        dirtyFlags |= 0x20000L;
                    }
                }

                if (noSubtitle) {
                    subtitleVisibility = View.GONE;
                } else {
                    subtitleVisibility = View.VISIBLE;
                }
            } else {
                subtitle = null;
                subtitleVisibility = 0;
            }

            if ((dirtyFlags & 0x1a0L) != 0) {
                if (model != null) {
                    // read model.description
                    description = model.getDescription();
                } else {
                    description = null;
                }

                // The description sits in slot 7. Its changes set 0x80, which together with 0x20
                // and 0x100 makes up the 0x1a0 mask.
                updateRegistration(7, description);

                final boolean noDescription = description == null;
                if ((dirtyFlags & 0x1a0L) != 0) {
                    if (noDescription) {
                        dirtyFlags |= 0x400L;
                    } else {
                        dirtyFlags |= 0x200L;
                    }
                }

                if (noDescription) {
                    descriptionVisibility = View.GONE;
                } else {
                    descriptionVisibility = View.VISIBLE;
                }
            } else {
                description = null;
                descriptionVisibility = 0;
            }
        } else {
            // These defaults never reach a view: every apply block below tests a mask inside
            // 0x1a6, and the options rule needs a bit that is only set above.
            iconText = null;
            productId = null;
            image = null;
            frameBackground = null;
            subtitle = null;
            productTemplate = null;
            description = null;
            title = null;
            descriptionVisibility = 0;
            width = 0;
            subtitleVisibility = 0;
            iconTextSize = 0;
            iconVisibility = 0;
            titleVisibility = 0;
            backgroundColor = 0;
            height = 0;
            noWidth = false;
            noHeight = false;
            noIcon = false;
        }

        int badgeWidth;
        int badgeVisibility;
        if ((dirtyFlags & 0x120L) != 0) {
            // Example: an icon with width 80 shows the badge 80 wide. Width 0 or no icon hides it,
            // and a zero width or height still becomes -2.
            final boolean hideBadge = noIcon || noWidth;

            // -2 is Android's WRAP_CONTENT value, used in place of an unset size.
            badgeWidth = noWidth ? -2 : width;
            if (noHeight) {
                height = -2;
            }
            if ((dirtyFlags & 0x120L) != 0) {
                if (hideBadge) {
                    dirtyFlags |= 0x4000L;
                } else {
                    dirtyFlags |= 0x2000L;
                }
            }
            badgeVisibility = hideBadge ? View.GONE : View.VISIBLE;
        } else {
            // Reset only so the variable is assigned; no view receives it while 0x120 is clear.
            height = 0;
            badgeVisibility = 0;
            badgeWidth = 0;
        }

        // 0x20000000 is only set when the model has an icon
        boolean hideOptions = (dirtyFlags & 0x20000000L) != 0 && width > 0;
        int optionsVisibility;
        // Example: no icon hides the options, and an icon with width 120 hides them too. An icon
        // with width 0 or less is the only case that shows them.
        if ((dirtyFlags & 0x120L) != 0) {
            if (noIcon) {
                hideOptions = true;
            }
            if ((dirtyFlags & 0x120L) != 0) {
                if (hideOptions) {
                    dirtyFlags |= 0x100000L;
                } else {
                    dirtyFlags |= 0x80000L;
                }
            }
            optionsVisibility = hideOptions ? View.GONE : View.VISIBLE;
        } else {
            optionsVisibility = 0;
        }

        // Every section receives productId as its subtitle and productTemplate as its text. The
        // title view shows the icon's text at the icon's size, not the model's title.
        if ((dirtyFlags & 0x120L) != 0) {
            ViewBindingAdapter.setBackground(this.frame, frameBackground);
            this.headerSection.setSubtitle(productId);
            this.headerSection.setText(productTemplate);
            TextViewBindingAdapter.setText(titleView, iconText);
            TextViewBindingAdapter.setTextSize(titleView, iconTextSize);
            FlagImageBinder.loadImageUrl(this.iconView, image);
            this.iconView.setVisibility(iconVisibility);
            // The image section gets the whole model; executeBindingsOn at the end of this pass
            // flushes whatever that schedules.
            this.imageSection.setModel(model);
            ViewUtils.setHeight(this.badgeFrame, height);
            ViewUtils.setWidth(this.badgeFrame, badgeWidth);
            // The same colour fills the badge frame as a colour drawable and the root layout
            // through LayoutBindings.
            ViewBindingAdapter.setBackground(this.badgeFrame, Converters.convertColorToDrawable(backgroundColor));
            this.badgeFrame.setVisibility(badgeVisibility);
            this.optionsLayout.setVisibility(optionsVisibility);
            this.footerSection.setSubtitle(productId);
            this.footerSection.setText(productTemplate);
            this.subtitleSection.setSubtitle(productId);
            this.subtitleSection.setText(productTemplate);
            LayoutBindings.bindBackgroundColor(rootLayout, backgroundColor);
        }
        // The description drives the header section: it sets that section's details, and the
        // section's root is GONE when the description is null.
        if ((dirtyFlags & 0x1a0L) != 0) {

            this.headerSection.getRoot().setVisibility(descriptionVisibility);
            this.headerSection.setDetails(description);
        }
        // The subtitle drives the footer section in the same way.
        if ((dirtyFlags & 0x124L) != 0) {

            this.footerSection.getRoot().setVisibility(subtitleVisibility);
            this.footerSection.setDetails(subtitle);
        }
        // The title drives the subtitle section, so a null title hides that section's root.
        if ((dirtyFlags & 0x122L) != 0) {

            this.subtitleSection.setDetails(title);
            this.subtitleSection.getRoot().setVisibility(titleVisibility);
        }
        // Runs the included bindings last so the values just set on them take effect in this pass
        // rather than on a later frame.
        executeBindingsOn(imageSection);
        executeBindingsOn(subtitleSection);
        executeBindingsOn(headerSection);
        executeBindingsOn(footerSection);
    }
    // </editor-fold>
}
