package com.netease.dwrgminicg;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.res.Resources;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The build packs the resources so that the ids the first commit was built with still name the same resources. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ResourceIdsTest {
    @Test
    public void pinnedIdsResolveToTheirNamesInEveryPackage() {
        Resources res = RuntimeEnvironment.getApplication().getResources();
        // 0x7f0300c6 is abc_action_bar_title_item in the first commit's R$layout
        assertEquals(0x7f0300c6, com.netease.android.cloudgame.gaming.R.layout.abc_action_bar_title_item);
        assertEquals(R.layout.abc_action_bar_title_item, com.netease.android.cloudgame.commonui.R.layout.abc_action_bar_title_item);
        assertEquals("abc_action_bar_title_item", res.getResourceEntryName(0x7f0300c6));
        assertEquals("Cloud Game", res.getString(R.string.app_name));
    }
}
