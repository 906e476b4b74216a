package com.google.android.gms.analytics;

import android.content.Context;
import android.content.res.XmlResourceParser;

import org.xmlpull.v1.XmlPullParser;

/**
 * Stand-in for the analytics library's entry point: it makes trackers, from an id or from a
 * tracker settings XML resource (its string ga_trackingId). Nothing is sent anywhere.
 */
public class GoogleAnalytics {
    private static GoogleAnalytics instance;
    private final Context context;

    private GoogleAnalytics(Context context) {
        this.context = context;
    }

    public static synchronized GoogleAnalytics getInstance(Context context) {
        if (instance == null) {
            instance = new GoogleAnalytics(context.getApplicationContext());
        }
        return instance;
    }

    public Tracker newTracker(String trackingId) {
        return new Tracker(trackingId);
    }

    /**
     * Reads only the ga_trackingId string and ignores the file's other tracker settings, which the
     * library applies to the tracker.
     */
    public Tracker newTracker(int xmlResId) {
        String trackingId = null;
        try (XmlResourceParser parser = context.getResources().getXml(xmlResId)) {
            while (parser.next() != XmlPullParser.END_DOCUMENT) {
                if (parser.getEventType() == XmlPullParser.START_TAG
                        && "ga_trackingId".equals(parser.getAttributeValue(null, "name"))) {
                    trackingId = parser.nextText();
                }
            }
        } catch (Exception e) {
            throw new IllegalArgumentException("Bad tracker settings " + xmlResId, e);
        }
        return newTracker(trackingId);
    }
}
