/*
 * Names an order, its collection, a user and a component for a lock request, with setters that
 * return this for chaining.
 */
package com.renvazo.oms.model.request.order;

import com.renvazo.core.validation.InputModel;

import org.springframework.stereotype.Component;

@Component
public class LockOrderRequest extends InputModel{

	private static final long serialVersionUID = -1034146104654695965L;

	private String                     user;
	/**
	 * The type is written fully qualified because the imported Spring Component annotation already
	 * holds the simple name Component in this file.
	 */
	private com.renvazo.oms.constant.Component component;
	private String                     orderId;
	private Long 						collectionId;
	
	public String getUser() {
		return user;
	}
	public LockOrderRequest setUser(String user) {
		this.user = user;
		return this;
	}
	public com.renvazo.oms.constant.Component getComponent() {
		return component;
	}
	public LockOrderRequest setComponent(com.renvazo.oms.constant.Component component) {
		this.component = component;
		return this;
	}
	public String getOrderId() {
		return orderId;
	}
	public LockOrderRequest setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}
	public Long getCollectionId() {
		return collectionId;
	}
	
	public LockOrderRequest setCollectionId(Long collectionId) {
		this.collectionId = collectionId;
		return this;
	}
}
