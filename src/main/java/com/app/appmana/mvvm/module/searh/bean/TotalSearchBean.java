/*
 * Serializable wrapper holding one SearchDomainBean, which carries the paged results.
 */
package com.app.appmana.mvvm.module.searh.bean;

import java.io.Serializable;

public class TotalSearchBean implements Serializable {
    public SearchDomainBean searchDomain;
}
