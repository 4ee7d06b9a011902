/*
 * Robolectric tests for MapScreen reached from the TOC. The map button lists all 15 places in file
 * order, and the nearby button sorts them by distance from a simulated GPS fix. Without a fix,
 * nearby keeps file order and shows a toast.
 */
package com.fensavo.TravelGoaAppFree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.location.Location;
import android.location.LocationManager;
import android.widget.ListAdapter;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MapTest {

    /**
     * Always builds the portrait map from the intent the button started, ignoring which class that
     * intent names.
     */
    static MapScreen open(int button) {
        Listest toc = Robolectric.setupActivity(Listest.class);
        return Robolectric.buildActivity(MapScreenPortrait.class, ListestTest.click(toc, button)).setup().get();
    }

    @Test
    public void mapListsThePlacesInOrderAndOpensOne() {
        MapScreen map = open(R.id.button3);
        ListAdapter rows = map.getListAdapter();
        // One row per line of places.txt, so adding a place changes this count and the index of
        // the last row.
        assertEquals(15, rows.getCount());
        assertEquals("Panaji (15.4909, 73.8278)", rows.getItem(0));
        assertEquals("Cuncolim (15.1773, 73.9939)", rows.getItem(14));
        // Row 12's fourth field is the Margao page.
        shadowOf(map.getListView()).performItemClick(12);
        assertEquals("towns_Margao.htm", shadowOf(map).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void nearbyListsNearestFirstFromTheFix() {
        // Creating the service registers its listener, so the simulated location reaches
        // LocationService.lastLocation.
        Robolectric.buildService(LocationService.class).create();
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(15.2800);
        fix.setLongitude(73.9800);
        LocationManager lm = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(lm).simulateLocation(fix);

        MapScreen map = open(R.id.button4);
        // From 15.28, 73.98, Margao is the nearest place, at a distance that rounds to 0.8 km.
        assertEquals("Margao, 0.8 km", map.getListAdapter().getItem(0));
        assertTrue(((String) map.getListAdapter().getItem(1)).startsWith("Navelim, "));
        shadowOf(map.getListView()).performItemClick(0);
        assertEquals("towns_Margao.htm", shadowOf(map).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void nearbyWithoutAFixSaysSoAndKeepsTheOrder() {
        // lastLocation is static and could still hold a fix set earlier in the run, so it is
        // cleared first.
        LocationService.lastLocation = null;
        MapScreen map = open(R.id.button4);
        assertEquals("No GPS fix yet", ShadowToast.getTextOfLatestToast());
        assertEquals("Panaji (15.4909, 73.8278)", map.getListAdapter().getItem(0));
    }
}
