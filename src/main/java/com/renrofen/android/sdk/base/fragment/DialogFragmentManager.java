/*
 * Reproduces the dialog handling of a DialogFragment in a plain helper, so that a dialog fragment
 * can be added to any fragment's child fragment manager. show adds the dialog fragment to the
 * host's child manager. The dialog fragment must then forward its lifecycle calls in order:
 * getLayoutInflater creates the Dialog, onActivityCreated sets its content, size and listeners,
 * onStart and onStop show and hide it, and onDestroyView dismisses it. dismiss closes the Dialog
 * and removes the fragment, either by popping a back stack entry or by a remove transaction.
 * Window size and listeners can be set in a builder style before show, or changed later.
 */
package com.renrofen.android.sdk.base.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.renrofen.android.sdk.R;

/**
 * A Wrapper class acting as a DialogFragment to manage the way DialogFragment are displayed
 * Allow to add a DialogFragment like the standard DialogFragment class but in a childFragmentManger
 * so inside any Fragment with children fragment capability
 * <p/>
 * Keep the same API usage to add, remove dialog fragment
 */
public class DialogFragmentManager {

    private static final String TAG = DialogFragmentManager.class.getName();

    private static final int NO_VALUE = -1;

    /**
     * FragmentManager used to manage the DialogFragment
     */
    private FragmentManager mFragmentManager;

    /**
     * The Dialog fragment to be shown
     */
    private Fragment mFragmentToShow;

    private Activity mActivity;

    /**
     * When zero or above, dismissal pops the back stack up to and including this entry; -1 makes
     * dismissal remove the fragment with a transaction instead.
     */
    int mBackStackId = -1;

    Dialog mDialog;
    boolean mShownByMe;
    boolean mViewDestroyed;
    /**
     * mDismissed makes dismissal run once per show, and the shown-by and view-destroyed flags
     * track the same states as a DialogFragment.
     */
    boolean mDismissed;

    /**
     * Both sizes start as WRAP_CONTENT and are applied to the window in onActivityCreated, or at
     * once by the setters if a Dialog already exists.
     */
    private int mWindowsHeight = WindowManager.LayoutParams.WRAP_CONTENT;
    private int mWindowsWidth = WindowManager.LayoutParams.WRAP_CONTENT;
    private DialogInterface.OnDismissListener mDismissListener;
    private DialogInterface.OnShowListener mShowListener;


    /**
     * The activity is the context the Dialog is built with and becomes its owner activity.
     */
    public static DialogFragmentManager newInstance(Activity activity) {
        DialogFragmentManager dialogFragmentManager = new DialogFragmentManager();
        dialogFragmentManager.mActivity = activity;

        return dialogFragmentManager;
    }

    public DialogFragmentManager withDismissListener(DialogInterface.OnDismissListener listener) {
        mDismissListener = listener;
        return this;
    }


    public DialogFragmentManager withOnShowListener(DialogInterface.OnShowListener listener) {
        mShowListener = listener;

        return this;
    }

    public DialogFragmentManager withWindowsHeight(int height) {
        mWindowsHeight = height;

        return this;
    }

    public DialogFragmentManager withWindowsWidth(int width) {
        mWindowsWidth = width;

        return this;
    }

    public void show(Fragment fragmentHost, Fragment dialogToShow, String fragmentTag, int enterAnimation, int exitAnimation) {
        Log.d(TAG, "show");
        // Resetting mDismissed lets a manager that was dismissed before be shown and dismissed
        // again.
        mDismissed = false;
        mShownByMe = true;
        mFragmentManager = fragmentHost.getChildFragmentManager();
        mFragmentToShow = dialogToShow;
        // The same animations serve adding and popping, and the back stack entry is named by the
        // tag, so Back removes the dialog fragment with the exit animation.
        mBackStackId = mFragmentManager
                .beginTransaction()
                .setCustomAnimations(enterAnimation, exitAnimation, enterAnimation, exitAnimation)
                .add(dialogToShow, fragmentTag)
                .addToBackStack(fragmentTag)
                .commit();
    }

    public void show(Fragment fragmentHost, Fragment dialogToShow, String fragmentTag) {
        Log.d(TAG, "show");
        mDismissed = false;
        mShownByMe = true;
        mFragmentManager = fragmentHost.getChildFragmentManager();
        mFragmentToShow = dialogToShow;
        FragmentTransaction ft = mFragmentManager.beginTransaction();
        // This form adds no back stack entry, so Back does not remove the fragment; only dismiss
        // does.
        ft.add(dialogToShow, fragmentTag);
        ft.commit();
    }

    public void dismiss() {
        Log.d(TAG, "dismiss");
        dismissInternal(false);
    }

    private void dismissInternal(boolean allowStateLoss) {
        // Makes dismissal idempotent. mDialog.dismiss below fires the dialog's dismiss listener,
        // which calls dismiss again; since mDismissed is already true, that second call returns
        // here at once.
        if (mDismissed) {
            return;
        }

        mDismissed = true;
        mShownByMe = false;
        if (mDialog != null) {
            mDialog.dismiss();
            mDialog = null;
        }
        mViewDestroyed = true;


        // show must have run first, because the fragment manager and the fragment to remove are
        // set only there.
        if (mBackStackId >= 0) {
            mFragmentManager.popBackStack(mBackStackId, FragmentManager.POP_BACK_STACK_INCLUSIVE);
            mBackStackId = -1;

        } else {
            FragmentTransaction ft = mFragmentManager.beginTransaction();
            ft.remove(mFragmentToShow);

            if (allowStateLoss) {
                ft.commitAllowingStateLoss();
            } else {
                // dismiss always passes false, so a plain commit is used, which fails once the
                // host's state has been saved.
                ft.commit();
            }
        }
    }


    public LayoutInflater getLayoutInflater(Bundle savedInstanceState) {
        Log.d(TAG, "getLayoutInflater");


        // A new Dialog is built on every call, so this must run before onActivityCreated and
        // onStart, which use mDialog.
        mDialog = onCreateDialog();


        // The title feature must be requested before any content is set; onActivityCreated sets
        // the content later.
        mDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Since DialogFragmentManager is not a Real Fragment anymore (it is a Wrapper)
        // We have to set R.style.DialogAnimation to the attribute OF THE WINDOW that it belongs to
        mDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;

        return (LayoutInflater) mDialog.getContext()
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    public Dialog onCreateDialog() {
        // A theme id of 0 gives the default dialog theme of the activity's context.
        return new Dialog(mActivity, 0);
    }

    public void onActivityCreated(View view, Bundle savedInstanceState) {
        if (view != null) {
            // A view that already has a parent cannot also become the dialog's content view.
            if (view.getParent() != null) {
                throw new IllegalStateException("DialogFragment can not be attached to a container view");
            }
            mDialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS, WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS);
            mDialog.setContentView(view);
        }


        // The stored size is applied even when there is no content view.
        mDialog.getWindow().setLayout(mWindowsWidth, mWindowsHeight);
        mDialog.setOwnerActivity(mActivity);
        mDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                Log.d(TAG, "onDismiss");
                if (mViewDestroyed) {
                    return;
                }
                // When the user closes the dialog, dismiss removes the fragment first, and only
                // then is the caller's listener told.
                DialogFragmentManager.this.dismiss();
                if (mDismissListener != null) {
                    mDismissListener.onDismiss(dialogInterface);
                }
            }
        });

        mDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialogInterface) {
                Log.d(TAG, "onCancel");
            }
        });

        mDialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                Log.d(TAG, "onShow");
                if (mShowListener != null) {
                    mShowListener.onShow(dialogInterface);
                }
            }
        });

    }


    public void onStart() {
        if (mDialog != null) {
            mViewDestroyed = false;
            // The Dialog is shown only when getLayoutInflater has built it and onDestroyView has
            // not cleared it.
            mDialog.show();
        }
    }


    public void onStop() {
        if (mDialog != null) {
            // Hiding keeps the Dialog, so the next onStart shows the same one again.
            mDialog.hide();
        }
    }


    public void onDestroyView() {
        if (mDialog != null) {
            mViewDestroyed = true;
            mDialog.dismiss();
            // After this, onStart shows nothing until getLayoutInflater builds a new Dialog.
            mDialog = null;
        }
    }

    public void setWindowsHeight(int height) {
        mWindowsHeight = height;
        if (mDialog != null) {
            mDialog.getWindow().setLayout(mWindowsWidth, mWindowsHeight);
        }
    }

    public void setWindowsWidth(int width) {
        mWindowsWidth = width;
        if (mDialog != null) {
            mDialog.getWindow().setLayout(mWindowsWidth, mWindowsHeight);
        }
    }

    /**
     * Both values are stored first, then applied together in one layout call if the Dialog exists.
     */
    public void setWindowsSize(int width, int height) {
        mWindowsHeight = height;
        mWindowsWidth = width;

        if (mDialog != null) {
            mDialog.getWindow().setLayout(mWindowsWidth, mWindowsHeight);
        }
    }

}
