package com.netease.ncg.hex;

/**
 * A key view placed in the key layout for one mapped key. createItem binds it to its item (in
 * edit mode or not) and to the layout that hosts it (a HalfScreenProvider).
 */
public interface KeyItemView extends KeyViewAble, ClickableKeyView {
}
