package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

/**
 * The fulfilment status and identifier of an order item. id is a primitive long, so it reads 0
 * until set.
 */
public class FulfilmentId implements Serializable {

	private static final long serialVersionUID = 6066908641579899019L;

	private String status;
	private long id;

	public String getStatus() {
		return status;
	}

	public long getId() {
		return id;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setId(long id) {
		this.id = id;
	}
}
