package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

/**
 * One entry of an order item's status history: the status and an id (a transaction id or the
 * time in milliseconds, as a String).
 */
public class StatusTransaction implements Serializable {

	private static final long serialVersionUID = -1842636136695795411L;

	private String status;
	private String id;

	public StatusTransaction() {
	}

	public StatusTransaction(String status, String id) {
		this.status = status;
		this.id = id;
	}

	public String getStatus() {
		return status;
	}

	public String getId() {
		return id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setId(String id) {
		this.id = id;
	}
}
