/*
 * Binds a store layout response to a settings card: a card background color, an icon in a start or
 * end slot, a title and a footer description, each shown through an included child binding, plus a
 * descriptions container. setResponse and notices from observed objects OR bits into mDirtyFlags.
 * executeBindings takes a snapshot of those bits, reads the response's icon, title, description
 * and descriptions list, and derives the visibilities. The title and description objects are
 * observed as local fields 2 and 6 and re-registered whenever they are re-read. The four child
 * bindings get their items first and are flushed at the end of the same pass.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.phoneNumber.response.LayoutItemResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.ImagePosition;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.ui.adapters.LayoutBindings;

import java.util.List;

public class TmlSettingsItemBinding extends TmlSettingsListBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        // Ten binding slots. The four includes sit inside slot 1, the root layout: two image views
        // at slots 4 and 5 and two text views at 6 and 7.
        sIncludes = new ViewDataBinding.IncludedLayouts(10);
        sIncludes.setIncludes(1, new String[]{"store_tml_imageview", "store_tml_imageview", "store_tml_textview", "store_tml_textview"}, new int[]{4, 5, 6, 7}, new int[]{R.layout.store_tml_imageview, R.layout.store_tml_imageview, R.layout.store_tml_textview, R.layout.store_tml_textview});
        // Views reached only by id: separator goes to slot 3, loader to 8 and guideline4 to 9.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.separator, 3);
        sViewsWithIds.put(R.id.loader, 8);
        sViewsWithIds.put(R.id.guideline4, 9);
    }

    /**
     * Starts at -1, but the constructor's invalidateAll sets it to 0x80. Bits: 0x1, 0x2, 0x8 and
     * 0x20 are child binding notices, 0x4 the title object, 0x10 the response, 0x40 the
     * description object or response field 9, 0x80 a full refresh. Higher bits are set only on the
     * local copy in executeBindings.
     */
    private long mDirtyFlags = -1L;

    public TmlSettingsItemBinding(@NonNull DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }

    private TmlSettingsItemBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot to field mapping: 0 card, 1 root layout, 2 main container, 3 separator wrapped in a
        // RootViewBinding (null if absent), 4 iconEnd, 5 imageBindingStart, 6 title, 7 footer, 8
        // loader, 9 guideline. Seven observed local fields are dispatched in onFieldChange.
        super(bindingComponent, root, 7
                , (androidx.cardview.widget.CardView) bindings[0]
                , (com.renrofen.textme3.binding.TextViewBinding) bindings[7]
                , (androidx.constraintlayout.widget.Guideline) bindings[9]
                , (com.renrofen.textme3.binding.TmlImageviewBinding) bindings[5]
                , (com.renrofen.textme3.binding.TmlImageviewBinding) bindings[4]
                , (android.widget.ProgressBar) bindings[8]
                , (android.widget.LinearLayout) bindings[2]
                , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
                , bindings[3] != null ? com.renrofen.textme3.binding.RootViewBinding.bind((android.view.View) bindings[3]) : null
                , (com.renrofen.textme3.binding.TextViewBinding) bindings[6]
        );
        this.cardView.setTag(null);
        // The four includes are registered as child bindings so their change notices reach
        // onFieldChange.
        setContainedBinding(this.footerBinding);
        setContainedBinding(this.imageBindingStart);
        setContainedBinding(this.iconEnd);
        this.mainContainer.setTag(null);
        this.rootLayout.setTag(null);
        setContainedBinding(this.titleBinding);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assignment, not OR: every view-writing mask in executeBindings includes 0x80, so
            // this bit alone refreshes all views.
            mDirtyFlags = 0x80L;
        }
        // Each child binding is invalidated as well, so each one redraws fully when it is flushed
        // at the end of executeBindings.
        iconEnd.invalidateAll();
        imageBindingStart.invalidateAll();
        titleBinding.invalidateAll();
        footerBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        if (iconEnd.hasPendingBindings()) {
            return true;
        }
        if (imageBindingStart.hasPendingBindings()) {
            return true;
        }
        if (titleBinding.hasPendingBindings()) {
            return true;
        }
        if (footerBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        boolean variableSet = true;
        // Only variable id 27 is accepted, and it sets the response; other ids return false.
        if (27 == variableId) {
            setResponse((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) variable);
        } else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setResponse(@Nullable com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse Response) {
        // Observes the response as local field 4. Its field 0 notice marks 0x10 again, and its
        // field 9 notice marks 0x40.
        updateRegistration(4, Response);
        this.response = Response;
        synchronized (this) {
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        this.iconEnd.setLifecycleOwner(lifecycleOwner);
        this.imageBindingStart.setLifecycleOwner(lifecycleOwner);
        this.titleBinding.setLifecycleOwner(lifecycleOwner);
        this.footerBinding.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Dispatches by the local field id each object was registered under; unknown ids report no
        // change.
        switch (localFieldId) {
            case 0:
                return onTopImageChanged((com.renrofen.textme3.binding.TmlImageviewBinding) object, fieldId);
            case 1:
                return onBottomImageChanged((com.renrofen.textme3.binding.TmlImageviewBinding) object, fieldId);
            case 2:
                return onTextStyleChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
            case 3:
                return onTitleChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 4:
                return onResponseChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreLayoutResponse) object, fieldId);
            case 5:
                return onFooterChanged((com.renrofen.textme3.binding.TextViewBinding) object, fieldId);
            case 6:
                return onLabelStyleChanged((com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse) object, fieldId);
        }
        return false;
    }

    private boolean onTopImageChanged(com.renrofen.textme3.binding.TmlImageviewBinding TopImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onBottomImageChanged(com.renrofen.textme3.binding.TmlImageviewBinding BottomImage, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onTextStyleChanged(com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse TextStyle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    private boolean onTitleChanged(com.renrofen.textme3.binding.TextViewBinding Title, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }

    private boolean onResponseChanged(StoreLayoutResponse Response, int fieldId) {
        // Field 9 is folded into the description bit 0x40, so such a notice re-reads only the
        // description and footer, not the icon, title or background.
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x10L;
            }
            return true;
        } else if (fieldId == 9) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    private boolean onFooterChanged(TextViewBinding Footer, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }

    private boolean onLabelStyleChanged(StoreTextResponse LabelStyle, int fieldId) {
        if (fieldId == 0) {
            synchronized (this) {
                mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Snapshot and clear under the lock, so notices arriving during the pass schedule a
            // new one.
            mDirtyFlags = 0L;
        }
        StoreLayoutResponse response = this.response;
        int gone = 8;
        ImagePosition noPosition = null;
        int integerResponseBackgroundColorValue;
        boolean boolIconNull;
        int descriptionsVisibility;
        StoreTextResponse responseTitle;
        int titleVisibility;
        StoreTextResponse responseDescription;
        int descriptionVisibility;
        StoreImageResponse responseIcon;
        // 0xd4 is the union of every bit that reads the response. When none is set, all locals
        // keep neutral defaults.
        if ((0xd4L & dirtyFlags) != 0L) {
            // 0x90 (refresh or response) gates the background color, the icon and the descriptions
            // list.
            long responseFlags = dirtyFlags & 0x90L;
            if (responseFlags != 0L) {
                List<LayoutItemResponse> responseDescriptions;
                if (response != null) {
                    integerResponseBackgroundColorValue = response.getBackgroundColorValue();
                    responseDescriptions = response.getDescriptions();
                    responseIcon = response.getIcon();
                } else {
                    responseDescriptions = null;
                    responseIcon = null;
                    integerResponseBackgroundColorValue = 0;
                }
                boolean boolDescriptionsNull = responseDescriptions == null;
                boolIconNull = responseIcon == null;
                if (responseFlags != 0L) {
                    dirtyFlags |= boolDescriptionsNull ? 0x2000L : 0x1000L;
                }
                // Marks which icon-position test runs next: 0x40000 and 0x100000 when there is an
                // icon, 0x80000 and 0x200000 when there is none.
                if ((dirtyFlags & 0x90L) != 0L) {
                    if (boolIconNull) {
                        dirtyFlags = dirtyFlags | 0x80000L | 0x200000L;
                    } else {
                        dirtyFlags = dirtyFlags | 0x40000L | 0x100000L;
                    }
                }
                // A null descriptions list hides the main container (8, GONE); any non-null list,
                // even an empty one, leaves it visible (0).
                descriptionsVisibility = boolDescriptionsNull ? 8 : 0;
            } else {
                responseIcon = null;
                integerResponseBackgroundColorValue = 0;
                descriptionsVisibility = 0;
                boolIconNull = false;
            }
            // 0x94 (refresh, title object, response) gates the title.
            long titleFlags = dirtyFlags & 0x94L;
            if (titleFlags != 0L) {
                if (response != null) {
                    responseTitle = response.getTitle();
                } else {
                    responseTitle = null;
                }
                // Observes the current title as local field 2, replacing the previous title's
                // observer.
                updateRegistration(2, responseTitle);
                boolean boolTitleNull = responseTitle == null;
                if (titleFlags != 0L) {
                    dirtyFlags |= boolTitleNull ? 0x8000L : 0x4000L;
                }
                if (boolTitleNull) {
                    titleVisibility = 8;
                } else {
                    titleVisibility = 0;
                }
            } else {
                responseTitle = null;
                titleVisibility = 0;
            }
            // 0xd0 (refresh, description or response field 9, response) gates the footer.
            long descriptionFlags = dirtyFlags & 0xd0L;
            if (descriptionFlags != 0L) {
                if (response != null) {
                    responseDescription = response.getDescription();
                } else {
                    responseDescription = null;
                }
                // Observes the description as local field 6, so its notices set 0x40.
                updateRegistration(6, responseDescription);
                boolean boolDescriptionNull = responseDescription == null;
                if (descriptionFlags != 0L) {
                    dirtyFlags |= boolDescriptionNull ? 0x200L : 0x100L;
                }
                descriptionVisibility = boolDescriptionNull ? 8 : 0;
            } else {
                responseDescription = null;
                descriptionVisibility = 0;
            }
        } else {
            responseDescription = null;
            responseIcon = null;
            responseTitle = null;
            integerResponseBackgroundColorValue = 0;
            descriptionsVisibility = 0;
            descriptionVisibility = 0;
            titleVisibility = 0;
            boolIconNull = false;
        }
        boolean boolIconPositionPOSITIONEND;
        boolean boolIconPositionPOSITIONSTART;
        // Runs only when an icon exists. Example: an icon at POSITION_START gives END true and
        // START false, so iconEnd is hidden and imageBindingStart shown. An icon with a null
        // position gives true for both.
        if ((dirtyFlags & 0x140000L) != 0L) {
            ImagePosition responseIconPosition = responseIcon != null ? responseIcon.getPosition() : noPosition;
            boolIconPositionPOSITIONEND = (0x40000L & dirtyFlags) != 0L
                    && responseIconPosition != ImagePosition.POSITION_END;
            boolIconPositionPOSITIONSTART = (0x100000L & dirtyFlags) != 0L
                    && responseIconPosition != ImagePosition.POSITION_START;
        } else {
            boolIconPositionPOSITIONSTART = false;
            boolIconPositionPOSITIONEND = false;
        }
        long responseFlags = dirtyFlags & 0x90L;
        int iconEndVisibility;
        int imageBindingStartVisibility;
        if (responseFlags != 0L) {
            // without an icon both image slots are hidden
            if (boolIconNull) {
                boolIconPositionPOSITIONEND = true;
            }
            if (boolIconNull) {
                boolIconPositionPOSITIONSTART = true;
            }
            if (responseFlags != 0L) {
                dirtyFlags |= boolIconPositionPOSITIONEND ? 0x800L : 0x400L;
            }
            if ((dirtyFlags & 0x90L) != 0L) {
                dirtyFlags |= boolIconPositionPOSITIONSTART ? 0x20000L : 0x10000L;
            }
            // An icon at POSITION_END shows only iconEnd, and one at POSITION_START shows only
            // imageBindingStart. Any other position hides both slots.
            iconEndVisibility = boolIconPositionPOSITIONEND ? 8 : 0;
            imageBindingStartVisibility = !boolIconPositionPOSITIONSTART ? 0 : gone;
        } else {
            imageBindingStartVisibility = 0;
            iconEndVisibility = 0;
        }
        if ((dirtyFlags & 0x90L) != 0L) {
            // The background color value is 0 when the response is null.
            LayoutBindings.bindCardBackgroundColor(this.cardView, integerResponseBackgroundColorValue);
            this.imageBindingStart.getRoot().setVisibility(imageBindingStartVisibility);
            // Both image slots receive the same icon; only their visibility decides which one
            // shows.
            this.imageBindingStart.setItem(responseIcon);
            this.iconEnd.getRoot().setVisibility(iconEndVisibility);
            this.iconEnd.setItem(responseIcon);
            this.mainContainer.setVisibility(descriptionsVisibility);
        }
        if ((0xd0L & dirtyFlags) != 0L) {
            this.footerBinding.getRoot().setVisibility(descriptionVisibility);
            this.footerBinding.setDetails(responseDescription);
        }
        // Runs only on a full refresh, so the footer is set unselected and the title selected
        // once, not on every response change.
        if ((0x80L & dirtyFlags) != 0L) {
            this.footerBinding.setSelected(Boolean.valueOf(false));
            this.titleBinding.setSelected(Boolean.valueOf(true));
        }
        if ((dirtyFlags & 0x94L) != 0L) {
            this.titleBinding.getRoot().setVisibility(titleVisibility);
            this.titleBinding.setDetails(responseTitle);
        }
        // Children are flushed after they receive their items, so the new data renders in this
        // pass.
        executeBindingsOn(iconEnd);
        executeBindingsOn(imageBindingStart);
        executeBindingsOn(titleBinding);
        executeBindingsOn(footerBinding);
    }
}
