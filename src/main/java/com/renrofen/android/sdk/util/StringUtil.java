/*
 * Static string helpers: email pattern checks, hex encoding, SHA-1, SHA-256 and MD5 digests as
 * lowercase hex, random strings from a SecureRandom, duration and byte-size formatting, URL
 * extraction, query-string parsing, array joining and app-name substitution from resources. The
 * methods are independent and share no state beyond the compiled patterns and the hex digit table.
 * md5 reuses toHex, and the resource overload of getWithAppName loads the string and hands it to
 * the string overload.
 */
package com.renrofen.android.sdk.util;

import android.content.Context;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.style.TypefaceSpan;
import android.util.Patterns;

import com.renrofen.android.sdk.R;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StringUtil {

	public static final Pattern EMAIL_ADDRESS_PATTERN = Pattern
			.compile("[a-zA-Z0-9\\+\\.\\_\\%\\-\\+]{1,256}\\@[a-zA-Z0-9][a-zA-Z0-9\\-]{0,64}(\\.[a-zA-Z0-9][a-zA-Z0-9\\-]{1,25})+");

	/**
	 * Anchored to a single character, so find() checks only the first character and matches()
	 * succeeds only on a one-character string.
	 */
	public static Pattern VALID_EMAIL_CHARACTERS_PATTERN = Pattern.compile("^[a-zA-Z0-9\\+\\.\\_\\%\\-\\+\\@]");

	private static final char[] HEX_DIGITS = "0123456789abcdef".toCharArray();

	/**
	 * matches() needs the whole string to fit the pattern, so surrounding text or spaces make it
	 * fail; a null argument throws.
	 */
	public static boolean isEmailAddress(String email) {
		return EMAIL_ADDRESS_PATTERN.matcher(email).matches();
	}

	/*
	 * Appends the hex code of each char, e.g. "92" gives "3932"
	 */
	public static String stringToHex(String text) {

		char chars[] = text.toCharArray();

		StringBuilder strBuffer = new StringBuilder();
		for (char aChar : chars) {
			// Integer.toHexString does not pad, so chars below 0x10 give one digit (a tab gives
			// "9") and the result cannot be split back into chars by fixed width.
			strBuffer.append(Integer.toHexString(aChar));
		}

		return strBuffer.toString();
	}

	public static String toHex(byte[] data) {
		char[] chars = new char[data.length * 2];
		for (int i = 0; i < data.length; i++) {
			// The mask undoes sign extension: byte 0xAB is -85, -85 >> 4 is -6, and -6 & 0x0f is
			// 10, giving 'a', then 'b' from the low nibble.
			chars[i * 2] = HEX_DIGITS[(data[i] >> 4) & 0x0f];
			chars[i * 2 + 1] = HEX_DIGITS[data[i] & 0x0f];
		}
		return new String(chars);
	}

	public static int countMatches(String str, String patern) {

		if (str == null || str.length() == 0 || patern == null || patern.length() == 0)
			return 0;

		// Each non-overlapping occurrence removed shortens the string by the pattern length, so
		// "abab" with "ab" gives (4 - 0) / 2 = 2.
		int count = (str.length() - str.replace(patern, "").length()) / patern.length();

		return count;
	}

	public static HashMap<String, String> parseUriParams(String params) {

		HashMap<String, String> kvs = new HashMap<String, String>();
		// Keys and values are not URL-decoded. "a=1&b&a=2" gives {a=2}: the pair without '=' is
		// skipped and a later duplicate key replaces the earlier one.
		String[] pairs = params.split("&");

		for (String s : pairs) {
			String[] kv = s.split("=");
			// Only the text between the first and second '=' becomes the value, so "k=x=y" stores
			// k=x.
			if (kv.length > 1 && kv[0] != null && kv[1] != null)
				kvs.put(kv[0], kv[1]);
		}

		return kvs;
	}

	public static String getPassword(int length) {

		// The character set has no i, l, o, 0 or 1.
		return getRandomString(length, "abcdefghjkmnpqrstuvwxyz23456789");

	}

	public static String getRandomString(int length, String charset) {

		SecureRandom random = new SecureRandom();
		char[] chars = charset.toCharArray();
		StringBuilder sb = new StringBuilder();

		for (int i = 0; i < length; i++) {
			// An empty charset makes nextInt(0) throw IllegalArgumentException; a length of zero
			// or less returns "".
			char c = chars[random.nextInt(chars.length)];

			sb.append(c);
		}

		return sb.toString();
	}

	public static String formatDuration(int durationInMilliseconds) {
		// Minutes are not capped at 59: 125000 ms gives "02:05" and 3600000 ms gives "60:00".
		return String.format(
				"%02d:%02d",
				TimeUnit.MILLISECONDS.toMinutes(durationInMilliseconds),
				TimeUnit.MILLISECONDS.toSeconds(durationInMilliseconds)
						- TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(durationInMilliseconds)));
	}

	public static String formatDurationSMillis(int durationInMilliseconds) {
		// Whole seconds, then hundredths of the leftover milliseconds: 1234 ms gives seconds 1 and
		// (1234 - 1000) / 10 = 23, so "01:23".
		return String
				.format("%02d:%02d",
						TimeUnit.MILLISECONDS.toSeconds(durationInMilliseconds),
						((durationInMilliseconds - TimeUnit.MILLISECONDS.toSeconds(durationInMilliseconds) * 1000) / 10));
	}

	public static String extractUri(String body) {
		Matcher m = Patterns.WEB_URL.matcher(body);
		String urlStr = null;
		// Only the first URL found is returned, or null when the body holds none.
		if (m.find()) {
			urlStr = m.group();

		}
		return urlStr;
	}

	public static String humanReadableByteCount(long bytes, boolean si) {
		int unit = si ? 1000 : 1024;
		String readable;
		if (bytes < unit) {
			readable = bytes + " B";
		} else {
			// The exponent picks the unit: 1536 bytes with si false gives log(1536)/log(1024) ≈
			// 1.06, so 1 and the prefix "Ki", then 1536 / 1024 formats as "1.5 KiB".
			int exp = (int) (Math.log(bytes) / Math.log(unit));
			String pre = (si ? "kMGTPE" : "KMGTPE").charAt(exp - 1) + (si ? "" : "i");
			// String.format uses the default locale, so the decimal separator can be a comma.
			readable = String.format("%.1f %sB", bytes / Math.pow(unit, exp), pre);
		}
		return readable;
	}

	public static Spannable formatText(Context context, CharSequence text, String substring) {
		Spannable spanString = new SpannableString(text);
		// The text and the substring are both lowercased before the search, so the match ignores
		// case.
		int startSpan = text.toString().toLowerCase().indexOf(substring.toLowerCase());
		if (startSpan < 0) {
			return spanString;
		}
		int endSpan = startSpan + substring.length();
		// The clamps keep the span bounds inside the text when the end runs past the last
		// character.
		startSpan = Math.max(startSpan, 0);
		endSpan = Math.min(endSpan, text.length());
		TypefaceSpan typefaceSpan = new TypefaceSpan("sans-serif");

		TextPaint textPaint = new TextPaint();
		typefaceSpan.updateDrawState(textPaint);

		try {
			spanString.setSpan(typefaceSpan, startSpan, endSpan, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return spanString;
	}

	public static String implode(String separator, Object[] objects) {
		// Null or empty arrays return null rather than "". {1, 2, 3} with "," gives "1,2,3", and a
		// null element is appended as "null".
		if (objects == null || objects.length == 0) {
			return null;
		}

		if (separator == null) {
			separator = "";
		}

		StringBuilder builder = new StringBuilder();

		boolean first = true;
		for (Object tmp : objects) {
			if (!first) {
				builder.append(separator);
			} else {
				first = false;
			}
			builder.append(tmp);
		}

		return builder.toString();
	}

	public static String implode(String separator, long[] objects) {
		if (objects == null || objects.length == 0) {
			return null;
		}

		if (separator == null) {
			separator = "";
		}

		StringBuilder builder = new StringBuilder();

		boolean first = true;
		for (long tmp : objects) {
			if (!first) {
				builder.append(separator);
			} else {
				first = false;
			}
			builder.append(tmp);
		}

		return builder.toString();
	}

	public static String sha1(String string) {
		StringBuilder stringBuilder = new StringBuilder();
		String result = "";
		MessageDigest messageDigest;

		try {
			messageDigest = MessageDigest.getInstance("SHA-1");
			byte[] bytes = string.getBytes("UTF-8");
			messageDigest.update(bytes, 0, bytes.length);
			bytes = messageDigest.digest();

			for (byte theByte : bytes) {

				// Bytes are formatted as uppercase two-digit hex and lowercased afterwards.
				stringBuilder.append(String.format("%02X", theByte));
			}

			result = stringBuilder.toString().toLowerCase();

		} catch (Exception e) {
		}

		return result;
	}

	public static String hash(String password) throws NoSuchAlgorithmException,
			UnsupportedEncodingException {
		// SHA-256 hex digest of the password

		String result;
		MessageDigest digest = MessageDigest.getInstance("SHA-256");
		digest.reset();

		// A null password returns "" instead of throwing.
		if (password == null) {
			result = "";
		}
		else {
			byte[] input = digest.digest(password.getBytes("UTF-8"));

			StringBuffer hexString = new StringBuffer();
			for (int i = 0; i < input.length; i++) {
				String hex = Integer.toHexString(0xff & input[i]);
				// Integer.toHexString drops the leading zero, so 0x0f comes back as "f" and is
				// padded to "0f".
				while (hex.length() < 2)
					hex = "0" + hex;

				hexString.append(hex);
			}
			result = hexString.toString();
		}
		return result;
	}
	
	/**
	 * Hashes the <code>s</code> String with MD5
	 * @param s The String to hash
	 * @return The MD5 hash as a hex String
	 * @throws NoSuchAlgorithmException 
	 */
	public static String md5(String s) throws NoSuchAlgorithmException {  
        MessageDigest m = MessageDigest.getInstance("MD5");  
        m.update(s.getBytes());  
        // toHex produces lowercase hex, 32 characters for the 16-byte digest.
        String hash = toHex(m.digest());
        return hash;
    }
	
	/**
	 * <p>Returns string replacing "APP_NAME" with the application's name</p>
	 * @param context A context
	 * @param text A string containing the "APP_NAME" String
	 * @return Returns the string <code>text</code> with "APP_NAME" value replaced by the application name
	 */
	public static String getWithAppName(Context context, String text){
		if(text.contains("APP_NAME")){
			// replaceAll replaces every occurrence, and the app name comes from the
			// R.string.app_name resource.
			text = text.replaceAll("APP_NAME", context.getResources().getString(R.string.app_name));
		}
		return text;
	}
	
	/**
	 * <p>Returns string replacing "APP_NAME" with the application's name</p>
	 * @param context A context
	 * @param resourceId ID of the ressources
	 * @return Returns the string of <code>resourceId</code> with "APP_NAME" value replaced by the application name
	 */
	public static String getWithAppName(Context context, int resourceId){
		return getWithAppName(context, context.getString(resourceId));
	}
}
