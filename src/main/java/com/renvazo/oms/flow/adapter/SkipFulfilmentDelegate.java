package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.model.dto.order.OrderPatchDTO;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.PatchOrderRequest;

import java.util.ArrayList;
import java.util.HashMap;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SkipFulfilmentDelegate extends AbstractOrderSynchronousProcessFlowAdapter {

	private static final Logger LOGGER = LoggerFactory.getLogger(SkipFulfilmentDelegate.class);

	/**
	 * This delegate is used to Skip Fulfillment by means that order
	 * item(non-return line items) not eligible for shipment. IN this case, Setting
	 * the status as shipped and createTaskForNewItemByItem with
	 * ShipmentProcessEvent to execute the process for skipping Fulfilment.
	 * 
	 */
	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> SkipFulfilmentDelegate process()");
		ArrayList<OrderItem> items = new ArrayList<OrderItem>();
		OrderPatchDTO orderPatchDTO = new OrderPatchDTO();
		// Only non-return items are patched to "Shipped" and passed on to the ShipmentProcessEvent
		// task.
		for (OrderItem item : order.getOrderitems()) {
			if (!item.isReturnType()) {
				// Both entries use the same key, so the map finally holds the shipment id, not the
				// tracking URL.
				HashMap<String, Object> otherproperties = new HashMap<String, Object>();
				otherproperties.put("Not Eligible For Shipping", item.getFulfilmentinfo().getTrackingurl());
				otherproperties.put("Not Eligible For Shipping", item.getFulfilmentinfo().getShipmentid());
				orderPatchDTO.setOtherproperties(otherproperties).createOrderItemPatch(item.getId(), item.getQuantity(),
						"Shipped");
                items.add(item);
			}
		}
		PatchOrderRequest patchOrderRequest = new PatchOrderRequest();
		HashMap<String, Object> multiMap = new HashMap<>();
		patchOrderRequest.setCollectionId(order.getOrderinfo().getCollectionid()).setOrderId(order.getId()).setOrderPatchDTO(orderPatchDTO);
		multiMap.put("patchOrderRequest", patchOrderRequest);
        // If every item is a return item, the task is created with an empty list.
        orderService.createTaskForNewItemByItem(order, items, "ShipmentProcessEvent", multiMap);
		LOGGER.debug("-- << SkipFulfilmentDelegate process()");

	}

}
