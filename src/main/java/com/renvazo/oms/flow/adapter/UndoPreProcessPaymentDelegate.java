/*
 * Reverses payment authorizations for an order in two asynchronous halves. processStart builds
 * unauthorize transactions, sends them as an all-or-none "Order.Payment" post message to the queue
 * in paymentQueueName, and publishes an UNDO_PREPROCESS_PAYMENT event with the same transactions.
 * processEnd reads the reply held in the variable PAYLOAD_ plus processId, applies each returned
 * transaction to the order's payments, and then marks still-authorized payment items as bad debt.
 * The two halves share only the execution variables and the order.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.core.event.Message;
import com.renvazo.oms.adapter.payload.PreProcessPaymentPayload;
import com.renvazo.oms.constant.PaymentStatus;
import com.renvazo.oms.delegate.model.PaymentServiceTransaction;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.PreProcessPaymentEvent;
import com.renvazo.oms.flow.AbstractOrderAsynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.PaymentUtil;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.Payment;
import com.renvazo.oms.model.entity.order.PaymentItem;
import com.renvazo.oms.util.MapperUtil;

import java.util.HashMap;
import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class UndoPreProcessPaymentDelegate extends AbstractOrderAsynchronousProcessFlowAdapter {
	/**
	 * Prefix of the variable that holds the reply payload, so process id "p1" is read from
	 * "PAYLOAD_p1".
	 */
	public static final String          PAYLOAD = "PAYLOAD_";
	public static final String PREPROCESSPAYMENTNULL = "preprocess payment payload is null";
	private static final Logger LOGGER = LoggerFactory.getLogger(UndoPreProcessPaymentDelegate.class);

	@Override
	public void processStart(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> UndoPreProcessPaymentDelegate()");

		// Headers sent with the message name the post operation and the process id.
		HashMap<String, Object> headers = new HashMap();
		headers.put("operation", "post");
		headers.put("processId", orderProcessData.getProcessId());

		String paymentCollectionId = PaymentUtil.getPaymentCollectionId(order);

		// The transactions are computed once and reused in both the message and the event, so both
		// carry the same list.
		List<PaymentServiceTransaction> transactions = PaymentUtil.unAuthorizeOrder(order);

		// The message is keyed by the process id, carries the payment collection id and a fixed
		// version, and goes to the queue named by paymentQueueName.
		orderService.triggerEvent(new Message(orderProcessData.getProcessId(), "Order.Payment", new PreProcessPaymentPayload().setAllOrNone(true).setTransactions(transactions)).setCollectionId(paymentCollectionId).setVersion("8.8.0"), null,
				(String) execution.getVariable("paymentQueueName"), order, headers);

		PreProcessPaymentEvent event = new PreProcessPaymentEvent(Events.UNDO_PREPROCESS_PAYMENT).setAllOrNone(true)
				.setCollectionId(order.getOrderinfo().getCollectionid()).setPaymentCollectionId(paymentCollectionId)
				.setOrderid(order.getId()).setTransactions(transactions);

		omsEventService.publishDelegateEvent(order.getOrderinfo().getCollectionid(), event);

		LOGGER.debug("-- << UndoPreProcessPaymentDelegate()");
	}
	
	@Override
	public void processEnd(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {

		// The reply is looked up by the processId execution variable, not by orderProcessData.
		String processId = (String) execution.getVariable("processId");

		Object payloadVar = execution.getVariable(PAYLOAD + processId);
		
		// A missing reply is only logged, and the bad-debt marking below still runs.
		if (payloadVar == null) {
			LOGGER.error(PREPROCESSPAYMENTNULL);
		} else {
			processPayload(order, payloadVar);
		}
		
		// Runs after the reply is applied, so only items still AUTHORIZED at this point become
		// BADDEBT, and items with other statuses keep theirs.
		for (Payment payment : order.getPayments()) {
			PaymentItem[] items = payment.getPaymentitems();

			for (PaymentItem item : items) {
				if (item.getStatus().equals(PaymentStatus.AUTHORIZED)) {
					item.setStatus(PaymentStatus.BADDEBT);
				}
			}
		}
	}
	
	/**
	 * Converts the stored variable to a PaymentServiceTransaction array. Each transaction is then
	 * matched against the order's payments under the label "PaymentReverseForFailedOrder".
	 */
	protected void processPayload(Order order, Object payloadVar) {
		PaymentServiceTransaction[] payload = MapperUtil.castTypeFromObj(payloadVar,
				PaymentServiceTransaction[].class);
		for (PaymentServiceTransaction transaction : payload) {
			PaymentUtil.checkAndSetTransaction(order.getPayments(), transaction, "PaymentReverseForFailedOrder");
		}
	}
}
