/*
 * Writes a call and its parts to the Android info log: state, reason, direction, local and remote
 * params, remote address, error info and the call log. Each block is framed by underscore lines
 * and headed by the object's string form. logCall drives the other methods, and each helper can
 * also be used on its own. None of them checks for null, so a null argument, or a null part
 * returned by the call, throws NullPointerException at the first getter.
 */
package com.renrofen.textme3.phone;

import android.util.Log;

import org.linphone.core.ErrorInfo;
import org.linphone.core.LinphoneAddress;
import org.linphone.core.LinphoneCall;
import org.linphone.core.LinphoneCallLog;
import org.linphone.core.LinphoneCallParams;

public class LinphoneLogger {

	public static void logCall(String tag, LinphoneCall inCall) {
		// String concatenation renders null as "null", so this header line is still written for a
		// null call, and the failure comes on the next line.
		Log.i(tag, "_____________ " + inCall + " _________________");
		Log.i(tag, "State " + inCall.getState());
		Log.i(tag, "Reason " + inCall.getReason());
		Log.i(tag, "Direction " + inCall.getDirection());
		Log.i(tag, "Camera enabled " + inCall.cameraEnabled());
		Log.i(tag, "Duration " + inCall.getDuration());
		Log.i(tag, "Local Params ");
		logParams(tag,inCall.getCurrentParamsCopy());
		Log.i(tag, "Remote Params ");
		// Remote params use the same layout as the local ones, so the two blocks can be compared
		// line by line.
		logParams(tag,inCall.getRemoteParams());
		Log.i(tag, "Remote User Agent " + inCall.getRemoteUserAgent());
		Log.i(tag, "Remote Address ");
		logAddress(tag,inCall.getRemoteAddress());
		Log.i(tag, "Error Info ");
		// Error info is logged for every call, including calls that succeed, because logCall has
		// no condition around it.
		logErrorInfo(tag,inCall.getErrorInfo());
		Log.i(tag, "Call Log ");
		logCallLog(tag,inCall.getCallLog());
		Log.i(tag, "________________________________________");
	}

	public static void logParams(String tag, LinphoneCallParams params) {
		Log.i(tag, "_____________ " + params + " _________________");
		Log.i(tag, "Session Name " + params.getSessionName());
		Log.i(tag, "Video enabled " + params.getVideoEnabled());
		Log.i(tag, "Audio direction " + params.getAudioDirection());
		Log.i(tag, "Video direction "+params.getVideoDirection());
		Log.i(tag, "________________________________________");
	}
	public static void logErrorInfo(String tag, ErrorInfo errorInfo) {
		Log.i(tag, "_____________ " + errorInfo + " _________________");
		Log.i(tag, "Reason " + errorInfo.getReason());
		Log.i(tag, "Message " + errorInfo.getPhrase());
		Log.i(tag, "Details " + errorInfo.getDetails());
		Log.i(tag, "ProtocolCode " + errorInfo.getProtocolCode());
		Log.i(tag, "________________________________________");
	}
	
	public static void logAddress(String tag, LinphoneAddress address) {
		Log.i(tag, "_____________ " + address + " _________________");
		Log.i(tag, "DisplayName " + address.getDisplayName());
		Log.i(tag, "Username " + address.getUserName());
		Log.i(tag, "Transport " + address.getTransport());
		Log.i(tag, "Port " + address.getPort());
		Log.i(tag, "Domain " + address.getDomain());
		Log.i(tag, "________________________________________");
	}
	
	public static void logCallLog(String tag, LinphoneCallLog log) {
		Log.i(tag, "_____________ " + log + " _________________");
		// The timestamp is logged exactly as the call log returns it, with no formatting.
		Log.i(tag, "TimeStamp " + log.getTimestamp());
		Log.i(tag, "From " + log.getFrom());
		Log.i(tag, "To " + log.getTo());
		Log.i(tag, "CallId " + log.getCallId());
		Log.i(tag, "Status " + log.getStatus());
		Log.i(tag, "________________________________________");
	}
}
