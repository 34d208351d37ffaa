/*
 * Supplies shipping labels without external calls: both methods return a map from the order id to
 * the bytes of one bundled classpath image. createShippingLabel also stores the DEFAULT_IMAGE
 * reference on the order's fulfilment info, while getShippingLabel leaves the order untouched. The
 * plugin properties, collection id and item id are not read.
 */
package com.renvazo.oms.strategy.impl;

import com.renvazo.core.util.ResourceUtil;
import com.renvazo.oms.model.entity.order.FulfilmentInfo;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderDetails;
import com.renvazo.oms.strategy.GetShippingLabelStrategy;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.io.IOUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;

@Component
public class DefaultGetShippingLabelStrategyImpl implements GetShippingLabelStrategy {

	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultGetShippingLabelStrategyImpl.class);

	/**
	 * Stored on the order only as a reference string; the returned label bytes come from the
	 * classpath file, not from this value.
	 */
	private static final String DEFAULT_IMAGE = "https://support.goshippo.com/hc/article_attachments/360022806372/Screen_Shot_2019-02-26_at_2.24.53_PM.png";

	/**
	 * Records DEFAULT_IMAGE on the order's fulfilment info. A missing fulfilment info is added to
	 * the order's details, which are created first when they are missing too.
	 */
	@Override
	public Map<String, byte[]> createShippingLabel(Map<String, String> pluginProperties, Order order) {
		LOGGER.debug(">> DefaultGetShippingLabelStrategyImpl.createShippingLabel()");
		if (order.getOrderdetails() != null && order.getOrderdetails().getFulfilmentinfo() != null) {
			order.getOrderdetails().getFulfilmentinfo().setShippingLabelImage(DEFAULT_IMAGE);
		} else {
			OrderDetails orderDetails = order.getOrderdetails() != null ? order.getOrderdetails() : new OrderDetails();
			orderDetails.setFulfilmentinfo(new FulfilmentInfo());
			orderDetails.getFulfilmentinfo().setShippingLabelImage(DEFAULT_IMAGE);
			order.setOrderdetails(orderDetails);
		}
		LOGGER.debug("<< DefaultGetShippingLabelStrategyImpl.createShippingLabel()");
		// The returned bytes come from the bundled file, independent of the image reference set
		// above.
		return getDefaultLabel(order.getId());
	}

	@Override
	public Map<String, byte[]> getShippingLabel(Map<String, String> pluginProperties, long collectionId, Order order,
			String itemId) {
		LOGGER.debug("--> DefaultGetShippingLabelStrategyImpl.getShippingLabel()");
		LOGGER.debug("<-- DefaultGetShippingLabelStrategyImpl.getShippingLabel()");
		// Returns the same bundled image for any item; the order must not be null, since its id is
		// read.
		return getDefaultLabel(order.getId());
	}

	/**
	 * Reads the whole resource into memory and keys it by the given order id. If the file is
	 * absent or unreadable, the IOException is logged and an empty map is returned, so callers
	 * must handle a map with no entry.
	 */
	private static Map<String, byte[]> getDefaultLabel(String orderId) {
		LOGGER.debug(">> DefaultGetShippingLabelStrategyImpl.getDefaultLabel()");
		Map<String, byte[]> labels = new HashMap<>();
		try {
			Resource defaultLabel = ResourceUtil.getResource("classpath:images/defaultlabel.png");
			LOGGER.debug("Order Id {}, file exists : {} ", orderId, defaultLabel.exists());
			// try-with-resources closes the stream even when reading fails.
			try (InputStream labelStream = defaultLabel.getInputStream()) {
				labels.put(orderId, IOUtils.toByteArray(labelStream));
			}

		} catch (IOException e) {
			LOGGER.error("IOException occurred while rendering the label ", e);
		}
		LOGGER.debug("<< DefaultGetShippingLabelStrategyImpl.getDefaultLabel()");
		return labels;
	}

}
