package com.bratevo.smartbookmark.presentation.activity;

/**
 * Static, so it lasts as long as the process and starts out null on each launch.
 */
public final class CustomTabsPackage {
    /** The package of the browser chosen for Custom Tabs, cached for the process; null when none. */
    public static String name;
}
