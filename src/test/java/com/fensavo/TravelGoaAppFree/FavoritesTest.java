/*
 * Robolectric tests for bookmarks: adding pages through the viewer's menu, listing and opening
 * them from the TOC's bookmark button, and reading them back from favorites.txt. A second test
 * covers the dialog the TOC shows when that file can't be read.
 */
package com.fensavo.TravelGoaAppFree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import java.io.File;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    /**
     * Opens the portrait viewer on the page and clicks menu item 0, its only item, which calls
     * addFavorite with the page shown.
     */
    static void bookmark(String page) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TravelAppPortrait.class).putExtra("url", page);
        TravelApp viewer = Robolectric.buildActivity(TravelAppPortrait.class, intent).setup().get();
        shadowOf(viewer).clickMenuItem(0);
    }

    @Test
    public void bookmarkedPagesAreListedOpenedAndReadBack() {
        bookmark("towns_Baga.htm");
        bookmark("beaches.htm");
        // The repeat of the first page is refused, so the latest toast is the "already" message
        // and the list keeps two entries.
        bookmark("towns_Baga.htm");
        assertEquals("Already in bookmarks", ShadowToast.getTextOfLatestToast());

        Listest toc = Robolectric.setupActivity(Listest.class);
        // On the default screen size, button5 starts FavoritesPortrait.
        Favorites list = Robolectric.buildActivity(FavoritesPortrait.class, ListestTest.click(toc, R.id.button5)).setup().get();
        assertEquals(2, list.getListAdapter().getCount());
        assertEquals("towns_Baga.htm", list.getListAdapter().getItem(0));
        // Row 1 is the second page added, because the list keeps insertion order.
        shadowOf(list.getListView()).performItemClick(1);
        assertEquals("beaches.htm", shadowOf(list).getNextStartedActivity().getStringExtra("url"));

        myApplication app = (myApplication) RuntimeEnvironment.getApplication();
        // Clearing memory first means the assertion can pass only from what was written to the
        // file.
        app.getFavorites().clear();
        app.loadFavorites();
        assertEquals("[towns_Baga.htm, beaches.htm]", app.getFavorites().toString());
    }

    @Test
    public void unreadableBookmarksShowTheDialog() {
        myApplication app = (myApplication) RuntimeEnvironment.getApplication();
        // A directory with the file's name passes exists() but fails to open, which gives code 2.
        new File(app.getExternalFilesDir(null), "favorites.txt").mkdir();
        app.loadFavorites();
        assertEquals(2, app.getloadingErrorCode());

        // The TOC checks the code on startup, and the latest dialog is the one it raised.
        Robolectric.setupActivity(Listest.class);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        assertEquals("The bookmarks could not be read.", shadowOf(dialog).getMessage().toString());
        assertEquals("OK", dialog.getButton(AlertDialog.BUTTON_POSITIVE).getText().toString());
    }
}
