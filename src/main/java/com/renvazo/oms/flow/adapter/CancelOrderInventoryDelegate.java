/*
 * Starts the inventory side of an order cancellation inside a Camunda process. processStart reads
 * the returned items from the "mapReturns" process variable and passes them to
 * InventoryFlowUtil.triggerInventoryTrans with the flag set to true, together with the order, the
 * process data and the queue name from "inventoryQueueName". processEnd does nothing, so no reply
 * is read back here.
 */
package com.renvazo.oms.flow.adapter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderAsynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;

import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CancelOrderInventoryDelegate extends AbstractOrderAsynchronousProcessFlowAdapter {
	private final static Logger LOGGER = LoggerFactory.getLogger(CancelOrderInventoryDelegate.class);

	@Autowired
	private InventoryFlowUtil inventoryFlowUtil;
	
	@Autowired
	private ObjectMapper objectMapper;
	
	public static final String PAYLOAD = "PAYLOAD_";
	
	public static final String PREPROCESS_PAYMENT_NULL = "Cancel payment payload is null";
	
	public static final String ERROR_PARSING_PAYMENT = "Error parsing payment payload";
	
	@Override
	public void processStart(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> CancelOrderDelegate process()");
		String inventoryQueue = (String) execution.getVariable("inventoryQueueName");
		// The returned item list must already be on the execution; without it the step fails with
		// INVALID_REQUEST instead of sending an empty inventory request.
		if (execution.hasVariable("mapReturns")) {
			inventoryFlowUtil.triggerInventoryTrans(order,
					(List<OrderItem>) execution.getVariable("mapReturns"), 
					orderProcessData,
					inventoryQueue,
					true);
			LOGGER.debug("-- << CancelOrderDelegate process()");
		} else {
			throw new OmsServiceException(ResponseCode.INVALID_REQUEST);
		}
	}

	/**
	 * Has no body, so completing the asynchronous step changes nothing on the order.
	 */
	@Override
	public void processEnd(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		
	}

}
