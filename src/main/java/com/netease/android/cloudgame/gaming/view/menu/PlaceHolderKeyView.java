/*
 * Draws a placeholder key cell with three parts: a full-size white centred label, a centred 18x27
 * dp icon and a 30 dp delete button in the top-end corner. updateItem shows all three with text
 * derived from a KeyMappingItem, or hides them all when there is no item. A click on the delete
 * button is forwarded to the registered listener, with this view as the source.
 */
package com.netease.android.cloudgame.gaming.view.menu;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.net.KeyMappingItem;
import com.netease.ncg.hex.ActivityUtils;

public class PlaceHolderKeyView extends FrameLayout implements View.OnClickListener {
    public OnClickListener clickListener;
    /**
     * The icon size is converted from dp to pixels once, when the view is constructed.
     */
    public final int imageWidth = ActivityUtils.dpToPxApp(18.0f);
    public final int imageHeight = ActivityUtils.dpToPxApp(27.0f);
    public AppCompatImageView iconView;
    public AppCompatImageView deleteButton;
    public TextView nameText;

    public PlaceHolderKeyView(@NonNull Context ctx, @Nullable AttributeSet attrs) {
        super(ctx, attrs, 0);
        // The cell itself takes no clicks; only the delete button reports them.
        setClickable(false);
        this.nameText = new TextView(ctx);
        this.nameText.setTextColor(-1);
        // 17 is Gravity.CENTER, -1 as a colour is opaque white, and -1 as a layout size is
        // MATCH_PARENT.
        this.nameText.setGravity(17);
        addView(this.nameText, new FrameLayout.LayoutParams(-1, -1));

        this.deleteButton = new AppCompatImageView(ctx);
        this.deleteButton.setOnClickListener(this);
        // The 14 dp left and bottom padding pushes the delete image into the top-right part of its
        // 30 dp touch area.
        this.deleteButton.setPadding(ActivityUtils.dpToPxApp(14.0f), ActivityUtils.dpToPxApp(1.0f), ActivityUtils.dpToPxApp(1.0f), ActivityUtils.dpToPxApp(14.0f));
        this.deleteButton.setImageResource(R.drawable.gaming_icon_delete_white_bg);
        // 8388661 is Gravity.TOP | Gravity.END.
        addView(this.deleteButton, new FrameLayout.LayoutParams(ActivityUtils.dpToPxApp(30.0f), ActivityUtils.dpToPxApp(30.0f), 8388661));

        this.iconView = new AppCompatImageView(ctx);
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(this.imageWidth, this.imageHeight);
        lp.gravity = 17;
        addView(this.iconView, lp);

        set(false);
    }

    public void set(@NonNull KeyMappingItem item) {
        updateItem(item);
    }

    /**
     * The argument is not read; like a null item, this hides all three children.
     */
    public void set(boolean operation) {
        updateItem(null);
    }

    public void setOnDeleteListener(OnClickListener listener) {
        this.clickListener = listener;
    }

    @Override
    public void onClick(View v) {
        if (this.clickListener != null) {
            this.clickListener.onClick(this);
        }
    }

    public void updateItem(@Nullable KeyMappingItem item) {
        String text;
        if (item != null) {
            this.iconView.setVisibility(View.VISIBLE);
            this.nameText.setVisibility(View.VISIBLE);
            this.deleteButton.setVisibility(View.VISIBLE);
            // For type 10, "button_back" and "button_start" give empty text, and other names lose
            // the "button_" prefix and are upper-cased, e.g. "button_a" becomes "A". Other types
            // show the name unchanged.
            if (item.type() == 10) {
                String buttonKey = item.name;
                char c = '\uffff';
                switch (buttonKey.hashCode()) {
                    case -1759951404:
                        if (buttonKey.equals("button_back")) {
                            c = 0;
                            break;
                        }
                        break;
                    case 1292345621:
                        if (buttonKey.equals("button_start")) {
                            c = 1;
                            break;
                        }
                        break;
                }
                if (c == 0 || c == 1) {
                    int w = ActivityUtils.dpToPxApp(27.0f);
                    int h = ActivityUtils.dpToPxApp(18.0f);
                    text = "";
                } else {
                    text = item.name.replace("button_", "").toUpperCase();
                }
            } else {
                text = item.name;
            }
            // Both branches clear the icon image; empty text leaves a blank label while all
            // children stay visible.
            if (!TextUtils.isEmpty(text)) {
                this.iconView.setImageDrawable(null);
                this.nameText.setText(text);
                return;
            }
            this.iconView.setImageDrawable(null);
            this.nameText.setText("");
            return;
        }
        // A null item hides the icon, the label and the delete button.
        this.iconView.setVisibility(View.GONE);
        this.nameText.setVisibility(View.GONE);
        this.deleteButton.setVisibility(View.GONE);
    }
}
