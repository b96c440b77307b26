/* Stand-in for the Ecom SDK's EcManager: the shop view is a plain dialog. */
package net.ecom.android.ecom;

import android.app.AlertDialog;
import android.content.Context;

public final class EcManager {
    private EcManager() {
    }

    public static void showEcomView(Context context) {
        new AlertDialog.Builder(context).setTitle("精品").setMessage("暂无内容")
                .setPositiveButton("确定", null).show();
    }
}
