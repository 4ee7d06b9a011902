// Stand-in for Google's old analytics library, which no registry serves: it only logs each page view.
package com.google.android.apps.analytics;

import android.util.Log;

public class GoogleAnalyticsTracker {

    private static final GoogleAnalyticsTracker instance = new GoogleAnalyticsTracker();

    public static GoogleAnalyticsTracker getInstance() {
        return instance;
    }

    public void trackPageView(String page) {
        // Only logs here; the real tracker queues page views for Analytics.
        Log.i("GoogleAnalyticsTracker", page);
    }
}
