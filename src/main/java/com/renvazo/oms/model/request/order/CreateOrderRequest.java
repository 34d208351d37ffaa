/*
 * Request to create an order in a collection, carrying the order DTO and a locale.
 */
package com.renvazo.oms.model.request.order;

import com.renvazo.core.validation.InputModel;
import com.renvazo.oms.model.dto.order.OrderDTO;

import javax.validation.Valid;

import org.springframework.stereotype.Component;

@Component
public class CreateOrderRequest extends InputModel {
	
	
	private static final long serialVersionUID = -1034146104654695965L;
	
	@Valid
	private OrderDTO order;
	private Long collectionid;
	private String locale;
	
	public CreateOrderRequest setOrderDTO(OrderDTO orderDTO) {
		this.order= orderDTO;
		return this;
	}
	
	/**
	 * Takes a primitive long that autoboxes into the Long field, so after this call
	 * getCollectionid never returns null; before it, the field is null.
	 */
	public CreateOrderRequest setCollectionid(long collectionid) {
		this.collectionid =collectionid;
		return this;
	}
	
	public CreateOrderRequest setLocale(String locale) {
		this.locale =locale;
		return this;
	}
	
	public OrderDTO getOrder() {
		return order;
	}

	public Long getCollectionid() {
		return collectionid;
	}

	public String getLocale() {
		return locale;
	}


}
