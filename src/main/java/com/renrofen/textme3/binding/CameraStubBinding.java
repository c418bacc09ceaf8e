/*
 * Binds the fragment_camera layout to typed references. These are a progress bar, a constraint
 * group, shutter and switch-camera buttons, a flash overlay frame, the camera stub and a nested
 * binding for the permission template. The protected constructor receives the views from a
 * subclass that maps the inflated tree, stores them and forwards the component, root and field
 * count to ViewDataBinding. Instances come from an inflate overload or from bind on an existing
 * root.
 */
package com.renrofen.textme3.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.renrofen.freetone.R;

/** The fragment_camera layout's binding: its views. */
public abstract class CameraStubBinding extends ViewDataBinding {
    @NonNull
    public final android.widget.ProgressBar attachmentInProgress;
    /**
     * A ConstraintLayout Group changes the visibility of all the views it references together, so
     * showing or hiding it affects every view in the group.
     */
    @NonNull
    public final androidx.constraintlayout.widget.Group cameraGroup;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton cameraShutter;
    /**
     * Held as a ViewStubProxy because the stub's content is not inflated with the rest of the
     * tree. Code must inflate the proxy before it can use the stub's views or binding.
     */
    @NonNull
    public final androidx.databinding.ViewStubProxy cameraStub;
    @NonNull
    public final androidx.constraintlayout.widget.ConstraintLayout constraintLayout;
    @NonNull
    public final android.widget.FrameLayout flashEffect;
    /**
     * A nested binding for an included layout, with its own views and lifecycle, so its views are
     * reached through this object and not as fields here.
     */
    @NonNull
    public final com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding permissionTemplate;
    @NonNull
    public final androidx.appcompat.widget.AppCompatImageButton switchCamera;

    /**
     * Arguments follow the field order; the stub arrives as a proxy and the included layout as its
     * own binding.
     */
    protected CameraStubBinding(Object _bindingComponent, View _root, int _localFieldCount
            , android.widget.ProgressBar attachmentInProgress
            , androidx.constraintlayout.widget.Group cameraGroup
            , androidx.appcompat.widget.AppCompatImageButton cameraShutter
            , androidx.databinding.ViewStubProxy cameraStub
            , androidx.constraintlayout.widget.ConstraintLayout constraintLayout
            , android.widget.FrameLayout flashEffect
            , com.renrofen.textme3.databinding.LayoutPermissionTemplateBinding permissionTemplate
            , androidx.appcompat.widget.AppCompatImageButton switchCamera) {
        super(_bindingComponent, _root, _localFieldCount);
        this.attachmentInProgress = attachmentInProgress;
        this.cameraGroup = cameraGroup;
        this.cameraShutter = cameraShutter;
        this.cameraStub = cameraStub;
        this.constraintLayout = constraintLayout;
        this.flashEffect = flashEffect;
        this.permissionTemplate = permissionTemplate;
        this.switchCamera = switchCamera;
    }

    /**
     * Uses root for layout parameters; attaches only when attachToRoot is true. Uses the default
     * component.
     */
    @NonNull
    public static CameraStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
        return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
        return ViewDataBinding.<CameraStubBinding>inflateInternal(inflater, R.layout.fragment_camera, root, attachToRoot, component);
    }

    /**
     * Inflates with no parent and without attaching.
     */
    @NonNull
    public static CameraStubBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, DataBindingUtil.getDefaultComponent());
    }

    @NonNull
    @Deprecated
    public static CameraStubBinding inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
        return ViewDataBinding.<CameraStubBinding>inflateInternal(inflater, R.layout.fragment_camera, null, false, component);
    }

    /**
     * Wraps an existing root view of fragment_camera instead of inflating a new one.
     */
    public static CameraStubBinding bind(@NonNull View view) {
        return bind(view, DataBindingUtil.getDefaultComponent());
    }

    @Deprecated
    public static CameraStubBinding bind(@NonNull View view, @Nullable Object component) {
        return (CameraStubBinding) bind(component, view, R.layout.fragment_camera);
    }
}
