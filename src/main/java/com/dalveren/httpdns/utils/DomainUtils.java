package com.dalveren.httpdns.utils;

import java.util.regex.Pattern;

/**
 * Checks on host names and IP literals: only valid domain names are resolved through HTTP DNS,
 * IP literals are used as they are.
 */
public final class DomainUtils {
    private static final Pattern IPV4 = Pattern.compile(
            "^((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)$");
    private static final Pattern IPV6 = Pattern.compile("^[0-9a-fA-F:.]+$");
    private static final Pattern LABEL = Pattern.compile("^[a-zA-Z0-9]([a-zA-Z0-9-]{0,61}[a-zA-Z0-9])?$");

    private DomainUtils() {
    }

    /** An IPv4 address in dotted form, as the resolve servers are given. */
    public static boolean isValidIp(String ip) {
        return ip != null && IPV4.matcher(ip).matches();
    }

    /** An IPv4 or IPv6 literal. */
    public static boolean isIp(String host) {
        if (host == null || host.isEmpty()) {
            return false;
        }
        return isValidIp(host) || (host.indexOf(':') >= 0 && IPV6.matcher(host).matches());
    }

    public static boolean isIpAddress(String host) {
        return isIp(host);
    }

    /** A domain name with at least two labels, each of letters, digits and inner hyphens. */
    public static boolean isValidDomain(String domain) {
        if (domain == null || domain.isEmpty() || domain.length() > 253 || isIp(domain)) {
            return false;
        }
        String[] labels = domain.split("\\.", -1);
        if (labels.length < 2) {
            return false;
        }
        for (String label : labels) {
            if (!LABEL.matcher(label).matches()) {
                return false;
            }
        }
        return true;
    }

    public static boolean isValidHost(String host) {
        return isValidDomain(host);
    }
}
