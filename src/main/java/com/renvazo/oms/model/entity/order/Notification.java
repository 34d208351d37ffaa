/*
 * Carries one notification's id, creation time, author, status, description, type, item ids and a
 * free-form property map between layers and across serialization. Every setter returns this, so a
 * notification can be built in one chained expression. The property map is marked so the audit4j
 * library leaves it out of audit records.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;
import java.util.HashMap;

import org.audit4j.core.annotation.IgnoreAudit;

public class Notification implements Serializable {

	private static final long serialVersionUID = 5006848438123155895L;
	private Long id;
	private Long createdtime;
	private String createdby;
	private String status;
	private String description;
	private String type;
	private String itemid;
	private String paymentitemid;
	/**
	 * The getter returns this same map object, so changes made through it alter this notification
	 * directly.
	 */
	@IgnoreAudit
	private HashMap<String, Object> properties;

	public Long getId() {
		return id;
	}

	public Long getCreatedtime() {
		return createdtime;
	}

	public String getCreatedby() {
		return createdby;
	}

	public String getStatus() {
		return status;
	}

	public String getDescription() {
		return description;
	}

	public String getType() {
		return type;
	}

	public String getItemid() {
		return itemid;
	}

	public String getPaymentitemid() {
		return paymentitemid;
	}

	public HashMap<String, Object> getProperties() {
		return properties;
	}

	/**
	 * Returning this lets calls chain, such as new Notification().setId(1L).setStatus(s); callers
	 * that expect a void setter still compile.
	 */
	public Notification setId(Long id) {
		this.id = id;
		return this;
	}

	public Notification setCreatedtime(Long createdtime) {
		this.createdtime = createdtime;
		return this;
	}

	public Notification setCreatedby(String createdby) {
		this.createdby = createdby;
		return this;
	}

	public Notification setStatus(String status) {
		this.status = status;
		return this;
	}

	public Notification setDescription(String description) {
		this.description = description;
		return this;
	}

	public Notification setType(String type) {
		this.type = type;
		return this;
	}

	public Notification setItemid(String itemid) {
		this.itemid = itemid;
		return this;
	}

	public Notification setPaymentitemid(String paymentitemid) {
		this.paymentitemid = paymentitemid;
		return this;
	}

	public Notification setProperties(HashMap<String, Object> properties) {
		this.properties = properties;
		return this;
	}
}
