/*
 * Maps a question record from JSON through Gson annotations and implements Parcelable. The parcel
 * form carries only a presence marker: writeToParcel writes the int 1 and no fields.
 * QuestionCreator then builds a fresh Question with default field values whenever that int is
 * non-zero, so question_id, title, content, rank and the other fields are not carried across a
 * parcel round trip.
 */
package com.netease.android.cloudgame.gaming.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;
import com.netease.ncg.hex.Intrinsics;

public final class Question implements Parcelable {
    public static final Parcelable.Creator CREATOR = new QuestionCreator();
    @SerializedName("question_id")
    public String questionId;
    @SerializedName("title")
    public String title;
    @SerializedName("content")
    public String content;
    @SerializedName("rank")
    public int rank = 0;
    @SerializedName("question_type")
    public String questionType;
    @SerializedName("create_time")
    public long createTime = 0L;
    @SerializedName("update_time")
    public long updateTime = 0L;
    /**
     * This field has no SerializedName, so Gson matches it by its own name "flagged".
     */
    public boolean flagged = false;

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // A null parcel throws through throwParameterIsNullException instead of writing anything.
        if (parcel != null) {
            parcel.writeInt(1);
        } else {
            Intrinsics.throwParameterIsNullException("parcel");
            throw null;
        }
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final class QuestionCreator implements Parcelable.Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            if (parcel != null) {
                // A zero marker produces null, and any non-zero marker produces a new Question
                // with default fields.
                return parcel.readInt() != 0 ? new Question() : null;
            } else {
                Intrinsics.throwParameterIsNullException("in");
                throw null;
            }
        }

        @Override
        public final Object[] newArray(int i) {
            return new Question[i];
        }
    }
}
