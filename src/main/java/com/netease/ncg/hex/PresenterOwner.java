package com.netease.ncg.hex;

/**
 * Plugin service that owns the AppPresenter and hooks itself to the event buses when it is
 * registered.
 */
public interface PresenterOwner extends CloudGameDelegate {

    void registerBus();

    /**
     * Registration as a plugin service is when the owner joins the buses.
     */
    @Override
    default void onRegister() {
        registerBus();
    }
}
