/*
 * Supplies images for Html-parsed text shown in a TextView by loading each image source URL with
 * Glide. Html needs a drawable at once, so getDrawable returns an empty PlaceholderDrawable
 * straight away. When Glide finishes, GlideTextTarget puts the loaded drawable inside that
 * placeholder, sizes both to fit the view's width and sets the text again so the new size is laid
 * out. The placeholder forwards drawing, alpha, color filter and invalidation to the drawable it
 * holds, and SizeReadyWrapper makes Glide load at the view's width but the image's original
 * height.
 */
package com.netease.ncg.hex;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.drawable.Drawable;
import android.text.Html;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.Request;
import com.bumptech.glide.request.target.SizeReadyCallback;
import com.bumptech.glide.request.target.ViewTarget;
import com.bumptech.glide.request.transition.Transition;

public final class HtmlImageGetter implements Html.ImageGetter {
    public final TextView textView;

    public HtmlImageGetter(TextView textView) {
        if (textView == null) {
            Preconditions.throwParameterIsNullException("textView");
            throw null;
        }
        this.textView = textView;
    }

    @Override // android.text.Html.ImageGetter
    @Nullable
    public Drawable getDrawable(@Nullable String url) {
        // A null or empty source returns no drawable, so no load starts and that image tag shows
        // no image.
        if (url == null || url.length() == 0) {
            return null;
        }
        PlaceholderDrawable placeholderDrawable = new PlaceholderDrawable();
        // The target is given the same placeholder that is returned here, so the object Html
        // places in the text is the one that later receives the image; each call starts its own
        // load with its own placeholder.
        Glide.with(this.textView.getContext()).load(url).centerInside().into(new GlideTextTarget(this.textView, placeholderDrawable));
        return placeholderDrawable;
    }

    /**
     * A Glide target bound to the TextView that fills a PlaceholderDrawable instead of setting
     * anything on the view itself.
     */
    public static final class GlideTextTarget extends ViewTarget<TextView, Drawable> {
        public final TextView textView;
        public final PlaceholderDrawable placeholder;

        public GlideTextTarget(@NonNull TextView textView, PlaceholderDrawable placeholder) {
            super(textView);
            if (textView == null) {
                Preconditions.throwParameterIsNullException("textView");
                throw null;
            }
            this.textView = textView;
            this.placeholder = placeholder;
        }

        @Override
        public void onResourceReady(@NonNull Drawable resource, @Nullable Transition<? super Drawable> transition) {
            if (resource == null) {
                Preconditions.throwParameterIsNullException("resource");
                throw null;
            }
            PlaceholderDrawable holder = this.placeholder;
            Drawable oldDrawable = holder.drawable;
            // Clearing the old drawable's callback stops a replaced image from still invalidating
            // through the placeholder; the placeholder then becomes the new drawable's callback so
            // an animated image redraws through it.
            if (oldDrawable != null) {
                oldDrawable.setCallback(null);
            }
            resource.setCallback(holder);
            holder.drawable = resource;

            // Scale down images wider than the text view, keeping the aspect ratio.
            if (resource.getIntrinsicWidth() > 0 && resource.getIntrinsicWidth() > this.textView.getWidth()) {
                // Example: a view 300 wide and an image 600x400 give height 300*400/600 = 200, so
                // both bounds become 0,0,300,200, while a 200x100 image keeps 200x100. The
                // division truncates, and an intrinsic width of zero or less takes the else
                // branch.
                int width = this.textView.getWidth();
                int height = (width * resource.getIntrinsicHeight()) / resource.getIntrinsicWidth();
                resource.setBounds(0, 0, this.textView.getWidth(), height);
                this.placeholder.setBounds(0, 0, this.textView.getWidth(), height);
            } else {
                resource.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
                this.placeholder.setBounds(0, 0, resource.getIntrinsicWidth(), resource.getIntrinsicHeight());
            }
            // Setting the same text again makes the TextView measure and lay out its spans afresh,
            // so the placeholder's new bounds take effect.
            this.textView.setText(this.textView.getText());
        }

        public Request request;

        /**
         * The request is kept in a field of this target instead of on the view, so several loads
         * into the same TextView each keep their own request.
         */
        @Override
        public Request getRequest() {
            return this.request;
        }

        @Override
        public void getSize(@NonNull SizeReadyCallback sizeReadyCallback) {
            // Sending Glide's size query through SizeReadyWrapper means the height Glide loads at
            // is not limited by the view's height.
            super.getSize(new SizeReadyWrapper(sizeReadyCallback));
        }

        @Override
        public void setRequest(@Nullable Request request) {
            this.request = request;
        }
    }

    /**
     * Starts empty and draws nothing until onResourceReady sets drawable. It is also that
     * drawable's Callback and passes invalidate and schedule requests on to its own callback, so
     * animated content reaches whatever hosts the placeholder.
     */
    public static final class PlaceholderDrawable extends Drawable implements Drawable.Callback {
        public Drawable drawable;

        @Override
        public void draw(@NonNull Canvas canvas) {
            if (canvas == null) {
                Preconditions.throwParameterIsNullException("canvas");
                throw null;
            }
            Drawable drawable = this.drawable;
            if (drawable != null) {
                drawable.draw(canvas);
            }
        }

        @Override
        public void invalidateDrawable(@NonNull Drawable who) {
            if (who == null) {
                Preconditions.throwParameterIsNullException("who");
                throw null;
            }
            Callback callback = getCallback();
            if (callback != null) {
                callback.invalidateDrawable(who);
            }
        }

        @Override
        public void scheduleDrawable(@NonNull Drawable who, @NonNull Runnable what, long when) {
            if (who == null) {
                Preconditions.throwParameterIsNullException("who");
                throw null;
            }
            if (what == null) {
                Preconditions.throwParameterIsNullException("what");
                throw null;
            }
            Callback callback = getCallback();
            if (callback != null) {
                callback.scheduleDrawable(who, what, when);
            }
        }

        @Override
        public void unscheduleDrawable(@NonNull Drawable who, @NonNull Runnable what) {
            if (who == null) {
                Preconditions.throwParameterIsNullException("who");
                throw null;
            }
            if (what == null) {
                Preconditions.throwParameterIsNullException("what");
                throw null;
            }
            Callback callback = getCallback();
            if (callback != null) {
                callback.unscheduleDrawable(who, what);
            }
        }

        @Override
        public int getOpacity() {
            Drawable drawable = this.drawable;
            if (drawable != null) {
                return drawable.getOpacity();
            }
            // With nothing loaded it returns -1, the value of PixelFormat.OPAQUE.
            return -1;
        }

        @Override
        public void setAlpha(int alpha) {
            Drawable drawable = this.drawable;
            if (drawable != null) {
                drawable.setAlpha(alpha);
            }
        }

        @Override
        public void setColorFilter(@Nullable ColorFilter colorFilter) {
            Drawable drawable = this.drawable;
            if (drawable != null) {
                drawable.setColorFilter(colorFilter);
            }
        }
    }
}
