package com.netease.ncg.hex;

/**
 * Another name of AppServices, through which callers reach the reporter.
 */
public class MiniReporters extends AppServices {
}
