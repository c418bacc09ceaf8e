/*
 * Turns dial-pad key presses into a formatted phone number or into search text, inside an
 * auto-complete field that is not treated as a text editor. appendKey and the backspace methods
 * rebuild the text by feeding characters into the formatter and calling setText. That fires the
 * text watcher, which sends the text to the international, search or national handler according to
 * the internationalMode and searchMode flags. The handlers report results to the
 * PhoneComposerListener. countryCode is shared by all paths: it picks the region used to parse,
 * how many leading characters form the prefix, and how far backspace may go. Each call into the
 * phone-number library goes through a static wrapper that checks DexBridge.isSDKEnabled and times
 * the call with StartTimeStats.
 */
package com.renrofen.sdk.widget;

import android.app.SearchableInfo;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.support.v7.widget.AppCompatAutoCompleteTextView;
import android.support.v7.widget.SearchView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.Log;

import com.google.i18n.phonenumbers.NumberParseException;
import com.google.i18n.phonenumbers.j;
import com.google.i18n.phonenumbers.l;
import com.google.i18n.phonenumbers.m;
import com.safedk.android.analytics.StartTimeStats;
import com.safedk.android.internal.DexBridge;
import com.safedk.android.utils.Logger;
import com.renrofen.sdk.model.Country;
import com.renrofen.sdk.util.device.DeviceUtils;
import com.renrofen.sdk.util.support.compat.ColorResolver;
import com.renrofen.textme3.R;

import java.lang.ref.WeakReference;
import java.util.Locale;

public class PhoneComposerTextView extends AppCompatAutoCompleteTextView  {

	private static final String TAG = PhoneComposerTextView.class.getSimpleName();

	/**
	 * Builds up the shown text one character at a time; it must be cleared with safeClear before a
	 * text is replayed into it, and formatNumber replaces it with one made for the chosen region.
	 */
	private com.google.i18n.phonenumbers.b_2 formatter;

	private j phoneUtil;

	private PhoneComposerListener listener;

	private Context context;

	/**
	 * True after '+' until handleInternationalInput finds a calling code; while it is true, the
	 * watcher skips the search and national paths.
	 */
	private boolean internationalMode = false;

	/**
	 * Set after '*' is pressed; the input is then handled as search text.
	 */
	private boolean searchMode = false;

	/**
	 * Calling code of the current prefix, or 0 when there is none; the prefix is '+' followed by
	 * these digits, so 33 means the first three characters are "+33".
	 */
	private int countryCode = 0;

	private SearchableInfo searchableInfo;

	/**
	 * While true the watcher returns at once, so text set by setCountry or setPhone causes no
	 * validation and no callbacks.
	 */
	private boolean suppressWatcher = false;

	private Handler handler;

	/**
	 * Routes the typed text to the handler of the current input mode.
	 */
	TextWatcher textWatcher = new TextWatcher() {
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			
		}

		@Override
		public void afterTextChanged(Editable text) {
			if ( suppressWatcher ) return;

			String input = text.toString();

			// internationalMode is tested first, so a '+' input is resolved before any search or
			// national handling.
			if ( internationalMode ) {
				handleInternationalInput(input);
			} else if ( searchMode ) {
				handleSearchInput(input);
			} else {
				handleNationalInput(input);
			}
		}
	};

	public PhoneComposerTextView(Context context) {
		super(context);
		init(context);
	}

	public PhoneComposerTextView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	public PhoneComposerTextView(Context context, AttributeSet attrs, int defStyleAttr) {
		super(context, attrs, defStyleAttr);
		init(context);
	}

	private void init(Context context) {
		this.context = context;
		this.phoneUtil = safeGetPhoneUtil();
		if ( !isInEditMode() ) {
			this.formatter = safeGetFormatter(phoneUtil, Locale.getDefault().getCountry());
		}
		this.handler = new ComposerHandler(this);

		this.setTextIsSelectable(DeviceUtils.isTextSelectable());

		addTextChangedListener(textWatcher);
	}

	public void setSearchableInfo(SearchableInfo searchableInfo) {
		this.searchableInfo = searchableInfo;
	}

	public void setPhoneComposerListener(PhoneComposerListener listener) {
		this.listener = listener;
	}

	/**
	 * Last text seen by handleInternationalInput; appendKey('+') resets it to null so the first
	 * input after '+' is never skipped as a repeat.
	 */
	String lastInput;

	private void handleInternationalInput(String internationalInput) {
		// Skips a repeat of the last input, compared ignoring case, and any text of one character
		// or less.
		if ( internationalInput.equalsIgnoreCase(lastInput) || internationalInput.length() <= 1 ) {
			return;
		}

		// Example: "+331" gives the digits "331"; extractCountryCode tries 3, 33 and 331 and
		// returns the first that does not map to "ZZ".
		int code = extractCountryCode(internationalInput);

		// internationalMode stays set here, so every further key tries the lookup again.
		if ( code == 0 ) {
			// Not a valid input or not yet fulfilled.
			setTextColor(ColorResolver.getColor(context, R.color.black_light));
		} else {
			// The resolved code becomes the prefix for later parsing, for
			// getTextWithoutCountryCode and for canDelete.
			countryCode = code;
			if (listener!=null) listener.onRegionResolved(
					safeGetRegionCode(safeGetPhoneUtil(), countryCode)
			);

			// Disable the international mode
			internationalMode = false;
		}

		lastInput = internationalInput;
	}

	private void handleNationalInput(String nationalInput) {

		// 1. Test if a valid number is entered
		l.a_2 number = validatePhoneNumber(nationalInput);
		// Step 1 returns early, so a valid number never reaches the US check or the search query.
		if ( number != null ) {
			if ( listener != null ) {
				listener.onValidNumber(number);
			}
			return;
		}

		// 2. Check the digits against the US region
		String sanitized = nationalInput.replaceAll("[^\\+|^0-9]", "");
		sanitized = sanitized.replace("+1", "");

		// The check always uses region US, whatever countryCode holds; one of onNationalNumber or
		// onInvalidNumber is called, and step 3 runs in both cases.
		if ( safeCheckNumber(safeGetValidator(), sanitized, "US") ) {
			if ( listener != null ) {
				listener.onNationalNumber(nationalInput);
			}
		} else if ( listener != null ) {
			listener.onInvalidNumber();
		}

		// 3. Launch a search as the input is not a valid phone number
		if ( getTextWithoutCountryCode().length() > 0 ) {
			dispatchSearchQuery(getTextWithoutCountryCode());
		}

	}

	private void handleSearchInput(String searchInput) {
		// Fewer than four characters is reported as invalid, not as search text.
		if ( searchInput.length() >= 4 && listener != null ) {
			listener.onSearchText(searchInput);
		} else if ( listener != null ) {
			listener.onInvalidNumber();
		}
	}


	/**
	 * Returns null below four characters without calling validatePhoneNumber, so the text color is
	 * then left as it is.
	 */
	public l.a_2 getPhoneNumber() {
		String current = String.valueOf(getText());

		if ( current.length() < 4 ) return null;

		return validatePhoneNumber(current);
	}
	
	/**
	 * Parses with the region of the current countryCode and recolors the text as a side effect:
	 * colorPrimary when valid, black_light when not; a parse failure leaves the color and returns
	 * null.
	 */
	public l.a_2 validatePhoneNumber(String number) {
		Log.d(TAG, "validatePhoneNumber " + number);
		try {
			String regionCode = safeGetRegionCode(phoneUtil, countryCode);

			l.a_2 parsed = safeParse(phoneUtil, number, regionCode);

			Log.d(TAG, "PhoneNumber to valid : " + parsed);

			if ( safeIsValid(phoneUtil, parsed) ) {
				Log.d(TAG, "Phone Number validated");
				setTextColor(ColorResolver.getColor(context, R.color.colorPrimary));
				return parsed;
			}

			Log.d(TAG, "Phone Number invalidated");
			setTextColor(ColorResolver.getColor(context, R.color.black_light));

		} catch (NumberParseException e) {
			Log.d(TAG, "NumberParseException " + e.getMessage());
		}

		return null;
	}

	/**
	 * Same parse as validatePhoneNumber but with no validity check and no color change; returns
	 * null when parsing throws.
	 */
	public l.a_2 parsePhoneNumber(String number) {
		try {
			String regionCode = safeGetRegionCode(phoneUtil, countryCode);

			return safeParse(phoneUtil, number, regionCode);

		} catch (NumberParseException e) {
			return null;
		}
	}

	private void dispatchSearchQuery(String query) {
		Log.d(TAG, "sendSearchQuery " + query);
		if (listener!=null) {
			Log.d(TAG, "onQueryTextChange : " + query);
			// Only digits reach onQueryTextChange, e.g. "06 12-34" is sent as "061234".
			listener.onQueryTextChange(query.replaceAll("[^\\d]",""));
		}
	}

	/**
	 * Append a key to the phone composer
	 */
	public void appendKey(char key) {
        // '+' and '*' switch mode and clear the formatter so the text restarts at that sign; '#'
        // also restarts but keeps the current mode; any other key is added to what the formatter
        // already holds. Each setText fires the watcher.
        if (key == '+') {
			internationalMode = true;
			searchMode = false;

			safeClear(formatter);
            String existingText = safeInputChar(formatter, key); // + sign

            // Clearing countryCode and lastInput lets handleInternationalInput resolve a new
            // prefix from scratch.
            countryCode = 0; // Reset the country code before international support
            lastInput = null;

            setText(existingText);
        } else if (key == '*') {
			internationalMode = false;
			searchMode = true;

			// Search mode is launched, clear and show the search symbol
			safeClear(formatter);
            String existingText = safeInputChar(formatter, key); // * sign

            setText(existingText);
        } else if (key == '#') {
			safeClear(formatter);
            String existingText = safeInputChar(formatter, key); // # sign
            setText(existingText);
        } else {
            String existingText = safeInputChar(formatter, key);
            setText(existingText);
		}

	}

	/**
	 * Deletes once right away, then schedules BACKSPACE after 400 ms; ComposerHandler then repeats
	 * every 50 ms until stopBackspace removes the pending message or canDelete turns false.
	 */
	public void startBackspace() {
		if ( canDelete() ) {
			deleteLastChar();

			// A trailing space is a separator, so one press removes a digit rather than only the
			// space.
			if ( getText().charAt(getText().length()-1) == ' ' ) {
				// Space already added, delete again
				deleteLastChar();
			}

			Message deleteMsg =handler.obtainMessage(BACKSPACE);
			handler.sendMessageDelayed(deleteMsg, 400);
		}
	}

	/**
	 * Delete the last character from current phone number
	 */
	private void deleteLastChar() {
		// The text is rebuilt by replaying every remaining character into a cleared formatter, so
		// the formatting matches the shorter text.
		String current = String.valueOf(getText());

		String next = current.substring(0, current.length() - 1);
		safeClear(formatter);

		// Loop over the next string as we loose the auto-formatting
		String currentText = null;

		for ( int i = 0; i < next.length(); i++ ) {
			currentText = safeInputChar(formatter, next.charAt(i));
		}

		setText(currentText);
	}

	public void stopBackspace() {
		handler.removeMessages(BACKSPACE);
	}


	/**
	 * Constant to identify the DELETE KEY in the Handler.
	 */
	private static final int BACKSPACE = 3;
	
	/**
	 * To disable the delete key when there's no more number to 
	 * delete beyond the country prefix.
	 */
	private boolean canDelete() {
		// With a prefix the '+' and code digits are kept: for code 44 the text must be longer than
		// 3 characters. Without one, the first character is kept.
		if ( countryCode != 0 ) {
			return length() > String.valueOf(countryCode).length() + 1;
		}
		
		return length() > 1;
	}

	/**
	 * When adjusting set the corresponding country code information
	 * and inject a + at the correct position
	 */
	public void setCountry(Country country, boolean adjustPhone) {

		// The watcher is suppressed only when no number is carried over; a number kept under the
		// new code goes through the watcher and is validated.
		if ( !adjustPhone || TextUtils.isEmpty(getTextWithoutCountryCode()) ) {
			// Suppressing the watcher as we are replacing the text by a generated number.
			suppressWatcher = true;
		}

		String number = null;
		if ( adjustPhone ) {
			// Append the current phone number to the new country code picked
			number = getTextWithoutCountryCode();

			setText(formatNumber(country.getCountryCode(), number));
		} else {
			setText( formatNumber(country.getCountryCode(), null) );
		}

		// formatNumber has already stored this code; searchMode is cleared so later input is not
		// handled as search text.
		countryCode = country.getCountryCode();

		searchMode = false;

		// Reset in every case, so later key presses reach the watcher again.
		suppressWatcher = false;
	}

	/**
	 * Set the phone to be edited with the country code previously set
	 * @param phoneNumberWithoutCountry
	 */
	public void setPhone(String phoneNumberWithoutCountry) {
		// Only an empty number is applied silently; a non-empty one passes through the watcher and
		// is validated and reported.
		suppressWatcher = TextUtils.isEmpty(phoneNumberWithoutCountry);

		setText(formatNumber(countryCode, phoneNumberWithoutCountry));

		suppressWatcher = false;
	}
	
	/**
	 * Get the phone number input without the country prefix, if any.
	 */
	public String getTextWithoutCountryCode() {
		// Drops the '+' and the code digits, e.g. "+33612" with code 33 gives "612"; text not
		// longer than the code digits is returned unchanged.
		String text = String.valueOf(getText());
		String prefix = "";
		
		if (countryCode!=0) {
			prefix = String.valueOf(countryCode);
			if (text.length() > prefix.length()) {
				text = text.substring(prefix.length()+1, text.length());
			}
		}
		
		return text;
	}

	/**
	 * Also stores countryCode and swaps in a formatter for the code's region, so later keys are
	 * formatted for that region. Non-digits in number are dropped, and the text after the last
	 * replayed character is returned.
	 */
	private String formatNumber(int countryCode, String number) {
		this.countryCode = countryCode;
		String regionCode = safeGetRegionCode(safeGetPhoneUtil(), countryCode);

		// Clear the current formatted phone
		safeClear(formatter);
		formatter = safeGetFormatter(phoneUtil, regionCode);

		// Append a +
		safeInputChar(formatter, '+');

		String currentText = null;

		// Append the country code
		String countryCodeStr = String.valueOf(countryCode);
		for ( int i = 0; i < countryCodeStr.length(); i++ ) {
			char c = countryCodeStr.charAt(i);

			currentText = safeInputChar(formatter, c);
		}

		// Append the number if any
		if ( number != null ) {
			number = number.replaceAll("[^0-9]", "");
			for ( int i = 0; i < number.length(); i++ ) {
				char c = number.charAt(i);
				currentText = safeInputChar(formatter, c);
			}
		}

		return currentText;
	}

	/**
	 * Parses with an empty default region, then writes the parsed code and national number back
	 * through formatNumber; this setText is not suppressed, so the watcher runs. On a parse
	 * failure only a log line is written and the text stays as it was.
	 */
	public void setCountryAndPhoneFromText(String phoneNumberText) {
		j phoneUtil = safeGetPhoneUtil();

		l.a_2 phoneNumber = null;

		try {
			phoneNumber = safeParse(phoneUtil, phoneNumberText, "");
			setText(formatNumber(safeGetCountryCode(phoneNumber), String.valueOf(safeGetNationalNumber(phoneNumber))));
			listener.onRegionResolved(safeGetRegionCode(phoneUtil, safeGetCountryCode(phoneNumber)));
		} catch (NumberParseException e) {
			Log.e(TAG, "cant parse phone number " + e.getMessage());
		}
	}

	/**
	 * Returns the shortest leading run of one to three digits whose region is not "ZZ", or 0.
	 * Example: "+1 2" gives "12"; 1 is tried first and returned if it maps to a region.
	 */
	private int extractCountryCode(String inputText) {
		if ( inputText == null ) return 0;
		inputText = inputText.replaceAll("[^0-9]", "");
		if ( inputText.length() == 0 ) return 0; // No country code found, can't extract anything;

		inputText = inputText.substring(0, Math.min(inputText.length(), 3));

		// Try each leading prefix of up to three digits as a calling code
		for ( int i = 1; i <= inputText.length(); i++ ) {
			String field = inputText.substring(0, i);

			String regionCode = safeGetRegionCode(phoneUtil, Integer.parseInt(field));
			if ( !"ZZ".equalsIgnoreCase(regionCode) ) {
				return Integer.valueOf(field);
			}
		}

		return 0;
	}

	/**
	 * Extends SearchView.OnQueryTextListener, so onQueryTextChange receives the digits-only search
	 * query.
	 */
	public interface PhoneComposerListener extends SearchView.OnQueryTextListener {

		/**
		 * Callback when a valid phone number is detected.
		 *
		 * @param phoneNumber
		 */
		void onValidNumber(l.a_2 phoneNumber);
		/**
		 * The input is not a usable number
		 */
		void onInvalidNumber();
		void onRegionResolved(String regionCode);

		void onSearchText(String text);

		void onNationalNumber(String nationalInput);
	}

	/**
	 * Returning false tells the input method framework this view is not a text editor; text
	 * arrives through appendKey and the backspace methods.
	 */
	@Override
	public boolean onCheckIsTextEditor() {
		return false;
	}
	
	/**
	 * Handle the delete key.
	 * Additionally Launch an handler when key is kept down to automate the deletion loop.
	 */
	static class ComposerHandler extends Handler {
		/**
		 * Held weakly so a pending delayed message does not keep the view alive; messages that
		 * arrive after the view is collected are dropped.
		 */
		WeakReference<PhoneComposerTextView> viewRef;
		
		ComposerHandler(PhoneComposerTextView textView) {
			this.viewRef = new WeakReference(textView);
		}
		
		@Override
		public void handleMessage(Message msg) {
			PhoneComposerTextView view = viewRef.get();
			if ( view == null ) return;
			
			switch (msg.what) {
			case BACKSPACE:
				// Checked before and after each delete so the repeat loop stops at the prefix.
				if ( !view.canDelete() ) break;
				view.deleteLastChar();
				if ( view.canDelete() ) {
					// Send message back to trigger delete loop.
					sendMessageDelayed(Message.obtain(this, BACKSPACE), 50);
				}
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Safe DK Policy
	 */

	public static String safeInputChar(com.google.i18n.phonenumbers.b_2 instance, char nextChar) {
		// Every wrapper below logs, returns a fixed default when DexBridge reports the library
		// disabled, and otherwise times the one underlying call between startMeasure and
		// stopMeasure.
		Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/b;->a(C)Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers"))
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/b;->a(C)Ljava/lang/String;");
		String result = instance.a(nextChar);
		StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/b;->a(C)Ljava/lang/String;");
		return result;
	}

	public static void safeClear(com.google.i18n.phonenumbers.b_2 instance) {
		Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/b;->a()V");
		if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers"))
			return;
		StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/b;->a()V");
		instance.a();
		StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/b;->a()V");
	}

	public static l.a_2 safeParse(j instance, CharSequence numberToParse, String defaultRegion) throws NumberParseException {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
        // When disabled this returns null without throwing, so callers get a null number rather
        // than a NumberParseException.
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers"))
            return null;
        StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
        l.a_2 result = instance.a(numberToParse, defaultRegion);
        StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/j;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Lcom/google/i18n/phonenumbers/l$a;");
        return result;
    }

	public static j safeGetPhoneUtil() {
		Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
		// Returns null when disabled, so phoneUtil and the locals taken from here can be null.
		if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers"))
			return null;
		StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
		j result = j.a();
		StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/j;->a()Lcom/google/i18n/phonenumbers/j;");
		return result;
	}

	public static boolean safeIsValid(j instance, l.a_2 number) {
        Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->c(Lcom/google/i18n/phonenumbers/l$a;)Z");
        // Returns false when disabled, so validatePhoneNumber then never reports a number as
        // valid.
        if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers"))
            return false;
        StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/j;->c(Lcom/google/i18n/phonenumbers/l$a;)Z");
        boolean result = instance.c(number);
        StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/j;->c(Lcom/google/i18n/phonenumbers/l$a;)Z");
        return result;
    }

	public static String safeGetRegionCode(j instance, int countryCallingCode) {
		Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->c(I)Ljava/lang/String;");
		if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers"))
			return (String) DexBridge.generateEmptyObject("Ljava/lang/String;");
		StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/j;->c(I)Ljava/lang/String;");
		String result = instance.c(countryCallingCode);
		StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/j;->c(I)Ljava/lang/String;");
		return result;
	}

	public static com.google.i18n.phonenumbers.b_2 safeGetFormatter(j instance, String regionCode) {
		Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/j;->d(Ljava/lang/String;)Lcom/google/i18n/phonenumbers/b;");
		if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers"))
			return null;
		StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/j;->d(Ljava/lang/String;)Lcom/google/i18n/phonenumbers/b;");
		com.google.i18n.phonenumbers.b_2 result = instance.d(regionCode);
		StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/j;->d(Ljava/lang/String;)Lcom/google/i18n/phonenumbers/b;");
		return result;
	}

	public static int safeGetCountryCode(l.a_2 instance) {
		Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/l$a;->a()I");
		// Returns 0 when disabled, the same value the class uses for no prefix.
		if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers"))
			return 0;
		StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/l$a;->a()I");
		int countryCode = instance.a();
		StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/l$a;->a()I");
		return countryCode;
	}

	public static long safeGetNationalNumber(l.a_2 instance) {
		Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/l$a;->b()J");
		if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers"))
			return 0;
		StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/l$a;->b()J");
		long nationalNumber = instance.b();
		StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/l$a;->b()J");
		return nationalNumber;
	}

	public static m safeGetValidator() {
		Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/m;->a()Lcom/google/i18n/phonenumbers/m;");
		if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers"))
			return null;
		StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/m;->a()Lcom/google/i18n/phonenumbers/m;");
		m result = m.a();
		StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/m;->a()Lcom/google/i18n/phonenumbers/m;");
		return result;
	}

	public static boolean safeCheckNumber(m instance, CharSequence nationalNumber, String defaultRegion){
		Logger.d("LibPhoneNumber|SafeDK: Call> Lcom/google/i18n/phonenumbers/m;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Z");
		if (!DexBridge.isSDKEnabled("com.google.i18n.phonenumbers"))
			return false;
		StartTimeStats.getInstance().startMeasure("com.google.i18n.phonenumbers", "Lcom/google/i18n/phonenumbers/m;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Z");
		boolean result = instance.a(nationalNumber, defaultRegion);
		StartTimeStats.getInstance().stopMeasure("Lcom/google/i18n/phonenumbers/m;->a(Ljava/lang/CharSequence;Ljava/lang/String;)Z");
		return result;
	}
}
