// Stand-in for the Audience Network ad service, which is not rebuilt here: a View that shows no ad.
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class AdView extends View {
    /**
     * Drops the placement ID and size, which the library keeps for its ad request.
     */
    public AdView(Context context, String placementId, AdSize adSize) {
        super(context);
    }

    public void loadAd() {
    }

    public void destroy() {
    }
}
