/*
 * Maps seek bar progress to a scale from 1 to 10, applies it to the panel's scale view, asks the
 * menu callback to refresh and shows the number in the label.
 */
package com.netease.ncg.hex;

import android.widget.SeekBar;
import android.widget.TextView;

public class ScaleSeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final KeyMappingMenu.ScalePanel panel;

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }

    public ScaleSeekBarListener(KeyMappingMenu.ScalePanel panel, KeyMappingMenu menu) {
        this.panel = panel;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Without a scale view nothing changes, not even the label.
        if (panel.scaleView == null) return;
        // Progress is divided by ten and clamped, so 0 to 19 give 1, 57 gives 5, and 100 or more
        // give 10.
        int scale = Math.min(10, Math.max(1, progress / 10));
        panel.scaleView.setScale(scale);
        panel.this$0.callback.refresh();
        TextView valueText = panel.valueText;
        if (valueText != null) {
            valueText.setText(String.valueOf(scale));
        }
    }
}
