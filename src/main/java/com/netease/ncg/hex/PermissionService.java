package com.netease.ncg.hex;

/**
 * Another name of the runtime-permission service (PayProvider, implemented by PermissionRequester).
 */
public interface PermissionService extends PayProvider {
}
