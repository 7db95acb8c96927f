// Stand-in for the wallet SDK's SimpleTextWatcher: a TextWatcher whose callbacks default to nothing.
package com.netease.epay.sdk.base.simpleimpl;

import android.text.Editable;
import android.text.TextWatcher;

public abstract class SimpleTextWatcher implements TextWatcher {
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
    }
}
