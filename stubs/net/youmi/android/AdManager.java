/* Stand-in for Youmi's AdManager: no ads here. */
package net.youmi.android;

import android.content.Context;

public class AdManager {
    public static AdManager getInstance(Context context) {
        return new AdManager();
    }

    public void init(String appId, String appSecret, boolean testMode) {
    }
}
