/*
 * A Response that carries a list of bin items and an allOrNone flag. NON_NULL omits binItems from
 * the JSON while it is null. allOrNone is primitive, so it is always written and defaults to
 * false.
 */
package com.renvazo.oms.adapter.payload;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.oms.delegate.model.Response;

import java.util.List;

@JsonInclude(JsonInclude.Include.NON_NULL)
public class PreProcessInventoryPayload extends Response {

	private List<PreProcessInventoryItemPayload> binItems;
	private boolean allOrNone;

	public PreProcessInventoryPayload setBinItems(List<PreProcessInventoryItemPayload> binItems) {
		this.binItems = binItems;
		return this;
	}

	public PreProcessInventoryPayload setAllOrNone(boolean allOrNone) {
		this.allOrNone = allOrNone;
		return this;
	}

	public List<PreProcessInventoryItemPayload> getBinItems() {
		return binItems;
	}

	public boolean isAllOrNone() {
		return allOrNone;
	}

}
