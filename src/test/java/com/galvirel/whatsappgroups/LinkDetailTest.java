/*
 * Robolectric tests for the group list screen. Groups are written through FirebaseHelper into the
 * process-wide in-memory database, and LinkDetail is opened with path and title extras. The cards
 * on screen are read back in screen order. Each test writes only its own category paths, so the
 * checks hold even if the tree keeps earlier tests' writes.
 */
package com.galvirel.whatsappgroups;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.galvirel.whatsappgroups.m_FireBase.FirebaseHelper;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LinkDetailTest {

    static void save(String category, String title, String url) {
        ModelClass group = new ModelClass();
        group.setTitle(title);
        group.setUrl(url);
        assertTrue(new FirebaseHelper(FirebaseDatabase.getInstance().getReference()).save(group, category));
    }

    static LinkDetail open(String path, String title) {
        // The activity reads the path from group and the title from myname, the same extras
        // AllGroups and Dashboard send.
        Intent intent = new Intent().putExtra("group", path).putExtra("myname", title);
        return Robolectric.buildActivity(LinkDetail.class, intent).setup().get();
    }

    /** The cards from the top of the screen down, each read as "title / category title". */
    static String cards(LinkDetail detail) {
        // Database events and layout arrive as posted main-looper tasks, so idling first makes the
        // cards reflect every save made so far.
        shadowOf(Looper.getMainLooper()).idle();
        RecyclerView list = detail.findViewById(R.id.recyclerGroups);
        List<View> shown = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++) {
            shown.add(list.getChildAt(i));
        }
        // Child order need not match screen order once the RecyclerView reuses views, so cards are
        // sorted by their top edge.
        shown.sort(Comparator.comparingInt(View::getTop));
        StringBuilder cards = new StringBuilder();
        for (View card : shown) {
            cards.append(((TextView) card.findViewById(R.id.textViewTitle)).getText()).append(" / ")
                    .append(((TextView) card.findViewById(R.id.group_name)).getText()).append("\n");
        }
        return cards.toString();
    }

    @Test
    public void listsTheGroupsOfItsPathNewestFirst() {
        save("Sports", "Runners", "https://chat.whatsapp.com/run");
        save("Sports", "Cyclists", "https://chat.whatsapp.com/cycle");
        save("Spiritual", "Elsewhere", "https://chat.whatsapp.com/else");
        LinkDetail detail = open("Sports", "Sports");
        // Cyclists, pushed after Runners, comes first, and the Spiritual group stays out. Only the
        // opened path is listed, newest first.
        assertEquals("Cyclists / Sports\nRunners / Sports\n", cards(detail));

        save("Sports", "Swimmers", "https://chat.whatsapp.com/swim");
        // A save made after opening reaches the live listener and lands on top.
        assertEquals("Swimmers / Sports\nCyclists / Sports\nRunners / Sports\n", cards(detail));
        // Opening LinkDetail shows the interstitial exactly once.
        assertEquals(1, AllGroupsTest.shown());
    }

    @Test
    public void stoppedListStopsListening() {
        save("Social", "Chess", "https://chat.whatsapp.com/chess");
        Intent intent = new Intent().putExtra("group", "Social").putExtra("myname", "Social");
        ActivityController<LinkDetail> controller = Robolectric.buildActivity(LinkDetail.class, intent).setup();
        RecyclerView list = controller.get().findViewById(R.id.recyclerGroups);
        RecyclerView.Adapter<?> first = list.getAdapter();
        // The stop must remove the listener, and the later start must add a new one.
        controller.stop().restart().start();
        save("Social", "Go", "https://chat.whatsapp.com/go");
        assertEquals("Go / Social\nChess / Social\n", cards(controller.get()));
        // The adapter from before the stop still counts one group, so it heard nothing after the
        // stop, while the list now shown has both.
        assertEquals(1, first.getItemCount());
    }

    @Test
    public void cardOpensTheGroupLink() {
        save("Technology & Science", "Coders", "https://chat.whatsapp.com/code");
        LinkDetail detail = open("Technology & Science", "Technology & Science");
        cards(detail);
        RecyclerView list = detail.findViewById(R.id.recyclerGroups);
        // cards() has already idled and laid out the list, so child 0 exists to click.
        list.getChildAt(0).findViewById(R.id.card_view).performClick();
        Intent intent = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse("https://chat.whatsapp.com/code"), intent.getData());
    }
}
