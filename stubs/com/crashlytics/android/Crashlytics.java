package com.crashlytics.android;

/**
 * Stand-in for the crash-reporting library's kit.
 */
public class Crashlytics {
}
