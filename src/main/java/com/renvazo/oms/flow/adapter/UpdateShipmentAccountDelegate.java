/*
 * Adjusts the account budget after a shipment update. It uses the mapUnableToShipItems list that
 * UpdateShipmentDelegate stores. The value of those items is summed, turned into an AccountBudget,
 * published as an ACCOUNTS_UPDATE_SHIPMENT event, and passed to AccountUtil.triggerAccountEvent.
 * The step requires that variable and fails with INVALID_REQUEST when it is absent.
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
public class UpdateShipmentAccountDelegate extends AbstractOrderSynchronousProcessFlowAdapter {
	public static final String PAYLOADRECEIVEDEVENT = "PAYLOAD_";
	public static final String ACCOUNT_BUDGET_ADJUSTMENT_NULL = "preprocess accounts payload is null";
	public static final String ERROR_PARSING_ACCOUNT_BUDGET_ADJUSTMENT = "Error parsing Accounts payload";
	public static final String RESPONSE = "response";

	private static final Logger LOGGER = LoggerFactory.getLogger(UpdateShipmentAccountDelegate.class);

	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> AccountBudgetReleaseBlockDelegate process() - initiated");

		List<OrderItem> mapReturnsUnableToShipping = new ArrayList<>();
		BigDecimal totalValue = BigDecimal.ZERO;
		// Precondition: the unable-to-ship list must have been stored by an earlier step.
		if (execution.hasVariable("mapUnableToShipItems")) {
			if (execution.hasVariable("mapUnableToShipItems")) {
				mapReturnsUnableToShipping = (List<OrderItem>) execution.getVariable("mapUnableToShipItems");
			}
			// The sum starts from zero, so the budget reflects only the unshipped items.
			totalValue = AccountUtil.calculateOrderTotalValues(mapReturnsUnableToShipping, totalValue, false);
			
			// Defaults to "1" when other properties are absent or lack accountsCollectionId.
			String accountsCollectionId = "1";

			if (order.getOtherproperties() != null) {
				accountsCollectionId = (String) order.getOtherproperties().getOrDefault("accountsCollectionId", "1");
			}

			// The budget is sized by the unshipped total, passed as its decimal string.
			AccountBudget budget = AccountUtil.getAccountBudgetValue(execution, order, accountsCollectionId, totalValue.toString());

			PreProcessAccountEvent event = AccountUtil.getAccountBudgetEvent(order, accountsCollectionId, budget,
					Events.ACCOUNTS_UPDATE_SHIPMENT);

			// The event is published before the account event is triggered, and both use the same
			// budget and collection id.
			omsEventService.publishDelegateEvent(Long.valueOf(order.getOrderinfo().getCollectionid()), event);

			AccountUtil.triggerAccountEvent(execution, orderProcessData, order, accountsCollectionId, budget, orderService);

			LOGGER.debug("-- << AccountBudgetReleaseBlockDelegate process() -- ended");
		} else {
			// A missing unable-to-ship list is treated as an invalid request.
			throw new OmsServiceException(ResponseCode.INVALID_REQUEST);
		}

	}
}
