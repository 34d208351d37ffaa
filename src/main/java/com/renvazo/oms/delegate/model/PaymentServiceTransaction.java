/*
 * Records one payment operation: its BigDecimal amount, its Type and Status, a list of name/value
 * properties, and a response code and message, linked to a payment item by id. Swagger documents
 * it as Transaction. Fields are filled through chained setters and read through getters. The
 * creator and creation time are transient, so Java serialization leaves them out.
 */
package com.renvazo.oms.delegate.model;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

@ApiModel(value = "Transaction", description = "Transaction object")
public class PaymentServiceTransaction implements Serializable {
	private static final long serialVersionUID = 1L;

	public static enum Type {
		PREAUTH, CANCELPREAUTH, AUTH, CANCELAUTH, CHARGE, REFUND, CREDIT
	}

	public static enum Status {
		SUCCESS, PENDING, FAILED
	}

	/**
	 * id is a nullable Long, while paymentItemId is a primitive that reads as 0 when it has not
	 * been set.
	 */
	private Long id;
	/**
	 * BigDecimal keeps the amount exact; compare amounts with compareTo, because equals also
	 * compares scale, so 10.0 and 10.00 differ under equals.
	 */
	private BigDecimal value;
	private Type type;
	private Status status;
	private List<Properties> properties;
	private String responseCode;
	private String responseMessage;
	private long paymentItemId;
	/**
	 * Because these fields are transient, createdBy and createdTime come back null after Java
	 * deserialization and must be set again if they are needed.
	 */
	private transient String createdBy;
	private transient Long createdTime;
	private boolean skipPaymentTrans;

	public Long getId() {
		return id;
	}

	public BigDecimal getValue() {
		return value;
	}

	public Type getType() {
		return type;
	}

	public Status getStatus() {
		return status;
	}

	public List<Properties> getProperties() {
		return properties;
	}

	public String getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public long getPaymentItemId() {
		return paymentItemId;
	}

	public String getCreatedBy() {
		return createdBy;
	}

	public Long getCreatedTime() {
		return createdTime;
	}

	public boolean isSkipPaymentTrans() {
		return skipPaymentTrans;
	}

	public PaymentServiceTransaction setId(Long id) {
		this.id = id;
		return this;
	}

	public PaymentServiceTransaction setValue(BigDecimal value) {
		this.value = value;
		return this;
	}

	public PaymentServiceTransaction setType(Type type) {
		this.type = type;
		return this;
	}

	public PaymentServiceTransaction setStatus(Status status) {
		this.status = status;
		return this;
	}

	public PaymentServiceTransaction setProperties(List<Properties> properties) {
		this.properties = properties;
		return this;
	}

	public PaymentServiceTransaction setResponseCode(String responseCode) {
		this.responseCode = responseCode;
		return this;
	}

	public PaymentServiceTransaction setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
		return this;
	}

	public PaymentServiceTransaction setPaymentItemId(long paymentItemId) {
		this.paymentItemId = paymentItemId;
		return this;
	}

	public PaymentServiceTransaction setCreatedBy(String createdBy) {
		this.createdBy = createdBy;
		return this;
	}

	public PaymentServiceTransaction setCreatedTime(Long createdTime) {
		this.createdTime = createdTime;
		return this;
	}

	public PaymentServiceTransaction setSkipPaymentTrans(boolean skipPaymentTrans) {
		this.skipPaymentTrans = skipPaymentTrans;
		return this;
	}

	/**
	 * A name/value pair attached to a transaction; it is separate from Transaction.Properties in
	 * this package, which holds order and order item ids.
	 */
	public static class Properties implements Serializable {

		private static final long serialVersionUID = -1413602640120083411L;

		public Properties setName(String name) {
			this.name = name;
			return this;
		}

		public Properties setValue(String value) {
			this.value = value;
			return this;
		}

		private String name;
		private String value;

		public String getName() {
			return name;
		}

		public String getValue() {
			return value;
		}
	}
}
