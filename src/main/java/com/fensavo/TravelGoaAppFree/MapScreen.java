/*
 * Reads assets/places.txt into split rows at creation and optionally sorts them by distance from
 * LocationService.lastLocation. It then shows one text line per place, and a tap opens the page in
 * that row's fourth field. The places list backs both the rows and the click handler, so any sort
 * must finish before the rows are built or taps would open the wrong page.
 */
package com.fensavo.TravelGoaAppFree;

import android.app.ListActivity;
import android.content.Intent;
import android.location.Location;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.Toast;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Goa's places from assets/places.txt (name;latitude;longitude;page): "type" "map" lists them in
 * the file's order, "nearby" nearest first from LocationService's latest fix.
 */
public class MapScreen extends ListActivity {

    /**
     * One entry per line of places.txt, split on ';'. Fields 1 and 2 are parsed as doubles and
     * field 3 is the page.
     */
    private ArrayList<String[]> places = new ArrayList<String[]>();
    /**
     * Set only for "nearby" with a fix; null makes the rows show coordinates instead of distances.
     */
    private Location fix;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        try {
            BufferedReader in = new BufferedReader(new InputStreamReader(getAssets().open("places.txt")));
            String line;
            while ((line = in.readLine()) != null) places.add(line.split(";"));
            in.close();
        } catch (IOException e) {
            // On a read failure the places read before it are still listed.
            Log.e("MapScreen", "can't read places.txt", e);
        }

        if ("nearby".equals(getIntent().getStringExtra("type"))) {
            // The fix is taken once here and not refreshed while the screen is open.
            fix = LocationService.lastLocation;
            if (fix == null) Toast.makeText(this, R.string.map_no_fix, Toast.LENGTH_LONG).show();
            else Collections.sort(places, new Comparator<String[]>() {
                public int compare(String[] a, String[] b) {
                    return Float.compare(distance(a), distance(b));
                }
            });
        }

        ArrayList<String> rows = new ArrayList<String>();
        for (String[] p : places) {
            // "Panaji;15.4909;73.8278;…" shows as "Panaji (15.4909, 73.8278)". With a fix, 823 m
            // becomes 0.823 km, and %.1f prints "0.8 km".
            if (fix == null) rows.add(p[0] + " (" + p[1] + ", " + p[2] + ")");
            else rows.add(p[0] + ", " + String.format("%.1f km", distance(p) / 1000));
        }
        setListAdapter(new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, rows));
    }

    /** Metres from the fix to the place. */
    private float distance(String[] place) {
        float[] result = new float[1];
        // Only called once fix is non-null; distanceBetween writes the metres into result[0].
        Location.distanceBetween(fix.getLatitude(), fix.getLongitude(),
                Double.parseDouble(place[1]), Double.parseDouble(place[2]), result);
        return result[0];
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        Intent intent;
        if (myApplication.isLargeScreen(getApplicationContext())) intent = new Intent(this, TravelApp.class);
        else intent = new Intent(this, TravelAppPortrait.class);
        intent.putExtra("url", places.get(position)[3]);
        startActivity(intent);
    }
}
