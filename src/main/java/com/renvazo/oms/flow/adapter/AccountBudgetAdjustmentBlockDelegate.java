/*
 * Adjusts an account budget by the value of the items an earlier step stored under
 * "processedOrderItems", such as AcceptReturnPaymentDelegate or CancelOrderDelegate. It totals
 * their value and builds an AccountBudget for that amount. It then publishes an
 * ACCOUNTS_BUDGET_ADJUSTMENT event on the order's collection and triggers the account event
 * through orderService. If the variable is missing, it fails with INVALID_REQUEST.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.delegate.model.AccountBudget;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.PreProcessAccountEvent;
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
public class AccountBudgetAdjustmentBlockDelegate extends AbstractOrderSynchronousProcessFlowAdapter {

	public static final String PAYLOADRECEIVEDEVENT = "PAYLOAD_";
	public static final String ACCOUNT_BUDGET_ADJUSTMENT_NULL = "preprocess accounts payload is null";
	public static final String ERROR_PARSING_ACCOUNT_BUDGET_ADJUSTMENT = "Error parsing Accounts payload";
	public static final String RESPONSE = "response";

	private static final Logger LOGGER = LoggerFactory.getLogger(AccountBudgetAdjustmentBlockDelegate.class);

	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> AccountBudgetAdjustmentBlockDelegate process() - initiated");
		List<OrderItem> mapReturns = new ArrayList<>();
		BigDecimal totalValue = BigDecimal.ZERO;

		// Precondition: without this variable there is nothing to total, so the step fails instead
		// of adjusting by zero.
		if (execution.hasVariable("processedOrderItems")) {
			if (execution.hasVariable("processedOrderItems")) {
				mapReturns = (List<OrderItem>) execution.getVariable("processedOrderItems");
			}

			// Totals from a zero start with the flag set to true; CancelOrderAccountsDelegate
			// passes false for the same call.
			totalValue = AccountUtil.calculateOrderTotalValues(mapReturns, totalValue,true);

			// The accounts collection is "1" unless the order's other properties carry an
			// "accountsCollectionId", whose value is then used as a String.
			String accountsCollectionId = "1";
			if (order.getOtherproperties() != null) {
				accountsCollectionId = (String) order.getOtherproperties().getOrDefault("accountsCollectionId", "1");
			}

			AccountBudget budget = AccountUtil.getAccountBudgetValue(execution, order, accountsCollectionId,
					totalValue.toString());
			PreProcessAccountEvent event = AccountUtil.getAccountBudgetEvent(order, accountsCollectionId, budget,
					Events.ACCOUNTS_BUDGET_ADJUSTMENT);
			// The event is published before the account trigger, so it goes out even if
			// triggerAccountEvent later fails.
			omsEventService.publishDelegateEvent(Long.valueOf(order.getOrderinfo().getCollectionid()), event);
			AccountUtil.triggerAccountEvent(execution, orderProcessData, order, accountsCollectionId, budget,
					orderService);
			LOGGER.debug("-- << AccountBudgetAdjustmentBlockDelegate process() -- ended");
		} else {
			throw new OmsServiceException(ResponseCode.INVALID_REQUEST);
		}

	}
}
