/*
 * Describes a lock held on an order: the order id, the user, the component and the creation time,
 * plus an optional Redisson RLock handle. equals and hashCode compare only those four data fields
 * and ignore the handle. The handle is transient, so Java serialization drops it and it comes back
 * null. The setters return this, so a lock can be built in one chained expression.
 */
package com.renvazo.oms.model.entity.order;

import com.renvazo.oms.constant.Component;

import java.io.Serializable;

import org.apache.commons.lang3.builder.EqualsBuilder;
import org.apache.commons.lang3.builder.HashCodeBuilder;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderLock implements Serializable {

	private static final Logger LOGGER = LoggerFactory.getLogger(OrderLock.class);
	private static final long serialVersionUID = -6140157979386957466L;

	/**
	 * Built from the same four fields as equals, so equal locks always have equal hash codes.
	 */
	@Override
	public int hashCode() {
		LOGGER.debug("-- >> hashCode()");
		HashCodeBuilder hashCodeBuilder = new HashCodeBuilder();
		hashCodeBuilder.append(this.id);
		hashCodeBuilder.append(this.user);
		hashCodeBuilder.append(this.component);
		hashCodeBuilder.append(this.createdtime);
		LOGGER.debug("-- << hashCode()");
		return hashCodeBuilder.toHashCode();
	}

	@Override
	public boolean equals(Object obj) {
		LOGGER.debug("-- >> equals()");
		if (this == obj)
			return true;
		// Exact class matching, rather than instanceof, means a subclass instance never equals an
		// OrderLock.
		if (obj == null || getClass() != obj.getClass())
			return false;
		OrderLock rhs = (OrderLock) obj;
		EqualsBuilder equalsBuilder = new EqualsBuilder();
		equalsBuilder.append(this.id, rhs.id);
		equalsBuilder.append(this.user, rhs.user);
		equalsBuilder.append(this.component, rhs.component);
		equalsBuilder.append(this.createdtime, rhs.createdtime);
		LOGGER.debug("-- << equals()");
		return equalsBuilder.isEquals();
	}

	private String id;
	private String user;
	private Component component;
	private long createdtime;
	/**
	 * Excluded from equality and from serialization; after deserialization it is null until
	 * setLock is called again.
	 */
	private transient RLock lock;

	// Getters

	public String getId() {
		return id;
	}

	public String getUser() {
		return user;
	}

	public Component getComponent() {
		return component;
	}

	public long getCreatedtime() {
		return createdtime;
	}

	public RLock getLock() {
		return lock;
	}

	// Setters

	public OrderLock setId(String id) {
		// Returns this so that the setters can be chained.
		this.id = id;
		return this;
	}

	public OrderLock setUser(String user) {
		this.user = user;
		return this;
	}

	public OrderLock setComponent(Component component) {
		this.component = component;
		return this;
	}

	public OrderLock setCreatedtime(long createdtime) {
		this.createdtime = createdtime;
		return this;
	}

	public OrderLock setLock(RLock lock) {
		this.lock = lock;
		return this;
	}

}
