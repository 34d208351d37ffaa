/*
 * Answers an inventory request by changing the item list in place and returning the payload as
 * JSON. If any item's SKU contains "BlockInventory", every item is dropped and a not-available
 * response code is set. Otherwise, items whose SKU contains "backordered" have half their
 * available quantity moved to back-ordered, and every item gets a random transaction id.
 */
package com.renvazo.oms.processor.infinity;

import com.fasterxml.jackson.databind.JsonNode;
import com.renvazo.oms.adapter.payload.PreProcessInventoryItemPayload;
import com.renvazo.oms.adapter.payload.PreProcessInventoryPayload;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.processor.DefaultProcessor;
import com.renvazo.oms.util.MapperUtil;

import java.util.UUID;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class DefaultInventoryProcessor implements DefaultProcessor {
	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultInventoryProcessor.class);
	public static final String BLOCK_INVENTORY = "BlockInventory";
	public static final String BACKORDERED = "backordered";

	@Override
	public JsonNode process(JsonNode jsonNode) {
		LOGGER.debug("-- >> DefaultInventoryProcessor process()");
		PreProcessInventoryPayload payLoad = null;
		payLoad = MapperUtil.castTypeFromJsonNode(jsonNode, PreProcessInventoryPayload.class);
		// The block check scans the whole list before any item is changed, so a single blocking
		// SKU clears items that would otherwise be processed.
		if (blockInventory(payLoad)) {
			payLoad.getBinItems().clear();
			payLoad.setResponseCode(ResponseCode.ORDER_INVENTORY_NOT_AVAILABLE.getValue());
		} else {
			for (PreProcessInventoryItemPayload item : payLoad.getBinItems()) {
				if (item.getSkuId().contains(BACKORDERED)) {
					// Integer division rounds down: an available quantity of 5 gives 2
					// back-ordered and leaves 3.
					int backOrderQty = item.getTransaction().getAtpQty() / 2;
					item.getTransaction().setBackOrderedQty(backOrderQty);
					item.getTransaction().setAtpQty(item.getTransaction().getAtpQty() - backOrderQty);
				}
				// Only the blocked path sets a response code; this path leaves it as received.
				item.getTransaction().setId(UUID.randomUUID().toString());
			}
		}
		LOGGER.debug("-- << DefaultInventoryProcessor process()");
		return MapperUtil.castTypeToJsonNode(payLoad);
	}

	private static boolean blockInventory(PreProcessInventoryPayload payLoad) {
		for (PreProcessInventoryItemPayload item : payLoad.getBinItems()) {
			if (item.getSkuId().contains(BLOCK_INVENTORY)) {
				return true;
			}
		}
		return false;
	}
}
