package com.netease.android.cloudgame.gaming;

import android.os.Bundle;

import com.netease.ncg.hex.BaseMiniActivity;
import com.netease.ncg.hex.MobileGameFragment;

/**
 * Plays a mobile game as an activity of its own: it hosts the same page HomeActivity opens for a
 * MobileActivity intent (MobileGameFragment), with the intent's "request" extra as the page's
 * "request" argument.
 */
public class MobileActivity extends BaseMiniActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fragments are not restored (BaseActivity drops their saved state), so the page is
        // opened on every creation.
        MobileGameFragment page = new MobileGameFragment();
        Bundle args = new Bundle();
        args.putSerializable("request", getIntent().getSerializableExtra("request"));
        page.setArguments(args);
        openPage(page);
    }
}
