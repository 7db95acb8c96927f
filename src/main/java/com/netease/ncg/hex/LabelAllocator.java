/*
 * Tracks which numbered labels, formed as the prefix followed by digits, are taken, and parses the
 * number back out of an item's display text. used marks label n at index n minus 1, so labels 1 to
 * 99 fit. nextIndex is the lowest slot from which to look for a free one; release moves it back
 * when a lower slot frees up.
 */
package com.netease.ncg.hex;

import android.text.TextUtils;

import com.netease.android.cloudgame.gaming.net.KeyMappingItem;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LabelAllocator {

    /** 标签前缀 */
    public final String prefix;

    /** 解析标签使用的正则表达式 */
    public final Pattern pattern;

    public LabelAllocator(String prefix) {
        this.prefix = prefix;
        // The prefix is inserted into the regex unescaped, so any regex characters in it act as
        // pattern syntax; the anchors make the pattern match only the whole string.
        this.pattern = Pattern.compile("^" + prefix + "(\\d+)$");
    }

    /** 根据标签获取标签的索引 */
    public final int parseIndex(String display) {
        if (display == null) return -1;
        // Text shorter than three characters returns -1 without being matched.
        if (display.length() < 3) return -1;
        Matcher m = pattern.matcher(display);
        if (!m.find()) return -1;
        // With prefix "K", the text "K12" captures "12" and returns 12, while "K12a" fails the
        // match and returns -1.
        String d = m.group(1);
        int out = -1;
        if (TextUtils.isEmpty(d)) return out;
        try {
            // A digit run too long for int throws NumberFormatException, which is logged and
            // leaves -1.
            out = Integer.parseInt(d);
        } catch (Exception e) {
            Logger2.printThrowableStack(e);
        }
        return out;
    }

    /** 索引对应的分配情况，为 true 表示已分配了 */
    public final boolean[] used = new boolean[99];

    /** 获取条目的已分配的数字 */
    public final int indexOfItem(KeyMappingItem item) {
        // Only items of type 15 carry such labels; null items and all other types give -1.
        if (item == null || item.type() != 15) return -1;
        return parseIndex(item.display);
    }

    /** 取消分配标签索引 */
    public final void release(int sel) {
        // Labels outside 1 to 99 are ignored. For example, release(5) clears used[4] and lowers
        // nextIndex to 4 if it was higher.
        if (sel < 1) return;
        if (sel > 99) return;
        int slot = sel - 1;
        used[slot] = false;
        if (nextIndex > slot) nextIndex = slot;
    }

    /** 查找空闲索引的起始位置，释放更小的索引时回退到该索引 */
    public int nextIndex = 0;

}
