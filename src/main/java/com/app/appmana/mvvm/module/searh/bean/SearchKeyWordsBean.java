/*
 * Serializable holder with two keyword lists. Either list may be null, which SearchLabelFragment
 * checks.
 */
package com.app.appmana.mvvm.module.searh.bean;

import java.io.Serializable;
import java.util.List;

/** 搜索页的关键字：history 为本人保存过的（新的在前），hot 为大家搜得最多的 */
public class SearchKeyWordsBean implements Serializable {
    public List<String> history;
    public List<String> hot;
}
