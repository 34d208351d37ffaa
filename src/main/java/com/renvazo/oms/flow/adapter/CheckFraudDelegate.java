/*
 * Runs as a synchronous fraud check step. It stores the result in the process variable "fraud",
 * where later flow steps can read it. It then publishes a CHECK_FRAUD event carrying the order id,
 * the fraud flag and the order status to the order's collection.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.event.model.CheckFraudEvent;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.model.entity.order.Order;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.springframework.stereotype.Component;

@Component
public class CheckFraudDelegate extends AbstractOrderSynchronousProcessFlowAdapter {

	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		// The order is always reported as not fraudulent.
		boolean fraud = false;
		execution.setVariable("fraud", fraud);
		CheckFraudEvent event = new CheckFraudEvent(Events.CHECK_FRAUD).setOrderid(order.getId())
				.setFraud(fraud).setStatus(order.getStatus());
		omsEventService.publishDelegateEvent(order.getOrderinfo().getCollectionid(), event);
	}

}
