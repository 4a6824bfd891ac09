/*
 * Robolectric tests for the home screen. Each builds a fresh Dashboard, clicks a button or drawer
 * item, and checks the intent it starts or the drawer's state. Drawer motion needs settle() after
 * each open or close. navigationButton also serves NewGroupTest.
 */
package com.galvirel.whatsappgroups;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.Uri;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.google.android.gms.ads.AdView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DashboardTest {

    /**
     * The web store listing that both the share text and the rate fallback must use.
     */
    static final String STORE = "http://play.google.com/store/apps/details?id=com.galvirel.whatsappgroups";

    Dashboard dashboard;
    DrawerLayout drawer;

    @Before
    public void start() {
        dashboard = Robolectric.buildActivity(Dashboard.class).setup().get();
        drawer = dashboard.findViewById(R.id.drawer_layout);
    }

    /** The toolbar's navigation icon: the drawer toggle here, the back arrow on NewGroup. */
    static View navigationButton(Toolbar toolbar) {
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            // Title and subtitle are TextViews and menu items sit inside an ActionMenuView, so the
            // first ImageButton child is the navigation icon.
            if (toolbar.getChildAt(i) instanceof ImageButton) {
                return toolbar.getChildAt(i);
            }
        }
        // Reached when the toolbar has no navigation icon set.
        throw new AssertionError("no navigation button");
    }

    /** Lets the drawer's slide run to its end: it moves only while the window is drawn. */
    void settle() {
        // A 1x1 canvas is enough. The drawing only drives DrawerLayout's computeScroll, which
        // steps the slide, and no picture is kept.
        Canvas canvas = new Canvas(Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888));
        // 60 frames of 16 ms give about 0.96 s of looper time for the slide to finish.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            dashboard.getWindow().getDecorView().draw(canvas);
        }
    }

    private Intent started() {
        return shadowOf(dashboard).getNextStartedActivity();
    }

    private void chooseInDrawer(int item) {
        // Opening without animation puts the drawer fully open at once, so no settle is needed
        // before the item is chosen.
        drawer.openDrawer(Gravity.START, false);
        NavigationView navigation = dashboard.findViewById(R.id.navigation_menu);
        // Flag 0 runs the item as a tap would, reaching the NavigationView's selection listener.
        // The assertion below requires that listener to have closed the drawer by the time settle
        // ends.
        navigation.getMenu().performIdentifierAction(item, 0);
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void opensWithToolbarBannerButtonsAndClosedDrawer() {
        Toolbar toolbar = dashboard.findViewById(R.id.toolbar);
        assertEquals("Chat Group Links", toolbar.getTitle().toString());
        assertTrue(dashboard.findViewById(R.id.adView) instanceof AdView);
        assertEquals("Latest Groups", ((Button) dashboard.findViewById(R.id.latest_groups)).getText().toString());
        assertEquals("Categories", ((Button) dashboard.findViewById(R.id.all_groups)).getText().toString());
        assertEquals("Add Group", ((Button) dashboard.findViewById(R.id.add_groups)).getText().toString());
        assertFalse(drawer.isDrawerOpen(Gravity.START));
    }

    @Test
    public void latestOpensLinkDetailOnLatest() {
        dashboard.findViewById(R.id.latest_groups).performClick();
        Intent intent = started();
        assertEquals(LinkDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals("Latest", intent.getStringExtra("group"));
        assertEquals("Latest", intent.getStringExtra("myname"));
    }

    @Test
    public void categoriesOpensAllGroups() {
        dashboard.findViewById(R.id.all_groups).performClick();
        assertEquals(AllGroups.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void addGroupOpensNewGroup() {
        dashboard.findViewById(R.id.add_groups).performClick();
        assertEquals(NewGroup.class.getName(), started().getComponent().getClassName());
    }

    @Test
    public void drawerIconTogglesAndBackClosesTheDrawerFirst() {
        View icon = navigationButton((Toolbar) dashboard.findViewById(R.id.toolbar));
        // Every click is followed by settle, because isDrawerOpen turns true only once the slide
        // has ended.
        icon.performClick();
        settle();
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        icon.performClick();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));

        icon.performClick();
        settle();
        // With the drawer open, the first back press must only close it and leave the activity
        // running. The second press, on a closed drawer, finishes it.
        dashboard.onBackPressed();
        settle();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertFalse(dashboard.isFinishing());
        dashboard.onBackPressed();
        assertTrue(dashboard.isFinishing());
    }

    @Test
    public void rateOpensTheStoreApp() {
        chooseInDrawer(R.id.nav_rate);
        // Without the activity check, the market intent is recorded as started even though nothing
        // here could handle it.
        assertEquals(Uri.parse("market://details?id=com.galvirel.whatsappgroups"), started().getData());
    }

    @Test
    public void rateFallsBackToTheWebListingWithoutAStoreApp() {
        // From here on, startActivity throws ActivityNotFoundException for an intent no activity
        // resolves, so the market intent fails.
        shadowOf(dashboard.getApplication()).checkActivities(true);
        Intent browse = new Intent(Intent.ACTION_VIEW, Uri.parse(STORE));
        ResolveInfo browser = new ResolveInfo();
        browser.activityInfo = new ActivityInfo();
        browser.activityInfo.packageName = "browser";
        browser.activityInfo.name = "Browser";
        // Only the http listing resolves, to this made-up browser, so the fallback intent is the
        // one recorded.
        shadowOf(dashboard.getPackageManager()).addResolveInfoForIntent(browse, browser);

        chooseInDrawer(R.id.nav_rate);
        assertEquals(Uri.parse(STORE), started().getData());
    }

    @Test
    public void shareOffersTheAppNameAndStoreLink() {
        chooseInDrawer(R.id.nav_share);
        // The share intent comes wrapped in a chooser, so its title and the inner send intent are
        // read from the chooser's extras.
        Intent chooser = started();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals("Share to Friends!", chooser.getStringExtra(Intent.EXTRA_TITLE));
        Intent share = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("text/plain", share.getType());
        // The text is the app name, a blank line, then the web listing.
        assertEquals("Chat Group Links\n\n" + STORE, share.getStringExtra(Intent.EXTRA_TEXT));
    }
}
