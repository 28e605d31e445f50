/*
 * Stand-in for Google Analytics' Tracker, which no registry serves here: each hit is logged under
 * the tag "Tracker" instead of being sent.
 */
package com.google.android.gms.analytics;

import android.util.Log;

import java.util.Map;

public class Tracker {

    private final String trackingId;

    Tracker(String trackingId) {
        this.trackingId = trackingId;
    }

    public void send(Map<String, String> params) {
        Log.i("Tracker", trackingId + " " + params);
    }
}
