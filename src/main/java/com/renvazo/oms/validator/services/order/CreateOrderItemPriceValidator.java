/*
 * Checks a create-order request's pricing before it is processed, recording each problem as a
 * global error on the BindingResult rather than stopping at the first one. For every order item,
 * the catalogue item's price info is scaled by quantity and compared field by field with the order
 * item's price info, per mode. Then discounts are summed per mode and checked against price totals
 * for the item, its shipping method and its personalizations. Each price and discount map holds,
 * per mode, the sum of absolute amounts, so signs in the request do not affect the comparisons.
 */
package com.renvazo.oms.validator.services.order;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.model.dto.order.DiscountDTO;
import com.renvazo.oms.model.dto.order.ItemDTO;
import com.renvazo.oms.model.dto.order.ItemPriceInfoDTO;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.dto.order.OrderItemDTO;
import com.renvazo.oms.model.dto.order.PersonalizationDTO;
import com.renvazo.oms.model.dto.order.PersonalizationPriceInfoDTO;
import com.renvazo.oms.model.dto.order.ShippingMethodPriceInfoDTO;
import com.renvazo.oms.model.dto.order.TaxInfoDTO;
import com.renvazo.oms.model.request.order.CreateOrderRequest;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/**
 * Validates the item prices of order items in the {@link CreateOrderRequest}.
 */
@Service
public class CreateOrderItemPriceValidator implements ValidatorComponent {

	private static final Logger LOGGER = LoggerFactory
			.getLogger(CreateOrderItemPriceValidator.class);

	/**
	 * Casts the input to CreateOrderRequest, so it must only be called with that type; the order
	 * and its order item array are dereferenced without null checks.
	 */
	public void preProcess(InputModel inputModel, BindingResult bindingResult) {

		LOGGER.debug("-- >> CreateOrderItemPriceValidator preProcess()");
		CreateOrderRequest createorderrequest = (CreateOrderRequest) inputModel;
		OrderDTO order = createorderrequest.getOrder();

		// Steps run in a fixed order for each item, but none returns early, so one item can add
		// several rejections.
		for (OrderItemDTO orderitem : order.getOrderitems()) {
			validateItemPriceWithDiscounts(bindingResult, orderitem);
			// Stays empty when the item has no discounts, which makes the later discount
			// comparison a no-op for this item.
			Map<String, BigDecimal> discountMap = new HashMap<>();
			if (orderitem.getDiscounts() != null && orderitem.getDiscounts().length > 0) {
				discountMap = calculateDiscount(orderitem.getDiscounts());
			}
			// Map<Mode, TotalPrice) --> Total price from order item price info
			// which is calculated using item PriceInfo
			Map<String, BigDecimal> priceMap = new HashMap<>();
			// Sums absolute sale prices per mode; for example, two mode A entries of -10 and 5
			// give A = 15.
			createItemPriceMap(orderitem, priceMap);

			// The item-level discount map is also handed on to the personalization check inside
			// validateFulfilment.
			validateDiscountWithPrice(bindingResult, discountMap, priceMap, true);

			validateFulfilment(bindingResult, orderitem, discountMap);
		}
		LOGGER.debug("-- << CreateOrderItemPriceValidator preProcess()");
	}

	/**
	 * Does nothing unless the item has both fulfilment info and a shipping method, so
	 * personalizations are only checked in that case.
	 */
	private static void validateFulfilment(BindingResult bindingResult, OrderItemDTO orderitem,
			Map<String, BigDecimal> discountMap) {
		LOGGER.debug("-- >> validateFulfilment()");

		if (orderitem.getFulfilmentinfo() != null
				&& orderitem.getFulfilmentinfo().getShippingmethod() != null) {
			Map<String, BigDecimal> shippingMethodPriceMap = new HashMap<>();
			Map<String, BigDecimal> shippingMethodDiscountMap = new HashMap<>();
			for (ShippingMethodPriceInfoDTO shippingPrice : orderitem.getFulfilmentinfo()
					.getShippingmethod().getPriceinfo()) {
				// Shipping prices and their discounts are each summed across all price info
				// entries by mode before one comparison is made.
				shippingMethodPriceMap.put(shippingPrice.getMode(),
						shippingMethodPriceMap.getOrDefault(shippingPrice.getMode(), BigDecimal.ZERO)
								.add(shippingPrice.getPrice().abs()));

				// calculateDiscount returns an empty map for a null discount array, so a price
				// entry without discounts adds nothing.
				calculateDiscount(shippingPrice.getDiscountinfo())
						.forEach((mode, dprice) -> shippingMethodDiscountMap.merge(mode, dprice, BigDecimal::add));

			}
			// Passing false selects the shipping/personalization wording in any rejection message.
			validateDiscountWithPrice(bindingResult, shippingMethodDiscountMap, shippingMethodPriceMap, false);

			if (orderitem.getPersonalization() != null) {
				validatePersonalization(bindingResult, orderitem, discountMap);
			}
		}
		LOGGER.debug("-- << validateFulfilment()");
	}

	/**
	 * Fills the caller's map in place; getSaleprice must be non-null for every entry, as abs is
	 * called on it.
	 */
	private static void createItemPriceMap(OrderItemDTO orderitem, Map<String, BigDecimal> priceMap) {
		// Populating the priceMap
		for (ItemPriceInfoDTO itemPriceInfoDTO : orderitem.getPriceinfo()) {
			priceMap.put(itemPriceInfoDTO.getMode(),
					priceMap.getOrDefault(itemPriceInfoDTO.getMode(), BigDecimal.ZERO)
							.add(itemPriceInfoDTO.getSaleprice().abs()));
		}
	}

	/**
	 * A fresh price map is built per personalization, but the comparison runs after each price
	 * info entry is added, so it sees a running total for that personalization.
	 */
	private static void validatePersonalization(BindingResult bindingResult, OrderItemDTO orderitem,
			Map<String, BigDecimal> discountMap) {
		LOGGER.debug("-- >> validatePersonalization()");
		// Validate the price of personalization with personalization discount
		for (PersonalizationDTO personalizationDTO : orderitem.getPersonalization()) {
			Map<String, BigDecimal> personalizationPriceMap = new HashMap<>();
			for (PersonalizationPriceInfoDTO personalizationPriceInfoDTO : personalizationDTO
					.getPriceinfo()) {
				personalizationPriceMap.put(personalizationPriceInfoDTO.getMode(), personalizationPriceMap
						.getOrDefault(personalizationPriceInfoDTO.getMode(), BigDecimal.ZERO)
						.add(personalizationPriceInfoDTO.getTotalpersonalizationprice().abs()));

				// check personalization discount
				if (personalizationPriceInfoDTO.getDiscount() != null
						&& personalizationPriceInfoDTO.getDiscount().length > 0) {
					// Replaces the local discount map only when this entry has discounts;
					// otherwise the previous map, at first the item-level one, is compared.
					discountMap = calculateDiscount(personalizationPriceInfoDTO.getDiscount());
				}

				validateDiscountWithPrice(bindingResult, discountMap, personalizationPriceMap, false);
			}
		}
		LOGGER.debug("-- << validatePersonalization()");
	}

	/**
	 * Expected order-item price infos are derived from the catalogue item's price infos multiplied
	 * by the order quantity, then matched by mode.
	 */
	private static void validateItemPriceWithDiscounts(BindingResult bindingResult,
			OrderItemDTO orderitem) {
		LOGGER.debug("-- >> validateItemPriceWithDiscounts()");
		// Each named property, including nested taxinfo ones, is read as a BigDecimal and must be
		// non-null because multiply is called on it.
		String[] propNames = new String[] { "saveprice", "regprice", "saleprice", "costprice", "taxinfo.esttax",
				"roundoff", "taxinfo.tax", "taxinfo.taxable" };
		ItemPriceInfoDTO[] orderItemPriceInfos = orderitem.getPriceinfo();
		ItemDTO item = orderitem.getItem();
		ItemPriceInfoDTO[] itemPriceInfos = item.getPriceinfo();
		// A length mismatch is rejected, but checking continues so mode-level mismatches are
		// reported too.
		if (orderItemPriceInfos.length != itemPriceInfos.length) {
			bindingResult.reject(ResponseCode.ITEMPRICEINFO_ORDERITEMPRICEINFO_LENGTH_DOESNOT_MATCH.toString(),
					"ItemPriceInfo has length: " + itemPriceInfos.length
							+ " but, OrderItemPriceInfo has length: " + orderItemPriceInfos.length);
		}

		for (ItemPriceInfoDTO itemPriceInfo : itemPriceInfos) {
			// Mode, conversion ratio and tax rate are copied unscaled; roundoff is copied here but
			// then overwritten with its scaled value by the loop.
			ItemPriceInfoDTO newItemPriceInfo = new ItemPriceInfoDTO();
			newItemPriceInfo.setMode(itemPriceInfo.getMode());
			newItemPriceInfo.setRoundoff(itemPriceInfo.getRoundoff());
			newItemPriceInfo.setConversionratio(itemPriceInfo.getConversionratio());
			// The nested TaxInfoDTO must exist before the bean wrapper writes taxinfo.esttax and
			// the other taxinfo paths, or those writes would fail.
			TaxInfoDTO taxinfo = new TaxInfoDTO();
			taxinfo.setTaxrate(itemPriceInfo.getTaxinfo().getTaxrate());
			newItemPriceInfo.setTaxinfo(taxinfo);
			BeanWrapperImpl itemPriceInfoBeanWrapper = new BeanWrapperImpl(itemPriceInfo);
			BeanWrapperImpl newItemPriceInfoBeanWrapper = new BeanWrapperImpl(newItemPriceInfo);
			// For example, a sale price of 12.50 with quantity 3 becomes 37.50, which the matching
			// order-item entry must equal.
			for (String propName : propNames) {
				BigDecimal value = (BigDecimal) itemPriceInfoBeanWrapper.getPropertyValue(propName);
				newItemPriceInfoBeanWrapper.setPropertyValue(propName,
						value.multiply(new BigDecimal(orderitem.getQuantity())));
			}
			checkWithItemPrice(newItemPriceInfo, orderItemPriceInfos, bindingResult);
		}
		LOGGER.debug("-- << validateItemPriceWithDiscounts()");
	}

	/**
	 * Rejects only when discounts exist; with an empty discount map nothing is checked, whatever
	 * the prices hold.
	 */
	private static void validateDiscountWithPrice(BindingResult bindingResult,
			Map<String, BigDecimal> discountMap, Map<String, BigDecimal> priceMap, boolean isItem) {
		LOGGER.debug("-- >> validateDiscountWithPrice()");
		// When there are no more discount modes than price modes, each discount mode is checked on
		// its own; for example, discount {C: 1} against price {A: 20} reports that mode C does not
		// exist.
		if (!discountMap.isEmpty() && discountMap.size() <= priceMap.size()) {
			discountMap.forEach((mode, dprice) -> {
				if (priceMap.containsKey(mode)) {
					compareDiscountWithPrice(bindingResult, priceMap, isItem, mode, dprice);
				} else {
					if (isItem) {
						bindingResult.reject(ResponseCode.DISCOUNT_MODE_DOESNOT_EXIST.toString(),
								"Discount containing mode: " + mode
										+ " doesnot exist in itemprice");
					} else {
						bindingResult.reject(ResponseCode.DISCOUNT_MODE_DOESNOT_EXIST.toString(),
								"Discount containing mode: " + mode
										+ " doesnot exist in shipping method/personalization price");
					}
				}
			});
		} else {
			// More discount modes than price modes gives one mismatch error for the whole map; for
			// example, discount {A: 5, B: 2} against price {A: 20}.
			if (!discountMap.isEmpty()) {
				if (isItem) {
					bindingResult.reject(ResponseCode.MISMATCH_DISCOUNT_WITH_PRICE.toString(),
							"OrderItem->Discounts: " + discountMap
									+ " doesnot match with the OrderItem->PriceInfo: "
									+ priceMap);
				} else {
					bindingResult.reject(ResponseCode.MISMATCH_DISCOUNT_WITH_PRICE.toString(),
							"ShippingMethod->Discounts: " + discountMap
									+ " doesnot match with Personalization->PriceInfo->Price/ShippingMethod->PriceInfo->Price: "
									+ priceMap);
				}
			}
		}
		LOGGER.debug("-- << validateDiscountWithPrice()");
	}

	private static void compareDiscountWithPrice(BindingResult bindingResult,
			Map<String, BigDecimal> priceMap, boolean isItem, String mode, BigDecimal dprice) {
		// A discount equal to the price is allowed; only a strictly larger discount is rejected,
		// e.g. 20.01 against 20.
		if (dprice.compareTo(priceMap.get(mode)) > 0) {
			if (isItem) {
				bindingResult.reject(ResponseCode.DISCOUNT_GREATER_THAN_PRICE.toString(),
						"Discount of mode: " + mode + " with value: " + dprice
								+ " is greater than the item price:"
								+ priceMap.get(mode));

			} else {
				bindingResult.reject(ResponseCode.DISCOUNT_GREATER_THAN_PRICE.toString(),
						"Shipping Discount of mode: " + mode + " with value: " + dprice
								+ " is greater than the item price:"
								+ priceMap.get(mode));
			}
		}
	}

	/**
	 * Sums absolute total discounts per mode, so duplicate modes accumulate; each discount's price
	 * info and total discount must be non-null.
	 */
	private static Map<String, BigDecimal> calculateDiscount(DiscountDTO[] discounts) {
		Map<String, BigDecimal> discountMap = new HashMap<>();
		if (discounts != null) {
			// Populating the discountMap
			for (DiscountDTO discount : discounts) {
				discountMap.put(discount.getMode(),
						discountMap.getOrDefault(discount.getMode(), BigDecimal.ZERO)
								.add(discount.getPriceinfo().getTotaldiscount().abs()));
			}
		}
		return discountMap;
	}

	/**
	 * Every order-item entry with the same mode is compared, so duplicate modes in the order item
	 * are each checked against the one expected entry.
	 */
	private static void checkWithItemPrice(ItemPriceInfoDTO itemPriceInfo,
			ItemPriceInfoDTO[] orderItemPriceInfos, BindingResult bindingResult) {
		boolean isModeAvailable = false;
		for (ItemPriceInfoDTO orderitempriceinfo : orderItemPriceInfos) {
			if (itemPriceInfo.getMode().equals(orderitempriceinfo.getMode())) {
				isModeAvailable = true;
				checkPriceInfos(itemPriceInfo, bindingResult, orderitempriceinfo);
			}
		}
		// Only reported when no order-item entry carries the expected mode.
		if (!isModeAvailable) {
			bindingResult.reject(ResponseCode.ITEMPRICE_MODE_DOESNOT_EXIST_IN_ORDERITEM.toString(),
					"ItemPriceInfo of mode:" + itemPriceInfo.getMode() + " doesnot exist");
		}
	}

	/**
	 * Uses compareTo, so differing scales are not mismatches: 10.0 equals 10.00.
	 */
	private static void checkPriceInfos(ItemPriceInfoDTO itemPriceInfo, BindingResult bindingResult,
			ItemPriceInfoDTO orderitempriceinfo) {
		LOGGER.debug("-- >> checkPriceInfos()");
		if (itemPriceInfo.getCostprice().compareTo(orderitempriceinfo.getCostprice()) != 0) {
			bindResult(ResponseCode.COST_PRICE_DOESNOT_MATCH, "costprice",
					itemPriceInfo.getCostprice(), orderitempriceinfo.getCostprice(), bindingResult);
		}
		if (itemPriceInfo.getSaleprice().compareTo(orderitempriceinfo.getSaleprice()) != 0) {
			bindResult(ResponseCode.SALE_PRICE_DOESNOT_MATCH, "saleprice",
					itemPriceInfo.getSaleprice(), orderitempriceinfo.getSaleprice(), bindingResult);
		}
		if (itemPriceInfo.getRegprice().compareTo(orderitempriceinfo.getRegprice()) != 0) {
			bindResult(ResponseCode.REG_PRICE_DOESNOT_MATCH, "regprice",
					itemPriceInfo.getRegprice(), orderitempriceinfo.getRegprice(), bindingResult);

		}
		if (itemPriceInfo.getSaveprice().compareTo(orderitempriceinfo.getSaveprice()) != 0) {
			bindResult(ResponseCode.SAVE_PRICE_DOESNOT_MATCH, "Saveprice",
					itemPriceInfo.getSaveprice(), orderitempriceinfo.getSaveprice(), bindingResult);
		}

		if (itemPriceInfo.getRoundoff().compareTo(orderitempriceinfo.getRoundoff()) != 0) {
			bindResult(ResponseCode.ROUNDOFF_DOESNOT_MATCH, "roundoff",
					itemPriceInfo.getRoundoff(), orderitempriceinfo.getRoundoff(), bindingResult);
		}
		if (itemPriceInfo.getTaxinfo().getEsttax()
				.compareTo(orderitempriceinfo.getTaxinfo().getEsttax()) != 0) {
			bindResult(ResponseCode.ESTTAX_PRICE_DOESNOT_MATCH, "Esttax",
					itemPriceInfo.getTaxinfo().getEsttax(),
					orderitempriceinfo.getTaxinfo().getEsttax(), bindingResult);
		}
		if (itemPriceInfo.getTaxinfo().getTax()
				.compareTo(orderitempriceinfo.getTaxinfo().getTax()) != 0) {
			// Tax alone has a tolerance: expected 4.20 against 4.60 gives a difference of -0.40,
			// which passes, while 4.80 gives -0.60, which is rejected.
			BigDecimal tax = itemPriceInfo.getTaxinfo().getTax()
					.subtract(orderitempriceinfo.getTaxinfo().getTax());
			// tax difference of +/-0.5 is valid
			if (tax.doubleValue() > 0.5 || tax.doubleValue() < -0.5) {
				bindResult(ResponseCode.TAX_DOESNOT_MATCH, "Tax",
						itemPriceInfo.getTaxinfo().getTax(),
						orderitempriceinfo.getTaxinfo().getTax(), bindingResult);
			}
		}
		if (itemPriceInfo.getTaxinfo().getTaxable()
				.compareTo(orderitempriceinfo.getTaxinfo().getTaxable()) != 0) {
			bindResult(ResponseCode.TAXABLE_PRICE_DOESNOT_MATCH, "Taxable",
					itemPriceInfo.getTaxinfo().getTaxable(),
					orderitempriceinfo.getTaxinfo().getTaxable(), bindingResult);
		}
		if (itemPriceInfo.getTaxinfo().getTaxrate()
				.compareTo(orderitempriceinfo.getTaxinfo().getTaxrate()) != 0) {
			bindResult(ResponseCode.TAXRATE_DOESNOT_MATCH, "Taxrate",
					itemPriceInfo.getTaxinfo().getTaxrate(),
					orderitempriceinfo.getTaxinfo().getTaxrate(), bindingResult);
		}
		if (itemPriceInfo.getConversionratio().compareTo(orderitempriceinfo.getConversionratio()) != 0) {
			bindResult(ResponseCode.CONVERSIONRATIO_DOESNOT_MATCH, "conversionratio",
					itemPriceInfo.getConversionratio(), orderitempriceinfo.getConversionratio(), bindingResult);
		}
		LOGGER.debug("-- << checkPriceInfos()");
	}

	/**
	 * Adds a global error whose code is the ResponseCode name and whose message carries both
	 * compared values.
	 */
	private static void bindResult(ResponseCode response, String field, BigDecimal item,
			BigDecimal oi, BindingResult bindingResult) {
		bindingResult.reject(response.toString(),
				"Field: " + field + " OrderItem value: " + item
						+ " ItemValue prorated with quantity value: " + oi);

	}
}
