/*
 * Holds one member order as public fields: ids, order numbers, money amounts, payment, timing,
 * cancellation and verification data. Money values are BigDecimal, so sums and comparisons keep
 * exact decimal digits, which a double would not.
 */
package com.app.appmana.mvvm.module.member.bean;

import java.io.Serializable;
import java.math.BigDecimal;

public class MemberOrderBean implements Serializable {
    /**
     * A fixed serialVersionUID keeps previously serialized orders readable after changes that Java
     * serialization treats as compatible, such as adding a field.
     */
    private static final long serialVersionUID = 1L;

    public Long id;
    public Long userId;
    public String systemOrder;
    public String platformOrder;
    public BigDecimal price;
    public Integer quantity;
    public BigDecimal amount;
    public BigDecimal actualAmount;
    public Long productId;
    public Integer productType;
    public Integer ticketType;
    public String productName;
    public String thumb;
    public Long orderTime;
    public String otherOrderInfo;
    public Integer orderStatus;
    public Integer payType;
    public Long payTime;
    public Long holdBeginTime;
    public Long holdEndTime;
    public String address;
    public Integer isMemberCancel;
    public Long cancelTime;
    public BigDecimal refundAmount;
    public String useInstruction;
    public String des;
    public Integer cancelType;
    public String formatActivityTime;
    public Integer canCancel;
    public String openId;
    public String qrId;
    public String qrCode;
    public Integer verifyType;
    public Long updateTime;
    public Long createTime;
    public Integer orderPoint;
    public Boolean activityIsEnd;
    public String activityCity;
}
