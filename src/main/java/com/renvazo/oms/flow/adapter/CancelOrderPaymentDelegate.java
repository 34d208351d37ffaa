/*
 * Drives the payment reversal of an order cancellation as a two-phase asynchronous Camunda step.
 * processStart turns the items in the "mapReturns" variable into payment service transactions and
 * posts them as one Order.Payment message on the queue named by "paymentQueueName". processEnd
 * later reads the reply stored under "PAYLOAD_" plus the process id. When the "x-status" variable
 * is "201", it merges each returned transaction into the order's payments.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.core.event.Message;
import com.renvazo.oms.adapter.payload.PreProcessPaymentPayload;
import com.renvazo.oms.constant.PaymentStatus;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.delegate.model.PaymentServiceTransaction;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderAsynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.PaymentUtil;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.util.MapperUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class CancelOrderPaymentDelegate extends AbstractOrderAsynchronousProcessFlowAdapter {
	private final static Logger LOGGER = LoggerFactory.getLogger(CancelOrderPaymentDelegate.class);
	
	/**
	 * Prefix of the process variable that holds the payment service reply; processEnd appends the
	 * process id, so process "p1" reads "PAYLOAD_p1".
	 */
	public static final String PAYLOAD = "PAYLOAD_";
	
	public static final String PREPROCESS_PAYMENT_NULL = "Cancel payment payload is null";
	
	public static final String ERROR_PARSING_PAYMENT = "Error parsing payment payload";

	@Override
	public void processStart(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> CancelOrderDelegate process()");
		String paymentQueue = (String) execution.getVariable("paymentQueueName");
		// The returned items are required; a cancellation without them fails with INVALID_REQUEST
		// before any message is sent.
		if (execution.hasVariable("mapReturns")) {
			callSplitForOrderItemPayment(execution, orderProcessData, order, paymentQueue);
			LOGGER.debug("-- << CancelOrderDelegate process()");
		} else {
			throw new OmsServiceException(ResponseCode.INVALID_REQUEST);
		}
	}

	@Override
	public void processEnd(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> CancelOrderDelegate processEnd()");
		String processId = (String) execution.getVariable("processId");
		Object payloadVar = execution.getVariable(PAYLOAD + processId);
		// Only a "201" status leads to the payload being applied; a missing payload in that case
		// is logged as an error, not thrown, so the process continues.
		if (execution.getVariable("x-status").equals("201")) {
			if (payloadVar != null) {
				processPayload(order,  payloadVar);
			} else {
				LOGGER.error(PREPROCESS_PAYMENT_NULL);
			}
			LOGGER.debug("-- << CancelOrderDelegate processEnd()");
		}
		LOGGER.debug("-- << CancelOrderDelegate processEnd()");
	}
	
	private void callSplitForOrderItemPayment(DelegateExecution execution, OrderProcessData orderProcessData, Order order,
			String paymentQueue) {
		LOGGER.debug("-- >> callSplitForOrderItem()");
		List<OrderItem> mapReturns = new ArrayList<>();
		if (execution.hasVariable("mapReturns")) {
			mapReturns = (List<OrderItem>) execution.getVariable("mapReturns");
		}
		List<PaymentServiceTransaction> paymentTrans ;
		// The AUTHORIZED and SETTLED states are passed to the transaction builder together with
		// the per-item payment values derived from the returned items.
		PaymentStatus[] revertStaus = {PaymentStatus.AUTHORIZED, PaymentStatus.SETTLED};
		paymentTrans = null;
		// With an empty return list no payment message is posted.
		if (!mapReturns.isEmpty()) {
			paymentTrans = PaymentUtil.buildTrasactionForPayment(order, PaymentUtil.getPaymentValues(mapReturns, false), revertStaus, false);
			triggerPaymentTrans(orderProcessData, order, paymentTrans, paymentQueue);
		}
		LOGGER.debug("-- << callSplitForOrderItem()");
	}

	private void triggerPaymentTrans(OrderProcessData orderProcessData, Order order,
			List<PaymentServiceTransaction> trans, String paymentQueue) {
		LOGGER.debug("-- >> triggerPaymentTrans()");
		Map<String, Object> headers = new HashMap<String, Object>();
		headers.put("operation", "post");
		headers.put("processId", orderProcessData.getProcessId());
		String paymentCollectionId = PaymentUtil.getPaymentCollectionId(order);
		// The message is keyed by the process id, carries a payload with allOrNone set to false,
		// and is tagged with the order's payment collection id before it goes out on the payment
		// queue with the "post" operation header.
		orderService.triggerEvent(
				new Message(orderProcessData.getProcessId(), "Order.Payment",
						new PreProcessPaymentPayload().setAllOrNone(false).setTransactions(trans))
								.setCollectionId(paymentCollectionId).setVersion("8.8.0"),
				null, paymentQueue, order, headers);
		LOGGER.debug("-- << triggerPaymentTrans()");
	}
	
	/**
	 * Converts the stored reply into an array of PaymentServiceTransaction and hands each one,
	 * tagged "CancelOrderPaymentReverse", to PaymentUtil.checkAndSetTransaction against the
	 * order's payments, so the order entity takes up the reversal results.
	 */
	protected void processPayload(Order order, Object payloadVar) {
		LOGGER.debug("-- >> processPayload()");
		PaymentServiceTransaction[] payload = MapperUtil.castTypeFromObj(payloadVar, PaymentServiceTransaction[].class);
		for (PaymentServiceTransaction transaction : payload) {
			PaymentUtil.checkAndSetTransaction(order.getPayments(), transaction, "CancelOrderPaymentReverse");
		}
		LOGGER.debug("-- << processPayload()");
	}

}
