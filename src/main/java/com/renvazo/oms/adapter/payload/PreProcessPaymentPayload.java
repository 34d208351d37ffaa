/*
 * Groups payment service transactions with an allOrNone flag that defaults to false. Unlike the
 * account, inventory and promotion payloads, it does not extend Response, and it has chained
 * setters.
 */
package com.renvazo.oms.adapter.payload;

import com.renvazo.oms.delegate.model.PaymentServiceTransaction;

import java.util.List;

public class PreProcessPaymentPayload {

	private List<PaymentServiceTransaction> transactions;
	private boolean allOrNone;

	public List<PaymentServiceTransaction> getTransactions() {
		return transactions;
	}

	public boolean isAllOrNone() {
		return allOrNone;
	}

	public PreProcessPaymentPayload setTransactions(List<PaymentServiceTransaction> transactions) {
		this.transactions = transactions;
		return this;
	}

	public PreProcessPaymentPayload setAllOrNone(boolean allOrNone) {
		this.allOrNone = allOrNone;
		return this;
	}

}
