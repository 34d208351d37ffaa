/*
 * Records a successful state transition for the order's delete step. It uses code "200", the
 * process status as the new state, this class's simple name as source, no next states, and the
 * display status that OrderProcessUtil derives for that status.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.model.entity.order.Order;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class DeleteOrderDelegate extends AbstractOrderSynchronousProcessFlowAdapter {
	private final static Logger LOGGER = LoggerFactory.getLogger(DeleteOrderDelegate.class);

	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> DeleteOrderDelegate()");
		order.transitionState("200", "Success", DeleteOrderDelegate.class.getSimpleName(), orderProcessData.getStatus(),
				null, OrderProcessUtil.getDisplayStatus(execution, orderProcessData.getStatus()));
		LOGGER.debug("-- < DeleteOrderDelegate()");
	}

}
