/*
 * Sets which order and item fields may later be patched. The field lists come from payloads in two
 * process variables, and they apply only when the order has at least one next status. Items
 * otherwise get empty allowed fields and the order gets none.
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
public class UpdateAllowedPatchFieldsDelegate extends AbstractOrderSynchronousProcessFlowAdapter {
	private static final Logger LOGGER = LoggerFactory.getLogger(UpdateAllowedPatchFieldsDelegate.class);

	/**
	 * Names of the process variables holding the order-level and item-level allowed-field
	 * payloads.
	 */
	private static final String HASORDERLEVELALLOWEDPATCHFIELD = "allowedPatchFieldsForOrder";
	private static final String HASITEMLEVELALLOWEDPATCHFIELD = "allowedPatchFieldsForItems";

	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("Update allowed patch fields delegate");

		// Both conditions are required: a non-empty next-status array and a set item-level
		// variable. If either fails, items get empty allowed patch fields.
		if (order.getNextstatus().length > 0 && execution.hasVariable(HASITEMLEVELALLOWEDPATCHFIELD)) {
			String allowedPatchFieldsPayload = (String) execution.getVariable(HASITEMLEVELALLOWEDPATCHFIELD);
			order.setOrderitems(OrderProcessUtil.allowedPatchFieldsforItesms(allowedPatchFieldsPayload, order));
			// The item-level payload variable is reset to null once it has been applied.
			execution.setVariable(HASITEMLEVELALLOWEDPATCHFIELD, null);
		} else {
			order.setOrderitems(OrderProcessUtil.allowedPatchFieldsEmptyforItesms(order.getOrderitems()));
		}
		if (order.getNextstatus().length > 0 && execution.hasVariable(HASORDERLEVELALLOWEDPATCHFIELD)) {
			String allowedPatchFieldsPayload = (String) execution.getVariable(HASORDERLEVELALLOWEDPATCHFIELD);
			// The raw payload is first parsed by allowedPatchFields, and the result is then
			// applied to the order.
			order.setAllowedPatchFields(OrderProcessUtil.allowedPatchFieldsforOrder(OrderProcessUtil.allowedPatchFields(allowedPatchFieldsPayload), order));
			execution.setVariable(HASORDERLEVELALLOWEDPATCHFIELD, null);
		} else {
			// Without next statuses or a payload, the order-level allowed fields are cleared to
			// null rather than emptied.
			order.setAllowedPatchFields(null);
		}
	}

}
