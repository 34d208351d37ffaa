/*
 * Cancels the order items named in the "patchOrderRequest" variable, which may arrive as a JSON
 * string or as an object. It expands an order-level status into per-item info, then splits the
 * items through OrderHelper. The results are stored as "processedOrderItems" and "mapReturns" for
 * later steps such as CancelOrderAccountsDelegate. It also sets "order_status" when every status
 * on the order is the same, and "doValidateAccounts" to decide whether account validation follows.
 */
package com.renvazo.oms.flow.adapter;

import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.OrderProcessUtil;
import com.renvazo.oms.helper.OrderHelper;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.PatchOrderRequest;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Stream;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Component;

@Component
public class CancelOrderDelegate extends AbstractOrderSynchronousProcessFlowAdapter {

	private static final Logger LOGGER = LoggerFactory.getLogger(CancelOrderDelegate.class);

	@Autowired
	private ObjectMapper objectMapper;


	public static final String PAYLOAD = "PAYLOAD_";
	public static final String PREPROCESS_PAYMENT_NULL = "Cancel payment payload is null";
	public static final String ERROR_PARSING_PAYMENT = "Error parsing payment payload";

	/**
	 * A String variable is parsed as JSON, and a parse failure becomes INVALID_INPUT_FIELDS; any
	 * other value is cast directly.
	 */
	private PatchOrderRequest getPatchOrderRequestExecVar(DelegateExecution execution) {
		Object variable = execution.getVariable("patchOrderRequest");
		if (variable instanceof String) {
			try {
				return objectMapper.readValue((String) variable, PatchOrderRequest.class);
			} catch (IOException e) {
				LOGGER.error("Error parsing json string ", e);
				throw new OmsServiceException(ResponseCode.INVALID_INPUT_FIELDS);
			}
		}
		return (PatchOrderRequest) variable;
	}

	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> CancelOrderDelegate process()");
		if (execution.hasVariable("patchOrderRequest")) {
			PatchOrderRequest patchOrderRequest = getPatchOrderRequestExecVar(execution);
			// A status on the order-level patch is expanded into per-item patch info before
			// splitting.
			if (patchOrderRequest.getOrderPatchDTO().getStatus() != null) {
				patchOrderRequest = OrderProcessUtil.getPatchOrderItemInfo(order, patchOrderRequest);
			}
			callSplitForOrderItem(execution, orderProcessData, order, patchOrderRequest);
			LOGGER.debug("-- << CancelOrderDelegate process()");
		} else {
			throw new OmsServiceException(ResponseCode.INVALID_REQUEST);
		}
	}

	private static void callSplitForOrderItem(DelegateExecution execution, OrderProcessData orderProcessData,
			Order order, PatchOrderRequest patchOrderRequest) {
		LOGGER.debug("-- >> callSplitForOrderItem()");

		List<OrderItem> mapReturns = new ArrayList<>();
		List<OrderItem> itemsPatched = new ArrayList<>();

		// Both lists start empty and are what gets stored below, so whatever
		// OrderHelper.splitForCancelOrReturn adds to them is what later steps see.
		OrderHelper.splitForCancelOrReturn(execution, orderProcessData, order, patchOrderRequest, itemsPatched,
				mapReturns);

		// order.getStatus() is an array; for ["Cancelled", "Cancelled"] "order_status" becomes
		// "Cancelled", while mixed statuses leave the variable unset.
		if (Stream.of(order.getStatus()).allMatch(x -> x.equals(order.getStatus()[0]))) {
			execution.setVariable("order_status", order.getStatus()[0]);
		}

		execution.setVariable("processedOrderItems", itemsPatched);
		execution.setVariable("mapReturns", mapReturns);

		// Defaults to false and becomes true only when account id, cost centre and budget id are
		// all present on the user tracking.
		execution.setVariable("doValidateAccounts", false);
		if (order.getUsertracking() != null && order.getUsertracking().getAccountid() != null
				&& order.getUsertracking().getCostcentre() != null && order.getUsertracking().getBudgetId() != null) {
			execution.setVariable("doValidateAccounts", true);
		}

		LOGGER.debug("-- << callSplitForOrderItem()");
	}
}
