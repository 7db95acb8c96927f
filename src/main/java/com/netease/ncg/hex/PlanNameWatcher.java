package com.netease.ncg.hex;

import android.text.Editable;
import android.text.TextWatcher;

/**
 * Checks the plan name as it is typed, so the plan selector shows what is wrong with it.
 */
public final class PlanNameWatcher implements TextWatcher {
    public final PlanSelectorView selector;

    public PlanNameWatcher(PlanSelectorView selector) {
        this.selector = selector;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        selector.validateName(String.valueOf(s));
    }
}
