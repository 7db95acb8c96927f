package com.netease.ncg.hex;

import android.util.Patterns;

import java.util.regex.Pattern;

/**
 * What LinkSpan turns into links: web addresses, and addresses of any other scheme
 * ("scheme://..."), which the web pattern misses.
 */
public final class LinkPatterns {
    public static final Pattern urlPattern = Patterns.WEB_URL;
    public static final Pattern extraUrlPattern = Pattern.compile("[a-zA-Z][a-zA-Z0-9+.-]*://[^\\s]+");

    private LinkPatterns() {
    }
}
