package com.dratetia.delivery.utils;

import android.os.Handler;
import android.os.Looper;

import com.dratetia.delivery.bean.Task;

import java.util.ArrayList;

/*
 * 
 * 任务列表，按加入顺序依次执行任务
 */
public class TaskUtils {

	private static ArrayList<Task> tasks = new ArrayList<Task>();
	private static Task lastTask;
	// 失败后重发前等待的毫秒数
	static final long RESEND_DELAY = 3000;

	/**
	 * 添加任务，队列中仅有此任务时立即执行
	 * 
	 * @param task
	 */
	public static void addTask(Task task) {
		tasks.add(task);
		// Only the task that finds the list empty starts execution; later tasks wait until the
		// success or empty callback advances the list.
		if (tasks.size() == 1) {
			executeTasks();
		}
	}

	/**
	 * 执行队列中的第一个任务
	 */
	private static void executeTasks() {

		lastTask = tasks.get(0);

		// 类型 1 为 POST，其余为 PUT
		if (1 == lastTask.getType()) {
			HttpUtils.post(lastTask.getContext(), lastTask.getUrl(),
					lastTask.getObj(), lastTask.getCls(), lastTask.getAction(),
					new TaskHttpDoneListener());
		} else {
			HttpUtils.put(lastTask.getContext(), lastTask.getUrl(),
					lastTask.getObj(), lastTask.getCls(), lastTask.getAction(),
					new TaskHttpDoneListener());
		}

	}

	static class TaskHttpDoneListener implements HttpDoneListener {

		@Override
		public void requestFailed(String failedCode, String failedMessage,
				String action) {
			// On failure the same head task is sent again after RESEND_DELAY, so tasks behind it stay queued.
			new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
				@Override
				public void run() {
					executeTasks();
				}
			}, RESEND_DELAY);
		}

		@Override
		public void requestSuccess(Object obj, String action) {
			// The head leaves the list here, after success or an empty reply.
			tasks.remove(lastTask);
			if (tasks.size() > 0) {
				executeTasks();
			}
		}

		@Override
		public void requestEmpty(String message, String action) {
			// An empty reply is an answer too: the queue moves on as after success.
			requestSuccess(null, action);
		}

	}

}
