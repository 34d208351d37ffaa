package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.helper.OrderHelper;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.repository.order.OrderRespository;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * <code>DefaultOrderStatusDelegate</code> class can be used to implement
 * default delegate for any status change.
 */
@Component
public class DefaultOrderStatusDelegate extends AbstractOrderSynchronousProcessFlowAdapter {

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultOrderStatusDelegate.class);
	
	@Autowired
	protected OrderRespository orderRepository;
	
	@Autowired
	protected OrderHelper orderHelper;
	
	/**
	 * Acts only when a Replace or Correction order reaches Return_Collected; every other order
	 * type and status passes through unchanged.
	 */
	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("Default delegate");
		Order parentOrder;
		/*
		 * For a replace or correction order reaching return collected, set the status
		 * on the parent order.
		 */
		if (((order.getOrderinfo().getOrdertype().equals("Replace"))
				|| (order.getOrderinfo().getOrdertype().equals("Correction")))
				&& (orderProcessData.getStatus().equals("Return_Collected")))
		{

			/*
			 * Lock the parent order before updating it.
			 */
			parentOrder = orderHelper.lockParentOrder(order.getOrderinfo().getCollectionid(), order.getOrderinfo().getParentorderid());
			// When lockParentOrder returns null, no items are updated, and releaseOrder is still
			// called with that null.
			try {
				if (parentOrder != null) {
					/*
					 * Update the parent order for each item of this order.
					 */
					for (OrderItem oi : order.getOrderitems()) {
						orderHelper.updateParentOrderStatus(oi, parentOrder, orderProcessData.getStatus());
					}
				}
			} finally {
				// Release follows the item loop, so the parent stays locked across all item updates.
				orderHelper.releaseOrder(parentOrder);
			}
		}
	}

}
