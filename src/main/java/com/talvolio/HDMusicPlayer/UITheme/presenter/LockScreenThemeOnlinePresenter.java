/*
 * Loads the newest online lock screen themes with a Volley GET and passes them to an
 * ILockScreenThemeView, or shows a server or network error there. The response and error listeners
 * are static nested classes that hold the presenter in a field. loadData and releaseData clear
 * that field, so a callback that arrives late returns without touching the view. onClick copies
 * the chosen list and index into the static LockscreenThemeOnlineData, then opens the theme pager.
 * When an interstitial ad is loaded, it first shows that ad about 60% of the time.
 */
package com.talvolio.HDMusicPlayer.UITheme.presenter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyLog;
import com.talvolio.HDMusicPlayer.UIMain.ulti.VolleyHelper;
import com.talvolio.HDMusicPlayer.UITheme.activity.LockscreenThemeListPagerActivity;
import com.talvolio.HDMusicPlayer.UITheme.view.ILockScreenThemeView;
import com.talvolio.HDMusicPlayer.admobadapter.AdMobManager.AdManager;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleAPI;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleJsonParseUtils;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleStudioApiConstants;
import com.talvolio.HDMusicPlayer.data.LockscreenThemeOnlineData;
import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class LockScreenThemeOnlinePresenter implements BlackHoleStudioApiConstants{
    private final int LOAD_MODE = 0;
    private final int RELOAD_MODE = 1;
    private final int LOAD_MORE_MODE = 2;
    /**
     * Kept so the next loadData or releaseData can detach them from this presenter.
     */
    private LockScreenResponseListener responseListener;
    private LockScreenErrorListener errorListener;
    private ILockScreenThemeView lockScreenThemeView;
    private Context context;
    private String query;

    public LockScreenThemeOnlinePresenter(ILockScreenThemeView lockScreenThemeView, Context context, int mode) {
        this.lockScreenThemeView = lockScreenThemeView;
        this.context = context;
    }

    /**
     * Each call unlinks the earlier listeners and makes new ones. The tag lets all theme requests
     * be cancelled together through the queue.
     */
    public void loadData() {
        String url = BlackHoleAPI.getNewestLockScreenThemeUrl();
        MyLog.d("visual", "url: " + url);
        // Detaching the previous listeners stops an older request that finishes late from
        // overwriting the result of this one.
        if (responseListener != null) responseListener.lockScreenThemeOnlinePresenter = null;
        if (errorListener != null) errorListener.lockScreenThemeOnlinePresenter = null;
        responseListener = new LockScreenResponseListener(this);
        errorListener = new LockScreenErrorListener(this);
        // The cast to JSONObject picks the JsonObjectRequest constructor that takes a request
        // body; null sends a GET with no body.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null, responseListener, errorListener);
        request.setTag(VolleyHelper.THEME_REQUEST_TAG);
        VolleyHelper.getInstance().addToRequestQueue(request);
    }

    /**
     * Same request as loadData; a reload has no separate handling.
     */
    public void reLoadData() {
        loadData();
    }

    public void onClick(List<LockscreenTheme> list, int index) {
        // The pager reads its mode, list and start position from these static fields, so they must
        // be set before the intent is started.
        LockscreenThemeOnlineData.mode = LockscreenThemeOnlineData.ONLINE;
        LockscreenThemeOnlineData.setLockscreenThemes(list);
        LockscreenThemeOnlineData.index = index;
        final Intent intent = new Intent(context, LockscreenThemeListPagerActivity.class);
        if (AdManager.isInterstitialAdLoaded()) {
            // Math.random is in [0, 1), so the ad is shown about 60% of the time: r = 0.42 shows
            // the ad and opens the pager when it closes, while r = 0.75 opens the pager at once.
            double r = Math.random();
            if (r <= 0.6) {
                AdManager.setInterstitialAdListener(new AdManager.InterstitialAdListener() {
                    @Override
                    public void onLoaded() {

                    }

                    @Override
                    public void onFailed() {

                    }

                    @Override
                    public void onClosed() {
                        // releaseData may have cleared context before the ad closes; in that case
                        // a custom Answers event is logged instead of opening the pager.
                        if (context != null) {
                            context.startActivity(intent);
                        } else {
                            Answers.getInstance().logCustom(new CustomEvent("loi null context theme"));
                        }
                    }
                });
                AdManager.showInterstitial();
            } else {
                if (context != null) {
                    context.startActivity(intent);
                }
            }
        } else {
            // With no ad loaded, a new load is requested only when the previous one failed, and
            // the pager opens straight away.
            if (AdManager.isLastFailed()) {
                AdManager.loadInterstitial();
            }
            context.startActivity(intent);
        }
    }

    /**
     * After this, callbacks from requests still in flight find a null presenter and return early.
     * The view and context references are also dropped.
     */
    public void releaseData() {
        if (responseListener != null) {
            responseListener.lockScreenThemeOnlinePresenter = null;
            responseListener = null;
        }
        if (errorListener != null) {
            errorListener.lockScreenThemeOnlinePresenter = null;
            errorListener = null;
        }
        lockScreenThemeView = null;
        context = null;
    }

    /**
     * Static, so the presenter is held only through a field that can be set to null, rather than
     * through an implicit outer reference.
     */
    public static class LockScreenResponseListener implements Response.Listener<JSONObject> {
        private LockScreenThemeOnlinePresenter lockScreenThemeOnlinePresenter;

        public LockScreenResponseListener(LockScreenThemeOnlinePresenter lockScreenThemeOnlinePresenter) {
            this.lockScreenThemeOnlinePresenter = lockScreenThemeOnlinePresenter;
        }

        @Override
        public void onResponse(JSONObject response) {
            Log.d("qlogc", "onrespone");
            if (lockScreenThemeOnlinePresenter == null) {
                return;
            }
            try {
                // Expects the themes in a top-level "response" array; a missing key or any parse
                // error goes to the catch and shows a server error.
                JSONArray array = response.getJSONArray("response");
                List<LockscreenTheme> themes = BlackHoleJsonParseUtils.getListLockScreenThemeFromJsonResponse(array);
                lockScreenThemeOnlinePresenter.lockScreenThemeView.setThemes(themes);
            } catch (Exception e) {
                lockScreenThemeOnlinePresenter.lockScreenThemeView.showServerError();
                MyLog.d("error", "loi: " + e.getMessage());
            }
        }
    }

    public static class LockScreenErrorListener implements Response.ErrorListener {
        private LockScreenThemeOnlinePresenter lockScreenThemeOnlinePresenter;

        public LockScreenErrorListener(LockScreenThemeOnlinePresenter lockScreenThemeOnlinePresenter) {
            this.lockScreenThemeOnlinePresenter = lockScreenThemeOnlinePresenter;
        }

        @Override
        public void onErrorResponse(VolleyError error) {
            Log.d("qlogc", "onerrror");
            if (lockScreenThemeOnlinePresenter == null) {
                return;
            }
            // Every Volley error, whether a timeout, no connection or an HTTP error status, is
            // shown as a network error.
            lockScreenThemeOnlinePresenter.lockScreenThemeView.showNetworkError();
        }
    }
}
