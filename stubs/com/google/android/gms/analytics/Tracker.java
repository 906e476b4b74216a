package com.google.android.gms.analytics;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for the analytics library's tracker. It keeps the hits it is given, each with the
 * screen name set at the time, and sends nothing.
 */
public class Tracker {
    public final String trackingId;
    public boolean advertisingIdCollection;
    public String screenName;
    public final List<Map<String, String>> hits = new ArrayList<>();

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void enableAdvertisingIdCollection(boolean enable) {
        advertisingIdCollection = enable;
    }

    public void setScreenName(String screen) {
        screenName = screen;
    }

    /**
     * Keeps a copy in hits and dispatches nothing; the library queues hits for sending.
     */
    public void send(Map<String, String> hit) {
        Map<String, String> sent = new HashMap<>(hit);
        sent.put("&cd", screenName);
        hits.add(sent);
    }
}
