/* Stand-in for Baidu share's SocialShare: a plain dialog with the title and text, no server. */
package com.baidu.cloudsdk.social.share;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.View;

import com.baidu.cloudsdk.IBaiduListener;

public class SocialShare {
    public enum UIWidgetStyle {
        DEFAULT
    }

    private final Context context;

    private SocialShare(Context context) {
        this.context = context;
    }

    public static SocialShare getInstance(Context context, String clientId) {
        return new SocialShare(context);
    }

    /**
     * The anchor view and the style are ignored in this stub, unlike Baidu share, which uses them
     * to place and style its share menu.
     */
    public void show(View anchor, ShareContent content, UIWidgetStyle style, final IBaiduListener listener) {
        new AlertDialog.Builder(context).setTitle(content.getTitle()).setMessage(content.getContent())
                .setPositiveButton("分享", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onComplete();
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface d, int which) {
                        listener.onCancel();
                    }
                }).show();
    }
}
