/*
 * Receives a list of image buckets from a pool callback, puts a combined bucket in front whose
 * count is the sum of every bucket's count, and posts the result to the main thread for the
 * gallery activity's spinner. A null list is only logged and nothing is posted.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.plugin.export.data.ImageBucket;
import com.netease.android.cloudgame.plugin.image.R;
import com.netease.android.cloudgame.plugin.image.gallery.ImageGalleryActivity;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

import java.util.ArrayList;
import java.util.List;

public final class BucketListCallback implements ThreadPools.Callback2 {
    public final ImageGalleryActivity activity;

    public BucketListCallback(ImageGalleryActivity activity) {
        this.activity = activity;
    }
    @Override
    public void onResult(Object result) {
        List list = (List) result;
        Logger2.info(activity.tag,
            "image bucket list: " + list);
        if (list != null) {
            // Copies the list so that inserting the combined entry leaves the received list
            // unchanged.
            ArrayList arrayList = new ArrayList(list);
            ImageBucket allBucket = new ImageBucket("", ExtFunctionsKt.getAppString(R.string.image_bucket_all_images));
            for (ImageBucket bucket : (List<ImageBucket>) list) {
                // Counts of 3 and 5 give the combined bucket 8.
                allBucket.count += bucket.count;
            }
            arrayList.add(0, allBucket);
            // The spinner update runs through the main handler, so it happens on the main thread.
            CGApp.getMainHandler().post(new BucketSpinnerUpdater(this, arrayList));

        }
    }
}
