/*
 * Points history (integralDetail) and recharge tiers (rechargeSet) that are read together.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/** 积分明细和充值档位 */
public class MemberIntegralBean implements Serializable {
    public List<ListBean> integralDetail;
    public List<RuleBean> rechargeSet;

    public static class ListBean implements Serializable {
        public int type;
        public String orderName;
        public Long createTime;
        public int integral;
    }

    /**
     * Each tier pairs a money amount, kept as BigDecimal for exact decimals, with the points it
     * grants.
     */
    public static class RuleBean implements Serializable {
        public BigDecimal amount;
        public int integral;
    }
}
