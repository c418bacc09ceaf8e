/*
 * Gson-filled sync payload that sync() writes to local state. It sets the shared user's credits
 * and cursors, shows any overlay, and creates or updates conversations and message statuses inside
 * one database transaction. messagesByConversation collects the touched messages per conversation
 * id and lives as long as the object, so repeated sync calls add to it, and callers read it after
 * sync returns. A conversation that cannot be reconciled stops the loop and is raised as
 * MismatchingConversationException after the user has been saved.
 */
package com.renrofen.textme3.data.remote.retrofit.sync;

import android.content.Context;
import android.util.Log;
import android.util.LongSparseArray;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.renrofen.textme3.data.local.db.DatabaseManager;
import com.renrofen.textme3.data.local.entity.Conversation;
import com.renrofen.textme3.data.local.entity.Message;
import com.renrofen.textme3.MismatchingConversationException;
import com.renrofen.textme3.data.local.entity.user.User;
import com.renrofen.textme3.data.remote.retrofit.callback.EmptyErrorHolder;
import com.renrofen.textme3.ui.activity.overlay.OverlayActivity;
import com.renrofen.textme3.util.AppLogger;

import java.util.ArrayList;
import java.util.List;

public class SyncResponse2 extends EmptyErrorHolder {

	private final static String TAG = "com.renrofen.textme3.data.remote.retrofit.f.b.p";
	private boolean ready;

	/**
	 * -1 means the field was absent, since Gson leaves the initializer value, so sync skips it; 0
	 * is a real value and is applied.
	 */
	@Expose
	@SerializedName("credits")
	private int credits = -1;

	@Expose
	@SerializedName("events")
	private SyncResponse events;

	@Expose
	@SerializedName("overlay")
	private Overlay overlay;

	/**
	 * Maps a conversation id to the messages created, updated or re-statused for it during sync.
	 */
	private LongSparseArray<List<Message>> messagesByConversation = new LongSparseArray<List<Message>>();

	boolean enabled = true;

	public SyncResponse getEvents() {
		return events;
	}

	/**
	 * Applies a sync payload: credits, overlay, conversations and message statuses in one database
	 * transaction, then pagination cursors. Returns the last conversation created or updated, or
	 * null when there is none or no user is signed in.
	 */
	public Conversation sync(final Context context, final boolean notifyUser, final boolean markUnread, final boolean forceUpdate) throws MismatchingConversationException {

		if (User.getShared(context) == null) {
			AppLogger.Companion.log(Log.ERROR, TAG, "User is null! => Skipping sync");
			return null;
		}

		// One-element arrays let the anonymous Runnable, which may capture only final locals, hand
		// its result and mismatch flag back to sync.
		final Conversation[] result = new Conversation[]{null};
		final boolean[] mismatch = new boolean[]{false};
		if (credits >= 0) {
			User.getShared(context).setCredits(credits);
		}

		// Handle new overlay url
		if (overlay != null && overlay.getUrl() != null && overlay.getUrl().length() > 0) {
			OverlayActivity.show(context, overlay.getUrl());
		}

		if (events != null) {

			DatabaseManager.getInstance(context).getDaoSession().runInTx(new Runnable() {
				public void run() {
					try {

						if (events.getConversations() != null)
						for (ConversationResponse conversationResponse : events.getConversations()) {

							Conversation.CreateOrUpdateResponse createOrUpdateResponse = Conversation.createOrUpdatewithResponse(context, DatabaseManager.getInstance(context).getDaoSession(), conversationResponse, notifyUser, markUnread, forceUpdate);
							// A null reply marks a conversation that could not be reconciled;
							// return leaves run() normally, skipping any remaining conversations
							// and all statuses, and the flag is thrown only after the user is
							// saved.
							if (createOrUpdateResponse == null) {
								// problem with conversation
								result[0] = null;
								mismatch[0] = true;
								return;
							}

							// put replaces any list stored earlier under the same conversation id.
							messagesByConversation.put(createOrUpdateResponse.getConversation().getId(), createOrUpdateResponse.getMessages());

							// Overwritten on each iteration, so for conversations A then B the
							// result is B.
							result[0] = createOrUpdateResponse.getConversation();
						}

						if (events.getStatuses() != null)
						for (ConversationStatusResponse statusResponse : events.getStatuses()) {
							for (MessageStatusResponse status : statusResponse.getMessages()) {
								// Only a non-null returned message is recorded below.
								Message message = Message.updateStatus(DatabaseManager.getInstance(context).getDaoSession(), status.getMessageId(), status.getStatus());

								if (message != null) {
									// Appends to the conversation's list when one exists,
									// otherwise starts a one-element list, so status updates for a
									// conversation synced above join its messages.
									if (messagesByConversation.get(message.getConversationId()) != null) {

										if ((messagesByConversation.get(message.getConversationId())) == null) {
											List<Message> messages = new ArrayList<Message>(1);
											messages.add(message);
											messagesByConversation.put(message.getConversationId(), messages);
										}
										else {
											messagesByConversation.get((message.getConversationId())).add(message);
										}

									}
									else {
										List<Message> messages = new ArrayList<Message>(1);
										messages.add(message);
										messagesByConversation.put(message.getConversationId(), messages);
									}
								}

							}
						}

					}
					catch (Exception ex) {
						com.orhanobut.logger.Logger.w("Something went wrong with SyncEventResponse:");
						ex.printStackTrace();
						// Rethrowing as unchecked lets the failure leave runInTx and sync(), so
						// the user save below is never reached.
						throw new RuntimeException(ex);
					}
				}
			});

			// Cursors are stored only after the transaction has completed.
			String uuid = getLastMessageUUID();
			if (uuid != null) {
				User.getShared(context).setLastMessageUUID(uuid);
			}

			String nextUuid = getNextMessageUUID();
			if (nextUuid != null) {
				User.getShared(context).setNextMessageUUID(nextUuid);
			}
		}

		// Runs on every path except the missing-user exit and a failed transaction, so credits and cursors persist even
		// when a mismatch is thrown next.
		User.getShared(context).save(context);

		if (mismatch[0]) {
			throw new MismatchingConversationException();
		}

		return result[0];
	}

	/**
	 * Next cursor from the events' time uuids; null when events or the time uuids are missing.
	 */
	public String getNextMessageUUID() {
		if (events == null) {
			return null;
		}

		if (events.getTimeUuids() == null) {
			return null;
		}

		return events.getTimeUuids().getNext();
	}

	/**
	 * Last cursor, with the same null rules as getNextMessageUUID.
	 */
	public String getLastMessageUUID() {
		if (events == null) {
			return null;
		}

		if (events.getTimeUuids() == null) {
			return null;
		}

		return events.getTimeUuids().getLast();
	}

	public void setReady(boolean ready) {
		this.ready = ready;
	}

	public boolean getReady() {
		return this.ready;
	}

	public void setEvents(SyncResponse events) {
		this.events = events;
	}

	public LongSparseArray<List<Message>> getMessagesByConversation() {
		return messagesByConversation;
	}

	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}

	public boolean getEnabled() {
		return this.enabled;
	}
}
