/*
 * Sets the Camunda process variables that steer an order through later steps: whether payment is
 * charged or refunded, whether ship or return fulfilment and inventory run, whether instant
 * fulfilment applies, whether promotions are skipped and whether accounts are validated. Each flag
 * is first written with its default and then overwritten once a matching condition is found, so
 * every variable is set on each run.
 */
package com.renvazo.oms.flow.adapter;

import com.renvazo.oms.constant.FulfilmentType;
import com.renvazo.oms.delegate.model.Promotion;
import com.renvazo.oms.flow.AbstractOrderSynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.PromotionUtil;
import com.renvazo.oms.helper.OrderHelperExtended;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;

import java.math.BigDecimal;
import java.util.List;

import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.springframework.stereotype.Component;

@Component
public class InitiateOrderAdapter extends AbstractOrderSynchronousProcessFlowAdapter {

	@Override
	public void process(DelegateExecution execution, OrderProcessData orderProcessData, final Order order) {

		// fraud is reset to false here and is not changed again in this method.
		execution.setVariable("fraud", false);
		execution.setVariable("isPaymentRefund", false);
		execution.setVariable("isPaymentCharge", false);

		// The total is summed over all Math entries as totalsale plus tax plus other charges
		// including tax. For example, 100 + 8 + 5 = 113 leads to a charge, while -50 + -4 + 0 =
		// -54 leads to a refund.
		BigDecimal totalValue = BigDecimal.ZERO;
		for (com.renvazo.oms.model.entity.order.Math math : order.getMath()) {
			BigDecimal otherChargesIncludingTax = OrderHelperExtended.getOtherChargesIncludingTax(math.getOtherChargesIncludingTax());
			totalValue = totalValue.add(math.getTotalsale()).add(math.getTax()).add(otherChargesIncludingTax);
		}
		// A total of exactly zero counts as a charge.
		if (totalValue.signum() >= 0) {
			execution.setVariable("isPaymentCharge", true);
		} else if (totalValue.signum() < 0) {
			execution.setVariable("isPaymentRefund", true);
		}

		execution.setVariable("doFulfilmentShip", false);
		execution.setVariable("doInventory", false);
		// The loop stops at the first non-return item, because one such item is enough to turn on
		// both shipping and inventory.
		for (OrderItem orderItem : order.getOrderitems()) {
			if (!orderItem.isReturnType()) {
				execution.setVariable("doFulfilmentShip", true);
				execution.setVariable("doInventory", true);
				
				break;
			}
		}
		
		
		execution.setVariable("doFulfilmentReturn", false);
		execution.setVariable("doRetunInventory", false);
		// This mirrors the loop above: one return-type item turns on both return fulfilment and
		// return inventory.
		for (OrderItem orderItem : order.getOrderitems()) {
			if (orderItem.isReturnType()) {
				execution.setVariable("doFulfilmentReturn", true);
				execution.setVariable("doRetunInventory", true);
				
				break;
			}
		}
		execution.setVariable("doInstantFulfilmentShipOnly", false);
		
		// One DIGITAL or INSTORE item anywhere in the order is enough to set this flag.
		for (OrderItem orderItem : order.getOrderitems()) {
			if (FulfilmentType.DIGITAL.equals(orderItem.getFulfilmentinfo().getType())
					|| FulfilmentType.INSTORE.equals(orderItem.getFulfilmentinfo().getType())) {
				execution.setVariable("doInstantFulfilmentShipOnly", true);
				
				break;
			}
		}
		
		// skipPromotion stays true only when PromotionUtil finds no promotions for the order.
		execution.setVariable("skipPromotion", true);
		List<Promotion> promotionList = PromotionUtil.getPromotions(order);
		if(!promotionList.isEmpty()) {
			execution.setVariable("skipPromotion", false);
		}
		
		execution.setVariable("doValidateAccounts", false);
		
		// All four user tracking values must be present; a null usertracking keeps
		// doValidateAccounts false.
		if (order.getUsertracking() != null && order.getUsertracking().getAccountid() != null && order.getUsertracking().getCostcentre()!= null && order.getUsertracking().getBudgetId() != null) {
			execution.setVariable("doValidateAccounts", true);
		}
	}
}
