package com.netease.ncg.hex;

// Event posted to trigger a client upgrade check.
public final class UpgradeCheckRequest {
}
