/*
 * Anonymises an order in place, not removing it: delete clears the user tracking identity and
 * contact fields, item shipping data and order-level shipping data, then returns the same order
 * object. The order comes from the constructor, so delete needs one set before it is called.
 */
package com.renvazo.oms.service.order.impl;

import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DefaultDeleteOrderImpl implements DeleteOrderMethod {

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultDeleteOrderImpl.class);
	/**
	 * The order this strategy changes; it is null when the no-argument constructor is used.
	 */
	protected Order order;

	public DefaultDeleteOrderImpl(Order order) {
		this.order = order;
	}

	public DefaultDeleteOrderImpl() {

	}

	@Override
	public Order delete() {
		LOGGER.debug("-- >> DefaultDeleteOrder delete()");
		order.getUsertracking().setFirstname(null);
		order.getUsertracking().setLastname(null);
		order.getUsertracking().setGuestuserid(null);
		order.getUsertracking().setUserid(null);
		order.getUsertracking().setUsercontact(null);
		order.getUsertracking().setZip(null);
		order.getUsertracking().setGuestuser(false);
		
		// Every item is assumed to have fulfilment info, while the order-level details below are
		// checked for null first.
		for (OrderItem items : order.getOrderitems()) {
			items.getFulfilmentinfo().setShippingaddress(null);
			items.getFulfilmentinfo().setShippingcontact(null);
		}

		if ((order.getOrderdetails() != null) && (order.getOrderdetails().getFulfilmentinfo() != null)) {
			order.getOrderdetails().getFulfilmentinfo().setShippingaddress(null);
			order.getOrderdetails().getFulfilmentinfo().setShippingcontact(null);
		}
		LOGGER.debug("-- << DefaultDeleteOrder delete()");
		return order;
	}

}
