/*
 * Failure callback for welfare requests. For type 0 or 1, it casts presenter to WelfarePresenter,
 * clears isLoading and shows the error state on its LoaderLayout; both branches do the same. Any
 * other type throws NullPointerException.
 */
package com.netease.ncg.hex

import com.netease.android.cloudgame.commonui.view.LoaderLayout
import com.netease.android.cloudgame.network.SimpleHttp
import com.netease.android.cloudgame.plugin.gift.presenter.WelfarePresenter

class WelfareRequestCallback<T>(private val type: Int, val presenter: T): SimpleHttp.FailureCallback {
    override fun onFailure(code: Int, msg: String?) {
        when(type) {
            0 -> {
                // Throws ClassCastException if presenter is not a WelfarePresenter.
                presenter as WelfarePresenter
                presenter.isLoading = false
                (presenter.loaderHolder.loader as LoaderLayout).showError()
            }
            1 -> {
                presenter as WelfarePresenter
                presenter.isLoading = false
                (presenter.loaderHolder.loader as LoaderLayout).showError()
            }
            else -> throw NullPointerException()
        }
    }
}
