/*
 * Checks MusicFileUtils against a temporary folder holding a.mp3, b.MP3, notes.txt and a Sub
 * folder with c.mp3, which MediaProvider.fillFromFolder loads into a provider registered for the
 * "media" authority. One test matches a File to its media store row by its DATA path, and the
 * other lists a directory's entries.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.content.Context;
import android.database.Cursor;
import android.provider.MediaStore.Audio;

import com.android.providers.media.MediaProvider;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineFile;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.provider.impl.LocalMusicProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class MusicFileUtilsTest {
    /**
     * JUnit creates a new folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private Context context;
    private MediaProvider mediaStore;

    @Before
    public void setUp() throws Exception {
        context = RuntimeEnvironment.getApplication();
        mediaStore = Robolectric.setupContentProvider(MediaProvider.class, "media");
        LocalMusicProvider.init(context);
        folder.newFolder("Sub");
        // The Sub folder must exist before a file can be created inside it.
        folder.newFile("Sub/c.mp3");
        folder.newFile("b.MP3");
        folder.newFile("a.mp3");
        folder.newFile("notes.txt");
        // Filled after the files exist, so the tests can query their rows by path.
        MediaProvider.fillFromFolder(context, folder.getRoot());
    }

    @After
    public void tearDown() {
        mediaStore.shutdown();
    }

    @Test
    public void songForFileCarriesItsMediaStoreId() {
        File file = new File(folder.getRoot(), "b.MP3");
        // DATA is matched exactly against the file's path, the same path getSongForFile is given.
        Cursor cursor = context.getContentResolver().query(Audio.Media.EXTERNAL_CONTENT_URI,
                new String[]{Audio.Media._ID}, Audio.Media.DATA + "=?", new String[]{file.getPath()}, null);
        cursor.moveToFirst();

        OfflineSong song = MusicFileUtils.getSongForFile(file, context);

        assertEquals(cursor.getInt(0), song.getId());
        // The upper-case .MP3 extension is still dropped from the title.
        assertEquals("b", song.getTitle());
        assertEquals(file.getPath(), song.getUrl());
        // A non-audio file and a directory both give null.
        assertNull(MusicFileUtils.getSongForFile(new File(folder.getRoot(), "notes.txt"), context));
        assertNull(MusicFileUtils.getSongForFile(new File(folder.getRoot(), "Sub"), context));
        cursor.close();
    }

    @Test
    public void listsFoldersThenAudioFiles() {
        List<String> names = new ArrayList<>();
        for (OfflineFile file : MusicFileUtils.getListFileFromPath(context, folder.getRoot().getPath())) {
            names.add(file.getName() + (file.isFolder() ? "/" : ""));
        }

        // The folder comes first, then audio files by name; notes.txt is left out, and c.mp3
        // inside Sub is not listed.
        assertEquals(Arrays.asList("Sub/", "a.mp3", "b.MP3"), names);
    }
}
