/*
 * Binds the username-or-email field and the password field of the authentication fragment to their
 * views, and clears both on unbind. Each lookup is a required-view find followed by a cast, both
 * through static wrappers. Each wrapper logs the call and checks whether the butterknife SDK is
 * enabled. If it is, the wrapper times the real finder call. If not, it returns an empty
 * placeholder of the expected type and finds no view.
 */
package com.renrofen.sdk.authentication.fragment;

import android.support.design.widget.TextInputEditText;
import android.view.View;

import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.textme3.R;

public class AbstractAuthenticationFragment$$ViewBinder<T extends AbstractAuthenticationFragment> implements ButterKnife.ViewBinder<T> {

	@Override
	public void bind(final ButterKnife.Finder finder, final T target, Object source) {
		// The view id and the field label go to both wrappers, so a failure in either step names
		// the same field.
		target.mEditTextUsernameOrEmail = (TextInputEditText) castViewWithSafeDk(finder,
				(View) findRequiredViewWithSafeDk(finder, source, R.id.editTextUserName,
						"field 'mEditTextUsernameOrEmail'"),
				R.id.editTextUserName, "field 'mEditTextUsernameOrEmail'");
		// The password binding follows the same find-then-cast path, in order after the username
		// field.
		target.mEditTextPassword = (TextInputEditText) castViewWithSafeDk(finder, (View)
				findRequiredViewWithSafeDk(finder, source, R.id.editTextPassword,
						"field 'mEditTextPassword'"), R.id.editTextPassword,
				"field 'mEditTextPassword'");
	}

	@Override
	public void unbind(T target) {
		// Both fields are cleared so the fragment keeps no view references after unbind.
		target.mEditTextUsernameOrEmail = null;
		target.mEditTextPassword = null;
	}

	// Measured castView call; yields an empty TextInputEditText when the SDK is disabled.
	public static Object castViewWithSafeDk(ButterKnife.Finder finder, View view, int id, String who) {
		Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		if (!DexBridge.isSDKEnabled("butterknife")) {
			return (TextInputEditText) DexBridge.generateEmptyObject("Landroid/support/design/widget/TextInputEditText;");
		}
		// The timing brackets only the finder call, so a disabled SDK leaves no measurement.
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("butterknife",
				"Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		// If castView throws, stopMeasure is skipped for this call.
		Object result = finder.castView(view, id, who);
		instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->castView(Landroid/view/View;ILjava/lang/String;)Ljava/lang/Object;");
		return result;
	}

	// Measured findRequiredView call; yields an empty View when the SDK is disabled.
	public static Object findRequiredViewWithSafeDk(ButterKnife.Finder finder, Object source, int id, String who) {
		Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
		if (!DexBridge.isSDKEnabled("butterknife")) {
			return (View) DexBridge.generateEmptyObject("Landroid/view/View;");
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("butterknife",
				"Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
		// findRequiredView takes the source object from bind, not the target, to search for the
		// id.
		Object result = finder.findRequiredView(source, id, who);
		instance.stopMeasure("Lbutterknife/ButterKnife$Finder;->findRequiredView(Ljava/lang/Object;ILjava/lang/String;)Ljava/lang/Object;");
		return result;
	}
}
