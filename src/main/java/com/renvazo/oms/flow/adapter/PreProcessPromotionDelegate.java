package com.renvazo.oms.flow.adapter;

import com.renvazo.core.event.Message;
import com.renvazo.oms.adapter.payload.PreProcessPromotionPayload;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.constant.TransactionType;
import com.renvazo.oms.delegate.model.Promotion;
import com.renvazo.oms.event.model.Events;
import com.renvazo.oms.event.model.PreProcessPromotionEvent;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.flow.AbstractOrderAsynchronousProcessFlowAdapter;
import com.renvazo.oms.flow.OrderProcessData;
import com.renvazo.oms.flow.util.PromotionUtil;
import com.renvazo.oms.model.entity.order.Discount;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.entity.order.OrderTransaction;
import com.renvazo.oms.model.entity.order.Personalization;
import com.renvazo.oms.model.entity.order.PersonalizationPriceInfo;
import com.renvazo.oms.model.entity.order.ShippingMethodPriceInfo;
import com.renvazo.oms.util.MapperUtil;

import java.util.HashMap;
import java.util.List;

import org.camunda.bpm.engine.delegate.BpmnError;
import org.camunda.bpm.engine.delegate.DelegateExecution;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

/**
 * Asynchronous promotion step. processStart sends the promotion request to a queue. processEnd
 * reads the reply from the process variable PAYLOAD_<processId> and fails the flow unless every
 * promotion came back with the expected response code.
 */
@Component
public class PreProcessPromotionDelegate extends AbstractOrderAsynchronousProcessFlowAdapter {
	
	/**
	 * The reply variable's name is this prefix plus the process id. For example, process id "p42"
	 * gives "PAYLOAD_p42".
	 */
	public static final String PAYLOADRECEIVEDEVENT = "PAYLOAD_";
	public static final String PREPROCESSPROMOTIONNULL = "preprocess promotion payload is null";
	public static final String ERRORPARSINGPROMOTION =  "Error parsing Promotion payload";
	public static final String RESPONSE = "response";
	private static final Logger LOGGER = LoggerFactory.getLogger(PreProcessPromotionDelegate.class);
	
	@Override
		public void processStart(DelegateExecution execution, OrderProcessData orderProcessData, Order order) {
		LOGGER.debug("-- >> PreProcessPromotionDelegate process()");
	 	HashMap<String, Object> headers = new HashMap<>();
        headers.put("operation", "post");     
		String collectionId = String.valueOf(order.getOrderinfo().getCollectionid());
		headers.put("collectionId", collectionId);
		headers.put("traceId", order.getId());
		headers.put("processId", orderProcessData.getProcessId());
		
		// Falls back to promotion collection "1" when the order has no other properties or the key
		// is absent.
		String promotionCollectionId = "1";
		if(order.getOtherproperties() != null) {
			promotionCollectionId = (String) order.getOtherproperties().getOrDefault("promotionCollectionId", "1");
		}
		List<Promotion> promotionList = PromotionUtil.getPromotions(order);
		// The "type" process variable must be the exact name of a PromotionType constant. Any
		// other name makes valueOf throw IllegalArgumentException, and null makes it throw
		// NullPointerException.
		PreProcessPromotionEvent event = new PreProcessPromotionEvent(Events.PREPROCESS_PROMOTION).setPromotionList(promotionList).setCollectionId(collectionId).setPromotionCollectionId(promotionCollectionId).setType(Promotion.PromotionType.valueOf((String) execution.getVariable("type"))).setOrderid(order.getId());
	 	// collectionId is a String built with String.valueOf, so a null order collection id
	 	// becomes "null" and Long.valueOf throws NumberFormatException.
	 	omsEventService.publishDelegateEvent(Long.valueOf(collectionId), event);

       // The message body carries the promotion collection id, while the headers carry the order
       // collection id and use the order id as traceId.
       orderService.triggerEvent(new Message(orderProcessData.getProcessId(), "Order.Promotion", new PreProcessPromotionPayload().setType(Promotion.PromotionType.valueOf((String) execution.getVariable("type"))).setPromoCodesInfo(promotionList).setId(order.getId())).setCollectionId(promotionCollectionId).setVersion("8.8.0"), null, (String)execution.getVariable("promotionQueueName"), order, headers);
	 	LOGGER.debug("-- << PreProcessPromotionDelegate process()");
		}
	
	@Override
	public void processEnd(DelegateExecution execution, OrderProcessData  orderProcessData, Order order) {
		LOGGER.debug("-- >> PreProcessPromotionDelegate processEnd()");
		 LOGGER.info(PreProcessPromotionDelegate.class.getName());
			String processId = (String) execution.getVariable("processId");
		Object payloadVar = execution.getVariable(PAYLOADRECEIVEDEVENT + processId);
		//validation
			if (payloadVar == null) {
				LOGGER.error(PREPROCESSPROMOTIONNULL);
				throw new BpmnError(ResponseCode.ORDER_PROMOTION_FAILED.getValue());
				
			} 
		try {
			 PreProcessPromotionPayload payload = MapperUtil.castTypeFromObj(payloadVar , PreProcessPromotionPayload.class); 
			 List<Promotion> promotionList = payload.getPromoCodesInfo();
			 // Every type other than ASSIGN expects "PRPOBLK1004"; ASSIGN expects "PRPOASN1008".
			 String responsecode = "PRPOBLK1004";
			 if(payload.getType().equals(Promotion.PromotionType.ASSIGN)) {
				 responsecode = "PRPOASN1008";
			 }
			 for(Promotion promo:  promotionList ) {
				 // One promotion with a missing or different code fails the whole step. Only that
				 // first failing promotion's code and message are recorded as a transaction before
				 // the error is thrown.
				 if(promo.getResponseCode() == null || (promo.getResponseCode() != null && !promo.getResponseCode().equals(responsecode))) {
					 execution.setVariable("DeletionCause","Promotions failure" +payload.getType());
					 OrderTransaction trans = order.createTransaction(TransactionType.PROMOTION_UPDATE, "Promotion failed", null,null,null,promo.getResponseCode(),promo.getResponseMessage());
					 order.addTransaction(trans);
					 throw new BpmnError(ResponseCode.ORDER_PROMOTION_FAILED.getValue());
				 }
			 }
			 
			 // Confirmation codes are copied onto the order only for BLOCK.
			 if(payload.getType().equals(Promotion.PromotionType.BLOCK)) {
   				setConfirmationCode( order, promotionList) ;
			 }
			 if(promotionList.isEmpty()) {
				 execution.setVariable("DeletionCause","Promotions failure" +payload.getType());
				 throw new BpmnError(ResponseCode.ORDER_PROMOTION_FAILED.getValue());
			 }
			 // The summary transaction takes its code and message from the first promotion, so the
			 // reply must hold at least one entry here.
			 OrderTransaction trans = order.createTransaction(TransactionType.PROMOTION_UPDATE, "Promotion"+payload.getType(), null,null,null,promotionList.get(0).getResponseCode(),promotionList.get(0).getResponseMessage());
			 order.addTransaction(trans);
		} catch (OmsServiceException e) {
			LOGGER.error("Exception in ProcessPayload :: {}", e);
    		execution.setVariable("DeletionCause",ResponseCode.ORDER_PROMOTION_FAILED.getValue());
    		throw new BpmnError(ResponseCode.ORDER_PROMOTION_FAILED.getValue());
    	}
		
		LOGGER.debug("-- << PreProcessPromotionDelegate processEnd()");
	}
	/**
	 * Walks every order item and fills confirmation codes in item discounts, personalization
	 * discounts and shipping-method discounts. Each item's fulfilment info must be non-null.
	 */
	private static void setConfirmationCode(Order order, List<Promotion> promotionList) {
		LOGGER.debug("-- >> setConfirmationCode()");
	
		for(OrderItem orderitem: order.getOrderitems()) {
				if(orderitem.getDiscounts()!= null) {
					setDiscountCode(orderitem.getDiscounts(), promotionList );
				}
				if(orderitem.getPersonalization()!= null) {
					checkAndSetPersonalizationLevel( orderitem.getPersonalization(),promotionList);
				}
				if(orderitem.getFulfilmentinfo().getShippingmethod()!= null ) {
					checkAndSetShippingLevel(orderitem.getFulfilmentinfo().getShippingmethod().getPriceinfo(), promotionList);
				}
		}	
		LOGGER.debug("-- << setConfirmationCode()");
	}
	/**
	 * Matches on promo code equality and skips discounts without a code. If several promotions
	 * share a code, the last one's confirmation code wins. Every promotion must have a non-null
	 * promo code.
	 */
	private static void setDiscountCode(Discount[] discounts, List<Promotion> promotionList) {
		LOGGER.debug("-- >> getDiscountCode()");
		for(Discount discount: discounts ) {
			if(discount.getCode() != null && promotionList.stream().anyMatch(promo ->  promo.getPromoCode().equals(discount.getCode()) )) {
					promotionList.forEach(promo -> {
						if(promo.getPromoCode().equals(discount.getCode())) {
							discount.setConfirmationcode(promo.getConfirmationCode());
						}
					});
				}	
		}
		LOGGER.debug("-- << getDiscountCode()");
	}

	/**
	 * Only price infos that carry discount info are touched.
	 */
	public static void checkAndSetShippingLevel(ShippingMethodPriceInfo[] shippingMethodPriceInfos, List<Promotion> promotionList) {
		LOGGER.debug("-- >> checkShippingLevel()");
		for(ShippingMethodPriceInfo shippingMethodPriceInfo: shippingMethodPriceInfos) {
			if(shippingMethodPriceInfo.getDiscountinfo() != null) {
			
				setDiscountCode(shippingMethodPriceInfo.getDiscountinfo(), promotionList);
			}
		}
		LOGGER.debug("-- << checkShippingLevel()");
		
	}

	/**
	 * Each personalization must have a non-null price info array.
	 */
	public static void checkAndSetPersonalizationLevel(Personalization[] personalizations, List<Promotion> promotionList) {
		LOGGER.debug("-- >> checkPersonalizationLevel()");
		for(Personalization personalization:personalizations) {
			for(PersonalizationPriceInfo personalizationPriceInfo: personalization.getPriceinfo()) {
				if(personalizationPriceInfo.getDiscount() != null) {
				
					setDiscountCode(personalizationPriceInfo.getDiscount(), promotionList);
				}
			}
		}
		LOGGER.debug("-- << checkPersonalizationLevel()");
	}
}
