/*
 * Checks two custom rules on a create-order request and records each failure as a global error on
 * the BindingResult. The first rule requires every discount that carries a code to also carry a
 * confirmation code, at item level, inside personalization price info and inside shipping method
 * price info. The second rule requires the order's other properties to contain the keys for the
 * related service collection IDs. preProcess runs the discount walk and then the property check,
 * and neither stops the other, so one request can collect several errors.
 */
package com.renvazo.oms.validator.services.order;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.model.dto.order.DiscountDTO;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.dto.order.OrderItemDTO;
import com.renvazo.oms.model.dto.order.PersonalizationDTO;
import com.renvazo.oms.model.dto.order.PersonalizationPriceInfoDTO;
import com.renvazo.oms.model.dto.order.ShippingMethodPriceInfoDTO;
import com.renvazo.oms.model.dto.order.UserTrackingDTO;
import com.renvazo.oms.model.request.order.CreateOrderRequest;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/**
 * 
 * CreateOrderCustomValidator class validates the custom logic for the create
 * order request objects.
 *
 */
@Service
public class CreateOrderCustomValidator implements ValidatorComponent {

	@Override
	public void preProcess(InputModel model, BindingResult bindingResult) {
		// The cast assumes the model is a CreateOrderRequest; any other InputModel throws
		// ClassCastException before any check runs.
		CreateOrderRequest request = (CreateOrderRequest) model;
		OrderDTO order = request.getOrder();
		getPromotions(order, bindingResult);
		validateCollectionIdForOtherServices(order, bindingResult);
	}

	/**
	 * Discounts and personalization are skipped when null, but fulfilment info is read without a
	 * check, so each order item must have it; the order items array must also be non-null.
	 */
	private static void getPromotions(OrderDTO order, BindingResult bindingResult) {
		for (OrderItemDTO orderitem : order.getOrderitems()) {
			if (orderitem.getDiscounts() != null) {
				getDiscountCode(orderitem.getDiscounts(), "orderItem", bindingResult);
			}

			if (orderitem.getPersonalization() != null) {
				checkPersonalizationLevel(orderitem.getPersonalization(), bindingResult);
			}

			if (orderitem.getFulfilmentinfo().getShippingmethod() != null) {
				checkShippingLevel(orderitem.getFulfilmentinfo().getShippingmethod().getPriceinfo(), bindingResult);
			}
		}
	}

	/**
	 * Rejects once for each discount that has a code but no confirmation code; a discount with no
	 * code passes whatever its confirmation code is. The type argument only labels the message.
	 */
	private static void getDiscountCode(DiscountDTO[] discountDTOs, String type, BindingResult bindingResult) {
		for (DiscountDTO discount : discountDTOs) {
			if (discount.getCode() != null && discount.getConfirmationcode() == null) {
				bindingResult.reject(ResponseCode.PROMOTION_DETAILS_NOT_FOUND.toString(),
						"Promocode and confirmation code does not exist in " + type);
			}
		}
	}

	/**
	 * Callers check only the shipping method for null, so its price info array must be non-null
	 * here.
	 */
	private static void checkShippingLevel(ShippingMethodPriceInfoDTO[] shippingMethodPriceInfos,
			BindingResult bindingResult) {
		for (ShippingMethodPriceInfoDTO shippingMethodPriceInfo : shippingMethodPriceInfos) {
			if (shippingMethodPriceInfo.getDiscountinfo() != null) {
				getDiscountCode(shippingMethodPriceInfo.getDiscountinfo(), "ShippingMethod", bindingResult);
			}
		}
	}

	/**
	 * Each personalization entry must have a non-null price info array, because the inner loop
	 * iterates it without a check.
	 */
	private static void checkPersonalizationLevel(PersonalizationDTO[] personalization, BindingResult bindingResult) {
		for (PersonalizationDTO personalizationDTO : personalization) {
			for (PersonalizationPriceInfoDTO personalizationPriceInfo : personalizationDTO.getPriceinfo()) {
				if (personalizationPriceInfo.getDiscount() != null) {
					getDiscountCode(personalizationPriceInfo.getDiscount(), "Personalization", bindingResult);
				}
			}
		}
	}

	/**
	 * The three payment, inventory and promotion keys are always required; the accounts key is
	 * added only when account ID, budget ID and cost centre are all set. For example, with account
	 * and budget set but no cost centre, only three keys are checked. Both usertracking and
	 * otherproperties must be non-null.
	 */
	private static void validateCollectionIdForOtherServices(OrderDTO order, BindingResult bindingResult) {
		HashMap<String, String> otherproperties = order.getOtherproperties();
		List<String> serviceCollectionIds = new ArrayList<>();
		UserTrackingDTO userTracking = order.getUsertracking();

		serviceCollectionIds.add("paymentCollectionId");
		serviceCollectionIds.add("inventoryCollectionId");
		serviceCollectionIds.add("promotionCollectionId");

		if (userTracking.getAccountid() != null && userTracking.getBudgetId() != null
				&& userTracking.getCostcentre() != null) {
			serviceCollectionIds.add("accountsCollectionId");
		}

		// Each missing key produces its own rejection, so an order lacking all four keys gets four
		// errors.
		serviceCollectionIds.forEach(id -> {
			if (!otherproperties.containsKey(id)) {
				bindingResult.reject(ResponseCode.ORDER_PROPERTY_NOT_FOUND.toString(),
						"Property: " + id + " not found");
			}
		});
	}
}
