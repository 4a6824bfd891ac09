/*
 * Lists the groups stored under one database node and opens a group's link when its card is
 * tapped. The node path comes from the "group" extra and the toolbar title from the "myname"
 * extra, both supplied by Dashboard or AllGroups. The list adapter is created in onStart and
 * released in onStop, so it is live only while the screen is visible. Like the category screen,
 * this one requests a banner and shows an interstitial once it loads.
 */
package com.galvirel.whatsappgroups;

import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.CardView;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;

import com.firebase.ui.database.FirebaseRecyclerAdapter;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.FirebaseDatabase;

public class LinkDetail extends AppCompatActivity {

    DatabaseReference myRef;
    FirebaseDatabase database;
    private LinearLayoutManager mLayoutManager;

    private RecyclerView mBlogList;

    SharedPreferences sharedPref;

    String gName;

    InterstitialAd mInterstitialAd;
    private InterstitialAd interstitial;
    private FirebaseRecyclerAdapter<ModelClass, BlogViewHolder> firebaseRecyclerAdapter;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_link_detail);


        Toolbar toolbar = findViewById(R.id.toolbar);

        // gName is kept in a field because populateViewHolder also writes it into every card.
        gName = getIntent().getStringExtra("myname");
        toolbar.setTitle(gName);

        sharedPref = PreferenceManager.getDefaultSharedPreferences(getBaseContext());

        mBlogList = findViewById(R.id.recyclerGroups);
        mBlogList.setHasFixedSize(true);
        mLayoutManager = new LinearLayoutManager(this);
        // With a reversed layout that also stacks from the end, later items in the adapter's order
        // are drawn above earlier ones, so the most recently ordered entries appear first.
        mLayoutManager.setReverseLayout(true);
        mLayoutManager.setStackFromEnd(true);
        mBlogList.setLayoutManager(mLayoutManager);

        database = FirebaseDatabase.getInstance();
        // The "group" extra is used as a top-level path. For example, "Latest" from Dashboard, or
        // "Funny" from AllGroups position 5.
        myRef = database.getReference(getIntent().getStringExtra("group"));

        // initialize the ad
        AdView adView = findViewById(R.id.adView);
        AdRequest adRequest = new AdRequest.Builder()
                .build();

        adView.loadAd(adRequest);

        interstitial = new InterstitialAd(LinkDetail.this);

        // Insert the Ad Unit ID
        interstitial.setAdUnitId(getString(R.string.interstitial_ad));
        // Reuses the banner's request object. The listener set below shows the ad once it is
        // ready.
        interstitial.loadAd(adRequest);

        // Prepare an Interstitial Ad Listener
        interstitial.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                // Call displayInterstitial() function
                displayInterstitial();
            }

        });


    }


    @Override
    protected void onStart() {
        super.onStart();
        // A new adapter bound to myRef is built on every start of the activity; onStop cleans it up.
        firebaseRecyclerAdapter =
                new FirebaseRecyclerAdapter<ModelClass, BlogViewHolder>(
                        ModelClass.class,
                        R.layout.group_item,
                        BlogViewHolder.class,
                        myRef
                ) {
                    @Override
                    protected void populateViewHolder(BlogViewHolder viewHolder, final ModelClass model, int position) {
                        viewHolder.setTitle(model.getTitle());
                        viewHolder.group_name.setText(gName);
                        // The listener captures this row's model, so a tap opens that row's URL
                        // even after the holder is rebound.
                        viewHolder.cardView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The stored url is parsed only when tapped. ACTION_VIEW hands the
                                // URI to whatever app handles that scheme.
                                Uri groupLink = Uri.parse(model.getUrl());
                                Intent openLink = new Intent(Intent.ACTION_VIEW, groupLink);
                                startActivity(openLink);
                            }
                        });

                    }

                };
        mBlogList.setAdapter(firebaseRecyclerAdapter);

    }

    @Override
    protected void onStop() {
        super.onStop();
        // Releases the adapter built in onStart. Each start creates a new adapter, so each stop
        // must clean up the previous one.
        firebaseRecyclerAdapter.cleanup();
    }


    /**
     * The adapter is given this class and creates holders from it, which is why it is a public
     * static nested class with a public constructor taking a View.
     */
    public static class BlogViewHolder extends RecyclerView.ViewHolder {

        View mView;
        TextView title_text, group_url, group_name;
        CardView cardView;

        public BlogViewHolder(View itemView) {
            super(itemView);
            mView = itemView;
            title_text = mView.findViewById(R.id.textViewTitle);
            cardView = mView.findViewById(R.id.card_view);
            group_url = mView.findViewById(R.id.group_url);
            group_name = mView.findViewById(R.id.group_name);
        }

        public void setTitle(String title) {
            title_text.setText(title);
        }

    }

    /**
     * Same guard as on the category screen: the ad is shown only if it is loaded, and is called
     * from onAdLoaded.
     */
    public void displayInterstitial() {
        if (interstitial.isLoaded()) {
            interstitial.show();
        }
    }


}
