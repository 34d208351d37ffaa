/*
 * Sets a fixed response code and message on promotions in a block or assign request, and returns
 * the payload as JSON. Block requests use code "PRPOBLK1004" and assign requests use
 * "PRPOASN1008". For any other type, no promotion is changed.
 */
package com.renvazo.oms.processor.infinity;

import com.fasterxml.jackson.databind.JsonNode;
import com.renvazo.oms.adapter.payload.PreProcessPromotionPayload;
import com.renvazo.oms.delegate.model.Promotion;
import com.renvazo.oms.processor.DefaultProcessor;
import com.renvazo.oms.util.MapperUtil;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultPromotionProcessor implements DefaultProcessor {
	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultPromotionProcessor.class);
	public static final String REASON_MESSAGE = "Infinite promotion";

	@Override
	public JsonNode process(JsonNode jsonNode) {
		LOGGER.debug("-- >> DefaultPromotionProcessor process()");

		PreProcessPromotionPayload payLoad = null;
		String reasonCode = "PRPOBLK1004";
		payLoad = MapperUtil.castTypeFromJsonNode(jsonNode, PreProcessPromotionPayload.class);

		List<Promotion> promotionList = payLoad.getPromoCodesInfo();
		// Requires a non-null type; a null type throws a NullPointerException here.
		if (payLoad.getType().equals(Promotion.PromotionType.ASSIGN)) {
			reasonCode = "PRPOASN1008";
		}
		for (Promotion promo : promotionList) {
			// Since && binds tighter than ||, this reads as (BLOCK and promo code is not "test")
			// or (ASSIGN and confirmation code is not "failAssign"). For example, a BLOCK promo
			// with code "test" is left without a response code.
			if (payLoad.getType().equals(Promotion.PromotionType.BLOCK) && !"test".equals(promo.getPromoCode())
					|| payLoad.getType().equals(Promotion.PromotionType.ASSIGN) && !"failAssign".equals(promo.getConfirmationCode())) {
				promo.setResponseCode(reasonCode);
				promo.setResponseMessage(REASON_MESSAGE);
			}
		}
		LOGGER.debug("-- << DefaultPromotionProcessor process()");
		return MapperUtil.castTypeToJsonNode(payLoad);
	}
}
