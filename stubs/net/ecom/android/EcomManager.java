/* Stand-in for the Ecom SDK's EcomManager: no server here. */
package net.ecom.android;

import android.content.Context;

public class EcomManager {
    public static EcomManager getInstance(Context context) {
        return new EcomManager();
    }

    public void init(String appId, String appSecret, boolean testMode) {
    }
}
