package com.netease.ncg.hex;

/**
 * What the plan selector's controller stands for; it asks nothing of it.
 */
public interface PlanSelectorContract {
}
