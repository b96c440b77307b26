/* Stand-in for Baidu share's result listener. */
package com.baidu.cloudsdk;

import org.json.JSONArray;
import org.json.JSONObject;

public interface IBaiduListener {
    void onError(BaiduException e);

    void onComplete(JSONArray result);

    void onComplete(JSONObject result);

    void onComplete();

    void onCancel();
}
