/*
 * Gson model of an FAQ question-list response, mapping the JSON keys types, questions and total
 * onto fields of the same names.
 */
package com.netease.ncg.hex;

import com.google.gson.annotations.SerializedName;
import com.netease.android.cloudgame.gaming.data.Question;

import java.util.List;

public final class FaqQuestionsResponse {

    @SerializedName("types")
    public List<String> types;
    @SerializedName("questions")
    public List<Question> questions;
    @SerializedName("total")
    public int total;
}
