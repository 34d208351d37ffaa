package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.OrderDelegateEvent;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.helper.OrderHelper;
import com.renvazo.oms.model.dto.order.OrderItemPatchDTO;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.PatchOrderRequest;
import com.renvazo.oms.repository.order.OrderRespository;

import java.util.ArrayList;
import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

/**
 * @summary This delegate will be used in the case of a return. It splits the
 *         order items of the patch order request and sets their status.
 * 
 */
@Component
public class SubmitToReturnDelegate extends AbstractOrderSynchronousProcessFlowAdapter {

	private static final Logger LOGGER = LoggerFactory.getLogger(SubmitToReturnDelegate.class);
	@Autowired
	protected OrderHelper orderHelper;
	@Autowired
	protected OrderRespository orderRepository;
	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> SubmitToReturnDelegate()");
		// For orders whose type is not "Default", the patch request is rebuilt from the order with
		// "Return_Submitted", replacing any existing variable. "Default" orders must already
		// provide one, or INVALID_REQUEST is thrown.
		if (!order.getOrderinfo().getOrdertype().equals("Default")) {
			PatchOrderRequest patchOrderRequest = OrderProcessUtil.constructPatchFields(order,
					"Return_Submitted");
			execution.setVariable("patchOrderRequest", patchOrderRequest);

		}

		if (execution.hasVariable("patchOrderRequest")) {
			PatchOrderRequest patchOrderRequest = (PatchOrderRequest) execution
					.getVariable("patchOrderRequest");

			// Item patch info is filled from the order only when a status is set.
			if (patchOrderRequest.getOrderPatchDTO().getStatus() != null) {
				patchOrderRequest = OrderProcessUtil.getPatchOrderItemInfo(order, patchOrderRequest);
			}
			callSplitForOrderItem(order, orderProcessData, patchOrderRequest, execution);
			LOGGER.debug("-- << SubmitToReturnDelegate()");
		} else {
			LOGGER.debug("Issue in read patch order request");
			throw new OmsServiceException(ResponseCode.INVALID_REQUEST);
		}
	}

	private void callSplitForOrderItem(Order order, OrderProcessData orderProcessData,
			PatchOrderRequest patchOrderRequest, DelegateExecution execution) {
		LOGGER.debug("-- >> callSplitForOrderItem()");
		List<OrderItem> itemsPatched = new ArrayList<>();
		Order parentOrder = null;

		// For orders whose type is not "Default", the parent order is locked before any split and
		// released only after the parent update.
		if (!order.getOrderinfo().getOrdertype().equals("Default")) {
			parentOrder = orderHelper.lockParentOrder(order.getOrderinfo().getCollectionid(),
					order.getOrderinfo().getParentorderid());
		}

		try {
			for (OrderItemPatchDTO patchitemdto : patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {

				List<OrderItem> splitForCancelOrReturn = null;

				// "Default" orders split themselves. Other orders split through the helper against the
				// locked parent; without a parent, the split list passed on is null.
				if (order.getOrderinfo().getOrdertype().equals("Default")) {
					splitForCancelOrReturn = order.splitForCancelOrReturn(patchitemdto,
							orderProcessData.getNextPossibleStates(),
							OrderProcessUtil.getDisplayStatus(execution, patchitemdto.getStatus()));
				} else if (parentOrder != null) {
					splitForCancelOrReturn = orderHelper.spiltforChildOrder(order, patchitemdto, execution,
							orderProcessData.getNextPossibleStates(), patchitemdto.getStatus(), parentOrder);
				}
				itemsPatched.addAll(OrderProcessUtil.getPatchedOrderItems(patchitemdto, splitForCancelOrReturn));

			}

			// The parent order is updated only when the step status is "Return_Submitted".
			if (parentOrder != null && orderProcessData.getStatus().equals("Return_Submitted")) {
				orderHelper.updateParentOrder(itemsPatched, order, parentOrder, orderProcessData.getStatus());
			}

		} finally {
			if (!order.getOrderinfo().getOrdertype().equals("Default")) {
				orderHelper.releaseOrder(parentOrder);
			}
		}

		// Later steps read every patched item from processedOrderItems.
		execution.setVariable("processedOrderItems", itemsPatched);

		// Only "Default" orders get the ShipmentReturnProcessEvent task here.
		if (order.getOrderinfo().getOrdertype().equals("Default")) {
			orderService.createTaskForNewItemForOrder(order, orderProcessData.getProcessStatus(),
					"ShipmentReturnProcessEvent", false);
		}

		OrderDelegateEvent updateEvent = new OrderDelegateEvent(Events.SUBMITTO_RETURN)
				.setCollectionId(patchOrderRequest.getCollectionId()).setLocale(patchOrderRequest.getLocale())
				.setOrderId(patchOrderRequest.getOrderId()).setOrderPatchDTO(patchOrderRequest.getOrderPatchDTO());	
		omsEventService.publishDelegateEvent(patchOrderRequest.getCollectionId(), updateEvent);
		LOGGER.debug("-- << callSplitForOrderItem()");
	}
}
