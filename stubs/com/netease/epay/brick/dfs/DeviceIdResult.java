// Stand-in for the wallet SDK's device-id exchange reply.
package com.netease.epay.brick.dfs;

public class DeviceIdResult {
    public String devId;
    public String matchDevId;
}
