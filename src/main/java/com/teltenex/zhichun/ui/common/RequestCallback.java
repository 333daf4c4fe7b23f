/*
 * Defines the callback for a request's outcome: a Result on success, otherwise cancellation or
 * error.
 */
package com.teltenex.zhichun.ui.common;

import com.teltenex.zhichun.model.Result;

public interface RequestCallback {
    void onSuccess(Result result);

    void onCancelled();

    void onError();
}
