/*
 * Builds the feedback detail screen in code, without a layout file: a title bar with a back icon,
 * a scrolling column with the description, a time and the reply, and a full-width button at the
 * bottom. onCreateView reads the item from the arguments each time the view is made. The two click
 * listeners are public fields the host sets; they are read at click time, so they may be set
 * before or after the view exists. With no item, the column stays empty and only the bar and
 * button show.
 */
package com.netease.ncg.hex;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.netease.android.cloudgame.gaming.R;
import com.netease.android.cloudgame.gaming.data.FeedbacksResponse;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

/**
 * Shows one feedback of the history: what the user wrote, when, and the reply. The item comes as a
 * Serializable under "FAQ_DETAIL". The back icon goes to backClickListener and the button at the
 * bottom to newClickListener (a new feedback).
 */
public final class FaqDetailFragment extends Fragment {
    /**
     * May stay null; the click lambdas check it, and a tap then does nothing.
     */
    public View.OnClickListener backClickListener;
    public View.OnClickListener newClickListener;
    /**
     * Replaced from the arguments on each onCreateView; if there are no arguments it keeps
     * whatever value it already had.
     */
    public FeedbacksResponse.Item item;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Bundle arguments = getArguments();
        if (arguments != null) {
            // A missing key yields null, which leaves the content column empty.
            item = (FeedbacksResponse.Item) arguments.getSerializable("FAQ_DETAIL");
        }
        Context context = inflater.getContext();
        // 16 dp in pixels, shared by the title bar's sides, the content padding and the button
        // margins.
        int padding = GamingUtils.dpToPxSystemInt(16);

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(ExtFunctionsKt.getAppColor(R.color.colorBackground));
        // A clickable root keeps taps from reaching the screen underneath.
        root.setClickable(true);

        LinearLayout titleBar = new LinearLayout(context);
        titleBar.setOrientation(LinearLayout.HORIZONTAL);
        titleBar.setGravity(Gravity.CENTER_VERTICAL);
        titleBar.setPadding(padding, 0, padding, 0);
        titleBar.setBackgroundColor(ExtFunctionsKt.getAppColor(R.color.white));
        ImageView back = new ImageView(context);
        back.setImageResource(android.R.drawable.ic_media_previous);
        back.setOnClickListener(v -> {
            if (backClickListener != null) {
                backClickListener.onClick(v);
            }
        });
        // The back icon is a 24 dp square inside the 40 dp high bar.
        titleBar.addView(back, new LinearLayout.LayoutParams(GamingUtils.dpToPxSystemInt(24), GamingUtils.dpToPxSystemInt(24)));
        TextView title = new TextView(context);
        title.setText(ExtFunctionsKt.getAppString(R.string.layout_feedback));
        title.setTextColor(ExtFunctionsKt.getAppColor(R.color.common_text_primary));
        title.setPadding(padding, 0, 0, 0);
        titleBar.addView(title);
        root.addView(titleBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, GamingUtils.dpToPxSystemInt(40)));

        ScrollView scroll = new ScrollView(context);
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setPadding(padding, padding, padding, padding);
        scroll.addView(content);
        // Zero height with weight 1 gives the scroll area all the height left between the title
        // bar and the button, so the button stays at the bottom however long the text is.
        root.addView(scroll, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        if (item != null) {
            // Rows are added in a fixed order: description, then time, then reply.
            content.addView(text(context, item.description, R.color.common_text_primary));
            // Times are in seconds. A pending entry has no reply time, so its creation time shows.
            long time = "pending".equals(item.replyStatus) ? item.createTime : item.replyTime;
            // The seconds become milliseconds before formatting, e.g. 120 becomes 120000.
            content.addView(text(context, ExtFunctionsKt.formatTimeMillis(time * 1000L, "yyyy-MM-dd HH:mm:ss"), R.color.cloud_game_text_info_grey));
            content.addView(text(context, "\u4e91\u6e38\u620f\u5b98\u65b9\u5ba2\u670d\uff1a" + item.getReply(), R.color.common_text_primary));
        }

        Button newButton = new Button(context);
        newButton.setText(ExtFunctionsKt.getAppString(R.string.layout_create_feedback));
        newButton.setOnClickListener(v -> {
            if (newClickListener != null) {
                newClickListener.onClick(v);
            }
        });
        LinearLayout.LayoutParams buttonParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        // Margins on every side keep the button off the screen edges and away from the scroll
        // area.
        buttonParams.setMargins(padding, padding, padding, padding);
        root.addView(newButton, buttonParams);
        return root;
    }

    /**
     * Each text row gets 12 dp of bottom padding as the gap to the next row; colorRes is a color
     * resource id resolved through the app.
     */
    private static TextView text(Context context, String value, int colorRes) {
        TextView view = new TextView(context);
        view.setText(value);
        view.setTextColor(ExtFunctionsKt.getAppColor(colorRes));
        view.setPadding(0, 0, 0, GamingUtils.dpToPxSystemInt(12));
        return view;
    }
}
