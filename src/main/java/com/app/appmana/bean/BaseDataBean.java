package com.app.appmana.bean;

import java.io.Serializable;

/**
 * 不读取内容的接口返回数据（只看 code 和 message 的请求）。
 */
public class BaseDataBean implements Serializable {
}
