package com.talvolio.HDMusicPlayer.framework.redirect;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.app.AlertDialog;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.talvolio.HDMusicPlayer.R;
import com.talvolio.HDMusicPlayer.UIMain.ulti.PlayStoreUtils;
import com.talvolio.HDMusicPlayer.blackholeApi.BlackHoleUtils;

/**
 * An app promoted in a dialog (a redirect whose type is not 0): a banner, a title, a text, and the
 * chance in percent that it is shown.
 */
public class RedirectDialogApp {
    private int type;
    private String title;
    private int percent;
    private String bannerPath;
    private String content;
    private String myPackage;

    /**
     * On leaving the app: shows the first loaded dialog app whose chance comes up. OK opens its
     * store page and Exit does not; both then finish the activity, while back keeps it.
     *
     * @return whether a dialog is shown
     */
    public static boolean show(final Activity activity) {
        for (final RedirectDialogApp app : BlackHoleUtils.dialogRedirect) {
            if (Math.random() * 100 < app.percent) {
                ImageView banner = new ImageView(activity);
                banner.setAdjustViewBounds(true);
                Glide.with(activity).load(app.bannerPath).into(banner);
                new AlertDialog.Builder(activity)
                        .setTitle(app.title)
                        .setMessage(app.content)
                        .setView(banner)
                        .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                PlayStoreUtils.rate(activity, app.myPackage);
                                activity.finish();
                            }
                        })
                        .setNegativeButton(R.string.redirect_exit, new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                activity.finish();
                            }
                        })
                        .show();
                return true;
            }
        }
        return false;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPercent(int percent) {
        this.percent = percent;
    }

    public void setBannerPath(String bannerPath) {
        this.bannerPath = bannerPath;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setMyPackage(String myPackage) {
        this.myPackage = myPackage;
    }
}
