/*
 * Carries an OrderPatchDTO for one order, identified by order id and collection id, together with
 * a locale.
 */
package com.renvazo.oms.model.request.order;

import com.renvazo.core.validation.InputModel;
import com.renvazo.oms.model.dto.order.OrderPatchDTO;

import javax.validation.Valid;

import org.springframework.stereotype.Component;

@Component
public class PatchOrderRequest extends InputModel{

	private static final long serialVersionUID = -1034146104654695965L;

	@Valid
	private OrderPatchDTO orderPatchDTO;
	/**
	 * collectionId is a boxed Long, so it is null until set, and a caller that unboxes it into a
	 * long before then gets a NullPointerException.
	 */
	private Long collectionId;
	private String locale;
	private String orderId;


	public OrderPatchDTO getOrderPatchDTO() {
		return orderPatchDTO;
	}

	public Long getCollectionId() {
		return collectionId;
	}
	
	public String getLocale() {
		return locale;
	}

	public String getOrderId() {
		return orderId;
	}

	public PatchOrderRequest setOrderPatchDTO(OrderPatchDTO orderPatchDTO) {
		this.orderPatchDTO = orderPatchDTO;
		return this;
	}

	public PatchOrderRequest setCollectionId(Long collectionId) {
		this.collectionId =collectionId;
		return this;
	}

	public PatchOrderRequest setLocale(String locale) {
		this.locale =locale;
		return this;
	}

	public PatchOrderRequest setOrderId(String orderId) {
		this.orderId =orderId;
		return this;
	}

}
