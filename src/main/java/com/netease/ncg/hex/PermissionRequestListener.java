package com.netease.ncg.hex;

/**
 * Asked before a permission is requested from the system: it explains the request to the user and
 * settles the given ActionDispatcher, with success to go on to the system request or with an error
 * to give up.
 */
public interface PermissionRequestListener extends ResultCallback3 {
}
