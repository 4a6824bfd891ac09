/*
 * Robolectric tests for the add-group form. Fields are filled, a category is chosen by spinner
 * position and Save is clicked, then the toast text is checked. The stored result is read back
 * through LinkDetail's screen with LinkDetailTest's helpers. The helper's return value and the
 * form's close and back controls are checked too.
 */
package com.galvirel.whatsappgroups;

import android.os.Looper;
import android.support.v7.widget.Toolbar;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.galvirel.whatsappgroups.m_FireBase.FirebaseHelper;
import com.google.firebase.database.FirebaseDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static com.galvirel.whatsappgroups.LinkDetailTest.cards;
import static com.galvirel.whatsappgroups.LinkDetailTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class NewGroupTest {

    NewGroup newGroup;
    EditText name, link;
    Spinner category;

    @Before
    public void start() {
        newGroup = Robolectric.buildActivity(NewGroup.class).setup().get();
        name = newGroup.findViewById(R.id.nameEditText);
        link = newGroup.findViewById(R.id.editText11);
        category = newGroup.findViewById(R.id.choose_catagory_spinner);
    }

    private void choose(int position) {
        category.setSelection(position);
        // Idling lets the spinner's selection callback run before the label or a save reads the
        // choice.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private String submit(String groupName, String groupLink, int position) {
        name.setText(groupName);
        link.setText(groupLink);
        choose(position);
        newGroup.findViewById(R.id.saveBtn).performClick();
        // Each submit's outcome is read from the most recent toast only.
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void formOffersFifteenCategoriesAndLabelsTheChoice() {
        // Fifteen entries against AllGroups' fourteen rows. The form starts on Latest, the entry
        // AllGroups lacks.
        assertEquals(15, category.getAdapter().getCount());
        TextView label = newGroup.findViewById(R.id.list_name);
        assertEquals("Latest", label.getText().toString());
        choose(14);
        assertEquals("Others", label.getText().toString());
    }

    @Test
    public void saveStoresTheGroupUnderItsCategoryAndClearsTheForm() {
        // Position 7 is Games, as the read-back below shows, and a successful save empties both
        // fields.
        assertEquals("Added Successfully", submit("Board gamers", "https://chat.whatsapp.com/board", 7));
        assertEquals("", name.getText().toString());
        assertEquals("", link.getText().toString());
        assertEquals("Board gamers / Games\n", cards(open("Games", "Games")));
        // Funny, another category, stays empty, so the group went to one path only.
        assertEquals("", cards(open("Funny", "Funny")));
    }

    @Test
    public void emptyNameOrWrongLinkIsRefusedAndKept() {
        // Position 5 is Food & Drinks. Both refusals leave the fields as typed and store nothing.
        assertEquals("Empty Group Name", submit("", "https://chat.whatsapp.com/cook", 5));
        // The link prefix check is case-sensitive, so an upper-case scheme is refused.
        assertEquals("Invalid Group Link", submit("Cooks", "HTTPS://chat.whatsapp.com/cook", 5));
        assertEquals("Cooks", name.getText().toString());
        assertEquals("HTTPS://chat.whatsapp.com/cook", link.getText().toString());
        assertEquals("", cards(open("Food & Drinks", "Food & Drinks")));
    }

    @Test
    public void linkShorterThanThePrefixIsInvalidAndTheNameIsCheckedFirst() {
        // A link equal to the prefix with nothing after it is refused.
        assertEquals("Invalid Group Link", submit("Cooks", "https://chat.whatsapp.com", 5));
        // With both fields wrong the name message wins, so the name is checked first.
        assertEquals("Empty Group Name", submit("", "https://chat.whatsapp.com", 5));
    }

    @Test
    public void helperAnswersWhetherTheGroupWasStored() {
        FirebaseHelper helper = new FirebaseHelper(FirebaseDatabase.getInstance().getReference());
        ModelClass group = new ModelClass();
        group.setTitle("Walkers");
        group.setUrl("https://chat.whatsapp.com/walk");
        assertFalse(helper.save(null, "Health"));
        // The '.' makes child throw, which save turns into false, so nothing is stored.
        assertFalse(helper.save(group, "Health.Tips"));
        assertEquals("", cards(open("Health", "Health")));
        assertTrue(helper.save(group, "Health"));
        assertEquals("Walkers / Health\n", cards(open("Health", "Health")));
    }

    @Test
    public void closeStartsDashboardAndTheArrowFinishes() {
        newGroup.findViewById(R.id.closeBtn).performClick();
        assertEquals(Dashboard.class.getName(),
                shadowOf(newGroup).getNextStartedActivity().getComponent().getClassName());
        assertFalse(newGroup.isFinishing());
        // Close started Dashboard without finishing the form. The toolbar's back arrow is what
        // finishes it.
        DashboardTest.navigationButton((Toolbar) newGroup.findViewById(R.id.toolbarnew)).performClick();
        assertTrue(newGroup.isFinishing());
    }
}
