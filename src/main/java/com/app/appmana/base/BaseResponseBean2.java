package com.app.appmana.base;

/**
 * 不带 data 的接口返回：只有状态码和提示信息。
 */
public class BaseResponseBean2 {
    public String code;
    public String message;
}
