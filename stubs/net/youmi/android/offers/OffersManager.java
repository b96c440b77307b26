/* Stand-in for Youmi's OffersManager: no offers here. */
package net.youmi.android.offers;

import android.content.Context;

public class OffersManager {
    public static OffersManager getInstance(Context context) {
        return new OffersManager();
    }

    public void onAppLaunch() {
    }
}
