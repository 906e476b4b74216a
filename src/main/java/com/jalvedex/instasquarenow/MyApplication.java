/*
 * Creates Google Analytics trackers lazily and caches one per TrackerType, so repeated calls
 * return the same Tracker.
 */
package com.jalvedex.instasquarenow;

import android.app.Application;

import com.google.android.gms.analytics.GoogleAnalytics;
import com.google.android.gms.analytics.Tracker;

import java.util.HashMap;

public class MyApplication extends Application
{
    HashMap trackers = new HashMap();
    public static int initialCount = 0;

    /**
     * Synchronized so two threads cannot both miss the cache and create two trackers for one type.
     */
    public synchronized Tracker getTracker(TrackerType trackerId)
    {
        if (!this.trackers.containsKey(trackerId))
        {
            Tracker t = null;
            GoogleAnalytics analytics = GoogleAnalytics.getInstance(this);
            if (trackerId == TrackerType.APP_TRACKER)
            {
                t = analytics.newTracker("UA-00000000-0");
            }
            else if (trackerId == TrackerType.GLOBAL_TRACKER)
            {
                t = analytics.newTracker(R.xml.global_tracker);
            }
            else
            {
                // Reached for ECOMMERCE_TRACKER and also for a null id, which HashMap accepts as a
                // key.
                t = analytics.newTracker(R.xml.ecommerce_tracker);
            }
            // Every new tracker gets advertising ID collection on.
            t.enableAdvertisingIdCollection(true);
            this.trackers.put(trackerId, t);
        }
        return (Tracker)this.trackers.get(trackerId);
    }
}
