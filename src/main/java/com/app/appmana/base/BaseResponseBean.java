/*
 * Generic wrapper whose data field takes the payload type chosen by the caller.
 */
package com.app.appmana.base;

/**
 * 接口返回：状态码（"OK" 为成功）、提示信息和数据。
 */
public class BaseResponseBean<T> {
    public String code;
    public String message;
    public T data;
}
