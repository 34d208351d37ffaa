/*
 * Extends TransactionDTO with a payment amount, a transaction code and a payment reference, adding
 * only plain getters and setters.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.math.BigDecimal;

@ApiModel(value="PaymentTransactionDTO", description="This model contains payment transaction information.")
public class PaymentTransactionDTO extends TransactionDTO {

	private static final long serialVersionUID = 1L;
	/**
	 * Kept as BigDecimal with no decimal-place or null constraint, unlike the amounts in
	 * PaymentDTO and PaymentItemDTO.
	 */
	@ApiModelProperty(value = "${PaymentTransactionDTO.value.ApiModelProperty.value}", required = false, readOnly = false)
	private BigDecimal value;
	@ApiModelProperty(value = "${PaymentTransactionDTO.transactioncode.ApiModelProperty.value}", required = false, readOnly = false)
	private String transactioncode;
	@ApiModelProperty(value = "${PaymentTransactionDTO.paymentrefid.ApiModelProperty.value}", required = false, readOnly = false)
	private String paymentrefid;
	public BigDecimal getValue() {
		return value;
	}
	public String getTransactioncode() {
		return transactioncode;
	}
	public String getPaymentrefid() {
		return paymentrefid;
	}
	public void setValue(BigDecimal value) {
		this.value = value;
	}
	public void setTransactioncode(String transactioncode) {
		this.transactioncode = transactioncode;
	}
	public void setPaymentrefid(String paymentrefid) {
		this.paymentrefid = paymentrefid;
	}
}
