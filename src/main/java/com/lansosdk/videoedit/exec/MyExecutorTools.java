/*
 * Builds scheduled thread pools whose threads come from a commons-lang3 BasicThreadFactory as
 * named daemon threads, which do not keep the JVM alive. Each call creates a new executor that the
 * caller owns, and nothing here shuts it down. Neither pattern contains a format specifier, so all
 * threads of one pool share the same name.
 */
package com.lansosdk.videoedit.exec;

import org.apache.commons.lang3.concurrent.BasicThreadFactory;

import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;

/**
 * @describe：ScheduledExecutorService 线程执行者
 */

public class MyExecutorTools {

    private MyExecutorTools() {

    }

    /**
     * 单线程的定时线程池, 线程为指定名称的守护线程
     */
    public static ScheduledExecutorService getSingleService() {
        ThreadFactory namedThreadFactory = new BasicThreadFactory.Builder()
                .namingPattern("my-schedule-pool-1")
                .daemon(true)
                .build();
        return new ScheduledThreadPoolExecutor(1, namedThreadFactory);
    }

    /**
     * 指定线程数的定时线程池, 线程为指定名称的守护线程
     */
    public static ScheduledExecutorService getCusNumbService(int nums) {
        ThreadFactory namedThreadFactory = new BasicThreadFactory.Builder()
                .namingPattern("my-schedule-pool-2")
                .daemon(true)
                .build();
        // A negative nums makes the constructor throw IllegalArgumentException.
        return new ScheduledThreadPoolExecutor(nums, namedThreadFactory);
    }
}
