/*
 * Holds one Volley RequestQueue for the whole app. init must run before getInstance, which returns
 * null until then; calling init again replaces the instance and its queue.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.toolbox.Volley;

/**
 * The app's one Volley request queue, made by init(Context) when the application starts.
 */
public class VolleyHelper {
    public static final String THEME_REQUEST_TAG = "themeRequest";
    private static VolleyHelper instance;
    private RequestQueue requestQueue;

    private VolleyHelper(Context context) {
        // The queue is built from the application context, so it does not hold on to whichever
        // activity or service called init.
        requestQueue = Volley.newRequestQueue(context.getApplicationContext());
    }

    public static void init(Context context) {
        instance = new VolleyHelper(context);
    }

    public static VolleyHelper getInstance() {
        return instance;
    }

    public RequestQueue getRequestQueue() {
        return requestQueue;
    }

    public <T> void addToRequestQueue(Request<T> request) {
        requestQueue.add(request);
    }
}
