/*
 * Shows the available main themes as a grid of selectable items. onCreateView binds the
 * RecyclerView and keeps the Unbinder. onViewCreated picks the column count, sizes the items and
 * creates the adapter over MainThemeData.getMainThemes(). onResume refreshes the grid, and
 * onDestroyView releases the adapter's data and then unbinds the views. Both onResume and
 * releaseData use mainThemeAdapter, so they require that initialConfiguration has created it.
 */
package com.talvolio.HDMusicPlayer.UITheme.fragment;

import android.graphics.Point;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.Unbinder;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.DeviceUtils;
import com.talvolio.HDMusicPlayer.UITheme.activity.SkinSelectActivity;
import com.talvolio.HDMusicPlayer.UITheme.adapter.SelectMainThemeAdapter;
import com.talvolio.HDMusicPlayer.data.MainThemeData;

public class SkinSelectFragment extends Fragment {
    @BindView(R.id.mainThemesRecycleView)
    protected RecyclerView mainThemeRycyclerView;
    /**
     * Created in initialConfiguration, and stays null if that method returns early because there
     * is no activity.
     */
    SelectMainThemeAdapter mainThemeAdapter;
    /**
     * Kept so that releaseData can clear the bound view field when the view is destroyed.
     */
    private Unbinder unbinder;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_select_skin, container, false);
        unbinder= ButterKnife.bind(this, rootView);
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Redraws every item each time the fragment comes back to the foreground.
        mainThemeAdapter.notifyDataSetChanged();
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initialConfiguration();
    }
    private void initialConfiguration(){
        // With no host activity there is nothing to size the grid against, so the layout manager
        // and adapter are not set up.
        if (getActivity()==null)
        {
            return;
        }
        // The grid has 3 columns in portrait and 4 in landscape.
        if(DeviceUtils.isPortrait(getActivity())) {
            mainThemeRycyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 3));
        }
        else {
            mainThemeRycyclerView.setLayoutManager(new GridLayoutManager(getActivity(), 4));

        }
        // Tells RecyclerView that adapter changes do not change its own size, so it can skip
        // measuring itself again on updates.
        mainThemeRycyclerView.setHasFixedSize(true);
        Display display = getActivity().getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);
        // The item width is always a third of the display width, whatever the column count. For
        // example, a display 1080 px wide gives width 360, including in the 4-column landscape
        // grid.
        int width= size.x/3;
        // The height is a fixed dimension resource and does not depend on the screen size.
        int height=getResources().getDimensionPixelSize(R.dimen.item_skin_height);
        Log.d("skinitemsize",  "width"+width+"height"+height);
        // The host must be a SkinSelectActivity, or this cast throws.
        mainThemeAdapter = new SelectMainThemeAdapter((SkinSelectActivity) getActivity(), MainThemeData.getMainThemes(),width,height);
        mainThemeRycyclerView.setAdapter(mainThemeAdapter);
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        releaseData();
    }
    /**
     * Releases the adapter's data before unbinding. The unbinder is null only if onCreateView
     * never ran.
     */
    private void releaseData(){
        mainThemeAdapter.releaseData();
        if (unbinder!=null)unbinder.unbind();
    }
}
