/*
 * Defines the callback for a task's outcome: a Result on success, otherwise cancellation or error.
 */
package com.teltenex.zhichun.ui.common;

import com.teltenex.zhichun.model.Result;

public interface TaskCallback {
    //成功的结果回调函数
	void onSuccess(Result rst);
	
	//取消的回调函数
	void onCancelled();
	
	//异常的回调函数
	void onError();
}
