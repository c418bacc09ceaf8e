package com.renrofen.textme3.ui.activity.test;

import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.core.response.SettingsResponse;

/**
 * Helper reading the new cold start flag from the shared user's settings.
 */
public final class ColdStartChecker {

	public static final ColdStartChecker INSTANCE = new ColdStartChecker();

	private ColdStartChecker() {
	}

	/**
	 * Method called to check whether the new cold start is enabled.
	 *
	 * @return the settings' new cold start flag, {@code true} when there is
	 * no shared user or no settings.
	 */
	public static boolean shouldShowColdStart() {

		// No shared user or no settings both fall through to true, so the new cold start is the
		// default.
		User user = User.getShared();

		if (user != null) {

			SettingsResponse settingsResponse = user.getSettings();

			if (settingsResponse != null) {
				return settingsResponse.hasNewColdStart();
			}
		}

		return true;
	}

}
