package com.galratro.core.interfaces;

/**
 * The SDK's result callback. Server calls answer it on a worker thread.
 */
public interface UnionCallBack<T> {
    /**
     * Called on a worker thread when the result comes from the server.
     */
    void onSuccess(T t);

    void onFailure(String msg);
}
