/*
 * Defines how a shipping label is produced for an order or fetched for one of its items, returning
 * label bytes keyed by a string, with plugin properties passed in.
 */
package com.renvazo.oms.strategy;

import com.renvazo.oms.model.entity.order.Order;

import java.util.Map;

public interface GetShippingLabelStrategy {

	public Map<String, byte[]> createShippingLabel(Map<String, String> pluginProperties, Order order);

	public Map<String, byte[]> getShippingLabel(Map<String, String> pluginProperties, long collectionId, Order order,
			String itemId);

}
