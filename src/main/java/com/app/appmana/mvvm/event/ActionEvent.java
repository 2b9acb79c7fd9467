/*
 * A mutable message object for EventBus: the sender sets action plus whichever other fields that
 * action needs and posts it, and receivers branch on action.
 */
package com.app.appmana.mvvm.event;

/**
 * EventBus 消息：action 区分用途（"refreshMessageCount"、"postMessageCount"、"tabChangeCount"……），
 * 其余字段按 action 携带数据。
 */
public class ActionEvent {
    /**
     * Fields not set keep Java defaults: action and data stay null, and tab, listSize and
     * messageCount stay 0, so a receiver cannot tell an unset count from a real zero.
     */
    private String action;
    private Object data;
    private int tab;
    private int listSize;
    private int messageCount;

    public String getAction() {
        return action;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public Object getData() {
        return data;
    }

    public void setData(Object data) {
        this.data = data;
    }

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }

    public int getListSize() {
        return listSize;
    }

    public void setListSize(int listSize) {
        this.listSize = listSize;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }
}
