/*
 * Lower-cases strings with the English locale, turning null into an empty string; one variant also
 * trims the result.
 */
package app.text;

import java.util.Locale;

public final class TextNormalizer {

    public static String toLowerCaseOrEmpty(String value) {
        return value != null ? value.toLowerCase(Locale.ENGLISH) : "";
    }

    public static String trimmedLowerCase(String value) {
        return toLowerCaseOrEmpty(value).trim();
    }

}
