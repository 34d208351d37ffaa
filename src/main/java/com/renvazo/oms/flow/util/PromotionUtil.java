/*
 * Gathers the distinct promotion codes from an order's discounts, found at item level, in
 * personalization price info and in shipping-method price info. getPromotions drives the walk, and
 * the helpers append into one shared list. getDiscountCode filters by code, so a code seen at
 * several levels appears once with the first confirmation code found.
 */
package com.renvazo.oms.flow.util;

import com.renvazo.oms.delegate.model.Promotion;
import com.renvazo.oms.model.entity.order.Discount;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.entity.order.Personalization;
import com.renvazo.oms.model.entity.order.PersonalizationPriceInfo;
import com.renvazo.oms.model.entity.order.ShippingMethodPriceInfo;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public final class PromotionUtil {

    private static final Logger LOGGER             = LoggerFactory.getLogger(PromotionUtil.class);
  
    private PromotionUtil() {
        // Throws if invoked, so the class cannot be instantiated.
        throw new IllegalStateException("Utility class");
    }

    
    /**
     * For each item, discounts are read in this order: item level, then personalization, then
     * shipping method, and the list keeps that order. getFulfilmentinfo() is dereferenced
     * unchecked, so every item needs fulfilment info.
     */
    public static List<Promotion> getPromotions(Order order) {
        LOGGER.debug("-- >> getPromotions()");
        ArrayList<Promotion> promotionList =  new ArrayList<>();
        for(OrderItem orderitem : order.getOrderitems()) {
          if(orderitem.getDiscounts()!=null) 
          {
            getDiscountCode(orderitem.getDiscounts(),promotionList);
          }
          if(orderitem.getPersonalization()!=null)
          {
            checkPersonalizationLevel(orderitem.getPersonalization(), promotionList);
          }
          if(orderitem.getFulfilmentinfo().getShippingmethod()!=null) 
          {
            checkShippingLevel(orderitem.getFulfilmentinfo().getShippingmethod().getPriceinfo(),promotionList);
          }
         
        }
        LOGGER.debug("-- << getPromotions()");
        return promotionList;
    }

    
    public static void checkPersonalizationLevel(Personalization[] personalizations, List<Promotion> promotionList) {
        
      LOGGER.debug("-- >> checkPersonalizationLevel()");
      for(Personalization personalization : personalizations)
      {
        // getPriceinfo() is iterated unchecked, so each personalization needs a non-null price
        // info array.
        for(PersonalizationPriceInfo personalizationPriceInfo : personalization.getPriceinfo()) 
        {
          if(personalizationPriceInfo.getDiscount()!=null) getDiscountCode(personalizationPriceInfo.getDiscount(),promotionList);
        }
      }
      LOGGER.debug("-- << checkPersonalizationLevel()");
    }
    
    public static void getDiscountCode(Discount[] discounts, List<Promotion> promotionList) 
    {
      LOGGER.debug("-- >> getDiscountCode()");
      for(Discount discount : discounts) 
      {
        // Discounts without a code are skipped entirely, even if they carry a confirmation code.
        if(discount.getCode()!=null) 
        {
          Promotion promotion = new Promotion().setConfirmationCode(discount.getConfirmationcode()).setPromoCode(discount.getCode());
          // The promotion is added only if no listed promotion has the same code; e.g. SAVE10 on
          // an item and on its shipping method yields one entry.
          if(promotionList.isEmpty() || (!promotionList.isEmpty() && !promotionList.stream().anyMatch(promo -> promo.getPromoCode().equals(discount.getCode())))) promotionList.add(promotion);
        }
      }
      LOGGER.debug("-- << getDiscountCode()");
    }
    
    
    /**
     * Entries without discount info are skipped; the others go through getDiscountCode against the
     * same list.
     */
    public static void checkShippingLevel(ShippingMethodPriceInfo[] shippingMethodPriceInfos, List<Promotion> promotionList) {
    
      LOGGER.debug("-- >> checkShippingLevel()");
      for(ShippingMethodPriceInfo shippingMethodPriceInfo : shippingMethodPriceInfos)
      {
        if(shippingMethodPriceInfo.getDiscountinfo()!=null) getDiscountCode(shippingMethodPriceInfo.getDiscountinfo(),promotionList);
      }
      LOGGER.debug("-- << checkShippingLevel()");
    }
}
