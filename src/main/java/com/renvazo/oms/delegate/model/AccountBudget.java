/*
 * Holds one budget record tied to an order, account and cost centre as nine plain string fields.
 * It is built by chaining the setters, each of which stores its argument and returns the same
 * object, and read back through matching getters.
 */
package com.renvazo.oms.delegate.model;

import java.io.Serializable;

public class AccountBudget implements Serializable {
	/**
	 * This fixed serial version is checked when Java serialization reads an instance back, so it
	 * must change whenever a field change makes older serialized forms unreadable.
	 */
	private static final long serialVersionUID = 1L;

	public AccountBudget setDescription(String description) {
		this.description = description;
		return this;
	}

	public AccountBudget setCollectionId(String collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public AccountBudget setBudgetId(String budgetId) {
		this.budgetId = budgetId;
		return this;
	}

	public AccountBudget setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public AccountBudget setOrderDate(String orderDate) {
		this.orderDate = orderDate;
		return this;
	}

	public AccountBudget setAccountId(String accountId) {
		this.accountId = accountId;
		return this;
	}

	public AccountBudget setCostCentreId(String costCentreId) {
		this.costCentreId = costCentreId;
		return this;
	}

	/**
	 * The value is stored exactly as given, with no numeric check or conversion, and orderDate is
	 * likewise kept as an unparsed string.
	 */
	public AccountBudget setValue(String value) {
		this.value = value;
		return this;
	}

	private String description;
	private String collectionId;
	private String budgetId;
	private String orderId;
	private String orderDate;
	private String accountId;
	private String costCentreId;
	private String value;
	private String type;

	public String getDescription() {
		return description;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public String getBudgetId() {
		return budgetId;
	}

	public String getOrderId() {
		return orderId;
	}

	public String getOrderDate() {
		return orderDate;
	}

	public String getAccountId() {
		return accountId;
	}

	public String getCostCentreId() {
		return costCentreId;
	}

	public String getValue() {
		return value;
	}

	public AccountBudget setType(String type) {
		this.type = type;
		return this;
	}

	public String getType() {
		return type;
	}
}
