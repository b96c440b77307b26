/* Stand-in for Baidu share's ShareContent: what a share carries. */
package com.baidu.cloudsdk.social.share;

import android.net.Uri;

public class ShareContent {
    private String content;
    private String title;
    private Uri imageUri;
    private String linkUrl;

    public void setContent(String content) {
        this.content = content;
    }

    public String getContent() {
        return content;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTitle() {
        return title;
    }

    public void setImageUri(Uri imageUri) {
        this.imageUri = imageUri;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }
}
