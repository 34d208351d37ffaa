/*
 * Answers a payment lookup by building one payment record per requested id, without fetching
 * anything. process converts the JSON to a payload, and getPayments turns its id list into a JSON
 * array.
 */
package com.renvazo.oms.processor.infinity;

import com.fasterxml.jackson.databind.JsonNode;
import com.renvazo.oms.adapter.payload.GetPaymentPayload;
import com.renvazo.oms.delegate.model.PaymentServicePaymentDetails;
import com.renvazo.oms.processor.DefaultProcessor;
import com.renvazo.oms.util.MapperUtil;

import java.util.Date;
import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultGetAllPaymentProcessor implements DefaultProcessor {
	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultGetAllPaymentProcessor.class);

	@Override
	public JsonNode process(JsonNode jsonNode) {

		LOGGER.debug("-- >> DefaultGetAllPaymentProcessor process()");

		JsonNode toRet = null;
		GetPaymentPayload payLoad = MapperUtil.castTypeFromJsonNode(jsonNode, GetPaymentPayload.class);
		toRet = getPayments(payLoad);

		LOGGER.debug("-- << DefaultGetAllPaymentProcessor process()");
		return toRet;
	}

	private static JsonNode getPayments(GetPaymentPayload payLoad) {

		LOGGER.debug("-- >> DefaultGetAllPaymentProcessor getPayments()");
		// Records keep the order of the requested ids: ids [a, b] give two records with ids a then
		// b. An empty id list gives an empty array.
		PaymentServicePaymentDetails[] payments = new PaymentServicePaymentDetails[payLoad.getPaymentIds().size()];
		PaymentServicePaymentDetails payment = null;
		for (int i = 0; i < payLoad.getPaymentIds().size(); i++) {
			payment = new PaymentServicePaymentDetails();
			// Each record gets a random UUID as auth token, the current date's string form as
			// expiry date, and fixed placeholder names.
			payment.setAuthToken(UUID.randomUUID().toString()).setExpDate(new Date().toString())
					.setFirstName("default first name").setLastName("default last name")
					.setId(payLoad.getPaymentIds().get(i));
			payments[i] = payment;
		}
		LOGGER.debug("-- << DefaultGetAllPaymentProcessor getPayments()");
		return MapperUtil.castTypeToJsonNode(payments);
	}
}
