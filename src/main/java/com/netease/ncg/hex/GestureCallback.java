package com.netease.ncg.hex;

/**
 * The edit controller of a key layout (EditMenuController) as the single-plan editor knows it.
 */
public abstract class GestureCallback extends EditMenuController {
}
