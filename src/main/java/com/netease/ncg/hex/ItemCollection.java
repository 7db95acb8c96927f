package com.netease.ncg.hex;

import java.util.Collection;

public interface ItemCollection extends Collection<MatchGroup>, ItemMarker {
    MatchGroup get(int i);
}
