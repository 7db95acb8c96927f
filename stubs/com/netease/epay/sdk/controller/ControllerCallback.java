// Stand-in for the wallet SDK's ControllerCallback: receives the result of a routed business.
package com.netease.epay.sdk.controller;

public interface ControllerCallback {
    void dealResult(ControllerResult result);
}
