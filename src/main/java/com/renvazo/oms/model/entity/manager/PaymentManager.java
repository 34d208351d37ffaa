/*
 * Picks which items of an order's payment to charge for an amount. getPaymentItems finds the
 * payment by id and hands it to the charging loop, which walks its items in order, claims each
 * unclaimed item with an allowed status, charges up to what remains and splits the item on a
 * partial charge. Claimed items stay flagged in process on the Payment, so later calls skip them.
 */
package com.renvazo.oms.model.entity.manager;

import com.renvazo.oms.constant.PaymentStatus;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.Payment;
import com.renvazo.oms.model.entity.order.PaymentItem;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PaymentManager {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(PaymentManager.class);
	/**
	 * Static-only class; the throwing constructor stops instantiation, even through reflection.
	 */
	private PaymentManager() {
		throw new IllegalStateException("Manager class");
	}

	/**
	 * Returns List of Payment Items to be charged
	 */

	public static List<PaymentItem> getPaymentItems(Order order, String paymentId, BigDecimal amount,
			PaymentStatus[] status) {
		List<PaymentItem> toRet = new ArrayList<>();
		Payment payment = order.getPayment(paymentId);
		// An unknown payment id yields an empty list rather than null.
		if (payment != null) {
			toRet = calculatePaymentChargeAndReturnPaymentItems(amount, status, payment);
		}
		return toRet;
	}

	private static List<PaymentItem> calculatePaymentChargeAndReturnPaymentItems(BigDecimal amount,
			PaymentStatus[] status, Payment payment) {
		LOGGER.debug("-- >> calculatePaymentChargeAndReturnPaymentItems()");
		PaymentItem[] items = payment.getPaymentitems();
		List<PaymentItem> toRet = new ArrayList<>();
		for (PaymentItem item : items) {
			if (isEligbleStatus(status, item.getStatus()) && !item.isInprocess()) {
				item.setInprocess(true);
				BigDecimal amounttocharge;
				// The charge is the smaller of what remains and the item value. Example: 50
				// against items of 30 and 40 charges 30, then 20 of the 40, which is split, and
				// the loop stops at zero.
				if (amount.compareTo(item.getValue()) > 0) {
					amounttocharge = item.getValue();
				} else {
					amounttocharge = amount;
				}

				amount = amount.subtract(amounttocharge);

				// charge only part of the item: split off the remainder
				if (amounttocharge.compareTo(item.getValue()) < 0) {
					payment.splitItem(item, amounttocharge);
				}
				toRet.add(item);
				if (amount.compareTo(BigDecimal.ZERO) == 0) {
					break;
				}
			}

		}

		LOGGER.debug("-- << calculatePaymentChargeAndReturnPaymentItems()");
		return toRet;
	}

	/**
	 * Enum values compare by identity; an empty array allows no status.
	 */
	public static boolean isEligbleStatus(PaymentStatus[] lstStatus, PaymentStatus status) {
		for (PaymentStatus sglStatus : lstStatus) {
			if (sglStatus == status)
				return true;
		}
		return false;
	}

}
