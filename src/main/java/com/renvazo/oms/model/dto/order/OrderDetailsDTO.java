/*
 * Groups an order's discounts, fulfilment info, tax entries and other charges into one bean nested
 * under the order. Each field has @Valid, so validating the parent order reaches into these
 * objects and into each array element. There are no plain constraints here, so any field may be
 * null.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.Valid;

@ApiModel(value = "OrderDetails", description = "This class contains the order details of an order.")
public class OrderDetailsDTO implements Serializable {

	private static final long serialVersionUID = 280121494245003938L;

	@Valid
	@ApiModelProperty(value = "${OrderDetailsDTO.discounts.ApiModelProperty.value}", name = "discounts", dataType = "DiscountDTO", required = true, readOnly = false, allowEmptyValue = true)
	private DiscountDTO[] discounts;

	@Valid
	@ApiModelProperty(value = "${OrderDetailsDTO.fulfilmentinfo.ApiModelProperty.value}", name = "fulfilmentinfo", dataType = "FulfilmentInfoDTO", required = true, readOnly = false, allowEmptyValue = true)
	private FulfilmentInfoDTO fulfilmentinfo;

	@Valid
	@ApiModelProperty(value = "${OrderDetailsDTO.ordertaxinfo.ApiModelProperty.value}", name = "ordertaxinfo", dataType = "OrderTaxInfoDTO", required = true, readOnly = false, allowEmptyValue = true)
	private OrderTaxInfoDTO[] ordertaxinfo;

	@Valid
	@ApiModelProperty(value = "${OrderDetailsDTO.otherCharges.ApiModelProperty.value}", name = "otherCharges", dataType = "OtherChargesDTO[]", required = false, readOnly = false, allowEmptyValue = true)
	private OtherChargesDTO[] otherCharges;

	public DiscountDTO[] getDiscounts() {
		return discounts;
	}

	public FulfilmentInfoDTO getFulfilmentinfo() {
		return fulfilmentinfo;
	}

	public OrderTaxInfoDTO[] getOrdertaxinfo() {
		return ordertaxinfo;
	}

	/**
	 * The array is returned as stored, so changes made through it affect this object.
	 */
	public OtherChargesDTO[] getOtherCharges() {
		return otherCharges;
	}

	public void setDiscounts(DiscountDTO[] discounts) {
		this.discounts = discounts;
	}

	public void setFulfilmentinfo(FulfilmentInfoDTO fulfilmentinfo) {
		this.fulfilmentinfo = fulfilmentinfo;
	}

	public void setOrdertaxinfo(OrderTaxInfoDTO[] ordertaxinfo) {
		this.ordertaxinfo = ordertaxinfo;
	}

	public void setOtherCharges(OtherChargesDTO[] otherCharges) {
		this.otherCharges = otherCharges;
	}
}
