/*
 * Parcelable value for a group of images, holding an id, a name and a count. It writes them to a
 * Parcel in the fixed order id, name, count, and the Parcel constructor reads them back in that
 * order when CREATOR rebuilds an instance. Equality and hashCode both rest on id alone. Two
 * buckets with the same id but different names or counts are therefore equal and hash alike.
 */
package com.netease.android.cloudgame.plugin.export.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.netease.android.cloudgame.utils.ExtFunctionsKt;
import com.netease.ncg.hex.ConstructorMarker;
import com.netease.ncg.hex.Preconditions;
import com.netease.ncg.hex.StringUtils;

public final class ImageBucket implements Parcelable {
    /**
     * Android finds this static field by the name CREATOR when it rebuilds instances from a
     * Parcel.
     */
    public static final ImageBucketCreator CREATOR = new ImageBucketCreator(null);
    public String id;
    /**
     * The two-argument constructor leaves this at 0 until it is assigned.
     */
    public int count;
    public String name;

    public ImageBucket(String str, String str2) {
        this.id = str;
        this.name = str2;
    }

    /**
     * Reads must follow writeToParcel's order exactly; swapping the two string reads would put the
     * name into id.
     */
    public ImageBucket(Parcel parcel) {
        this.id = parcel.readString();
        this.name = parcel.readString();
        this.count = parcel.readInt();
    }

    @Override // android.os.Parcelable
    public int describeContents() {
        return 0;
    }

    /**
     * An argument that is not an ImageBucket contributes a null id to equalsNotEmpty, so its
     * result decides the outcome.
     */
    @Override // java.lang.Object
    public boolean equals(Object obj) {
        String str = this.id;
        ImageBucket imageBucket = obj instanceof ImageBucket ? (ImageBucket) obj : null;
        return ExtFunctionsKt.equalsNotEmpty(str, imageBucket != null ? imageBucket.id : null);
    }

    @Override // java.lang.Object
    public int hashCode() {
        String str = this.id;
        return str != null ? str.hashCode() : 0;
    }

    @Override
    public String toString() {
        StringBuilder sb = StringUtils.newBuilder("{id:");
        sb.append(this.id);
        sb.append(", name:");
        sb.append(this.name);
        sb.append(", count:");
        sb.append(this.count);
        sb.append('}');
        return sb.toString();
    }

    /**
     * A null parcel skips every write, so nothing is written and this method raises no error.
     */
    @Override // android.os.Parcelable
    public void writeToParcel(Parcel parcel, int i) {
        if (parcel != null) {
            parcel.writeString(this.id);
        }
        if (parcel != null) {
            parcel.writeString(this.name);
        }
        if (parcel != null) {
            parcel.writeInt(this.count);
        }
    }

    public static final class ImageBucketCreator implements Parcelable.Creator {

        public ImageBucketCreator(ConstructorMarker constructorMarker) {
        }

        @Override // android.os.Parcelable.Creator
        public Object createFromParcel(Parcel parcel) {
            if (parcel != null) {
                return new ImageBucket(parcel);
            }
            Preconditions.throwParamNull("parcel");
            throw null;
        }

        /**
         * Returns an array of i null slots, as Parcelable.Creator requires for typed arrays.
         */
        @Override // android.os.Parcelable.Creator
        public Object[] newArray(int i) {
            return new ImageBucket[i];
        }
    }
}
