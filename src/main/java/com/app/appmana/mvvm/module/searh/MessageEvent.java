/*
 * Immutable carrier for one keyword posted on EventBus. The text is fixed when the event is
 * constructed.
 */
package com.app.appmana.mvvm.module.searh;

/** 搜索关键词的 EventBus 事件 */
public class MessageEvent {
    private final String message;

    public MessageEvent(String message) {
        this.message = message;
    }

    public String getMessage() {
        return message;
    }
}
