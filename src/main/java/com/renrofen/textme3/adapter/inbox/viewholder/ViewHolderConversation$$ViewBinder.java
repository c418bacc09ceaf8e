/*
 * Fills the view fields of a ViewHolderConversation from a ButterKnife finder and clears them
 * again. bind looks up each id in source: findRequiredView for views the layout must contain,
 * findOptionalView for the ones the holder marks @Nullable. Where the field is a specific widget
 * type, bind then narrows the result with castView. Every finder call goes through a static
 * wrapper that logs it, asks DexBridge whether the butterknife key is enabled, and times the real
 * call with StartTimeStats. When the key is disabled, the wrapper returns a DexBridge empty object
 * instead. unbind nulls every field that bind assigns.
 */
package com.renrofen.textme3.adapter.inbox.viewholder;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.widget.HeadView;
import com.renrofen.textme3.R;

/**
 * The type parameter lets one binder fill any subclass of ViewHolderConversation, since it only
 * writes public fields declared on that class.
 */
public class ViewHolderConversation$$ViewBinder<T extends ViewHolderConversation> implements ButterKnife.ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        View view;
        // The quoted field name is passed as the description ButterKnife uses when it reports a
        // missing view or a wrong type, so it must name the target field.
        view = (View) safeFindRequiredView(finder, source, R.id.conversation_title, "field 'mConversationTitleTextView'");
        target.mConversationTitleTextView = (TextView) safeCastViewToTextView(finder, view, R.id.conversation_title, "field 'mConversationTitleTextView'");
        // The ids head_view, unread_marker, separator and section_title_text_view come from the
        // com.renrofen.freetone R class rather than the textme3 one. They must stay in step with
        // the matching @Bind annotations on the holder.
        view = (View) safeFindRequiredView(finder, source, com.renrofen.freetone.R.id.head_view, "field 'mHeadView'");
        target.mHeadView = (HeadView) safeCastViewToHeadView(finder, view, com.renrofen.freetone.R.id.head_view, "field 'mHeadView'");
        view = (View) safeFindRequiredView(finder, source, R.id.date, "field 'mMessageDateTextView'");
        target.mMessageDateTextView = (TextView) safeCastViewToTextView(finder, view, R.id.date, "field 'mMessageDateTextView'");
        view = (View) safeFindRequiredView(finder, source, R.id.message_content, "field 'mMessageContentTextView'");
        target.mMessageContentTextView = (TextView) safeCastViewToTextView(finder, view, R.id.message_content, "field 'mMessageContentTextView'");
        // Optional lookups pass null as the description and skip castView because the field is a
        // plain View. A missing id leaves the field null, which the holder checks before using
        // mGlobalLayout and mOverflowMenuButton.
        target.mOverflowMenuButton = (View) safeFindOptionalView(finder, source, R.id.overflow_menu_button, null);
        // Lookup and cast are nested in one expression, so the id and description are passed
        // twice, once for each step.
        target.mAttachmentIcon = (ImageView) safeCastViewToImageView(finder, (View) safeFindRequiredView(finder, source, R.id.message_attachment_icon, "field 'mAttachmentIcon'"), R.id.message_attachment_icon, "field 'mAttachmentIcon'");
        target.mGroupIcon = (ImageView) safeCastViewToImageView(finder, (View) safeFindRequiredView(finder, source, R.id.group_icon, "field 'mGroupIcon'"), R.id.group_icon, "field 'mGroupIcon'");
        target.mMuteIcon = (ImageView) safeCastViewToImageView(finder, (View) safeFindRequiredView(finder, source, R.id.mute_icon, "field 'mMuteIcon'"), R.id.mute_icon, "field 'mMuteIcon'");
        target.mBlockIcon = (ImageView) safeCastViewToImageView(finder, (View) safeFindRequiredView(finder, source, R.id.block_icon, "field 'mBlockIcon'"), R.id.block_icon, "field 'mBlockIcon'");
        target.mGlobalLayout = (View) safeFindOptionalView(finder, source, R.id.global_layout, null);
        target.mMessageLayout = (View) safeFindOptionalView(finder, source, R.id.sender_layout, null);
        target.unreadMarker = (View) safeFindOptionalView(finder, source, com.renrofen.freetone.R.id.unread_marker, null);
        // mSeparator is required but needs no cast because its field is declared as View.
        target.mSeparator = (View) safeFindRequiredView(finder, source, com.renrofen.freetone.R.id.separator, "field 'mSeparator'");
        // The section container is looked up optionally yet still cast, so castView receives
        // whatever findOptionalView returned, null included.
        target.mSectionContainer = (FrameLayout) safeCastViewToFrameLayout(finder, (View) safeFindOptionalView(finder, source, R.id.section_container, null), R.id.section_container, "field 'mSectionContainer'");
        view = (View) safeFindRequiredView(finder, source, com.renrofen.freetone.R.id.section_title_text_view, "field 'mSectionTitle'");
        target.mSectionTitle = (TextView) safeCastViewToTextView(finder, view, com.renrofen.freetone.R.id.section_title_text_view, "field 'mSectionTitle'");
    }

    /**
     * Clears the same fifteen fields bind assigns, in the same order. It takes no finder, so
     * nothing here goes through the wrappers.
     */
    @Override
    public void unbind(T target) {
        target.mConversationTitleTextView = null;
        target.mHeadView = null;
        target.mMessageDateTextView = null;
        target.mMessageContentTextView = null;
        target.mOverflowMenuButton = null;
        target.mAttachmentIcon = null;
        target.mGroupIcon = null;
        target.mMuteIcon = null;
        target.mBlockIcon = null;
        target.mGlobalLayout = null;
        target.mMessageLayout = null;
        target.unreadMarker = null;
        target.mSeparator = null;
        target.mSectionContainer = null;
        target.mSectionTitle = null;
    }

    /**
     * Wraps Finder.castView. If DexBridge reports the butterknife key disabled, it returns
     * DexBridge's empty FrameLayout object without looking at the view. Otherwise it runs castView
     * between startMeasure and stopMeasure under that key and returns the result unchanged. If
     * castView throws, stopMeasure is not reached and the exception propagates.
     */
    public static Object safeCastViewToFrameLayout(ButterKnife.Finder instance, View view, int id, String cls) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (android.widget.FrameLayout) DexBridge.generateEmptyObject("Landroid/widget/FrameLayout;");
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = instance.castView(view, id, cls);
        stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Same steps as safeCastViewToFrameLayout; only the type of the empty object returned when
     * disabled differs, here TextView.
     */
    public static Object safeCastViewToTextView(ButterKnife.Finder instance, View view, int id, String cls) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (android.widget.TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = instance.castView(view, id, cls);
        stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Same steps again, with an empty HeadView object as the disabled result.
     */
    public static Object safeCastViewToHeadView(ButterKnife.Finder instance, View view, int id, String cls) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (com.renrofen.sdk.widget.HeadView) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/HeadView;");
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = instance.castView(view, id, cls);
        stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Same steps again, with an empty ImageView object as the disabled result.
     */
    public static Object safeCastViewToImageView(ButterKnife.Finder instance, View view, int id, String cls) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (android.widget.ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = instance.castView(view, id, cls);
        stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Wraps findOptionalView in the same log, check and measure sequence. With the key disabled it
     * returns DexBridge's empty View object instead of looking up the id.
     */
    public static Object safeFindOptionalView(ButterKnife.Finder instance, Object source, int id, String name) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (android.view.View) DexBridge.generateEmptyObject("Landroid/view/View;");
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = instance.findOptionalView(source, id, name);
        stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->findOptionalView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Wraps findRequiredView. When enabled, a missing id surfaces through ButterKnife's own
     * failure. When disabled, no lookup happens and the empty View object comes back for every id.
     */
    public static Object safeFindRequiredView(ButterKnife.Finder instance, Object source, int id, String name) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) return (android.view.View) DexBridge.generateEmptyObject("Landroid/view/View;");
        StartTimeStats stats = StartTimeStats.getInstance();
        stats.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = instance.findRequiredView(source, id, name);
        stats.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }
}
