/*
 * Picks which implementation of an order service interface to use for a collection, based on the
 * collection's integration flow. selectServiceProvider gathers all beans of the interface,
 * validates the collection, reads its flow and builds the bean name to look up. The three getters
 * are shortcuts for the get, get-all and delete services.
 */
package com.renvazo.oms.service.order.impl;

import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.service.order.DeleteOrderService;
import com.renvazo.oms.service.order.GetAllOrderService;
import com.renvazo.oms.service.order.GetOrderService;
import com.renvazo.oms.service.order.OrderHelperServices;
import com.renvazo.oms.validation.CollectionValidation;

import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.stereotype.Service;

@Service
public class OrderManager extends OrderHelperServices {

	private static final Logger LOGGER = LoggerFactory.getLogger(OrderManager.class);

	@Autowired
	private CollectionValidation collectionValidation;

	/**
	 * Bean names follow Spring's default naming of the implementing class. For GetOrderService
	 * with the renvazo flow the key is getOrderServiceImpl; for a flow named acme it is
	 * acmeGetOrderServiceImpl. If no bean has that name, the method returns null rather than
	 * failing.
	 */
	public <T> T selectServiceProvider(long collectionId, Class<T> clazz) {
		LOGGER.debug("-- >> selectServiceProvider()");

		Map<String, T> beansList = getBeansFromInterface(context, clazz);

		CollectionDTO collectionDTO = collectionValidation.validationCollection(collectionId);

		String integrationFlow = collectionValidation.getOmsIntegrationFlowDetails(collectionDTO);

		// native flow uses the default bean name; other flows prefix it with the flow name
		if ("renvazo".equals(integrationFlow)) {
			String className = Character.toLowerCase(clazz.getSimpleName().charAt(0))
					+ clazz.getSimpleName().substring(1) + "Impl";
			return beansList.get(className);
		} else {
			String className = clazz.getSimpleName() + "Impl";
			return beansList.get(integrationFlow + className);
		}
	}

	/**
	 * The keys of the returned map are bean names, which the name lookup in selectServiceProvider
	 * relies on.
	 */
	private static <T> Map<String, T> getBeansFromInterface(ApplicationContext context, Class<T> clazz) {
		return context.getBeansOfType(clazz);
	}

	public GetOrderService getOrderService(long collectionid) {
		return selectServiceProvider(collectionid, GetOrderService.class);
	}

	public GetAllOrderService getAllOrderService(long collectionid) {
		return selectServiceProvider(collectionid, GetAllOrderService.class);
	}

	public DeleteOrderService deleteOrderService(long collectionid) {
		return selectServiceProvider(collectionid, DeleteOrderService.class);
	}
}
