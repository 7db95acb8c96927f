package com.netease.ncg.hex;

/**
 * 任务执行器抽象
 */
public interface TaskRunner {
    /**
     * 运行任务
     *
     * @param task 任务
     */
    void postTask(Runnable task, String tag);
}
