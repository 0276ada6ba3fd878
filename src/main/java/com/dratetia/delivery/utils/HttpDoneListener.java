package com.dratetia.delivery.utils;

/**
 * 网络请求结果回调
 */
public interface HttpDoneListener {
	
	/**
	 * 连接成功
	 * @param result 返回的数据
	 * @param action 请求标识，因为调用方可能有多个请求，需要区分
	 */
	public void requestSuccess(Object result, String action);
	/**
	 * 连接失败
	 * @param errorCode 错误的状态码
	 * @param msg 错误信息
	 * @param action 请求标识
	 */
	public void requestFailed(String errorCode, String msg, String action);
	/**
	 * 返回数据为空
	 */
	public void requestEmpty(String msg, String action);
}
