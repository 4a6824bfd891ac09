/*
 * A form for submitting a group: a name, an invite link, and a category chosen from a spinner. On
 * save, the link must start with the fixed prefix in check and the name must be non-empty. Only
 * then are the name and link passed as a ModelClass to FirebaseHelper.save together with the
 * selected category string. The category strings match the "group" extras that Dashboard and
 * AllGroups send to LinkDetail as database paths. A successful save clears the inputs and shows a
 * toast, and each rejection shows its own toast.
 */
package com.galvirel.whatsappgroups;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.galvirel.whatsappgroups.m_FireBase.FirebaseHelper;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class NewGroup extends AppCompatActivity {

    SharedPreferences sharedPref;

    EditText nameEdit, urlEdit;
    Spinner chooseCatagorySpinner;
    TextView listName;


    DatabaseReference db;
    FirebaseHelper helper;

    String url;
    /**
     * The required start of every submitted link, compared character by character in the save
     * handler.
     */
    String check = "https://chat.whatsapp.com/";
    /**
     * Result of the prefix check: 0 when the link starts with check, -1 otherwise.
     */
    int flag = 0;

    /**
     * Spinner entries in position order. The selected entry's text is passed to helper.save, so
     * these strings must match the "group" keys used by Dashboard ("Latest") and AllGroups.
     */
    String [] categories = {
            "Latest",
            "Business & Earning",
            "Buy and Sell",
            "Community",
            "School & Education",
            "Food & Drinks",
            "Funny",
            "Games",
            "Health",
            "News & Politics",
            "Social",
            "Spiritual",
            "Sports",
            "Technology & Science",
            "Others",
    };

    private AdView mAdView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_group);

        Toolbar toolbar = findViewById(R.id.toolbarnew);
        toolbar.setTitle("Add New Group");
        setSupportActionBar(toolbar);

        // add back arrow to toolbar
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });


        sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        mAdView = findViewById(R.id.adViewNew);
        AdRequest adRequest = new AdRequest.Builder().build();
        mAdView.loadAd(adRequest);


        // The helper is given the database root. The category string is supplied separately at
        // save time.
        db = FirebaseDatabase.getInstance().getReference();
        helper = new FirebaseHelper(db);

        nameEdit = findViewById(R.id.nameEditText);
        urlEdit = findViewById(R.id.editText11);

        Button save = findViewById(R.id.saveBtn);
        Button close = findViewById(R.id.closeBtn);


        chooseCatagorySpinner = findViewById(R.id.choose_catagory_spinner);

        listName = findViewById(R.id.list_name);

        ArrayAdapter<String> adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, categories);

        chooseCatagorySpinner.setAdapter(adapter);


        chooseCatagorySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {

                // Copies the chosen category into listName. Positions 0 to 14 match the categories
                // array entry for entry.
                switch (i) {
                    case 0: listName.setText("Latest"); break;
                    case 1: listName.setText("Business & Earning"); break;
                    case 2: listName.setText("Buy and Sell"); break;
                    case 3: listName.setText("Community"); break;
                    case 4: listName.setText("School & Education"); break;
                    case 5: listName.setText("Food & Drinks"); break;
                    case 6: listName.setText("Funny"); break;
                    case 7: listName.setText("Games"); break;
                    case 8: listName.setText("Health"); break;
                    case 9: listName.setText("News & Politics"); break;
                    case 10: listName.setText("Social"); break;
                    case 11: listName.setText("Spiritual"); break;
                    case 12: listName.setText("Sports"); break;
                    case 13: listName.setText("Technology & Science"); break;
                    case 14: listName.setText("Others"); break;
                    case 15: listName.setText("18+"); break;
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // When nothing is selected, the label falls back to the first category.
                listName.setText("Latest");
            }
        });






        save.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                String n = nameEdit.getText().toString();
                // The category is the spinner entry's display text itself, for example "Latest" at
                // position 0, not its position.
                String t = chooseCatagorySpinner.getSelectedItem().toString();
                url = urlEdit.getText().toString();

                // The model is filled before validation, but it is saved only if both checks below
                // pass.
                ModelClass m = new ModelClass();
                m.setTitle(n);
                m.setUrl(url);

                // check for url validation
                flag = 0;
                for (int i = 0; i < check.length(); i++) {
                    if (i >= url.length() || url.charAt(i) != check.charAt(i)) {
                        flag = -1;
                        break;
                    }
                }

                // The name is checked first, so an empty name reports "Empty Group Name" even when
                // the link is also invalid.
                if (n.length() > 0) {
                    if (flag == 0) {
                        // If save returns false, nothing is shown and both fields keep their text.
                        if (helper.save(m, t)) {
                            //If the data is saved inside the database
                            //we are going to reset the EditText
                            nameEdit.setText("");
                            urlEdit.setText("");
                            Toast.makeText(NewGroup.this, "Added Successfully", Toast.LENGTH_SHORT).show();
                        }
                    }
                    else {
                        Toast.makeText(NewGroup.this, "Invalid Group Link", Toast.LENGTH_SHORT).show();
                    }
                }
                else {
                    Toast.makeText(NewGroup.this, "Empty Group Name", Toast.LENGTH_SHORT).show();
                }
            }
        });


        close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Close opens a new Dashboard instead of finishing this screen, unlike the toolbar
                // arrow.
                startActivity(new Intent(NewGroup.this, Dashboard.class));
            }
        });

    }

}
