/*
 * Defines the integer result codes that screens hand to setResult. A caller compares the code it
 * gets back in onActivityResult against these values to learn which screen answered.
 */
package com.app.appmana.utils;

/**
 * 页面之间 setResult 用的结果码。各值互不相同，也不与 RESULT_OK(-1)、RESULT_CANCELED(0) 冲突。
 */
public class Constant {

    /**
     * Some numbers are skipped (4, 8 to 10, 14, and 23 to 100). A new code must use a value not
     * already listed, because two screens sharing one value could not be told apart.
     */
    public static final int CODE_RESULT_2 = 2;      // 选择城市
    public static final int CODE_RESULT_3 = 3;
    public static final int CODE_RESULT_5 = 5;
    public static final int CODE_RESULT_6 = 6;      // 公司介绍
    public static final int CODE_RESULT_7 = 7;
    public static final int CODE_RESULT_11 = 11;
    public static final int CODE_RESULT_12 = 12;
    public static final int CODE_RESULT_13 = 13;    // 附件简历
    public static final int CODE_RESULT_15 = 15;    // 更换手机号
    public static final int CODE_RESULT_16 = 16;    // 修改名称
    public static final int CODE_RESULT_17 = 17;    // 微信号
    public static final int CODE_RESULT_18 = 18;    // 资料已保存
    public static final int CODE_RESULT_19 = 19;    // 期望城市
    public static final int CODE_RESULT_20 = 20;    // 自定义职位
    public static final int CODE_RESULT_21 = 21;
    public static final int CODE_RESULT_22 = 22;
    public static final int CODE_RESULT_101 = 101;  // 行业 特长
    public static final int CODE_RESULT_102 = 102;  // 兴趣
    public static final int CODE_RESULT_103 = 103;  // 昵称
    public static final int CODE_RESULT_104 = 104;  // 推荐人手机号
}
