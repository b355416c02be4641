/*
 * attachView binds a view of type V, and detachView releases it.
 */
package com.zenvobex.mobile.network;

public interface BasePresenter<V> {
    void attachView(V view);

    void detachView();
}
