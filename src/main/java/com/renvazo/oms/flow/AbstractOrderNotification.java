/*
 * Base for Camunda service tasks that add a notification to an order and raise an event for it.
 * The order named by the tracker variable is locked, and a Notification gets the next sequence id,
 * the current time, the creator and a default type. Its properties come from the subclass's
 * process result, and it is added to the order info before the event is triggered with a copy of
 * those properties minus the item entry. An ECommerceException is logged, not rethrown, and a
 * locked order is released in finally.
 */
package com.renvazo.oms.flow;

import com.renvazo.core.ECommerceException;
import com.renvazo.core.event.Message;
import com.renvazo.oms.flow.util.OrderProcessFlowService;
import com.renvazo.oms.model.entity.order.Notification;
import com.renvazo.oms.model.entity.order.Order;

import java.util.HashMap;
import java.util.Map;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.camunda.bpm.engine.delegate.JavaDelegate;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public abstract class AbstractOrderNotification implements JavaDelegate {

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(AbstractOrderNotification.class);
	public static final String NOTIFICATION = "notification";
	@Autowired
	protected OrderProcessFlowService orderService;

	@Override
	public void execute(DelegateExecution execution) throws Exception {
		LOGGER.debug("-- >> AbstractOrderNotification()");
		OrderProcessData orderProcessData = new OrderProcessData();
		OrderMessageTracker<?> omt = (OrderMessageTracker<?>) execution.getVariable("orderMessageTracker");
		orderProcessData.setOmt(omt);
		Order order = null;
		try {
			order = orderService.getLockOrder(omt);
			Notification notification = new Notification();
			notification = updateProperties(order);
			HashMap<String, Object> notify = new HashMap<String, Object>();
			// The cast needs process to return a HashMap; any other Map type fails here with
			// ClassCastException.
			notify = (HashMap<String, Object>) process(execution, orderProcessData, order);
			notification.setProperties(notify);
			order.getOrderinfo().addNotification(notification);
			HashMap<String, Object> newOtherproperties = new HashMap<String, Object>();
			// The clone is shallow, so removing item affects only the event properties, while the
			// notification keeps it and values stay shared.
			newOtherproperties=(HashMap<String, Object>) notify.clone();
			newOtherproperties.remove("item");
			orderService.triggerEvent(new Message(null, "Order", notification), order,newOtherproperties);
		} catch (ECommerceException e) {
			if (order != null) {
				orderService.releaseOrder(order, true);
			}
			LOGGER.error("Error on executing the flow ", e);
		}finally{
			if (order != null) {
				orderService.releaseOrder(order);
			}
		}
		LOGGER.debug("-- << AbstractOrderNotification()");
	}

	private static Notification updateProperties(Order order) {
		LOGGER.debug("-- >> updateProperties()"); 
		Notification notifications = new Notification();
		if (order.getOrderinfo().getNotification() == null) {
			notifications.setId(1l);
		} else {
			// The id is one past the current array length: with three notifications the new one
			// gets id 4, and a null array gives 1.
			notifications.setId(order.getOrderinfo().getNotification().length + 1l);
		}
		notifications.setCreatedtime(System.currentTimeMillis());
		notifications.setDescription("Notification for Order");
		notifications.setCreatedby(order.getUsertracking().getUserid());
		notifications.setType("DefaultNotificationEvent");
		LOGGER.debug("-- << updateProperties()");
		return notifications;
	}

	public abstract Map<String, Object> process(DelegateExecution execution, OrderProcessData orderProcessData,
			Order order);
}
