/*
 * Describes a switch to a fragment for a receiver to perform. It holds sender and optional
 * receiver tags, the fragment instance and its tag, an ADD or REPLACE transaction, and enter and
 * exit animations for the incoming and outgoing fragments. It also holds shared-element views
 * keyed by transition name, two optional listeners, and clear-stack and modal flags. Each
 * constructor resets the four animations to NO_ANIMATION and creates an empty shared-elements map
 * before storing its arguments; the with methods then adjust single settings and return this for
 * chaining. Nothing here validates the combination, and the receiver reads everything back through
 * the getters.
 */
package com.renrofen.android.sdk.navigation.request;

import android.support.v4.app.Fragment;
import android.view.View;
import android.view.animation.Animation;

import com.renrofen.android.sdk.base.fragment.management.FragmentTransactionListener;

import java.util.HashMap;

public class SwitchToFragmentRequest {

    private String mSenderTag;

    private String mReceiverTag;

    private String mFragmentTag;

    private Fragment mFragment;

    /**
     * The fragment to show when the sender is a newer (androidx) screen; mFragment stays null then.
     */
    private androidx.fragment.app.Fragment mAndroidxFragment;

    /**
     * Optional action telling the receiver how to handle its stack (e.g. "action_clear_back_stack");
     * null unless withAction is called.
     */
    private String mAction;

    /**
     * Starts false; withClearStack is the only way to set it and nothing clears it.
     */
    private boolean mClearStack = false;

    /**
     * The four animation values start at NO_ANIMATION and are stored as plain ints without checks.
     */
    private int mNewFragmentEnterAnimation;

    private int mNewFragmentExitAnimation;

    private int mOldFragmentEnterAnimation;

    private int mOldFragmentExitAnimation;

    /**
     * Both listeners stay null until their setters are called.
     */
    private Animation.AnimationListener mAnimationListener;
    private FragmentTransactionListener mTransactionListener;

    /**
     * HashMap keyed by transition name, so adding a second view under the same name replaces the
     * first.
     */
    private HashMap<String, View> mSharedElements;

    /**
     * Equals the default int value, so the constructors' explicit assignments leave the animations
     * at 0 either way.
     */
    public static final int NO_ANIMATION = 0;
    /**
     * Defines if the current transaction should be modal
     */
    private boolean isModal;

    /**
     * Only the four-argument constructor and withTransactionType change this default.
     */
    private TransactionType mTransactionType = TransactionType.ADD;

    /**
     * Enum that defines the type of Transaction for the switchToFragment
     */
    public static enum TransactionType {
        ADD, REPLACE
    }


    /**
     * Leaves the fragment null and the type ADD; withFragment can supply the instance later.
     */
    public SwitchToFragmentRequest(String senderTag, String fragmentTag) {
        mNewFragmentEnterAnimation = NO_ANIMATION;
        mNewFragmentExitAnimation = NO_ANIMATION;
        mOldFragmentEnterAnimation = NO_ANIMATION;
        mOldFragmentExitAnimation = NO_ANIMATION;
        mSharedElements = new HashMap<>();
        mSenderTag = senderTag;
        mFragmentTag = fragmentTag;
    }

    /**
     * The transaction type is stored as given, including null, replacing the ADD default.
     */
    public SwitchToFragmentRequest(String senderTag, TransactionType transactionType, Fragment fragment, String fragmentTag) {
        mNewFragmentEnterAnimation = NO_ANIMATION;
        mNewFragmentExitAnimation = NO_ANIMATION;
        mOldFragmentEnterAnimation = NO_ANIMATION;
        mOldFragmentExitAnimation = NO_ANIMATION;
        mSharedElements = new HashMap<>();
        mSenderTag = senderTag;
        mTransactionType = transactionType;
        mFragment = fragment;
        mFragmentTag = fragmentTag;
    }

    /**
     * Same as the first constructor but also takes the fragment; the type stays ADD.
     */
    public SwitchToFragmentRequest(String senderTag, Fragment fragment, String fragmentTag) {
        this.mNewFragmentEnterAnimation = NO_ANIMATION;
        this.mNewFragmentExitAnimation = NO_ANIMATION;
        this.mOldFragmentEnterAnimation = NO_ANIMATION;
        this.mOldFragmentExitAnimation = NO_ANIMATION;
        this.mSharedElements = new HashMap<>();
        mSenderTag = senderTag;
        this.mFragment = fragment;
        this.mFragmentTag = fragmentTag;
    }

    /**
     * Same as the previous constructor for a newer (androidx) fragment; the type stays ADD.
     */
    public SwitchToFragmentRequest(String senderTag, androidx.fragment.app.Fragment fragment, String fragmentTag) {
        this(senderTag, fragmentTag);
        this.mAndroidxFragment = fragment;
    }

    /**
     * Initiate a transaction with a receiver tag (could be the activity tag). This
     * information lets the receiver know if the request should be processed or not.
     *
     * @param receiverTag
     * @return
     */
    public SwitchToFragmentRequest withTarget(String receiverTag) {
        // Left null when withTarget is never called, so getReceiverTag then returns null.
        this.mReceiverTag = receiverTag;
        return this;
    }

    public SwitchToFragmentRequest withFragment(Fragment fragment) {
        mFragment = fragment;
        return this;
    }

    public SwitchToFragmentRequest withFragment(androidx.fragment.app.Fragment fragment) {
        mAndroidxFragment = fragment;
        return this;
    }

    /**
     * Sets the action telling the receiver how to handle its stack
     */
    public SwitchToFragmentRequest withAction(String action) {
        mAction = action;
        return this;
    }

    /**
     * Sets both incoming-fragment animations, while the single setters change one. For example,
     * withNewFragmentAnimation(a, b).withExitAnimation(c) leaves enter a and exit c.
     */
    public SwitchToFragmentRequest withNewFragmentAnimation(int enterAnimation, int exitAnimation) {
        mNewFragmentEnterAnimation = enterAnimation;
        mNewFragmentExitAnimation = exitAnimation;
        return this;
    }

    /**
     * Same pattern for the outgoing fragment, pairing with withOldFragmentEnterAnimation and
     * withOldFragmentExitAnimation.
     */
    public SwitchToFragmentRequest withOldFragmentAnimation(int enterAnimation, int exitAnimation) {
        mOldFragmentEnterAnimation = enterAnimation;
        mOldFragmentExitAnimation = exitAnimation;
        return this;
    }

    public SwitchToFragmentRequest withEnterAnimation(int enterAnimation) {
        mNewFragmentEnterAnimation = enterAnimation;
        return this;
    }

    public SwitchToFragmentRequest withExitAnimation(int exitAnimation) {
        mNewFragmentExitAnimation = exitAnimation;
        return this;
    }

    public SwitchToFragmentRequest withOldFragmentEnterAnimation(int enterAnimation) {
        mOldFragmentEnterAnimation = enterAnimation;
        return this;
    }

    public SwitchToFragmentRequest withOldFragmentExitAnimation(int exitAnimation) {
        mOldFragmentExitAnimation = exitAnimation;
        return this;
    }

    /**
     * Called to define which type of transaction should be held [from the {@link TransactionType} enum]
     *
     * @param transactionType
     * @return
     */
    public SwitchToFragmentRequest withTransactionType(TransactionType transactionType) {
        mTransactionType = transactionType;
        return this;
    }

    /**
     * Called to define a listener for anim events
     *
     * @param animationListener
     * @return
     */
    public SwitchToFragmentRequest withAnimationListener(Animation.AnimationListener animationListener) {
        this.mAnimationListener = animationListener;
        return this;
    }

    /**
     * Setter for the transaction callbacks listener
     * @param listener
     * @return
     */
    public SwitchToFragmentRequest withTransactionListener(FragmentTransactionListener listener) {
        // Replaces any earlier listener; only one is held.
        mTransactionListener = listener;
        return this;
    }

    /**
     * @param sharedElement
     * @param transitionName
     * @return
     */
    public SwitchToFragmentRequest withSharedElement(View sharedElement, String transitionName) {
        // Example: withSharedElement(v1, "x").withSharedElement(v2, "x") leaves only v2 under "x".
        this.mSharedElements.put(transitionName, sharedElement);
        return this;
    }

    public SwitchToFragmentRequest withSharedElements(HashMap<String, View> sharedElements) {
        // Swaps in the caller's map itself, so views added earlier are dropped and later
        // withSharedElement calls write into that caller-owned map. A null argument makes the next
        // withSharedElement throw NullPointerException.
        this.mSharedElements = sharedElements;
        return this;
    }

    public SwitchToFragmentRequest withClearStack() {
        mClearStack = true;
        return this;
    }

    /**
     * @return FragmentTag
     */
    public String getFragmentTag() {
        return mFragmentTag;
    }

    /**
     * @return {@link TransactionType}
     */
    public TransactionType getTransactionType() {
        return mTransactionType;
    }

    /**
     * @return Flag to clear stack
     */
    public boolean isClearStackRequested() {
        return mClearStack;
    }

    /**
     * @return New fragment enter animation
     */
    public int getNewFragmentEnterAnimation() {
        return mNewFragmentEnterAnimation;
    }

    /**
     * @return New fragment exit animation
     */
    public int getNewFragmentExitAnimation() {
        return mNewFragmentExitAnimation;
    }

    /**
     * @return Old fragment enter animation
     */
    public int getOldFragmentEnterAnimation() {
        return mOldFragmentEnterAnimation;
    }

    /**
     * @return Old fragment exit animation
     */
    public int getOldFragmentExitAnimation() {
        return mOldFragmentExitAnimation;
    }

    public HashMap<String, View> getSharedElements() {
        // Returns the live map, so changes made through it alter this request.
        return mSharedElements;
    }

    public Fragment getFragment() {
        return mFragment;
    }

    /**
     * The newer (androidx) fragment given to the request, null when none was
     */
    public androidx.fragment.app.Fragment getAndroidxFragment() {
        return mAndroidxFragment;
    }

    public String getAction() {
        return mAction;
    }

    public String getSenderTag() {
        return mSenderTag;
    }

    public Animation.AnimationListener getAnimationListener() {
        return mAnimationListener;
    }

    /**
     * Getter for the transaction listener
     * @return
     */
    public FragmentTransactionListener getTransactionListener() {
        return mTransactionListener;
    }

    /**
     * If the current transaction is modal or not
     *
     * @return
     */
    public boolean isModal() {
        // False unless setIsModal(true) was called.
        return isModal;
    }

    /**
     * @param isModal
     * @return
     */
    public SwitchToFragmentRequest setIsModal(boolean isModal) {
        this.isModal = isModal;
        return this;
    }

    /**
     * Tag of which the request is dedicated
     * @return
     */
    public String getReceiverTag() {
        return mReceiverTag;
    }

    @Override
    public String toString() {
        // Lists the tags, fragment, clear-stack flag, incoming animations and shared elements; the
        // transaction type, outgoing animations, modal flag and listeners are not included.
        return "SwitchToFragmentRequest{" +
                " SenderTag='" + mSenderTag + '\'' +
                " ReceiverTag='" + mReceiverTag + '\'' +
                " Requested FragmentTag='" + mFragmentTag + '\'' +
                " Fragment=" + mFragment +
                " AndroidxFragment=" + mAndroidxFragment +
                " Action='" + mAction + '\'' +
                " ClearStack=" + mClearStack +
                " EnterAnimation=" + mNewFragmentEnterAnimation +
                " ExitAnimation=" + mNewFragmentExitAnimation +
                " SharedElements=" + mSharedElements +
                '}';
    }
}
