/*
 * Identifies an order message as it moves through the process as the orderMessageTracker variable,
 * which each flow class here reads to find and lock the order. Setters return this, so a tracker
 * can be built in one chained expression. The class is Serializable, but payload is transient, so
 * the payload does not survive Java serialization.
 */
package com.renvazo.oms.flow;

import com.renvazo.oms.model.entity.order.OrderItem;

import java.io.Serializable;
import java.util.ArrayList;

import org.springframework.stereotype.Component;

/** The Class OrderMessageTracker. */

@Component
public class OrderMessageTracker<T> implements Serializable {
	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1326016093542535220L;
	private String orderid;
	private long collectionid;
	/**
	 * The task listener compares it with each item's line id when itemlevel is true; it defaults
	 * to zero.
	 */
	private long sublevelid;
	private String itemid;
	private String businesskey;
	private String startmessage;
	/**
	 * When true, the task listener puts the user task id on the item whose line id matches
	 * sublevelid.
	 */
	private boolean itemlevel;
	private transient T payload;
	private boolean shouldWaitForUserTask;
	private ArrayList<OrderItem> orderItem;
	private OrderItem item;
	
	public OrderMessageTracker<T> setOrderid(String orderid) {
		this.orderid = orderid;
		return this;
	}

	public String getOrderid() {
		return orderid;
	}

	public OrderMessageTracker<T> setCollectionid(long collectionid) {
		this.collectionid = collectionid;
		return this;
	}

	public long getCollectionid() {
		return collectionid;
	}

	public OrderMessageTracker<T> setSublevelid(long sublevelid) {
		this.sublevelid = sublevelid;
		return this;
	}

	public long getSublevelid() {
		return sublevelid;
	}

	public OrderMessageTracker<T> setItemid(String itemid) {
		this.itemid = itemid;
		return this;
	}

	public String getItemid() {
		return itemid;
	}

	public OrderMessageTracker<T> setBusinesskey(String businesskey) {
		this.businesskey = businesskey;
		return this;
	}

	public String getBusinesskey() {
		return businesskey;
	}

	public OrderMessageTracker<T> setStartmessage(String startmessage) {
		this.startmessage = startmessage;
		return this;
	}

	public String getStartmessage() {
		return startmessage;
	}

	public OrderMessageTracker<T> setItemlevel(boolean itemlevel) {
		this.itemlevel = itemlevel;
		return this;
	}

	public boolean isItemlevel() {
		return itemlevel;
	}

	public OrderMessageTracker<T> setPayload(T payload) {
		this.payload = payload;
		return this;
	}
	
	public OrderMessageTracker<T> setShouldWaitForUserTask(boolean shouldWaitForUserTask) {
		this.shouldWaitForUserTask = shouldWaitForUserTask;
		return this;
	}

	public boolean isShouldWaitForUserTask() {
		return shouldWaitForUserTask;
	}

	public OrderMessageTracker<T> setOrderItem(ArrayList<OrderItem> orderItem) {
		this.orderItem = orderItem;
		return this;
	}

	public ArrayList<OrderItem> getOrderItem() {
		return orderItem;
	}

	public OrderMessageTracker<T> setItem(OrderItem item) {
		this.item = item;
		return this;
	}

	public OrderItem getItem() {
		return item;
	}

}
