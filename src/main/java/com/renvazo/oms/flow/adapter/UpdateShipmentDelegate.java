/*
 * Applies a shipment patch to an order inside a process. process reads the patchOrderRequest
 * variable and sets the isPaymentCharge and doValidateAccounts flags. callSplitForOrderItem then
 * splits each patched item into shippable or unable-to-ship groups, depending on whether its
 * status is an end state. It stores those groups in mapShipItems, mapUnableToShipItems and
 * processedOrderItems, along with isShipped, for the later account, inventory and payment steps.
 * Finally it publishes an UPDATE_SHIPMENT event and creates a task for the new items.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.OrderDelegateEvent;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.helper.OrderHelperExtended;
import com.renvazo.oms.model.dto.order.OrderItemPatchDTO;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.PatchOrderRequest;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class UpdateShipmentDelegate extends AbstractOrderSynchronousProcessFlowAdapter {

	private static final Logger LOGGER = LoggerFactory.getLogger(UpdateShipmentDelegate.class);

	/**
	 * Fulfilment status that an item must carry before it receives shipment details.
	 */
	private static final String SUCCESS = "SUCCESS";
	
	public static final String SHIPMENTPAYMENTRESPONSE = "ShipmentPaymentResponse";
	
	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> UpdateShipmentDelegate process()");

		// Without a patchOrderRequest variable the step throws INVALID_REQUEST.
		if (execution.hasVariable("patchOrderRequest")) {
			PatchOrderRequest patchOrderRequest = (PatchOrderRequest) execution.getVariable("patchOrderRequest");
			// Item information is derived from the order only when the patch carries an
			// order-level status, and the returned request replaces the original.
			if (patchOrderRequest.getOrderPatchDTO().getStatus() != null) {
				patchOrderRequest = OrderProcessUtil.getPatchOrderItemInfo(order, patchOrderRequest);
			}
			// Starts false and becomes true when the summed total is zero or more. For example,
			// sale 50, tax 5 and charges 0 give 55, which sets it to true.
			execution.setVariable("isPaymentCharge", false);
			BigDecimal totalValue = BigDecimal.ZERO;

			for (com.renvazo.oms.model.entity.order.Math math : order.getMath()) {
				BigDecimal otherChargesIncludingTax = OrderHelperExtended
						.getOtherChargesIncludingTax(math.getOtherChargesIncludingTax());

				totalValue = totalValue.add(math.getTotalsale()).add(math.getTax()).add(otherChargesIncludingTax);
			}
			if (totalValue.signum() >= 0) {
				execution.setVariable("isPaymentCharge", true);
			}
			
			// Set to true only when the user tracking has an account id, a cost centre and a
			// budget id all present.
			execution.setVariable("doValidateAccounts", false);
			
			if(order.getUsertracking()!=null &&  order.getUsertracking().getAccountid() != null && order.getUsertracking().getCostcentre() !=null && order.getUsertracking().getBudgetId()!=null) {
				execution.setVariable("doValidateAccounts", true);
			}
			
			callSplitForOrderItem(orderProcessData, order, patchOrderRequest, execution);
			
			LOGGER.debug("-- << UpdateShipmentDelegate process()");
		} else {
			LOGGER.info("Patch order request failed");
			throw new OmsServiceException(ResponseCode.INVALID_REQUEST);
		}
	}

	/**
	 * Splits each item patch and records the results. Lists grow across iterations, and the
	 * variables are rewritten each time with the cumulative lists. The status of each patch is
	 * tested case-insensitively against the process end states. Non-end states split with the
	 * process's next possible states into the shipping group. End states split with null next
	 * states into the unable-to-ship group and clear isShipped.
	 */
	private void callSplitForOrderItem(OrderProcessData orderProcessData, Order order,
			PatchOrderRequest patchOrderRequest, DelegateExecution execution) {
		LOGGER.debug("-- >> callSplitForOrderItem()");
		List<OrderItem> mapReturnsShipping = new ArrayList<OrderItem>();
		List<OrderItem> mapReturnsUnableToShipping = new ArrayList<OrderItem>();
		// Starts true, and a single end-state item anywhere in the patch turns it false for the
		// whole call.
		execution.setVariable("isShipped", true);
		List<OrderItem> itemsPatched = new ArrayList<OrderItem>();
		String[] newNextPossibleStates = null;

		for (OrderItemPatchDTO patchitemdto : patchOrderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {
			// The display status is resolved before the split so that the split items can carry
			// it.
			String displayStatus = OrderProcessUtil.getDisplayStatus(execution, patchitemdto.getStatus());

			if (!isEndState(orderProcessData.getEndStates(), patchitemdto.getStatus())) {

				newNextPossibleStates = orderProcessData.getNextPossibleStates();

				List<OrderItem> splitForCancelOrReturn = order.splitForCancelOrReturn(patchitemdto,
						newNextPossibleStates, displayStatus);
				mapReturnsShipping.addAll(splitForCancelOrReturn);
				itemsPatched.addAll(splitForCancelOrReturn);
			} else {
				
				newNextPossibleStates = null;
				execution.setVariable("isShipped", false);
				
				List<OrderItem> splitForCancelOrReturn = order.splitForCancelOrReturn(patchitemdto,
						newNextPossibleStates, displayStatus);
				
				mapReturnsUnableToShipping.addAll(splitForCancelOrReturn);
				itemsPatched.addAll(splitForCancelOrReturn);
			}
			// These variables are written only when their list is non-empty, so an earlier value
			// stays in place otherwise.
			if (!mapReturnsUnableToShipping.isEmpty()) {
				setShipmentIdForOrderItem(patchOrderRequest, mapReturnsUnableToShipping);
				execution.setVariable("mapUnableToShipItems", mapReturnsUnableToShipping);
			}
			if (!mapReturnsShipping.isEmpty()) {
				setShipmentIdForOrderItem(patchOrderRequest, mapReturnsShipping);
				execution.setVariable("mapShipItems", mapReturnsShipping);
			}

			setShipmentIdForOrderItem(patchOrderRequest, mapReturnsShipping);
			// Holds every split item from both groups.
			execution.setVariable("processedOrderItems", itemsPatched);
		}
		// The event is built from the request's collection id, locale, order id and patch DTO.
		OrderDelegateEvent updateEvent = new OrderDelegateEvent(Events.UPDATE_SHIPMENT)
				.setCollectionId(patchOrderRequest.getCollectionId()).setLocale(patchOrderRequest.getLocale())
				.setOrderId(patchOrderRequest.getOrderId()).setOrderPatchDTO(patchOrderRequest.getOrderPatchDTO());
		omsEventService.publishDelegateEvent(patchOrderRequest.getCollectionId(), updateEvent);
		// Runs after the event is published, using the process status as the task status.
		orderService.createTaskForNewItemForOrder(order, orderProcessData.getProcessStatus(), "ShipmentProcessEvent",
				false);
		LOGGER.debug("-- << callSplitForOrderItem()");
	}

	/**
	 * Stamps shipment details only on items whose fulfilment id status equals "SUCCESS" exactly.
	 * The patch's other properties must also contain both shipmentid and trackingurl. Qualifying
	 * items get the current time as shipment date, and every patch property is copied onto the
	 * item.
	 */
	private static void setShipmentIdForOrderItem(PatchOrderRequest patchOrderRequest, List<OrderItem> orderItems) {
		HashMap<String, Object> properties = patchOrderRequest.getOrderPatchDTO().getOtherproperties();
		for (OrderItem item : orderItems) {
			boolean isFulfilmentSuccess = item.getFulfilmentinfo().getFulfilmentid() != null
					&& item.getFulfilmentinfo().getFulfilmentid().getStatus() != null && item.getFulfilmentinfo()
							.getFulfilmentid().getStatus().equals(UpdateShipmentDelegate.SUCCESS);
			if (isFulfilmentSuccess && properties != null && properties.containsKey("shipmentid")
					&& properties.containsKey("trackingurl")) {

				item.getFulfilmentinfo().setShipmentid((String) properties.get("shipmentid"));
				item.getFulfilmentinfo().setTrackingurl((String) properties.get("trackingurl"));
				item.getFulfilmentinfo().setShipmentdate(System.currentTimeMillis());

				properties.forEach(item::setOtherPropertiesWithObject);
			}
		}
	}
	
	/**
	 * Matches the status case-insensitively, so "delivered" matches "DELIVERED". A null array
	 * returns false.
	 */
	private static boolean isEndState(String[] endStates, String status) {
		LOGGER.debug("-- >> isEndState()");

		if (endStates != null) {
			for (String endState : endStates) {
				if (endState.equalsIgnoreCase(status)) {
					return true;
				}
			}
		}
		LOGGER.debug("-- << isEndState()");

		return false;
	}

}
