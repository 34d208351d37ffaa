/*
 * Chooses the delete strategy for an order; each order gets a DefaultDeleteOrderImpl wrapping it,
 * whatever its type.
 */
package com.renvazo.oms.service.order.impl;

import com.renvazo.oms.model.entity.order.Order;

public final class DeleteMethodFactory {

	private DeleteMethodFactory() {

	}

	public static DeleteOrderMethod getDeleteMethod(Order order) {
		return DeleteMethodFactory.deleteOrderForType(order);
	}

	private static DeleteOrderMethod deleteOrderForType(Order order) {
		return new DefaultDeleteOrderImpl(order);
	}

}
