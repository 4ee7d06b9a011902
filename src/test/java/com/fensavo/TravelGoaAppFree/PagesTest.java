/*
 * Robolectric tests that the guide's pages exist as assets and load in the viewer. They cover
 * every chapter entry of the TOC, the anchor extra, the About and how-to menu items, and the A-Z
 * index reached through the search key or the index button, including every link in the index.
 */
package com.fensavo.TravelGoaAppFree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.ViewGroup;
import android.webkit.WebView;
import java.util.Scanner;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PagesTest {

    /**
     * Builds whatever activity the intent names and takes the WebView TravelApp set as its content
     * view. It returns the URL that WebView last loaded.
     */
    static String loaded(Intent intent) throws Exception {
        Activity a = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName())
                .asSubclass(Activity.class), intent).setup().get();
        WebView web = (WebView) ((ViewGroup) a.findViewById(android.R.id.content)).getChildAt(0);
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void everyEntryOpensAnExistingPage() throws Exception {
        Listest toc = Robolectric.setupActivity(Listest.class);
        // Walks every group and child and checks the intent each one starts.
        for (int g = 0; g < toc.getExpandableListAdapter().getGroupCount(); g++) {
            for (int c = 0; c < toc.getExpandableListAdapter().getChildrenCount(g); c++) {
                toc.onChildClick(null, null, g, c, 0);
                Intent i = shadowOf(toc).getNextStartedActivity();
                // Entries carrying "type" open the nearby map rather than a page. Every other
                // entry's url must open as an asset, and open throws if it is missing.
                if (i.hasExtra("type")) assertEquals("nearby", i.getStringExtra("type"));
                else toc.getAssets().open(i.getStringExtra("url")).close();
            }
        }
        // Group 4, child 1 is the Baga page, which shows the asset URL the viewer builds.
        toc.onChildClick(null, null, 4, 1, 0);
        assertEquals("file:///android_asset/towns_Baga.htm", loaded(shadowOf(toc).getNextStartedActivity()));
    }

    @Test
    public void anchorIsAppendedToThePage() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelAppPortrait.class)
                .putExtra("url", "towns_Baga.htm").putExtra("anchor", "Beaches");
        assertEquals("file:///android_asset/towns_Baga.htm#Beaches", loaded(intent));
    }

    @Test
    public void menuOpensAboutAndHowTo() {
        Listest toc = Robolectric.setupActivity(Listest.class);
        shadowOf(toc).clickMenuItem(R.id.about);
        assertEquals("iiAboutApp.htm", shadowOf(toc).getNextStartedActivity().getStringExtra("url"));
        shadowOf(toc).clickMenuItem(R.id.howto);
        assertEquals("iiTravelInstructionsApps.htm", shadowOf(toc).getNextStartedActivity().getStringExtra("url"));
    }

    @Test
    public void searchKeyAndIndexButtonShowTheIndexWhoseLinksExist() throws Exception {
        Listest toc = Robolectric.setupActivity(Listest.class);
        // The search key opens the index with findOnPage set, which makes TravelApp show its find
        // dialog.
        toc.onKeyDown(KeyEvent.KEYCODE_SEARCH, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_SEARCH));
        Intent search = shadowOf(toc).getNextStartedActivity();
        assertTrue(search.getBooleanExtra("findOnPage", false));
        assertEquals("file:///android_asset/iiIndexAZ.htm", loaded(search));
        assertEquals("file:///android_asset/iiIndexAZ.htm", loaded(ListestTest.click(toc, R.id.button2)));

        // The "\\A" delimiter makes the first token the whole asset.
        String index = new Scanner(toc.getAssets().open("iiIndexAZ.htm")).useDelimiter("\\A").next();
        // Each captured href value must open as an asset, or the test fails with an exception.
        Matcher link = Pattern.compile("href=\"([^\"]+)\"").matcher(index);
        int links = 0;
        for (; link.find(); links++) toc.getAssets().open(link.group(1)).close();
        // Adding or removing links in the index means updating this count.
        assertEquals(94, links);
    }
}
