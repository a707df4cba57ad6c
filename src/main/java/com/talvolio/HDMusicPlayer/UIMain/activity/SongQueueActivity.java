/*
 * Shows the play queue in a RecyclerView whose SongQueueAdapter is wrapped by a
 * RecyclerViewDragDropManager so rows can be dragged. onCreate builds this chain, scrolls to the
 * current song and subscribes to EventBus. Song-change and song-state events are handled on the
 * main thread and redraw all rows. onPause cancels any drag, and onDestroy unsubscribes and
 * releases the manager and the wrapper. The three fields are therefore in use from onCreate to
 * onDestroy.
 */
package com.talvolio.HDMusicPlayer.UIMain.activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.adapter.SongQueueAdapter;
import com.talvolio.HDMusicPlayer.UIMain.even.SongChangeEvent;
import com.talvolio.HDMusicPlayer.UIMain.even.SongStateChangedEvent;
import com.h6ah4i.android.widget.advrecyclerview.animator.DraggableItemAnimator;
import com.h6ah4i.android.widget.advrecyclerview.draggable.RecyclerViewDragDropManager;
import com.h6ah4i.android.widget.advrecyclerview.utils.WrapperAdapterUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The play queue, shown as a dialog: the current song highlighted, a tap plays a song, dragging a
 * row by its number reorders the queue.
 */
public class SongQueueActivity extends AppCompatActivity {
    private RecyclerViewDragDropManager dragDropManager;
    private SongQueueAdapter songQueueAdapter;
    private RecyclerView.Adapter wrappedAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_song_queue);
        RecyclerView recyclerView = findViewById(R.id.songQueueRecycleView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        dragDropManager = new RecyclerViewDragDropManager();
        songQueueAdapter = new SongQueueAdapter(this);
        // The RecyclerView gets the wrapper, not songQueueAdapter itself; wrappedAdapter is kept
        // so the same object can be released later.
        wrappedAdapter = dragDropManager.createWrappedAdapter(songQueueAdapter);
        recyclerView.setAdapter(wrappedAdapter);
        recyclerView.setItemAnimator(new DraggableItemAnimator());
        // The manager is attached only after the wrapped adapter and the animator are in place.
        dragDropManager.attachRecyclerView(recyclerView);
        // The list opens at the song now playing rather than at the top.
        recyclerView.scrollToPosition(songQueueAdapter.getPositionCurrentSong());
        EventBus.getDefault().register(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongChange(SongChangeEvent event) {
        // Every row is redrawn, so the highlight moves off the old song and onto the new one.
        songQueueAdapter.notifyDataSetChanged();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSongStateChanged(SongStateChangedEvent event) {
        songQueueAdapter.notifyDataSetChanged();
    }

    @Override
    protected void onPause() {
        // A drag still open when the screen loses focus is dropped here, so it does not stay half
        // finished.
        dragDropManager.cancelDrag();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // The subscription ends before anything is released, so no later event reaches an adapter
        // that is being torn down.
        EventBus.getDefault().unregister(this);
        dragDropManager.release();
        WrapperAdapterUtils.releaseAll(wrappedAdapter);
        super.onDestroy();
    }
}
