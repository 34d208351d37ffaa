/*
 * Closes the processing of one order item and refreshes the order-wide flags. The item is found by
 * matching the process status, the tracker's item id and its sublevel id against each item's
 * status, id and line id; it then loses its task and next status and becomes deletable. The
 * order's own deletable flag then comes from canDeleteOrder. A deletable order has its next status
 * and allowed patch fields cleared; otherwise its next status is recomputed from the items.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderMessageTracker;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class EndItemProcessDelegate extends AbstractOrderSynchronousProcessFlowAdapter {
	private static final Logger LOGGER = LoggerFactory.getLogger(EndItemProcessDelegate.class);

	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> EndItemProcessDelegate process()");
		OrderMessageTracker<?> omt = (OrderMessageTracker<?>) execution.getVariable("orderMessageTracker");
		for (OrderItem item : order.getOrderitems()) {
			if (orderProcessData.getProcessStatus().equals(item.getStatus())
					&& omt.getItemid().equals(item.getId()) && omt.getSublevelid() == item.getLineid()) {
				item.setTaskid(null);
				item.setNextstatus(null);
				item.setDeletable(true);
				order.setOrderitems(OrderProcessUtil.allowedPatchFieldsEmptyforItesms(order.getOrderitems()));
			}
		}
		order.getOrderinfo().setDeletable(order.canDeleteOrder(order.getOrderitems()));

		if (order.getOrderinfo().isDeletable()) {
			order.setNextstatus(null);
			order.setAllowedPatchFields(null);
		} else {
			order.setNextstatus(order.getOrderNextStatus(order.getOrderitems()));
			// Allowed patch fields are narrowed only when some exist; a null or empty array is
			// left as it is.
			if (order.getAllowedPatchFields() != null && order.getAllowedPatchFields().length > 0) {
				order.setAllowedPatchFields(
						OrderProcessUtil.allowedPatchFieldsforOrder(order.getAllowedPatchFields(), order));
			}
		}
		LOGGER.debug("-- >> EndItemProcessDelegate process()");

	}

}
