/*
 * Carries an id, a first and last name, an auth token and an expiry date as plain strings,
 * documented to Swagger under the model name Payment. The setters return this object so calls can
 * be chained.
 */
package com.renvazo.oms.delegate.model;

import io.swagger.annotations.ApiModel;

import java.io.Serializable;

@ApiModel(value = "Payment", description = "Payment object")
public class PaymentServicePaymentDetails implements Serializable {
	private static final long serialVersionUID = 1L;

	private String id;
	private String firstName;
	private String lastName;
	/**
	 * This is an ordinary field, so it is serialized with the rest of the object, unlike the
	 * transient fields in PaymentServiceTransaction.
	 */
	private String authToken;
	/**
	 * The expiry date is kept as given, and no date format is checked.
	 */
	private String expDate;

	public String getId() {
		return id;
	}

	public String getFirstName() {
		return firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public String getAuthToken() {
		return authToken;
	}

	public String getExpDate() {
		return expDate;
	}

	public PaymentServicePaymentDetails setId(String id) {
		this.id = id;
		return this;
	}

	public PaymentServicePaymentDetails setFirstName(String firstName) {
		this.firstName = firstName;
		return this;
	}

	public PaymentServicePaymentDetails setLastName(String lastName) {
		this.lastName = lastName;
		return this;
	}

	public PaymentServicePaymentDetails setAuthToken(String authToken) {
		this.authToken = authToken;
		return this;
	}

	public PaymentServicePaymentDetails setExpDate(String expDate) {
		this.expDate = expDate;
		return this;
	}
}
