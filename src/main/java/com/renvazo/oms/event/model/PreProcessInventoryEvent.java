/*
 * Event data for preparing inventory on an order: a list of bin item payloads, the order id and
 * two String collection ids, one for the order and one for inventory. The name comes from the
 * Events constant given to the constructor, and each setter returns this.
 */
package com.renvazo.oms.event.model;

import com.renvazo.oms.adapter.payload.PreProcessInventoryItemPayload;

import java.util.List;

public class PreProcessInventoryEvent extends OmsEvent {

	private static final long serialVersionUID = 1L;

	/**
	 * Stored as the caller's list reference, and null until setBinItems is called.
	 */
	private List<PreProcessInventoryItemPayload> binItems;
	private String orderid;
	private String collectionId;
	private String inventoryCollectionId;

	public PreProcessInventoryEvent(Events event) {
		this.name = event.getValue();
	}

	public List<PreProcessInventoryItemPayload> getBinItems() {
		return binItems;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public String getInventoryCollectionId() {
		return inventoryCollectionId;
	}

	public PreProcessInventoryEvent setBinItems(List<PreProcessInventoryItemPayload> binItems) {
		this.binItems = binItems;
		return this;
	}

	public PreProcessInventoryEvent setOrderid(String orderid) {
		this.orderid = orderid;
		return this;
	}

	public PreProcessInventoryEvent setCollectionId(String collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public PreProcessInventoryEvent setInventoryCollectionId(String inventoryCollectionId) {
		this.inventoryCollectionId = inventoryCollectionId;
		return this;
	}

}
