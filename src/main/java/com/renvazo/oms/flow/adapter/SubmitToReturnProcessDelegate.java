package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.model.entity.order.Order;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SubmitToReturnProcessDelegate extends AbstractOrderSynchronousProcessFlowAdapter {

	private static final Logger LOGGER = LoggerFactory.getLogger(SubmitToReturnProcessDelegate.class);
	/**  
	 * This delegate will create a TASK for ShipmentReturnProcessEvent for the order.
	 * 
	 */
	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> SubmitToReturnProcessDelegate process()");
		// Creates the task for any order type, passing true where SubmitToReturnDelegate passes
		// false for "Default" orders.
		orderService.createTaskForNewItemForOrder(order, orderProcessData.getProcessStatus(),
				"ShipmentReturnProcessEvent", true);
		LOGGER.debug("-- << SubmitToReturnProcessDelegate process()");
	}
}
