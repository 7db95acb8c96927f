package com.netease.ncg.hex;

/**
 * Explains a permission request before it is made (ResultCallback3 under the name the microphone
 * code uses): it settles the given ActionDispatcher to go on or to give up.
 */
public interface PermissionPrompt extends ResultCallback3 {
}
