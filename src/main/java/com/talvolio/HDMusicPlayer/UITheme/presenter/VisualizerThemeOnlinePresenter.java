/*
 * loadData sends one GET for the newest visualizer themes. Volley answers through onResponse or
 * onErrorResponse, and these become setThemes, showServerError or showNetworkError on the view.
 * Once releaseData nulls the view, both callbacks return early. A tapped theme goes through
 * onClick, which stores the list and index in VisualizerThemeOnlineData before starting the pager.
 */
package com.talvolio.HDMusicPlayer.UITheme.presenter;

import android.content.Context;
import android.content.Intent;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talvolio.HDMusicPlayer.UIMain.ulti.VolleyHelper;
import com.talvolio.HDMusicPlayer.UITheme.activity.VisualizerThemeListPagerActivity;
import com.talvolio.HDMusicPlayer.UITheme.view.IVisualizerThemeView;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleAPI;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleJsonParseUtils;
import com.talvolio.HDMusicPlayer.data.VisualizerThemeOnlineData;
import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;

import java.util.List;

import org.json.JSONObject;

/**
 * Fetches the newest visualizer themes from the theme server and opens the pager on a tapped one.
 */
public class VisualizerThemeOnlinePresenter extends VisualizerThemeOnclickPresenter
        implements Response.Listener<JSONObject>, Response.ErrorListener {
    /**
     * Null after releaseData; both callbacks check it before use.
     */
    private IVisualizerThemeView visualizerThemeView;
    private Context context;

    public VisualizerThemeOnlinePresenter(IVisualizerThemeView visualizerThemeView, Context context) {
        this.visualizerThemeView = visualizerThemeView;
        this.context = context;
    }

    public void loadData() {
        // A GET without a body. The presenter gets both the success and the error callback.
        JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET,
                BlackHoleAPI.getNewestVisualizerThemeUrl(), (JSONObject) null, this, this);
        // Tags the request with the shared theme tag, which a Volley queue can use to cancel
        // requests as a group.
        request.setTag(VolleyHelper.THEME_REQUEST_TAG);
        VolleyHelper.getInstance().addToRequestQueue(request);
    }

    @Override
    public void onResponse(JSONObject response) {
        if (visualizerThemeView == null) return;
        try {
            // The themes must sit in a "response" array. If that key is missing or the array fails
            // to parse, the catch below shows a server error.
            visualizerThemeView.setThemes(BlackHoleJsonParseUtils.getListVisualizerThemeFromJsonResponse(
                    response.getJSONArray("response")));
        } catch (Exception e) {
            // Catching Exception sends every parse failure here, so a bad reply never reaches
            // setThemes.
            visualizerThemeView.showServerError();
        }
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Volley reports both transport failures and HTTP error codes here, and all of them show
        // as a network error.
        if (visualizerThemeView != null) visualizerThemeView.showNetworkError();
    }

    @Override
    public void onClick(List<VisualizerTheme> list, int index) {
        // The list and index are stored before startActivity, so they are in place when the pager
        // opens.
        VisualizerThemeOnlineData.setVisualizerThemes(list);
        VisualizerThemeOnlineData.index = index;
        context.startActivity(new Intent(context, VisualizerThemeListPagerActivity.class));
    }

    /**
     * Late responses are dropped after this.
     */
    public void releaseData() {
        visualizerThemeView = null;
    }
}
