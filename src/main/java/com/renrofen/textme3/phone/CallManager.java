/*
 * Places and renegotiates SIP calls through the shared LinphoneCore that PhoneManager holds. An
 * outgoing invite gets call params shaped by BandwidthManager's profile settings, headers
 * describing the device and network, and an auth header from PhoneManager's VoIP token. That token
 * is refreshed first when it is missing or almost expired. The reinvite methods copy the current
 * call's params, adjust video or profile settings, and send them through tryUpdateCall, which logs
 * the result and dumps the call through LinphoneLogger.
 */
package com.renrofen.textme3.phone;

import android.content.Context;
import android.net.NetworkInfo;
import android.util.Log;

import com.renrofen.android.sdk.api.authentication.response.GetAuthTokenResponse;
import com.renrofen.android.sdk.api.util.AbstractApiError;
import com.renrofen.android.sdk.api.util.ApiCallback;
import com.renrofen.android.sdk.util.device.Device;

import hugo.weaving.DebugLog;

import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallParams;
import org.linphone.core.LinphoneCore;
import org.linphone.core.LinphoneCoreException;

public class CallManager {

	private static final String TAG = CallManager.class.getSimpleName();

	/**
	 * Created lazily by getInstance and then shared by every caller.
	 */
	private static CallManager instance = null;

	/**
	 * Replaced on every getInstance call, so the context from the most recent caller is the one
	 * used for connectivity, carrier and device lookups and for token refresh.
	 */
	private Context mContext;

	private CallManager() {
	}

	public final static synchronized CallManager getInstance(Context context) {
		if (instance == null) {
			instance = new CallManager();
		}
		instance.mContext = context;
		return instance;
	}

	private BandwidthManager bm() {
		return BandwidthManager.getInstance();
	}

	@DebugLog
	void inviteAddress(final LinphoneAddress lAddress, boolean videoEnabled, String displayNumber) throws LinphoneCoreException {
		final LinphoneCore lc = PhoneManager.getLc();
		final LinphoneCallParams params = lc.createCallParams(null);
		// Profile settings are applied first because they decide whether params has video on, and
		// the video check below reads that value.
		bm().updateWithProfileSettings(lc, params);
		
		// Any exception while gathering device data is printed and swallowed, so the invite still
		// goes out, possibly with only some of these headers set.
		try {
			NetworkInfo ni = Device.getConnectivityManager(mContext).getActiveNetworkInfo();
			// Sent as the X-network value when there is no active network.
			String networkType = "NotConnected";
			if (ni != null) {
				networkType = ni.getTypeName();
			}

			String version = Device.getOSVersion();
			String carrier = Device.getCarrier(mContext);

			params.addCustomHeader("X-Os-Version", version);
			params.addCustomHeader("X-Os-Type", "android");
			params.addCustomHeader("X-Carrier", carrier);
			params.addCustomHeader("X-network", networkType);
			params.addCustomHeader("X-mobileCC", Device.getNetworkOperator(mContext));
			params.addCustomHeader("X-carrierIsoCode", Device.getNetworkIsoCode(mContext));
			params.addCustomHeader("X-device_id", Device.getUUID(mContext));
		} catch (Exception e) {
			e.printStackTrace();
		}

		// Video only when requested and allowed by the profile settings
		if (videoEnabled && params.getVideoEnabled()) {
			// For example, videoEnabled true with a profile that left video off takes the else
			// branch and disables it.
			params.setVideoEnabled(true);
		} else {
			params.setVideoEnabled(false);
		}
		
		// The display number header is added only when a number is given.
		if(displayNumber != null){
			params.addCustomHeader("X-display_number", displayNumber);
		}
			
		
		// When a refresh is needed, the invite is sent from the callback, so this method returns
		// before the call is placed. A LinphoneCoreException from that invite is printed there and
		// never reaches the caller.
		if (PhoneManager.getInstance().getVoipToken() == null || PhoneManager.getInstance().getVoipToken().isAlmostExpired()) {
			PhoneManager.getInstance().refreshVoipToken(mContext, new ApiCallback<GetAuthTokenResponse>() {

				@Override
				public void onSuccess(GetAuthTokenResponse state) {
					// Reads the token back from PhoneManager once the refresh reports success.
					params.addCustomHeader("X-TextMe-Auth", PhoneManager.getInstance().getVoipToken().getToken());
					
					try {
						lc.inviteAddressWithParams(lAddress, params);
					} catch (LinphoneCoreException e) {
						e.printStackTrace();
					}
				}

				@Override
				public void onFailure(AbstractApiError error) {
					Log.e(TAG, "VoIP token refresh failed, call not placed: " + error);
				}
			});
		} else {
			// The current token is still usable, so the invite is sent at once and a
			// LinphoneCoreException propagates to the caller.
			params.addCustomHeader("X-TextMe-Auth", PhoneManager.getInstance().getVoipToken().getToken());
			lc.inviteAddressWithParams(lAddress, params);

		}
		
	}

	/**
	 * Returns true only when a call exists, video is currently off and the profile settings turn
	 * it on. For example, a profile that keeps video disabled returns false without sending any
	 * update.
	 */
	@DebugLog
	public boolean reinviteWithVideo() {
		LinphoneCore lc = PhoneManager.getLc();
		LinphoneCall lCall = lc.getCurrentCall();
		
		if(lCall == null) {
			Log.e(TAG, "Trying to reinviteWithVideo while not in call: doing nothing");
			return false;
		}
		LinphoneCallParams params = lCall.getCurrentParamsCopy();
		if (params.getVideoEnabled()) {
			return false;
		}
		
		bm().updateWithProfileSettings(lc, params);

		if (!params.getVideoEnabled()) {
			return false;
		}
		tryUpdateCall(lc, lCall, params);
		return true;
	}

	/**
	 * Returns false when there is no call or video is already off. Otherwise it turns video off on
	 * the copied params and sends them.
	 */
	@DebugLog
	public boolean reinviteWithoutVideo() {
		LinphoneCore lc = PhoneManager.getLc();
		LinphoneCall lCall = lc.getCurrentCall();
		
		if(lCall == null) {
			Log.e(TAG, "Trying to reinviteWithVideo while not in call: doing nothing");
			return false;
		}
		LinphoneCallParams params = lCall.getCurrentParamsCopy();
		if (!params.getVideoEnabled()) {
			return false;
		}

		params.setVideoEnabled(false);
		tryUpdateCall(lc, lCall, params);
		return true;
	}

	/**
	 * A result of 0 logs success and -1 logs failure, while any other code logs nothing. The call
	 * is dumped in full even when core is null.
	 */
	@DebugLog
	private void tryUpdateCall(LinphoneCore core, LinphoneCall call, LinphoneCallParams params) {
		if(core != null) {
			int res = core.updateCall(call, params);
			if(res == 0) {
				Log.d(TAG, "Call successfully updated");
			} else if(res == -1) {
				Log.e(TAG, "Call update failed");
			}
		} else {
			Log.e(TAG, "Cannot update call -> core is null");
		}
		LinphoneLogger.logCall(TAG, call);
	}

	/**
	 * Sends the current params back unchanged, so the call is renegotiated without altering any
	 * media settings.
	 */
	public void reinviteAfterNetworkSwitch() {
		LinphoneCore lc = PhoneManager.getLc();
		LinphoneCall lCall = lc.getCurrentCall();

		if(lCall == null) {
			Log.e(TAG, "Trying to reinvite while not in call: doing nothing");
			return;
		}
		LinphoneCallParams params = lCall.getCurrentParamsCopy();
		tryUpdateCall(lc, lCall, params);
	}

	/**
	 * Works like reinviteAfterNetworkSwitch, except that profile bandwidth settings are applied to
	 * the copied params before they are sent.
	 */
	public void reinvite() {
		LinphoneCore lc = PhoneManager.getLc();
		LinphoneCall lCall = lc.getCurrentCall();

		if(lCall == null) {
			Log.e(TAG, "Trying to reinvite while not in call: doing nothing");
			return;
		}
		LinphoneCallParams params = lCall.getCurrentParamsCopy();
		bm().updateWithProfileSettings(lc, params);

		tryUpdateCall(lc, lCall, params);
	}

	public void updateCall() {
		LinphoneCore lc = PhoneManager.getLc();
		LinphoneCall lCall = lc.getCurrentCall();

		if(lCall == null) {
			Log.e(TAG, "Trying to updateCall while not in call: doing nothing");
			return;
		}

		LinphoneCallParams params = lCall.getCurrentParamsCopy();
		bm().updateWithProfileSettings(lc, params);
		lc.updateCall(lCall, params);
	}
}
