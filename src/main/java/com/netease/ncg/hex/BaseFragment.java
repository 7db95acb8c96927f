package com.netease.ncg.hex;

/**
 * Base of the game pages (MobileGameFragment, RuntimeFragment): a BaseMiniFragment whose host
 * activity is also reachable as hostActivity.
 */
public class BaseFragment extends BaseMiniFragment {

    public final BaseMiniActivity getHostActivity() {
        return getMiniActivity();
    }
}
