/*
 * Shows the fixed list of group categories as rows with an icon and a label, and opens the link
 * list for whichever row is tapped. The arrays images and values are read in parallel by
 * CustomAdapter, so row position k shows images[k] beside values[k]. A tap at position k starts
 * LinkDetail with two extras: "group", used there as the database path, and "myname", used as the
 * screen title. A banner ad and a full-screen interstitial are requested during creation, and the
 * interstitial is shown as soon as it finishes loading.
 */
package com.galvirel.whatsappgroups;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

public class AllGroups extends AppCompatActivity {

    ListView listView;

    AdView adView;
    SharedPreferences sharedPref;
    InterstitialAd mInterstitialAd;
    private InterstitialAd interstitial;


    /**
     * Icons in row order, matched by index with values: getView reads images[i] and values[i] for
     * the same position, so both arrays must keep the same length and order. A label added to
     * values without an icon here would throw ArrayIndexOutOfBoundsException when its row is
     * drawn.
     */
    int[] images = {

            R.raw.ic_business,
            R.raw.ic_buy_and_sell,
            R.raw.ic_community,
            R.raw.ic_education,
            R.raw.ic_food,
            R.raw.ic_funny,
            R.raw.ic_games,
            R.raw.ic_health,
            R.raw.ic_news,
            R.raw.ic_social,
            R.raw.ic_spiritual,
            R.raw.ic_sports,
            R.raw.ic_technology,
            R.raw.ic_others
    };

    /**
     * Row labels in display order. Their positions are what the click listener's if-chain tests,
     * so reordering this array without changing that chain would open the wrong category.
     */
    String[] values = {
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

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_groups);

        Toolbar toolbar = findViewById(R.id.toolbar);
        toolbar.setTitle("Groups Categories");

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        // initialize the ad
        adView = findViewById(R.id.adView);
        // A single request object is built here and passed to both the banner and the
        // interstitial.
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        // Prepare the Interstitial Ad
        interstitial = new InterstitialAd(AllGroups.this);

        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.interstitial_ad));

        interstitial.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Call displayInterstitial() function
                displayInterstitial();
            }

        });

        listView = findViewById(R.id.list);

        // The adapter draws one row per entry of values, so there are 14 rows.
        listView.setAdapter(new CustomAdapter());

        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Each branch maps one position to a fixed pair of extras. For example, a tap on
                // row 0 starts LinkDetail with group "Business & Earning", and that screen loads
                // the database node with that name. At most one branch matches a given position.
                if (i == 0) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "Business & Earning");
                    appInfo.putExtra("myname", "Business & Earning");
                    startActivityForResult(appInfo, 0);
                }

                // Here the two extras differ: the path key stays "Buy and Sell", matching the
                // label and NewGroup's category string, while the title reads "Buy & Sell". Only
                // the "group" value has to match the stored node name.
                if (i == 1) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "Buy and Sell");
                    appInfo.putExtra("myname", "Buy & Sell");
                    startActivityForResult(appInfo, 0);
                }

                if (i == 2) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "Community");
                    appInfo.putExtra("myname", "Community");
                    startActivityForResult(appInfo, 0);
                }


                if (i == 3) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "School & Education");
                    // The title is shortened to "Education", while the path key remains the full
                    // "School & Education".
                    appInfo.putExtra("myname", "Education");
                    startActivityForResult(appInfo, 0);


                }

                if (i == 4) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "Food & Drinks");
                    appInfo.putExtra("myname", "Food & Drinks");
                    startActivityForResult(appInfo, 0);
                }

                if (i == 5) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "Funny");
                    appInfo.putExtra("myname", "Funny");
                    startActivityForResult(appInfo, 0);
                }
                if (i == 6) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "Games");
                    appInfo.putExtra("myname", "Games");
                    startActivityForResult(appInfo, 0);
                }

                if (i == 7) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "Health");
                    // The title "Health and Tips" differs from the path key "Health".
                    appInfo.putExtra("myname", "Health and Tips");
                    startActivityForResult(appInfo, 0);
                }

                if (i == 8) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "News & Politics");
                    appInfo.putExtra("myname", "News & Politics");
                    startActivityForResult(appInfo, 0);
                }


                if (i == 9) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "Social");
                    appInfo.putExtra("myname", "Social");
                    startActivityForResult(appInfo, 0);
                }
                if (i == 10) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "Spiritual");
                    appInfo.putExtra("myname", "Spiritual");
                    startActivityForResult(appInfo, 0);
                }
                if (i == 11) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "Sports");
                    appInfo.putExtra("myname", "Sports");
                    startActivityForResult(appInfo, 0);
                }
                if (i == 12) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "Technology & Science");
                    appInfo.putExtra("myname", "Technology & Science");
                    startActivityForResult(appInfo, 0);
                }
                // This is the last handled position. A position outside 0 to 13 matches no branch
                // and starts nothing.
                if (i == 13) {
                    Intent appInfo = new Intent(view.getContext(), LinkDetail.class);
                    appInfo.putExtra("group", "Others");
                    appInfo.putExtra("myname", "Others");
                    startActivityForResult(appInfo, 0);
                }
            }
        });



    }


    /**
     * Shows the interstitial only if it reports that it is loaded. A call made before loading
     * completes does nothing.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }


    /**
     * An inner, non-static class, so it can read the activity's values and images arrays and call
     * getLayoutInflater.
     */
    public class CustomAdapter extends BaseAdapter  {
        @Override
        public int getCount() {
            // The row count comes from values alone, which is why images must have at least as
            // many entries.
            return values.length;
        }

        @Override
        public Object getItem(int i) {
            // A null item here and the constant id 0 below do not matter to this screen, because
            // the click listener works only from positions.
            return null;
        }

        @Override
        public long getItemId(int i) {
            return 0;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // A new list_item row is inflated on every call, with no parent. The view argument
            // passed in is not reused.
            View my_view = getLayoutInflater().inflate(R.layout.list_item,null);

            TextView textView = my_view.findViewById(R.id.textView1);
            ImageView imageView = my_view.findViewById(R.id.imageView1);

            textView.setText(values[i]);
            imageView.setImageResource(images[i]);

            return my_view;
        }



    }
}
