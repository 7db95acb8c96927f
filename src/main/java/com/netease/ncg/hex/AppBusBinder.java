/*
 * Builds an application presenter from the application and returns it as its delegate. On request,
 * it registers itself with the contact and global event buses on the main thread.
 */
package com.netease.ncg.hex;

import com.netease.android.cloudgame.application.CGApp;

/**
 * app 内相关事件的总线绑定
 */
public final class AppBusBinder implements PresenterOwner {
    public AppPresenter presenter;

    public AppBusBinder() {
        presenter = new AppPresenter(CGApp.getApplication());
    }

    /**
     * 在主线程注册到事件总线
     */
    @Override
    public void registerBus() {
        // Registration is posted to the main handler, so registerBus returns before the bus
        // registrations have happened.
        CGApp.getMainHandler().post(new Runnable() {
            @Override
            public final void run() {
                ((EventBus) BusRegistry.CONTACT_POLICY).register(AppBusBinder.this);
                ((EventBus) BusRegistry.GLOBAL_POLICY).register(AppBusBinder.this);
            }
        });
    }

    @Override
    public AppPresenter getDelegate() {
        return presenter;
    }
}
