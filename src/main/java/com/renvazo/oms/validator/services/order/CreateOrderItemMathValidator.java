/*
 * Checks that the money figures an order item reports for each pricing mode match figures
 * recomputed from the item's own price, personalization, discount, shipping-method and
 * other-charge entries. verifyItemMath groups every source list by mode, collects the union of
 * modes, builds a calculated MathDTO per mode with initOrderItemMath and its calculation helpers,
 * and compares it with the item's reported math. Mismatches are recorded on the shared
 * BindingResult. The caller's totalOrderItemMath and taxMath maps are updated in place, so they
 * accumulate across every item passed in.
 */
package com.renvazo.oms.validator.services.order;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.model.dto.order.DiscountDTO;
import com.renvazo.oms.model.dto.order.FulfilMathDTO;
import com.renvazo.oms.model.dto.order.ItemPriceInfoDTO;
import com.renvazo.oms.model.dto.order.MathDTO;
import com.renvazo.oms.model.dto.order.OrderItemDTO;
import com.renvazo.oms.model.dto.order.OtherChargesDTO;
import com.renvazo.oms.model.dto.order.PersonalizationDTO;
import com.renvazo.oms.model.dto.order.PersonalizationPriceInfoDTO;
import com.renvazo.oms.model.dto.order.ShippingMethodPriceInfoDTO;
import com.renvazo.oms.util.ServiceUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

@Service
public final class CreateOrderItemMathValidator {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(CreateOrderItemMathValidator.class);
	
	private CreateOrderItemMathValidator() {}
	
	/* validate the Order Item Math Section */
	static void verifyItemMath(BindingResult bindingResult, Map<String, MathDTO> totalOrderItemMath, Map<String, List<MathDTO>> taxMath, OrderItemDTO oi)
			throws JsonProcessingException {		
		
		// The item's reported math, keyed by mode; order-level shipping math is merged into this
		// same map below, so it becomes part of the comparison.
		Map<String, List<MathDTO>> mathGroup = ServiceUtil.groupBy(oi.getMath(), MathDTO::getMode);
		
		if(oi.getMathordershipping()!=null) {
			Map<String, List<MathDTO>> mathGroupShipping = ServiceUtil.groupBy(oi.getMathordershipping(), MathDTO::getMode);
			addMath(mathGroup, mathGroupShipping);
		}
		
		// Order-level tax math goes into the caller's taxMath map instead of mathGroup, so it is
		// not compared against this item's calculated figures.
		if(oi.getMathordertax()!=null) {
			Map<String, List<MathDTO>> mathGroupTax = ServiceUtil.groupBy(oi.getMathordertax(), MathDTO::getMode);
			addMath(taxMath, mathGroupTax);
		}
		
		Map<String, List<ItemPriceInfoDTO>> itemPrice = ServiceUtil.groupBy(oi.getPriceinfo(), ItemPriceInfoDTO::getMode);	
		
		Map<String, List<DiscountDTO>> discount = new HashMap<>();		
		Map<String, List<ShippingMethodPriceInfoDTO>> shippingmethod = new HashMap<>();
		Map<String, List<PersonalizationPriceInfoDTO>> personalization = new HashMap<>();
		Map<String, List<OtherChargesDTO>> otherCharges = new HashMap<>();
		// Union of every mode seen in any price source, so a mode present only in, say, a discount
		// still gets a calculated math and a check.
		Set<String> mode = new HashSet<>();		
		
		mode.addAll(itemPrice.keySet());	
	
		// Fills personalization in place and returns the discount map, which is a new grouped map
		// when discounts exist or the passed-in empty map otherwise.
		discount = createPersonalizationMap(oi, discount, personalization, mode);
		
		shippingmethod = createShippingMethodMode(oi, shippingmethod, mode);
		
		otherCharges = createOtherChargesMap(oi, otherCharges, mode);
		
		for (String key : mode) {
			
			ItemPriceInfoDTO item = null;
			
			// Only the first item price entry per mode is used; a mode that exists only in other
			// sources leaves item null and contributes no sale or cost.
			if(itemPrice.get(key)!=null) {
				item = itemPrice.get(key).get(0);				
			}			
						
			ShippingMethodPriceInfoDTO shipping = null;

			if (shippingmethod.containsKey(key)) {
				shipping = shippingmethod.get(key).get(0);				
			}			

			MathDTO calMath = initOrderItemMath(item, personalization.get(key), discount.get(key), shipping, otherCharges.get(key));
			
			// A mode with no reported math is compared against an empty cumulative MathDTO rather
			// than skipped.
			List<MathDTO> maths = mathGroup.getOrDefault(key, new ArrayList<>());
			
			checkMathWithCalculatedMath(bindingResult, totalOrderItemMath, key, calMath, maths);

		}

	}

	/**
	 * Merges one mode-keyed map into another: lists for modes already present are extended in
	 * place with addAll, and modes not yet present take the incoming list object itself, so later
	 * additions to it show through both maps.
	 */
	private static void addMath(Map<String, List<MathDTO>> mathGroup, Map<String, List<MathDTO>> mathGroupShippingOrTax) {
		for(Map.Entry<String, List<MathDTO>> entry : mathGroupShippingOrTax.entrySet()) {
			
			String mode = entry.getKey();
			
			if(mathGroup.containsKey(mode)) {
				List<MathDTO> math = mathGroup.get(mode);
				
				math.addAll(mathGroupShippingOrTax.get(mode));
				mathGroup.put(mode, math);	
				
			}else {
				mathGroup.put(mode, mathGroupShippingOrTax.get(mode));
			}
			
		}
	}
	
	/**
	 * Groups Order Item shipping method prices by mode
	 *
	 */
	private static Map<String, List<ShippingMethodPriceInfoDTO>> createShippingMethodMode(OrderItemDTO oi,
			Map<String, List<ShippingMethodPriceInfoDTO>> shippingmethod, Set<String> mode) {
		LOGGER.debug("-- >> createShippingMethodMode()");
		
		if (oi.getFulfilmentinfo() != null && oi.getFulfilmentinfo().getShippingmethod() != null) {			
			// Replaces the empty map passed in; when the item has no shipping method, that empty
			// map is returned and no modes are added.
			shippingmethod = ServiceUtil.groupBy(oi.getFulfilmentinfo().getShippingmethod().getPriceinfo(), ShippingMethodPriceInfoDTO::getMode);		
			mode.addAll(shippingmethod.keySet());
		}
		LOGGER.debug("-- << createShippingMethodMode()");
		return shippingmethod;
	}

	/**
	 * Verifies the math in the order item with the calculated Math based on the
	 * items in the list
	 * 
	 */
	private static void checkMathWithCalculatedMath(BindingResult bindingResult,
			Map<String, MathDTO> totalOrderItemMath, String key, MathDTO calMath, List<MathDTO> maths)
			throws JsonProcessingException {
		LOGGER.debug("-- >> checkMathWithCalculatedMath()");
		// Each reported MathDTO for the mode is folded into this accumulator through addTo.
		MathDTO cumulativeMath = new MathDTO();
		if (maths != null) {
			maths.forEach(
					math -> {					
						math.addTo(cumulativeMath);
					});
		}
		// The running order total is updated before the comparison, so mismatched items still
		// count toward totalOrderItemMath.
		if(totalOrderItemMath.containsKey(key)) {
			totalOrderItemMath.put(key, cumulativeMath.addTo(totalOrderItemMath.get(key)));
		}else {
			totalOrderItemMath.put(key, cumulativeMath);
		}
		
		/*
		 * * cumulative math and calMath should be equal*.
		 */
		if (calMath == null || cumulativeMath.isNull() || !calMath.equals(cumulativeMath)) {
			bindingResult.reject(ResponseCode.MATH_MISMATCH_IN_ORDERITEM_FOUND.toString(),
					"Actual Math should be for mode:" + key + "is :"
							+ new ObjectMapper().writeValueAsString(calMath)
							+ "but the math present is: " + new ObjectMapper().writeValueAsString(cumulativeMath));
		}
		LOGGER.debug("-- << checkMathWithCalculatedMath()");
	}

	/**
	 * Groups Order Item Discount and Personalization prices by mode
	 * 
	 */
	private static Map<String, List<DiscountDTO>> createPersonalizationMap(OrderItemDTO oi,
			Map<String, List<DiscountDTO>> discount, Map<String, List<PersonalizationPriceInfoDTO>> personalization,
			Set<String> mode) {
		LOGGER.debug("-- >> createPersonalizationMap()");
		if (oi.getPersonalization() != null && oi.getPersonalization().length > 0) {
			for (PersonalizationDTO per : oi.getPersonalization()) {
				Map<String, List<PersonalizationPriceInfoDTO>> person = ServiceUtil.groupBy(per.getPriceinfo(),
						PersonalizationPriceInfoDTO::getMode);

				// Several personalizations can share a mode, so each mode's list is extended
				// rather than replaced.
				person.forEach((key, value) -> {
					List<PersonalizationPriceInfoDTO> local = personalization.getOrDefault(key, new ArrayList<>());
					local.addAll(value);
					personalization.put(key, local);
				});
			}
		}
		mode.addAll(personalization.keySet());

		if (oi.getDiscounts() != null && oi.getDiscounts().length > 0) {

			// Discounts are regrouped from the item's array, discarding the empty map passed in.
			discount = ServiceUtil.groupBy(oi.getDiscounts(), DiscountDTO::getMode);
			mode.addAll(discount.keySet());
		}
		LOGGER.debug("-- << createPersonalizationMap()");
		return discount;
	}
	
	private static Map<String, List<OtherChargesDTO>> createOtherChargesMap(OrderItemDTO oi,
			Map<String, List<OtherChargesDTO>> otherCharges,
			Set<String> mode) {
		
		// Null and empty arrays both leave the passed-in empty map in place and add no modes.
		if (oi.getOtherCharges() != null && oi.getOtherCharges().length > 0) {
			otherCharges = ServiceUtil.groupBy(oi.getOtherCharges(), OtherChargesDTO::getMode);		
			mode.addAll(otherCharges.keySet());
		}
		
		return otherCharges;
	}

	/**
	 * Calculate Order Item math
	 * 
	 */
	private static MathDTO initOrderItemMath(ItemPriceInfoDTO item, List<PersonalizationPriceInfoDTO> personalization,
			List<DiscountDTO> discounts, ShippingMethodPriceInfoDTO shippingmethod, List<OtherChargesDTO> otherChargesList) {
	
		BigDecimal sale = BigDecimal.ZERO;
		BigDecimal cost = BigDecimal.ZERO;
		BigDecimal discount = BigDecimal.ZERO;
		BigDecimal discountcost = BigDecimal.ZERO;
		BigDecimal personalizationsale = BigDecimal.ZERO;
		BigDecimal personalizationcost = BigDecimal.ZERO;
		BigDecimal personalizationdiscount = BigDecimal.ZERO;
		BigDecimal totalsale = BigDecimal.ZERO;
		BigDecimal estfulfilsale = BigDecimal.ZERO;
		BigDecimal estfulfilcost = BigDecimal.ZERO;
		BigDecimal estfulfiltax = BigDecimal.ZERO;
		BigDecimal fulfilsale = BigDecimal.ZERO;
		BigDecimal fulfilcost = BigDecimal.ZERO;
		BigDecimal fulfiltax = BigDecimal.ZERO;
		BigDecimal fulfildiscount = BigDecimal.ZERO;
		BigDecimal totalfulfilsale = BigDecimal.ZERO;
		BigDecimal esttax = BigDecimal.ZERO;
		BigDecimal tax = BigDecimal.ZERO;
		BigDecimal roundoff = BigDecimal.ZERO;
		BigDecimal otherCharges = BigDecimal.ZERO;
		BigDecimal taxOnOtherCharges = BigDecimal.ZERO;
		BigDecimal otherChargesIncludingTax = BigDecimal.ZERO;
		MathDTO totalMath = new MathDTO();
		
		// Every field starts at zero so the helpers can add to it without null checks; the zero
		// fulfilmath is replaced entirely if a shipping method is present.
		totalMath.setDiscount(discount).setCost(cost).setSale(sale).setTotalsale(totalsale).setDiscountcost(discountcost)
				.setPersonalizationcost(personalizationcost).setPersonalizationdiscount(personalizationdiscount)
				.setEsttax(esttax).setTax(tax)
				.setPersonalizationsale(personalizationsale).setRoundoff(roundoff).setOtherCharges(otherCharges).setTaxOnOtherCharges(taxOnOtherCharges).setOtherChargesIncludingTax(otherChargesIncludingTax)
				.setFulfilmath(new FulfilMathDTO().setEstfulfilcost(estfulfilcost).setEstfulfilsale(estfulfilsale)
						.setEstfulfiltax(estfulfiltax).setFulfilcost(fulfilcost).setFulfildiscount(fulfildiscount)
						.setTotalfulfilsale(totalfulfilsale).setFulfilsale(fulfilsale).setFulfiltax(fulfiltax));
		
		// Helpers run in a fixed order, each adding to or subtracting from the shared totalMath;
		// shippingMethodCalculation adds to totalsale after the earlier item, personalization and
		// discount amounts.
		if (item != null) {
			itemCalculation(item, totalMath);
		}	

		if (personalization != null) {
			personalizationCalculation(personalization, totalMath);
		}

		if (discounts != null) {
			discountCalculation(discounts, totalMath);
		}

		if (shippingmethod != null) {
			shippingMethodCalculation(shippingmethod, totalMath);
		}
		
		if (otherChargesList != null) {
			otherChargesCalculation(otherChargesList, totalMath);
		}

		return totalMath;
	}
	
	
	
	/**
	 * Calculate order item shipping method math
	 * 
	 */
	private static void shippingMethodCalculation(ShippingMethodPriceInfoDTO shippingmethod, MathDTO totalMath) {
		LOGGER.debug("-- >> shippingMethodCalculation()");

		FulfilMathDTO fulfilMathDTO = new FulfilMathDTO();
		// Sale and cost come straight from the price info; totalfulfilsale starts at the price and
		// has discounts added below.
		fulfilMathDTO.setEstfulfilsale(shippingmethod.getEstprice());
		fulfilMathDTO.setEstfulfilcost(shippingmethod.getEstcost());
		fulfilMathDTO.setFulfilsale(shippingmethod.getPrice());
		fulfilMathDTO.setTotalfulfilsale(shippingmethod.getPrice());
		fulfilMathDTO.setFulfilcost(shippingmethod.getCost());
		fulfilMathDTO.setFulfildiscount(BigDecimal.ZERO);
		
		if (shippingmethod.getTaxinfo() != null) {
			fulfilMathDTO.setEstfulfiltax(shippingmethod.getTaxinfo().getEsttax());
			fulfilMathDTO.setFulfiltax(shippingmethod.getTaxinfo().getTax());
			// Estimated tax is added only when present, leaving the zero start value otherwise.
			if (shippingmethod.getTaxinfo().getEsttax() != null) {
				totalMath.setEsttax(totalMath.getEsttax().add(shippingmethod.getTaxinfo().getEsttax()));
			}
			totalMath.setTax(totalMath.getTax().add(shippingmethod.getTaxinfo().getTax()));
		}
		
		if(shippingmethod.getDiscountinfo()!=null && shippingmethod.getDiscountinfo().length>0) {
			for(DiscountDTO dis : shippingmethod.getDiscountinfo()) {
				// Each discount's totaldiscount is added both to fulfildiscount and to
				// totalfulfilsale, and its tax is subtracted from the item taxes. For example, a
				// price of 5 with one discount of -1 gives a fulfildiscount of -1 and a
				// totalfulfilsale of 4.
				fulfilMathDTO.setFulfildiscount(dis.getPriceinfo().getTotaldiscount().add(fulfilMathDTO.getFulfildiscount()));
				fulfilMathDTO.setTotalfulfilsale(fulfilMathDTO.getTotalfulfilsale().add(dis.getPriceinfo().getTotaldiscount()));
				
				totalMath.setEsttax(totalMath.getEsttax().subtract(dis.getPriceinfo().getTaxinfo().getEsttax()));
				totalMath.setTax(totalMath.getTax().subtract(dis.getPriceinfo().getTaxinfo().getTax()));
			}
		}
		
		totalMath.setFulfilmath(fulfilMathDTO);
		// Only the discounted shipping total feeds totalsale; in the example above totalsale grows
		// by 4.
		totalMath.setTotalsale(totalMath.getTotalsale().add(totalMath.getFulfilmath().getTotalfulfilsale()));
		LOGGER.debug("-- << shippingMethodCalculation()");
	}

	/**
	 * Calculate order item discount math
	 * 
	 */
	private static void discountCalculation(List<DiscountDTO> discounts, MathDTO totalMath) {
		LOGGER.debug("-- >> discountCalculation()");

		for (DiscountDTO d : discounts) {
			// totaldiscount is added to both discount and totalsale, while the discount's tax is
			// subtracted. For example, sale 100 with tax 8 and a discount of -10 carrying tax 0.80
			// ends with totalsale 90 and tax 7.20.
			totalMath.setDiscount(totalMath.getDiscount().add(d.getPriceinfo().getTotaldiscount()));
			
			totalMath.setDiscountcost(totalMath.getDiscountcost().add(d.getPriceinfo().getTotalcost()));
			
			totalMath.setTotalsale(totalMath.getTotalsale().add(d.getPriceinfo().getTotaldiscount()));
			
			// Tax is adjusted only for discounts that carry tax info; the amount and cost lines
			// above apply either way.
			if(d.getPriceinfo().getTaxinfo()!=null) {
				
				totalMath.setEsttax(totalMath.getEsttax().subtract(d.getPriceinfo().getTaxinfo().getEsttax()));
				totalMath.setTax(totalMath.getTax().subtract(d.getPriceinfo().getTaxinfo().getTax()));
				
			}
		}
		LOGGER.debug("-- << discountCalculation()");
	}

	/**
	 * Calculate order item personalization math
	 * 
	 */
	private static void personalizationCalculation(List<PersonalizationPriceInfoDTO> personalization,
			MathDTO totalMath) {
		LOGGER.debug("-- >> personalizationCalculation()");
		for (PersonalizationPriceInfoDTO p : personalization) {
			// Each personalization adds its price to both personalizationsale and totalsale, and
			// its cost only to personalizationcost.
			totalMath.setPersonalizationcost(totalMath.getPersonalizationcost().add(p.getTotalpersonalizationcost()));
			totalMath.setPersonalizationsale(totalMath.getPersonalizationsale().add(p.getTotalpersonalizationprice()));
			totalMath.setTotalsale(totalMath.getTotalsale().add(p.getTotalpersonalizationprice()));

			if (p.getTaxinfo() != null) {
				totalMath.setEsttax(totalMath.getEsttax().add(p.getTaxinfo().getEsttax()));
				totalMath.setTax(totalMath.getTax().add(p.getTaxinfo().getTax()));
			}

			if (p.getDiscount() != null && p.getDiscount().length > 0) {
				for (DiscountDTO dis : p.getDiscount()) {
					// Nested personalization discounts follow the same pattern as item discounts:
					// the amount is added to personalizationdiscount and totalsale, and its taxes
					// are subtracted.
					totalMath.setPersonalizationdiscount(
							totalMath.getPersonalizationdiscount().add(dis.getPriceinfo().getTotaldiscount()));
					totalMath.setTotalsale(totalMath.getTotalsale().add(dis.getPriceinfo().getTotaldiscount()));
					
					totalMath.setEsttax(totalMath.getEsttax().subtract(dis.getPriceinfo().getTaxinfo().getEsttax()));
					totalMath.setTax(totalMath.getTax().subtract(dis.getPriceinfo().getTaxinfo().getTax()));
				}
			}
		}
		LOGGER.debug("-- << personalizationCalculation()");
	}

	/**
	 * Calculate order item math
	 * 
	 */
	private static void itemCalculation(ItemPriceInfoDTO item, MathDTO totalMath) {

		// Sale price goes into both sale and totalsale, while roundoff and cost are tracked
		// separately and do not change totalsale.
		totalMath.setSale(totalMath.getSale().add(item.getSaleprice()));
		totalMath.setTotalsale(totalMath.getTotalsale().add(item.getSaleprice()));
		totalMath.setRoundoff(totalMath.getRoundoff().add(item.getRoundoff()));
		totalMath.setCost(totalMath.getCost().add(item.getCostprice()));
		// Estimated tax and tax are each null-checked on their own, so either may be absent
		// without affecting the other.
		if (item.getTaxinfo() != null) {

			if (item.getTaxinfo().getEsttax() != null) {
				totalMath.setEsttax(totalMath.getEsttax().add(item.getTaxinfo().getEsttax()));
			}
			if (item.getTaxinfo().getTax() != null) {
				totalMath.setTax(totalMath.getTax().add(item.getTaxinfo().getTax()));
			}
		}
	}
	
	/**
	 * Calculate other charges
	 * 
	 */
	private static void otherChargesCalculation(List<OtherChargesDTO> otherChargesList, MathDTO totalMath) {
		LOGGER.debug("-- >> otherChargesCalculation()");
		for (OtherChargesDTO otherChargesDTO : otherChargesList) {
			// Only the otherCharges total changes; taxOnOtherCharges, otherChargesIncludingTax and
			// totalsale stay as they were.
			totalMath.setOtherCharges(totalMath.getOtherCharges().add(otherChargesDTO.getCalculatedTotalValue()));
		}
		LOGGER.debug("-- << otherChargesCalculation()");
	}
}
