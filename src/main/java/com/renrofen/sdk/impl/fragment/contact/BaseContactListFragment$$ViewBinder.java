/*
 * Binds nine view fields of a BaseContactListFragment from its layout and clears them again on
 * unbind. In bind, each field takes two steps: a findRequiredView lookup by resource id, then a
 * castView to the field's type, both with the same id and a "field '...'" label. Every ButterKnife
 * call is routed through a static wrapper. The wrapper logs the call and checks
 * DexBridge.isSDKEnabled("butterknife"); when that check fails it returns a DexBridge-generated
 * empty object of the expected type, and otherwise it delegates to the finder between
 * StartTimeStats start and stop measurements. bind must run before the target touches these
 * fields, and unbind nulls exactly the fields bind set.
 */
package com.renrofen.sdk.impl.fragment.contact;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.widget.list.adapter.scroll.ContactsSectionIndicator;
import com.renrofen.textme3.R;

import xyz.danoz.recyclerviewfastscroller.vertical.VerticalRecyclerViewFastScroller;

/**
 * The generic bound lets the same binder fill the annotated fields of any BaseContactListFragment
 * subclass, since the fields are declared on that base class.
 */
public class BaseContactListFragment$$ViewBinder<T extends BaseContactListFragment> implements ButterKnife.ViewBinder<T> {

    /**
     * Each line resolves a view through the shared findRequiredView wrapper and passes it to the
     * castView wrapper matching the field's type; the label string is handed to ButterKnife as the
     * "who" argument for its error messages. When butterknife is disabled, every field receives a
     * generated empty object instead of a view from the source layout.
     */
    @Override public void bind(ButterKnife.Finder finder, final T target, Object source) {
        target.mRecyclerView = (RecyclerView) safedk_ButterKnife$Finder_castView_cf52d139d74fbd01ea9c04dea45ae99c(finder, (View) safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(finder, source, R.id.recycler_view, "field 'mRecyclerView'"), R.id.recycler_view, "field 'mRecyclerView'");
        target.mSectionTitleIndicator = (ContactsSectionIndicator) safedk_ButterKnife$Finder_castView_ac903bcaab11f11bc21d5db56aaa5c0a(finder, (View) safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(finder, source, R.id.fast_scroller_section_title_indicator, "field 'mSectionTitleIndicator'"), R.id.fast_scroller_section_title_indicator, "field 'mSectionTitleIndicator'");
        target.mFastScroller = (VerticalRecyclerViewFastScroller) safedk_ButterKnife$Finder_castView_dd901365cb3ef44481f31f7045f0c884(finder, (View) safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(finder, source, R.id.fast_scroller, "field 'mFastScroller'"), R.id.fast_scroller, "field 'mFastScroller'");
        // This id and the three after it come from the com.renrofen.freetone R class rather than
        // com.renrofen.textme3.R, so these views must exist in a layout carrying those ids.
        target.mPlaceholderContainer = (RelativeLayout) safedk_ButterKnife$Finder_castView_4444bf3d4f8930a64005bbcf4a24e643(finder, (View) safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(finder, source, com.renrofen.freetone.R.id.permission_container, "field 'mPlaceholderContainer'"), com.renrofen.freetone.R.id.permission_container, "field 'mPlaceholderContainer'");
        target.mNoContactTextView = (TextView) safedk_ButterKnife$Finder_castView_a98acc7e368de4cd6c9ba3cf2659f4e1(finder, (View) safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(finder, source, com.renrofen.freetone.R.id.no_content, "field 'mNoContactTextView'"), com.renrofen.freetone.R.id.no_content, "field 'mNoContactTextView'");
        target.mProgressContainer = (LinearLayout) safedk_ButterKnife$Finder_castView_e05794f639975da1cd34ccf1bf108e31(finder, (View) safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(finder, source, R.id.progressContainer, "field 'mProgressContainer'"), R.id.progressContainer, "field 'mProgressContainer'");
        // The same TextView cast wrapper serves all three TextView fields, and the LinearLayout
        // wrapper serves both LinearLayout fields, so these wrappers are grouped by result type
        // rather than by field.
        target.mPermissionSettingsTextView = (TextView) safedk_ButterKnife$Finder_castView_a98acc7e368de4cd6c9ba3cf2659f4e1(finder, (View) safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(finder, source, com.renrofen.freetone.R.id.permission_settings, "field 'mPermissionSettingsTextView'"), com.renrofen.freetone.R.id.permission_settings, "field 'mPermissionSettingsTextView'");
        target.mNoPermissionView = (LinearLayout) safedk_ButterKnife$Finder_castView_e05794f639975da1cd34ccf1bf108e31(finder, (View) safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(finder, source, com.renrofen.freetone.R.id.no_permission, "field 'mNoPermissionView'"), com.renrofen.freetone.R.id.no_permission, "field 'mNoPermissionView'");
        target.mPermissionExplanationTextView = (TextView) safedk_ButterKnife$Finder_castView_a98acc7e368de4cd6c9ba3cf2659f4e1(finder, (View) safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(finder, source, com.renrofen.freetone.R.id.permission_explanation, "field 'mPermissionExplanationTextView'"), com.renrofen.freetone.R.id.permission_explanation, "field 'mPermissionExplanationTextView'");
    }

    /**
     * Clears the same nine fields that bind assigns, so the fragment holds no views after
     * unbinding; a field added to bind needs its matching null here.
     */
    @Override public void unbind(T target) {
        target.mRecyclerView = null;
        target.mSectionTitleIndicator = null;
        target.mFastScroller = null;
        target.mPlaceholderContainer = null;
        target.mNoContactTextView = null;
        target.mProgressContainer = null;
        target.mPermissionSettingsTextView = null;
        target.mNoPermissionView = null;
        target.mPermissionExplanationTextView = null;
    }

    /**
     * castView wrapper for the RelativeLayout field; apart from the type of the empty fallback,
     * its steps are the same as those of the other castView wrappers below.
     */
    public static Object safedk_ButterKnife$Finder_castView_4444bf3d4f8930a64005bbcf4a24e643(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // When the SDK check fails the finder is never called and no timing is recorded; the
        // caller gets an empty RelativeLayout rather than null, so the cast in bind still
        // succeeds.
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RelativeLayout) DexBridge.generateEmptyObject("Landroid/widget/RelativeLayout;");
        }

        Object result = null;
        // Timing brackets only the delegated call; if castView throws, the exception propagates to
        // bind before stopMeasure is reached.
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
            result = finder.castView(view, id, who);

        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * castView wrapper shared by mNoContactTextView, mPermissionSettingsTextView and
     * mPermissionExplanationTextView; its disabled fallback is an empty TextView.
     */
    public static Object safedk_ButterKnife$Finder_castView_a98acc7e368de4cd6c9ba3cf2659f4e1(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }

        Object result = null;
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
            result = finder.castView(view, id, who);

        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * castView wrapper for the ContactsSectionIndicator field, with an empty
     * ContactsSectionIndicator as its disabled fallback.
     */
    public static Object safedk_ButterKnife$Finder_castView_ac903bcaab11f11bc21d5db56aaa5c0a(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (ContactsSectionIndicator) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/list/adapter/scroll/ContactsSectionIndicator;");
        }

        Object result = null;
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
            result = finder.castView(view, id, who);

        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * castView wrapper for the RecyclerView field; its disabled fallback is an empty support
     * RecyclerView.
     */
    public static Object safedk_ButterKnife$Finder_castView_cf52d139d74fbd01ea9c04dea45ae99c(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (RecyclerView) DexBridge.generateEmptyObject("Landroid/support/v7/widget/RecyclerView;");
        }

        Object result = null;
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
            result = finder.castView(view, id, who);

        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * castView wrapper for the VerticalRecyclerViewFastScroller field, falling back to an empty
     * scroller of that type.
     */
    public static Object safedk_ButterKnife$Finder_castView_dd901365cb3ef44481f31f7045f0c884(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (VerticalRecyclerViewFastScroller) DexBridge.generateEmptyObject("Lxyz/danoz/recyclerviewfastscroller/vertical/VerticalRecyclerViewFastScroller;");
        }

        Object result = null;
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
            result = finder.castView(view, id, who);

        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * castView wrapper shared by mProgressContainer and mNoPermissionView, with an empty
     * LinearLayout as its disabled fallback.
     */
    public static Object safedk_ButterKnife$Finder_castView_e05794f639975da1cd34ccf1bf108e31(ButterKnife.Finder finder, View view, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (LinearLayout) DexBridge.generateEmptyObject("Landroid/widget/LinearLayout;");
        }

        Object result = null;
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
            result = finder.castView(view, id, who);

        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Lookup wrapper used for all nine fields before their casts; when disabled it yields a
     * generated empty View, and the castView wrapper called next then returns its own empty object
     * without looking at that view.
     */
    public static Object safedk_ButterKnife$Finder_findRequiredView_ae2154904a18092d0851902d54420c25(ButterKnife.Finder finder, Object source, int id, String who) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }

        Object result = null;
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
            result = finder.findRequiredView(source, id, who);

        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

}
