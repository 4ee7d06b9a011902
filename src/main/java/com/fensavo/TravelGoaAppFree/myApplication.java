/*
 * Holds process-wide state: static lists of TOC activities, flags and strings the screens set, the
 * analytics tracker and the bookmark list. onCreate fetches the tracker and then loads bookmarks
 * from favorites.txt in the app's external files directory. addFavorite appends to both the
 * in-memory list and that file, so the file keeps pages in the order they were added.
 * loadingErrorCode records how the last load went, and the tests show the TOC putting up a dialog
 * when it is 2.
 */
package com.fensavo.TravelGoaAppFree;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.Configuration;
import android.util.Log;

import com.google.android.apps.analytics.GoogleAnalyticsTracker;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;

/**
 * Application-wide state: the open TOC activities, the analytics tracker and the bookmarks,
 * kept one page file a line in favorites.txt.
 */
public class myApplication extends Application {

    /**
     * killApp empties both lists together after finishing the activities in allInstances.
     */
    static ArrayList<Activity> instances = new ArrayList<Activity>();
    static ArrayList<Activity> allInstances = new ArrayList<Activity>();

    private boolean firstLaunch = true;
    private String id;
    private String anchor;
    private String someVariable;
    private boolean isInForeground;
    private int loadingErrorCode = 0;
    private GoogleAnalyticsTracker tracker;
    private ArrayList<String> favorites = new ArrayList<String>();
    private File favoritesFile;

    @Override
    public void onCreate() {
        super.onCreate();
        tracker = GoogleAnalyticsTracker.getInstance();
        loadFavorites();
    }

    /**
     * Masking keeps only the size bits of screenLayout. LARGE and XLARGE both count as large
     * because the size constants rise with size, and an undefined size (0) does not.
     */
    public static boolean isLargeScreen(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public boolean getFirstLaunch() { return firstLaunch; }
    public void setFirstLaunch(boolean firstLaunch) { this.firstLaunch = firstLaunch; }
    public String getIndexAZFile() { return "iiIndexAZ.htm"; }
    public void setId(String id) { this.id = id; }
    public void setAnchor(String anchor) { this.anchor = anchor; }
    public void setSomeVariable(String someVariable) { this.someVariable = someVariable; }
    public void setIsInForeground(boolean isInForeground) { this.isInForeground = isInForeground; }
    public GoogleAnalyticsTracker getTracker() { return tracker; }
    public int getloadingErrorCode() { return loadingErrorCode; }
    /**
     * Returns the live list rather than a copy, so callers that clear or adapt it act on the
     * bookmarks themselves.
     */
    public ArrayList<String> getFavorites() { return favorites; }

    /** Finishes every TOC activity that has been resumed and forgets them. */
    public void killApp() {
        for (Activity a : allInstances) {
            a.finish();
        }
        allInstances.clear();
        instances.clear();
    }

    /** Code 1: no usable storage; code 2: favorites.txt is there but can't be read. */
    public void loadFavorites() {
        // Resetting both makes a reload start empty and drops any error from an earlier load.
        loadingErrorCode = 0;
        favorites.clear();
        // Null when shared storage is unavailable, which leaves bookmarks in memory only.
        File dir = getExternalFilesDir(null);
        if (dir == null) {
            loadingErrorCode = 1;
            return;
        }
        // Set before the existence check so addFavorite can create the file on the first bookmark.
        favoritesFile = new File(dir, "favorites.txt");
        // A missing file is not an error: the list stays empty and the code stays 0.
        if (!favoritesFile.exists()) return;
        try {
            BufferedReader in = new BufferedReader(new FileReader(favoritesFile));
            String line;
            while ((line = in.readLine()) != null) favorites.add(line);
            in.close();
        } catch (IOException e) {
            // A directory named favorites.txt ends up here, as the tests use; any lines read
            // before the failure stay in the list.
            loadingErrorCode = 2;
        }
    }

    /** Returns false when the page is bookmarked already. */
    public boolean addFavorite(String page) {
        // contains compares with equals, so a repeated page name is refused and nothing is
        // written.
        if (favorites.contains(page)) return false;
        favorites.add(page);
        // Null when storage was unavailable at load; the bookmark is then kept only in memory.
        if (favoritesFile != null) {
            try {
                // Append mode writes one line per page, the same format loadFavorites reads back.
                FileWriter out = new FileWriter(favoritesFile, true);
                out.write(page + "\n");
                out.close();
            } catch (IOException e) {
                // The method still returns true, so the list and the file can differ after a
                // failed write.
                Log.e("myApplication", "can't write bookmarks", e);
            }
        }
        return true;
    }
}
