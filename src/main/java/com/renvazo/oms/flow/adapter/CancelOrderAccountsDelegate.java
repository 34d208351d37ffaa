/*
 * Totals the value of the items CancelOrderDelegate stored under "mapReturns", turns that amount
 * into an AccountBudget and triggers the account event through orderService. Unlike
 * AccountBudgetAdjustmentBlockDelegate it publishes no delegate event. If the variable is missing,
 * it fails with INVALID_REQUEST.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.delegate.model.AccountBudget;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.AccountUtil;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CancelOrderAccountsDelegate extends AbstractOrderSynchronousProcessFlowAdapter {

	private static final Logger LOGGER = LoggerFactory.getLogger(CancelOrderAccountsDelegate.class);

	public static final String PAYLOAD = "PAYLOAD_";

	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> CancelOrderAccountsDelegate processStart() -- initiated");

		String accountsQueue = (String) execution.getVariable("accountsQueueName");
		BigDecimal totalValue = BigDecimal.ZERO;
		List<OrderItem> mapReturns = new ArrayList<>();

		// Precondition: the cancel step must have stored its split items first.
		if (execution.hasVariable("mapReturns")) {
			if (execution.hasVariable("mapReturns")) {
				mapReturns = (List<OrderItem>) execution.getVariable("mapReturns");
			}

			// Totals with the flag set to false, unlike the true passed in
			// AccountBudgetAdjustmentBlockDelegate; the total is passed on as a decimal string.
			totalValue = AccountUtil.calculateOrderTotalValues(mapReturns, totalValue,false);
			triggerAccountsTrans(orderProcessData, order, totalValue.toString(), accountsQueue, execution);
			LOGGER.debug("-- << CancelOrderDelegate process() -- ended ");
		} else {
			throw new OmsServiceException(ResponseCode.INVALID_REQUEST);
		}
	}



	/**
	 * The accounts collection defaults to "1" when the order has no other properties or none named
	 * "accountsCollectionId".
	 */
	private void triggerAccountsTrans(OrderProcessData orderProcessData, Order order, String values,
			String accountsQueue, DelegateExecution execution) {
		LOGGER.debug("-- >> triggerAccountsTrans() -- initiated");
		String accountsCollectionId = "1";
		if (order.getOtherproperties() != null) {
			accountsCollectionId = (String) order.getOtherproperties().getOrDefault("accountsCollectionId", "1");
		}

		AccountBudget budget = AccountUtil.getAccountBudgetValue(execution, order, accountsCollectionId, values);
		AccountUtil.triggerAccountEvent(execution, orderProcessData, order, accountsCollectionId, budget, orderService);
		LOGGER.debug("-- << triggerAccountsTrans() -- ended");
	}

}
