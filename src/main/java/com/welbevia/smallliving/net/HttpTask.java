/*
 * Runs one HTTP request on a thread that the constructor starts, and reports to an IHttp callback
 * through a Handler. Message 2 triggers onHttpPreExecute. The worker then calls HttpUtils.excute
 * and doHttpInBackground, whose result chooses success or failure when message 1 arrives.
 * onHttpEnd follows last.
 */
package com.welbevia.smallliving.net;

import android.os.Handler;
import android.os.Message;

import com.welbevia.smallliving.util.HttpUtils;

public class HttpTask extends Thread {
    private IHttp task;

    private HttpBean bean;
    private boolean success = false;

    public HttpTask(HttpBean bean, IHttp task) {
        this.bean = bean;
        this.task = task;
        start();
    }

    @Override
    public void run() {
        handler.sendEmptyMessage( 2 );
        doInBackground( bean );
        handler.sendEmptyMessage( 1 );
    }

    /**
     * Created in a field initializer, so it exists before the constructor calls start(). It binds
     * to the Looper of the constructing thread, so the task must be built on such a thread, and
     * callbacks run there.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {// 任务结束后调用
                onPostExecute();
                task.onHttpEnd( bean );
            } else if (msg.what == 2) {// 任务开始前调用
                task.onHttpPreExecute( bean );
            }
        }
    };

    protected Void doInBackground(HttpBean... params) {
        HttpUtils.excute( bean );
        success = task.doHttpInBackground( bean );
        return null;
    }


    protected void onPostExecute() {
        if (success) {
            task.onHttpExecuteSuccess( bean );
        } else {
            task.onHttpExecuteFailed( bean );
        }
    }
}
