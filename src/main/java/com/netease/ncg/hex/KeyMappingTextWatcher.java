/*
 * After each edit, copies the field's text into the key-mapping item held by the dialog holder and
 * refreshes the menu through its callback. When the text really differs from the item's previous
 * label, it also marks the item as locally renamed and reports the old label. The two earlier
 * TextWatcher hooks do nothing, so all the work runs once the Editable has settled.
 */
package com.netease.ncg.hex;

import android.text.Editable;
import android.text.TextWatcher;

import com.netease.android.cloudgame.gaming.net.KeyMappingItem;
import com.netease.android.cloudgame.utils.ExtFunctionsKt;

public class KeyMappingTextWatcher implements TextWatcher{
    
    public final KeyMappingMenu.DialogHolder holder;
    
    public KeyMappingTextWatcher(KeyMappingMenu.DialogHolder holder, KeyMappingMenu keyMappingMenu) {
        this.holder = holder;
    }
    
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    
    }
    
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }
    
    @Override
    public void afterTextChanged(Editable s) {
        // Without a bound item view there is no item to update, so the edit is ignored.
        if(holder.itemView == null){
            return;
        }
        KeyMappingItem item = holder.itemView.get();
        if (item == null) {
            return;
        }
        // The old label must be read before item.display is overwritten, because onNameChanged
        // receives it.
        String oldDisplay = ExtFunctionsKt.nullToEmpty(item.display);
        String currentDisplay = ExtFunctionsKt.nullToEmpty(String.valueOf(s));
        boolean notifyCallback = false;
        if (!currentDisplay.equals(oldDisplay)) {
            notifyCallback = true;
        }
        item.display = currentDisplay;
        holder.itemView.isItemEditable(item);
        // refresh runs on every edit, even when the text is unchanged; only the rename steps below
        // depend on the comparison.
        holder.menu.callback.refresh();
        // 改变label标签后，通知更改
        if (notifyCallback) {
            item.addLocalStateModifyName();
            holder.menu.callback.onNameChanged(item, oldDisplay);
        }
        
    }
    
}
