/*
 * Holds a payment lookup request: page, size and filter as strings, plus the payment IDs to fetch.
 * Each setter returns this, so a request can be built in one chained expression, and the ID list
 * is stored as passed.
 */
package com.renvazo.oms.adapter.payload;

import java.util.List;

public class GetPaymentPayload {

	private String page;
	private String size;
	private String filter;
	private List<String> paymentIds;

	public String getPage() {
		return page;
	}

	public String getSize() {
		return size;
	}

	public String getFilter() {
		return filter;
	}

	public List<String> getPaymentIds() {
		return paymentIds;
	}

	public GetPaymentPayload setPage(String page) {
		this.page = page;
		return this;
	}

	public GetPaymentPayload setSize(String size) {
		this.size = size;
		return this;
	}

	public GetPaymentPayload setFilter(String filter) {
		this.filter = filter;
		return this;
	}

	public GetPaymentPayload setPaymentIds(List<String> paymentIds) {
		this.paymentIds = paymentIds;
		return this;
	}

}
