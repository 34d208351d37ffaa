/*
 * Mutable holder for one flow step's order context. The adapters fill it with the tracker from the
 * process variables, and the asynchronous adapter also sets the execution id, before passing it to
 * subclasses and the order service. Setters return this for chaining.
 */
package com.renvazo.oms.flow;

public class OrderProcessData {

	private String status;

	private String processStatus;

	private String processId;

	/**
	 * Arrays are stored and returned as given, with no copy.
	 */
	private String[] nextPossibleStates;

	private String[] endStates;

	private OrderMessageTracker<?> omt;

	public String getStatus() {
		return status;
	}

	public String getProcessStatus() {
		return processStatus;
	}

	public String getProcessId() {
		return processId;
	}

	public String[] getNextPossibleStates() {
		return nextPossibleStates;
	}

	public String[] getEndStates() {
		return endStates;
	}

	public OrderMessageTracker<?> getOmt() {
		return omt;
	}

	public OrderProcessData setStatus(String status) {
		this.status = status;
		return this;
	}

	public OrderProcessData setProcessStatus(String processStatus) {
		this.processStatus = processStatus;
		return this;
	}

	public OrderProcessData setProcessId(String processId) {
		this.processId = processId;
		return this;
	}

	public OrderProcessData setNextPossibleStates(String[] nextPossibleStates) {
		this.nextPossibleStates = nextPossibleStates;
		return this;
	}

	public OrderProcessData setEndStates(String[] endStates) {
		this.endStates = endStates;
		return this;
	}

	public OrderProcessData setOmt(OrderMessageTracker<?> omt) {
		this.omt = omt;
		return this;
	}

}
