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

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Update payment based on order shipping status
 * Triggers update payment events to payment service.
 *
 */
@Component
public class UpdateShipmentPaymentDelegate extends AbstractOrderAsynchronousProcessFlowAdapter {

	/** The Constant LOGGER. */
	private static final Logger LOGGER = LoggerFactory.getLogger(UpdateShipmentPaymentDelegate.class);

	/** The Constant PAYLOAD. */
	private static final String PAYLOAD = "PAYLOAD_";

	/** The Constant PREPROCESS_PAYMENT_NULL. */
	private static final String PREPROCESS_PAYMENT_NULL = "Update payment payload response is null";

	/** The Constant SHIPMENTPAYMENTRESPONSE. */
	public static final String SHIPMENTPAYMENTRESPONSE = "ShipmentPaymentResponse";

	/**
	 * This method triggers a update shipment payment request message to payment
	 * service, in an asynchronous manner using the delegate pattern.
	 * 
	 * @param execution
	 *            The flow execution associated with the current task, which
	 *            provides access to process variable and the process engine.
	 * @param orderProcessData
	 *            The POJO class representing the request object, required for
	 *            processing the order.
	 */
	@Override
	public void processStart(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> UpdateShipmentDelegate process()");

		String queueName = (String) execution.getVariable("paymentQueueName");
		if (execution.hasVariable("mapShipItems")
				|| execution.hasVariable("mapUnableToShipItems")) {
			List<PaymentServiceTransaction> paymentTrans = new ArrayList<>();
			@SuppressWarnings("unchecked")
			List<OrderItem> mapReturnsShipping = (List<OrderItem>) execution.getVariable("mapShipItems");
			@SuppressWarnings("unchecked")
			List<OrderItem> mapReturnsUnableToShipping = (List<OrderItem>) execution
					.getVariable("mapUnableToShipItems");
			PaymentStatus[] revertStaus = { PaymentStatus.AUTHORIZED, PaymentStatus.SETTLED };
			if (mapReturnsUnableToShipping != null && !mapReturnsUnableToShipping.isEmpty())
				paymentTrans.addAll(PaymentUtil.buildTrasactionForPayment(order,
						PaymentUtil.getPaymentValues(mapReturnsUnableToShipping, false), revertStaus, false));
			if (mapReturnsShipping != null && !mapReturnsShipping.isEmpty()) {
				paymentTrans.addAll(PaymentUtil.buildTrasactionForPayment(order,
						PaymentUtil.getPaymentValues(mapReturnsShipping, false), revertStaus, true));
			}
			triggerPaymentTrans(orderProcessData, order, paymentTrans, queueName);
		} else {
			LOGGER.info("Patch order request failed");
			throw new OmsServiceException(ResponseCode.INVALID_REQUEST);
		}
		LOGGER.debug("-- << UpdateShipmentDelegate process()");
	}

	/**
	 * This method triggers a payment transactions request message to payment
	 * service, in an asynchronous manner using the delegate pattern.
	 * 
	 * @param orderProcessData
	 *            The POJO class representing the request object, required for
	 *            processing the order.
	 * @param order
	 *            The order
	 * @param trans
	 *            The payment transactions to send
	 * @param queueName
	 *            The payment queue of this execution
	 */
	private void triggerPaymentTrans(OrderProcessData orderProcessData, Order order,
			List<PaymentServiceTransaction> trans, String queueName) {
		LOGGER.debug("-- >> triggerPaymentTrans()");
		HashMap<String, Object> headers = new HashMap<>();
		headers.put("operation", "post");

		// Adding processId header
		headers.put("processId", orderProcessData.getProcessId());
		String paymentCollectionId = PaymentUtil.getPaymentCollectionId(order);
		orderService.triggerEvent(
				new Message<PreProcessPaymentPayload>(orderProcessData.getProcessId(), "Order.Payment",
						new PreProcessPaymentPayload().setAllOrNone(false).setTransactions(trans))
						.setCollectionId(paymentCollectionId).setVersion("8.8.0"),
				null, queueName, order, headers);
		LOGGER.debug("-- << triggerPaymentTrans()");
	}

	/**
	 * This method receives the shipment payment response from payment service.
	 * 
	 * @param execution
	 *            The flow execution associated with the current task, which
	 *            provides access to process variable and the process engine.
	 * @param orderProcessData
	 *            The POJO class representing the request object, required for
	 *            processing the order.
	 */
	@Override
	public void processEnd(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> UpdateShippmentPaymentResponseDelegate process()");
		String processId = (String) execution.getVariable("processId");
		Object payloadVar = execution.getVariable(PAYLOAD + processId);
		if (execution.getVariable("x-status").equals("201")) {
			if (payloadVar == null)
				LOGGER.error(PREPROCESS_PAYMENT_NULL);
			else
				processPayload(order, payloadVar);
		} else {
			PaymentUtil.payloadWithError(order, payloadVar, SHIPMENTPAYMENTRESPONSE);
		}
		LOGGER.debug("-- << UpdateShippmentPaymentResponseDelegate process()");
	}

	/**
	 * This method processes the payload and updates the order payments with the
	 * returned transactions.
	 * 
	 * @param payloadVar payload
	 */
	private static void processPayload(Order order, Object payloadVar) {
		LOGGER.debug("-- >> UpdateShippmentPaymentResponseDelegate processPayload()");
		PaymentServiceTransaction[] payload = MapperUtil.castTypeFromObj(payloadVar, PaymentServiceTransaction[].class);
		for (PaymentServiceTransaction transaction : payload)
			PaymentUtil.checkAndSetTransaction(order.getPayments(), transaction, "UpdateShipmentPaymentResponse");
		LOGGER.debug("-- << UpdateShippmentPaymentResponseDelegate processPayload()");
	}
}
