/*
 * Produces shipping labels for an order by loading a strategy bean whose class name is stored as a
 * property of the order's collection. Both public entry points fetch the collection, resolve the
 * strategy, build a two-entry configuration map from further collection properties, and hand that
 * map to the strategy. They return the strategy's map of labels as bytes. getShippingLabels first
 * checks that the order exists in the collection and is not a return. Failures surface as
 * OmsServiceException carrying a ResponseCode.
 */
package com.renvazo.oms.process;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.repository.collection.CollectionRepository;
import com.renvazo.oms.repository.order.OrderRespository;
import com.renvazo.oms.strategy.GetShippingLabelStrategy;

import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.Optional;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Component;

@Component
public class ShippingLabelProcess {
  
  private static final Logger LOGGER = LoggerFactory.getLogger(ShippingLabelProcess.class);

	@Autowired
	private ApplicationContext context;

	@Autowired
	protected CollectionRepository collectionRepository;

	@Autowired
	protected OrderRespository orderRepository;


	/**
	 * The order is passed on as given and not checked here. A missing collection yields
	 * COLLECTION_NOT_FOUND, and a strategy that could not be loaded yields
	 * ORDER_SHIPMENT_STRATEGY_NOT_FOUND.
	 */
	public Map<String, byte[]> createShipment(long collectionId, Order order) {
	  LOGGER.debug("-- >> createShipment()");
		Optional<Collection> collection = collectionRepository.findById(collectionId);
		if (collection.isPresent()) {
			GetShippingLabelStrategy getShippingLabelStrategy = getStrategyImplInstance(
					getShippingLabelCollectionProperty(collection.get(), "shippingLabelImplClass"));
			if (getShippingLabelStrategy != null) {
				Map<String, byte[]> shippingLabels = getShippingLabelStrategy
						.createShippingLabel(getPluginConfiguration(collection.get()), order);
				LOGGER.debug("-- << createShipment()");
				return shippingLabels;
			}
			throw new OmsServiceException(ResponseCode.ORDER_SHIPMENT_STRATEGY_NOT_FOUND);
		}
		throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND);
	}

	public Map<String, byte[]> getShippingLabels(long collectionId, String orderId, String itemId) {
	  LOGGER.debug("-- >> getShippingLabels()");
		// Runs before the collection lookup, so ORDER_NOT_FOUND or RETURN_ORDER_INCORRECT is
		// raised ahead of COLLECTION_NOT_FOUND.
		Order retrievedOrder = validateRequest(collectionId, orderId);
		Optional<Collection> collection = collectionRepository.findById(collectionId);
		if (collection.isPresent()) {
			GetShippingLabelStrategy getShippingLabelStrategy = getStrategyImplInstance(
					getShippingLabelCollectionProperty(collection.get(), "shippingLabelImplClass"));
			if (getShippingLabelStrategy != null) {
				Map<String, byte[]> shippingLabels = getShippingLabelStrategy.getShippingLabel(
						getPluginConfiguration(collection.get()), collectionId, retrievedOrder, itemId);
				LOGGER.debug("-- << getShippingLabels()");
				return shippingLabels;
			}
			throw new OmsServiceException(ResponseCode.ORDER_SHIPMENT_STRATEGY_NOT_FOUND);
		}
		throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND);
	}

	private static String getShippingLabelCollectionProperty(Collection collection, String collectionProperty) {
	  LOGGER.debug("-- >> getShippingLabelCollectionProperty()");
		// The value is read straight off the found property without a check, so every property
		// name requested here must be present on the collection.
		String shippingLabelPropertyValue =  collection.findCollectionProperty(collectionProperty).getValue();
		LOGGER.debug("-- << getShippingLabelCollectionProperty()");
		return shippingLabelPropertyValue;
	}

	private static Map<String, String> getPluginConfiguration(Collection collection) {
		LOGGER.debug("-- >> getPluginConfiguration()");
		// The keys repeat the property names, giving the strategy exactly these two settings.
		Map<String, String> pluginCollectionProperties = new HashMap<>();
		pluginCollectionProperties.put("fetchShippingLabelFromDB",
				getShippingLabelCollectionProperty(collection, "fetchShippingLabelFromDB"));
		pluginCollectionProperties.put("shippingLabelPluginConfiguration",
				getShippingLabelCollectionProperty(collection, "shippingLabelPluginConfiguration"));
		LOGGER.debug("-- << getPluginConfiguration()");
		return pluginCollectionProperties;
	}

	public GetShippingLabelStrategy getStrategyImplInstance(String getShippingLabelImpl) {
	  LOGGER.debug("-- >> getStrategyImplInstance()");
		GetShippingLabelStrategy getShippingLabelStrategy = null;
		// When no class name is configured, the default strategy implementation is used.
		if (getShippingLabelImpl == null) {
			getShippingLabelImpl = "com.renvazo.oms.strategy.impl.DefaultGetShippingLabelStrategyImpl";
		}
		try {
			LOGGER.debug("Loading implementation");
			// Resolves the name to a class and asks Spring for the bean of that type. Only
			// ClassNotFoundException is caught, which leads to a null return; a class with no
			// matching bean makes getBean throw instead.
			getShippingLabelStrategy = (GetShippingLabelStrategy) context.getBean(Class.forName(getShippingLabelImpl));
		} catch (ClassNotFoundException e) {
			LOGGER.error("Print shipping label implementation class {} missing", getShippingLabelImpl, e);

		}
		LOGGER.debug("-- << getStrategyImplInstance()");
		return getShippingLabelStrategy;
	}

	private Order validateRequest(long collectionId, String orderId) {
	  LOGGER.debug("-->> validateRequest()");
		// The arguments go in this order: order id first, then collection id.
		Order retrievedOrder = orderRepository.findOrderByCollectionIdandOrderId(orderId, collectionId);
		if (retrievedOrder != null) {
			// The status array is turned into text and searched case-sensitively. For example,
			// status {"shipped", "return_requested"} becomes "[shipped, return_requested]" and is
			// rejected. A null status is rejected as well.
			if (retrievedOrder.getStatus() == null || Arrays.toString(retrievedOrder.getStatus()).contains("return")) {
				throw new OmsServiceException(ResponseCode.RETURN_ORDER_INCORRECT);
			}
		} else {
			throw new OmsServiceException(ResponseCode.ORDER_NOT_FOUND);
		}
		LOGGER.debug("-- << validateRequest()");
		return retrievedOrder;
	}
}
