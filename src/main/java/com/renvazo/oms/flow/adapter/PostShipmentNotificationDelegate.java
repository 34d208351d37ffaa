/*
 * Builds the notification for the post-shipment step. An empty map is first filled by
 * OrderMethodsForMail.setNotificationMap from the execution and the order. It is then passed to
 * orderDefaultMail, whose result is returned.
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

@Component
public class PostShipmentNotificationDelegate extends AbstractOrderNotification {
	
	@Override
	public Map<String, Object> process(final DelegateExecution execution, final OrderProcessData orderProcessData, final Order order) { 
		Map<String, Object> notify = new HashMap<>();
		OrderMethodsForMail.setNotificationMap(execution, order, notify);
		return OrderMethodsForMail.orderDefaultMail(order, notify, execution);
	}
}
