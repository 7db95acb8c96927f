/*
 * Key view contract that adds controller binding, detach handling, an editable toggle, and access
 * to the bound controller and backing view.
 */
package com.netease.ncg.hex;

import android.view.View;

import androidx.annotation.NonNull;

/**
 * 可编辑的 key 视图
 */
public interface EditableKeyView extends KeyItemView {
    void bindController(final KeyController controller, final boolean isEdit);

    void onDetach();

    /**
     * 设置编辑状态
     */
    void setEditable(boolean editable);

    KeyController getController();

    @NonNull
    View getView();
}
