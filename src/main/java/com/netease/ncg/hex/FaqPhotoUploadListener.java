/*
 * Feeds upload callbacks for one FAQ form into its photo list. Each callback checks filePath, then
 * posts a Runnable to the main handler, so the fragment's adapter is changed on the main thread.
 * Each posted task finds the photo by its path among the items still uploading and sets its
 * progress and state. Success also stores the returned URL on that item and in the fragment's
 * image URL list. The fragment's photoAdapter must be set before any task runs, or the task
 * throws.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.gaming.faq.CreateFaqFragment;

/**
 * Receives photo upload callbacks and updates the FAQ photo list on the main thread.
 */
public final class FaqPhotoUploadListener implements FileUploader.UploadListener {
    /**
     * Holds the fragment whose adapter and URL list each posted task updates.
     */
    public final FaqImageUploadCallback uploadTask;

    @Override
    public void onUploaded(String filePath, String url) {
        // A null path throws at once on the caller's thread, before anything is posted.
        if (filePath == null) {
            Preconditions.throwParameterNull("filePath");
            throw null;
        }
        CGApp cgApp = CGApp.INSTANCE;
        CGApp.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                StringHelper.appendAndLog(StringHelper.newBuilder("upload photo success, url = "), url, "CreateFaqFragment");
                CreateFaqFragment fragment = uploadTask.fragment;
                PhotoAdapter photoAdapter = fragment.photoAdapter;
                if (photoAdapter == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                // The photo of this path that is still uploading gets progress 100 and state 2.
                // Progress uses state 1 and failure uses state 3.
                int index = photoAdapter.indexOfUploading(filePath);
                photoAdapter.updateItem(index, 100, 2);
                // The URL is kept only on success, so failed photos never reach uploadedUrls. The
                // photo keeps its own URL, so that deleting it removes that one.
                if (index >= 0) {
                    photoAdapter.items.get(index).url = url;
                }
                // The URL is appended even when index is negative, so this list can hold a URL
                // that no adapter item carries.
                uploadTask.fragment.getImageUrls().add(url);
            }
        });
    }

    @Override
    public void onFailure(String filePath, int code, String errorMsg) {
        if (filePath == null) {
            Preconditions.throwParameterNull("filePath");
            throw null;
        }
        CGApp cgApp = CGApp.INSTANCE;
        CGApp.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                StringHelper.appendAndLog(StringHelper.newBuilder("upload photo fail, errorMsg is "), errorMsg, "CreateFaqFragment");
                CreateFaqFragment fragment = uploadTask.fragment;
                PhotoAdapter photoAdapter = fragment.photoAdapter;
                if (photoAdapter == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                // A failed photo goes back to progress 0 with the failure state, and the URL list
                // is left unchanged.
                photoAdapter.updateItem(photoAdapter.indexOfUploading(filePath), 0, 3);
            }
        });
    }

    @Override
    public void onProgress(String filePath, int progress) {
        if (filePath == null) {
            Preconditions.throwParameterNull("filePath");
            throw null;
        }
        CGApp cgApp = CGApp.INSTANCE;
        CGApp.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                // The progress value is logged and passed to the adapter as given; no clamping to
                // 0-100 happens here.
                LogUtils.logInfo("CreateFaqFragment", StringHelper.newBuilder("uploading photo progress is ").append(progress).toString());
                CreateFaqFragment fragment = uploadTask.fragment;
                PhotoAdapter photoAdapter = fragment.photoAdapter;
                if (photoAdapter == null) {
                    Preconditions.throwNpe();
                    throw null;
                }
                photoAdapter.updateItem(photoAdapter.indexOfUploading(filePath), progress, 1);
            }
        });
    }

    /**
     * Every callback reaches the fragment through this object, so it must stay valid for as long
     * as uploads can report.
     */
    public FaqPhotoUploadListener(FaqImageUploadCallback uploadTask) {
        this.uploadTask = uploadTask;
    }
}
