/*
 * Shows full-size wallpapers from the shared WallpaperInfoModel in a ViewPager, one page per item.
 * onCreate copies the chosen list, sets an adapter that builds pages on demand through createPage,
 * and jumps to the tapped index. Subclasses change only how a page is built by overriding
 * createPage.
 */
package com.zk.funit.view;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import app.image.ImageLoader;
import app.wallpaper.model.WallpaperInfoModel;
import core.lockscreen.base.data.bean.WallpaperItem;

import com.zk.funit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Full-size wallpapers of the list the grid was opened on ("intent_key_type"), paged from the
 * tapped one ("intent_key_wp_index").
 */
public class WallpaperPagerActivity extends Activity {
    public ViewPager viewPager;
    public List<WallpaperItem> items;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra("intent_key_type", 0);
        int index = getIntent().getIntExtra("intent_key_wp_index", 0);
        WallpaperInfoModel model = WallpaperInfoModel.getInstance();
        // Type 1 pages the favourites; any other type, including the default 0, pages all
        // wallpapers. The list is copied so the page count stays fixed while the model's lists
        // change during paging.
        items = new ArrayList<>(type == 1 ? model.favorites : model.wallpapers);
        viewPager = new ViewPager(this);
        setContentView(viewPager);
        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return items.size();
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                WallpaperItem item = items.get(position);
                // Uses the preview path when the item has one, otherwise the full resource URL.
                String path = TextUtils.isEmpty(item.preview_path) ? item.res_url : item.preview_path;
                View page = createPage(container.getContext(), path);
                // A page must be added to the container here; the ViewPager only lays out children
                // it was given by instantiateItem.
                container.addView(page);
                return page;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        // false jumps straight to the tapped page without scrolling through the ones before it;
        // ViewPager clamps an index past the end to the last page.
        viewPager.setCurrentItem(index, false);
    }

    public View createPage(Context context, String path) {
        ImageView iv = new ImageView(context);
        ImageLoader.load(context, iv, path, R.drawable.funit_empty_image_small);
        return iv;
    }
}
