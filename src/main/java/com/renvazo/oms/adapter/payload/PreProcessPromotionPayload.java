/*
 * A Response that carries a promotion id, a Promotion.PromotionType and a list of Promotion
 * entries. Every field stays null until set, and the setters return this for chaining.
 */
package com.renvazo.oms.adapter.payload;

import com.renvazo.oms.delegate.model.Promotion;
import com.renvazo.oms.delegate.model.Response;

import java.util.List;

public class PreProcessPromotionPayload extends Response {

	private String id;
	private Promotion.PromotionType type;
	private List<Promotion> promoCodesInfo;


	public String getId() {
		return id;
	}

	public Promotion.PromotionType getType() {
		return type;
	}

	public List<Promotion> getPromoCodesInfo() {
		return promoCodesInfo;
	}

	public PreProcessPromotionPayload setId(String id) {
		this.id = id;
		return this;
	}

	public PreProcessPromotionPayload setType(Promotion.PromotionType type) {
		this.type = type;
		return this;
	}

	public PreProcessPromotionPayload setPromoCodesInfo(List<Promotion> promoCodesInfo) {
		this.promoCodesInfo = promoCodesInfo;
		return this;
	}

}
