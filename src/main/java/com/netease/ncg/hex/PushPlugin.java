package com.netease.ncg.hex;

/**
 * The "push" plugin: it offers the push client (PushServiceClient) as its PushClient service.
 */
public final class PushPlugin extends BasePlugin {

    @Override
    public void start() {
        registerService(PushClient.class, new PushServiceClient());
    }
}
