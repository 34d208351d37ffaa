/*
 * Verifies that the ORDER-level discounts spread across order items add up, per mode, to the
 * ORDER-level discounts listed in the order details. Item discounts of level ORDER are summed by
 * mode across all items into one map; the order-details discounts are summed the same way into a
 * second map, and the two maps are compared. When no item contributes an ORDER-level discount but
 * order details still list discounts, the order is rejected as not prorated. Other discount levels
 * are ignored throughout.
 */
package com.renvazo.oms.validator.services.order;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.DiscountLevel;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.model.dto.order.DiscountDTO;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.dto.order.OrderItemDTO;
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
public class CreateOrderGlobalDiscountValidator implements ValidatorComponent {
	private static final Logger LOGGER = LoggerFactory.getLogger(CreateOrderGlobalDiscountValidator.class);

	@Override
	public void preProcess(InputModel model, BindingResult bindingResult) {
		LOGGER.debug("-- >> CreateOrderGlobalDiscountValidator preProcess()");
		CreateOrderRequest request=(CreateOrderRequest)model; 
		OrderDTO order = request.getOrder();
		// One map accumulates across all items; calculateDiscountValues fills the map it is given
		// and returns that same map.
		Map<String,BigDecimal> totalDiscountMap=new HashMap<>();
		for(OrderItemDTO orderitem : order.getOrderitems()) {
			if(orderitem.getDiscounts() != null) {
				totalDiscountMap = calculateDiscountValues(orderitem.getDiscounts(), totalDiscountMap);
			}
		}
		// An empty map means no item held a discount of level ORDER, including items that carry
		// only other levels.
		if(!totalDiscountMap.isEmpty()) {
			Map<String,BigDecimal> globalDiscountMap=new HashMap<>();
			// A missing orderdetails or missing discounts list is rejected inside
			// calculateGlobalDiscountMap, and the map is returned with no entries added.
			globalDiscountMap=calculateGlobalDiscountMap(bindingResult, order, globalDiscountMap);
			// Both maps must hold the same modes, and values are compared numerically,
			// ignoring scale.
			if(!ServiceUtil.sameAmounts(totalDiscountMap, globalDiscountMap)) {
				bindingResult.reject(ResponseCode.GLOBAL_DISCOUNT_MISMATCH_ORDER_DISOCUNTS.toString(), 
						"Total discount on order->discounts: "+globalDiscountMap.toString()+" doesnot match with the sum of orderitem's discount: "+totalDiscountMap);
			}
		}else if(order.getOrderdetails()!=null && order.getOrderdetails().getDiscounts()!=null) {
			bindingResult.reject(ResponseCode.ORDER_DETAILS_SHOULD_BE_PRORATED.toString(), "OrderDetails should be prorated with the orderitems");
		}
		LOGGER.debug("-- << CreateOrderGlobalDiscountValidator preProcess()");
	}

	/**
	 * This method constructs a map of a global discount with total value based on the discount level and mode
	 * @param bindingResult 
	 * @param order
	 * @param globalDiscountMap
	 * @return
	 */
	private static Map<String, BigDecimal> calculateGlobalDiscountMap(BindingResult bindingResult, OrderDTO order, Map<String, BigDecimal> globalDiscountMap) {
		if(order.getOrderdetails()!=null){
			if(order.getOrderdetails().getDiscounts()!=null) {
				globalDiscountMap=calculateDiscountValues(order.getOrderdetails().getDiscounts(), globalDiscountMap);
			}else
				bindingResult.reject(ResponseCode.GLOBAL_DISCOUNT_DOESNOT_EXIST.toString(),"Order->OrderDetails->Discounts doesnot exist");
		}else
			bindingResult.reject(ResponseCode.ORDER_DETAILS_DOESNOT_EXIST.toString(),"Order->OrderDetails doesnot exist");
		return globalDiscountMap;
	}

	/**
	 * This function sums the totalDiscount value in the discount object with the corresponding level and mode
	 * @param discounts
	 * @param totalDiscountMap
	 * @return
	 */
	private static Map<String, BigDecimal> calculateDiscountValues(DiscountDTO[] discounts, Map<String, BigDecimal> totalDiscountMap) {
		LOGGER.debug("-- >> calculateDiscountValues()");
		// The level must be non-null because equals is called on it. For example, ORDER A:2, ITEM
		// A:5 and ORDER A:3 give {A:5}.
		for(DiscountDTO discount: discounts) {
			if(discount.getLevel().equals(DiscountLevel.ORDER)) {
				totalDiscountMap.put(discount.getMode(), totalDiscountMap.getOrDefault(discount.getMode(), BigDecimal.ZERO).add(discount.getPriceinfo().getTotaldiscount()));
			}
		}
		LOGGER.debug("-- << calculateDiscountValues()");
		return totalDiscountMap;
	}
	
}
