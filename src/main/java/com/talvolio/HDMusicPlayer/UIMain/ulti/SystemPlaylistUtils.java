/*
 * Wraps the MediaStore playlist provider on external storage: creating, renaming and deleting
 * playlists, and adding, removing or checking member audio rows, each through the Context's
 * ContentResolver. A playlist whose name is the favourites string resource acts as the favourites
 * list. The favourite helpers find it by exact name, creating it first when adding or removing,
 * then pass its _ID to addToPlaylist, removeFromPlaylist or doPlaylistContains. No state is kept
 * between calls. A SecurityException from the provider is caught and becomes a default result such
 * as -1, false or no action.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;
import android.provider.MediaStore.Audio.Playlists;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.Log;
import android.widget.Toast;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.data.model.offline.OfflinePlaylist;
import com.crashlytics.android.answers.Answers;
import com.crashlytics.android.answers.CustomEvent;

import java.util.ArrayList;
import java.util.List;

public class SystemPlaylistUtils {

    /**
     * Returns the new playlist's row id, parsed from the last path segment of the inserted URI. It
     * returns -1 when the name is null or empty, when a playlist with that exact name already
     * exists (its id is not returned), when the insert yields no URI, or when an exception is
     * thrown. Failures other than SecurityException are reported as a custom analytics event.
     */
    public static int createPlaylist(@NonNull Context context, @Nullable String name) {
        int id = -1;// no id found, or no entry created
        if (name != null && name.length() > 0) {
            try {
                Cursor cursor = context.getContentResolver().query(
                        Playlists.EXTERNAL_CONTENT_URI, new String[]{Playlists._ID},
                        Playlists.NAME + "=?", new String[]{name}, null);
                // A null cursor is treated the same as no match, so the insert is still attempted.
                if (cursor == null || cursor.getCount() < 1) {
                    ContentValues values = new ContentValues(1);
                    values.put(Playlists.NAME, name);
                    Uri uri = context.getContentResolver().insert(Playlists.EXTERNAL_CONTENT_URI, values);
                    if (uri != null) {
                        // Notifies observers of the whole media authority so that playlist views
                        // can refresh.
                        context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
                        // For example, an inserted URI ending in /42 gives id 42.
                        id = Integer.parseInt(uri.getLastPathSegment());
                    }
                    if (cursor != null) {
                        cursor.close();
                    }
                }
                if (cursor != null) {
                    cursor.close();
                }
            } catch (SecurityException e) {
                // ignore exception
            } catch (Exception ex){
                Answers.getInstance().logCustom(new CustomEvent("cant create playlist"));
            }
        }
        return id;
    }

    /**
     * check system have a playlist have exactly name
     *
     * @return false if it not exist
     */
    public static boolean containPlaylistName(@NonNull Context context,
                                              @Nullable String name) {
        // Stays false for a null or empty name, a null cursor or a SecurityException. The match is
        // exact equality on NAME.
        boolean exist = false;
        if (name != null && name.length() > 0) {
            Cursor cursor = null;
            try {
                cursor = context.getContentResolver().query(
                        Playlists.EXTERNAL_CONTENT_URI, new String[]{Playlists._ID},
                        Playlists.NAME + "=?", new String[]{name}, null);

                if (cursor == null || cursor.getCount() < 1) {
                    exist = false;
                } else {
                    exist = true;
                }

            } catch (SecurityException ignored) {

            } finally {
                if (cursor != null) {
                    cursor.close();
                }
            }
        }
        return exist;
    }

    /**
     * add audio to playlist
     *
     * @param context    context
     * @param playlistID id of playlist.
     * @param audioID    id of audio
     */
    public static void addToPlaylist(@NonNull Context context, long playlistID, long audioID) {
        List<String> audioIDs = new ArrayList<>();
        audioIDs.add(audioID + "");
        addToPlaylist(context, audioIDs, playlistID);
    }

    /**
     * add list
     */

    public static void addToPlaylist(@NonNull Context context,
                                     @NonNull List<String> audioIDs,
                                     long playlistID) {
        // New members are appended after the current highest PLAY_ORDER. The max() projection
        // returns that value and base is one more. If no row comes back, base stays 0.
        final int SIZE = audioIDs.size();
        ContentResolver resolver = context.getContentResolver();
        String[] projection = new String[]{
                "max(" + Playlists.Members.PLAY_ORDER + ")",
        };
        Uri uri = Playlists.Members.getContentUri("external", playlistID);
        Cursor cursor = null;
        int base = 0;
        try {
            cursor = resolver.query(uri, projection, null, null, null);
            if (cursor != null && cursor.moveToFirst()) {
                // For example, a playlist whose highest PLAY_ORDER is 4 gives base 5, so the first
                // new item gets order 5.
                base = cursor.getInt(0) + 1;
            }
        } catch (SecurityException ignored) {
            // no permission to read the playlist
            return;
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        // Inserts run in chunks of at most 1000 rows. For example, 2500 ids make three bulkInsert
        // calls at offsets 0, 1000 and 2000, and the last call carries 500 rows.
        final int BULK_INSERT_AT_A_TIME = 1000;
        try {
            for (int i = 0; i < SIZE; i += BULK_INSERT_AT_A_TIME) {
                resolver.bulkInsert(uri, makeInsertItems(audioIDs, i, BULK_INSERT_AT_A_TIME, base));
            }
        } catch (SecurityException ignored) {
        }
    }

    /**
     * Builds the rows for one chunk. Each PLAY_ORDER is base + offset + i, so orders continue
     * across chunks without gaps: base 5 and offset 1000 give order 1005 for the chunk's first
     * row. AUDIO_ID is the id string parsed with Integer.valueOf, so a non-numeric id throws
     * NumberFormatException.
     */
    @NonNull
    public static ContentValues[] makeInsertItems(@NonNull List<String> ids, int offset, int len, int base) {
        // adjust 'len' if would extend beyond the end of the list
        if (offset + len > ids.size()) {
            // For example, 2500 ids with offset 2000 and len 1000 shrink len to 500.
            len = ids.size() - offset;
        }
        ContentValues[] contentValues = new ContentValues[len];
        for (int i = 0; i < len; i++) {
            contentValues[i] = new ContentValues();
            contentValues[i].put(Playlists.Members.PLAY_ORDER, base + offset + i);
            contentValues[i].put(Playlists.Members.AUDIO_ID,
                    Integer.valueOf(ids.get(offset + i)));
        }
        return contentValues;
    }

    /**
     * Deletes all the given playlists in one provider call, using an _id IN (...) clause with the
     * ids joined by commas. For example, ids 3 and 7 give "_id IN (3,7)".
     */
    public static void deletePlaylists(@NonNull Context context, @NonNull ArrayList<OfflinePlaylist> playlists) {
        StringBuilder selection = new StringBuilder();
        selection.append(Playlists._ID + " IN (");
        for (int i = 0; i < playlists.size(); i++) {
            selection.append(playlists.get(i).getId());
            if (i < playlists.size() - 1) {
                selection.append(",");
            }
        }
        selection.append(")");
        try {
            context.getContentResolver().delete(Playlists.EXTERNAL_CONTENT_URI, selection.toString(), null);
        } catch (SecurityException e) {
            // ignore exception
        }
    }

    /**
     * remove 1 audio from playlist
     */
    public static boolean removeFromPlaylist(@NonNull Context context, long playlistID, int audio_id) {
        // -1 is the value createPlaylist returns when it fails, so it is treated as no playlist
        // and nothing is queried.
        if (playlistID == -1L) {
            return false;
        }
        int count = 0;
        Uri uri = Playlists.Members.getContentUri("external", playlistID);
        // Matches on AUDIO_ID, so every member row for that audio in this playlist is deleted.
        String selection = MediaStore.Audio.Playlists.Members.AUDIO_ID + " =?";
        String[] selectionArgs = new String[]{
                String.valueOf(audio_id)
        };
        try {
            final ContentResolver resolver = context.getContentResolver();
            count = resolver.delete(uri, selection, selectionArgs);
        } catch (final SecurityException ignored) {
        }
        // True only if at least one member row was deleted; a SecurityException leaves count at 0.
        return count > 0;
    }

    /**
     * remove list audio from playlist
     */
    public static void removeFromPlaylist(@NonNull Context context, long playlistID, String[] ids) {
        // Unlike the single-audio overload, this matches the member rows' own _id column, not
        // AUDIO_ID.
        Uri uri = MediaStore.Audio.Playlists.Members.getContentUri("external", playlistID);
        String predicate = "_id in (";
        for (int i = 0; i < ids.length; i++) {
            predicate += "?, ";
        }
        // Drops the trailing ", " after the last placeholder. For example, two ids give "_id in
        // (?, ?)".
        predicate = predicate.substring(0, predicate.length() - 2) + ")";
        try {
            final ContentResolver resolver = context.getContentResolver();
            resolver.delete(uri, predicate, ids);
        } catch (SecurityException ignored) {

        }
    }

    /**
     * @return true if this is favorite
     */
    public static boolean isFavorite(@NonNull Context context, @Nullable int id) {
        // Finds the favourites playlist by its resource name and checks membership with
        // doPlaylistContains. Unlike the add and remove helpers, it never creates the playlist and
        // returns false when the playlist is absent.
        String FAV_NAME = context.getString(R.string.favourites);
        if (StringUtils.isEmpty(FAV_NAME)) {
            return false;
        }
        boolean isFav = false;
        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Playlists.EXTERNAL_CONTENT_URI, new String[]{Playlists._ID},
                    Playlists.NAME + "=?", new String[]{FAV_NAME}, null);
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                // If several playlists share the name, only the first row returned is used.
                long fav_id = cursor.getLong(cursor.getColumnIndex(Playlists._ID));
                if (cursor != null) {
                    // The lookup cursor is closed before the membership query opens its own
                    // cursor.
                    cursor.close();
                }
                isFav = doPlaylistContains(context, fav_id, id);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
            }
        } catch (SecurityException e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return isFav;
    }

    /**
     * remove audio to favorite list
     *
     * @param context
     * @param id      audio id
     * @return true if removed
     */
    public static boolean removeFromFavorite(@NonNull Context context, @Nullable int id) {
        // Creates the favourites playlist when it is missing so the lookup below can find it, then
        // deletes the audio's member rows through removeFromPlaylist.
        boolean removed = false;
        String FAV_NAME = context.getString(R.string.favourites);
        if (!containPlaylistName(context, FAV_NAME)) {
            createPlaylist(context, FAV_NAME);
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Playlists.EXTERNAL_CONTENT_URI, new String[]{Playlists._ID},
                    Playlists.NAME + "=?", new String[]{FAV_NAME}, null);
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                long fav_id = cursor.getLong(cursor.getColumnIndex(Playlists._ID));
                if (cursor != null) {
                    cursor.close();
                }
                removed = removeFromPlaylist(context, fav_id, id);
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                // Reached when the name lookup still finds no row, for example after
                // createPlaylist failed.
                Toast.makeText(context, "Can't remove from favorites", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return removed;
    }

    /**
     * add this to favorite, NOTE: please check the permission
     *
     * @return true if success
     */
    public static boolean addToFavorite(@NonNull Context context, @Nullable int id) {
        // Returns true as soon as the add is issued. addToPlaylist catches its own
        // SecurityException, so true does not confirm that rows were inserted.
        boolean addToFavorite = false;

        String FAV_NAME = context.getString(R.string.favourites);
        Log.d("kimkakatest", FAV_NAME);
        if (!containPlaylistName(context, FAV_NAME)) {
            createPlaylist(context, FAV_NAME);
        }

        Cursor cursor = null;
        try {
            cursor = context.getContentResolver().query(
                    Playlists.EXTERNAL_CONTENT_URI, new String[]{Playlists._ID},
                    Playlists.NAME + "=?", new String[]{FAV_NAME}, null);
            if (cursor != null && cursor.getCount() >= 1) {
                cursor.moveToFirst();
                long fav_id = cursor.getLong(cursor.getColumnIndex(Playlists._ID));
                if (cursor != null) {
                    cursor.close();
                }
                // The audio is appended after the favourites playlist's current highest play
                // order.
                addToPlaylist(context, fav_id, id);
                addToFavorite = true;
            } else {
                if (cursor != null) {
                    cursor.close();
                }
                Toast.makeText(context, "Can't add to favorites", Toast.LENGTH_SHORT).show();
            }
        } catch (SecurityException e) {

        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }

        return addToFavorite;
    }

    /**
     * does playlist contain a songID
     */
    public static boolean doPlaylistContains(@NonNull Context context, long playlistId, int songId) {
        // Counts member rows whose AUDIO_ID equals songId. A playlist id of -1, a null cursor or a
        // SecurityException all give false.
        if (playlistId != -1) {
            try {
                Cursor c = context.getContentResolver().query(
                        Playlists.Members.getContentUri("external", playlistId),
                        new String[]{
                                Playlists.Members.AUDIO_ID
                        }, Playlists.Members.AUDIO_ID + "=?",
                        new String[]{
                                String.valueOf(songId)
                        }, null);
                int count = 0;
                if (c != null) {
                    count = c.getCount();
                    c.close();
                }
                if (count > 0) {
                    return true;
                }
            } catch (final SecurityException ignored) {
            }
        }
        return false;
    }

    /**
     * Writes newName as given into NAME for the row with this id, then notifies the media
     * authority so listeners reload.
     */
    public static void renamePlaylist(@NonNull Context context, long id, String newName) {
        final ContentValues values = new ContentValues();
        values.put(Playlists.NAME, newName);
        try {
            context.getContentResolver().update(Playlists.EXTERNAL_CONTENT_URI, values, Playlists._ID + "=?", new String[]{
                    String.valueOf(id)
            });
            context.getContentResolver().notifyChange(Uri.parse("content://media"), null);
        } catch (final SecurityException ignored) {
        }
    }

    /**
     * delete a playlist
     */
    public static int deletePlaylistById(@NonNull Context context, long playlistId) {
        // Returns the number of playlists deleted (0 if none matched), or -1 on a
        // SecurityException. It uses the same IN clause form as deletePlaylists, with a single id.
        String selection = Playlists._ID + " IN (" + playlistId + ")";
        try {
            return context.getContentResolver().delete(Playlists.EXTERNAL_CONTENT_URI, selection, null);
        } catch (SecurityException e) {
            // ignore exception
            return -1;
        }
    }

}
