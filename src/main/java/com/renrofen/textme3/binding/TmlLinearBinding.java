/*
 * Binds a LinearLayout root that holds a framed image and a store_tml_textview include, all from
 * one TmlDetailsResponse. The data's background colour tints the root, and its image URL is loaded
 * into the image view, with the frame hidden when there is no image. Its title goes to the
 * include. Setting the data, or a change in the data or its title, ORs bits into mDirtyFlags and
 * requests a rebind. executeBindings then applies the affected views and runs the include's own
 * bindings last.
 */
package com.renrofen.textme3.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.renrofen.freetone.R;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreImageResponse;
import com.renrofen.textme3.data.remote.retrofit.store.response.StoreTextResponse;
import com.renrofen.textme3.data.remote.retrofit.tml.response.TmlDetailsResponse;
import com.renrofen.textme3.ui.adapters.FlagImageBinder;
import com.renrofen.textme3.ui.adapters.ViewUtils;

public class TmlLinearBinding extends PlaceholderBinding  {

    @Nullable
    private static final IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    @NonNull
    private final LinearLayout mboundView0;
    /**
     * Bits: 0x1 text include, 0x2 data, 0x4 title, 0x8 everything; 0x10 and 0x20 appear only in
     * the local copy during executeBindings. Starts with all bits set until invalidateAll runs.
     */
    private long mDirtyFlags = -1;

    static {
        // Four slots: root 0, frame 1, image view 2, and the include, placed directly under the
        // root, at 3.
        sIncludes = new IncludedLayouts(4);
        sIncludes.setIncludes(0,
                new String[] {"store_tml_textview"},
                new int[] {3},
                new int[] {R.layout.store_tml_textview});
        sViewsWithIds = null;
    }

    public TmlLinearBinding(DataBindingComponent bindingComponent, View root) {
        this(
                bindingComponent,
                root,
                ViewDataBinding.mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }

    private TmlLinearBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(
                bindingComponent,
                root,
                3, (FrameLayout) bindings[1],
                (AppCompatImageView) bindings[2],
                (TextViewBinding) bindings[3]
        );
        this.frame.setTag(null);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.imageView.setTag(null);
        // Attaches the include as a child binding, which executeBindingsOn drives at the end of
        // each pass.
        setContainedBinding(this.text);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // The 0x8 bit alone lies inside both executeBindings masks, 0xe and 0xa, so a full
                // refresh touches every view; the include is invalidated separately.
                mDirtyFlags = 0x8L;
        }
        text.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Work waiting in the include also counts as pending.
        if (text.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Only id 27 is known here and it sets the data; other ids return false.
        if (27 == variableId) {
            setTmlData((TmlDetailsResponse) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setTmlData(@Nullable TmlDetailsResponse TmlData) {
        // Watches the new data on slot 1, so its whole-object change notices set 0x2 again.
        updateRegistration(1, TmlData);
        this.mTmlData = TmlData;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(27);
        super.requestRebind();
    }

    @Override
    public void setLifecycleOwner(LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        // Keeps the include on the same lifecycle owner as this layout.
        text.setLifecycleOwner(lifecycleOwner);
    }


    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                return onChangeText((TextViewBinding) object, fieldId);
            case 1 :
                return onChangeTmlData((TmlDetailsResponse) object, fieldId);
            case 2 :
                return onChangeTmlDataContent((StoreTextResponse) object, fieldId);
        }
        return false;
    }
    private boolean onChangeText(TextViewBinding secondaryColor, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTmlData(TmlDetailsResponse TmlData, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * A title change sets 0x4, which is inside 0xe but not 0xa, so only the include gets new
     * details and the tint, frame and image are left alone; for example 0x4 & 0xa == 0.
     */
    private boolean onChangeTmlDataContent(StoreTextResponse TmlDataContent, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        TmlDetailsResponse tmlData = mTmlData;
        StoreImageResponse tmlDataImage = null;
        StoreTextResponse tmlDataContent = null;
        String tmlDataImageImage = null;
        int tmlDataImageVisibleInteger8 = 0;
        int tmlDataBackgroundColorNullNotInt1 = 0;

        if ((dirtyFlags & 0xeL) != 0) {
            // Colour and image are read only when the data or everything changed; with null data
            // the tint stays 0, the URL stays null and the frame is hidden.
            if ((dirtyFlags & 0xaL) != 0) {

                    if (tmlData != null) {
                        tmlDataBackgroundColorNullNotInt1 = tmlData.getBackgroundColorValue();
                        tmlDataImage = tmlData.getImage();
                    }

                    if (tmlDataImage != null) {
                        tmlDataImageImage = tmlDataImage.getImage();
                    }

                    boolean tmlDataImageNull = (tmlDataImage) == (null);
                    if(tmlDataImageNull) {
                            dirtyFlags |= 0x20L;
                    }
                    else {
                            dirtyFlags |= 0x10L;
                    }

                    // The default 0 equals View.VISIBLE, so the frame shows whenever an image
                    // object exists, even if its URL string is null.
                    if (tmlDataImageNull) {
                        tmlDataImageVisibleInteger8 = View.GONE;
                    }
            }

            if (tmlData != null) {
                tmlDataContent = tmlData.getTitle();
            }
            // Moves slot 2 to the current title, or to nothing when the data is null, so title
            // edits arrive in onChangeTmlDataContent.
            updateRegistration(2, tmlDataContent);
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.frame.setVisibility(tmlDataImageVisibleInteger8);
            // The tint goes on the root layout, not on the frame.
            ViewUtils.setBackgroundTint(this.mboundView0, tmlDataBackgroundColorNullNotInt1);
            FlagImageBinder.loadImageUrl(this.imageView, tmlDataImageImage);
        }

        if ((dirtyFlags & 0xeL) != 0) {
            this.text.setDetails(tmlDataContent);
        }
        // Runs the include after setDetails, so it shows this pass's title.
        executeBindingsOn(text);
    }
}
