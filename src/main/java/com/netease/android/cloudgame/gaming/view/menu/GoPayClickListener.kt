/*
 * Click listener for the go-pay button of the free-account dialog; it asks the MPayLauncher
 * service to start payment from the held activity.
 */
package com.netease.android.cloudgame.gaming.view.menu

import android.app.Activity
import android.view.View
import com.netease.ncg.hex.MPayLauncher
import com.netease.ncg.hex.ServiceLocator

class GoPayClickListener(
    val activity: Activity
) : View.OnClickListener {
    override fun onClick(v: View) {
        ServiceLocator.getService(MPayLauncher::class.java).startPay(activity)
    }
}
