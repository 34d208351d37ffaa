/*
 * Creates fulfilment for the items of an order and feeds the result back into the process. process
 * converts each order item to a FulfilmentItem, lets the chosen fulfilment processor create the
 * fulfilment, publishes a CREATE_FULFILMENT event and then walks the returned items.
 * Immediate-shipment items get a state transition; those with a processed fulfilment id also get
 * their fulfilment, shipment and tracking data copied onto the order, plus an entry in a shared
 * patch DTO and item list. The listed items are handed to a new ShipmentProcessEvent task, and
 * "waitForCancel" records whether some items were left waiting.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.core.ECommerceException;
import com.renvazo.oms.delegate.model.Fulfilment;
import com.renvazo.oms.delegate.model.FulfilmentItem;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.FulfilmentEvent;
import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.model.dto.order.OrderPatchDTO;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.PatchOrderRequest;
import com.renvazo.oms.processor.fulfilment.DefaultFulfilmentProcessor;
import com.renvazo.oms.processor.fulfilment.FulfilmentProcessor;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CreateFulfilmentDelegate extends AbstractOrderSynchronousProcessFlowAdapter {

	private static final Logger LOGGER = LoggerFactory.getLogger(CreateFulfilmentDelegate.class);

	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> CreateFulfilmentDelegate process()");
		Fulfilment fulfilment = new Fulfilment();
		List<FulfilmentItem> fulfilmentItems = new ArrayList<>();
		// One FulfilmentItem instance serves only as the converter for all order items; the list
		// gets whatever getFulfilmentItem returns for each.
		FulfilmentItem fulfilmentItem = new FulfilmentItem();
		for (OrderItem oi : order.getOrderitems()) {
			fulfilmentItems.add(fulfilmentItem.getFulfilmentItem(oi));
		}

		fulfilment.setFulfilmentItem(fulfilmentItems);
		FulfilmentProcessor fulfilmentProcessor;
		try{
			fulfilmentProcessor = orderService.getFulfilmentProcessor(execution);
		}catch(ECommerceException e){
			fulfilmentProcessor = new DefaultFulfilmentProcessor();
			LOGGER.warn("Fulfilment Processor is not found for CreateFulfilment. So, choosing default fulfilment processor to proceed the order." + e);
		}
		Fulfilment createFulfilment = fulfilmentProcessor.createFulfilment(fulfilment,order);

		FulfilmentEvent fulfilmentEvent = new FulfilmentEvent(Events.CREATE_FULFILMENT).setFulfilment(createFulfilment);
		omsEventService.publishDelegateEvent(order.getOrderinfo().getCollectionid(), fulfilmentEvent);

		// Runs after the event is published, so the event carries the processor's result before
		// any item is patched or transitioned.
		updateImmediateFulfilmentInfo(order, createFulfilment, execution, orderProcessData);

		LOGGER.debug("-- << CreateFulfilmentDelegate process()");
	}

	/**
	 * This method will update the separate order message for each order item when
	 * fulfilment service sent response back.
	 */
	private void updateImmediateFulfilmentInfo(Order order, Fulfilment createFulfilment, DelegateExecution execution,
			OrderProcessData orderProcessData) {
		boolean isAnyFulfilmentUpdated = false;
		ArrayList<OrderItem> items = new ArrayList<>();
		OrderPatchDTO orderPatchDTO = new OrderPatchDTO();
		if (createFulfilment != null) {
			for (FulfilmentItem fulfilmentItem : createFulfilment.getFulfilmentItem()) {
				if (fulfilmentItem != null && checkFulfilmentAndUpdate(order, execution, items, orderPatchDTO,
						fulfilmentItem, orderProcessData)) {
					isAnyFulfilmentUpdated = true;
				}
			}
		}
		/*
		 * If any fulfilment is updated create a separate task for that by sending the
		 * processevent.
		 */
		if (isAnyFulfilmentUpdated) {
			fulfilmentDecision(execution, order, orderPatchDTO, items);
		} else {
			/*
			 * this flag is for checking that all the immediate shipment is false. For
			 * waiting for the external event. If it is true the execution will wait for the
			 * cancellation .i.e order cancellation should happen to create a new task else
			 * for the shipment time out.
			 */
			execution.setVariable("waitForCancel", true);
		}
	}

	/**
	 * Returns true for every immediate-shipment item, even when updateFulfilmentInfo adds nothing
	 * because the reply lacks a processed fulfilment id; the item is still transitioned with code
	 * "200" to the process status.
	 */
	private static boolean checkFulfilmentAndUpdate(Order order, DelegateExecution execution,
			ArrayList<OrderItem> items, OrderPatchDTO orderPatchDTO, FulfilmentItem fulfilmentItem,
			OrderProcessData orderProcessData) {
		OrderItem item = order.getOrderItem(fulfilmentItem.getOrderItemId(), fulfilmentItem.getLineId());
		boolean toRet = false;
		if (fulfilmentItem.isImmediateShipment()) {
			updateFulfilmentInfo(order, fulfilmentItem, execution, orderPatchDTO, items);
			toRet = true;
			order.transitionStateForItem("200", "Success", CreateFulfilmentDelegate.class.getName(),
					orderProcessData.getStatus(), orderProcessData.getNextPossibleStates(), item,
					OrderProcessUtil.getDisplayStatus(execution, orderProcessData.getStatus()));
		}
		return toRet;
	}

	private static void updateFulfilmentInfo(Order order, FulfilmentItem fulfilmentItem, DelegateExecution execution,
			OrderPatchDTO orderPatchDTO, List<OrderItem> items) {
		LOGGER.debug("-- >> updateFulfilmentInfo()");
		OrderItem oi = order.getOrderItem(fulfilmentItem.getOrderItemId(), fulfilmentItem.getLineId());
		// Patch data is only taken when the reply has a fulfilment id, is marked processed and the
		// matching order item exists with fulfilment info; otherwise the item is neither patched
		// nor added to the list.
		boolean isfulfilmentIdNotNull = fulfilmentItem.getFulfilmentInfo() != null
				&& fulfilmentItem.getFulfilmentInfo().getFulfilmentid() != null;
		if (isfulfilmentIdNotNull && fulfilmentItem.isProcessed() && oi != null && oi.getFulfilmentinfo() != null) {
			oi.getFulfilmentinfo().setFulfilmentid(fulfilmentItem.getFulfilmentInfo().getFulfilmentid())
					.setShipmentid(fulfilmentItem.getFulfilmentInfo().getShipmentid())
					.setTrackingurl(fulfilmentItem.getFulfilmentInfo().getTrackingurl());

            HashMap<String,Object> otherproperties=new HashMap<String,Object>();
			otherproperties.put("trackingurl", oi.getFulfilmentinfo().getTrackingurl());
			otherproperties.put("shipmentid", oi.getFulfilmentinfo().getShipmentid());
			// The item patch status is read from the process variable whose name is the status of
			// the fulfilment id, not taken from the reply directly.
			orderPatchDTO.setOtherproperties(otherproperties)
					.createOrderItemPatch(oi.getId(), oi.getQuantity(),
							(String) execution.getVariable(oi.getFulfilmentinfo().getFulfilmentid().getStatus()));
			items.add(oi);
		}
		LOGGER.debug("-- << updateFulfilmentInfo()");
	}

	private void fulfilmentDecision(DelegateExecution execution, Order order, OrderPatchDTO orderPatchDTO,
			ArrayList<OrderItem> items) {
		LOGGER.debug("-- >> fulfilmentDecision()");
		PatchOrderRequest patchOrderRequest = new PatchOrderRequest();
		// waitForCancel is true when fewer items were patched than the order holds: with three
		// order items and two patched, 2 != 3 gives true; with all three patched it is false.
		execution.setVariable("waitForCancel", items.size() != order.getOrderitems().length);
		HashMap<String, Object> multiMap = new HashMap<>();
		patchOrderRequest.setCollectionId(order.getOrderinfo().getCollectionid()).setOrderId(order.getId())
				.setOrderPatchDTO(orderPatchDTO);
		multiMap.put("patchOrderRequest", patchOrderRequest);
		// The patch request is passed under the key "patchOrderRequest", together with only the
		// patched items, to createTaskForNewItemByItem.
		orderService.createTaskForNewItemByItem(order, items, "ShipmentProcessEvent", multiMap);
		LOGGER.debug("-- << fulfilmentDecision()");
	}
}
