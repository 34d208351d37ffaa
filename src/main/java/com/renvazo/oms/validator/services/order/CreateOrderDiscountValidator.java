/*
 * Cross-checks, per order item and per mode, the discount totals in the item's discount objects
 * against the amounts in its math breakdown. Item discounts summed by mode are compared with item
 * math discounts; then shipping method price-info discounts, grouped by mode, are compared with
 * fulfil discounts from mathordershipping when that array is non-empty, or from item math
 * otherwise. Each comparison removes matched modes from the math-side map, so any leftover math
 * mode with a nonzero amount is reported as lacking a discount. Amounts are compared with
 * compareTo, so 2.0 and 2.00 match. All failures accumulate on the BindingResult and checking
 * continues.
 */
package com.renvazo.oms.validator.services.order;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.model.dto.order.DiscountDTO;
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

@Service
public class CreateOrderDiscountValidator implements ValidatorComponent {
	private static final Logger LOGGER = LoggerFactory.getLogger(CreateOrderDiscountValidator.class);
	@Override
	public void preProcess(InputModel model, BindingResult bindingResult) {
		LOGGER.debug("-- >> CreateOrderDiscountValidator preProcess()");
		CreateOrderRequest request = (CreateOrderRequest) model;
		OrderDTO order = request.getOrder();
		for(OrderItemDTO orderitem:order.getOrderitems()) {
			checkOrderItemDiscountAndMathDiscount(bindingResult,orderitem);
			// Items without fulfilment info or shipping method skip the shipping comparison
			// entirely.
			if(orderitem.getFulfilmentinfo()!=null) {
			Map<String,BigDecimal> shippingdiscount = null;
			if(orderitem.getFulfilmentinfo().getShippingmethod()!=null) {
				shippingdiscount=createMapForShippingMethodDiscount(orderitem.getFulfilmentinfo().getShippingmethod(),bindingResult);
				// The shipping comparison runs only when some price info produced a grouped
				// discount, so an item whose math holds fulfil discounts but whose shipping method
				// has none is not checked here.
				if(!shippingdiscount.isEmpty()) {
					compareShippingDiscounWithMath(bindingResult, orderitem, shippingdiscount);
				}
				}
			}
		}
		LOGGER.debug("-- << CreateOrderDiscountValidator preProcess()");
	}

	/***
	 *  This function compares the total shipping discount value and individual discount value
	 * @param bindingResult
	 * @param orderitem
	 * @param shippingdiscount
	 */
	private static void compareShippingDiscounWithMath(BindingResult bindingResult, OrderItemDTO orderitem,
			Map<String, BigDecimal> shippingdiscount) {
		// mathordershipping is used when non-empty; otherwise item math is used. The boolean only
		// chooses which response codes report the mismatches.
		if(orderitem.getMathordershipping()!=null && orderitem.getMathordershipping().length>0) {
		Map<String,BigDecimal> shippingmap=checkMathDiscountWithShippingDiscount(orderitem.getMathordershipping());
		validateShippingMethodInMath(bindingResult, shippingdiscount, shippingmap,true);
		}else {
		Map<String,BigDecimal> fulfildiscountmap=checkMathDiscountWithShippingDiscount(orderitem.getMath());
		validateShippingMethodInMath(bindingResult, shippingdiscount, fulfildiscountmap,false);
		}
	}


	/***
	 * This function validates whether total shipping discount value and individual discount value matches
	 * @param bindingResult
	 * @param shippingdiscount
	 * @param shippingmap
	 * @param isMathOrderShipping
	 */
	private static void validateShippingMethodInMath(BindingResult bindingResult, Map<String,BigDecimal> shippingdiscount, Map<String,BigDecimal> shippingmap,boolean isMathOrderShipping) {
		LOGGER.debug("-- >> validateShippingMethodInMath()");

		// Every shipping mode must appear in the math map with an equal total; matched modes are
		// removed so the second pass sees only unmatched math modes.
		shippingdiscount.forEach((mode,value)->
		{
			if(shippingmap.containsKey(mode)&& shippingmap.get(mode).compareTo(value)==0)
				shippingmap.remove(mode);
			else {
				ResponseCode responseCode = ResponseCode.ORDERITEM_MATHSHIPPING_DOESNOT_EXIST;
				if(isMathOrderShipping)
					 responseCode = ResponseCode.ORDERITEM_MATHORDERSHIPPING_DOESNOT_EXIST;
				bindingResult.reject(responseCode.toString(), "Mismatch in the shipping discount which has the total discount value: "+value+" in mode:"+mode+" is not found");
			}
		});
		// Leftover math modes with a zero amount are tolerated. For example, shipping {A:5}
		// against math {A:5, B:0} passes, while math {A:5, B:3} rejects B.
		shippingmap.forEach((mode,value)->{
			if(value.compareTo(BigDecimal.ZERO)!=0) {
				ResponseCode responseCode=ResponseCode.SHIPPINGMETHOD_DISCOUNT_MISMATCH_WITH_ORDERITEM_MATH;
				if(isMathOrderShipping)
					responseCode = ResponseCode.SHIPPINGMETHOD_DISCOUNT_MISMATCH_WITH_ORDERITEM_MATHORDERSHIPPING;
				bindingResult.reject(responseCode.toString(),
						"Mismatch in the shipping disocunt which has the total discount value: "+value+" in mode:"+mode+" is not matched");
			}
		});
		LOGGER.debug("-- << validateShippingMethodInMath()");

	}

	/***
	 * This method groups the total discount value based on the mode of the shippingdiscounts
	 * @param shippingMethod
	 * @param bindingResult
	 */
	private static Map<String,BigDecimal> createMapForShippingMethodDiscount(ShippingMethodDTO shippingMethod,BindingResult bindingResult) {
		LOGGER.debug("-- >> createMapForShippingMethodDiscount()");
		ShippingMethodPriceInfoDTO[] priceinfos=shippingMethod.getPriceinfo();
		Map<String,BigDecimal> shippingdiscount=new HashMap<>();
		for(ShippingMethodPriceInfoDTO priceinfo : priceinfos) {
			if(priceinfo.getDiscountinfo()!=null) {
				Map<String,BigDecimal> shippingdiscountloop=constructDiscountMap(priceinfo.getDiscountinfo());
				// A price info's discounts count only when they all share its own mode. For
				// example, mode X with discounts X:2 and X:1 adds 3 to X; discounts in X and Y are
				// rejected and neither is added. An empty discount array yields an empty map and
				// is skipped without error.
				if(shippingdiscountloop.keySet().size()==1 && shippingdiscountloop.keySet().contains(priceinfo.getMode())) {
					shippingdiscount.put(priceinfo.getMode(), shippingdiscount.getOrDefault(priceinfo.getMode(), BigDecimal.ZERO).add(shippingdiscountloop.getOrDefault(priceinfo.getMode(), BigDecimal.ZERO)));
				}else if(!shippingdiscountloop.isEmpty())
					bindingResult.reject(ResponseCode.SHIPPINGMETHOD_DISCOUNT_MODE_MISMATCH.toString(),"Shipping method's discount mode: "+priceinfo.getMode()+" mismatch with shippingmethod->discount's mode:"+shippingdiscountloop.keySet());
			}
		}
		LOGGER.debug("-- << createMapForShippingMethodDiscount()");
		return shippingdiscount;
	}

	/***
	 * This function compares the total value in the discount object based on individual value in the math object
	 * @param bindingResult
	 * @param orderitem
	 */
	private static void checkOrderItemDiscountAndMathDiscount(BindingResult bindingResult, OrderItemDTO orderitem) {
		LOGGER.debug("-- >> checkOrderItemDiscountAndMathDiscount()");
		if(orderitem.getDiscounts()!=null) {
			// Item math discounts are keyed by mode using ServiceUtil.sumBy, and the resulting map
			// is then consumed by the removals below.
			Map<String,BigDecimal> itemMap=ServiceUtil.sumBy(orderitem.getMath(), MathDTO::getMode, MathDTO::getDiscount);
			Map<String,BigDecimal> discountMap=constructDiscountMap(orderitem.getDiscounts());
			// Each discount mode must exist in the math map with an equal amount; a missing mode
			// and an unequal amount get different response codes.
			discountMap.forEach((mode,val)->{ 
				if(itemMap.containsKey(mode)) { 
					if(val.compareTo(itemMap.get(mode))==0) { 
						itemMap.remove(mode);
					} else {bindingResult.reject(ResponseCode.ORDERITEM_DISCOUNT_AND_MATH_DISCOUNT_MISMATCH.toString(), "OrderItem with mode: "+itemMap.get(mode)+"Mismatch with orderitem->discount->mode: "+val); }
				}else {bindingResult.reject(ResponseCode.MISSING_MATH_OBJECT_FOR_DISCOUNT_MODE.toString(), "OrderItem->math of mode:"+mode+" doesnot exist"); }
			});

			// Any math mode left with a nonzero discount has no matching discount object.
			itemMap.forEach((keyVal,value)->{
				if(value.compareTo(BigDecimal.ZERO)!=0)
					bindingResult.reject(ResponseCode.MISSING_DISCOUNT_OBJECT_FOR_MATH_MODE.toString(), "OrderItem->Discount for mode: "+keyVal+" doesnot exist");
			});
		}
		LOGGER.debug("-- << checkOrderItemDiscountAndMathDiscount()");
	}

	/***
	 * This method sums the total value in the discounts object
	 * @param itemDiscounts
	 */
	private static Map<String,BigDecimal> constructDiscountMap(DiscountDTO[] itemDiscounts) {
		LOGGER.debug("-- >> constructDiscountMap()");
		Map<String,BigDecimal> discountMap=new HashMap<>();
		// Totals are summed per mode, so each discount needs non-null price info and total
		// discount. For example, A:1, A:2 and B:4 give {A:3, B:4}.
		ServiceUtil.toStream(itemDiscounts).forEach(discount -> {
			BigDecimal decimal = discountMap.put(discount.getMode(),(discountMap.getOrDefault(discount.getMode(),
							BigDecimal.ZERO).add(discount.getPriceinfo().getTotaldiscount())));
		});
		LOGGER.debug("-- << constructDiscountMap()");
		return discountMap;
	}
	
	/***
	 *  This method constructs a map for the math discounts mode as key and discounts as value
	 * @param mathDTOs
	 */
		private static Map<String,BigDecimal> checkMathDiscountWithShippingDiscount(MathDTO[] mathDTOs) {
			LOGGER.debug("-- >> checkMathDiscountWithShippingDiscount()");
			Map<String,BigDecimal> shippingmap=new HashMap<>();
			// The math array and each entry's fulfilmath must be non-null; fulfil discounts of
			// entries sharing a mode are added together.
			for(MathDTO shippingmath: mathDTOs) {
				String mode=shippingmath.getMode();
				if(shippingmap.containsKey(mode))
					shippingmap.put(mode, shippingmap.get(mode).add(shippingmath.getFulfilmath().getFulfildiscount()));
				else {
					shippingmap.put(mode, shippingmath.getFulfilmath().getFulfildiscount());
				}
			}
			LOGGER.debug("-- << checkMathDiscountWithShippingDiscount()");
			return shippingmap;
		}
	

}
