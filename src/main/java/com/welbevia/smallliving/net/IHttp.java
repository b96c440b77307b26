/*
 * Callbacks for HttpTask: doHttpInBackground runs on the worker thread, while the pre, success,
 * failure and end callbacks run on the task's Handler thread.
 */
package com.welbevia.smallliving.net;

public interface IHttp {
    public void onHttpPreExecute(HttpBean bean);

    public void onHttpExecuteSuccess(HttpBean bean);

    public void onHttpExecuteFailed(HttpBean bean);

    public void onHttpEnd(HttpBean bean);

    public boolean doHttpInBackground(HttpBean bean);

    public void onHttpProgressUpdate(HttpBean bean, Integer current);
}
