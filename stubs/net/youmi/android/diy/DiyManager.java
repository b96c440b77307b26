/* Stand-in for Youmi's DiyManager: the recommendation wall is a plain dialog, no ads. */
package net.youmi.android.diy;

import android.app.AlertDialog;
import android.content.Context;

public final class DiyManager {
    private DiyManager() {
    }

    public static void showRecommendWall(Context context) {
        new AlertDialog.Builder(context).setTitle("更多应用").setMessage("暂无推荐")
                .setPositiveButton("确定", null).show();
    }
}
