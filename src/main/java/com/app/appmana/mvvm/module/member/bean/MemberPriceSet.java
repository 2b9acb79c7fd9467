/*
 * Membership price tier made of an id and an exact BigDecimal price.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;
import java.math.BigDecimal;

/** 会员价格档位 */
public class MemberPriceSet implements Serializable {
    public Long id;
    public BigDecimal price;
}
