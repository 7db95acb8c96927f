/*
 * Image viewer item that inflates a preview ImageView, a zoomable subsampling image view and a
 * progress bar. When attached, it reads an ImageInfo from a view tag and shows a thumbnail from a
 * local path or a URL. It then shows the full image from a local file or, if there is none,
 * downloads it to the save path and passes it to a callback. The largest bitmap size seen on a
 * drawing canvas is kept in static fields shared by all instances and caps the tile size.
 * Detaching cancels and pauses any download.
 */
package com.netease.ncg.hex;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.net.Uri;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.davemorrissey.labs.subscaleview.ImageSource;
import com.davemorrissey.labs.subscaleview.SubsamplingScaleImageView;
import com.netease.android.cloudgame.plugin.export.data.ImageInfo;
import com.netease.android.cloudgame.plugin.image.R;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.io.File;

@SuppressLint("ClickableViewAccessibility")
public final class ImageItemView extends FrameLayout {
    /**
     * Log tag used for Logger2 messages.
     */
    public final String tag = "ImageItemView";
    public ImageViewerBinding viewBinding;
    /**
     * Set only when onAttachedToWindow starts a download, and used on detach to stop it.
     */
    public ConfigMarker2 downloadTask;
    public ImageInfo imageInfo;

    /**
     * Static, so one canvas measurement serves every instance. The value stays 0 until the first
     * dispatchDraw, and until then showLocalImage leaves the tile size alone.
     */
    public static int maxTileWidth;
    public static int maxTileHeight;

    public ImageItemView(Context context, AttributeSet attrs, int defStyleAttr, int defaultsMask) {
        // Mask bit 4 forces defStyleAttr to 0. The attrs argument is not passed on, so the
        // superclass always gets null attributes.
        super(context, null, (defaultsMask & 4) != 0 ? 0 : defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.image_viewer_image_item, this);
        // id of the view being looked up, reported if it is missing
        int missingId = R.id.image_preview;
        ImageView imagePreview = (ImageView) findViewById(missingId);
        // Each successful lookup moves missingId to the next view, so a failed lookup leaves that
        // view's id in place. For example, if the preview and scale view are found but the
        // progress bar is not, missingId holds R.id.progress_bar.
        if (imagePreview != null) {
            missingId = R.id.image_view;
            SubsamplingScaleImageView imageView = (SubsamplingScaleImageView) findViewById(missingId);
            if (imageView != null) {
                missingId = R.id.progress_bar;
                ProgressBar progressBar = (ProgressBar) findViewById(missingId);
                if (progressBar != null) {
                    // All three views were found, so the binding is built and the early return
                    // below skips the missing-view error.
                    ImageViewerBinding inflate = new ImageViewerBinding(this, imagePreview, imageView, progressBar);
                    Preconditions.checkExpressionValue(inflate, "ImageViewerImageItemBind\u2026ater.from(context), this)");
                    viewBinding = inflate;

                    // 设置双击放大的时间
                    viewBinding.scaleImage.setDoubleTapZoomDuration(300);
                    SubsamplingScaleImageView scaleImage = viewBinding.scaleImage;
                    Preconditions.checkExpressionValue(scaleImage, "imageView");
                    // 设置自动旋转模式
                    scaleImage.setOrientation(SubsamplingScaleImageView.ORIENTATION_USE_EXIF);
                    return;
                }
            }
        }
        // Reached only when a lookup returned null, and the message names that view's resource.
        String resourceName = getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }


    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The image info comes from a view tag, and nothing is loaded when the tag is absent.
        Object tag = this.getTag(R.id.image_viewer_img_info);
        if (tag != null) {
            ImageInfo imgInfo = (ImageInfo) tag;
            this.imageInfo = imgInfo;
            if (imgInfo == null) {
                throw null;
            }

            Logger2.info(this.tag, "loadImage " + imgInfo);

            // A local thumbnail path wins over a thumbnail URL, so at most one of them is loaded
            // into the preview.
            if (!TextUtils.isEmpty(imgInfo.thumbPath)) {
                Marker impl5 = ServiceHolder.impl;
                Context crashModifier = this.getContext();
                Preconditions.checkExpressionValue(crashModifier, "context");
                ImageView s = this.viewBinding.image;
                Preconditions.checkExpressionValue(s, "viewBinding.imagePreview");
                ((ImageLoader) impl5).load(crashModifier, s, imgInfo.thumbPath);

            } else if (!TextUtils.isEmpty(imgInfo.thumbUrl)) {
                Marker impl6 = ServiceHolder.impl;
                Context crashModifier2 = this.getContext();
                Preconditions.checkExpressionValue(crashModifier2, "context");
                ImageView mIntent = this.viewBinding.image;
                Preconditions.checkExpressionValue(mIntent, "viewBinding.imagePreview");
                ((ImageLoader) impl6).load(crashModifier2, mIntent, imgInfo.thumbUrl);
            }
            // A null path becomes an empty string, whose File does not exist, so control falls
            // through to the download branch.
            File file = new File(ExtFunctionsKt.nullToEmpty(imgInfo.path));
            // An existing local file is shown directly and no download starts.
            if (file.exists() && file.isFile()) {
                this.showLocalImage(file);
                return;
            }

            // A download needs both a URL and a save path; if either is empty, only the thumbnail
            // is shown.
            if (!TextUtils.isEmpty(imgInfo.url) && !TextUtils.isEmpty(imgInfo.savePath)) {
                ProgressBar s = this.viewBinding.progress;
                Preconditions.checkExpressionValue(s, "viewBinding.progressBar");
                // The progress bar stays visible during the download and is hidden again by
                // showLocalImage.
                s.setVisibility(View.VISIBLE);
                this.downloadTask = GamingUtils.createMediaSession();
                DownloadTask download = new DownloadTask(imgInfo.url, imgInfo.savePath);
                ((FileDownloader) downloadTask).start(download);
                if (downloadTask != null) {
                    ((FileDownloader) downloadTask).callback = new ImageDownloadCallback(this, imgInfo);
                    return;
                }
                throw null;
            }

        }

    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        if (canvas == null) {
            Preconditions.checkParameter("canvas");
            throw null;
        }
        super.dispatchDraw(canvas);
        // The canvas limits are recorded after drawing so that showLocalImage can cap the scale
        // view's tile size.
        maxTileWidth = canvas.getMaximumBitmapWidth();
        maxTileHeight = canvas.getMaximumBitmapHeight();
    }

    public final ImageViewerBinding getViewBinding() {
        return viewBinding;
    }

    public final void setViewBinding(ImageViewerBinding binding){
        // A null binding is rejected through checkParameter before the field is changed.
        if (binding == null){
            Preconditions.checkParameter("<set-?>");
            throw null;
        }
        viewBinding = binding;
    }

    /**
     * Shows the scale view and hides the progress bar, caps the tile size when the limits are
     * known, then loads the file by URI.
     */
    public final void showLocalImage(File file){
        SubsamplingScaleImageView scaleImage = viewBinding.scaleImage;
        Preconditions.checkExpressionValue(scaleImage,"viewBinding.imageView");
        scaleImage.setVisibility(View.VISIBLE);

        ProgressBar progressBar = viewBinding.progress;
        Preconditions.checkExpressionValue(progressBar, "viewBinding.progressBar");
        progressBar.setVisibility(View.GONE);
        // Both limits must be positive, which means a draw pass has already happened; otherwise
        // the scale view keeps its own tile size.
        if ((maxTileWidth > 0) && (maxTileHeight > 0)){
            viewBinding.scaleImage.setMaxTileSize(maxTileWidth,maxTileHeight);
        }

        viewBinding.scaleImage.setOnImageEventListener(new SubsamplingScaleImageView.DefaultOnImageEventListener() {
            @Override
            public void onReady() {
                ImageView image = ImageItemView.this.getViewBinding().image;
                Preconditions.checkExpressionValue(image,"viewBinding.imagePreview");
                image.setVisibility(View.GONE);
            }
        });

        ImageSource imageSource = ImageSource.uri(Uri.fromFile(file));
        Preconditions.checkExpressionValue(imageSource, "ImageSource.uri(Uri.fromFile(resource))");
        viewBinding.scaleImage.setImage(imageSource);
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancel and then pause are called on the same task, each guarded because downloadTask may
        // never have been set.
        if (downloadTask != null){
            ((FileDownloader) downloadTask).cancel();
        }
        if (downloadTask != null){
            ((FileDownloader) downloadTask).pause();
        }
    }
}
