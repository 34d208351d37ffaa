/*
 * One history entry of a fraud record: a status, one reason and a creation time, with getters and
 * setters only.
 */
package com.renvazo.oms.model.entity.order;

import com.renvazo.oms.constant.FraudStatus;

import java.io.Serializable;

/**
 * Fraud History information
 */

public class FraudHistory implements Serializable {

	private static final long serialVersionUID = -5797326064726879568L;
	private FraudStatus status;
	/**
	 * A single reason, whereas Fraud keeps an array of them.
	 */
	private FraudReason reason;
	private long createdtime;

	public FraudStatus getStatus() {
		return status;
	}

	public FraudReason getReason() {
		return reason;
	}

	public long getCreatedtime() {
		return createdtime;
	}

	public void setStatus(FraudStatus status) {
		this.status = status;
	}

	public void setReason(FraudReason reason) {
		this.reason = reason;
	}

	public void setCreatedtime(long createdtime) {
		this.createdtime = createdtime;
	}

}
