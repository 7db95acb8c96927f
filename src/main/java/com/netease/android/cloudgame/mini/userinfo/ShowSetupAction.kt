/*
 * Wraps the container's class-level showSetupFragment call, passing the captured container, as a
 * no-argument callback that returns KotlinUnit.
 */
package com.netease.android.cloudgame.mini.userinfo

import com.netease.ncg.hex.KotlinUnit
import com.netease.ncg.hex.UserInfoCenterContainerFragment
import com.netease.ncg.hex.ValueProvider

class ShowSetupAction(private val container: UserInfoCenterContainerFragment) : ValueProvider<KotlinUnit> {
    override fun invoke(): KotlinUnit {
        UserInfoCenterContainerFragment.showSetupFragment(container)
        return KotlinUnit
    }
}
