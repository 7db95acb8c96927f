/*
 * Wraps Glide behind load calls that take a context, a target view and ImageLoadOptions; every
 * other public method builds options or forwards to load or loadResource. canLoad guards each
 * call, so a missing context, or one whose activity is destroyed, makes the call do nothing.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;

import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.target.Target;

/**
 * Loads images into views through Glide. One shared instance serves every holder name
 * (ImageLoaderHolder, ImageLoaderProvider, ImageLoaders, ServiceHolder).
 */
public class ImageLoader implements ImageLoaderBase {
    public static final ImageLoader instance = new GlideImageLoader();

    public void load(Context context, ImageView imageView, ImageLoadOptions options) {
        // A null view or null options return quietly, with nothing reported to the caller.
        if (!canLoad(context) || imageView == null || options == null) {
            return;
        }
        // The placeholder drawable takes priority over placeholderRes; a resource id of 0 means
        // none.
        RequestBuilder<Drawable> builder = Glide.with(context).load(options.url);
        if (options.placeholder != null) {
            builder = builder.placeholder(options.placeholder);
        } else if (options.placeholderRes != 0) {
            builder = builder.placeholder(options.placeholderRes);
        }
        if (options.errorDrawable != null) {
            builder = builder.error(options.errorDrawable);
        } else if (options.placeholderRes != 0) {
            builder = builder.error(options.placeholderRes);
        }
        final RequestListener<Object> listener = options.listener;
        if (listener != null) {
            // Glide's listener is adapted to the options' listener, and the listener's boolean
            // return goes back to Glide. In Glide, true means the listener handled the result and
            // Glide leaves the view alone.
            builder = builder.listener(new com.bumptech.glide.request.RequestListener<Drawable>() {
                @Override
                public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                    return listener.onFailure(e, model);
                }

                @Override
                public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return listener.onSuccess(resource, model);
                }
            });
        }
        builder.into(imageView);
    }

    /** url may also be a local file path. */
    public void load(Context context, ImageView imageView, String url) {
        load(context, imageView, new ImageLoadOptions(url));
    }

    public void loadImage(Context context, ImageView imageView, ImageLoadOptions options) {
        load(context, imageView, options);
    }

    /** placeholderRes is shown while loading and when loading fails. */
    public void loadImage(Context context, ImageView imageView, String url, int placeholderRes) {
        ImageLoadOptions options = new ImageLoadOptions(url);
        options.placeholderRes = placeholderRes;
        load(context, imageView, options);
    }

    public void loadUrl(Context context, ImageView imageView, String url) {
        load(context, imageView, new ImageLoadOptions(url));
    }

    public void display(Context context, ImageView imageView, String url, int placeholderRes) {
        loadImage(context, imageView, url, placeholderRes);
    }

    /**
     * Loads a drawable resource id with no placeholder, error image or listener.
     */
    public void loadResource(Context context, ImageView imageView, int resId) {
        if (!canLoad(context) || imageView == null) {
            return;
        }
        Glide.with(context).load(resId).into(imageView);
    }

    public void display(Context context, ImageView imageView, int resId) {
        loadResource(context, imageView, resId);
    }

    /** Glide refuses an activity that is already destroyed. */
    private static boolean canLoad(Context context) {
        if (context == null) {
            return false;
        }
        Activity activity = ActivityUtils.findActivityDeep(context);
        // A context with no activity found behind it counts as usable; only a destroyed activity
        // blocks loading.
        return activity == null || !activity.isDestroyed();
    }
}
