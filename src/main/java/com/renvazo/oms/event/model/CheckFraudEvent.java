/*
 * Event data for a fraud check on one order: the order id, a status array and a fraud flag that
 * defaults to false. The constructor takes the event name from an Events constant, and the fluent
 * setters return this so calls can chain.
 */
package com.renvazo.oms.event.model;

public class CheckFraudEvent extends OmsEvent {    
	
	private static final long serialVersionUID = 1L;
	private String orderid;
	private String[] status;
	private boolean fraud;
	
	public CheckFraudEvent(Events event) {
		this.name = event.getValue();
	}
	
	public String getOrderid() {
		return orderid;
	}
	public String[] getStatus() {
		return this.status;
	}
	public boolean isFraud() {
		return fraud;
	}
	public CheckFraudEvent setOrderid(String orderid) {
		this.orderid = orderid;
		return this;
	}
	public CheckFraudEvent setStatus(String[] status) {
		this.status = status;
		return this;
	}

	public CheckFraudEvent setFraud(boolean fraud) {
		this.fraud = fraud;
		return this;
	}
	
}
