/*
 * Supplies the notification data for an order deletion step. It starts from an empty map, adds no
 * item or attachment entries, and returns whatever OrderMethodsForMail.orderDefaultMail builds
 * from the order, that map and the execution.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.flow.AbstractOrderNotification;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderMethodsForMail;
import com.renvazo.oms.model.entity.order.Order;

import java.util.HashMap;
import java.util.Map;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.springframework.stereotype.Component;

/**
 * <code>DefaultDeleteNotificationDelegate</code> class is to send the
 * notification for any order state change using java delegate.
 */
@Component
public class DefaultDeleteNotificationDelegate extends AbstractOrderNotification {

	@Override
	public Map<String, Object> process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		Map<String, Object> notify = new HashMap<String, Object>();
		return OrderMethodsForMail.orderDefaultMail(order, notify, execution);
	}

}
