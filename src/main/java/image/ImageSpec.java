package image;

/**
 * Requested size of a loaded image in pixels; 0 or less means no limit in that direction.
 */
public class ImageSpec {
    public final int width;
    public final int height;

    public ImageSpec(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
