/*
 * Describes one order line for fulfilment: its quantity, vendor, SKU, shipping flags, expected
 * shipment date and a response code and message. getFulfilmentItem builds a fresh item from an
 * OrderItem and fills in the identity, quantity, vendor, SKU and fulfilment info. The shipping
 * flags, expected date and response fields keep their defaults until they are set through the
 * chained setters.
 */
package com.renvazo.oms.delegate.model;

import com.renvazo.oms.model.entity.order.FulfilmentId;
import com.renvazo.oms.model.entity.order.FulfilmentInfo;
import com.renvazo.oms.model.entity.order.Item;
import com.renvazo.oms.model.entity.order.OrderItem;

import java.io.Serializable;

public class FulfilmentItem implements Serializable {
	private static final long serialVersionUID = -4973410442180456734L;

	/**
	 * Uses nothing from this instance and returns a new item. It needs oi to have fulfilment info
	 * and an item, because a null from either getter throws a NullPointerException. As a side
	 * effect, it gives the order item's fulfilment info a new FulfilmentId when it has none,
	 * before that info is passed on to the result.
	 */
	public FulfilmentItem getFulfilmentItem(OrderItem oi) {
		if (oi.getFulfilmentinfo().getFulfilmentid() == null) {
			oi.getFulfilmentinfo().setFulfilmentid(new FulfilmentId());
		}
		Item item = oi.getItem();
		return new FulfilmentItem().setOrderItemId(oi.getId()).setLineId(oi.getLineid()).setQuantity(oi.getQuantity())
				.setFulfilmentInfo(oi.getFulfilmentinfo()).setVendor(item.getVendor()).setSkuId(item.getSkuid());
	}

	private String orderItemId;
	/**
	 * Primitive fields default to 0 and false, so an unset line id or quantity cannot be told
	 * apart from a real zero.
	 */
	private long lineId;
	private int quantity;
	private String vendor;
	private String skuId;
	private boolean isImmediateShipment;
	private boolean isProcessed;
	private String expectedShipmentDate;
	private FulfilmentInfo fulfilmentInfo;
	private String responseCode;
	private String responseMessage;

	public String getOrderItemId() {
		return orderItemId;
	}

	public long getLineId() {
		return lineId;
	}

	public int getQuantity() {
		return quantity;
	}

	public String getVendor() {
		return vendor;
	}

	public String getSkuId() {
		return skuId;
	}

	public boolean isImmediateShipment() {
		return isImmediateShipment;
	}

	public boolean isProcessed() {
		return isProcessed;
	}

	public String getExpectedShipmentDate() {
		return expectedShipmentDate;
	}

	public FulfilmentInfo getFulfilmentInfo() {
		return fulfilmentInfo;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public FulfilmentItem setOrderItemId(String orderItemId) {
		this.orderItemId = orderItemId;
		return this;
	}

	public FulfilmentItem setLineId(long lineId) {
		this.lineId = lineId;
		return this;
	}

	public FulfilmentItem setQuantity(int quantity) {
		this.quantity = quantity;
		return this;
	}

	public FulfilmentItem setVendor(String vendor) {
		this.vendor = vendor;
		return this;
	}

	public FulfilmentItem setSkuId(String skuId) {
		this.skuId = skuId;
		return this;
	}

	public FulfilmentItem setImmediateShipment(boolean isImmediateShipment) {
		this.isImmediateShipment = isImmediateShipment;
		return this;
	}

	public FulfilmentItem setProcessed(boolean isProcessed) {
		this.isProcessed = isProcessed;
		return this;
	}

	public FulfilmentItem setExpectedShipmentDate(String expectedShipmentDate) {
		this.expectedShipmentDate = expectedShipmentDate;
		return this;
	}

	public FulfilmentItem setFulfilmentInfo(FulfilmentInfo fulfilmentInfo) {
		this.fulfilmentInfo = fulfilmentInfo;
		return this;
	}

	public FulfilmentItem setResponseCode(String responseCode) {
		this.responseCode = responseCode;
		return this;
	}

	public FulfilmentItem setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
		return this;
	}

}
