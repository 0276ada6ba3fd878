/*
 * Runs tasks on four lazily created static pools: a cached pool, a fixed pool of 3 threads, a
 * single-thread pool, and one scheduled pool shared by both delay methods. Each pool is built on
 * its first use and then reused, and shutDown stops and nulls every pool, so the next call after
 * it builds a fresh one.
 */
package com.dratetia.delivery.utils;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * 线程池管理
 */
public class ThreadUtils {

	private static ExecutorService cachedPool;

	private static ExecutorService fixedPool;

	private static ExecutorService singlePool;

	private static ScheduledExecutorService scheduledPool;
	
	
	/**
	 * 开启cached线程池
	 * @param runnable
	 */
	public static void newThread(Runnable runnable) {
		if (cachedPool == null) {
			cachedPool = Executors.newCachedThreadPool();
		}
		cachedPool.execute(runnable);
	}

	/**
	 * 开启固定大小的线程池，同时执行任务为 3
	 * @param runnable
	 */
	public static void newFixedThread(Runnable runnable) {
		if (fixedPool == null) {
			fixedPool = Executors.newFixedThreadPool(3);
		}
		fixedPool.execute(runnable);
	}

	
	/**
	 * 指定一段时间后执行一次 scheduledPool 中最大并行线程为 3
	 * @param runnable
	 * @param delay    延迟毫秒数
	 */
	public static void startAfterDelay(Runnable runnable,int delay) {
		if (scheduledPool == null) {
			// The scheduled pool is shared, so its size of 3 or 5 is set by whichever overload
			// creates it first; later calls to either overload reuse that pool.
			scheduledPool = Executors.newScheduledThreadPool(3);
		}
		scheduledPool.schedule(runnable, delay, TimeUnit.MILLISECONDS);
	}

	
	/**
	 * 指定一段时间后开始循环定时执行   maxPool:5
	 * @param runnable
	 * @param delay    延迟毫秒数
	 * @param period   时间间隔(毫秒)
	 */
	public static void startAfterDelay(Runnable runnable,int delay,int period) {
		if (scheduledPool == null) {
			scheduledPool = Executors.newScheduledThreadPool(5);
		}
		// The task repeats every period milliseconds until the scheduled pool is shut down, for
		// example by shutDownScheduledPool or shutDown.
		scheduledPool.scheduleAtFixedRate(runnable, delay, period, TimeUnit.MILLISECONDS);
	}
	
	
	/**
	 * 单线程执行  maxthread:1
	 * @param runnable
	 */
	public static void singleThread(Runnable runnable) {
		if (singlePool == null) {
			singlePool = Executors.newSingleThreadExecutor();
		}
		singlePool.execute(runnable);
	}
	
	
	// 关闭后置空，之后的任务会新建线程池
	public static void shutDown(){
		if (cachedPool != null) {
			// shutdownNow interrupts running tasks and drops queued ones without running them.
			cachedPool.shutdownNow();
			cachedPool = null;
		}
		if (fixedPool != null) {
			fixedPool.shutdownNow();
			fixedPool = null;
		}
		if (scheduledPool != null) {
			scheduledPool.shutdownNow();
			scheduledPool = null;
		}
		if (singlePool != null) {
			singlePool.shutdownNow();
			singlePool = null;
		}
	}
	
	public static void shutDownScheduledPool(){
		if (scheduledPool!=null){
			scheduledPool.shutdownNow();
			scheduledPool = null;
		}
	}

}
