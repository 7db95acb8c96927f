package com.netease.ncg.hex;

import java.util.Collection;

public interface ItemCollection extends Collection<ep0>, ItemMarker {
    ep0 get(int i);
}
