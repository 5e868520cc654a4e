package com.dalveren.app.util.product;

/**
 * Whether two account texts name the same account: the same text with case and surrounding blanks
 * ignored, or, for phone numbers, the same digits whatever the spacing and signs between them.
 */
public final class StringMatcher {

    private StringMatcher() {
    }

    public static boolean matches(String first, String second) {
        if (first == null || second == null) {
            return false;
        }
        String a = first.trim();
        String b = second.trim();
        if (a.equalsIgnoreCase(b)) {
            return true;
        }
        return isPhoneNumber(a) && isPhoneNumber(b) && digits(a).equals(digits(b));
    }

    private static boolean isPhoneNumber(String text) {
        return !text.isEmpty() && text.matches("[+0-9 ()\\-]+") && !digits(text).isEmpty();
    }

    private static String digits(String text) {
        return text.replaceAll("[^0-9]", "");
    }
}
