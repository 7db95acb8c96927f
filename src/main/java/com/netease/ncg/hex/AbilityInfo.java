package com.netease.ncg.hex;

import java.util.ArrayList;
import java.util.List;

/**
 * What the app offers a page in a web view: the message types the page may use (e.g. "cg",
 * "notify", "login_info"), in the order added. A page reads them with invokeAsync("getAbility").
 */
public final class AbilityInfo {
    public final List<String> ability = new ArrayList<>();
}
