/*
 * Serializable header for an order: creation and update stamps, channel, store, affiliate, locale,
 * order type, parent order id, effective order date and a deletable flag.
 * Order.transitionStateForItem rewrites the deletable flag after every item transition. The only
 * logic is addNotification, which grows the notification array by copying, the same way Order
 * grows its transaction array. Every other member is a getter or setter that keeps or returns the
 * value as given.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderInfo implements Serializable {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(OrderInfo.class);	

	private static final long serialVersionUID = 7670006746506397258L;	

	private long collectionid;

	private String version;

	private long createdtime;

	private String createdby;

	private long updatedtime;

	private String updatedby;

	private String channel;

	private String storeid;

	private String storename;

	private String affiliateid;

	private String locale;

	/**
	 * Set by Order to true only when every one of its items is deletable, so a direct set is
	 * overwritten by the next item transition.
	 */
	private boolean deletable;
	
	/**
	 * Protected rather than private, so subclasses and classes in this package can reach the array
	 * directly without going through addNotification.
	 */
	protected Notification[] notification;
	
	private String ordertype;
	
	private String parentorderid;
	
	private long effectiveorderdate;
	
	/**
	 * Copies into an array one longer and puts the new notification last, so the order in which
	 * they were added is kept. A null array starts a one-element array. A null argument is stored
	 * as a null element.
	 */
	public void addNotification(final Notification notification) {
		LOGGER.debug("-- >> addNotification()");
		if (this.notification == null)
			this.notification = new Notification[] { notification };
		else {
			final Notification[] newNotification = new Notification[this.notification.length + 1];
			System.arraycopy(this.notification, 0, newNotification, 0, this.notification.length);
			newNotification[newNotification.length - 1] = notification;
			this.notification = newNotification;
		}
		LOGGER.debug("-- << addNotification()");
	}


	public long getCollectionid() {
		return collectionid;
	}


	public String getVersion() {
		return version;
	}


	public long getCreatedtime() {
		return createdtime;
	}


	public String getCreatedby() {
		return createdby;
	}


	public long getUpdatedtime() {
		return updatedtime;
	}


	public String getUpdatedby() {
		return updatedby;
	}


	public String getChannel() {
		return channel;
	}


	public String getStoreid() {
		return storeid;
	}


	public String getStorename() {
		return storename;
	}


	public String getAffiliateid() {
		return affiliateid;
	}


	public String getLocale() {
		return locale;
	}


	public boolean isDeletable() {
		return deletable;
	}


	/**
	 * Returns the live array, so changes made through it change this object.
	 */
	public Notification[] getNotification() {
		return notification;
	}

	public String getOrdertype() {
		return ordertype;
	}

	public String getParentorderid() {
		return parentorderid;
	}


	public void setCollectionid(long collectionid) {
		this.collectionid = collectionid;
	}


	public void setVersion(String version) {
		this.version = version;
	}


	public void setCreatedtime(long createdtime) {
		this.createdtime = createdtime;
	}


	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}


	public void setUpdatedtime(long updatedtime) {
		this.updatedtime = updatedtime;
	}


	public void setUpdatedby(String updatedby) {
		this.updatedby = updatedby;
	}


	public void setChannel(String channel) {
		this.channel = channel;
	}


	public void setStoreid(String storeid) {
		this.storeid = storeid;
	}


	public void setStorename(String storename) {
		this.storename = storename;
	}


	public void setAffiliateid(String affiliateid) {
		this.affiliateid = affiliateid;
	}


	public void setLocale(String locale) {
		this.locale = locale;
	}


	public void setDeletable(boolean deletable) {
		this.deletable = deletable;
	}


	public void setNotification(Notification[] notification) {
		this.notification = notification;
	}


	public void setOrdertype(String ordertype) {
		this.ordertype = ordertype;
	}


	public void setParentorderid(String parentorderid) {
		this.parentorderid = parentorderid;
	}

	public long getEffectiveorderdate() {
		return effectiveorderdate;
	}

	public void setEffectiveorderdate(long effectiveorderdate) {
		this.effectiveorderdate = effectiveorderdate;
	}
	

}
