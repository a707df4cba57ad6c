/*
 * Keeps one shared, in-memory list of installed lock screen themes and the one currently selected,
 * and persists that choice. loadData builds the list with the built-in default themes first and
 * the ones stored through LockScreenThemeDao after them, then restores the selection saved in
 * AppPreferents. Selecting, removing or falling back to a default writes the theme id to
 * AppPreferents and the theme type to LockStore. A non-default theme also has its folder's
 * config.json parsed and handed to the activity class that matches its type. Most methods read
 * index 0 or current, so loadData must have filled the list first.
 */
package com.talvolio.HDMusicPlayer.UITheme.manager;

import android.content.Context;
import android.util.Log;

import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.UIMain.ulti.FileUtils;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.LockStore;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity.OnlineLockScreenType1FireFlyActivity;
import com.talvolio.HDMusicPlayer.UITheme.lockscreen.activity.OnlineLockScreenType2StarActivity;
import com.talvolio.HDMusicPlayer.data.LockscreenThemeData;
import com.talvolio.HDMusicPlayer.data.database.dao.LockScreenThemeDao;
import com.talvolio.HDMusicPlayer.data.model.theme.LockscreenTheme;

import java.io.File;
import java.io.FileInputStream;
import java.nio.MappedByteBuffer;
import java.nio.channels.FileChannel;
import java.nio.charset.Charset;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class LockScreenManager {
    /**
     * Created lazily by getInstance; the constructor is also public, so other code can still build
     * separate managers.
     */
    private static LockScreenManager instance;
    private List<LockscreenTheme> installedLockscreenThemes;
    /**
     * Stays null until loadData, installDefaultLockScreen or setCurrentLockScreenById assigns it.
     */
    private LockscreenTheme current;
    public static final int TYPE1 = 1;
    public static final int TYPE2 = 2;

    public LockScreenManager(){
        current = null;
        installedLockscreenThemes = new ArrayList<>();
    }

    public static synchronized LockScreenManager getInstance() {
        if (instance == null) {
            instance = new LockScreenManager();
        }
        return instance;
    }


    /**
     * Falls back to the first entry, which after loadData is the first built-in default when there
     * are defaults; on an empty list get(0) throws IndexOutOfBoundsException. Also called from
     * installLockScreen when a theme's config cannot be read.
     */
    public void installDefaultLockScreen(Context context){
        current = installedLockscreenThemes.get(0);
        AppPreferents.getInstance(context).setBoolean("lockscreen",true);
        AppPreferents.getInstance(context).setInt("lockscreenTheme",current.getId());
        LockStore.editTheme(context)
                .themeType(current.getType())
                .commit();

    }

    public void loadData(Context context){
        // Clearing first lets loadData be called again without duplicating entries.
        installedLockscreenThemes.clear();
        installedLockscreenThemes.addAll(LockscreenThemeData.getDefaultTheme(context));
        installedLockscreenThemes.addAll(LockScreenThemeDao.getInstance(context).getList());
        // -1 is returned when no theme id has been saved yet.
        int currentId = AppPreferents.getInstance(context).getInt("lockscreenTheme",-1);
        // current is not reset before this loop, so on a reload where no id matches, an earlier
        // selection is kept instead of falling back to index 0.
        for (LockscreenTheme lockscreenTheme:installedLockscreenThemes){
            if(currentId == lockscreenTheme.getId()){
                current = lockscreenTheme;
                break;
            }
        }
        if(current == null){
            current = installedLockscreenThemes.get(0);
        }
    }

    /**
     * Returns the live list rather than a copy, so callers see later adds and removes.
     */
    public List<LockscreenTheme> getInstalledLockScreenThemes(){
        return installedLockscreenThemes;
    }

    /**
     * The loop has no break, so when two entries share an id the last one wins. The preferences
     * take the new id before installing; if the install then fails, installDefaultLockScreen
     * overwrites that id with the first entry's, and false is returned.
     */
    public Boolean setCurrentLockScreenById(int id,Context context){
        Log.d("qalogtheme","setCurrentLockScreenById"+id);
        LockscreenTheme theme = null;
        for (LockscreenTheme lockscreenTheme:installedLockscreenThemes){
            if(lockscreenTheme.getId() == id){
                theme = lockscreenTheme;
            }
        }
        Log.d("qalogtheme","setCurrentLockScreenById"+theme);
        if(theme == null){
            return false;
        }
        current = theme;
        AppPreferents.getInstance(context).setBoolean("lockscreen",true);
        AppPreferents.getInstance(context).setInt("lockscreenTheme",id);
        return installLockScreen(context,theme);
    }
    /**
     * The theme type is committed first, so even a failed install leaves the type written, until
     * the fallback rewrites it.
     */
    private static boolean installLockScreen(Context context,final LockscreenTheme lockscreenTheme){
        Log.d("qalogtheme","type"+lockscreenTheme.getType());
        LockStore.editTheme(context)
                .themeType(lockscreenTheme.getType())
                .commit();
        // Default themes need only the type; everything else reads a config from the theme folder.
        if(!lockscreenTheme.isDefault()) {
            String folderPath = lockscreenTheme.getFolderPath();
            try {
                // The path is joined by plain concatenation, so getFolderPath must already end
                // with a separator.
                File file=new File(folderPath+"config.json");
                FileInputStream stream = new FileInputStream(file);
                try {
                    FileChannel fc = stream.getChannel();
                    // The whole file is mapped read-only and decoded with the platform's default
                    // charset.
                    MappedByteBuffer bb = fc.map(FileChannel.MapMode.READ_ONLY, 0, fc.size());
                    String jString = Charset.defaultCharset().decode(bb).toString();
                    Log.d("qlogtheme", jString);
                    JSONObject json = new JSONObject(jString);
                    // The folder path is stored only after the text has parsed as JSON.
                    LockStore.editTheme(context)
                            .lockThemePath(lockscreenTheme.getFolderPath())
                            .commit();
                    installJsonConfig(context, lockscreenTheme.getType(), json);
                }finally {
                    stream.close();
                }
            } catch (Exception e) {
                getInstance().installDefaultLockScreen(context);
                e.printStackTrace();
                return false;
            }
        }
        return true;
    }

    private static void installJsonConfig(Context context,int type, JSONObject json) throws JSONException {
        // Only TYPE1 and TYPE2 have a config step; any other type does nothing here.
        switch (type) {
            case TYPE1:
                OnlineLockScreenType1FireFlyActivity.installConfig(context,json);
                break;
            case TYPE2:
                OnlineLockScreenType2StarActivity.installConfig(context, json);
                break;
        }
    }

    public void removeLockScreen(int id,Context context) {
        LockscreenTheme savedTheme = null;
        int index = 0;
        // Scans the whole list with no break, so index ends on the last entry whose id matches.
        for(int i = 0; i < installedLockscreenThemes.size(); i ++){
            if(installedLockscreenThemes.get(i).getId() == id){
                savedTheme = installedLockscreenThemes.get(i);
                index = i;
            }
        }
        if(savedTheme == null){
            return;
        }

        // Removing the selected theme first moves the selection to index 0 and saves its id and
        // type.
        if(savedTheme.getId() == current.getId()) {
            current = installedLockscreenThemes.get(0);
            AppPreferents.getInstance(context).setInt("lockscreenTheme", current.getId());
            LockStore.editTheme(context)
                    .themeType(current.getType())
                    .commit();
        }
        // The in-memory entry and its folder are only removed when the DAO reports a successful
        // delete; otherwise the entry stays in the list.
        boolean delete = LockScreenThemeDao.getInstance(context).delete(savedTheme.getId());
        Log.d("qlogfile", "delete"+delete + installedLockscreenThemes.get(index).getFolderPath());
        if (delete) {
            LockscreenTheme lockscreenTheme = installedLockscreenThemes.get(index);
            FileUtils.deleteDirectory(new File(lockscreenTheme.getFolderPath()));
            installedLockscreenThemes.remove(index);
        }
    }

    public boolean haveId(int id){
        for(LockscreenTheme lockscreenTheme:installedLockscreenThemes){
            if(id == lockscreenTheme.getId()){
                return true;
            }
        }
        return false;
    }


    /**
     * Stores the theme through the DAO, then appends it after the existing entries without
     * checking haveId for a duplicate id.
     */
    public void addLockScreen(LockscreenTheme lockscreenTheme, Context context) {
        LockScreenThemeDao.getInstance(context).create(lockscreenTheme);
        installedLockscreenThemes.add(lockscreenTheme);

    }
}
