package com.netease.ncg.hex;

/**
 * The selected environment (RuntimeEnv.config) under another name.
 */
public final class CGService {
    public static final CGService INS = new CGService();
    public static final RuntimeEnv.EnvConfig config = RuntimeEnv.config;
    public static final RuntimeEnv.EnvConfig select = RuntimeEnv.config;
}
