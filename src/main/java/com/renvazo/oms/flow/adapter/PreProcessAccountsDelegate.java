/*
 * Debits the order total from an account budget in two asynchronous phases. processStart sums the
 * order's Math totals, negates them, builds an AccountBudget, publishes a PREPROCESS_ACCOUNTS
 * delegate event and triggers the account request. processEnd later reads the reply stored in the
 * process variable "PAYLOAD_" plus the process id and records an ACCOUNT_UPDATE transaction. It
 * throws a BpmnError when the reply is missing, cannot be mapped or carries a code other than
 * "200". processStart must therefore run before processEnd.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.adapter.payload.PreProcessAccountPayload;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.constant.TransactionType;
import com.renvazo.oms.delegate.model.AccountBudget;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.PreProcessAccountEvent;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderAsynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.AccountUtil;
import com.renvazo.oms.helper.OrderHelperExtended;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderTransaction;
import com.renvazo.oms.util.MapperUtil;

import java.math.BigDecimal;
import java.util.Arrays;

import org.camunda.bpm.engine.delegate.BpmnError;
import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class PreProcessAccountsDelegate extends AbstractOrderAsynchronousProcessFlowAdapter {
	private static final Logger LOGGER = LoggerFactory.getLogger(PreProcessAccountsDelegate.class);

	private static final String ACCOUNTS_SUCCESS_RESPONSECODE = "200";

	public static final String PAYLOADRECEIVEDEVENT = "PAYLOAD_";
	public static final String PREPROCESSACCOUNTNULL = "preprocess accounts payload is null";

	@Override
	public void processStart(DelegateExecution execution, OrderProcessData orderProcessData, final Order order) {
		LOGGER.debug("-- >> PreProcessAccountsDelegate process() - initiated");
		
		// The default is "1" when the order has no other properties or the key is absent.
		String accountsCollectionId = "1";
        if(order.getOtherproperties() != null) {
        	accountsCollectionId = (String) order.getOtherproperties().getOrDefault("accountsCollectionId","1");
        }

		BigDecimal totalValue = BigDecimal.ZERO;
		// negative amount since it will debit the money from account budget.
		for (com.renvazo.oms.model.entity.order.Math math : order.getMath()) {
			BigDecimal otherChargesIncludingTax = OrderHelperExtended.getOtherChargesIncludingTax(math.getOtherChargesIncludingTax());
			totalValue = totalValue.add(math.getTotalsale()).add(math.getTax()).add(otherChargesIncludingTax);
		}
		// For example, a sale of 100, tax of 8 and other charges of 5 give 113, which becomes -113
		// and is passed on as the string "-113".
		totalValue = totalValue.multiply(new BigDecimal("-1"));
		
		AccountBudget budget = AccountUtil.getAccountBudgetValue(execution, order, accountsCollectionId, totalValue.toString());
		
		PreProcessAccountEvent event = AccountUtil.getAccountBudgetEvent(order, accountsCollectionId, budget, Events.PREPROCESS_ACCOUNTS);
		// The order's collection id must parse as a long, or Long.valueOf throws
		// NumberFormatException.
		omsEventService.publishDelegateEvent(Long.valueOf(order.getOrderinfo().getCollectionid()), event);
	
		// The account request reuses the same budget and collection id as the published event.
		AccountUtil.triggerAccountEvent(execution, orderProcessData, order, accountsCollectionId, budget, orderService);
		
		LOGGER.debug("-- << PreProcessAccountsDelegate process() -- ended");
	}

	@Override
	public void processEnd(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		
		LOGGER.debug("-- >> PreProcessAccountsDelegate processEnd() -- initiated");
		LOGGER.info(PreProcessAccountsDelegate.class.getName());
		
		String processId = (String) execution.getVariable("processId");
		
		// The reply key is built from the process id; for process id "abc" the key is
		// "PAYLOAD_abc".
		Object payloadVar = execution.getVariable(PAYLOADRECEIVEDEVENT + processId);
		// check if the payload is null we should fail the order
		if(payloadVar == null) {
			LOGGER.error(PREPROCESSACCOUNTNULL);
			// A missing reply fails with ORDER_ACCOUNTS_FAILED, which is distinct from the
			// ORDER_ACCOUNTS_NOT_AVAILABLE code used for a rejected or unmappable reply.
			throw new BpmnError(ResponseCode.ORDER_ACCOUNTS_FAILED.getValue());
		}
		
		try {
			PreProcessAccountPayload payload = MapperUtil.castTypeFromObj(payloadVar,PreProcessAccountPayload.class);
		
			if (!payload.getResponseCode().equals(ACCOUNTS_SUCCESS_RESPONSECODE)) {
				// DeletionCause is set and a failure transaction is recorded before throwing, so
				// the process keeps the reason and the order keeps the reply code and message;
				// that transaction leaves the status fields null.
				execution.setVariable("DeletionCause", "Failed in Accounts Budget Adjustments - PreProcess Flow");
				
				OrderTransaction trans = order.createTransaction(TransactionType.ACCOUNT_UPDATE,
						"Failed in Accounts Budget Adjustments - PreProcess Flow", null, null, null,
						payload.getResponseCode(), payload.getResponseMessage());
				order.addTransaction(trans);
				
				throw new BpmnError(ResponseCode.ORDER_ACCOUNTS_NOT_AVAILABLE.getValue());
			}
			
			// On success the transaction records the current status variable, the order's next
			// statuses and the reply code and message.
			OrderTransaction trans = order.createTransaction(TransactionType.ACCOUNT_UPDATE,
					"Accounts Budget Adjustments - PreProcess Flow", execution.getVariable("status").toString(), Arrays.toString(order.getNextstatus()), order.getId(),
					payload.getResponseCode(), payload.getResponseMessage());
			order.addTransaction(trans);
			
		} catch (OmsServiceException e) {
			LOGGER.error("Exception in ProcessPayload :: {}",e);
			// When mapping fails, DeletionCause holds the response code value itself rather than a
			// descriptive text.
			execution.setVariable("DeletionCause", ResponseCode.ORDER_ACCOUNTS_NOT_AVAILABLE.getValue());
			throw new BpmnError(ResponseCode.ORDER_ACCOUNTS_NOT_AVAILABLE.getValue());
		}
		LOGGER.debug("-- << PreProcessAccountDelegate processEnd() -- ended");
	}
}
