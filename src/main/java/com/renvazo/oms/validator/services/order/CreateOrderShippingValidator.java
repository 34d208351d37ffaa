/*
 * Checks that per-item shipping math agrees with the shipping methods given on each item and on
 * the order. preProcess turns each item's shipping-method price info, and its mathordershipping or
 * else its math, into maps from mode to six named totals. It checks that the math covers every
 * shipping mode. It also sums all items' mathordershipping into one order-wide map. That map is
 * compared amount by amount with the order-level shipping method, and an error is reported when
 * only one side exists. All results go through bindingResult.reject.
 */
package com.renvazo.oms.validator.services.order;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.model.dto.order.FulfilMathDTO;
import com.renvazo.oms.model.dto.order.FulfilmentInfoDTO;
import com.renvazo.oms.model.dto.order.MathDTO;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.dto.order.OrderItemDTO;
import com.renvazo.oms.model.dto.order.ShippingMethodDTO;
import com.renvazo.oms.model.dto.order.ShippingMethodPriceInfoDTO;
import com.renvazo.oms.model.request.order.CreateOrderRequest;
import com.renvazo.oms.util.ServiceUtil;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/**
 * Validate shippingmethod and mathorderShipping received.
 * 
 */
@Service
public class CreateOrderShippingValidator implements ValidatorComponent {

	private static final Logger LOGGER = LoggerFactory.getLogger(CreateOrderShippingValidator.class);

	/**
	 * Both map builders use these six keys, so a map built from price info and one built from
	 * fulfilment math line up key by key.
	 */
	private static final String FULFILSALE = "fulfilsale";
	private static final String FULFILCOST = "fulfilcost";
	private static final String FULFILTAX = "fulfiltax";
	private static final String ESTFULFILSALE = "estfulfilsale";
	private static final String ESTFULFILCOST = "estfulfilcost";
	private static final String ESTFULFILTAX = "estfulfiltax";

	public void preProcess(InputModel model, BindingResult bindingResult) {
		LOGGER.debug("-- >> CreateOrderShippingValidator preProcess()");
		OrderDTO order = ((CreateOrderRequest) model).getOrder();

		Map<String, HashMap<String, BigDecimal>> totalmathOrderShippingMap = new HashMap<>();
		// getFulfilmentinfo() is read without a null check, so every item needs fulfilment info.
		// Items without a shipping method are skipped and add nothing to the order-wide total.
		for (OrderItemDTO oi : order.getOrderitems()) {
			Map<String, HashMap<String, BigDecimal>> shippingMethodMap = new HashMap<>();
			if (oi.getFulfilmentinfo().getShippingmethod() != null) {
				shippingMethodMap = calculateShippingMethodPriceValues(oi.getFulfilmentinfo().getShippingmethod(),
						shippingMethodMap);
				if (oi.getMathordershipping() != null && oi.getMathordershipping().length > 0) {
					// The same array is summed twice: once into the order-wide running total and
					// once into a fresh map, so the per-item check sees only this item's modes.
					// The two maps get separate inner maps, because each call creates its own map
					// on a mode's first appearance.
					totalmathOrderShippingMap = calculatePriceMapForMathDTO(oi.getMathordershipping(),
							totalmathOrderShippingMap);
					Map<String, HashMap<String, BigDecimal>> mathOrderShippingMap = new HashMap<>();
					mathOrderShippingMap = calculatePriceMapForMathDTO(oi.getMathordershipping(), mathOrderShippingMap);
					validateShippingMethodWithMathOrdershipping(bindingResult, shippingMethodMap,
							mathOrderShippingMap);
				} else {
					// Without mathordershipping, the item's own math must cover the shipping modes
					// instead, and nothing is added to the order-wide total.
					validateShippingMethodWithMathshipping(bindingResult, oi, shippingMethodMap);
				}
			}
		}

		// Four cases. Order-level fulfilment info with no item mathordershipping is reported as
		// not prorated, even if that info has no shipping method. With both present the amounts
		// are compared. Item mathordershipping without order-level info is reported. Neither
		// present passes.
		if (order.getOrderdetails() != null && order.getOrderdetails().getFulfilmentinfo() != null) {
			if (totalmathOrderShippingMap.isEmpty()) {
				bindingResult.reject(ResponseCode.ORDER_SHIPPING_DOES_NOT_PRORATED.toString(),
						"OrderDetails->FulifilmentInfo->ShippingMethod exist which is not prorated in item levels.");
			} else {
				checkGlobalShipping(bindingResult, order, totalmathOrderShippingMap);
			}
		} else {
			if (!totalmathOrderShippingMap.isEmpty()) {
				bindingResult.reject(ResponseCode.ORDER_DETAILS_DOESNOT_EXIST.toString(),
						"Order->OrderDetails->FulifilmentInfo->ShippingMethod doesnot exist");
			}
		}

		LOGGER.debug("-- << CreateOrderShippingValidator preProcess()");
	}

	private static void validateShippingMethodWithMathOrdershipping(BindingResult bindingResult,
			Map<String, HashMap<String, BigDecimal>> shippingMethodMap,
			Map<String, HashMap<String, BigDecimal>> mathOrderShippingMap) {
		// Only modes are compared, not amounts, and extra math modes are allowed: shipping modes
		// {A} pass against math modes {A, B} but fail against {B}.
		if (!mathOrderShippingMap.keySet().containsAll(shippingMethodMap.keySet())) {
			bindingResult.reject(ResponseCode.MISMATCH_IN_SHIPPING_METHOD_AND_MATHORDERSHIPPING.toString(),
					"MathOrdershipping: " + mathOrderShippingMap.keySet()
							+ " doesnot match with OrderItem's shipping method:" + shippingMethodMap.keySet());
		}

	}

	private static void validateShippingMethodWithMathshipping(BindingResult bindingResult, OrderItemDTO oi,
			Map<String, HashMap<String, BigDecimal>> shippingMethodMap) {
		Map<String, HashMap<String, BigDecimal>> mathShippingMap = new HashMap<>();
		mathShippingMap = calculatePriceMapForMathDTO(oi.getMath(), mathShippingMap);

		if (!mathShippingMap.keySet().containsAll(shippingMethodMap.keySet())) {
			bindingResult.reject(ResponseCode.MISMATCH_IN_SHIPPING_METHOD_AND_MATHSHIPPING.toString(),
					"MathShipping: " + mathShippingMap.toString() + " doesnot match with OrderItem's shipping method:"
							+ shippingMethodMap.toString());
		}
	}

	private static void checkGlobalShipping(BindingResult bindingResult, OrderDTO order,
			Map<String, HashMap<String, BigDecimal>> totalmathOrderShippingMap) {
		LOGGER.debug("-- >> checkGlobalShipping()");
		FulfilmentInfoDTO fulfilmentInfoOrder = order.getOrderdetails().getFulfilmentinfo();
		// Without an order-level shipping method there is nothing to compare and no error is
		// added.
		if (fulfilmentInfoOrder.getShippingmethod() != null) {
			validateGlobalshipping(bindingResult, totalmathOrderShippingMap, fulfilmentInfoOrder);
		}
		LOGGER.debug("-- << checkGlobalShipping()");
	}

	private static void validateGlobalshipping(BindingResult bindingResult,
			Map<String, HashMap<String, BigDecimal>> totalmathOrderShippingMap,
			FulfilmentInfoDTO fulfilmentInfoOrder) {
		Map<String, HashMap<String, BigDecimal>> orderShippingMethodMap = new HashMap<>();
		// The return value is not needed because the builder fills the map passed in.
		calculateShippingMethodPriceValues(fulfilmentInfoOrder.getShippingmethod(), orderShippingMethodMap);
		// Totals are compared by numeric value with BigDecimal.compareTo, ignoring scale. So 5.0
		// against 5.00 is equal, and each mode's six totals must match in value.
		if (!ServiceUtil.sameAmountsPerKey(orderShippingMethodMap, totalmathOrderShippingMap) && !totalmathOrderShippingMap.isEmpty()) {
			bindingResult.reject(ResponseCode.MISMATCH_IN_ORDER_DETAILS_SHIPPING_METHOD_AND_MATHSHIPPING.toString(),
					"Order->OrderDetails->ShippingMethod: " + orderShippingMethodMap.toString()
							+ " doesnot match with total OrderItem's math order shipping method:"
							+ totalmathOrderShippingMap.toString());
		}
	}

	private static Map<String, HashMap<String, BigDecimal>> calculateShippingMethodPriceValues(
			ShippingMethodDTO shippingMethodDTO, Map<String, HashMap<String, BigDecimal>> shippingMethodMap) {
		LOGGER.debug("-- >> calculateShippingMethodPriceValues()");
		// Price-info entries with the same mode are merged into one set of totals.
		for (ShippingMethodPriceInfoDTO shippingmethod : shippingMethodDTO.getPriceinfo()) {
			String mode = shippingmethod.getMode();
			calculateShippingMethodMap(shippingMethodMap, shippingmethod, mode);
		}
		LOGGER.debug("-- << calculateShippingMethodPriceValues()");
		return shippingMethodMap;
	}

	private static void calculateShippingMethodMap(Map<String, HashMap<String, BigDecimal>> shippingMethodMap,
			ShippingMethodPriceInfoDTO shippingmethod, String mode) {
		// The first entry for a mode stores the DTO's BigDecimal values directly. Later entries
		// replace them with sums, and since BigDecimal is immutable the DTO values never change.
		// Two entries for mode X priced 5 and 3 give fulfilsale 8. taxinfo must be non-null in
		// both branches.
		HashMap<String, BigDecimal> priceMap = new HashMap<String, BigDecimal>();
		if (!shippingMethodMap.containsKey(mode)) {
			priceMap.put(FULFILSALE, shippingmethod.getPrice());
			priceMap.put(FULFILCOST, shippingmethod.getCost());
			priceMap.put(FULFILTAX, shippingmethod.getTaxinfo().getTax());
			priceMap.put(ESTFULFILSALE, shippingmethod.getEstprice());
			priceMap.put(ESTFULFILCOST, shippingmethod.getEstcost());
			priceMap.put(ESTFULFILTAX, shippingmethod.getTaxinfo().getEsttax());
			shippingMethodMap.put(mode, priceMap);
		} else {
			// The inner map is updated in place, so putting it back under the same mode stores the
			// same object.
			priceMap = shippingMethodMap.get(mode);
			priceMap.put(FULFILSALE, priceMap.get(FULFILSALE).add(shippingmethod.getPrice()));
			priceMap.put(FULFILCOST, priceMap.get(FULFILCOST).add(shippingmethod.getCost()));
			priceMap.put(FULFILTAX, priceMap.get(FULFILTAX).add(shippingmethod.getTaxinfo().getTax()));
			priceMap.put(ESTFULFILSALE, priceMap.get(ESTFULFILSALE).add(shippingmethod.getEstprice()));
			priceMap.put(ESTFULFILCOST, priceMap.get(ESTFULFILCOST).add(shippingmethod.getEstcost()));
			priceMap.put(ESTFULFILTAX, priceMap.get(ESTFULFILTAX).add(shippingmethod.getTaxinfo().getEsttax()));
			shippingMethodMap.put(mode, priceMap);
		}
	}

	private static Map<String, HashMap<String, BigDecimal>> calculatePriceMapForMathDTO(MathDTO[] maths,
			Map<String, HashMap<String, BigDecimal>> mathOrderShippingMap) {
		LOGGER.debug("-- >> calculatePriceMapForMathDTO()");
		for (MathDTO mathshipping : maths) {
			HashMap<String, BigDecimal> priceMap = new HashMap<String, BigDecimal>();
			String mode = mathshipping.getMode();
			// fulfilmath must be non-null. A mode already in the map, from this call or an earlier
			// call on the same map, has its six totals added to, and this is how the order-wide
			// map accumulates across items.
			FulfilMathDTO fulfilmath = mathshipping.getFulfilmath();
			if (!mathOrderShippingMap.containsKey(mode)) {
				priceMap.put(FULFILSALE, fulfilmath.getFulfilsale());
				priceMap.put(FULFILCOST, fulfilmath.getFulfilcost());
				priceMap.put(FULFILTAX, fulfilmath.getFulfiltax());
				priceMap.put(ESTFULFILSALE, fulfilmath.getEstfulfilsale());
				priceMap.put(ESTFULFILCOST, fulfilmath.getEstfulfilcost());
				priceMap.put(ESTFULFILTAX, fulfilmath.getEstfulfiltax());
				mathOrderShippingMap.put(mode, priceMap);
			} else {
				priceMap = mathOrderShippingMap.get(mode);
				priceMap.put(FULFILSALE, priceMap.get(FULFILSALE).add(fulfilmath.getFulfilsale()));
				priceMap.put(FULFILCOST, priceMap.get(FULFILCOST).add(fulfilmath.getFulfilcost()));
				priceMap.put(FULFILTAX, priceMap.get(FULFILTAX).add(fulfilmath.getFulfiltax()));
				priceMap.put(ESTFULFILSALE, priceMap.get(ESTFULFILSALE).add(fulfilmath.getEstfulfilsale()));
				priceMap.put(ESTFULFILCOST, priceMap.get(ESTFULFILCOST).add(fulfilmath.getEstfulfilcost()));
				priceMap.put(ESTFULFILTAX, priceMap.get(ESTFULFILTAX).add(fulfilmath.getEstfulfiltax()));
				mathOrderShippingMap.put(mode, priceMap);
			}
		}
		LOGGER.debug("-- << calculatePriceMapForMathDTO()");
		return mathOrderShippingMap;
	}

}
