/*
 * Shares one connectivity receiver, registered on the application context, among all callers by
 * counting registerReceiver calls, and keeps a static list of NetStateChangeObserver. On each
 * connectivity broadcast, onReceive reads the network type and copies the observer list under the
 * class lock. It then calls onNetDisconnected for types 0 and 1, or onNetConnected for any other
 * value; only the connected case also posts EBModel("connect") on the default EventBus. Register
 * and unregister calls must be paired so the count reaches zero only when the last user leaves.
 */
package com.app.appmana.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Build;

import com.app.appmana.bean.ebbean.EBModel;
import com.app.appmana.utils.NetStateChangeObserver;
import com.app.appmana.utils.NetworkUtils;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络变化的广播：连上可用网络（类型 2 以上）时通知观察者 onNetConnected，并发出 EBModel("connect")
 * 让还没有数据的页面重新加载；断开（类型 0、1）时通知 onNetDisconnected。
 * 多个页面共用一个注册，最后一个页面注销时才真正注销。
 */
public class NetworkConnectChangedReceiver extends BroadcastReceiver {

    private static NetworkConnectChangedReceiver sReceiver;
    /**
     * Number of outstanding registerReceiver calls; reset to 0 whenever the receiver is removed.
     */
    private static int registerCount;
    private static final List<NetStateChangeObserver> observers = new ArrayList<>();

    public static synchronized void registerReceiver(Context context) {
        if (sReceiver == null) {
            sReceiver = new NetworkConnectChangedReceiver();
            IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
            if (Build.VERSION.SDK_INT >= 33) {
                // 系统广播，不需要对其他应用开放
                context.getApplicationContext().registerReceiver(sReceiver, filter, Context.RECEIVER_NOT_EXPORTED);
            } else {
                // The application context is used so the registration is not tied to the caller's
                // lifetime.
                context.getApplicationContext().registerReceiver(sReceiver, filter);
            }
        }
        // Counted on every call, even when the receiver already existed. For example, two pages
        // register and the count is 2; the first unregister leaves 1 and keeps the receiver.
        registerCount++;
    }

    public static synchronized void unRegisterReceiver(Context context) {
        // An unregister with nothing registered is ignored and does not push the count below zero.
        if (sReceiver == null) {
            return;
        }
        registerCount--;
        if (registerCount <= 0) {
            context.getApplicationContext().unregisterReceiver(sReceiver);
            sReceiver = null;
            registerCount = 0;
        }
    }

    public static synchronized void registerObserver(NetStateChangeObserver observer) {
        // contains blocks duplicates, so an observer registered twice is still notified once per
        // broadcast; null is ignored.
        if (observer != null && !observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public static synchronized void unRegisterObserver(NetStateChangeObserver observer) {
        observers.remove(observer);
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            return;
        }
        int type = NetworkUtils.getNetworkType(context);
        List<NetStateChangeObserver> snapshot;
        synchronized (NetworkConnectChangedReceiver.class) {
            // Copied under the same lock the register methods use, so observers can add or remove
            // themselves inside a callback without disturbing this loop.
            snapshot = new ArrayList<>(observers);
        }
        if (type == 0 || type == 1) {
            for (NetStateChangeObserver observer : snapshot) {
                observer.onNetDisconnected();
            }
        } else {
            for (NetStateChangeObserver observer : snapshot) {
                observer.onNetConnected();
            }
            // Posted only on the connected path, after all observers have run.
            EventBus.getDefault().post(new EBModel("connect"));
        }
    }
}
