/*
 * Binds the view fields of NewPhoneNumberConfirmationFragment to views looked up by id in its
 * inflated layout, attaches the confirm-button listener, and clears the fields again on unbind.
 * Every ButterKnife call goes through a static wrapper that logs the call, asks
 * DexBridge.isSDKEnabled("butterknife"), and then either runs the real call between StartTimeStats
 * startMeasure and stopMeasure or returns a DexBridge-generated object (null for the listener)
 * without touching the finder. bind must run before the fragment reads any of these fields. The
 * description string passed with each id names the field or method the view is for.
 */
package com.renrofen.textme3.fragment.phone;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.widget.CircularImageView;
import com.renrofen.textme3.R;

import java.util.List;

public class NewPhoneNumberConfirmationFragment$$ViewBinder<T extends NewPhoneNumberConfirmationFragment> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        // Each typed field is first found and then cast with the same id and description; for
        // example R.id.profile_picture must resolve to a view castable to CircularImageView.
        target.mProfilePicture = (CircularImageView) safedkCastViewToCircularImageView(finder, (View) safedkFindRequiredView(finder, source, R.id.profile_picture, "field 'mProfilePicture'"), R.id.profile_picture, "field 'mProfilePicture'");
        target.mFlag = (ImageView) safedkCastViewToImageView(finder, (View) safedkFindRequiredView(finder, source, R.id.flag, "field 'mFlag'"), R.id.flag, "field 'mFlag'");
        target.mPhoneNumberTextView = (TextView) safedkCastViewToTextView(finder, (View) safedkFindRequiredView(finder, source, R.id.number, "field 'mPhoneNumberTextView'"), R.id.number, "field 'mPhoneNumberTextView'");
        target.mCongratulationTextView = (TextView) safedkCastViewToTextView(finder, (View) safedkFindRequiredView(finder, source, R.id.congratulation, "field 'mCongratulationTextView'"), R.id.congratulation, "field 'mCongratulationTextView'");
        // mConfirmationUSCA is declared as a plain View, so it skips the castView step.
        target.mConfirmationUSCA = (View) safedkFindRequiredView(finder, source, R.id.confirmation_US_CA, "field 'mConfirmationUSCA'");
        // The button is only needed to attach its listener and is not stored on the target.
        View view = (View) safedkFindRequiredView(finder, source, R.id.button_confirm, "method 'onConfirmClicked'");
        ((View) view).setOnClickListener(safedkNewConfirmClickListener(this, target));
        // mViews gets six views in this order; congratulation and number are looked up a second
        // time here, so they are both individual fields and list members, and each lookup passes
        // through the enabled check separately.
        target.mViews = safedkListOf(new View[]{(View) safedkFindRequiredView(finder, source, R.id.congratulation, "field 'mViews'"), (View) safedkFindRequiredView(finder, source, R.id.message, "field 'mViews'"), (View) safedkFindRequiredView(finder, source, R.id.number, "field 'mViews'"), (View) safedkFindRequiredView(finder, source, R.id.recap1, "field 'mViews'"), (View) safedkFindRequiredView(finder, source, R.id.recap2, "field 'mViews'"), (View) safedkFindRequiredView(finder, source, R.id.recap3, "field 'mViews'")});
    }

    @Override
    public void unbind(T target) {
        // unbind nulls each field that bind assigned but leaves the confirm button's click
        // listener attached.
        target.mProfilePicture = null;
        target.mFlag = null;
        target.mPhoneNumberTextView = null;
        target.mCongratulationTextView = null;
        target.mConfirmationUSCA = null;
        target.mViews = null;
    }

    /**
     * Wraps finder.castView for the profile picture; when butterknife is disabled the finder and
     * view are ignored and a generated CircularImageView-typed object is returned instead.
     */
    public static Object safedkCastViewToCircularImageView(ButterKnife.Finder finder, View view, int i, String s) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (CircularImageView) DexBridge.generateEmptyObject("Lcom/renrofen/sdk/widget/CircularImageView;");
        }
        // Timing brackets only the finder call, so the log line and enabled check are not
        // measured; if castView throws, stopMeasure is not reached.
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, i, s);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Same pattern as the CircularImageView wrapper, shared by both TextView fields.
     */
    public static Object safedkCastViewToTextView(ButterKnife.Finder finder, View view, int i, String s) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (TextView) DexBridge.generateEmptyObject("Landroid/widget/TextView;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, i, s);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Same pattern again, used only for the flag ImageView.
     */
    public static Object safedkCastViewToImageView(ButterKnife.Finder finder, View view, int i, String s) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (ImageView) DexBridge.generateEmptyObject("Landroid/widget/ImageView;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        Object castView = finder.castView(view, i, s);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
        return castView;
    }

    /**
     * Every id lookup in bind goes through here, including the button and the six list members;
     * source is passed to the finder unchanged.
     */
    public static Object safedkFindRequiredView(ButterKnife.Finder finder, Object obj, int i, String s) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        Object findRequiredView = finder.findRequiredView(obj, i, s);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
        return findRequiredView;
    }

    /**
     * Builds the list assigned to mViews from the found views; when disabled a generated
     * List-typed object takes its place.
     */
    public static List safedkListOf(Object[] array) {
        Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->listOf([Ljava/lang/Object;)Ljava/util/List;");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return (List) DexBridge.generateEmptyObject("Ljava/util/List;");
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lbutterknife/ButterKnife$Finder;->listOf([Ljava/lang/Object;)Ljava/util/List;");
        List listOf = ButterKnife.Finder.listOf(array);
        StartTimeStats.getInstance().stopMeasure("Lbutterknife/ButterKnife$Finder;->listOf([Ljava/lang/Object;)Ljava/util/List;");
        return listOf;
    }

    /**
     * Builds the confirm listener for the target; returning null when disabled makes
     * setOnClickListener receive null, so the button gets no click handler.
     */
    public static NewPhoneNumberConfirmationFragment$$ViewBinder$1 safedkNewConfirmClickListener(NewPhoneNumberConfirmationFragment$$ViewBinder newPhoneNumberConfirmationFragment$$ViewBinder, NewPhoneNumberConfirmationFragment newPhoneNumberConfirmationFragment) {
        Logger.d("ButterKnife|SafeDK: Call> Lcom/renrofen/textme3/fragment/phone/NewPhoneNumberConfirmationFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/phone/NewPhoneNumberConfirmationFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/NewPhoneNumberConfirmationFragment;)V");
        if (!DexBridge.isSDKEnabled("butterknife")) {
            return null;
        }
        StartTimeStats.getInstance().startMeasure("butterknife", "Lcom/renrofen/textme3/fragment/phone/NewPhoneNumberConfirmationFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/phone/NewPhoneNumberConfirmationFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/NewPhoneNumberConfirmationFragment;)V");
        NewPhoneNumberConfirmationFragment$$ViewBinder$1 newPhoneNumberConfirmationFragment$$ViewBinder$1 = new NewPhoneNumberConfirmationFragment$$ViewBinder$1(newPhoneNumberConfirmationFragment$$ViewBinder, newPhoneNumberConfirmationFragment);
        StartTimeStats.getInstance().stopMeasure("Lcom/renrofen/textme3/fragment/phone/NewPhoneNumberConfirmationFragment$$ViewBinder$1;-><init>(Lcom/renrofen/textme3/fragment/phone/NewPhoneNumberConfirmationFragment$$ViewBinder;Lcom/renrofen/textme3/fragment/phone/NewPhoneNumberConfirmationFragment;)V");
        return newPhoneNumberConfirmationFragment$$ViewBinder$1;
    }
}
