/*
 * Reverses an earlier account budget step for an order. It totals the order's Math entries and
 * asks AccountUtil for the matching AccountBudget. It then publishes an UNDOPREPROCESS_ACCOUNTS
 * event under the order's collection id and hands the same budget to
 * AccountUtil.triggerAccountEvent.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.delegate.model.AccountBudget;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.PreProcessAccountEvent;
import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.AccountUtil;
import com.renvazo.oms.helper.OrderHelperExtended;
import com.renvazo.oms.model.entity.order.Order;

import java.math.BigDecimal;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class UndoPreProcessAccountDelegate extends AbstractOrderSynchronousProcessFlowAdapter {

	private static final Logger LOGGER = LoggerFactory.getLogger(UndoPreProcessAccountDelegate.class);

	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> UndoPreProcessAccountDelegate process() - initiated");

		// Falls back to "1" both when the order has no other properties and when the map lacks the
		// accountsCollectionId key.
		String accountsCollectionId = "1";

		if (order.getOtherproperties() != null) {
			accountsCollectionId = (String) order.getOtherproperties().getOrDefault("accountsCollectionId", "1");
		}

		BigDecimal totalValue = BigDecimal.ZERO;
		// Each entry adds total sale plus tax plus other charges including tax. For example, sale
		// 100, tax 8 and charges 5 add 113. An empty Math list leaves the total at zero.
		for (com.renvazo.oms.model.entity.order.Math math : order.getMath()) {
			BigDecimal otherChargesIncludingTax = OrderHelperExtended
					.getOtherChargesIncludingTax(math.getOtherChargesIncludingTax());

			totalValue = totalValue.add(math.getTotalsale()).add(math.getTax()).add(otherChargesIncludingTax);
		}

		// The total is passed as its plain decimal string, so 113 becomes "113".
		AccountBudget budget = AccountUtil.getAccountBudgetValue(execution, order, accountsCollectionId,
				totalValue.toString());

		PreProcessAccountEvent event = AccountUtil.getAccountBudgetEvent(order, accountsCollectionId, budget,
				Events.UNDOPREPROCESS_ACCOUNTS);

		// The event is published before the account event is triggered, and both use the same
		// collection id and budget.
		omsEventService.publishDelegateEvent(Long.valueOf(order.getOrderinfo().getCollectionid()), event);

		AccountUtil.triggerAccountEvent(execution, orderProcessData, order, accountsCollectionId, budget, orderService);

		LOGGER.debug("-- << UndoPreProcessAccountDelegate process() -- ended");
	}
}
