/*
 * SessionMarker implementation whose constructor takes a request and keeps nothing from it.
 */
package com.netease.ncg.hex;

public final class RemoteSessionFactory implements SessionMarker {

    public RemoteSessionFactory(SessionHost.Request request) {
    }
}
