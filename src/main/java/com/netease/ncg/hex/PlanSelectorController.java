/*
 * Implements PlanSelectorContract with a constructor that discards the view it is given.
 */
package com.netease.ncg.hex;

public class PlanSelectorController implements PlanSelectorContract {
    public PlanSelectorController(WebSocketClient view) {
    }
}
