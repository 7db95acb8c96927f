/*
 * Glide target that writes a loaded poster bitmap into the device image gallery and then reports
 * to the share callback. The image title is a fixed prefix plus the poster id's hash code, so the
 * same id always yields the same title.
 */
package com.netease.ncg.hex;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.netease.android.cloudgame.enhance.R;
import com.netease.android.cloudgame.enhance.share.ShareImpl;
import com.netease.android.cloudgame.enhance.share.ShareStruct;

public class SavePosterTarget extends CustomTarget {
   public final String posterId;
   public final Activity activity;
   public final ShareStruct.Callback callback;

   @Override
   public void onResourceReady(@NonNull Object resource, @Nullable Transition transition) {
      Bitmap bitmap = (Bitmap) resource;
      StringBuilder b = new StringBuilder();
      b.append("Example-Poster");
      b.append(this.posterId.hashCode());
      String file = b.toString();
      try {
         ContentResolver resolver = this.activity.getContentResolver();
         // insertImage returns the new content URI as a string; the scanner broadcast and toast
         // run only when it is non-empty.
         String path = MediaStore.Images.Media.insertImage(resolver, bitmap, file, file);
         // An empty path returns before the callback, while a thrown error is logged and execution
         // still reaches the callback below.
         if (TextUtils.isEmpty(path)) {
            return;
         }
         AppServices.getContext().sendBroadcast(new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE", Uri.parse(path)));
         GamingUtils.showToastRes(R.string.enhance_poster_save);
      } catch (Throwable e) {
         NcgLogger.logError(e);
      }

      ShareStruct.Callback resultCallback = this.callback;
      if (resultCallback != null) {
         resultCallback.onResult(new ShareStruct.Result("OK", "CGPosterCGSaveImage", ""));
      }

   }

   // The saver argument is not used by this target.
   public SavePosterTarget(ShareImpl.PosterSaver saver, String posterId, Activity activity, ShareStruct.Callback callback) {
      this.posterId = posterId;
      this.activity = activity;
      this.callback = callback;
   }

   @Override
   public void onLoadCleared(@Nullable Drawable placeholder) {
   }
}
