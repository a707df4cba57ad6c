/*
 * Keeps one shared play queue for the process as a lazily created singleton. playingList holds the
 * queue in its linear order, randomList holds the same song objects in shuffled order, and
 * currentPlayingList is set to whichever of the two the shuffle flag selects, with currentPosition
 * indexing it. Navigation and edits move currentPosition, and updatePosition then brings
 * linearPostion and randomPostion back to the same song, so toggling shuffle resumes where
 * playback was. Repeat and shuffle settings are saved through AppPreferents and read back by
 * loadPlayingMode. Static helpers share song files, set a song as the ringtone and update an album
 * row in MediaStore.
 */
package com.talvolio.HDMusicPlayer.music.provider;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.AppPreferents;
import com.talvolio.HDMusicPlayer.data.model.offline.Album;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflineSong;
import com.talvolio.HDMusicPlayer.music.MusicPlayerRemote;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class AudioManager {
    /**
     * Public static field that getInstance fills lazily under the class lock; hasInstance only
     * reads it and never creates an instance.
     */
    public static AudioManager instance;
    /**
     * Holds a RepeatMode constant and stays NORMAL until loadPlayingMode or a setter replaces it.
     */
    private int repeatMode = RepeatMode.NORMAL;
    private boolean shuffle = false;

    /**
     * After setCurrentPlayinglist, setShuffleAndSave or releaseData this is the same object as
     * playingList or randomList, so changes made through it (as in moveSong) change that list.
     */
    private List<OfflineSong> currentPlayingList = new ArrayList<>();
    private List<OfflineSong> playingList = new ArrayList<>();
    private List<OfflineSong> randomList = new ArrayList<>();
    private int currentPosition = -1;
    /**
     * Index of the current song in playingList, kept in step with currentPosition by
     * updatePosition.
     */
    private int linearPostion = -1;
    /**
     * Index of the current song in randomList.
     */
    private int randomPostion = -1;
    private OfflineSong currentSong;
    /**
     * How far after the current song the next addPlayNext insert lands; it grows with each insert
     * so songs added one after another play in the order they were added. Example: linearPostion 3
     * puts the first song at 4, the offset becomes 2, and the next song goes to 5.
     */
    private int songOffset = 1;
    /**
     * Set while the lists are rebuilt; setShuffleAndSave returns at once while it is true.
     */
    private boolean isRunningProgress;


    public static synchronized AudioManager getInstance() {
        if (instance == null) {
            instance = new AudioManager();
        }
        return instance;
    }

    public static boolean hasInstance() {
        return instance != null;
    }

    /**
     * Needs a Context to reach AppPreferents; call it before relying on getRepeatMode or
     * isShuffle.
     */
    public void loadPlayingMode(Context context) {
        this.repeatMode = AppPreferents.getInstance(context).getRepeatMode();
        this.shuffle = AppPreferents.getInstance(context).isShuffle();
    }

    public int getRepeatMode() {
        return repeatMode;
    }

    public boolean isShuffle() {
        return shuffle;
    }

    public List<OfflineSong> getCurrentPlayingList() {
        return currentPlayingList;
    }

    public int getCurrentPosition() {
        return currentPosition;
    }

    public interface RepeatMode {
        int NORMAL = 0;
        int REPEAT_ONE = 1;
        int REPEAT_ALL = 2;
    }


    public synchronized void changeShuffle(Context context) {
        setShuffleAndSave(context, !shuffle);
    }

    // Cycles NORMAL -> REPEAT_ALL -> REPEAT_ONE -> NORMAL
    public synchronized void changeRepeatMode(Context context) {
        switch (repeatMode) {
            case RepeatMode.NORMAL:
                setRepeatModeAndSave(context, RepeatMode.REPEAT_ALL);
                break;
            case RepeatMode.REPEAT_ALL:
                setRepeatModeAndSave(context, RepeatMode.REPEAT_ONE);
                break;
            case RepeatMode.REPEAT_ONE:
                setRepeatModeAndSave(context, RepeatMode.NORMAL);
                break;
        }
    }

    /**
     * Returns without saving anything while a rebuild is running. Otherwise it saves the flag
     * first, then switches lists: enabling builds a fresh shuffled copy of playingList and finds
     * the current song in it by uniqueId, while disabling goes back to playingList at
     * linearPostion. With an empty queue only the flag changes.
     */
    public synchronized void setShuffleAndSave(Context context, boolean shuffle) {
        if (isRunningProgress)
            return;
        isRunningProgress = true;
        this.shuffle = shuffle;
        AppPreferents.getInstance(context).setShuffle(this.shuffle);
        if (shuffle) {
            if (isInitialed()) {
                // Reads the current song from playingList before randomList is cleared and
                // refilled.
                OfflineSong mCurrentSong = playingList.get(linearPostion);
                randomList.clear();
                randomList.addAll(playingList);
                Collections.shuffle(randomList);
                currentPlayingList = randomList;
                // Default for when no uniqueId matches; the loop replaces it on a match.
                randomPostion = 0;
                for (int i = 0; i < randomList.size(); i++) {
                    if (randomList.get(i).getUniqueId() == mCurrentSong.getUniqueId()) {
                        this.randomPostion = i;
                        currentPosition = i;
                        isRunningProgress = false;
                        return;
                    }
                }
            }
        } else {
            this.currentPosition = this.linearPostion;
            this.currentPlayingList = playingList;
        }
        isRunningProgress = false;
    }

    /**
     * Stores any int without checking it; changeRepeatMode's switch leaves an unknown value as it
     * is.
     */
    public synchronized void setRepeatModeAndSave(Context context, int mode) {
        AppPreferents.getInstance(context).setRepeatMode(mode);
        this.repeatMode = mode;
    }


    public List<OfflineSong> getPlayingList() {
        return playingList;
    }


    /**
     * With an empty queue it starts playback of a one-song list through MusicPlayerRemote instead
     * of inserting. Otherwise it inserts the song songOffset places after the current song in both
     * lists and advances the offset. Always returns true.
     */
    public boolean addPlayNext(OfflineSong song) {
        if (playingList.size() == 0) {
            List<OfflineSong> temp = new ArrayList<>();
            temp.add(song);
            MusicPlayerRemote.playSong(song, temp);
        } else {
            // The uniqueId is the queue size before the insert, so with songs 0 to 4 queued the
            // new one gets 5.
            song.setUniqueId(playingList.size());
            if (shuffle) {
                randomList.add(randomPostion + songOffset, song);
                playingList.add(linearPostion + songOffset, song);
            } else {
                playingList.add(linearPostion + songOffset, song);
                randomList.add(randomPostion + songOffset, song);
            }
            songOffset += 1;
        }
        return true;
    }

    /**
     * Null or empty input does nothing. Song i gets uniqueId size plus i, and the offset grows by
     * the block's length, so later adds follow the whole block.
     */
    public void addPlayNext(List<OfflineSong> songs) {
        if (songs == null || songs.size() == 0)
            return;
        if (playingList.size() == 0) {
            MusicPlayerRemote.playSong(songs.get(0), songs);
        } else {
            for (int i = 0; i < songs.size(); i++) {
                songs.get(i).setUniqueId(playingList.size() + i);
            }
            if (shuffle) {
                randomList.addAll(randomPostion + songOffset, songs);
                playingList.addAll(linearPostion + songOffset, songs);
            } else {
                playingList.addAll(linearPostion + songOffset, songs);
                randomList.addAll(randomPostion + songOffset, songs);
            }
            songOffset = songOffset + songs.size();
        }
    }

    /**
     * Appends to the end of both lists without touching songOffset; with an empty queue it starts
     * playback with the first song of the given list.
     */
    public void addToQueue(List<OfflineSong> songs) {
        if (songs == null || songs.size() <= 0)
            return;
        if (playingList.size() == 0) {
            MusicPlayerRemote.playSong(songs.get(0), songs);
        } else {
            for (int i = 0; i < songs.size(); i++) {
                songs.get(i).setUniqueId(playingList.size() + i);
            }
            playingList.addAll(songs);
            // New songs go to the end of randomList too, so in shuffle mode they play last, in the
            // given order.
            randomList.addAll(songs);
        }
    }

    public void addToQueue(OfflineSong song) {
        if (playingList.size() == 0) {
            List<OfflineSong> temp = new ArrayList<>();
            temp.add(song);
            MusicPlayerRemote.playSong(song, temp);
        } else {
            song.setUniqueId(playingList.size());
            playingList.add(song);
            randomList.add(song);
        }
    }

    public void resetOffset() {
        this.songOffset = 1;
    }

    // Keeps the linear and shuffled positions pointing at the same song
    private void updatePosition() {
        if (shuffle) {
            randomPostion = currentPosition;
            OfflineSong mCurrentSong = randomList.get(randomPostion);
            for (int i = 0; i < playingList.size(); i++) {
                if (playingList.get(i).getId() == mCurrentSong.getId()) {
                    linearPostion = i;
                    return;
                }
            }

        } else {
            linearPostion = currentPosition;
            OfflineSong mCurrentSong = playingList.get(linearPostion);
            for (int i = 0; i < randomList.size(); i++) {
                if (randomList.get(i).getId() == mCurrentSong.getId()) {
                    randomPostion = i;
                    return;
                }
            }
        }

    }

    /**
     * Returns null on an empty queue. In NORMAL it stops at index 0 and returns null without
     * moving. REPEAT_ALL and REPEAT_ONE both take the wrapping branch: at position 0 of a 5-song
     * list the result is index 4.
     */
    public OfflineSong getPreviousSong() {
        if (playingList.size() == 0)
            return null;
        if (repeatMode == RepeatMode.NORMAL) {
            if (currentPosition == 0)
                return null;
            currentPosition--;
            updatePosition();
            currentSong = currentPlayingList.get(currentPosition);
            return currentPlayingList.get(currentPosition);
        } else {
            currentPosition--;
            if (currentPosition < 0)
                currentPosition += currentPlayingList.size();
            updatePosition();
            currentSong = currentPlayingList.get(currentPosition);
            return currentPlayingList.get(currentPosition);
        }
    }

    /**
     * Applies the same stop rule as getPreviousSong without changing any state.
     */
    public boolean canPlayPrevious() {
        if (playingList.size() == 0) {
            return false;
        } else if (repeatMode == RepeatMode.NORMAL) {
            if (currentPosition == 0)
                return false;
        }
        return true;
    }

    /**
     * In NORMAL it returns null at the last index and does not move. Otherwise it wraps: with 5
     * songs, position 4 becomes 5 and is then reset to 0.
     */
    public OfflineSong getNextSong() {
        if (playingList.size() == 0)
            return null;
        if (repeatMode == RepeatMode.NORMAL) {
            if (currentPosition == currentPlayingList.size() - 1) {
                return null;
            }
            currentPosition++;
            updatePosition();
            currentSong = currentPlayingList.get(currentPosition);
            return currentPlayingList.get(currentPosition);
        } else {
            currentPosition++;
            if (currentPosition == currentPlayingList.size())
                currentPosition = 0;
            updatePosition();
            currentSong = currentPlayingList.get(currentPosition);
            return currentPlayingList.get(currentPosition);
        }
    }


    public boolean canPlayNext() {
        if (this.currentPlayingList.size() == 0)
            return false;
        else {
            if (repeatMode == RepeatMode.NORMAL) {
                if (currentPosition == currentPlayingList.size() - 1)
                    return false;
            }
        }
        return true;
    }

    /**
     * Copies the given list into playingList and renumbers uniqueIds from 0 in list order; the
     * song objects are shared with the caller's list, so their ids change as well. The loop does
     * not stop, so the last song whose id matches becomes current. If none matches, linearPostion
     * keeps its previous value. With shuffle on, it builds a fresh shuffled copy and switches to
     * it.
     */
    public void setCurrentPlayinglist(List<OfflineSong> list, OfflineSong song) {
        isRunningProgress = true;
        currentSong = song;
        playingList.clear();
        playingList.addAll(list);
        for (int i = 0; i < playingList.size(); i++) {
            playingList.get(i).setUniqueId(i);
            if (playingList.get(i).getId() == song.getId()) {
                linearPostion = i;
                currentSong = playingList.get(i);
            }
        }
        currentPlayingList = playingList;
        currentPosition = linearPostion;
        if (shuffle) {
            randomList.clear();
            randomList.addAll(playingList);
            Collections.shuffle(randomList);
            for (int i = 0; i < randomList.size(); i++) {
                if (randomList.get(i).getId() == song.getId()) {
                    randomPostion = i;
                    currentPlayingList = randomList;
                    currentPosition = randomPostion;
                    isRunningProgress = false;
                    return;
                }
            }
        }
        isRunningProgress = false;
    }

    public long getCurrentSongId() {
        if (currentSong == null) {
            return -1;
        } else {
            return currentSong.getId();
        }
    }

    public String getCurrentSongName() {
        if (currentSong == null) {
            return "";
        } else {
            return currentSong.getTitle();
        }
    }

    public OfflineSong getCurrentSong() {
        return this.currentSong;
    }

    /**
     * Positions index currentPlayingList and are bounds-checked against playingList's size, which
     * is the same. currentPosition shifts to match a remove followed by an insert. Example: moving
     * 2 to 5 with the current song at 4 makes it 3, and moving 5 to 2 with the current song at 3
     * makes it 4. Only the index for the active list is updated here.
     */
    public void moveSong(int fromPosition, int toPosition) {
        if (fromPosition < 0 || toPosition < 0 || toPosition >= playingList.size() || fromPosition >= playingList.size())
            return;
        if (currentPosition == fromPosition) {
            currentPosition = toPosition;
        } else if (currentPosition > fromPosition && currentPosition <= toPosition) {
            currentPosition--;
        } else if (currentPosition < fromPosition && currentPosition >= toPosition) {
            currentPosition++;
        }

        if (shuffle) {
            randomPostion = currentPosition;
        } else {
            linearPostion = currentPosition;
        }
        // Because currentPlayingList is the same object as one of the two lists, only that list is
        // reordered.
        OfflineSong song = currentPlayingList.remove(fromPosition);
        currentPlayingList.add(toPosition, song);
    }

    /**
     * position must index currentPlayingList. Resyncing sets the other list's index, and resetting
     * the offset makes the next addPlayNext land right after this song.
     */
    public void setCurrentSong(OfflineSong song, int position) {
        this.currentPosition = position;
        this.currentSong = song;
        updatePosition();
        resetOffset();
    }


    /**
     * Cuts a queue of more than one song down to just the current song, taken by linearPostion, in
     * new lists with every index at 0. Queues of zero or one song are left as they are.
     */
    public void releaseData() {
        if (playingList.size() > 1) {
            OfflineSong lastestSong = playingList.get(linearPostion);
            playingList = new ArrayList<>();
            randomList = new ArrayList<>();
            currentPlayingList = shuffle ? randomList : playingList;
            playingList.add(lastestSong);
            randomList.add(lastestSong);
            linearPostion = 0;
            randomPostion = 0;
            currentPosition = 0;
        }
    }

    public boolean isInitialed() {
        return playingList.size() != 0;
    }

    public int getLinearPostion() {
        return linearPostion;
    }

    public boolean isRunningProgress() {
        return isRunningProgress;
    }

    /**
     * Sends the song file as a file Uri in an ACTION_SEND chooser. Any exception is logged and
     * shown as a toast, and a null song does nothing.
     */
    public static void shareSong(Context context, OfflineSong song) {
        if (song == null) {
            return;
        }
        try {
            Uri uri = Uri.fromFile(new File(song.getUrl()));

            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("audio/*");
            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.putExtra(Intent.EXTRA_TITLE, "" + song.getTitle());
            shareIntent.putExtra(Intent.EXTRA_SUBJECT, "HD Music Player share music:" + song.getTitle());
            shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());

            context.startActivity(Intent.createChooser(shareIntent, "HD Music Player :" + song.getTitle()));


        } catch (Exception e) {
            e.printStackTrace();
            Log.d("audioshare", "loi share song" + e.getMessage());
            Toast.makeText(context, "Could not share this file, I'm aware of the issue.", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends every song's file in one ACTION_SEND_MULTIPLE chooser. There is no try/catch here, so
     * exceptions reach the caller.
     */
    public static void shareMutiOfflineSong(Context context, List<OfflineSong> songs, String title) {
        if (songs == null || songs.size() == 0)
            return;
        ArrayList<Uri> uris = new ArrayList<>();
        for (int i = 0; i < songs.size(); i++)
            uris.add(Uri.fromFile(new File(songs.get(i).getUrl())));
        Intent shareIntent = new Intent(Intent.ACTION_SEND_MULTIPLE);
        shareIntent.setType("audio/*");
        shareIntent.putParcelableArrayListExtra(Intent.EXTRA_STREAM, uris);
        shareIntent.putExtra(Intent.EXTRA_TITLE, "" + title);
        shareIntent.putExtra(Intent.EXTRA_SUBJECT, "HD Music Player share music: " + songs.size() + " files");
        shareIntent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + context.getPackageName());
        context.startActivity(Intent.createChooser(shareIntent, "Share: " + title));
    }

    /**
     * Copies the song to a fixed ring.mp3 in the public Ringtones folder, replacing any earlier
     * copy. It then replaces the MediaStore row for that path with a new one flagged only as a
     * ringtone and makes it the default ringtone. Exceptions are only logged.
     */
    public static void setAsRingtoneAction(Context context, OfflineSong song) {
        Log.d("Set as Ringtone:", "run!");
        if (song == null)
            return;
        Log.d("Set as Ringtone:", "Song not null!");
        File source = new File(song.getUrl());
        File dest = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_RINGTONES).getPath() + "/" + "ring" + ".mp3");
        try {
            InputStream is = new FileInputStream(source);
            OutputStream os = new FileOutputStream(dest);
            copyFile(is, os);
            is.close();
            os.flush();
            os.close();

            ContentValues values = new ContentValues();
            values.put(MediaStore.MediaColumns.DATA, dest.getAbsolutePath());
            values.put(MediaStore.MediaColumns.TITLE, song.getTitle());
            values.put(MediaStore.MediaColumns.SIZE, dest.length());
            values.put(MediaStore.MediaColumns.MIME_TYPE, "audio/*");
            values.put(MediaStore.Audio.Media.ARTIST, song.getArtist());
            values.put(MediaStore.Audio.Media.DURATION, song.getDuration());
            values.put(MediaStore.Audio.Media.IS_RINGTONE, true);
            values.put(MediaStore.Audio.Media.IS_NOTIFICATION, false);
            values.put(MediaStore.Audio.Media.IS_ALARM, false);
            values.put(MediaStore.Audio.Media.IS_MUSIC, false);

            Uri uri = MediaStore.Audio.Media.getContentUriForPath(dest.getAbsolutePath());
            // Removes any row already pointing at the fixed path before inserting, so repeated use
            // does not add duplicate rows.
            context.getContentResolver().delete(uri, MediaStore.MediaColumns.DATA + "=\"" + dest.getAbsolutePath() + "\"", null);
            Uri newUri = context.getContentResolver().insert(uri, values);
            RingtoneManager.setActualDefaultRingtoneUri(context, RingtoneManager.TYPE_RINGTONE, newUri);
            Toast.makeText(context, String.format(context.getString(R.string.set_as_ringtone_result), song.getTitle()), Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Log.d("Set as Ringtone:", e.getMessage());
        }
    }


    /**
     * Copies 1024 bytes at a time until read returns -1; it leaves closing the streams to the
     * caller.
     */
    private static void copyFile(InputStream inputStream, OutputStream outputStream)
            throws IOException {
        byte[] buffer = new byte[1024];
        int length;
        while ((length = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, length);
        }
    }

    /**
     * Writes the new title and art path to the album row whose _ID matches, ignores the returned
     * row count, then sets the art path on the given Album and returns that same object.
     */
    public static Album updateAlbum(Context context, String arlUrl, Album album, String albumTitle) {
        ContentValues values = new ContentValues();
        values.put("album_id", album.getId());
        values.put(MediaStore.Audio.Albums.ALBUM, albumTitle);
        values.put(MediaStore.Audio.Albums.ALBUM_ART, arlUrl);
        context.getContentResolver().update(MediaStore.Audio.Albums.EXTERNAL_CONTENT_URI, values, MediaStore.Audio.Albums._ID + "=" + album.getId(), null);
        album.setArlUrl(arlUrl);
        return album;
    }

}
