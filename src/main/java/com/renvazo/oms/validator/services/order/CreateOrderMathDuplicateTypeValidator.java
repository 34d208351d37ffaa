/*
 * Checks a create-order request for consistency between order payments and each item's math,
 * shipping math and tax math. preProcess runs the per-item duplicate paymentId check first, then
 * the mode comparison. Only when payments are present does it run the duplicate payment-id check
 * over payments and the amount check in authorizeOrder. Every problem is recorded with reject and
 * no step returns early, so one request can collect several errors.
 */
package com.renvazo.oms.validator.services.order;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.PaymentStatus;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.helper.OrderHelperExtended;
import com.renvazo.oms.model.dto.order.MathDTO;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.dto.order.OrderItemDTO;
import com.renvazo.oms.model.dto.order.PaymentDTO;
import com.renvazo.oms.model.dto.order.PaymentItemDTO;
import com.renvazo.oms.model.request.order.CreateOrderRequest;
import com.renvazo.oms.util.ServiceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;
import org.springframework.validation.Errors;

/**
 * Validate payments and mathorder, mathordertax and mathordershipping received.
 * 
 */
@Service
public class CreateOrderMathDuplicateTypeValidator implements ValidatorComponent {

	private static final Logger LOGGER = LoggerFactory.getLogger(CreateOrderMathDuplicateTypeValidator.class);

	public void preProcess(InputModel model, BindingResult bindingResult) {
		LOGGER.debug("-- >> CreateOrderMathDuplicateTypeValidator preProcess()");

		// Any InputModel that is not a CreateOrderRequest throws ClassCastException here.
		CreateOrderRequest request = (CreateOrderRequest) model;
		OrderDTO order = request.getOrder();

		Map<String, MathDTO> maths = new HashMap<String, MathDTO>();
		// Both checks run even when payments are null. The mode check then skips the payment
		// comparison, and for payments only the null-payments error below is added.
		verifyMath(bindingResult, order, maths);
		verifyMismatchMode(order, bindingResult);

		if (order.getPayments() != null) {
			// Grouping by id reports each duplicated id once, however many copies it has.
			// authorizeOrder still runs afterwards and sums such payments together.
			Map<String, List<PaymentDTO>> paymentPaymentIdGroup = ServiceUtil.groupBy(order.getPayments(),
					PaymentDTO::getId);

			paymentPaymentIdGroup.forEach((paymentId, paymentIds) -> {
				if (paymentIds.size() > 1) {
					bindingResult.reject(ResponseCode.DUPLICATE_PAYMENT_ID_IN_PAYMENTS_FOUND.toString(), "PaymentId"
							+ paymentId + " is duplicated in order->payments");

				}
			});

			validatePaymentOrderPaymentId(order.getMath(), order.getPayments());
			// Called only in this branch because orderPaymentVerification iterates payments
			// without a null check.
			authorizeOrder(order, bindingResult);
		} else {
			bindingResult.reject(ResponseCode.PAYMENT_INVAILD.toString(), "order->payments is null");
		}
		LOGGER.debug("-- << CreateOrderMathDuplicateTypeValidator preProcess()");
	}

	/**
	 * @param order
	 * @param bindingResult Compares mode field between array of order->math,
	 *            orderitems->math,orderitem->mathorder,order->math, orderitem's
	 *            shipping mode and tax mode and order->payment, mode list and
	 *            mismatch in any of the mode is reported to bindingResult
	 */
	private static void verifyMismatchMode(OrderDTO order, BindingResult bindingResult) {
		ArrayList<String> orderList = new ArrayList<String>();
		ArrayList<String> orderItemList = new ArrayList<String>();
		ArrayList<String> paymentList = new ArrayList<String>();

		calculateMathMode(order.getMath(), orderList);
		orderItemList = calculateMathArrayList(order, orderItemList, paymentList);

		// The copies are taken before the removeAll calls below, which change the original lists.
		// They keep the full lists for the error messages and give each difference an unchanged
		// list to subtract.
		ArrayList<String> clonedOrderList = orderList.stream().map(String::new)
				.collect(Collectors.toCollection(ArrayList::new));
		ArrayList<String> clonedPaymentList = paymentList.stream().map(String::new)
				.collect(Collectors.toCollection(ArrayList::new));
		ArrayList<String> clonedOrderItemList = orderItemList.stream().map(String::new)
				.collect(Collectors.toCollection(ArrayList::new));
		ArrayList<String> clonedOrderItemListForPayment = orderItemList.stream().map(String::new)
				.collect(Collectors.toCollection(ArrayList::new));

		// Two-way set difference: order modes [A, B] against item modes [A, C] leave orderList [B]
		// and orderItemList [C], so a mismatch is reported, while equal mode sets leave both
		// empty. orderItemList must be reduced by the clone because orderList has already been
		// changed.
		orderList.removeAll(orderItemList);
		paymentList.removeAll(orderItemList);
		orderItemList.removeAll(clonedOrderList);
		clonedOrderItemListForPayment.removeAll(clonedPaymentList);

		if (!orderList.isEmpty() || !orderItemList.isEmpty()) {
			bindingResult.reject(ResponseCode.MISMATCH_IN_ORDER_AND_ORDERITEM.toString(),
					"Mismatch in Order level mode and Orderitem mode as order->math has " + clonedOrderList.toString()
							+ " and orderitem's math,mathordershipping and mathorder has modes: "
							+ clonedOrderItemList.toString());
		}

		// The same two-way check for payments: payment modes [A] against item modes [A, C] leave
		// paymentList empty but [C] in the item copy, so item mode C is reported.
		if (order.getPayments() != null && (!paymentList.isEmpty() || !clonedOrderItemListForPayment.isEmpty())) {
			bindingResult.reject(ResponseCode.MISMATCH_IN_ORDER_AND_PAYMENT.toString(),
					"Mismatch in OrderItem level and Payment level mode as orderitem's math,mathordershipping and mathorder has "
							+ clonedOrderItemList.toString() + " and order->payments has modes: "
							+ clonedPaymentList.toString());
		}

	}

	private static ArrayList<String> calculateMathArrayList(OrderDTO order, ArrayList<String> orderItemList,
			ArrayList<String> paymentList) {
		LOGGER.debug("-- >> calculateMathArrayList()");
		// Payment modes are collected into the caller's list as a side effect, without duplicates.
		// With null payments the list stays empty.
		if (order.getPayments() != null)
			for (PaymentDTO paymentMath : order.getPayments())
				if (!paymentList.contains(paymentMath.getMode()))
					paymentList.add(paymentMath.getMode());

		// Item math is read without a null check, while shipping and tax math are optional. All
		// three feed one list of distinct modes.
		for (OrderItemDTO orderitem : order.getOrderitems()) {
			orderItemList = calculateMathMode(orderitem.getMath(), orderItemList);
			if (null != orderitem.getMathordershipping())
				orderItemList = calculateMathMode(orderitem.getMathordershipping(), orderItemList);
			if (null != orderitem.getMathordertax())
				orderItemList = calculateMathMode(orderitem.getMathordertax(), orderItemList);
		}

		LOGGER.debug("-- << calculateMathArrayList()");

		return orderItemList;
	}

	/**
	 * Appends each mode not already present, keeping the order of first appearance, and returns
	 * the same list. maths must not be null.
	 */
	private static ArrayList<String> calculateMathMode(MathDTO[] maths, ArrayList<String> orderItemList) {
		for (MathDTO math : maths) {
			if (!orderItemList.contains(math.getMode())) {
				orderItemList.add(math.getMode());
			}
		}
		return orderItemList;
	}

	private static void validatePaymentOrderPaymentId(MathDTO[] maths, PaymentDTO[] payments) {
		List<String> orderList = new ArrayList<String>();
		List<String> paymentList = new ArrayList<String>();
		for (MathDTO orderMath : maths)
			if (!orderList.contains(orderMath.getPaymentid()))
				orderList.add(orderMath.getPaymentid());
		for (PaymentDTO paymentMath : payments) {
			if (!paymentList.contains(paymentMath.getId())) {
				paymentList.add(paymentMath.getId());
			}
		}

	}

	private static Map<String, MathDTO> verifyMath(BindingResult bindingResult, OrderDTO order,
			Map<String, MathDTO> maths) {
		// Each of an item's three arrays is checked on its own. The same paymentId may appear in
		// an item's math and in its shipping math, but not twice within one array.
		ServiceUtil.toStream(order.getOrderitems()).forEach(oi -> {
			calculateItemMath(bindingResult, maths, oi.getMath());

			if (null != oi.getMathordershipping())
				calculateItemMath(bindingResult, maths, oi.getMathordershipping());

			if (null != oi.getMathordertax())
				calculateItemMath(bindingResult, maths, oi.getMathordertax());
		});

		return maths;
	}

	private static Map<String, MathDTO> calculateItemMath(BindingResult bindingResult, Map<String, MathDTO> maths,
			MathDTO[] oi) {
		Map<String, List<MathDTO>> itemMath = ServiceUtil.groupBy(oi, MathDTO::getPaymentid);
		itemMath.forEach((paymentId, paymentIds) -> {
			calculateTotalMath(bindingResult, maths, paymentId, paymentIds);
		});
		return maths;
	}

	private static Map<String, MathDTO> calculateTotalMath(BindingResult bindingResult, Map<String, MathDTO> maths,
			String paymentId, List<MathDTO> paymentIds) {
		// A paymentId with more than one entry in one array is reported and not accumulated. A
		// single entry is folded into the running MathDTO for that paymentId through addTo. get(0)
		// relies on each group being non-empty.
		if (paymentIds.size() > 1) {
			bindingResult.reject(ResponseCode.DUPLICATE_PAYMENT_ID_IN_ITEM_FOUND.toString(),
					"Duplicate paymentId is found in the orderitem with paymentId: " + paymentId);
		} else {
			MathDTO mathDto = maths.getOrDefault(paymentId, new MathDTO());
			paymentIds.get(0).addTo(mathDto);
			maths.put(paymentId, mathDto);
		}
		return maths;
	}

	public static void authorizeOrder(OrderDTO order, Errors bindingResult) {
		LOGGER.debug("-- >> authorizeOrder()");

		// Holds the sum of non-negative payment values per payment id. Negative payments are only
		// checked for item status and item sum, never compared with item totals.
		Map<String, BigDecimal> orderPrice = orderPaymentVerification(order, bindingResult);
		Map<String, BigDecimal> itemPrice = itemPriceMapCalculation(order);

		// Only ids in orderPrice are checked, so an item paymentId with no non-negative payment
		// raises no error here. compareTo ignores scale, so 30.00 against 30 passes.
		orderPrice.forEach((paymentId, value) -> {

			if (!itemPrice.containsKey(paymentId)
					|| itemPrice.get(paymentId).subtract(value).compareTo(BigDecimal.ZERO) != 0) {

				bindingResult.reject(ResponseCode.MATH_MISMATCH_PAYMENT_AMOUNT_WITH_ITEM.toString(),
						"Mismatch in order payments and orderitem's payments of paymentId: " + paymentId
								+ "order->payments:" + itemPrice.get(paymentId)
								+ " and orderitem->math->totalsale: " + value);
			}
		});

		LOGGER.debug("-- << authorizeOrder()");
	}

	private static Map<String, BigDecimal> itemPriceMapCalculation(OrderDTO order) {
		Map<String, BigDecimal> itemsPrice = new HashMap<>();

		// Per paymentId, item math adds totalsale + tax + other charges including tax, while
		// shipping and tax math add only totalsale + tax. For example, math 20 + 2 + 0 and
		// shipping 7 + 1 under P1 give 30, which must equal P1's payments.
		for (OrderItemDTO oi : order.getOrderitems()) {
			for (MathDTO math : oi.getMath()) {
				BigDecimal otherChargesIncludingTax = OrderHelperExtended
						.getOtherChargesIncludingTax(math.getOtherChargesIncludingTax());
				itemsPrice.put(math.getPaymentid(),
						itemsPrice.getOrDefault(math.getPaymentid(), BigDecimal.ZERO)
								.add(math.getTotalsale().add(math.getTax()).add(otherChargesIncludingTax)));
			}
			if (oi.getMathordershipping() != null) {
				for (MathDTO math : oi.getMathordershipping()) {
					itemsPrice.put(math.getPaymentid(), itemsPrice.getOrDefault(math.getPaymentid(), BigDecimal.ZERO)
							.add(math.getTotalsale().add(math.getTax())));
				}
			}

			if (oi.getMathordertax() != null) {
				for (MathDTO math : oi.getMathordertax()) {
					itemsPrice.put(math.getPaymentid(), itemsPrice.getOrDefault(math.getPaymentid(), BigDecimal.ZERO)
							.add(math.getTotalsale().add(math.getTax())));
				}
			}

		}
		return itemsPrice;
	}

	private static Map<String, BigDecimal> orderPaymentVerification(OrderDTO order, Errors bindingResult) {
		Map<String, BigDecimal> orderPrice = new HashMap<>();

		for (PaymentDTO payment : order.getPayments()) {
			// Zero counts as non-negative, so a zero payment needs PREAUTHORIZED items and enters
			// orderPrice. Payments sharing an id are summed.
			if (payment.getValue().compareTo(BigDecimal.ZERO) < 0) {
				itemLevelPaymentVerification(bindingResult, payment, PaymentStatus.SETTLED_FULFILLED);
			} else if (payment.getValue().compareTo(BigDecimal.ZERO) >= 0) {
				itemLevelPaymentVerification(bindingResult, payment, PaymentStatus.PREAUTHORIZED);
				orderPrice.put(payment.getId(),
						orderPrice.getOrDefault(payment.getId(), BigDecimal.ZERO).add(payment.getValue()));
			}
		}
		return orderPrice;
	}

	private static void itemLevelPaymentVerification(Errors bindingResult, PaymentDTO payment,
			PaymentStatus paymentStatus) {
		PaymentItemDTO[] items = payment.getPaymentitems();
		// Each item with the wrong status is reported separately, and every item value is summed
		// whatever its status. An empty item array sums to zero, so it matches only a zero
		// payment. A payment of -15 with items -10 and -5 passes.
		BigDecimal totalItemCharge = BigDecimal.ZERO;
		for (PaymentItemDTO item : items) {
			if (item.getStatus() != paymentStatus) {
				bindingResult.reject(ResponseCode.INVALID_PAYMENT_ITEM_STATUS.toString(),
						"Invalid payment item status:" + item.getStatus() + "in payment of mode: " + payment.getMode());
			}
			totalItemCharge = totalItemCharge.add(item.getValue());
		}
		if (totalItemCharge.compareTo(payment.getValue()) != 0) {
			bindingResult.reject(ResponseCode.PAYMENT_INVAILD.toString(),
					"Total payments value: " + payment.getValue() + ",but paymentitem's sum has value:"
							+ totalItemCharge);
		}
	}

}
