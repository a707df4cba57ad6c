/*
 * An AsyncTask base that holds an HttpURLConnection set by a subclass, so stopConnect() can
 * disconnect it from outside the task.
 */
package com.talvolio.HDMusicPlayer.music.searchsuggest;

import android.os.AsyncTask;
import android.util.Log;

import java.net.HttpURLConnection;

public abstract class MyAsyncTask<Params, Progress, Result> extends AsyncTask<Params, Progress, Result> {
    private HttpURLConnection httpURLConnection;

    public HttpURLConnection getHttpURLConnection() {
        return this.httpURLConnection;
    }

    public void setHttpURLConnection(HttpURLConnection httpURLConnection) {
        this.httpURLConnection = httpURLConnection;
    }

    public void stopConnect() {
        if (this.httpURLConnection != null) {
            try {
                Log.d("devlog", "disconnect");
                this.httpURLConnection.disconnect();
                // Cleared only after disconnect returns, so repeat calls do nothing. If disconnect
                // throws, the field stays set.
                this.httpURLConnection = null;
            } catch (Exception e) {
                Log.d("devlog", "disconnectloi");
                e.printStackTrace();
            }
        }
    }
}
