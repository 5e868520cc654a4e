/*
 * Masks strings for logging. mask(source) replaces every character, and mask(source, rule) sends
 * PHONE and EMAIL to partial maskers and anything else to the full one. The three Masker instances
 * are created once in the static initializer and shared, and none of them keeps state.
 */
package com.dalveren.bke.lib.log.logmusk;

import java.util.regex.Pattern;

public class LogMasker {
    public static final Masker fullMasker;
    public static final Masker phoneMasker;
    public static final Masker emailMasker;

    static {
        Pattern ignoreCasePhonePattern = Pattern.compile("(?<=phone\\s?[:=]\\s?\\+?[\\d]{2})\\d*(?=\\d{3})", Pattern.CASE_INSENSITIVE);
        Pattern ignoreCasePhonePattern1 = Pattern.compile("(?<=\"phone\"\\s?[:=]\\s?\"\\+?[\\d]{2})\\d*(?=\\d{3}\")", Pattern.CASE_INSENSITIVE);
        Pattern ignoreCaseEmailPattern = Pattern.compile("(?<=\"email\"\\s?[:]\\s?\"[A-Z0-9._%+-]{2})[A-Z0-9._%+-]*(?=@[A-Z0-9.-]+\\.[A-Z]{2,6}\")", Pattern.CASE_INSENSITIVE);


        fullMasker = new FullMasker();
        phoneMasker = new PhoneMasker();
        emailMasker = new EmailMasker();
    }

    public static String mask(String source) {
        return fullMasker.mask(source);
    }

    /**
     * A null rule throws NullPointerException at the switch. DEFAULT has no case and falls through
     * to full masking.
     */
    public static String mask(String source, LogMaskRule rule) {
        switch (rule) {
            case PHONE:
                return phoneMasker.mask(source);
            case EMAIL:
                return emailMasker.mask(source);
        }
        return fullMasker.mask(source);
    }


    /**
     * Hides the content but keeps its length: null or empty input gives "", otherwise one asterisk
     * per char, so "abc" becomes "***".
     */
    public static class FullMasker implements Masker {
        @Override
        public String mask(String source) {
            if (source == null || source.length() == 0){
                return "";
            }
            int length = source.length();
            StringBuilder destStrBu = new StringBuilder(length);
            for (int i = 0; i < length; i++) {
                destStrBu.append("*");
            }
            return destStrBu.toString();
        }
    }

    public static class PhoneMasker implements Masker {
        @Override
        public String mask(String source) {
            if (source == null || source.length() == 0) {
                return "";
            }
            int len = source.length();
            // Five chars or fewer are returned unmasked, since keeping 2 leading and 3 trailing
            // chars would leave nothing to hide.
            if (len <= 5){
                return source;
            }
            StringBuilder destStrBuilder = new StringBuilder(source.substring(0, 2));
            // Masks the len - 5 middle chars. For example, "0812345678" (10 chars) keeps "08",
            // adds 5 asterisks and ends with "678".
            for (int i=0; i < len - 5; i++){
                destStrBuilder.append("*");
            }
            destStrBuilder.append(source.substring(len - 3));
            return destStrBuilder.toString();

        }
    }

    public static class EmailMasker implements Masker {
        @Override
        public String mask(String source) {
            if (source == null || source.length() == 0) {
                return "";
            }
            // Only the first '@' splits the local part from the domain. Without one, the input is
            // returned unmasked.
            int atIndex = source.indexOf("@");
            if (atIndex < 0) {
                return source;
            }
            StringBuilder destStrBuilder = new StringBuilder();
            int i = 0;
            if (atIndex <= 2) {
                while (i < atIndex) {
                    destStrBuilder.append("*");
                    i++;
                }
            } else {
                destStrBuilder.append(source.substring(0, 2));
                i = 2;
                while (i < atIndex) {
                    destStrBuilder.append("*");
                    i++;
                }
            }
            // The '@' and everything after it are copied unchanged.
            destStrBuilder.append(source.substring(atIndex));
            return destStrBuilder.toString();
        }
    }
}
