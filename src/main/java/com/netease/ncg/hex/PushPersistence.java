package com.netease.ncg.hex;

import java.util.Map;

/**
 * The persisted login state the push connection and requests are made with. AccountPrefUtil keeps
 * it; getInstance returns that shared store.
 */
public interface PushPersistence {
    static AccountPrefUtil getInstance() {
        return AccountPrefUtil.getInstance();
    }

    boolean isLoggedIn();

    String getUid();

    String getToken();

    String getEncryptedId();

    Map<String, String> getAuthHeaders();
}
