/* Stand-in for Baidu share's SocialConfig: no registered app, so a local client id per media. */
package com.baidu.cloudsdk.social.oauth;

import android.content.Context;

import com.baidu.cloudsdk.social.core.MediaType;

public class SocialConfig {
    public static SocialConfig getInstance(Context context) {
        return new SocialConfig();
    }

    public String getClientId(MediaType type) {
        return "local-" + type;
    }
}
