/*
 * Fills the gallery activity's bucket spinner with the names of the given image buckets, then
 * makes picking an entry call ImageGalleryActivity.selectBucket with that bucket's id. It runs as
 * a Runnable and touches views. Each step is skipped when the activity has no spinner.
 */
package com.netease.ncg.hex;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;

import com.netease.android.cloudgame.plugin.export.data.ImageBucket;
import com.netease.android.cloudgame.plugin.image.R;
import com.netease.android.cloudgame.plugin.image.gallery.ImageGalleryActivity;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.ArrayList;

public final class BucketSpinnerUpdater implements Runnable {
    public final BucketListCallback owner;
    public final ArrayList buckets;

    public BucketSpinnerUpdater(BucketListCallback owner, ArrayList buckets) {
        this.owner = owner;
        this.buckets = buckets;
    }

    @Override
    public final void run() {
        ImageGalleryActivity activity = owner.activity;
        Spinner spinner = activity.bucketSpinner;
        if (spinner != null) {
            // Names keep the list's order, so spinner position i matches buckets.get(i) in the
            // listener below; a null name becomes an empty string.
            ArrayList names = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(this.buckets, 10));
            for (ImageBucket bucket : (Iterable<ImageBucket>) this.buckets) {
                names.add(ExtFunctionsKt.nullToEmpty(bucket.name));
            }
            spinner.setAdapter(new ArrayAdapter(activity, R.layout.image_bucket_spinner_item, R.id.bucket_name, names));
        }

        Spinner selectSpinner = owner.activity.bucketSpinner;
        if (selectSpinner != null) {
            selectSpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
                    // position indexes buckets directly, which relies on the adapter having been
                    // built from this same list in the same order.
                    ImageGalleryActivity.selectBucket(owner.activity, ((ImageBucket) buckets.get(position)).id);
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        }

    }
}
