/*
 * Describes one payment on an order: its amount, the strings that classify it, the payment items
 * it is split into and the transactions recorded against it. Bean Validation reports a null id,
 * value, type, format or mode, and @Valid on the item array carries validation into each
 * PaymentItemDTO. All access goes through plain getters and void setters, with no logic and no
 * copying.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.validator.constraints.bigdecimal.BigDecimalValidate;
import com.renvazo.oms.validator.constraints.notnulloremptyarray.NotNullOrEmptyArray;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.validation.Valid;
import javax.validation.constraints.NotNull;

@ApiModel(value="Payment", description="This model contains payment related details.")
public class PaymentDTO implements Serializable {

	private static final long serialVersionUID = -6140157979386957466L;
	
	@ApiModelProperty(value = "${PaymentDTO.id.ApiModelProperty.value}", required = false, readOnly = false)
	@NotNull
	private String id;
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@NotNull
	@ApiModelProperty(value = "${PaymentDTO.value.ApiModelProperty.value}", required = false, readOnly = false)
	private BigDecimal value;
	@NotNull
	@ApiModelProperty(value = "${PaymentDTO.type.ApiModelProperty.value}", required = false, readOnly = false)
	private String type;
	@NotNull
	@ApiModelProperty(value = "${PaymentDTO.format.ApiModelProperty.value}", required = false, readOnly = false)
	private String format;
	@NotNull
	@ApiModelProperty(value = "${PaymentDTO.mode.ApiModelProperty.value}", required = false, readOnly = false)
	private String mode;

	@NotNullOrEmptyArray
	@Valid
	@ApiModelProperty(value = "${PaymentDTO.paymentitems.ApiModelProperty.value}", required = false, readOnly = false)
	private PaymentItemDTO[] paymentitems;
	
	@ApiModelProperty(value = "${PaymentDTO.transaction.ApiModelProperty.value}", required = false, readOnly = true)
	private PaymentTransactionDTO[] transaction;
	
	/**
	 * Primitive ints read as 0 when never set; nothing in this class ranks or compares the two
	 * priorities.
	 */
	@ApiModelProperty(value = "${PaymentDTO.chargepriority.ApiModelProperty.value}", required = false, readOnly = false)
	private int chargepriority;
	@ApiModelProperty(value = "${PaymentDTO.refundpriority.ApiModelProperty.value}", required = false, readOnly = false)
	private int refundpriority;

	public String getId() {
		return id;
	}

	public BigDecimal getValue() {
		return value;
	}

	public String getType() {
		return type;
	}

	public String getFormat() {
		return format;
	}

	public String getMode() {
		return mode;
	}

	/**
	 * Arrays are returned and stored by reference, so editing the returned array changes this
	 * payment.
	 */
	public PaymentItemDTO[] getPaymentitems() {
		return paymentitems;
	}

	public PaymentTransactionDTO[] getTransaction() {
		return transaction;
	}

	public int getChargepriority() {
		return chargepriority;
	}

	public int getRefundpriority() {
		return refundpriority;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setFormat(String format) {
		this.format = format;
	}

	public void setMode(String mode) {
		this.mode = mode;
	}

	public void setPaymentitems(PaymentItemDTO[] paymentitems) {
		this.paymentitems = paymentitems;
	}

	public void setTransaction(PaymentTransactionDTO[] transaction) {
		this.transaction = transaction;
	}

	public void setChargepriority(int chargepriority) {
		this.chargepriority = chargepriority;
	}

	public void setRefundpriority(int refundpriority) {
		this.refundpriority = refundpriority;
	}

	
}
