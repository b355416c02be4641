/*
 * Callback contract with one method, signalled when a refresh completes.
 */
package com.zenvobex.nx.aqi.interfaces;

public interface RefreshListener {
    /**
     * 刷新完成回调
     */
    void onComplete();
}
