/*
 * Adapts strings for a Spinner and styles each row by the spinner's current selection: the
 * selected item is green and the others grey, in both the closed view and the dropdown. Only the
 * first dropdown row shows an arrow. Clicking the arrow sends a back key press to the window
 * holding it when that window is not the spinner's own.
 */
package com.netease.ncg.hex;

import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.netease.android.cloudgame.gaming.R;

public class SpinnerKeyboardAdapter extends ArrayAdapter<String> {

    public final Spinner spinner;

    public SpinnerKeyboardAdapter(Spinner spinner) {
        // Rows use gaming_view_keyboard_edit_spinner_item. ArrayAdapter writes each string into
        // its text_view, the same view that ViewHolder.text points at.
        super(spinner.getContext(), R.layout.gaming_view_keyboard_edit_spinner_item, R.id.text_view);
        this.spinner = spinner;
    }

    @NonNull
    @Override
    public View getView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View parentView = super.getView(position, convertView, parent);
        bindItem(parentView, false, position);
        return parentView;
    }

    @Override
    public View getDropDownView(int position, @Nullable View convertView, @NonNull ViewGroup parent) {
        View parentView = super.getDropDownView(position, convertView, parent);
        bindItem(parentView, true, position);
        return parentView;
    }

    public final void bindItem(View view, boolean isDropDown, int position) {
        if (view == null) {
            return;
        }
        // The holder is read from the view's tag. When there is none, a new holder is made and its
        // arrow gets the click listener.
        ViewHolder holder = (ViewHolder) view.getTag();
        if (holder == null) {
            holder = new ViewHolder(view);
            holder.arrow.setOnClickListener(v -> {
                View triggerView = v.getRootView();
                // A different root view means the arrow sits in a separate window, such as the
                // dropdown popup. A down and up pair forms a full back press there.
                if (triggerView != spinner.getRootView()) {
                    triggerView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
                    triggerView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
                }
            });
        }

        // set style by selection
        boolean selected = spinner.getSelectedItemPosition() == position;
        holder.text.setTextColor(ContextCompat.getColor(getContext(), selected ? R.color.cloud_game_green : R.color.cloud_game_text_info_grey));

        holder.arrow.setVisibility(isDropDown && position == 0 ? View.VISIBLE : View.GONE);
    }

    public static class ViewHolder {

        public TextView text;
        public ImageView arrow;

        public ViewHolder(View parent) {
            text = parent.findViewById(R.id.text_view);
            arrow = parent.findViewById(R.id.arrow_view);
        }

    }

}
