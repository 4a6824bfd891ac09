/*
 * Stand-in for Google Mobile Ads (see AdRequest): the banner, shown as a plain pale amber box.
 */
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class AdView extends FrameLayout {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.rgb(255, 224, 130));
    }

    /**
     * Loads nothing, whereas the library's banner fetches and shows an ad.
     */
    public void loadAd(AdRequest request) {
    }
}
