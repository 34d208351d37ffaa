/*
 * Builds and sends account budget adjustments for an order. calculateOrderTotalValues sums a list
 * of items into a signed amount. getAccountBudgetValue turns an amount string, the order and
 * process variables into an AccountBudget. triggerAccountEvent posts that budget as an
 * "Order.Accounts" message on the queue named by the accountsQueueName process variable, using
 * getAuthToken for the message's token. getAccountBudgetEvent wraps the same budget in an event
 * instead.
 */
package com.renvazo.oms.flow.util;

import com.renvazo.core.event.Message;
import com.renvazo.oms.adapter.payload.PreProcessAccountPayload;
import com.renvazo.oms.delegate.model.AccountBudget;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.PreProcessAccountEvent;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.helper.OrderHelperExtended;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.entity.order.UserTracking;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateExecution;

public final class AccountUtil {
	
	/**
	 * Calculate order total values
	 * @param orderItemList
	 * @param totalValue
	 * @param isNegative
	 * @return BigDecimal
	 */
	public static BigDecimal calculateOrderTotalValues(List<OrderItem> orderItemList, BigDecimal totalValue, boolean isNegative) {
		// orderItemList must not be null. For each item, every Math entry in three arrays adds its
		// total sale, tax and other charges including tax to the running total, and a null or
		// empty array is skipped.
		for (OrderItem orderItem : orderItemList) {
			if (orderItem.getMath() != null && orderItem.getMath().length > 0) {
                for (com.renvazo.oms.model.entity.order.Math math : orderItem.getMath()) {
                    BigDecimal otherChargesIncludingTax = OrderHelperExtended.getOtherChargesIncludingTax(math.getOtherChargesIncludingTax());
                    totalValue = totalValue.add(math.getTotalsale()).add(math.getTax()).add(otherChargesIncludingTax);
                }
            }

            if (orderItem.getMathordershipping() != null && orderItem.getMathordershipping().length > 0) {
                for (com.renvazo.oms.model.entity.order.Math math : orderItem.getMathordershipping()) {
                    BigDecimal otherChargesIncludingTax = OrderHelperExtended.getOtherChargesIncludingTax(math.getOtherChargesIncludingTax());
                    totalValue = totalValue.add(math.getTotalsale()).add(math.getTax()).add(otherChargesIncludingTax);
                }
            }

            if (orderItem.getMathordertax() != null && orderItem.getMathordertax().length > 0) {
                for (com.renvazo.oms.model.entity.order.Math math : orderItem.getMathordertax()) {
                    BigDecimal otherChargesIncludingTax = OrderHelperExtended.getOtherChargesIncludingTax(math.getOtherChargesIncludingTax());
                    totalValue = totalValue.add(math.getTotalsale()).add(math.getTax()).add(otherChargesIncludingTax);
                }
            }
		}
		// Example: starting from 0 with one entry of total sale 10, tax 1 and other charges 0.5
		// gives 11.5, which is returned as is, or as -11.5 when isNegative is true.
		if (!isNegative) {
			return totalValue;
		}
		return totalValue.multiply(new BigDecimal("-1"));
	}

	/**
	 * The order's usertracking and orderinfo must be non-null. The orderType and type process
	 * variables supply the description suffix and the budget type, and the order's updated time is
	 * sent as its decimal string.
	 */
	public static AccountBudget getAccountBudgetValue(DelegateExecution execution, Order order, String accountsCollectionId, String value) {
		return new AccountBudget()
				.setDescription("Budget Adjustments - " + (String) execution.getVariable("orderType"))
                .setCollectionId(accountsCollectionId)
                .setBudgetId(order.getUsertracking().getBudgetId())
                .setOrderId(order.getId())
                .setOrderDate(Long.toString(order.getOrderinfo().getUpdatedtime()))
                .setAccountId(order.getUsertracking().getAccountid())
                .setCostCentreId(order.getUsertracking().getCostcentre())
                .setValue(value)
                .setType((String) execution.getVariable("type"));
	}
	
	
	/**
	 * Wraps a single budget in an event of the given name, tagged with the accounts collection and
	 * the order id.
	 */
	public static PreProcessAccountEvent getAccountBudgetEvent(Order order, String accountsCollectionId, AccountBudget budget, Events eventName) {
		return new PreProcessAccountEvent(eventName)
                .setBudgets(budget)
                .setCollectionId(accountsCollectionId)
                .setOrderId(order.getId());
	}

	/**
	 * Trigger account event
	 * @param execution
	 * @param orderProcessData
	 * @param order
	 * @param accountsCollectionId
	 * @param budget
	 * @param orderService
	 */
	public static void triggerAccountEvent(DelegateExecution execution, OrderProcessData orderProcessData, Order order, String accountsCollectionId, AccountBudget budget, OrderProcessFlowService orderService) {
		HashMap<String, Object> headers = new HashMap<>();
		headers.put("operation", "post");
    	// The collectionId header carries the order's own collection, while the message itself is
    	// stamped with accountsCollectionId.
    	headers.put("collectionId", order.getOrderinfo().getCollectionid());
    	headers.put("traceId", order.getId());
    	headers.put("processId", orderProcessData.getProcessId());

        // A new token is requested on every call, for business id 0.
        orderService.triggerEvent(new Message<PreProcessAccountPayload>(orderProcessData.getProcessId(), "Order.Accounts",new PreProcessAccountPayload().setBudgets(budget))
        		.setCollectionId(accountsCollectionId).setVersion("8.8.0").setAuthToken(AccountUtil.getAuthToken(order.getUsertracking(), 0, orderService)), null, (String) execution.getVariable("accountsQueueName"), order, headers);
	}

	/**
	 * getAuthToken
	 * @param usertracking
	 * @return String
	 */
	public static String getAuthToken(UserTracking usertracking, long businessId, OrderProcessFlowService orderService) {
		String userId = usertracking.getUserid();
		// Guest users are identified by their guest user id instead of their user id.
		if (usertracking.isGuestuser())
			userId = usertracking.getGuestuserid();
		// Asks the service's token handler for a token with no privileges and only the super-admin
		// role.
		return orderService.authTokenHandler.getJwtForPrivilegesAndRoles(userId, businessId, new String[] {}, new String[] {"ROLE_SUPER_ADMIN"}, 1000000);
	}
}
