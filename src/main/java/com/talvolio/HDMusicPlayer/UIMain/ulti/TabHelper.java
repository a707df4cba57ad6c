/*
 * Supplies SmartTabLayout with tab views styled from the app theme. ThemeTabProvider inflates one
 * tab layout per page and colours its text with the theme's header text colour, which is read once
 * at construction. It then sets the text to the pager adapter's title for that position.
 */
package com.talvolio.HDMusicPlayer.UIMain.ulti;

import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.PagerAdapter;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UITheme.themehelper.MyThemeStore;
import com.ogaclejapan.smarttablayout.SmartTabLayout;

public class TabHelper {

    /**
     * auto set color when define theme
     */
    public static class ThemeTabProvider implements SmartTabLayout.TabProvider {

        private final int tabViewLayoutId  = R.layout.item_tablayout;
        private final int tabViewTextViewId = R.id.textview;
        private final LayoutInflater inflater;

        /**
         * White is only the initial value; the constructor replaces it with the theme colour.
         */
        private int color = Color.WHITE;

        public ThemeTabProvider(Context context) {
            inflater = LayoutInflater.from(context);
            color = MyThemeStore.headerTextColor(context);
        }

        @Override
        public View createTabView(ViewGroup container, int position, PagerAdapter adapter) {
            // Inflated without attaching, because SmartTabLayout adds the returned view to the
            // container itself.
            View tabView = inflater.inflate(tabViewLayoutId, container, false);

            TextView tv = null;

            if (tabView != null) {
                tv = tabView.findViewById(tabViewTextViewId);
                tv.setTextColor(color);
            }

            // Fallback for when the inflated root is itself a TextView rather than a view
            // containing one.
            if (tv == null && TextView.class.isInstance(tabView)) {
                tv = (TextView) tabView;
            }

            if (tv != null) {
                tv.setText(adapter.getPageTitle(position));
            }

            return tabView;
        }

    }

}
