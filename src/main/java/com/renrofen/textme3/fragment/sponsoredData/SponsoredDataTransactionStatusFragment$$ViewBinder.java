/*
 * Binds the status screen's five views onto a SponsoredDataTransactionStatusFragment and wires its
 * close button to a click listener. bind looks up each view by resource id through the ButterKnife
 * Finder, casts it to its widget type and stores it in the fragment's package-private field, and
 * unbind clears those fields. Each Finder call and the listener's construction go through a static
 * helper that logs the call and checks DexBridge.isSDKEnabled. When the library is enabled, the
 * helper times the real call between StartTimeStats.startMeasure and stopMeasure. When it is
 * disabled, the helper skips the call and returns a placeholder from DexBridge, or null for the
 * listener.
 */
package com.renrofen.textme3.fragment.sponsoredData;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class SponsoredDataTransactionStatusFragment$$ViewBinder<T extends SponsoredDataTransactionStatusFragment>
        implements ButterKnife.ViewBinder<T>
{
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source)
    {
        // Each line first finds the required view and then casts it. The outer cast to ImageView
        // or TextView throws ClassCastException if the layout holds a different widget under that
        // id.
        target.statusImageView = ((ImageView)castViewToImageView(finder, (View)findView(finder, source, R.id.status_image, "field 'statusImageView'"), R.id.status_image, "field 'statusImageView'"));
        target.transactionStatusTextView = ((TextView)castViewToTextView(finder, (View)findView(finder, source, R.id.transaction_status, "field 'transactionStatusTextView'"), R.id.transaction_status, "field 'transactionStatusTextView'"));
        target.furtherInstructionsTextView = ((TextView)castViewToTextView(finder, (View)findView(finder, source, R.id.further_instructions, "field 'furtherInstructionsTextView'"), R.id.further_instructions, "field 'furtherInstructionsTextView'"));
        target.balanceStatusTextView = ((TextView)castViewToTextView(finder, (View)findView(finder, source, R.id.balance_status, "field 'balanceStatusTextView'"), R.id.balance_status, "field 'balanceStatusTextView'"));
        // The close button is looked up once and the result serves both the field and the click
        // method, so the description names both bindings.
        View view = (View)findView(finder, source, R.id.close_button, "field 'closeButton' and method 'onCloseButtonClicked'");
        target.closeButton = ((Button)castViewToButton(finder, view, R.id.close_button, "field 'closeButton'"));
        // When the library is disabled, newCloseClickListener returns null, so the button is left
        // with no click handler.
        view.setOnClickListener(newCloseClickListener(this, target));
    }

    @Override
    public void unbind(T target)
    {
        // Drops every view reference set in bind, so the fragment no longer points at those views.
        target.statusImageView = null;
        target.transactionStatusTextView = null;
        target.furtherInstructionsTextView = null;
        target.balanceStatusTextView = null;
        target.closeButton = null;
    }

    // The helpers below run each call only while the SDK is enabled, timing it.
    public static Object castViewToButton(ButterKnife.Finder finder, View view, int id, String description)
    {
        // The logged text is the JVM signature of the wrapped Finder method, and the same string
        // is passed to startMeasure and stopMeasure.
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            // On the disabled path finder.castView is never called, and the view passed in is
            // replaced by a generated placeholder cast to Button.
            return (Button) DexBridge.generateEmptyObject("Landroid/widget/Button;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        // No finally block surrounds this call, so if castView throws, the exception propagates
        // and stopMeasure is never reached.
        Object result = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Follows the same pattern as castViewToButton and differs only in the placeholder type.
     */
    public static Object castViewToTextView(ButterKnife.Finder finder, View view, int id, String description)
    {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Identical to castViewToTextView except that the placeholder is an ImageView; bind uses it
     * only for statusImageView.
     */
    public static Object castViewToImageView(ButterKnife.Finder finder, View view, int id, String description)
    {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.castView(view, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Wraps Finder.findRequiredView, which looks up the view with the given id in source and
     * raises an error quoting description when the view is absent. With the library disabled it
     * returns a generated View placeholder instead, and bind then casts that placeholder.
     */
    public static Object findView(ButterKnife.Finder finder, Object source, int id, String description)
    {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object result = finder.findRequiredView(source, id, description);
        instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return result;
    }

    /**
     * Builds the close-button listener holding the given binder and fragment. When the library is
     * disabled it returns null without constructing anything.
     */
    public static SponsoredDataTransactionStatusFragment$$ViewBinder$1 newCloseClickListener(SponsoredDataTransactionStatusFragment$$ViewBinder binder, SponsoredDataTransactionStatusFragment fragment)
    {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataTransactionStatusFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataTransactionStatusFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataTransactionStatusFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats instance = StartTimeStats.getInstance();
        instance.startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataTransactionStatusFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataTransactionStatusFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataTransactionStatusFragment;)V");
        SponsoredDataTransactionStatusFragment$$ViewBinder$1 listener = new SponsoredDataTransactionStatusFragment$$ViewBinder$1(binder, fragment);
        instance.stopMeasure("Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataTransactionStatusFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataTransactionStatusFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/sponsoredData/SponsoredDataTransactionStatusFragment;)V");
        return listener;
    }
}
