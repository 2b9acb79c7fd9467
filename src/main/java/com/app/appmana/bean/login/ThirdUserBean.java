package com.app.appmana.bean.login;

import java.io.Serializable;

public class ThirdUserBean implements Serializable {
    public Long userId;
    /** 登录 token，之后的请求都带上（保存在 SPUtils 的 "token"） */
    public String token;
}
