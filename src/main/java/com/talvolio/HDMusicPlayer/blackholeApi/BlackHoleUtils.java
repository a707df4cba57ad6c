/*
 * Fetches the redirect app list once per process and splits it into navigation entries and dialog
 * entries held in static lists. getRedirects either starts the request or, once loaded, goes
 * straight to the dialog; MyListener handles the Volley response, fills the lists, sets isLoaded
 * and notifies the stored listener. cancelRequest drops pending requests by tag and clears the
 * stored listener so no late callback reaches a caller that has gone.
 */
package com.talvolio.HDMusicPlayer.blackholeApi;

import android.content.Context;

import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.toolbox.JsonObjectRequest;
import com.talvolio.HDMusicPlayer.UIMain.ulti.MyLog;
import com.talvolio.HDMusicPlayer.UIMain.ulti.VolleyHelper;
import com.talvolio.HDMusicPlayer.data.model.RedirectApp;
import com.talvolio.HDMusicPlayer.framework.redirect.RedirectDialogApp;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlackHoleUtils {
  /**
   * Set only after a response parses completely; it stays false if parsing throws, so the next
   * getRedirects call requests again.
   */
  public static boolean isLoaded;
  public static String TAG = BlackHoleStudioApiConstants.REDIRECT;
  public static List<RedirectApp> navRedirect = new ArrayList<>();
  public static List<RedirectDialogApp> dialogRedirect = new ArrayList<>();
  public static Listener listener;

  /**
   * On the loaded path the passed listener, not the stored one, gets showRedirectDialog at once;
   * onRedirectLoaded fires only after a network round trip.
   */
  public static void getRedirects(Context context, Listener listener) {
    if (!isLoaded) {
      BlackHoleUtils.listener = listener;
      String url = BlackHoleAPI.getRedirectUrl();
      MyLog.d("apilog", "url: " + url);
      MyListener ml = new MyListener();
      JsonObjectRequest request = new JsonObjectRequest(Request.Method.GET, url, (JSONObject) null,ml ,
          null);
      // The tag lets cancelRequest cancel exactly the requests issued here.
      request.setTag(TAG);
      VolleyHelper.getInstance().addToRequestQueue(request);
    } else {
      listener.showRedirectDialog();
    }
  }

  public static void cancelRequest() {
    VolleyHelper.getInstance().getRequestQueue().cancelAll(TAG);
    listener = null;
  }

  public interface Listener {
    void onRedirectLoaded();

    void showRedirectDialog();
  }

  public static class MyListener implements Response.Listener<JSONObject> {
    @Override
    public void onResponse(JSONObject response) {
      try {
        MyLog.d("apilog","response: "+response);
        JSONArray array = response.getJSONArray("redirects");
        for (int i = 0; i < array.length(); i++) {
          JSONObject object = array.getJSONObject(i);
          String name = object.getString("name");
          String content = object.getString("content");
          String icon = object.getString("icon");
          String banner = object.getString("banner");
          String packageName = object.getString("package");
          int type = object.getInt("type");
          int percent = object.getInt("percent");

          // Type 0 entries become navigation items with an icon; any other type becomes a dialog
          // entry carrying its type, percent and banner.
          if (type == 0) {
            RedirectApp app = new RedirectApp();
            app.setMyPackage(packageName);
            app.setImagePath(BlackHoleStudioApiConstants.IMUSIC3D_REDIRECT_URL + icon);
            app.setName(name);
            navRedirect.add(app);
          } else {
            RedirectDialogApp dialogApp = new RedirectDialogApp();
            dialogApp.setType(type);
            dialogApp.setTitle(name);
            dialogApp.setPercent(percent);
            dialogApp.setBannerPath(BlackHoleStudioApiConstants.IMUSIC3D_REDIRECT_URL + banner);
            dialogApp.setContent(content);
            dialogApp.setMyPackage(packageName);
            dialogRedirect.add(dialogApp);
          }
        }
        isLoaded = true;

        if (listener != null) {
          listener.onRedirectLoaded();
        }
      } catch (Exception e) {
        e.printStackTrace();
      }
      // Cleared after success and after a parse failure alike, so each stored listener is notified
      // at most once.
      listener = null;
    }
  }
}
