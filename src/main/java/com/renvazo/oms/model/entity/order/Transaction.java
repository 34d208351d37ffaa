/*
 * Base record of a transaction: its id, creation time and creator, a component number and type,
 * current and update status strings, a response code and message, a description and extra string
 * properties. It can be built empty and filled through chained setters, or built in one step
 * through the all-field constructor. PaymentTransaction extends it with payment amounts.
 */
package com.renvazo.oms.model.entity.order;

import com.renvazo.oms.constant.TransactionType;

import java.io.Serializable;
import java.util.HashMap;

public class Transaction implements Serializable{

	private static final long serialVersionUID = 5006848438123155895L;
	private String id;
	/**
	 * A primitive long, so an unset creation time reads as 0.
	 */
	private long createdtime;
	private String createdby;
	/**
	 * An int with no range checked here; when unset it reads as 0.
	 */
	private int component;
	private TransactionType type;
	private String currentstatus;
	private String updatestatus;
	private String responsecode;
	private String responsemessage;
	private String description;
	/**
	 * Shared with the caller, because the constructor and the setter store the given map without
	 * copying it.
	 */
	private HashMap<String,String> otherproperties;
	
	/**
	 * Leaves every field at its default (null or 0) for later setters.
	 */
	public Transaction() {
		super();
	}

	/**
	 * Assigns every field at once. Arguments are stored as given, with no null or range checks.
	 */
	public Transaction(String id, long createdtime, String createdby, int component, TransactionType type,
			String currentstatus, String updatestatus, String responsecode, String responsemessage, String description,
			HashMap<String,String> otherproperties) {
		super();
		this.id = id;
		this.createdtime = createdtime;
		this.createdby = createdby;
		this.component = component;
		this.type = type;
		this.currentstatus = currentstatus;
		this.updatestatus = updatestatus;
		this.responsecode = responsecode;
		this.responsemessage = responsemessage;
		this.description = description;
		this.otherproperties = otherproperties;
	}

	public String getId() {
		return id;
	}

	public long getCreatedtime() {
		return createdtime;
	}

	public String getCreatedby() {
		return createdby;
	}

	public int getComponent() {
		return component;
	}

	public TransactionType getType() {
		return type;
	}

	public String getCurrentstatus() {
		return currentstatus;
	}

	public String getUpdatestatus() {
		return updatestatus;
	}

	public String getResponsecode() {
		return responsecode;
	}

	public String getResponsemessage() {
		return responsemessage;
	}

	public String getDescription() {
		return description;
	}

	public HashMap<String, String> getOtherproperties() {
		return otherproperties;
	}

	/**
	 * Setters return Transaction, not the runtime subtype, so a chain on a PaymentTransaction
	 * loses access to its own setters after the first inherited one unless cast.
	 */
	public Transaction setId(String id) {
		this.id = id;
		return this;
	}

	public Transaction setCreatedtime(long createdtime) {
		this.createdtime = createdtime;
		return this;
	}

	public Transaction setCreatedby(String createdby) {
		this.createdby = createdby;
		return this;
	}

	public Transaction setComponent(int component) {
		this.component = component;
		return this;
	}

	public Transaction setType(TransactionType type) {
		this.type = type;
		return this;
	}

	public Transaction setCurrentstatus(String currentstatus) {
		this.currentstatus = currentstatus;
		return this;
	}

	public Transaction setUpdatestatus(String updatestatus) {
		this.updatestatus = updatestatus;
		return this;
	}

	public Transaction setResponsecode(String responsecode) {
		this.responsecode = responsecode;
		return this;
	}

	public Transaction setResponsemessage(String responsemessage) {
		this.responsemessage = responsemessage;
		return this;
	}

	public Transaction setDescription(String description) {
		this.description = description;
		return this;
	}

	public Transaction setOtherproperties(HashMap<String, String> otherproperties) {
		this.otherproperties = otherproperties;
		return this;
	}
	
	
}
