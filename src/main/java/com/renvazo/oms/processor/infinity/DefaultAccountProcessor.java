/*
 * Converts the incoming JSON to an account payload and returns it as JSON with a response code set
 * from its budget id. A budget id containing "InvalidBudgetId" gets "400" and any other gets
 * "200", so "xInvalidBudgetId1" fails.
 */
package com.renvazo.oms.processor.infinity;

import com.fasterxml.jackson.databind.JsonNode;
import com.renvazo.oms.adapter.payload.PreProcessAccountPayload;
import com.renvazo.oms.delegate.model.AccountBudget;
import com.renvazo.oms.processor.DefaultProcessor;
import com.renvazo.oms.util.MapperUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultAccountProcessor implements DefaultProcessor {
	private static final String INVALID_BUDGET_ID = "InvalidBudgetId";
	private static final String ACCOUNTS_FAILURE_RESPONSECODE = "400";
	private static final String ACCOUNTS_SUCCESS_RESPONSECODE = "200";

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultAccountProcessor.class);

	@Override
	public JsonNode process(JsonNode jsonNode) {
		LOGGER.debug("-- >> DefaultAccountProcessor process() -- initiated");

		PreProcessAccountPayload payLoad = null;
		payLoad = MapperUtil.castTypeFromJsonNode(jsonNode, PreProcessAccountPayload.class);
		AccountBudget budget = payLoad.getBudgets();

		// Requires the budget and its id to be present; if either is null, a NullPointerException
		// is thrown.
		if (budget.getBudgetId().contains(INVALID_BUDGET_ID)) {
			payLoad.setResponseCode(ACCOUNTS_FAILURE_RESPONSECODE);
		} else {
			payLoad.setResponseCode(ACCOUNTS_SUCCESS_RESPONSECODE);
		}
		LOGGER.debug("-- << DefaultAccountProcessor process() -- ended");
		return MapperUtil.castTypeToJsonNode(payLoad);
	}
}
