package com.zk.funit.view;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import app.image.ImageLoader;

import com.zk.funit.view.widget.ScaleImageView;

/**
 * The pager of the lock-screen list: each wallpaper shown as the lock screen shows it, scaled to
 * the screen width from the top left (ScaleImageView preview).
 */
public class LKWallpaperPagerActivity extends WallpaperPagerActivity {
    @Override
    public View createPage(Context context, String path) {
        ScaleImageView iv = new ScaleImageView(context);
        iv.setScaleType(ImageView.ScaleType.MATRIX);
        iv.setEnginePreview(true);
        ImageLoader.load(context, iv, path);
        return iv;
    }
}
