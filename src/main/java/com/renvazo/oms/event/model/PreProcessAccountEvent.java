/*
 * Event data for preparing account budgets on an order: the order id, the order's collection id,
 * the accounts collection id and an AccountBudget. The name comes from an Events constant, and the
 * setters chain.
 */
package com.renvazo.oms.event.model;

import com.renvazo.oms.delegate.model.AccountBudget;

public class PreProcessAccountEvent extends OmsEvent {

	private static final long serialVersionUID = 1L;
	private String orderId;
	/**
	 * Both collection ids are Strings here, whereas GetPaymentEvent and PreProcessPaymentEvent
	 * hold a long.
	 */
	private String collectionId;
	private String accountsCollectionId;
	private AccountBudget budgets;

	public PreProcessAccountEvent(Events event) {
		this.name = event.getValue();
	}

	public String getOrderId() {
		return orderId;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public String getAccountsCollectionId() {
		return accountsCollectionId;
	}

	public AccountBudget getBudgets() {
		return budgets;
	}

	public PreProcessAccountEvent setOrderId(String orderId) {
		this.orderId = orderId;
		return this;
	}

	public PreProcessAccountEvent setCollectionId(String collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public PreProcessAccountEvent setAccountsCollectionId(String accountsCollectionId) {
		this.accountsCollectionId = accountsCollectionId;
		return this;
	}

	public PreProcessAccountEvent setBudgets(AccountBudget budgets) {
		this.budgets = budgets;
		return this;
	}

}
