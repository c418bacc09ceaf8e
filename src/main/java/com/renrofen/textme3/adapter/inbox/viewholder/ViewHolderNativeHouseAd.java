/*
 * A RecyclerView row holder for a native house ad, exposing five public views that callers fill in
 * directly. The constructor binds them through a wrapper around ButterKnife.bind. Because the
 * binder uses optional lookups, any field may be null when the inflated layout lacks that id. If
 * the "butterknife" SDK is reported disabled, binding is skipped and all five stay null.
 */
package com.renrofen.textme3.adapter.inbox.viewholder;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

import org.jetbrains.annotations.Nullable;

public class ViewHolderNativeHouseAd extends RecyclerView.ViewHolder {

    /**
     * The annotation comes from org.jetbrains.annotations, and a null value here is expected for
     * layouts without this view.
     */
    @Nullable
    @Bind(R.id.native_title)
    public TextView title;

    @Nullable
    @Bind(R.id.native_text)
    public TextView text;

    @Nullable
    @Bind(R.id.native_icon_image)
    public ImageView nativeIcon;

    @Nullable
    @Bind(R.id.native_main_image)
    public ImageView nativeMainImage;

    @Nullable
    @Bind(R.id.native_cta)
    public TextView nativeCta;

    public ViewHolderNativeHouseAd(View itemView) {
        super(itemView);
        // Binding runs against itemView, the same view handed to RecyclerView.ViewHolder.
        safedk_ButterKnife_bind_f1b8907af1ab2277e7f207920708f5ac(this, itemView);
    }

    // SafeDK wrapper: skips the bind when the SDK is disabled, otherwise measures the call
public static void safedk_ButterKnife_bind_f1b8907af1ab2277e7f207920708f5ac(java.lang.Object target, android.view.View source) {
// Returns before binding when disabled, so every field keeps its default of null.
Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");if(!DexBridge.isSDKEnabled("butterknife"))return;
    StartTimeStats instance = StartTimeStats.getInstance();
    instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
    // ButterKnife finds the ViewBinder for target's class and fills the fields from source.
    ButterKnife.bind(target, source);
    instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
}
}
