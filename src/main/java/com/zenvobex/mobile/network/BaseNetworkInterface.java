package com.zenvobex.mobile.network;

/**
 * What a screen that loads data from the server is told by its presenter.
 */
public interface BaseNetworkInterface {
    void loadding();

    void loaddingFinish();

    void requestSuccess(Object object);

    void requestError(String msg);
}
