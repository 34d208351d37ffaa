/*
 * Undoes inventory preprocessing for an order. It first asks InventoryFlowUtil to run an inventory
 * transaction for every order item on the queue named by the inventoryQueueName process variable.
 * It then publishes an UNDO_PREPROCESS_INVENTORY event whose bin items describe one REMOVE
 * transaction per order item. The event is published under the order's collection id.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.adapter.payload.PreProcessInventoryItemPayload;
import com.renvazo.oms.delegate.model.Transaction;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.PreProcessInventoryEvent;
import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class UndoPreProcessInventoryDelegate extends AbstractOrderSynchronousProcessFlowAdapter {
	private static final Logger LOGGER = LoggerFactory.getLogger(UndoPreProcessInventoryDelegate.class);

	/**
	 * Spring-injected helper that builds and sends the inventory transaction.
	 */
	@Autowired
	private InventoryFlowUtil inventoryFlowUtil;

	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.info("PreProcessInventoryResponseDelegate");
		// Camunda returns null for an unset variable, and that null is passed straight on as the
		// queue name.
		String inventoryQueue = (String) execution.getVariable("inventoryQueueName");
		// The item array is copied into a modifiable ArrayList before it is handed to the helper.
		inventoryFlowUtil.triggerInventoryTrans(order, new ArrayList(Arrays.asList(order.getOrderitems())),
				inventoryQueue, true);

		// Defaults to "1" when other properties are absent or lack inventoryCollectionId.
		String inventoryCollectionId = "1";

		if (order.getOtherproperties() != null) {
			inventoryCollectionId = (String) order.getOtherproperties().getOrDefault("inventoryCollectionId", "1");
		}

		List<PreProcessInventoryItemPayload> binItems = buildInventoryItems(order);
		// The collection id is kept as a string for the event and converted back to Long for the
		// publish key.
		String collectionId = String.valueOf(order.getOrderinfo().getCollectionid());
		PreProcessInventoryEvent event = new PreProcessInventoryEvent(Events.UNDO_PREPROCESS_INVENTORY)
				.setBinItems(binItems).setCollectionId(collectionId).setInventoryCollectionId(inventoryCollectionId)
				.setOrderid(order.getId());

		omsEventService.publishDelegateEvent(Long.valueOf(collectionId), event);

	}

	/**
	 * Builds one payload per order item and returns an empty list when the array is null or empty.
	 * Each payload takes its SKU and bin from the item. Its REMOVE transaction uses the item
	 * quantity as ATP quantity, so an item with quantity 3 yields atpQty 3. The transaction
	 * properties carry the order id and the item id.
	 */
	private static List<PreProcessInventoryItemPayload> buildInventoryItems(Order order) {
		LOGGER.debug("-- >> buildInventoryItems()");

		OrderItem[] orderItems = order.getOrderitems();
		List<PreProcessInventoryItemPayload> invItems = new ArrayList<PreProcessInventoryItemPayload>();

		if (orderItems != null && orderItems.length > 0) {
			for (OrderItem oi : orderItems) {
				PreProcessInventoryItemPayload invPayload = new PreProcessInventoryItemPayload()
						.setSkuId(oi.getItem().getSkuid()).setBinName(oi.getItem().getBinid())
						.setTransaction(new Transaction().setType(Transaction.Type.REMOVE).setAtpQty(oi.getQuantity())
								.setProperties(
										new Transaction.Properties().setOrderId(order.getId()).setOrderItemId(oi.getId()))
								.setNotes("Order Created"));

				invItems.add(invPayload);
			}

			LOGGER.debug("-- << buildInventoryItems()");
		}

		return invItems;
	}
}
