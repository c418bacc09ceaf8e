/*
 * Holds data from an intent that comes from outside the app. It carries either shared text and
 * audio, image or video URIs, or a contacts-data URI that turns the intent into a conversation
 * action. Share mode is the default, and setActionUri switches to action mode. In action mode,
 * startConversation reads a user id and an action from the URI's row, picks the first of the
 * stored phone numbers, and sends a start-conversation request through EventApiService.
 */
package com.renrofen.textme3.intent.data;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.renrofen.textme3.TextMe;
import com.renrofen.textme3.data.remote.retrofit.event.EventApiService;
import com.renrofen.textme3.data.remote.retrofit.event.request.StartConversationRequest;
import com.renrofen.textme3.data.local.db.Database;
import com.renrofen.textme3.data.local.entity.PhoneNumber;
import com.renrofen.textme3.data.local.db.dao.PhoneNumberDao;

import java.util.ArrayList;
import java.util.List;

public class ExternalIntentData extends AbstractIntentData {

	Uri mActionUri;

	/**
	 * Starts true, and only setActionUri clears it; no code sets it back to true.
	 */
	boolean mIsAShareIntent = true;

	String mTextToShare;

	Uri mAudioUri;

	Uri mImageUri;

	Uri mVideoUri;

	public String getTextToShare() {
		return mTextToShare;
	}

	public void setTextToShare(String textToShare) {
		mTextToShare = textToShare;
	}

	public Uri getAudioUri() {
		return mAudioUri;
	}

	public void setAudioUri(Uri mAudioUri) {
		this.mAudioUri = mAudioUri;
	}

	public Uri getImageUri() {
		return mImageUri;
	}

	public void setImageUri(Uri mImageUri) {
		this.mImageUri = mImageUri;
	}

	public Uri getVideoUri() {
		return mVideoUri;
	}

	public void setVideoUri(Uri mVideoUri) {
		this.mVideoUri = mVideoUri;
	}

	public void setActionUri(Uri uri) {
		mActionUri = uri;
		mIsAShareIntent = false;
	}

	/**
	 * Start a conversation based on an external intent
	 * @param context Context to resolve the query
	 */
	public void startConversation(Context context) {

		// In share mode the URI is null, so the method does nothing.
		if( mActionUri != null ) {
			Cursor c = context.getContentResolver().query(mActionUri, new String[] {
					// User id
					ContactsContract.Data.DATA1,
					// Action to start
					ContactsContract.Data.DATA5
			}, null, null, null);

			// A null or empty cursor starts nothing; a non-null empty cursor is still closed.
			if( c != null && c.moveToFirst() ) {

				String userId = c.getString(c.getColumnIndex(ContactsContract.Data.DATA1));
				String actionString = c.getString(c.getColumnIndex(ContactsContract.Data.DATA5));

				// The cursor is closed once both values are read, before the request is built.
				c.close();

				// An action string other than the three cases leaves this null, and the request is
				// still sent with a null action.
				StartConversationRequest.Action action = null;
				switch (actionString == null ? "" : actionString) {
					case "ACTION_TEXT":
						action = StartConversationRequest.Action.TEXT;
						break;
					case "ACTION_CALL":
						action = StartConversationRequest.Action.CALL;
						break;
					case "ACTION_VIDEO":
						action = StartConversationRequest.Action.VIDEO;
						break;
				}

				// Numbers are sorted ascending by Order and the first one becomes the sending
				// number; with an empty list no conversation is started.
				List<PhoneNumber> textMePhoneNumberList = Database.getShared(context).getPhoneNumberDao().queryBuilder().orderAsc(PhoneNumberDao.Properties.Order).list();
				if (textMePhoneNumberList.isEmpty()) {
					return;
				}
				ArrayList<String> recipient = new ArrayList<>();
				// The user id gets a "#" prefix, so a DATA1 value of "42" becomes the recipient
				// "#42".
				recipient.add("#" + userId);

				// Start the conversation from Events (no endpoint override: the default endpoint)
				EventApiService.startConversation(new StartConversationRequest(context, TextMe.getBus())
						.setAction(action)
						.setRecipients(recipient)
						.setPhoneNumber(textMePhoneNumberList.get(0)), null, null);

			} else if( c != null ) {
				c.close();
			}

		}

	}

	/**
	 * Is the intent a share intent?
	 *
	 * @return true for share, false otherwise
	 */
	public boolean isAShareIntent() {
		return mIsAShareIntent;
	}

	@Override
	public String toString() {
		return "ExternalIntentData{" +
				"mActionUri=" + mActionUri +
				", mIsAShareIntent=" + mIsAShareIntent +
				", mTextToShare='" + mTextToShare + '\'' +
				", mAudioUri=" + mAudioUri +
				", mImageUri=" + mImageUri +
				", mVideoUri=" + mVideoUri +
				'}';
	}
}
