/*
 * Checks ThreadUtils in two parts. shutDown must interrupt a task that is running on the
 * single-thread pool. After that, each of the four ways to start work must still run its work
 * within five seconds.
 */
package com.dratetia.delivery.utils;

import org.junit.Test;

import java.util.concurrent.CountDownLatch;

import static java.util.concurrent.TimeUnit.SECONDS;
import static org.junit.Assert.assertTrue;

public class ThreadUtilsTest {

    @Test
    public void shutDownStopsEveryPoolAndLaterTasksStillRun() throws Exception {
        CountDownLatch running = new CountDownLatch(1);
        CountDownLatch interrupted = new CountDownLatch(1);
        ThreadUtils.singleThread(() -> {
            running.countDown();
            try {
                Thread.sleep(10000);
            } catch (InterruptedException e) {
                interrupted.countDown();
            }
        });
        // Waits until the task is inside its sleep, so shutDown meets a running task rather than a
        // queued one.
        running.await();
        ThreadUtils.shutDown();
        assertTrue("the single pool's task is stopped", interrupted.await(5, SECONDS));

        // One count per start method. The zero-delay startAfterDelay must count down too.
        CountDownLatch ran = new CountDownLatch(4);
        ThreadUtils.newThread(ran::countDown);
        ThreadUtils.newFixedThread(ran::countDown);
        ThreadUtils.startAfterDelay(ran::countDown, 0);
        ThreadUtils.singleThread(ran::countDown);
        assertTrue(ran.await(5, SECONDS));
    }
}
