/*
 * Builds the notification data for an order state change. One map per order item goes under
 * "item", and a shipping label image is added as "shippingLabelAttachment" when one exists.
 * OrderMethodsForMail.orderDefaultMail then completes and returns the map.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.flow.AbstractOrderNotification;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderMethodsForMail;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.springframework.stereotype.Component;

/**
 * <code>DefaultNotificationDelegate</code> class is to send the notification
 * for any order state change using java delegate.
 */
@Component
public class DefaultNotificationDelegate extends AbstractOrderNotification {

	@Override
	public Map<String, Object> process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		Map<String, Object> notify = new HashMap<>();
		ArrayList<Object> list = new ArrayList<>();

		for (OrderItem item : order.getOrderitems()) {
			list.add(checkAndSetItemNofication(item, order));
		}

		notify.put("item", list);

		// The order-level label wins; item labels are checked only when the order has none or an
		// empty one. Then only the first return-type item with a non-empty label is used, e.g.
		// items A (not return) and B (return, with label) give B's label.
		if (order.getOrderdetails() != null && order.getOrderdetails().getFulfilmentinfo() != null
				&& order.getOrderdetails().getFulfilmentinfo().getShippingLabelImage() != null
				&& !order.getOrderdetails().getFulfilmentinfo().getShippingLabelImage().isEmpty()) {
			notify.put("shippingLabelAttachment", order.getOrderdetails().getFulfilmentinfo().getShippingLabelImage());
		} else if (order.getOrderitems() != null) {
			for (OrderItem item : order.getOrderitems()) {
				if (item.isReturnType() && item.getFulfilmentinfo() != null
						&& item.getFulfilmentinfo().getShippingLabelImage() != null
						&& !item.getFulfilmentinfo().getShippingLabelImage().isEmpty()) {
					notify.put("shippingLabelAttachment", item.getFulfilmentinfo().getShippingLabelImage());
					break;
				}
			}
		}

		return OrderMethodsForMail.orderDefaultMail(order, notify, execution);
	}

	/**
	 * Each item map carries id, quantity, status, return flag and price details. The email comes
	 * from the item's shipping contact and falls back to the order's user contact when that is
	 * missing.
	 */
	public static Map<String, Object> checkAndSetItemNofication(OrderItem item, Order order) {
		Map<String, Object> notifyItem = new HashMap<>();
		notifyItem.put("itemid", item.getId());
		notifyItem.put("quantity", item.getQuantity());
		notifyItem.put("status", item.getStatus());
		notifyItem.put("returntype", item.isReturnType());
		notifyItem.put("pricedetails", item.checkAndSetnotificationDetails());
		if (item.getFulfilmentinfo() != null && item.getFulfilmentinfo().getShippingcontact() != null
				&& item.getFulfilmentinfo().getShippingcontact().getEmail() != null) {
			notifyItem.put("email", item.getFulfilmentinfo().getShippingcontact().getEmail());
		} else {
			notifyItem.put("email", order.getUsertracking().getUsercontact().getEmail());
		}

		return notifyItem;
	}
}
