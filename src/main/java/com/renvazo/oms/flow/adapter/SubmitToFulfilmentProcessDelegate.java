package com.renvazo.oms.flow.adapter;

import com.renvazo.core.ECommerceException;
import com.renvazo.oms.delegate.model.Fulfilment;
import com.renvazo.oms.delegate.model.FulfilmentItem;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.FulfilmentEvent;
import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.processor.fulfilment.DefaultFulfilmentProcessor;
import com.renvazo.oms.processor.fulfilment.FulfilmentProcessor;

import java.util.ArrayList;
import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class SubmitToFulfilmentProcessDelegate extends AbstractOrderSynchronousProcessFlowAdapter {

	private static final String SUCCESS = "SUCCESS";

	private static final Logger LOGGER = LoggerFactory.getLogger(SubmitToFulfilmentProcessDelegate.class);
	/**
	 * Prepares the fulfilment (or reuses the one kept from a previous run), processes it
	 * and publishes a fulfilment event. For the items fulfilled successfully, the
	 * fulfilment and shipment info is copied to the order item and a
	 * ShipmentProcessEvent task is created. Remaining items are kept for a retry.
	 */
	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> SubmitToFulfilmentProcessDelegate process()");
		Fulfilment fulfilment;
		// On a retry this reuses the fulfilment stored below, which holds only items not yet
		// fulfilled.
		if (execution.hasVariable("fulfilment")) {
			fulfilment = (Fulfilment) execution.getVariable("fulfilment");
		} else {
			fulfilment = prepareFulfilmentToProcess(order, orderProcessData);
		}
		// The retry check after this block expects the item list to be non-null even when nothing
		// is processed.
		if (fulfilment.getFulfilmentItem() != null && !fulfilment.getFulfilmentItem().isEmpty()) {
			FulfilmentProcessor fulfilmentProcessor;
			try {
				// If no processor is configured, the default processor is used instead of failing
				// the order.
				fulfilmentProcessor = orderService.getFulfilmentProcessor(execution);
			} catch (ECommerceException e) {
				LOGGER.warn(
						"Fulfilment Processor is not found for SubmitToFulfilmentProcess. So, choosing default fulfilment processor to proceed the order."
								+ e);
				fulfilmentProcessor = new DefaultFulfilmentProcessor();
			}
			fulfilment = fulfilmentProcessor.processFulfilment(fulfilment, order);

			FulfilmentEvent fulfilmentEvent = new FulfilmentEvent(Events.SUBMITTO_FULFILMENT)
					.setFulfilment(fulfilment);
			omsEventService.publishDelegateEvent(order.getOrderinfo().getCollectionid(), fulfilmentEvent);

			// Must run after processFulfilment, because it removes successful items from the
			// fulfilment and what remains decides the retry.
			List<OrderItem> orderitems = orderItemsToFulfilmentProcess(order, fulfilment);
			orderService.createTaskForOrderItems(orderitems, order, orderProcessData.getStatus(), "ShipmentProcessEvent", true);

		}
		// retryFulfilment stays true while any item is still unfulfilled.
		execution.setVariable("retryFulfilment", !fulfilment.getFulfilmentItem().isEmpty());
		if (!fulfilment.getFulfilmentItem().isEmpty()) {
			execution.setVariable("fulfilment", fulfilment);
		}
		LOGGER.debug("-- << SubmitToFulfilmentProcessDelegate process()");
	}

	private static Fulfilment prepareFulfilmentToProcess(Order order, OrderProcessData orderProcessData) {
		Fulfilment fulfilment = new Fulfilment();
		// fulfillment request
		List<FulfilmentItem> fulfilmentItems = new ArrayList<FulfilmentItem>();

		FulfilmentItem fulfilmentItem = new FulfilmentItem();
		// Items are picked by status with a case-insensitive match. The single FulfilmentItem only
		// acts as a factory for each entry.
		for (OrderItem orderitem : order.getOrderitems()) {
			if (orderitem.getStatus().equalsIgnoreCase(orderProcessData.getStatus())) {
				fulfilmentItems.add(fulfilmentItem.getFulfilmentItem(orderitem));
			}
		}

		return fulfilment.setFulfilmentItem(fulfilmentItems);

	}

	private static List<OrderItem> orderItemsToFulfilmentProcess(Order order, Fulfilment fulfilment) {
		List<OrderItem> oi = new ArrayList<>();
		if (fulfilment != null && fulfilment.getFulfilmentItem() != null) {
			// Iterates over a copy because successful items are removed from the original list
			// inside the loop; removing during direct iteration would throw
			// ConcurrentModificationException.
			for (FulfilmentItem fulfilmentItem : new ArrayList<>(fulfilment.getFulfilmentItem())) {
				// Success is a substring check, so any status containing "SUCCESS" counts.
				if (fulfilmentItem != null && fulfilmentItem.isProcessed() && 
						fulfilmentItem.getFulfilmentInfo().getFulfilmentid().getStatus().contains(SUCCESS)) {
					OrderItem orderItem = order.getOrderItem(fulfilmentItem.getOrderItemId(),
							fulfilmentItem.getLineId());
					oi.add(orderItem);
					orderItem.getFulfilmentinfo()
							.setFulfilmentid(fulfilmentItem.getFulfilmentInfo().getFulfilmentid())
							.setShipmentid(fulfilmentItem.getFulfilmentInfo().getShipmentid())
							.setTrackingurl(fulfilmentItem.getFulfilmentInfo().getTrackingurl());
					fulfilment.getFulfilmentItem().remove(fulfilmentItem);
				}
			}
		}
		return oi;
	}

}
