/*
 * Validates a shipment patch passed in the request's otherproperties map. The map must hold
 * shipmentid and trackingurl as strings, the shipment id must not be empty, and no order item may
 * already carry that shipment id. A missing map or a wrong value type throws; a map that lacks
 * either key gives false.
 */
package com.renvazo.oms.service.order.impl;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.PatchOrderRequest;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

@Service
public class ShipmentValidation implements IPatchValStrategy{
	
	private static final Logger LOGGER = LoggerFactory.getLogger(ShipmentValidation.class);
	
	private static final String SHIPMENT_ID = "shipmentid";

	@Override
	public boolean validate(Order order, PatchOrderRequest orderRequest){
		LOGGER.debug("-- >> ShipmentValidation validate()");
		boolean toRet = true;
		// getOrderPatchDTO is expected to be non-null here; only the properties map is checked for
		// null.
		if(orderRequest.getOrderPatchDTO().getOtherproperties() != null) {
			toRet = checkOtherProperty(order, orderRequest.getOrderPatchDTO().getOtherproperties());
		}else {
			throw new OmsServiceException(ResponseCode.INVALID_INPUT_FIELDS);
		}
		LOGGER.debug("-- << ShipmentValidation validate()");
		return toRet;
	}

	private static boolean checkOtherProperty(Order order, Map<String, Object> properties) {
		LOGGER.debug("-- >> checkOtherProperty()");
		boolean toRet = false;
		// When either key is missing, the result is false rather than an exception, so the caller
		// skips processing.
		if (properties != null && properties.containsKey(SHIPMENT_ID) && properties.containsKey("trackingurl")) {
			// Only the shipment id is checked for length; an empty tracking URL string passes.
			if ((properties.get(SHIPMENT_ID) instanceof String) && (properties.get("trackingurl") instanceof String) && (properties.get(SHIPMENT_ID).toString().length() > 0)) {
				checkDuplicateShipment(order, properties);
				toRet = true;
			} else {
				throw new OmsServiceException(ResponseCode.INVALID_INPUT_FIELDS);
			} 
		}
		LOGGER.debug("-- << checkOtherProperty()");
		return toRet;
	}
	
	private static void checkDuplicateShipment(Order order, Map<String, Object> properties) {
		LOGGER.debug("-- >> checkDuplicateShipment()");
		for (OrderItem item : order.getOrderitems()) {
			// Items without a shipment id are skipped. Example: an item already holding "S1" and a
			// request with shipmentid "S1" give INVALID_SHIPMENT_ID.
			if (item.getFulfilmentinfo().getShipmentid() != null && item.getFulfilmentinfo().getShipmentid().equals(properties.get(SHIPMENT_ID))) {
				throw new OmsServiceException(ResponseCode.INVALID_SHIPMENT_ID);
			}
		}
		LOGGER.debug("-- >> checkDuplicateShipment()");
	}
}
