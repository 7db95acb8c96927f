/*
 * Click listener that asks its ActionDispatcher to reload, passing null as the argument.
 */
package com.netease.ncg.hex;

import android.view.View;

public final class ReloadClickListener implements View.OnClickListener {

  public final ActionDispatcher presenter;

  public ReloadClickListener(final ActionDispatcher actionDispatcher) {
    this.presenter = actionDispatcher;
  }

  @Override
  public final void onClick(final View v) {
    presenter.reload(null);
  }
}
