/*
 * Handles the inventory side of accepting a return in two calls from the process engine.
 * processStart reads the patch order request and splits each patched item. "Default" orders are
 * split directly; other order types are split through orderHelper against their parent order,
 * which is locked for the loop and released afterwards. It then stores the patched items and sends
 * an inventory transaction for the split items to the queue named in "inventoryQueueName".
 * processEnd reads the payload stored under "PAYLOAD_" plus the process id and records
 * INVENTORY_RELEASED transactions from it on the order.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.adapter.payload.PreProcessInventoryItemPayload;
import com.renvazo.oms.adapter.payload.PreProcessInventoryPayload;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.constant.TransactionType;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderAsynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.helper.OrderHelper;
import com.renvazo.oms.model.dto.order.OrderItemPatchDTO;
import com.renvazo.oms.model.entity.order.Inventory;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.PatchOrderRequest;
import com.renvazo.oms.repository.order.OrderRespository;
import com.renvazo.oms.util.MapperUtil;

import java.util.ArrayList;
import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AcceptReturnInventoryDelegate extends AbstractOrderAsynchronousProcessFlowAdapter {

	private static final Logger LOGGER = LoggerFactory.getLogger(AcceptReturnInventoryDelegate.class);
	@Autowired
	protected OrderHelper orderHelper;
	@Autowired
	protected OrderRespository orderRepository;
	private static final String PAYLOAD = "PAYLOAD_";
	private static final String PREPROCESSINVENTORYNULL = "preprocess inventory payload is null";

	@Autowired
	private InventoryFlowUtil inventoryFlowUtil;

	/**
	 * With at least one bin item, each order item is matched by SKU through setTransaction. With a
	 * null or empty bin list, a single order-level transaction is recorded instead, carrying the
	 * payload's own response code and message.
	 */
	protected void processPayload(Order order, Object payloadVar) {
		LOGGER.debug("-- >> processPayload()");
		PreProcessInventoryPayload payload = MapperUtil.castTypeFromObj(payloadVar, PreProcessInventoryPayload.class);
		if (payload.getBinItems() != null && !payload.getBinItems().isEmpty()) {
			for (OrderItem orderItem : order.getOrderitems()) {
				setTransaction(order, payload, orderItem);
			}

		} else {
			order.addTransaction(order.createTransaction(TransactionType.INVENTORY_RELEASED,
					"PreProcessInventoryResponseDelegate.InventoryReleased", null, null, null, payload.getResponseCode(),
					payload.getResponseMessage()));

		}
		LOGGER.debug("-- << processPayload()");
	}

	@Override
	public void processEnd(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> AcceptReturnInventoryDelegate process()");
		Object payloadVar = execution.getVariable(PAYLOAD + ((String) execution.getVariable("processId")));
		// A missing payload is only logged; the order gets no inventory or transaction changes.
		if (payloadVar == null) {
			LOGGER.error(PREPROCESSINVENTORYNULL);
		} else {
			processPayload(order, payloadVar);
		}
		LOGGER.debug("-- << AcceptReturnInventoryDelegate process()");
	}

	@Override
	public void processStart(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> AcceptReturnDelegate process()");
		// Without a patchOrderRequest variable the step fails with INVALID_REQUEST before any
		// split or lock.
		if (execution.hasVariable("patchOrderRequest")) {
			processPatchOrderRequest(orderProcessData, execution, order);
			LOGGER.debug("-- << AcceptReturnDelegate process()");
			return;
		} else {
			LOGGER.debug("Issue in reading patch order request");
			throw new OmsServiceException(ResponseCode.INVALID_REQUEST);
		}

	}

	private void callSplitForOrderItem(OrderProcessData orderProcessData, Order order,
			PatchOrderRequest patchOrderRequest, DelegateExecution execution) {
		LOGGER.debug("-- >> callSplitForOrderItem()");
		// Stays null for "Default" orders, which never lock or use a parent.
		Order parentOrder = null;
		if (!order.getOrderinfo().getOrdertype().equals("Default")) {
			parentOrder = orderHelper.lockParentOrder(order.getOrderinfo().getCollectionid(),
					order.getOrderinfo().getParentorderid());
		}
		List<OrderItem> mapReturnsShipping = new ArrayList<>();

		List<OrderItem> itemsPatched = new ArrayList<>();

		// The finally block releases the parent lock even when a split throws. It tests the same
		// order-type condition as the lock, so only non-Default orders release.
		try {
			for (OrderItemPatchDTO patchitemdto : patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {
				List<OrderItem> splitForCancelOrReturn = null;
				if (order.getOrderinfo().getOrdertype().equals("Default")) {
					splitForCancelOrReturn = order.splitForCancelOrReturn(patchitemdto, null,
							OrderProcessUtil.getDisplayStatus(execution, patchitemdto.getStatus()));
				} else {
					if (parentOrder != null) {
						// Child orders are split by the helper against the locked parent, using
						// the flow's next possible states and the patch status.
						splitForCancelOrReturn = orderHelper.spiltforChildOrder(order, patchitemdto, execution,
								orderProcessData.getNextPossibleStates(), patchitemdto.getStatus(), parentOrder);
					}
				}
				mapReturnsShipping.addAll(splitForCancelOrReturn);
				itemsPatched.addAll(OrderProcessUtil.getPatchedOrderItems(patchitemdto, splitForCancelOrReturn));

			}
		} finally {
			if (!order.getOrderinfo().getOrdertype().equals("Default")) {
				orderHelper.releaseOrder(parentOrder);
			}
		}
		execution.setVariable("processedOrderItems", itemsPatched);
		// The inventory call is made only when at least one item was split. Unlike the
		// accept-return delegate, this call also passes orderProcessData, and it reads the queue
		// name straight from the execution.
		if (!mapReturnsShipping.isEmpty()) {
			inventoryFlowUtil.triggerInventoryTrans(order, mapReturnsShipping, orderProcessData,
					(String) execution.getVariable("inventoryQueueName"), false);
		}
		LOGGER.debug("-- << callSplitForOrderItem()");

	}

	private void processPatchOrderRequest(OrderProcessData orderProcessData, DelegateExecution execution, Order order) {
		LOGGER.debug("-- >> processPatchOrderRequest()");
		PatchOrderRequest patchOrderRequest = (PatchOrderRequest) execution.getVariable("patchOrderRequest");
		// When an order-level status is set, the request is replaced by the one derived from the
		// order. Otherwise the item patches are used as sent.
		if (patchOrderRequest.getOrderPatchDTO().getStatus() != null) {
			patchOrderRequest = OrderProcessUtil.getPatchOrderItemInfo(order, patchOrderRequest);
		}
		callSplitForOrderItem(orderProcessData, order, patchOrderRequest, execution);
		LOGGER.debug("-- << AcceptReturnDelegate()");

	}

	/**
	 * Takes the first bin item whose SKU equals the order item's SKU. It gives the item a new
	 * Inventory whose block transaction is that bin item's transaction id, and adds a
	 * "200"/"Success" transaction tied to the item id. For bin SKUs A, A, B, an item with SKU A
	 * uses only the first A. An item with no match is left unchanged.
	 */
	private static void setTransaction(Order order, PreProcessInventoryPayload payload, OrderItem orderItem) {
		for (PreProcessInventoryItemPayload item : payload.getBinItems()) {
			if (orderItem.getItem().getSkuid().equals(item.getSkuId())) {
				Inventory obj = new Inventory();
				obj.setBlocktransaction(item.getTransaction().getId());
				orderItem.setInventory(obj);
				order.addTransaction(order.createTransaction(TransactionType.INVENTORY_RELEASED,
						"PreProcessInventoryResponseDelegate.InventoryReleased", null, null, orderItem.getId(),
						"200", "Success"));
				break;
			}

		}

	}
}
