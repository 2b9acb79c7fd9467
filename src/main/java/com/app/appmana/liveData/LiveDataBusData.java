/*
 * Process-wide registry of MutableLiveData channels keyed by string, used as an event bus. with
 * returns the channel for a key and creates it on first use; callers then set values on it and
 * observe it. All access to the map is synchronized.
 */
package com.app.appmana.liveData;

import androidx.lifecycle.MutableLiveData;

import java.util.HashMap;
import java.util.Map;

/**
 * 按名字分频道的 LiveData 总线：with(key, 类型) 取得（没有就新建）该频道，setValue 发送，
 * observe 接收（观察者不活跃时，回到前台会收到最新值）。remove 删除频道，之后 with 得到的是新频道。
 */
public class LiveDataBusData {

    private static final LiveDataBusData INSTANCE = new LiveDataBusData();

    private final Map<String, MutableLiveData<Object>> bus = new HashMap<>();

    private LiveDataBusData() {
    }

    public static LiveDataBusData getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public synchronized <T> MutableLiveData<T> with(String key, Class<T> type) {
        MutableLiveData<Object> liveData = bus.get(key);
        if (liveData == null) {
            liveData = new MutableLiveData<>();
            bus.put(key, liveData);
        }
        // The cast goes through a wildcard because MutableLiveData<Object> cannot be cast directly
        // to MutableLiveData<T>. No type check happens, so two callers that use one key with
        // different classes get the same object.
        return (MutableLiveData<T>) (MutableLiveData<?>) liveData;
    }

    public synchronized void remove(String key) {
        bus.remove(key);
    }
}
