/*
 * Abstract list presenter that also acts as a DataBaseListener.
 */
package com.netease.android.cloudgame.presenter;

import com.netease.ncg.hex.DataBaseListener;

public abstract class DBListDataPresenter<T> extends AbstractListDataPresenter<T> implements DataBaseListener {

}
