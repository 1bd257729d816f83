package org.dalrorel.util;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * String helpers: date conversion, counting, padding, pattern replacement and number parsing
 * with a default.
 */
public class StringUtils {

	/**
	 * Pad mode putting the pad characters before the string.
	 */
	static final int PAD_LEFT = 1001;

	/**
	 * Checks a date typed into a field against the date mask (a SimpleDateFormat pattern) and
	 * returns it written in that mask. A value that does not fit the mask, entirely and as a real
	 * date, gives the literal "junk".
	 */
	public static String ConvertD2KDate(String value, String mask) {
		// A null value or an invalid mask throws a RuntimeException, which also yields "junk".
		try {
			SimpleDateFormat format = new SimpleDateFormat(mask);
			// Strict parsing rejects out-of-range fields such as month 13 instead of rolling them
			// into a later date.
			format.setLenient(false);
			ParsePosition position = new ParsePosition(0);
			Date date = format.parse(value.trim(), position);
			// parse stops at the first character it cannot use. Without the index check, trailing
			// text after a valid date would pass.
			if (date == null || position.getIndex() != value.trim().length())
				return "junk";
			return format.format(date);
		} catch (RuntimeException e) {
			return "junk";
		}
	}

	/**
	 * Throws a RuntimeException when the value does not fit the pattern.
	 */
	public static Date parseDate(String pattern, String value) {
		try {
			// Parsing is lenient here, and text after a valid date is ignored, unlike
			// ConvertD2KDate.
			return new SimpleDateFormat(pattern).parse(value);
		} catch (ParseException e) {
			throw new RuntimeException(e);
		}
	}

	public static String formatDate(String pattern, Date date) {
		return new SimpleDateFormat(pattern).format(date);
	}

	/**
	 * Counts the occurrences of sub in s that do not overlap.
	 */
	public static int count(String s, String sub) {
		// For example, count("aaaa", "aa") is 2, since the search resumes after each match.
		int count = 0;
		int index = s.indexOf(sub);
		while (index >= 0) {
			count++;
			index = s.indexOf(sub, index + sub.length());
		}
		return count;
	}

	/**
	 * True for a non-empty string of digits only.
	 */
	public static boolean isNumeric(String s) {
		if (s == null || s.length() == 0)
			return false;
		for (int i = 0; i < s.length(); i++) {
			// Any Unicode digit passes, but signs, spaces and decimal points do not, so "-1" is
			// false.
			if (!Character.isDigit(s.charAt(i)))
				return false;
		}
		return true;
	}

	/**
	 * Upper-cases the first letter of each word and lower-cases the rest, as Oracle's INITCAP
	 * does; words are separated by any character that is not a letter or digit.
	 */
	public static String initCap(String s) {
		StringBuffer result = new StringBuffer(s.length());
		boolean wordStart = true;
		for (int i = 0; i < s.length(); i++) {
			char c = s.charAt(i);
			// For example, "hello wORLD-x1y" becomes "Hello World-X1y".
			result.append(wordStart ? Character.toUpperCase(c) : Character.toLowerCase(c));
			wordStart = !Character.isLetterOrDigit(c);
		}
		return result.toString();
	}

	/**
	 * Replaces every match of the regular expression in text by what the handler returns for
	 * it.
	 */
	public static String matchPattern(String text, String regex, IMatchHandler handler) {
		Matcher matcher = Pattern.compile(regex).matcher(text);
		StringBuffer result = new StringBuffer();
		while (matcher.find()) {
			// quoteReplacement keeps "$" and "\" in the handler's result literal instead of
			// reading them as group references.
			matcher.appendReplacement(result, Matcher.quoteReplacement(handler.replace(matcher.group())));
		}
		matcher.appendTail(result);
		return result.toString();
	}

	/**
	 * Pads s with padChar up to length characters: before the string for mode 1001, after it
	 * for any other mode (1002). A string already that long is returned as it is.
	 */
	public static String pad(String s, String padChar, int length, int mode) {
		StringBuffer padding = new StringBuffer();
		// The whole padChar is appended each time, so a longer one can overshoot. "42" with "0" to
		// 5 gives "00042" for PAD_LEFT, but "7" with "ab" to 4 gives "abab7".
		while (s.length() + padding.length() < length) {
			padding.append(padChar);
		}
		return (mode == PAD_LEFT) ? padding + s : s + padding;
	}

	public static int parseInt(String s, int defaultValue) {
		try {
			// No trimming is done, so " 12" gives the default. Null does too, because parseInt
			// reports it as NumberFormatException.
			return Integer.parseInt(s);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static long parseLong(String s, long defaultValue) {
		try {
			return Long.parseLong(s);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	/**
	 * A null string also gives the default.
	 */
	public static float parseFloat(String s, float defaultValue) {
		// Float.parseFloat throws NullPointerException on null rather than NumberFormatException,
		// so null needs this separate check.
		if (s == null)
			return defaultValue;
		try {
			// Unlike parseInt, surrounding whitespace is accepted, as are forms like "1e3" and
			// "NaN".
			return Float.parseFloat(s);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}

	public static double parseDouble(String s, double defaultValue) {
		// Double.parseDouble also throws NullPointerException on null, hence this check.
		if (s == null)
			return defaultValue;
		try {
			return Double.parseDouble(s);
		} catch (NumberFormatException e) {
			return defaultValue;
		}
	}
}
