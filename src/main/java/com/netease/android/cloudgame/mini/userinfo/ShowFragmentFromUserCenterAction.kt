/*
 * Wraps the container's class-level showFragmentFromUserCenter call, passing the captured
 * container, as a no-argument callback that returns KotlinUnit.
 */
package com.netease.android.cloudgame.mini.userinfo

import com.netease.ncg.hex.KotlinUnit
import com.netease.ncg.hex.UserInfoCenterContainerFragment
import com.netease.ncg.hex.ValueProvider

class ShowFragmentFromUserCenterAction(private val container: UserInfoCenterContainerFragment) : ValueProvider<KotlinUnit> {
    override fun invoke(): KotlinUnit {
        UserInfoCenterContainerFragment.showFragmentFromUserCenter(container)
        return KotlinUnit
    }
}
