/*
 * Describes one inventory bin entry: the bin name, the SKU id and a Transaction. Serializable with
 * a fixed serialVersionUID of 1, so serialized forms stay compatible while the fields are
 * unchanged; a non-null Transaction must itself be serializable.
 */
package com.renvazo.oms.adapter.payload;

import com.renvazo.oms.delegate.model.Transaction;

import java.io.Serializable;

public class PreProcessInventoryItemPayload implements Serializable {

	private static final long serialVersionUID = 1L;

	private String binName;
	private String skuId;
	private Transaction transaction;

	public PreProcessInventoryItemPayload setBinName(String binName) {
		this.binName = binName;
		return this;
	}

	public PreProcessInventoryItemPayload setSkuId(String skuId) {
		this.skuId = skuId;
		return this;
	}

	public PreProcessInventoryItemPayload setTransaction(Transaction transaction) {
		this.transaction = transaction;
		return this;
	}

	public String getBinName() {
		return binName;
	}

	public String getSkuId() {
		return skuId;
	}

	public Transaction getTransaction() {
		return transaction;
	}
}
