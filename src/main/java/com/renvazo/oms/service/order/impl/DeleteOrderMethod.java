/*
 * Contract for a delete strategy bound to one order; delete returns that order once changed.
 */
package com.renvazo.oms.service.order.impl;

import com.renvazo.oms.model.entity.order.Order;

public interface DeleteOrderMethod {

	public Order delete();

}
