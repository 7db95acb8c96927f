// Stand-in for the wallet SDK's SimpleEditText: an EditText whose typed text can be shown bold
// (the hint stays regular).
package com.netease.epay.sdk.base.view;

import android.content.Context;
import android.graphics.Typeface;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;

public class SimpleEditText extends EditText {
    private boolean boldWatcherAdded;

    public SimpleEditText(Context context) {
        super(context);
    }

    public SimpleEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setTextBold() {
        applyBold();
        if (boldWatcherAdded) {
            return;
        }
        boldWatcherAdded = true;
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                applyBold();
            }
        });
    }

    private void applyBold() {
        setTypeface(Typeface.DEFAULT, length() > 0 ? Typeface.BOLD : Typeface.NORMAL);
    }
}
