/*
 * Serializable fraud record holding an id, status, type, reasons, notes, created and updated times
 * and one history entry, with getters and setters only and no logic.
 */
package com.renvazo.oms.model.entity.order;

import com.renvazo.oms.constant.FraudStatus;
import com.renvazo.oms.constant.FraudType;

import java.io.Serializable;

/**
 * Fraud information
 */

public class Fraud implements Serializable{

	private static final long serialVersionUID = -521911597756520393L;
	private String id;
	private FraudStatus status;
	private FraudType type;
	/**
	 * Written C-style but typed FraudReason[]; the getter and setter pass the array itself, so
	 * callers share one array with this object.
	 */
	private FraudReason reason[];
	private String notes;
	private long createdtime;
	private long updatedtime;
	/**
	 * A single FraudHistory entry rather than a list, so setting it replaces any earlier one.
	 */
	private FraudHistory history;

	public String getId() {
		return id;
	}

	public FraudStatus getStatus() {
		return status;
	}

	public FraudType getType() {
		return type;
	}

	public FraudReason[] getReason() {
		return reason;
	}

	public String getNotes() {
		return notes;
	}

	public long getCreatedtime() {
		return createdtime;
	}

	public long getUpdatedtime() {
		return updatedtime;
	}

	public FraudHistory getHistory() {
		return history;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setStatus(FraudStatus status) {
		this.status = status;
	}

	public void setType(FraudType type) {
		this.type = type;
	}

	public void setReason(FraudReason[] reason) {
		this.reason = reason;
	}

	public void setNotes(String notes) {
		this.notes = notes;
	}

	public void setCreatedtime(long createdtime) {
		this.createdtime = createdtime;
	}

	public void setUpdatedtime(long updatedtime) {
		this.updatedtime = updatedtime;
	}

	public void setHistory(FraudHistory history) {
		this.history = history;
	}

}
