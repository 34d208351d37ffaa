/*
 * Handles the accept-return step of an order workflow in two calls from the process engine.
 * processStart reads the patch order request from the execution, splits each patched item for
 * return, then sends an inventory transaction and a payment message built from the split items. It
 * also publishes an ACCEPT_RETURN event and, for "Default" orders, creates a follow-up task.
 * processEnd reads the payment response payload stored under "PAYLOAD_" plus the process id and
 * applies it to the order, either as a success or as an error. The queue names read in
 * processStart are kept in instance fields that the later helper calls read.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.core.event.Message;
import com.renvazo.oms.adapter.payload.PreProcessPaymentPayload;
import com.renvazo.oms.constant.PaymentStatus;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.delegate.model.PaymentServiceTransaction;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.OrderDelegateEvent;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderAsynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.flow.util.PaymentUtil;
import com.renvazo.oms.helper.OrderHelper;
import com.renvazo.oms.model.dto.order.OrderItemPatchDTO;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.PatchOrderRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class AcceptReturnDelegate extends AbstractOrderAsynchronousProcessFlowAdapter {

	private static final Logger LOGGER = LoggerFactory.getLogger(AcceptReturnDelegate.class);
	/**
	 * paymentQueue and inventoryQueue are set from the execution in processStart and read by
	 * triggerPaymentTransaction and callSplitOrderItem. As a default-scoped Spring component this
	 * instance is shared by every execution, and processStart is synchronized on it.
	 */
	private String paymentQueue;
	private String inventoryQueue;
	
	@Autowired
	protected OrderHelper orderHelper;
	/**
	 * Prefix of the execution variable that holds the response payload; for processId "p42" the
	 * key is "PAYLOAD_p42".
	 */
	private static final String PAYLOAD = "PAYLOAD_";
	private static final String PREPROCESS_PAYMENT_NULL = "Update payment payload response is null";
	public static final String ACCEPTRETURNPAYMENTRESPONSE= "AcceptReturnPaymentResponse";
	
	@Autowired
	private InventoryFlowUtil inventoryFlowUtil;

	@Override
	public void processEnd(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> AcceptReturnPaymentResponseDelegate process()");
		Object payloadVar = execution.getVariable(PAYLOAD + ((String) execution.getVariable("processId")));
		// Only an x-status of exactly "201" counts as success. Any other value passes the payload,
		// possibly null, to payloadWithError. A "201" with no payload is only logged and leaves
		// the order unchanged.
		if (execution.getVariable("x-status").equals("201")) {
			if (payloadVar != null) { // payload success
				PaymentUtil.processPayload(order, payloadVar, "AcceptReturnPaymentResponseDelegate");
			} else {
				LOGGER.error(PREPROCESS_PAYMENT_NULL);
			}
		} else {
			//payload failure
			PaymentUtil.payloadWithError(order, payloadVar, ACCEPTRETURNPAYMENTRESPONSE);
		}
		LOGGER.debug("-- << AcceptReturnPaymentResponseDelegate process()");
	}

	@Override
	public synchronized void processStart(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> AcceptReturnDelegate process()");
		paymentQueue = (String) execution.getVariable("paymentQueueName");
		inventoryQueue = (String) execution.getVariable("inventoryQueueName");
		// Without a patchOrderRequest variable the step fails with INVALID_REQUEST, and no split,
		// inventory or payment call happens.
		if (execution.hasVariable("patchOrderRequest")) {
			processOrderRequest(orderProcessData, execution, order);
			LOGGER.debug("-- << AcceptReturnDelegate process()");
			return;
		} else {
			LOGGER.debug("Issue in reading patch order request");
			throw new OmsServiceException(ResponseCode.INVALID_REQUEST);
		}

	}

	private void processOrderRequest(OrderProcessData orderData, DelegateExecution execution, Order order) {
		LOGGER.debug("-- >> processPatchOrderRequest()");
		PatchOrderRequest orderRequest = (PatchOrderRequest) execution.getVariable("patchOrderRequest");
		// When an order-level status is set, the request is replaced by the one
		// getPatchOrderItemInfo derives from the order. Otherwise the item patches are used as
		// sent.
		if (orderRequest.getOrderPatchDTO().getStatus() != null) {
			orderRequest = OrderProcessUtil.getPatchOrderItemInfo(order, orderRequest);
		}
		// doValidateAccounts is reset to false on each run. It becomes true only when user
		// tracking and all three of account id, cost centre and budget id are non-null, so one
		// missing value leaves it false.
		execution.setVariable("doValidateAccounts", false);
       if(order.getUsertracking()!= null && order.getUsertracking().getAccountid() != null && order.getUsertracking().getCostcentre() != null && order.getUsertracking().getBudgetId() != null) {
    	   execution.setVariable("doValidateAccounts", true);
       }
		callSplitOrderItem(orderData, order, orderRequest, execution);
		LOGGER.debug("-- << AcceptReturnDelegate()");

	}
	
	
	/**
	 * Sends one "Order.Payment" message to paymentQueue with headers operation=post and the
	 * process id. allOrNone is false, and the collection id comes from the order's payment data.
	 * It is sent even when the transaction list is empty.
	 */
	private void triggerPaymentTransaction(OrderProcessData orderData, Order order,
			List<PaymentServiceTransaction> transaction) {
		LOGGER.debug("-- >> triggerPaymentTrans()");
		HashMap<String, Object> headers = new HashMap<String, Object>();
		headers.put("operation", "post");
		headers.put("processId", orderData.getProcessId());
		String paymentColId = PaymentUtil.getPaymentCollectionId(order);
		orderService.triggerEvent(
				new Message(orderData.getProcessId(), "Order.Payment",
						new PreProcessPaymentPayload().setAllOrNone(false).setTransactions(transaction))
								.setCollectionId(paymentColId).setVersion("8.8.0"),
				null, paymentQueue, order, headers);
		LOGGER.debug("-- << triggerPaymentTrans()");

	}

	
	private void callSplitOrderItem(OrderProcessData orderData, Order order, PatchOrderRequest orderRequest,
			DelegateExecution execution) {
		LOGGER.debug("-- >> callSplitForOrderItem()");

		// mapReturnShipping gathers every item the splits produce and drives the inventory and
		// payment calls. itemsPatched keeps only what getPatchedOrderItems reports for each patch.
		List<OrderItem> mapReturnShipping = new ArrayList<>();
		List<OrderItem> itemsPatched = new ArrayList<>();
		List<PaymentServiceTransaction> paymentTransaction = new ArrayList<>();
		
		for (OrderItemPatchDTO patchitem : orderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {
			List<OrderItem> splitCancelOrReturn = null;

			splitCancelOrReturn = order.splitForCancelOrReturn(patchitem, null,
					OrderProcessUtil.getDisplayStatus(execution, patchitem.getStatus()));
			mapReturnShipping.addAll(splitCancelOrReturn);

			itemsPatched.addAll(OrderProcessUtil.getPatchedOrderItems(patchitem, splitCancelOrReturn));
		}
	
		execution.setVariable("processedOrderItems", itemsPatched);
		// Passed to buildTrasactionForPayment along with the payment values of the split items,
		// which are computed with the flag true.
		PaymentStatus[] revertStatus = { PaymentStatus.SETTLED_FULFILLED };
		
		// If no items were split, no payment transactions are built and no inventory call is made.
		// The event and payment message below still go out with an empty transaction list.
		if (!mapReturnShipping.isEmpty()) {
			paymentTransaction.addAll(PaymentUtil.buildTrasactionForPayment(order,PaymentUtil.getPaymentValues(mapReturnShipping, true), revertStatus, false));
			inventoryFlowUtil.triggerInventoryTrans(order, mapReturnShipping, inventoryQueue, false);
		}
		OrderDelegateEvent updateEvent = new OrderDelegateEvent(Events.ACCEPT_RETURN)
				.setCollectionId(orderRequest.getCollectionId()).setLocale(orderRequest.getLocale())
				.setOrderId(orderRequest.getOrderId()).setOrderPatchDTO(orderRequest.getOrderPatchDTO())
				.setPaymentTrans(paymentTransaction);
		// The event carries the same transaction list and is published before the payment message
		// is triggered.
		omsEventService.publishDelegateEvent(orderRequest.getCollectionId(), updateEvent);
		triggerPaymentTransaction(orderData, order, paymentTransaction);
		// Only orders of type "Default" get a task for the new items.
		if(order.getOrderinfo().getOrdertype().equals("Default")) {
			orderService.createTaskForNewItemForOrder(order, orderData.getProcessStatus(),"AcceptReturnProcessEvent", false);	
		}
		
		LOGGER.debug("-- << callSplitForOrderItem()");

	}

}
