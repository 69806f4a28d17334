/*
 * Loads an image from a path into an ImageView with Glide, catching and printing any exception.
 * The placeholder overloads build RequestOptions with memory and full disk caching and use the one
 * drawable both while loading and on error. They then hand off to the RequestOptions overload and
 * differ only in whether centerCrop is applied.
 */
package app.image;

import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;

public class ImageLoader {

    /**
     * Uses Glide defaults, with no placeholder, error image or cropping.
     */
    public static void load(Context context, ImageView iv, String path) {
        try {
            Glide.with(context)
                    .load(path)
                    .into(iv);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load(Context context, ImageView iv, String path, int placeholder) {
        try {
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .centerCrop()
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            options.error(placeholder);
            options.placeholder(placeholder);
            load(context, iv, path, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void load(Context context, ImageView iv, String path, RequestOptions options) {
        try {
            Glide.with(context)
                    .load(path)
                    .apply(options)
                    .into(iv);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    /**
     * Without centerCrop, Glide picks a transformation from the ImageView's scale type when it
     * loads into the view.
     */
    public static void loadWithoutCenterCrop(Context context, ImageView iv, String path, int placeholder) {
        try {
            RequestOptions options = new RequestOptions()
                    .skipMemoryCache(false)
                    .diskCacheStrategy(DiskCacheStrategy.ALL);
            options.error(placeholder);
            options.placeholder(placeholder);
            load(context, iv, path, options);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
