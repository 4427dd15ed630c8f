// Stand-in for the ad service's banner view (not rebuilt here): it takes its place in a layout,
// and no ad ever loads into it.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View {

    public AdView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdRequest request) {
    }

    /**
     * The listener is dropped, so no ad callback ever reaches the app.
     */
    public void setAdListener(AdListener listener) {
    }
}
