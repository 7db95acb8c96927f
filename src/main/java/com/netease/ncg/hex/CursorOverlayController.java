/*
 * Keeps an ImageView that draws a custom mouse cursor in step with the command string in
 * BackKeyState.mouseCommand. updateCursor parses that string, derives clamped pixel offsets from
 * its second and third tokens, and loads the Base64 image in its fourth token into the view
 * through Glide. setCursorVisible switches the view's visibility and reloads the cursor when it
 * becomes visible. The mouse draw change event can only hide the cursor. The visible flag is
 * volatile, so writes to it are seen across threads.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

import com.bumptech.glide.Glide;
import com.netease.android.cloudgame.gaming.R;

public class CursorOverlayController {

    /**
     * Stays null until a caller sets it; updateCursor and setCursorVisible leave the view alone
     * while it is null.
     */
    @Nullable
    public ImageView imageView;

    /**
     * Holds the last command string seen, including one that was later rejected, so the same
     * string is not parsed twice.
     */
    @Nullable
    public String lastConfig = null;
    @Nullable
    public String lastCursorUrl = null;
    public float cursorWidth = GamingUtils.dpToPxSystemInt(221);
    public float cursorHeight = GamingUtils.dpToPxSystemInt(130);
    /**
     * Caps offsetX and offsetY; after each update both lie in [0, maxOffset] pixels.
     */
    public final int maxOffset = GamingUtils.dpToPxSystemInt(16);
    public float offsetX = 0f;
    public float offsetY = 0f;
    /** The drawn cursor's top-left in the input view, and its square image size (2 x maxOffset). */
    public float x = 0f;
    public float y = 0f;
    public final int size = 2 * maxOffset;

    public volatile boolean visible = false;

    /**
     * Expects at least four space-separated tokens: first "100", then two offsets on a 0 to 32
     * scale, then a Base64 image. A string of any other shape is ignored.
     */
    public final void updateCursor() {
        String config = BackKeyState.mouseCommand;
        // reference comparison: only a newly assigned config string is parsed
        if (config == null || config == lastConfig) {
            return;
        }
        // Stored before validation, so a malformed string is dropped once and is not parsed again
        // on the next call.
        lastConfig = config;
        String[] split = config.split(" ");
        if (split.length < 4) {
            return;
        }
        if (!"100".equals(split[0])) {
            return;
        }
        if (TextUtils.isEmpty(split[3])) {
            return;
        }
        if (split[3].equals(lastCursorUrl)) {
            return;
        }
        byte[] bytes;
        try {
            bytes = Base64.decode(split[3], 0);
        } catch (Exception e) {
            return;
        }
        ImageView imageView = this.imageView;
        if (imageView == null) {
            return;
        }
        if (imageView.getContext() == null) {
            return;
        }
        try {
            // Example: if maxOffset is 48 px, a second token of "8" gives 8 / 32 * 48 = 12 px, and
            // "40" gives 60 px, which the clamp below cuts to 48.
            offsetX = Float.parseFloat(split[1]) / 32f * maxOffset;
            offsetY = Float.parseFloat(split[2]) / 32f * maxOffset;
        } catch (Exception e) {
            // A token that is not a number keeps the earlier value for that axis (offsetX may
            // already be updated), and the image still loads.
            NcgLogger.printThrowableStack((Throwable)e);
        }
        offsetX = Math.max(0f, Math.min(maxOffset, offsetX));
        offsetY = Math.max(0f, Math.min(maxOffset, offsetY));

        // gaming_default_mouse is shown while Glide loads the decoded bytes.
        Glide.with(imageView.getContext()).load(bytes)
                .placeholder(R.drawable.gaming_default_mouse)
                .into(imageView);
    }

    public final void setCursorVisible(boolean visible) {
        // The flag is updated even when the view is missing or detached, so a later call with the
        // same value returns here without touching the view.
        if (visible == this.visible) {
            return;
        }
        this.visible = visible;
        ImageView imageView = this.imageView;
        if (imageView == null) {
            return;
        }
        if (!ViewCompat.isAttachedToWindow(this.imageView)) {
            return;
        }
        imageView.setVisibility(visible ? View.VISIBLE : View.GONE);
        if (!visible) {
            return;
        }
        // Only a change from hidden to visible reloads the cursor image.
        updateCursor();
    }

    @EventSubscriber("mouse draw change")
    public final void onMouseDrawChange(MouseDrawChangeEvent event) {
        // A false hideCursor does nothing; this handler never shows the cursor.
        if (event.hideCursor) {
            setCursorVisible(false);
        }
    }
}
