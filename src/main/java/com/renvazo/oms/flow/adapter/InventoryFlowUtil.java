/*
 * Turns a list of order items into inventory adjustments and publishes them as one
 * "Order.Inventory" message through OrderProcessFlowService to the given queue. Each item becomes
 * an ADD transaction that carries its quantity in the pre-ordered, back-ordered or ATP field. The
 * four-argument overload passes null process data, so the message then has no process id and no
 * processId header. The message's auth token is built from the order's user tracking.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.core.event.Message;
import com.renvazo.oms.adapter.payload.PreProcessInventoryItemPayload;
import com.renvazo.oms.adapter.payload.PreProcessInventoryPayload;
import com.renvazo.oms.delegate.model.Transaction;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderProcessFlowService;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.entity.order.UserTracking;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public final class InventoryFlowUtil {

	@Autowired
	private OrderProcessFlowService orderService;

	private static final Logger LOGGER = LoggerFactory.getLogger(InventoryFlowUtil.class);

	public void triggerInventoryTrans(Order order, List<OrderItem> orderItemsQtyMap, OrderProcessData orderProcessData,
			String inventoryQueue, boolean isPreOrderQtyToReturn) {
		LOGGER.debug("-- >> triggerInventoryTrans()");
		// A null or empty item list publishes nothing.
		if (orderItemsQtyMap != null && !orderItemsQtyMap.isEmpty()) {
			List<PreProcessInventoryItemPayload> list = new ArrayList<>();
			// This header collection id comes from the order info and is separate from the
			// inventory collection id set on the message.
			String collectionId = String.valueOf(order.getOrderinfo().getCollectionid());
			orderItemsQtyMap.forEach(oi -> {
				list.add(getInventoryPayload(order, oi, isPreOrderQtyToReturn));
			});
			if (!list.isEmpty()) {
				HashMap<String, Object> headers = new HashMap<String, Object>();
				headers.put("operation", "post");
				headers.put("collectionId", collectionId);
				// The default is "1" when the order has no other properties or the key is absent;
				// a stored value must be a String, because it is cast.
				String inventoryCollectionId = "1";
		        if(order.getOtherproperties() != null) {
		        	inventoryCollectionId = (String) order.getOtherproperties().getOrDefault("inventoryCollectionId","1");
		        }
				// Without process data the message id stays null and the processId header is left
				// out.
				String processId = null;
				if (orderProcessData != null) {
					processId = orderProcessData.getProcessId();
					headers.put("processId", processId);
				}
				// A single message carries all items, with allOrNone false, a fixed version and
				// the queue supplied by the caller.
				orderService
						.triggerEvent(new Message(processId, "Order.Inventory",
								new PreProcessInventoryPayload().setBinItems(list).setAllOrNone(false))
										.setCollectionId(inventoryCollectionId).setVersion("8.8.0")
										.setAuthToken(getAuthToken(order.getUsertracking(),0)),
								null, inventoryQueue, order, headers);
			}
		}
		LOGGER.debug("-- << triggerInventoryTrans()");
	}
	
	private PreProcessInventoryItemPayload getInventoryPayload(Order order, OrderItem orderItem, boolean isPreOrderQtyToReturn) {
		PreProcessInventoryItemPayload invItem = new PreProcessInventoryItemPayload()
				.setSkuId(orderItem.getItem().getSkuid()).setBinName(orderItem.getItem().getBinid())
				.setTransaction(new Transaction().setType(Transaction.Type.ADD)
						.setProperties(new Transaction.Properties().setOrderId(order.getId())
								.setOrderItemId(orderItem.getId()))
						.setNotes("Order cancel updated"));
		// The branches are checked in order. A pre-ordered item counts as pre-ordered only when
		// isPreOrderQtyToReturn is true; otherwise it falls through. For example, a pre-ordered
		// item of quantity 3 with the flag false that is not back-ordered gets atpQty 3.
		if (orderItem.getItem().isPreordered() && isPreOrderQtyToReturn) {
			invItem.getTransaction().setPreOrderedQty(orderItem.getQuantity());
		} else if (orderItem.getItem().isBackordered()) {
			invItem.getTransaction().setBackOrderedQty(orderItem.getQuantity());
		} else {
			invItem.getTransaction().setAtpQty(orderItem.getQuantity());
		}
		return invItem;
	}

	/**
	 * Delegates to the five-argument version with null process data.
	 */
	public void triggerInventoryTrans(Order order, List<OrderItem> orderItemsQtyMap, String inventoryQueue,
			boolean isPreOrderQtyToReturn) {
		LOGGER.debug("-- >> triggerInventoryTrans()");
		triggerInventoryTrans(order, orderItemsQtyMap, null, inventoryQueue, isPreOrderQtyToReturn);
		LOGGER.debug("-- << triggerInventoryTrans()");
	}

	/**
	 * Generates authToken.
	 */
	private String getAuthToken(UserTracking usertracking, long businessId) {
		// Guest users are identified by their guest user id instead of the user id.
		String userId = usertracking.getUserid();
		if (usertracking.isGuestuser()) {
			userId = usertracking.getGuestuserid();
		}
		// The token has no privileges and the single role ROLE_SUPER_ADMIN, and its business id
		// comes from the caller, which passes 0.
		return orderService.authTokenHandler.getJwtForPrivilegesAndRoles(userId, businessId, new String[] {},
				new String[] { "ROLE_SUPER_ADMIN" }, 1000000);
	}
}
