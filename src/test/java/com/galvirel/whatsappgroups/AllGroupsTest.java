/*
 * Robolectric tests for the category list. Rows are read straight from the list's adapter, and
 * clicks are checked by the intent they start. Interstitial shows are counted from the log that
 * the InterstitialAd class here writes under tag Ads.
 */
package com.galvirel.whatsappgroups;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class AllGroupsTest {

    AllGroups allGroups;
    ListView list;

    @Before
    public void start() {
        allGroups = Robolectric.buildActivity(AllGroups.class).setup().get();
        list = allGroups.findViewById(R.id.list);
    }

    private View row(int position) {
        // A null convertView makes the adapter inflate a fresh row, so rows can be read without
        // the ListView laying out.
        return list.getAdapter().getView(position, null, list);
    }

    private void assertRow(int position, String label, int icon) {
        View row = row(position);
        assertEquals(label, ((TextView) row.findViewById(R.id.textView1)).getText().toString());
        ImageView image = row.findViewById(R.id.imageView1);
        // getCreatedFromResId names the resource the drawable came from, so the icon is compared
        // by resource id, not by pixels.
        assertEquals(icon, shadowOf(image.getDrawable()).getCreatedFromResId());
    }

    private void assertOpens(int position, String group, String title) {
        // The position doubles as the row id. The activity that the item listener starts is read
        // back from the shadow's queue of started intents.
        list.performItemClick(row(position), position, position);
        Intent intent = shadowOf(allGroups).getNextStartedActivity();
        assertEquals(LinkDetail.class.getName(), intent.getComponent().getClassName());
        assertEquals(group, intent.getStringExtra("group"));
        assertEquals(title, intent.getStringExtra("myname"));
    }

    @Test
    public void showsFourteenCategoriesWithLabelsAndIcons() {
        assertEquals(14, list.getAdapter().getCount());
        assertRow(0, "Business & Earning", R.raw.ic_business);
        assertRow(13, "Others", R.raw.ic_others);
    }

    @Test
    public void rowOpensLinkDetailWithItsPathAndTitle() {
        assertOpens(0, "Business & Earning", "Business & Earning");
        // Path and title extras can differ: row 1 sends path "Buy and Sell" but title "Buy &
        // Sell".
        assertOpens(1, "Buy and Sell", "Buy & Sell");
        assertOpens(13, "Others", "Others");
    }

    @Test
    public void interstitialIsShownOnceLoaded() {
        assertEquals(1, shown());
    }

    /** How often the ads stand-in logged showing an interstitial. */
    static int shown() {
        int shown = 0;
        // Robolectric clears ShadowLog between tests, so only this test's shows are counted.
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Ads")) {
            if (item.msg.startsWith("Interstitial shown")) {
                shown++;
            }
        }
        return shown;
    }
}
