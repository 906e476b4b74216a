/*
 * Keys for MyApplication.getTracker, each selecting a tracker configuration.
 */
package com.jalvedex.instasquarenow;

public enum TrackerType
{
    APP_TRACKER,
    GLOBAL_TRACKER,
    ECOMMERCE_TRACKER;
}
