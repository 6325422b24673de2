package net.bratelor.library.utils.helpers;

import android.content.Context;
import android.graphics.Typeface;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.text.style.StyleSpan;
import android.text.style.UnderlineSpan;

import net.bratelor.library.R;

import java.math.BigInteger;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CodingErrorAction;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.sql.Time;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

/**
 * Class to help formatting input strings
 */
public final class FormatUtils {

    /**
     * remove last slash character from string if exists
     * @param string    input string
     * @return          string without slash last slash
     */
    public static String stripTrailingSlash(String string) {
        // Null and "" are returned unchanged.
        if(TextUtils.isEmpty(string)) {
            return string;
        }

        // Only one slash is removed: "a//" becomes "a/".
        if(string.endsWith("/")) {
            return string.substring(0, string.length()-1);
        }

        return string;
    }

    /**
     * check if two strings are same ignoring trailing slash
     * @param text1 first string
     * @param text2 second string
     * @return      true if equals
     */
    public static boolean equalsIgnoreTrailingSlash(String text1, String text2) {
        // So "host/" equals "host", and two nulls compare equal through TextUtils.equals.
        text1 = stripTrailingSlash(text1);
        text2 = stripTrailingSlash(text2);
        return TextUtils.equals(text1, text2);
    }

    /**
     * format time based on current time format
     * @param date      date to format
     * @param context   context
     * @return          formatted date based on 12 or 24 times format
     */
    public static String formatDateTime(Date date, Context context) {
        return formatDateTimeWith24h(date, DateFormat.is24HourFormat(context));
    }

    /**
     * format time based on given format
     * @param date  date to format
     * @param is24h true if 12 or 24 times format
     * @return      formatted date based on 12 or 24 times format
     */
    public static String formatDateTimeWith24h(Date date, boolean is24h) {
        // A null date means the current time.
        if(date == null) {
            date = new Date();
        }

        // format it to desired time format
        String formattedDate;
        if (is24h) {
            // Only the hour part differs: 14:05 prints as "14:05" here and "2:05 PM" in the
            // 12-hour branch.
            formattedDate = DateFormat.format("yyyy.MM.dd, HH:mm", date).toString();
        } else {
            formattedDate = DateFormat.format("yyyy.MM.dd, h:mm a", date).toString();
        }

        return formattedDate;
    }

    /**
     * format date with default pattern
     * @param date  date to format
     * @return      formatted date based on default format
     */
    public static String formatDate(Date date) {
        if(date == null) {
            date = new Date();
        }

        return formatDateWithPattern(date, "yyyy.MM.dd");
    }

    /**
     * format date with desired pattern
     * @param date      date to format
     * @param pattern   pattern of date
     * @return          formatted date with desired format
     */
    public static String formatDateWithPattern(Date date, String pattern) {
        if(date == null) {
            date = new Date();
        }

        return DateFormat.format(pattern, date).toString();
    }

    /**
     * format time based on given format
     * @param date      date to format
     * @param context   context
     * @return          formatted time based on 12 or 24 times format
     */
    public static String formatTime(Date date, Context context) {
        return formatTimeWith24h(date, DateFormat.is24HourFormat(context));
    }

    /**
     * format time string
     * @param date  date to format
     * @param is24h true if 12 or 24 times format
     * @return      formatted time based on 12 or 24 times format
     */
    public static String formatTimeWith24h(Date date, boolean is24h) {

        // format it to desired time format
        if (is24h) {
            return formatTimeWithPattern(date, "HH:mm");
        } else {
            return formatTimeWithPattern(date, "h:mm a");
        }
    }

    /**
     * format time string with pattern
     * @param date      date to format
     * @param pattern   desired date pattern
     * @return formatted time string with desired pattern
     */
    public static String formatTimeWithPattern(Date date, String pattern) {
        if (date == null) {
            date = new Date();
        }

        return DateFormat.format(pattern, date).toString();
    }

    /**
     * format float value with unit string
     * @param value value to format
     * @param unit  unit of value
     * @return      formatted value with desired unit
     */
    public static String formatFloatWithUnit(float value, String unit)
    {
        // %.0f rounds to a whole number in the default locale: 2.6f with "MB" gives "3 MB".
        return String.format("%.0f %s", value, unit);
    }

    /**
     * format SQL time
     * @param time  SQL time object
     * @return      time string
     */
    public static String formatSqlTime(Time time) {
        // A new formatter on each call, because SimpleDateFormat is not thread safe. Using UTC
        // makes a Time that holds a time of day as milliseconds from midnight UTC print the same
        // in any device zone.
        SimpleDateFormat sdFormat = new SimpleDateFormat("HH:mm:ss");
        sdFormat.setTimeZone(TimeZone.getTimeZone("UTC"));
        return sdFormat.format(time);
    }

    /**
     * return the text or the default text if given one is empty
     * @param context  context
     * @param text     priority text
     * @return         text if available, else the local description
     */
    public static String textOrDefault(Context context, String text) {
        if(TextUtils.isEmpty(text))
        {
            // Both null and "" fall back to the localized R.string.no_activity string.
            text = context.getString(R.string.no_activity);
        }
        return text;
    }

    /**
     * hash string using MD5 algorithm
     * @param string    string to hash
     * @return          md5 hex string
     */
    public static String md5(String string) {
        try {
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            // getBytes() uses the platform default charset, which is UTF-8 on Android, so the hash
            // depends on it.
            byte[] digest = messageDigest.digest(string.getBytes());
            // Signum 1 keeps the digest positive. %032X left-pads to 32 uppercase hex digits, so
            // leading zero bytes are kept.
            BigInteger bigInt = new BigInteger(1, digest);
            String md5Hex = String.format("%032X", bigInt);
            return md5Hex;
        } catch (NoSuchAlgorithmException e) {
            // Returns null when the MD5 algorithm is unavailable.
            return null;
        }
    }

    /**
     * Converts the first character in the string to uppercase.
     *
     * @param glyph     any string
     * @return          proper cased string
     */
    public static String capitalize(String glyph) {
        // Null or empty input returns "", never null.
        if (glyph == null || glyph.length() == 0)
            return "";
        char first = glyph.charAt(0);
        // Only the first char is touched: "hELLO" becomes "HELLO".
        if (Character.isUpperCase(first))
            return glyph;
        else
            return Character.toUpperCase(first) + glyph.substring(1);
    }

    /**
     * helper to call on a given string to show the text underlined
     * @param string    string to format
     * @return          span string
     */
    public static SpannableString underline(CharSequence string) {
        final SpannableString spannableString = new SpannableString(string);
        spannableString.setSpan(new UnderlineSpan(), 0, spannableString.length(), 0);
        return spannableString;
    }

    /**
     * helper to call on a given string to bold part of that string
     * @param string    string to format
     * @param part      prefix to bold
     * @return          span string
     */
    public static SpannableString boldPrefix(CharSequence string, CharSequence part) {
        final SpannableString spannableString = new SpannableString(string);
        // part only supplies a length. It must not be longer than string, or setSpan throws
        // IndexOutOfBoundsException.
        spannableString.setSpan(new StyleSpan(Typeface.BOLD), 0, part.length(), 0);
        return spannableString;
    }

    /**
     * truncates a UTF-8 string to a given byte length, ensuring that the string does not end with a half-cut char
     * @param original  original string
     * @param length    desired length in bytes
     * @return          truncated string
     */
    public static String truncateUtf8(String original, int length) {
        if(original == null) {
            return null;
        }

        Charset charset = Charset.forName("UTF-8");
        CharsetDecoder decoder = charset.newDecoder();
        byte[] sba = original.getBytes(charset);
        // No cut is needed when the full encoding already fits.
        if (sba.length <= length)
            return original;

        // Ensure truncation by wrapping only the first length bytes
        ByteBuffer bb = ByteBuffer.wrap(sba, 0, length);
        // length chars are always enough, because each byte decodes to at most one char.
        CharBuffer cb = CharBuffer.allocate(length);

        // Ignore an incomplete character
        decoder.onMalformedInput(CodingErrorAction.IGNORE);
        decoder.decode(bb, cb, true);
        decoder.flush(cb);
        // Only the chars decoded up to the buffer position are part of the result.
        return new String(cb.array(), 0, cb.position());
    }
}
