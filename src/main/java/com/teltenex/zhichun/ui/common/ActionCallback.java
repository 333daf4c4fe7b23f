/*
 * Defines the callback for an action's outcome: a Result on success, otherwise cancellation or
 * error.
 */
package com.teltenex.zhichun.ui.common;

import com.teltenex.zhichun.model.Result;

public interface ActionCallback {
	void onSuccess(Result rst);
	void onCancelled();
	void onError();
}
