/*
 * Serializable holder for one page of results: its index, whether another page follows, and
 * untyped items that each caller must convert itself.
 */
package com.app.appmana.mvvm.module.searh.bean;

import java.io.Serializable;
import java.util.List;

/** 分页搜索结果, list 的元素按用途再转成具体的 bean */
public class SearchDomainBean implements Serializable {
    public PageList pageList;

    public static class PageList implements Serializable {
        public int pageIndex;
        public boolean hasNextPage;
        public List<Object> list;
    }
}
