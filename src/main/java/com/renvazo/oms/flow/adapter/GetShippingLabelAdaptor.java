/*
 * Requests shipping labels for return and exchange orders and records the result for the process.
 * When the order type matches, ShippingLabelProcess.createShipment is called with the order's
 * collection id, and each return-type item is moved to a success state. The retryShippingLabel
 * process variable is then set from whether any labels came back.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.process.ShippingLabelProcess;

import java.util.HashMap;
import java.util.Map;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class GetShippingLabelAdaptor extends AbstractOrderSynchronousProcessFlowAdapter {
	private static final Logger LOGGER = LoggerFactory.getLogger(GetShippingLabelAdaptor.class);
	
	@Autowired
	protected ShippingLabelProcess shippingLabelProcess;

	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> GetShippingLabelAdaptor.process()");
		Map<String, byte[]> shippingLabels = new HashMap<>();
		// The type check ignores case, so "RETURN" and "Exchange" both enter this block; a null
		// type skips it.
		if(order.getOrderinfo().getOrdertype() != null 
				&& ("return".equalsIgnoreCase(order.getOrderinfo().getOrdertype())
						|| "exchange".equalsIgnoreCase(order.getOrderinfo().getOrdertype()))){
			LOGGER.info("Skip get shipping label : {} ",orderProcessData.getStatus());
			shippingLabels = shippingLabelProcess.createShipment(order.getOrderinfo().getCollectionid(), order);
			for(OrderItem oi : order.getOrderitems()){
				// Only items flagged as return type are transitioned, with code "200"; all other
				// items keep their state.
				if(oi.isReturnType()){
					order.transitionStateForItem("200", "Success", GetShippingLabelAdaptor.class.getName(),
							orderProcessData.getStatus(), orderProcessData.getNextPossibleStates(), oi, OrderProcessUtil.getDisplayStatus(execution, orderProcessData.getStatus()));
				}
			}
		}
		// This is true whenever the map is empty, and that includes every order of another type,
		// since the map then stays as created above.
		execution.setVariable("retryShippingLabel", shippingLabels.isEmpty());
		LOGGER.debug("-- << GetShippingLabelAdaptor.process()");
	}
}
