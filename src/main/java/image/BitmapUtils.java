package image;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

public class BitmapUtils {

    /**
     * Decodes the bytes, subsampled by a power of two while the image stays at least the requested
     * size in both directions. A size of 0 or less does not limit that direction. Returns null when
     * the bytes are not an image.
     */
    public static Bitmap decodeBitmap(byte[] bytes, int width, int height) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
        if (options.outWidth <= 0 || options.outHeight <= 0) {
            return null;
        }
        int sampleSize = 1;
        if (width > 0 || height > 0) {
            while ((width <= 0 || options.outWidth / (sampleSize * 2) >= width)
                    && (height <= 0 || options.outHeight / (sampleSize * 2) >= height)) {
                sampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = sampleSize;
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length, options);
    }

    /**
     * The same url decoded for another size is cached under another key.
     */
    public static String buildCacheKey(String url, int width, int height) {
        return url + "#W" + width + "#H" + height;
    }
}
