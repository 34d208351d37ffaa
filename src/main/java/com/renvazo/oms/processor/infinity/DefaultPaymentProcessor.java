/*
 * Builds a fresh transaction for each incoming transaction, and gives all of them the same status
 * picked from the payment item ids. If any transaction has item id 99999, all become PENDING.
 * Otherwise, if any has the failed-scenario id, all become FAILED with code "400". Otherwise all
 * become SUCCESS with code "201". The result is a JSON array in input order.
 */
package com.renvazo.oms.processor.infinity;

import com.fasterxml.jackson.databind.JsonNode;
import com.renvazo.oms.adapter.payload.PreProcessPaymentPayload;
import com.renvazo.oms.constant.OrderConstants;
import com.renvazo.oms.delegate.model.PaymentServiceTransaction;
import com.renvazo.oms.processor.DefaultProcessor;
import com.renvazo.oms.util.MapperUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultPaymentProcessor implements DefaultProcessor {

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultPaymentProcessor.class);
	private static final int PAYMENT_PENDING_ITEM_ID = 99999;
	/**
	 * Static and not final; it is read from OrderConstants once, when the class loads.
	 */
	private static int paymentItemIdFailed = OrderConstants.PAYMENT_ITEMID_FAILED_SCENARIO;

	@Override
	public JsonNode process(JsonNode jsonNode) {
		LOGGER.debug("-- >> DefaultPaymentProcessor process()");
		PreProcessPaymentPayload payLoad = null;
		payLoad = MapperUtil.castTypeFromJsonNode(jsonNode, PreProcessPaymentPayload.class);

		PaymentServiceTransaction[] transactions = new PaymentServiceTransaction[payLoad.getTransactions().size()];

		List<PaymentServiceTransaction> transactionsList = payLoad.getTransactions();

		// Pending is checked first, so a batch holding both the pending id and the failed id ends
		// up PENDING.
		if (checkItemId(transactionsList, PAYMENT_PENDING_ITEM_ID)) {
			processTransactions(transactions, transactionsList, PaymentServiceTransaction.Status.PENDING,
					"PYMT_STATUS_PENDING_409", "Pending");
		} else if (checkItemId(transactionsList, paymentItemIdFailed)) {
			processTransactions(transactions, transactionsList, PaymentServiceTransaction.Status.FAILED, "400",
					"Payment Failed");
		} else {
			processTransactions(transactions, transactionsList, PaymentServiceTransaction.Status.SUCCESS, "201",
					"Success");
		}
		LOGGER.debug("-- << DefaultPaymentProcessor process()");
		return MapperUtil.castTypeToJsonNode(transactions);
	}

	/**
	 * Fills the array index by index from the list; the array must be at least as long as the
	 * list. An empty list leaves an empty array.
	 */
	private static void processTransactions(PaymentServiceTransaction[] transactions,
			List<PaymentServiceTransaction> transactionsList, PaymentServiceTransaction.Status status, String responseCode,
			String responseMessage) {
		for (int i = 0; i < transactionsList.size(); i++) {
			PaymentServiceTransaction transaction = transactionsList.get(i);
			// Copies the item id and value, and maps the type by its enum name. A name missing
			// from PaymentServiceTransaction.Type makes valueOf throw IllegalArgumentException.
			PaymentServiceTransaction t = new PaymentServiceTransaction().setId(System.currentTimeMillis())
					.setPaymentItemId(transaction.getPaymentItemId()).setStatus(status)
					.setType(PaymentServiceTransaction.Type.valueOf(transaction.getType().name()))
					.setValue(transaction.getValue()).setResponseCode(responseCode).setResponseMessage(responseMessage);
			transactions[i] = t;
		}
	}

	private static boolean checkItemId(List<PaymentServiceTransaction> transactions, int itemId) {
		for (int i = 0; i < transactions.size(); i++) {
			PaymentServiceTransaction transaction = transactions.get(i);
			if (transaction.getPaymentItemId() == itemId) {
				return true;
			}
		}
		return false;
	}
}
