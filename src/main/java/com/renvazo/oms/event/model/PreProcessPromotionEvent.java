/*
 * Event data for preparing promotions on an order: the order id, the order and promotion
 * collection ids as Strings, a list of Promotion objects and a Promotion.PromotionType. The name
 * comes from the Events constant given to the constructor, and each setter returns this.
 */
package com.renvazo.oms.event.model;

import com.renvazo.oms.delegate.model.Promotion;

import java.util.List;

public class PreProcessPromotionEvent extends OmsEvent {
	
	private static final long serialVersionUID = 1L;
	private String orderid;
	private String collectionId;
	private String promotionCollectionId;
	private List<Promotion> promotionList;
	/**
	 * An enum nested in Promotion; it stays null unless setType is called.
	 */
	private Promotion.PromotionType type;
	
	public PreProcessPromotionEvent(Events event) {
		this.name = event.getValue();
	}
	
	public String getOrderid() {
		return orderid;
	}
	public String getCollectionId() {
		return collectionId;
	}
	public String getPromotionCollectionId() {
		return promotionCollectionId;
	}
	public List<Promotion> getPromotionList() {
		return promotionList;
	}
	public Promotion.PromotionType getType() {
		return type;
	}
	public PreProcessPromotionEvent setOrderid(String orderid) {
		this.orderid = orderid;
		return this;
	}
	public PreProcessPromotionEvent setCollectionId(String collectionId) {
		this.collectionId = collectionId;
		return this;
	}
	public PreProcessPromotionEvent setPromotionCollectionId(String promotionCollectionId) {
		this.promotionCollectionId = promotionCollectionId;
		return this;
	}
	public PreProcessPromotionEvent setPromotionList(List<Promotion> promotionList) {
		this.promotionList = promotionList;
		return this;
	}
	public PreProcessPromotionEvent setType(Promotion.PromotionType type) {
		this.type = type;
		return this;
	}
	
}
