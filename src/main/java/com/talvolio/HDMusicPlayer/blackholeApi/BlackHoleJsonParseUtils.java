/*
 * Turns theme-list JSON arrays from the server into VisualizerTheme and LockscreenTheme models,
 * one per array element, and flags each as downloaded when the matching local manager already
 * holds its id. Both methods take the same path: read the scalar fields, parse the nested download
 * list, fill the model through setters and append it. A missing or mistyped field makes org.json
 * throw, and that exception leaves the method, so the whole list is lost rather than one element
 * skipped.
 */
package com.talvolio.HDMusicPlayer.blackholeApi;

import com.talvolio.HDMusicPlayer.UITheme.manager.LockScreenManager;
import com.talvolio.HDMusicPlayer.VisualizerScreenLib.Manager.MyVisualizationPresetManager;
import com.talvolio.HDMusicPlayer.data.model.theme.DownloadFile;
import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;
import com.talvolio.HDMusicPlayer.data.model.theme.VisualizerTheme;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class BlackHoleJsonParseUtils implements BlackHoleStudioApiConstants {
    /**
     * A null array yields an empty list, not an exception, and the result keeps the order of the
     * array.
     */
    public static List<VisualizerTheme> getListVisualizerThemeFromJsonResponse(JSONArray jsonResponse) throws Exception {
        List<VisualizerTheme> listTheme = new ArrayList<>();
        if (jsonResponse != null) {
            JSONObject jsonObject;
            for (int i = 0; i < jsonResponse.length(); i++) {
                jsonObject = jsonResponse.getJSONObject(i);
                int id = jsonObject.getInt("id");
                String name = jsonObject.getString("name");
                String theme_path = jsonObject.getString("path");
                // Base for the preview images: a path of "abc" gives IMUSIC3D_THEME_URL + "abc/",
                // so an image name "thumb.png" becomes IMUSIC3D_THEME_URL + "abc/thumb.png".
                String pathUrl = IMUSIC3D_THEME_URL + theme_path + "/";
                int price = jsonObject.getInt("money");

                // download_config arrives as a string holding a JSON array, so it is read with
                // getString and parsed a second time; each entry gives the name and byte size of
                // one file the download service will fetch.
                String download_config = jsonObject.getString("download_config");
                JSONArray downloadArray = new JSONArray(download_config);
                List<DownloadFile> files = new ArrayList<>();
                for (int j = 0; j < downloadArray.length(); j++) {
                    JSONObject json = downloadArray.getJSONObject(j);
                    DownloadFile downloadFile = new DownloadFile(json.getString("name"),
                            json.getInt("size"));
                    files.add(downloadFile);
                }
                int code_version = jsonObject.getInt("code_version");
                int theme_version = jsonObject.getInt("theme_version");
                int total_size = jsonObject.getInt("total_size");
                // total_size is later the denominator of the download service's percentage, so it
                // should cover the sizes of all files in the download list.
                int download_count = jsonObject.getInt("download_count");
                String preview_url = pathUrl + jsonObject.getString("preview_image");
                String preview_thumb_url = pathUrl + jsonObject.getString("preview_thumb_image");
                // Category and price prefix are fixed here instead of being read from the
                // response.
                VisualizerTheme visualizerTheme = new VisualizerTheme();
                visualizerTheme.setId(id);
                visualizerTheme.setDownloadFiles(files);
                visualizerTheme.setCategory("default");
                visualizerTheme.setDownloadCount(download_count);
                visualizerTheme.setImageThumbUrl(preview_thumb_url);
                visualizerTheme.setImageUrl(preview_url);
                // The bare image file names are kept next to the full URLs built above.
                visualizerTheme.setImageThumbName(jsonObject.getString("preview_thumb_image"));
                visualizerTheme.setImageName(jsonObject.getString("preview_image"));
                visualizerTheme.setName(name);
                visualizerTheme.setPrice(price);
                visualizerTheme.setFileSize(total_size);
                visualizerTheme.setPricePrefix("$");
                visualizerTheme.setCodeVersion(code_version);
                visualizerTheme.setThemeVersion(theme_version);
                visualizerTheme.setPath(theme_path);
                // The downloaded flag is read from MyVisualizationPresetManager at parse time, so
                // it reflects presets installed before this call, not downloads finished
                // afterwards.
                visualizerTheme.setDownloaded(MyVisualizationPresetManager.getInstance().haveId(id));
                listTheme.add(visualizerTheme);
            }
        }

        return listTheme;
    }

    /**
     * Mirrors the visualizer parser, but also reads lock_type into the theme's type, stores no
     * preview URLs, and asks LockScreenManager for the downloaded flag.
     */
    public static List<LockscreenTheme> getListLockScreenThemeFromJsonResponse(JSONArray jsonResponse) throws Exception {
        List<LockscreenTheme> listTheme = new ArrayList<>();
        if (jsonResponse != null) {
            JSONObject jsonObject;
            for (int i = 0; i < jsonResponse.length(); i++) {
                jsonObject = jsonResponse.getJSONObject(i);
                int id = jsonObject.getInt("id");
                String name = jsonObject.getString("name");
                String theme_path = jsonObject.getString("path");
                String pathUrl = IMUSIC3D_THEME_URL + theme_path + "/";
                int price = jsonObject.getInt("money");

                int type = jsonObject.getInt("lock_type");
                String download_config = jsonObject.getString("download_config");
                // Same string-wrapped array as in the visualizer list; a malformed string throws a
                // JSONException out of the method.
                JSONArray downloadArray = new JSONArray(download_config);
                List<DownloadFile> files = new ArrayList<>();
                for (int j = 0; j < downloadArray.length(); j++) {
                    JSONObject json = downloadArray.getJSONObject(j);
                    DownloadFile downloadFile = new DownloadFile(json.getString("name"),
                            json.getInt("size"));
                    files.add(downloadFile);
                }
                int code_version = jsonObject.getInt("code_version");
                int theme_version = jsonObject.getInt("theme_version");
                int total_size = jsonObject.getInt("total_size");
                int download_count = jsonObject.getInt("download_count");
                LockscreenTheme themeLock = new LockscreenTheme();
                themeLock.setId(id);
                themeLock.setType(type);
                themeLock.setDownloadFiles(files);
                themeLock.setDownloadCount(download_count);
                themeLock.setName(name);
                themeLock.setPrice(price);
                themeLock.setFileSize(total_size);
                themeLock.setCodeVersion(code_version);
                themeLock.setThemeVersion(theme_version);
                themeLock.setPath(theme_path);
                themeLock.setDownloaded(LockScreenManager.getInstance().haveId(id));
                listTheme.add(themeLock);
            }
        }

        return listTheme;
    }

}
