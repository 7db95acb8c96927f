/*
 * Parcelable record of one image and its thumbnail. It holds seven strings (id, paths, URLs, save
 * paths) and six ints (full size, thumbnail size and thumbnail x/y). writeToParcel emits all seven
 * strings and then all six ints, and the Parcel constructor reads them back in the same order.
 * CREATOR builds instances from a Parcel through that constructor. toString renders most of the
 * fields as labelled text.
 */
package com.netease.android.cloudgame.plugin.export.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.ncg.hex.ConstructorMarker;
import com.netease.ncg.hex.Preconditions;
import com.netease.ncg.hex.StringUtils;

public final class ImageInfo implements Parcelable {
    /**
     * Android locates this static field by its name to rebuild ImageInfo objects from a Parcel.
     */
    public static final ImageInfoCreator CREATOR = new ImageInfoCreator(null);
    public String id;
    /**
     * With the no-arg constructor every int field starts at 0 and every String field at null.
     */
    public int imageHeight;
    public int imageWidth;
    public String path;
    public String savePath;
    public int thumbHeight;
    public String thumbPath;
    public String thumbSavePath;
    public int thumbWidth;
    public String thumbUrl;
    public int thumbX;
    public int thumbY;
    public String url;

    public ImageInfo() {
    }

    /**
     * Order is id, path, url, savePath, thumbPath, thumbUrl, thumbSavePath, then imageWidth,
     * imageHeight, thumbWidth, thumbHeight, thumbX, thumbY. A field added on one side must go in
     * at the same position on the other, or every later value lands in the wrong field.
     */
    public ImageInfo(Parcel parcel) {
        this();
        this.id = parcel.readString();
        this.path = parcel.readString();
        this.url = parcel.readString();
        this.savePath = parcel.readString();
        this.thumbPath = parcel.readString();
        this.thumbUrl = parcel.readString();
        this.thumbSavePath = parcel.readString();
        this.imageWidth = parcel.readInt();
        this.imageHeight = parcel.readInt();
        this.thumbWidth = parcel.readInt();
        this.thumbHeight = parcel.readInt();
        this.thumbX = parcel.readInt();
        this.thumbY = parcel.readInt();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * imageWidth and imageHeight are not part of this text. savePath and thumbSavePath go through
     * appendWithSeparator together with the next label, and thumbY with the closing ")}" goes
     * through appendLastAndBuild.
     */
    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newBuilder("{id:");
        sb.append(this.id);
        sb.append(", path:");
        sb.append(this.path);
        sb.append(", url:");
        sb.append(this.url);
        sb.append(", savePath:");
        StringUtils.appendWithSeparator(sb, this.savePath, ',', "thumb:");
        sb.append(this.thumbPath);
        sb.append(", thumbUrl:");
        sb.append(this.thumbUrl);
        sb.append(", thumbSavePath:");
        StringUtils.appendWithSeparator(sb, this.thumbSavePath, ',', "thumbSize:(");
        sb.append(this.thumbWidth);
        sb.append(',');
        sb.append(this.thumbHeight);
        sb.append("), thumbPos(");
        sb.append(this.thumbX);
        sb.append(',');
        return StringUtils.appendLastAndBuild(sb, this.thumbY, ")}");
    }

    /**
     * Write order must mirror the Parcel constructor, strings first and ints after; a null parcel
     * turns every write into a no-op.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeString(this.id);
        }
        if (parcel != null) {
            parcel.writeString(this.path);
        }
        if (parcel != null) {
            parcel.writeString(this.url);
        }
        if (parcel != null) {
            parcel.writeString(this.savePath);
        }
        if (parcel != null) {
            parcel.writeString(this.thumbPath);
        }
        if (parcel != null) {
            parcel.writeString(this.thumbUrl);
        }
        if (parcel != null) {
            parcel.writeString(this.thumbSavePath);
        }
        if (parcel != null) {
            parcel.writeInt(this.imageWidth);
        }
        if (parcel != null) {
            parcel.writeInt(this.imageHeight);
        }
        if (parcel != null) {
            parcel.writeInt(this.thumbWidth);
        }
        if (parcel != null) {
            parcel.writeInt(this.thumbHeight);
        }
        if (parcel != null) {
            parcel.writeInt(this.thumbX);
        }
        if (parcel != null) {
            parcel.writeInt(this.thumbY);
        }
    }

    public static final class ImageInfoCreator implements Parcelable.Creator {

        public ImageInfoCreator(ConstructorMarker constructorMarker) {
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            if (parcel != null) {
                return new ImageInfo(parcel);
            }
            Preconditions.throwParamNull("parcel");
            throw null;
        }

        /**
         * Returns an array of i null slots for the framework to fill.
         */
        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new ImageInfo[i];
        }
    }
}
