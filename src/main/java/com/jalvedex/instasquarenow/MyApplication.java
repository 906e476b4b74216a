package com.jalvedex.instasquarenow;

import android.app.Application;
import android.content.Context;

import com.google.android.gms.analytics.h;
import com.google.android.gms.analytics.r;

import java.util.HashMap;

/**
 * Keeps one tracker per TrackerType and creates each one on first request.
 */
public class MyApplication extends Application
{
    HashMap trackers = new HashMap();
    public static int initialCount = 0;

    /**
     * Synchronized, so two concurrent calls cannot create two trackers for the same type.
     */
    public synchronized r getTracker(TrackerType trackerId)
    {
        if (!this.trackers.containsKey(trackerId))
        {
            r t = null;
            h analytics = h.a((Context) this);
            if (trackerId == TrackerType.APP_TRACKER)
            {
                t = analytics.a("UA-00000000-0");
            }
            else if (trackerId == TrackerType.GLOBAL_TRACKER)
            {
                t = analytics.a(R.xml.global_tracker);
            }
            else
            {
                t = analytics.a(R.xml.ecommerce_tracker);
            }
            // The tracker is stored before it is returned, so later calls reuse it.
            t.c(true);
            this.trackers.put(trackerId, t);
        }
        return (r)this.trackers.get(trackerId);
    }
}
