/*
 * Turns the container's back handling into a no-argument callback that returns KotlinUnit, for use
 * as the user center's back action.
 */
package com.netease.android.cloudgame.mini.userinfo

import com.netease.ncg.hex.KotlinUnit
import com.netease.ncg.hex.UserInfoCenterContainerFragment
import com.netease.ncg.hex.ValueProvider

class UserCenterBackAction(private val container: UserInfoCenterContainerFragment) : ValueProvider<KotlinUnit> {
    override fun invoke(): KotlinUnit {
        container.onBackPressed()
        return KotlinUnit
    }
}
