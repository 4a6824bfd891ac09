/*
 * The home screen, which sends the user to the other screens. One button opens the category list,
 * one opens the form for adding a group, and one opens LinkDetail directly on the "Latest" node. A
 * navigation drawer attached to the toolbar offers rating the app in a store app, falling back to
 * the web store page, and sharing a text message that links to the app. The back button closes the
 * drawer first when it is open, and only otherwise leaves the screen.
 */
package com.galvirel.whatsappgroups;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.annotation.NonNull;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

public class Dashboard extends AppCompatActivity {

    Button categories, latest, add_group;
    Toolbar toolbar;

    SharedPreferences sharedPref;

    private DrawerLayout myDrawer;
    private ActionBarDrawerToggle myToggle;
    NavigationView navigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);

        toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.app_name);
        // Installing the toolbar as the action bar routes its home-icon clicks through
        // onOptionsItemSelected, where the drawer toggle handles them.
        setSupportActionBar(toolbar);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());


        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();
        adView.loadAd(adRequest);


        latest = findViewById(R.id.latest_groups);
        categories = findViewById(R.id.all_groups);

        add_group = findViewById(R.id.add_groups);

        add_group.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Dashboard.this, NewGroup.class));
            }
        });


        categories.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(Dashboard.this, AllGroups.class));
            }
        });


        // The "Latest" button skips the category list and uses the same string for the path and
        // the title. It is also the first entry of NewGroup's category spinner.
        latest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                appInfo.putExtra("group", "Latest");
                appInfo.putExtra("myname", "Latest");
                startActivityForResult(appInfo, 0);

            }
        });

        // Drawer
        myDrawer = findViewById(R.id.drawer_layout);
        // The toolbar is passed in so the toggle can draw and handle the drawer icon on it. The
        // same string resource serves as both the open and close accessibility description.
        myToggle = new ActionBarDrawerToggle(this, myDrawer, toolbar, R.string.app_name, R.string.app_name);

        myDrawer.setDrawerListener(myToggle);
        // Sets the toggle icon to the drawer's current open or closed state. It must run after the
        // listener is attached.
        myToggle.syncState();


        navigationView = findViewById(R.id.navigation_menu);

        navigationView.setNavigationItemSelectedListener(new NavigationView.OnNavigationItemSelectedListener() {
            @Override
            public boolean onNavigationItemSelected(@NonNull MenuItem item) {
                switch (item.getItemId()) {

                    case R.id.nav_rate:

                        // First tries the store app's URI scheme with this app's package name. The
                        // flags launch the store as a separate document task that keeps no history
                        // entry.
                        Uri uri = Uri.parse("market://details?id=" + getApplicationContext().getPackageName());
                        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
                        goToMarket.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY |
                                Intent.FLAG_ACTIVITY_NEW_DOCUMENT |
                                Intent.FLAG_ACTIVITY_MULTIPLE_TASK);
                        try {
                            startActivity(goToMarket);

                        } catch (ActivityNotFoundException e) {
                            // Runs when no installed app handles the store scheme. It opens the
                            // same listing over HTTP instead, which a browser can handle.
                            startActivity(new Intent(Intent.ACTION_VIEW,
                                    Uri.parse("http://play.google.com/store/apps/details?id=" + getApplicationContext().getPackageName())));
                        }

                        break;

                    case R.id.nav_share:

                        // Builds a plain-text share containing the app name, a blank line, and the
                        // web store link for this package. The user chooses the target app from a
                        // chooser.
                        Intent intent = new Intent(Intent.ACTION_SEND);
                        intent.setType("text/plain");
                        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_WHEN_TASK_RESET);
                        intent.putExtra(Intent.EXTRA_TEXT, getString(R.string.app_name)
                                + "\n\n" + "http://play.google.com/store/apps/details?id="
                                + getApplicationContext().getPackageName());
                        startActivity(Intent.createChooser(intent, "Share to Friends!"));
                        break;

                }

                // Runs for every selected item, including any not matched by the switch. The
                // drawer always closes and the selection is reported as handled.
                myDrawer.closeDrawer(Gravity.START);
                return true;
            }
        });
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toggle gets first chance at the item. If it consumes the click, for example on the
        // drawer icon, the superclass is not called.
        return myToggle.onOptionsItemSelected(item) || super.onOptionsItemSelected(item);
    }


    @Override
    public void onBackPressed() {
        DrawerLayout myDrawer = findViewById(R.id.drawer_layout);
        // While the drawer is open, back only closes it. The activity finishes only when the
        // drawer is already closed.
        if (myDrawer.isDrawerOpen(Gravity.START)) {
            myDrawer.closeDrawer(Gravity.START);
        } else {
            super.onBackPressed();
        }
    }

}
