/*
 * Builds a full-screen black FrameLayout holding a ViewPager2 whose adapter gets the intent's
 * image list, then opens the requested page. In select mode a confirm button sits in the bottom
 * end corner. Its listener receives the activity and a Ref filled from getCurrentItem, which
 * checks the pager position against the adapter's items.
 */
package com.netease.android.cloudgame.plugin.image.viewer;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.netease.android.cloudgame.plugin.export.data.ImageInfo;
import com.netease.ncg.hex.GamingUtils;
import com.netease.ncg.hex.ImagePreviewConfirmListener;
import com.netease.ncg.hex.NormalImageViewerAdapter;

import java.util.ArrayList;

import kotlin.jvm.internal.Ref;

/**
 * Shows images full screen, one per page: the list comes under IMAGE_LIST and the first page
 * under SHOW_INDEX. Started with SELECT true (by the gallery) it also shows a confirm button that
 * returns the page shown under PREVIEW_IMAGE_ITEM.
 */
@Route(path = "/image/ImageViewerActivity")
public class ImagePreviewActivity extends AppCompatActivity {
    public static final String EXTRA_IMAGE_LIST = "IMAGE_LIST";
    public static final String EXTRA_SHOW_INDEX = "SHOW_INDEX";
    public static final String EXTRA_SELECT = "SELECT";

    public final String tag = "ImagePreviewActivity";
    public ViewPager2 pager;
    public NormalImageViewerAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        // Null when the extra is absent; the adapter then stays empty and the pager shows nothing.
        ArrayList<ImageInfo> images = intent.getParcelableArrayListExtra(EXTRA_IMAGE_LIST);
        int index = intent.getIntExtra(EXTRA_SHOW_INDEX, 0);

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        adapter = new NormalImageViewerAdapter();
        if (images != null) {
            adapter.items.addAll(images);
        }
        pager = new ViewPager2(this);
        pager.setAdapter(adapter);
        root.addView(pager, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // Index 0 is already the pager's first page, and an index past the list is ignored:
        // SHOW_INDEX 5 with three images opens page 0. The false argument jumps there without a
        // scroll animation.
        if (index > 0 && index < adapter.items.size()) {
            pager.setCurrentItem(index, false);
        }

        if (intent.getBooleanExtra(EXTRA_SELECT, false)) {
            Button confirm = new Button(this);
            confirm.setText(android.R.string.ok);
            // The Ref is filled once, here, with the page current after the jump above: page 2 for
            // SHOW_INDEX 2, or null when there are no images.
            Ref.ObjectRef<ImageInfo> shown = new Ref.ObjectRef<>();
            shown.element = getCurrentItem();
            confirm.setOnClickListener(new ImagePreviewConfirmListener(this, shown));
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM | Gravity.END);
            // 16 dp in pixels, used as the margin on all four sides.
            int margin = GamingUtils.dpToPxSystemInt(16);
            params.setMargins(margin, margin, margin, margin);
            root.addView(confirm, params);
        }
        setContentView(root);
    }

    /** The image of the page shown, or null without images. */
    public ImageInfo getCurrentItem() {
        // Without a pager, position 0 is used; with an empty list every position fails the range
        // check and null comes back.
        int position = pager == null ? 0 : pager.getCurrentItem();
        return position >= 0 && position < adapter.items.size() ? adapter.items.get(position) : null;
    }
}
