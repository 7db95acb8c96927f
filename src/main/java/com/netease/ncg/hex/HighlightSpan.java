/*
 * Makes every occurrence of a given text in a TextView clickable with its own color and underline,
 * and gives touch feedback while it is pressed. highlight finds the matches, wraps each in a
 * HighlightSpan and installs HighlightMovementMethod. That method maps a touch to a text offset
 * and paints a background span and selection on press. On release it calls the span's onClick,
 * which forwards to the SpanClickListener.
 */
package com.netease.ncg.hex;

import android.graphics.Color;
import android.text.Layout;
import android.text.Selection;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.BackgroundColorSpan;
import android.text.style.ClickableSpan;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.netease.android.cloudgame.application.CGApp;
import com.netease.android.cloudgame.commonui.R;

import java.util.HashSet;

public class HighlightSpan extends ClickableSpan {
    public SpanClickListener listener;
    public int color;
    public boolean underline;

    public interface SpanClickListener {
        void onClick(View widget);
    }

    public HighlightSpan(SpanClickListener listener, boolean underline, @ColorInt int color) {
        super();
        this.listener = listener;
        this.underline = underline;
        this.color = color;
    }

    @Override
    public void onClick(@NonNull View widget) {
        if (listener != null) {
            listener.onClick(widget);
        }
    }

    @Override
    public void updateDrawState(@NonNull TextPaint ds) {
        // Replaces ClickableSpan's default link color and underline with the values given at
        // construction.
        ds.setColor(color);
        ds.setUnderlineText(underline);
    }

    /**
     * {@link TextView} 中匹配文字，并通过 {@link ClickableSpan} 设置可点击，并通过 {@link SpanClickListener} 回调点击
     *
     * @param textView    {@link TextView}
     * @param matchText   要匹配的文字，可以匹配到多个相同的文字
     * @param underline   匹配到的文字是否带下划线
     * @param color       匹配到的文字 {@link ColorInt}
     * @param listener    点击回调 {@link SpanClickListener}
     */
    public static void highlight(TextView textView, String matchText, boolean underline, @ColorInt int color, SpanClickListener listener) {
        // The press-feedback color comes from a resource, not from the color argument, which only
        // colors the text.
        int linkColor = CGApp.getApplication().getResources().getColor(R.color.percent_20_black);
        CharSequence text = textView.getText();
        if (TextUtils.isEmpty(matchText) || TextUtils.isEmpty(text)) {
            return;
        }

        String string = text.toString();
        int idx = 0;
        HashSet<Integer> matchIndexList = new HashSet<>(2);
        // Matches do not overlap because the search resumes after each match: "aa" in "aaaa"
        // yields offsets 0 and 2. The loop ends once indexOf returns -1.
        while (idx >= 0) {
            idx = string.indexOf(matchText, idx);
            if (idx < 0) {
                continue;
            }

            matchIndexList.add(idx);
            idx = idx + matchText.length();
        }

        if (matchIndexList.isEmpty()) {
            return;
        }
        // Hides the TextView's own highlight so that only the background span shows the press.
        textView.setHighlightColor(Color.TRANSPARENT);

        SpannableString spannableString = SpannableString.valueOf(text);
        for (int matchIndex : matchIndexList) {
            spannableString.setSpan(new HighlightSpan(listener, underline, color), matchIndex, matchIndex + matchText.length(),
                    Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
        }
        textView.setText(spannableString);
        // An existing HighlightMovementMethod is kept, so its press color stays the one it was
        // created with.
        if (!(textView.getMovementMethod() instanceof HighlightMovementMethod)) {
            textView.setMovementMethod(new HighlightMovementMethod(linkColor));
        }
    }

    /**
     * 在基础的 {@link android.text.method.LinkMovementMethod} 方法上添加高亮
     */
    public static class HighlightMovementMethod extends LinkMovementMethod {
        public BackgroundColorSpan highlightSpan;
        public long lastClickTime;

        public HighlightMovementMethod(int highlightColor) {
            highlightSpan = new BackgroundColorSpan(highlightColor);
        }

        @Override
        public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
            int action = event.getAction();

            if (action == MotionEvent.ACTION_UP ||
                    action == MotionEvent.ACTION_DOWN ||
                    action == MotionEvent.ACTION_CANCEL) {

                int x = (int) event.getX();
                int y = (int) event.getY();

                // Converts the touch point to layout coordinates by removing padding and adding
                // scroll, then to a character offset.
                x -= widget.getTotalPaddingLeft();
                y -= widget.getTotalPaddingTop();

                x += widget.getScrollX();
                y += widget.getScrollY();

                Layout layout = widget.getLayout();
                int line = layout.getLineForVertical(y);
                int off = layout.getOffsetForHorizontal(line, x);

                HighlightSpan[] link = buffer.getSpans(off, off, HighlightSpan.class);
                if (link.length != 0) {
                    HighlightSpan span = link[0];
                    if (action == MotionEvent.ACTION_UP) {
                        buffer.removeSpan(highlightSpan);
                        // A click fires only when release follows the press within 500 ms, so a
                        // long press just clears the highlight.
                        if (System.currentTimeMillis() - lastClickTime < 500L) {
                            span.onClick(widget);
                        }
                    } else if (action == MotionEvent.ACTION_DOWN) {
                        // One BackgroundColorSpan instance is shared, so setting it again moves
                        // the highlight to the pressed span.
                        buffer.setSpan(highlightSpan,
                                buffer.getSpanStart(span),
                                buffer.getSpanEnd(span),
                                Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
                        Selection.setSelection(buffer,
                                buffer.getSpanStart(span),
                                buffer.getSpanEnd(span));
                        lastClickTime = System.currentTimeMillis();
                    } else {
                        buffer.removeSpan(highlightSpan);
                    }
                    // Touches on a span are consumed here and do not reach LinkMovementMethod.
                    return true;
                } else {
                    // Touching outside any span clears press feedback and selection before the
                    // default handling runs.
                    buffer.removeSpan(highlightSpan);
                    Selection.removeSelection(buffer);
                }
            }
            return super.onTouchEvent(widget, buffer, event);
        }
    }
}
