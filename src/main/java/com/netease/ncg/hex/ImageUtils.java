/*
 * Downsamples and re-encodes an image file at quality 50, writes it to an output path and returns
 * that File. It returns null when a path is empty, the input is missing or already small enough,
 * or any step fails. The bounds are read first, and a sample size is chosen from the aspect ratio
 * and the long side. The image is then decoded again at that sample, encoded into memory as PNG or
 * JPEG, and written out.
 */
package com.netease.ncg.hex;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

public final class ImageUtils {
   public static final ImageUtils INSTANCE;

   /**
    * Compresses the image at {@code input} into {@code output}. Bits of {@code mask} select defaults:
    * 4 sets maxSize to 40 (KB), 8 sets assertJpg, 16 clears isMaxFullPixel.
    */
   public static File compressImage$default(ImageUtils utils, String input, String output, long maxSize, boolean assertJpg, boolean isMaxFullPixel, int mask) {
      if ((mask & 4) != 0) {
         maxSize = 40L;
      }

      if ((mask & 8) != 0) {
         assertJpg = true;
      }

      if ((mask & 16) != 0) {
         isMaxFullPixel = false;
      }

      if (input != null && !StringsExt.isEmpty(input) && output != null && !StringsExt.isEmpty(output)) {
         File img = new File(input);
         // only files of unknown size or above the limit get compressed
         if (img.exists() && (img.length() <= 0L || maxSize <= 0L || img.length() > maxSize << 10)) {
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inJustDecodeBounds = true;
            options.inSampleSize = 1;
            BitmapFactory.decodeFile(input, options);
            int widthSrc = options.outWidth;
            int heightSrc = options.outHeight;
            if (widthSrc <= 0 || heightSrc <= 0) {
               Logger2.info("ImageUtils", "invalid size,width:" + widthSrc + " height:" + heightSrc);
               return null;
            }

            options.inJustDecodeBounds = false;
            // Odd sides are rounded up to even, so 1081 becomes 1082.
            if (widthSrc % 2 == 1) {
               ++widthSrc;
            }

            if (heightSrc % 2 == 1) {
               ++heightSrc;
            }

            int longSide = Math.max(widthSrc, heightSrc);
            int shortSide = Math.min(widthSrc, heightSrc);
            float scale = (float)shortSide / (float)longSide;
            double scale2;
            int sampleSize;
            if ((double)scale <= 1.0D && (double)scale > 0.5625D) {
               // Ratios above 0.5625 use fixed long-side bands: 4000x3000 has ratio 0.75 and long
               // side 4000, which is under 4990, so the sample is 2.
               if (longSide < 1664) {
                  sampleSize = 1;
               } else if (longSide < 4990) {
                  sampleSize = 2;
               } else if (4991 <= longSide && 10239 >= longSide) {
                  sampleSize = 4;
               } else {
                  // The integer division happens before widening, and a zero result becomes 1: a
                  // long side of 12800 gives 10.
                  scale2 = (double)(longSide / 1280);
                  sampleSize = (int)(scale2 == (double)0 ? 1.0D : scale2);
               }
            } else if ((double)scale <= 0.5625D && (double)scale > 0.5D) {
               // 1920x1080 has a ratio of exactly 0.5625 and lands here, with 1920 / 1280 = 1.
               scale2 = (double)(longSide / 1280);
               sampleSize = (int)(scale2 == (double)0 ? 1.0D : scale2);
            } else {
               // For a ratio of 0.5 or below, 3000x1000 has ratio about 0.333, so the divisor is
               // about 3840 and ceil(3000 / 3840) gives sample 1.
               scale2 = 1280.0D / scale;
               sampleSize = (int)Math.ceil((double)longSide / scale2);
            }

            options.inSampleSize = sampleSize;
            ByteArrayOutputStream stream = null;
            FileOutputStream outputStream = null;

            try {
               Bitmap compressedBitmap = BitmapFactory.decodeFile(input, options);
               stream = new ByteArrayOutputStream();

               Bitmap.CompressFormat fmt;
               // PNG is kept only in full-pixel mode for a PNG source; everything else is encoded
               // as JPEG.
               if (isMaxFullPixel && Preconditions.areEqual("image/png", options.outMimeType)) {
                  fmt = Bitmap.CompressFormat.PNG;
               } else {
                  fmt = Bitmap.CompressFormat.JPEG;
               }

               String outPath = output;
               // With assertJpg set, the extension follows the chosen format, so a PNG result
               // still gets .png.
               if (assertJpg) {
                  String ext;
                  if (fmt == Bitmap.CompressFormat.PNG) {
                     ext = ".png";
                  } else {
                     ext = ".jpg";
                  }

                  // The path is cut at the first '.' of its file name, so "a.b.png" becomes "a.jpg";
                  // a dot in a directory name is kept.
                  int dotIndex = output.indexOf('.', output.lastIndexOf('/') + 1);
                  if (dotIndex == -1) {
                     outPath = output + ext;
                  } else {
                     String baseName = output.substring(0, dotIndex);
                     Preconditions.checkNotNullExpressionValue(baseName, "(this as java.lang.Strin\u2026ing(startIndex, endIndex)");
                     outPath = baseName + ext;
                  }
               }

               compressedBitmap.compress(fmt, 50, stream);
               compressedBitmap.recycle();
               File outFile = new File(outPath);
               outputStream = new FileOutputStream(outFile);
               outputStream.write(stream.toByteArray());
               return outFile;
            } catch (Exception e) {
               Logger2.error("ImageUtils", e);
               return null;
            } finally {
               utils.closeQuietly(stream);
               utils.closeQuietly(outputStream);
            }
         }
      }

      return null;
   }

   /**
    * Ignores null and prints an IOException instead of rethrowing it, so cleanup in finally cannot
    * replace the method's result.
    */
   public final void closeQuietly(Closeable closeable) {
      if (closeable != null) {
         try {
            closeable.close();
         } catch (IOException e) {
            e.printStackTrace();
         }
      }

   }

   static {
      ImageUtils instance = new ImageUtils();
      INSTANCE = instance;
   }
}
