package com.app.appmana;

/** 关闭底部弹窗的 EventBus 事件; type 说明是哪个弹窗 */
public class DismissBottomEvent {
    private final int type;

    public DismissBottomEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }
}
