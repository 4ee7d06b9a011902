package com.fensavo.TravelGoaAppFree;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Holds what the TOC asks of the download service; nothing in the app downloads yet.
 */
public class DownloadService extends Service {

    /**
     * Unused by the code shown here; nothing in this class reads or sets it.
     */
    static boolean killService = false;
    private static final int NOTIFICATION_ID = 1;
    /**
     * Static so killNotif can reach it without an instance; it stays null until onCreate has run
     * once.
     */
    private static NotificationManager notificationManager;

    @Override
    public void onCreate() {
        super.onCreate();
        notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
    }

    /** Cancels the service's notification, where the service has run. */
    static void killNotif() {
        if (notificationManager != null) notificationManager.cancel(NOTIFICATION_ID);
    }

    @Override
    public IBinder onBind(Intent intent) {
        // A null binder means binding to this service yields no interface.
        return null;
    }
}
