/*
 * Robolectric tests for the TOC activity Listest and its portrait subclass. They cover the title
 * and expandable chapter list, the first-start hint toast, and which screen each bottom button
 * opens depending on screen size. They also cover the back key, the exit menu item, the "/TOC"
 * page view, the killservice extra and the orientation requested after a configuration change.
 */
package com.fensavo.TravelGoaAppFree;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.view.KeyEvent;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ListestTest {

    /**
     * Clicks the view and returns the intent it started, or null if it started none; MapTest,
     * FavoritesTest and PagesTest reuse it.
     */
    static Intent click(Listest toc, int button) {
        toc.findViewById(button).performClick();
        return shadowOf(toc).getNextStartedActivity();
    }

    @Test
    public void startsWithTitleChaptersAndIcons() throws Exception {
        // Both classes must show the same title, chapter count and chapter contents.
        for (Class<? extends Listest> c : new Class[] {Listest.class, ListestPortrait.class}) {
            Listest toc = Robolectric.setupActivity(c);
            assertEquals("Goa Travel Guide", ((TextView) toc.findViewById(R.id.topbarTitle)).getText().toString());
            ExpandableListView list = toc.getExpandableListView();
            assertEquals(11, list.getExpandableListAdapter().getGroupCount());
            // Expanding, measuring and laying out at 480×4000 creates the row views. getChildAt(4)
            // is then the group header and getChildAt(5) its first child.
            list.expandGroup(4);
            list.measure(0, 0);
            list.layout(0, 0, 480, 4000);
            assertEquals("North Goa", ((TextView) list.getChildAt(4).findViewById(R.id.groupname)).getText().toString());
            assertNotNull(((ImageView) list.getChildAt(4).findViewById(R.id.image)).getDrawable());
            assertEquals("North", ((TextView) list.getChildAt(5)).getText().toString());
        }
        // ListestPortrait is fixed to portrait by its declared activity info, not by code.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT,
                RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(
                        new ComponentName(RuntimeEnvironment.getApplication(), ListestPortrait.class), 0).screenOrientation);
    }

    @Test
    public void hintToastOnFirstStartOnly() {
        Robolectric.setupActivity(Listest.class);
        assertEquals("Tap a chapter to see its pages, or use the buttons below.", ShadowToast.getTextOfLatestToast());
        // Both activities share one application object within the test, so the second start must
        // raise no toast at all.
        ShadowToast.reset();
        Robolectric.setupActivity(Listest.class);
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void buttonsOpenPortraitScreensUnlessLarge() {
        // Buttons 3 and 4 both open MapScreen; MapTest shows button4 sending type "nearby".
        int[] buttons = {R.id.button2, R.id.button3, R.id.button4, R.id.button5};
        String[] screens = {".IndexScreen", ".MapScreen", ".MapScreen", ".Favorites"};
        Listest toc = Robolectric.setupActivity(Listest.class);
        // Button1 starts no activity, so click returns null.
        assertNull(click(toc, R.id.button1));
        for (int b = 0; b < 4; b++) assertEquals(screens[b] + "Portrait", click(toc, buttons[b]).getComponent().getShortClassName());
        // The "+large" qualifier makes isLargeScreen true, so the same buttons now pick the
        // unsuffixed classes.
        RuntimeEnvironment.setQualifiers("+large");
        for (int b = 0; b < 4; b++) assertEquals(screens[b], click(toc, buttons[b]).getComponent().getShortClassName());
    }

    @Test
    public void backGoesHomeExitFinishesAndResumeIsTracked() {
        Listest toc = Robolectric.setupActivity(Listest.class);
        // The tracker logs each page view under its own tag, so the log shows that the TOC
        // reported "/TOC".
        assertTrue(ShadowLog.getLogsForTag("GoogleAnalyticsTracker").stream().anyMatch(l -> l.msg.equals("/TOC")));
        // Back starts the home screen instead of leaving the activity stack.
        toc.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(shadowOf(toc).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        toc = Robolectric.setupActivity(Listest.class);
        shadowOf(toc).clickMenuItem(R.id.exit);
        assertTrue(toc.isFinishing());
    }

    @Test
    public void killserviceExtraStopsDownloadService() {
        // The "killservice" extra makes the TOC stop DownloadService as it starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Listest.class).putExtra("killservice", true);
        Listest toc = Robolectric.buildActivity(Listest.class, intent).setup().get();
        assertEquals(DownloadService.class.getName(),
                shadowOf(toc.getApplication()).getNextStoppedService().getComponent().getClassName());
    }

    @Test
    public void configurationChangeAsksForPortrait() {
        // A switch to landscape must lead the TOC to request portrait again.
        ActivityController<Listest> controller = Robolectric.buildActivity(Listest.class).setup();
        Configuration config = new Configuration(controller.get().getResources().getConfiguration());
        config.orientation = Configuration.ORIENTATION_LANDSCAPE;
        controller.configurationChange(config);
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, controller.get().getRequestedOrientation());
    }
}
