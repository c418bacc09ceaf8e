/*
 * Lets the user pick or type an area code in a fixed-size dialog, then announces the choice on the
 * app's event bus. newInstance makes the dialog non-cancelable, and onCreate reads the NPA from
 * the arguments. onCreateView binds the views and fills the auto-complete field with that NPA and
 * a suggestion adapter. Releasing Enter or tapping a suggestion calls submitAreaCode. It hides the
 * keyboard, logs two analytics events, posts an AreaCodeChangedEvent with the auto-complete text
 * and dismisses 100 ms later. Binding and posting pass through static wrappers that do nothing
 * while their SDK is disabled.
 */
package com.renrofen.textme3.fragment.reversesignup;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.squareup.otto.Bus;
import com.renrofen.sdk.event.AreaCodeChangedEvent;
import com.renrofen.sdk.authentication.provider.analytics.Analytics;
import com.renrofen.sdk.base.fragment.BaseFragment;
import com.renrofen.sdk.util.support.display.DimensionUtil;
import com.renrofen.sdk.widget.keyboard.KeyboardHandler;
import com.renrofen.textme3.R;
import com.renrofen.textme3.TextMeUp;

import java.util.ArrayList;
import java.util.List;

/**
 * Dialog for choosing an area code. Its arguments must hold "EXTRA_NPA" and "EXTRA_COUNTRY_CODE",
 * and setAreaCodes gives the suggested codes, which are kept when the dialog is recreated.
 */
public class ChangeAreaCodeDialogFragment extends BaseFragment {

	public final static String TAG = ChangeAreaCodeDialogFragment.class.getSimpleName();

	@Bind(R.id.area_code_autoCompleteTextView)
	AutoCompleteTextView autoCompleteTextView;

	@Bind(R.id.change_area_code_edittext)
	EditText areaCodeEditText;

	/**
	 * Starts as an empty list, so the adapter and onSaveInstanceState always have a list even when
	 * setAreaCodes never received a non-empty one.
	 */
	private List<String> areaCodes = new ArrayList<String>();

	String countryCode;
	String npa;

	/**
	 * Back presses do not cancel the dialog through the default path; the key listener installed
	 * in onResume dismisses it instead.
	 */
	public static ChangeAreaCodeDialogFragment newInstance(Bundle args) {
		ChangeAreaCodeDialogFragment fragment = new ChangeAreaCodeDialogFragment();
		if (fragment != null) {
			fragment.setCancelable(false);
		}
		fragment.setArguments(args);
		return fragment;
	}

	/**
	 * A null or empty list is ignored and the current one kept, e.g. setAreaCodes of an empty list
	 * after setAreaCodes of ["201", "202"] still leaves those two codes. The list is stored by
	 * reference, and this is returned so the call can chain onto newInstance.
	 */
	public ChangeAreaCodeDialogFragment setAreaCodes(ArrayList<String> areaCodes) {
		if (areaCodes != null && areaCodes.size() > 0) {
			this.areaCodes = areaCodes;
		}
		return this;
	}

	@Override
	public void onCreate(@Nullable Bundle savedInstanceState) {
		if(this != null) {
			super.onCreate(savedInstanceState);
		}
		// getArguments() is dereferenced directly, so the fragment must be created with a non-null
		// Bundle.
		this.npa = getArguments().getString("EXTRA_NPA");
		this.countryCode = getArguments().getString("EXTRA_COUNTRY_CODE");
		// Restore the area codes when the fragment is recreated
		if (savedInstanceState != null) {
			setAreaCodes(savedInstanceState.getStringArrayList("AREA_CODES"));
		}
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		// A new ArrayList is made because putStringArrayList takes an ArrayList while the field is
		// typed as List; onCreate hands this copy back to setAreaCodes.
		outState.putStringArrayList("AREA_CODES", new ArrayList<String>(areaCodes));
		super.onSaveInstanceState(outState);
	}

	@Nullable
	@Override
	public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.area_code_dialog_fragment, container, false);
		// Must run before the listener and adapter setup below, which all use the bound fields.
		bindViews(this, view);

		autoCompleteTextView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				// Only the key-up of Enter submits; its key-down is consumed. Other keys return
				// false so the view still handles them.
				switch (keyCode) {
					case KeyEvent.KEYCODE_ENTER:
						if (event.getAction() == KeyEvent.ACTION_UP) {
							submitAreaCode();
						}
						return true;
					default:
						break;
				}
				return false;
			}
		});

		// The adapter is built from areaCodes: the list set by setAreaCodes or restored in onCreate,
		// else an empty one.
		ArrayAdapter<String> adapter = new ArrayAdapter<>(this.getContext(),android.R.layout.simple_list_item_1,	this.areaCodes);
		autoCompleteTextView.setText(npa);
		autoCompleteTextView.setAdapter(adapter);
		// With a threshold of 1, suggestions open after one typed character, e.g. typing "2" lists
		// the codes that start with 2.
		autoCompleteTextView.setThreshold(1);
		// AutoCompleteTextView writes the chosen suggestion into the field before calling this
		// listener, so submitAreaCode reads the picked code.
		autoCompleteTextView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				submitAreaCode();
			}
		});

		return view;
	}

	@Override
	public void onResume() {
		if(this != null) {
			super.onResume();
		}

		// Posted to the view's queue, so focus and the keyboard are requested on the UI thread
		// after onResume returns rather than during it.
		areaCodeEditText.post(new Runnable() {
			@Override
			public void run() {
				areaCodeEditText.requestFocus();
				KeyboardHandler.showKeyboard(getContext());
			}
		});

		// Back dismisses the dialog and returns true so the dialog's own handling never sees it;
		// any other key returns false and is handled normally.
		getDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
				switch (keyCode) {
					case KeyEvent.KEYCODE_BACK:
						dismiss();
						return true;
					default:
						break;
				}
				return false;
			}
		});
	}

	@Override
	public void onDismiss(DialogInterface dialog) {
		if(this != null) {
			super.onDismiss(dialog);
		}
	}

	@Override
	public void onStart() {
		if(this != null) {
			super.onStart();
		}
		// With no dialog there is no window to size, so only super.onStart() runs.
		if(getDialog() == null) {
			return;
		}

		// The 280 by 230 dp size is converted by DimensionUtil.dpToPx, and the int cast drops any
		// fraction, e.g. 612.5 becomes 612.
		int dialogWidth = (int) DimensionUtil.dpToPx(getContext(), 280);
		int dialogHeight = (int) DimensionUtil.dpToPx(getContext(), 230);

		getDialog().getWindow().setLayout(dialogWidth, dialogHeight);
	}

	public void submitAreaCode() {
		InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(Context.INPUT_METHOD_SERVICE);
		// Uses the fragment view's window token, so this must be called while getView() is
		// non-null.
		imm.hideSoftInputFromWindow(getView().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);

		// Sends a Done action to areaCodeEditText, as if Done had been pressed on its keyboard.
		areaCodeEditText.onEditorAction(EditorInfo.IME_ACTION_DONE);

		Analytics.getInstance(getContext()).logEvent("Rev Area Code Changed");
		Analytics.getInstance(getContext()).logEvent("Rev Confirm Area Code Clicked");
		// The posted code is the auto-complete field's text, not areaCodeEditText's.
		postEvent(TextMeUp.getBus(), new AreaCodeChangedEvent(autoCompleteTextView.getText().toString()));

		// Dismiss the dialog after a short delay
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			@Override
			public void run() {
				dismiss();
			}

		}, 100);
	}

	// Binds the views only while the ButterKnife SDK is enabled
	public static void bindViews(Object target, View view) {
		Logger.d("ButterKnife|SafeDK: Call> Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
		if (!DexBridge.isSDKEnabled("butterknife")) {
			return;
		}
		// startMeasure and stopMeasure bracket only ButterKnife.bind, so the disabled path records
		// no timing.
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("butterknife", "Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
		ButterKnife.bind(target, view);
		instance.stopMeasure("Lbutterknife/ButterKnife;->bind(Ljava/lang/Object;Landroid/view/View;)V");
	}

	// Posts the event only while the Otto SDK is enabled
	public static void postEvent(Bus bus, Object event) {
		Logger.d("Otto|SafeDK: Call> Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
		// With Otto disabled the event is dropped after the log line; no subscriber receives it
		// and no error is raised.
		if (!DexBridge.isSDKEnabled("com.squareup.otto")) {
			return;
		}
		StartTimeStats instance = StartTimeStats.getInstance();
		instance.startMeasure("com.squareup.otto", "Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
		// Otto's Bus.post hands the event to the subscribers registered for its type on the
		// calling thread before returning.
		bus.post(event);
		instance.stopMeasure("Lcom/squareup/b/b;->c(Ljava/lang/Object;)V");
	}

}
