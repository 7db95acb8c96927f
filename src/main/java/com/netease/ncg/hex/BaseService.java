package com.netease.ncg.hex;

/**
 * The base of the plugin interfaces got through PermissionManager/ServiceLocator (GameSdkApi,
 * GameServiceApi2): the same role as LiveGameEventListener, so it is that marker under this name.
 */
public interface BaseService extends LiveGameEventListener {
}
