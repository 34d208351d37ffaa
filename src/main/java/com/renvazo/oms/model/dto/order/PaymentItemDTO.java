/*
 * Holds one item of a payment: an amount with a payment reference, a status from the PaymentStatus
 * enum, extra string properties and transaction details documented as read-only. Validation
 * requires value and paymentrefid to be non-null and applies the two-decimal-place constraint to
 * value. The other fields carry no constraint. Fields are reached only through plain getters and
 * void setters.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.constant.PaymentStatus;
import com.renvazo.oms.validator.constraints.bigdecimal.BigDecimalValidate;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;

import javax.validation.constraints.NotNull;

@ApiModel(value="PaymentItem", description="This model contains the information related to the payment item.")
public class PaymentItemDTO implements Serializable {

	private static final long serialVersionUID = -8150429304766014123L;

	@ApiModelProperty(value = "${PaymentItemDTO.id.ApiModelProperty.value}", required = false, readOnly = false)
	private String id;
	/**
	 * Typed as the PaymentStatus enum rather than a string, so only its declared constants can be
	 * stored.
	 */
	@ApiModelProperty(value = "${PaymentItemDTO.status.ApiModelProperty.value}", required = false, example = "AUTHORIZED", readOnly = false)
	private PaymentStatus status;
	@NotNull
	@BigDecimalValidate(maxDecimalPlaces = 2)
	@ApiModelProperty(value = "${PaymentItemDTO.value.ApiModelProperty.value}", required = false, readOnly = false)
	private BigDecimal value;
	@NotNull
	@ApiModelProperty(value = "${PaymentItemDTO.paymentrefid.ApiModelProperty.value}", required = false, readOnly = false)
	private String paymentrefid;

	/**
	 * Declared as HashMap rather than Map, so callers must supply that concrete class; the map is
	 * held by reference, not copied.
	 */
	@ApiModelProperty(value = "${PaymentItemDTO.otherproperties.ApiModelProperty.value}", required = false, readOnly = false)
	private HashMap<String, String> otherproperties;
	
	/**
	 * Both transaction fields are documented as read-only, yet their setters below assign them
	 * like any other field.
	 */
	@ApiModelProperty(value = "${PaymentItemDTO.transactionid.ApiModelProperty.value}", required = false, readOnly = true)
	private String transactionid;
	@ApiModelProperty(value = "${PaymentItemDTO.transactiontype.ApiModelProperty.value}", required = false, readOnly = true)
	private String transactiontype;

	public String getId() {
		return id;
	}

	public PaymentStatus getStatus() {
		return status;
	}

	public BigDecimal getValue() {
		return value;
	}

	public String getPaymentrefid() {
		return paymentrefid;
	}

	public HashMap<String, String> getOtherproperties() {
		return otherproperties;
	}

	public String getTransactionid() {
		return transactionid;
	}

	public String getTransactiontype() {
		return transactiontype;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStatus(PaymentStatus status) {
		this.status = status;
	}

	public void setValue(BigDecimal value) {
		this.value = value;
	}

	public void setPaymentrefid(String paymentrefid) {
		this.paymentrefid = paymentrefid;
	}

	public void setOtherproperties(HashMap<String, String> otherproperties) {
		this.otherproperties = otherproperties;
	}

	public void setTransactionid(String transactionid) {
		this.transactionid = transactionid;
	}

	public void setTransactiontype(String transactiontype) {
		this.transactiontype = transactiontype;
	}


}
