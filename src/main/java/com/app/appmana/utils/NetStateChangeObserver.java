/*
 * Callback pair that an observer implements to learn when connectivity is lost or regained.
 */
package com.app.appmana.utils;

/**
 * 网络状态变化的观察者，由 NetworkConnectChangedReceiver 通知。
 */
public interface NetStateChangeObserver {

    void onNetDisconnected();

    void onNetConnected();
}
