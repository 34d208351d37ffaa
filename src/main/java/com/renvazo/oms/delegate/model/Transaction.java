/*
 * Describes a change with a Type, atp, pre-ordered and back-ordered quantities, notes and an order
 * reference. The order reference arrives as a Properties object, but only the string that
 * MapperUtil.getJsonFromObject returns is kept, so getProperties returns that string rather than
 * the object, and later edits to the object are not reflected.
 */
package com.renvazo.oms.delegate.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.annotation.JsonValue;
import com.renvazo.oms.util.MapperUtil;

import java.io.Serializable;

public class Transaction implements Serializable {
	public static enum Type {
		NONE(0), ADD(1), REMOVE(2), TRANSFER(3);

		@JsonValue
		private final int value;

		private Type(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	private static final long serialVersionUID = 1L;

	@JsonIgnore
	public Transaction setProperties(Properties properties) {
		// A null argument leaves any earlier string in place rather than clearing it.
		if (properties != null) {
			this.properties = MapperUtil.getJsonFromObject(properties);
		}
		return this;
	}

	public String getProperties() {
		return properties;
	}

	private String id;
	private Type type;
	private int atpQty;
	private int preOrderedQty;
	private int backOrderedQty;
	private String properties;
	private String notes;

	public String getId() {
		return id;
	}

	public Type getType() {
		return type;
	}

	public int getAtpQty() {
		return atpQty;
	}

	public int getPreOrderedQty() {
		return preOrderedQty;
	}

	public int getBackOrderedQty() {
		return backOrderedQty;
	}

	public String getNotes() {
		return notes;
	}

	public Transaction setId(String id) {
		this.id = id;
		return this;
	}

	public Transaction setType(Type type) {
		this.type = type;
		return this;
	}

	public Transaction setAtpQty(int atpQty) {
		this.atpQty = atpQty;
		return this;
	}

	public Transaction setPreOrderedQty(int preOrderedQty) {
		this.preOrderedQty = preOrderedQty;
		return this;
	}

	public Transaction setBackOrderedQty(int backOrderedQty) {
		this.backOrderedQty = backOrderedQty;
		return this;
	}

	public Transaction setNotes(String notes) {
		this.notes = notes;
		return this;
	}

	/**
	 * NON_NULL drops unset ids from the JSON: with only orderId set, the output has no orderItemId
	 * key.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	public static class Properties implements Serializable {

		private static final long serialVersionUID = 1L;

		public Properties setOrderId(String orderId) {
			this.orderId = orderId;
			return this;
		}

		public Properties setOrderItemId(String orderItemId) {
			this.orderItemId = orderItemId;
			return this;
		}

		private String orderId;
		private String orderItemId;

		public String getOrderId() {
			return orderId;
		}

		public String getOrderItemId() {
			return orderItemId;
		}
	}
}
