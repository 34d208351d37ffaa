/*
 * Sends inventory transactions for the items that UpdateShipmentDelegate stored in
 * mapUnableToShipItems. They go to the queue named by inventoryQueueName. The step throws
 * INVALID_REQUEST when the list is absent, and its completion half does nothing.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderAsynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.model.entity.order.Order;

import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UpdateShipmentInventoryDelegate extends AbstractOrderAsynchronousProcessFlowAdapter {
    private static final Logger LOGGER = LoggerFactory.getLogger(UpdateShipmentInventoryDelegate.class);

	@Autowired
	private InventoryFlowUtil inventoryFlowUtil;

    @Override
    public void processStart(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
        LOGGER.debug("-- >> UpdateShipmentDelegate process()");
        String inventoryQueue = (String) execution.getVariable("inventoryQueueName");
        if (execution.hasVariable("mapUnableToShipItems")) {
            // The stored list is passed along with orderProcessData and false, using a different
            // helper overload than the undo inventory step.
            inventoryFlowUtil.triggerInventoryTrans(order, (List) execution.getVariable("mapUnableToShipItems"), orderProcessData, inventoryQueue, false);
            LOGGER.debug("-- << UpdateShipmentDelegate process()");
        } else {
            LOGGER.info("Patch order request failed");
            throw new OmsServiceException(ResponseCode.INVALID_REQUEST);
        }
    }

	/**
	 * The empty body makes no change to the order or the variables when this step completes.
	 */
	@Override
	public void processEnd(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
	}
}
