/*
 * A mutable description of a notification that is built fluently: each setter stores one field and
 * returns this so calls can chain, and the getters read the values back. progress() also forces
 * the category to CATEGORY_PROGRESS. A category(...) call made after it therefore overrides that,
 * while one made before it is overwritten. Fields that are never set keep their defaults: ID 0,
 * auto-cancel on, not ongoing, progress 0 of 0, and no actions or cursor.
 */
package com.renrofen.android.sdk.notification;

import android.content.Intent;
import android.database.Cursor;
import android.support.v4.app.NotificationCompat;

import java.util.List;

public class Notification {

	// preserved keys for the notifications to ensure the override or block

	public static final int NOTIFICATION_ID_MISSED_ELEMENTS = 444444;
	/**
	 * Posting again with one of these fixed IDs replaces the notification already shown under that
	 * ID instead of adding a second one.
	 */
	public static final int NOTIFICATION_ID_ELEMENT_STATE = 444446;
	public static final int NOTIFICATION_ID_ACTIONS = 444447;

	/**
	 * The ID stays 0 unless notificationId is called, so such notifications all share ID 0 and
	 * replace each other.
	 */
	private int mNotificationId = 0;

	private String mContentTitle;
    private String mContentText;
    private int mContentSmallIconId;
    private int mContentLargeIconId;
    private int mVisibility;
    private Intent mContentIntent;
    /**
     * The list is stored by reference, and null means no actions.
     */
    private List<NotificationCompat.Action> mActions = null;
    /**
     * The cursor is only held and never closed here, so closing it stays with the caller.
     */
    private Cursor mMissedElements = null;
    
    // when progress bar requested
    private boolean mProgress;
    /**
     * Max and current only matter when mProgress is true, and both stay 0 until progress(max,
     * current) sets them.
     */
    private int mProgressMax = 0;
    private int mProgressCurrent = 0;
    
    // category for the android 21 notifications
	private String mCategory; 
	private int mPriority;
	/**
	 * Auto-cancel is on unless it is turned off explicitly.
	 */
	private boolean mAutoCancel = true;

	private boolean mOnGoing = false;

	public Notification notificationId(int notificationId) {
		mNotificationId = notificationId;
		return this;
	}
	
	public Notification category(String category) {
		mCategory = category;
		return this;
	}
	
	public Notification contentTitle(String contentTitle) {
		mContentTitle = contentTitle;
		return this;
	}

	public Notification contentText(String contentText) {
		mContentText = contentText;
		return this;
	}

    public Notification contentSmallIconId(int contentSmallIconId) {
        mContentSmallIconId = contentSmallIconId;
        return this;
    }

    public Notification contentLargeIconId(int contentLargeIcon) {
        mContentLargeIconId = contentLargeIcon;
        return this;
    }

    public Notification autoCancel(boolean autoCancel) {
        mAutoCancel = autoCancel;
        return this;
    }
    
    public Notification onGoing(boolean onGoing) {
    	mOnGoing = onGoing;
    	return this;
    }
    
    public Notification visibility(int visibility) {
    	mVisibility = visibility;
    	return this;
    }

    public Notification contentIntent(Intent contentIntent) {
        mContentIntent = contentIntent;
        return this;
    }

	public Notification actions(List<NotificationCompat.Action> actions) {
		mActions = actions;
		return this;
	}

    /**
     *
     * @param cursor of the missed elements
     * @return
     */
    public Notification missedElements(Cursor cursor) {
        mMissedElements = cursor;
        return this;
    }
    
    /**
     * Set the notification as a progress notification, require that you set the progress current and max afterwards
     * @return 
     */
    public Notification progress() {
    	mProgress = true;
    	// This overwrites any category set earlier, so set a custom category after calling
    	// progress().
    	mCategory = NotificationCompat.CATEGORY_PROGRESS;
    	return this;
    }
    
    /**
     * Set the notification as a progress from the given current to the max given as finished status
     * @param max
     * @param current
     * @return
     */
    public Notification progress(int max, int current) {
    	// The maximum comes first. For example, progress(100, 40) marks the notification as
    	// progressing, sets the progress category, and records 40 out of 100.
    	progress();
    	mProgressCurrent = current;
    	mProgressMax = max;
    	return this;
    }
    
    /**
     * Priority of the notification
     * @param priority
     * @return 
     */
    public Notification priority(int priority) {
    	// When this is never called, the priority stays 0.
    	mPriority = priority;
    	return this;
    }

    
	public int getNotificationId() {
		return mNotificationId;
	}

	public String getContentTitle() {
		return mContentTitle;
	}

	public String getContentText() {
		return mContentText;
	}

	public int getContentSmallIconId() {
		return mContentSmallIconId;
	}

	public int getContentLargeIconId() {
		return mContentLargeIconId;
	}
	
	public int getVisibility() {
		return mVisibility;
	}

	public Intent getContentIntent() {
		return mContentIntent;
	}
	
	public List<NotificationCompat.Action> getActions() {
		return mActions;
	}

	public Cursor getMissedElements() {
		return mMissedElements;
	}
	
	public int getProgressMax() {
		return mProgressMax;
	}
	
	public int getProgressCurrent() {
		return mProgressCurrent;
	}
	
	public int getPriority() {
		return mPriority;
	}
	
	public String getCategory() {
		return mCategory;
	}
	
	public boolean isAutoCanceling() {
		return mAutoCancel;
	}
	
	public boolean isOnGoing() {
		return mOnGoing;
	}
	
	public boolean isProgressing() {
		return mProgress;
	}
}
