/*
 * Splits a string into Base64 chunks tagged with a chunk count and a random key, and reassembles
 * such chunks back into the string. showText encodes the text and emits each "count,key,chunk"
 * line through the listener's onError. decode collects incoming lines into chunks under lastKey
 * and hands the decoded whole to onSuccess once enough chunks have arrived. A listener must be set
 * through setListener before either side produces output.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;
import android.util.Base64;

import androidx.annotation.Nullable;

import java.util.ArrayList;
import java.util.Random;

public final class ChunkedMessenger implements TextDecoder {
    @Nullable
    public DecodeListener callback = null;
    private final static char PART_DIV = ',';
    private final static int MTU_SIZE = 390;
    public String lastKey = "";
    private void sendData(int chunkNum, String key, String value) {
        if (callback == null) {
            throw new IllegalArgumentException("please init application and activity before calling");
        }
        callback.onError(String.format("%s,%s,%s", chunkNum, key, value));
    }

    public ArrayList<String> chunks = new ArrayList<>();

    @Override
    public void setListener(DecodeListener listener) {
        callback = listener;
    }

    /**
     * @param str   Full string to send.
     * @see DecodeListener#onError
     */
    @Override
    public void showText(final String str) {

        if (TextUtils.isEmpty(str)) {
            return;
        }
        String base64;
        try {
            base64 = new String(Base64.encode(str.getBytes("utf-8"), Base64.NO_WRAP), "utf-8");
        } catch (Exception e) {
            return;
        }
        int len = base64.length();
        // Ceiling division: 1000 encoded characters give 3 chunks of 390, 390 and 220.
        int chunkNum = len / MTU_SIZE + ((len % MTU_SIZE == 0) ? 0 : 1);

        Random random = new Random();
        StringBuilder stringBuilder = new StringBuilder();
        // A hex string can be shorter than 4 characters, so random values are appended until at
        // least 4 exist.
        while (stringBuilder.length() < 4) {
            stringBuilder.append(Integer.toHexString(random.nextInt()));
        }
        String key = stringBuilder.toString().substring(0, 4);
        int i = 0;
        while (i < chunkNum) {
            int start = i * MTU_SIZE;
            int end = Math.min((++i) * MTU_SIZE, len);
            sendData(chunkNum, key, base64.substring(start, end));
        }
    }

    /**
     * @param message       May be divided much times by application.
     * @see DecodeListener#onSuccess
     */
    @Override
    public void decode(final String message) {
        if (TextUtils.isEmpty(message)) {
            return;
        }
        // Base64 output has no commas, so a well-formed line splits into exactly three parts. With
        // limit 0 an empty chunk field is dropped, and the line is then ignored.
        final String[] fullData = message.split(PART_DIV + "", 0);
        if (fullData.length != 3) {
            return;
        }
        int totalSegment;
        try {
            totalSegment = Integer.parseInt(fullData[0]);
        } catch (final NumberFormatException ignore) {
            // A count that is not a number is treated as a single-chunk message.
            totalSegment = 1;
        }

        if (totalSegment == 0) {
            return;
        }

        final String key = fullData[1];
        final String value = fullData[2];

        // A new key discards the chunks of any unfinished earlier message. Chunks are joined in
        // arrival order, so they must arrive in sequence.
        if (!key.equals(lastKey)) {
            chunks.clear();
            lastKey = "";
        }
        lastKey = key;
        chunks.add(value);
        // 后拼接的数据存储在队尾
        if (chunks.size() >= totalSegment) {
            StringBuilder builder = new StringBuilder();
            for (String chunk : chunks) {
                builder.append(chunk);
            }
            if (callback == null) {
                throw new IllegalArgumentException("please init application and activity before calling");
            }
            try {
                callback.onSuccess(new String(Base64.decode(builder.toString().getBytes("utf-8"), Base64.NO_WRAP), "utf-8"));
            } catch (Exception e) {
                e.printStackTrace();
            }

            chunks.clear();
            lastKey = "";
        }
    }
}
