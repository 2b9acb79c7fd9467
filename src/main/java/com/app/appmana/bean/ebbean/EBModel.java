/*
 * Carries only a string, so sender and receiver must use exactly the same text to match.
 */
package com.app.appmana.bean.ebbean;

/**
 * EventBus 消息：content 说明发生了什么（如 "ISFOLLOW"、"CANCEL"、"post_success"）。
 */
public class EBModel {
    public String content;

    public EBModel(String content) {
        this.content = content;
    }
}
