/*
 * Groups tags under an int type; list holds CategoryJumpListInfo items and is null until set.
 */
package com.app.appmana.bean;

import java.io.Serializable;
import java.util.ArrayList;

/** 频道页的一组 (type 区分组) */
public class ChannelBean2 implements Serializable {
    public int type;
    public ArrayList<CategoryJumpListInfo> list;
}
