/*
 * Settles the items of a fulfilment in two passes and returns the same object, changed in place.
 * createFulfilment settles digital and in-store items at once and flags every other item as not
 * shipping immediately. processFulfilment settles only physical items. Both passes copy the order
 * id onto the fulfilment and draw ids from one static counter.
 */
package com.renvazo.oms.processor.fulfilment;

import com.renvazo.oms.constant.FulfilmentType;
import com.renvazo.oms.delegate.model.Fulfilment;
import com.renvazo.oms.delegate.model.FulfilmentItem;
import com.renvazo.oms.model.entity.order.FulfilmentInfo;
import com.renvazo.oms.model.entity.order.Order;

import java.util.concurrent.atomic.AtomicLong;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Default fulfilment processor
 *
 */
@SuppressWarnings("unchecked")
public class DefaultFulfilmentProcessor implements FulfilmentProcessor {

	private static final String SUCCESS = "SUCCESS";
	private static final String SUCESS_MESSAGE = "Item processed successfully.";
	private static final String SUCCESS_CODE = "200";
	public static final int MAXGUIDLEN = 8;
	private static final Logger LOGGER = LoggerFactory.getLogger(DefaultFulfilmentProcessor.class);
	/**
	 * Last id handed out by nextId; it is static and atomic, so every instance and thread shares
	 * it, including TestDefaultFulfilmentProcessor.
	 */
	private static final AtomicLong LAST_ID = new AtomicLong();

	/**
	 * Takes the larger of the previous id plus one and the current time in milliseconds, so ids
	 * strictly increase. With a previous id of 1000, a clock reading of 1000 gives 1001, while a
	 * reading of 1500 gives 1500.
	 */
	static long nextId() {
		return LAST_ID.updateAndGet(prev -> Math.max(prev + 1, System.currentTimeMillis()));
	}

	@Override
	public Fulfilment createFulfilment(Fulfilment fulfilment, Order order) {
		LOGGER.debug("-- >> createFulfilment()");
		fulfilment.setOrderId(order.getId());
		for (FulfilmentItem fulfilmentItem : fulfilment.getFulfilmentItem()) {
			// An item whose type is null goes to the else branch, because an enum constant's
			// equals returns false for null.
			if (FulfilmentType.DIGITAL.equals(fulfilmentItem.getFulfilmentInfo().getType())
					|| FulfilmentType.INSTORE.equals(fulfilmentItem.getFulfilmentInfo().getType())) {
				fulfilmentItem.setImmediateShipment(Boolean.TRUE).setProcessed(Boolean.TRUE)
						.setResponseCode(SUCCESS_CODE).setResponseMessage(SUCESS_MESSAGE);
				FulfilmentInfo fulfilmentInfo = fulfilmentItem.getFulfilmentInfo();
				fulfilmentInfo.getFulfilmentid().setStatus(SUCCESS);
				// The shipment id and the fulfilment id share one clock-based value that is
				// kept distinct for every item, even within the same millisecond.
				long id = nextId();
				fulfilmentInfo.setShipmentid(Long.toString(id));
				fulfilmentInfo.getFulfilmentid().setId(id);
			} else {
				fulfilmentItem.setImmediateShipment(Boolean.FALSE);
			}
		}
		LOGGER.debug("-- << createFulfilment()");
		return fulfilment;
	}

	@Override
	public Fulfilment processFulfilment(Fulfilment fulfilment, Order order) {
		fulfilment.setOrderId(order.getId());
		for (FulfilmentItem fulfilmentItem : fulfilment.getFulfilmentItem()) {
			if (FulfilmentType.PHYSICAL.equals(fulfilmentItem.getFulfilmentInfo().getType())) {
				fulfilmentItem.setProcessed(Boolean.TRUE).setResponseCode(SUCCESS_CODE)
						.setResponseMessage(SUCESS_MESSAGE);
				FulfilmentInfo fulfilmentInfo = fulfilmentItem.getFulfilmentInfo();
				fulfilmentInfo.getFulfilmentid().setStatus(SUCCESS);
				// This pass sets only the fulfilment id and status; physical items get no shipment
				// id here.
				fulfilmentInfo.getFulfilmentid().setId(nextId());
			}
		}
		return fulfilment;
	}
	
	@Override
	public void generateReturnReceipt(Fulfilment fulfilment, Order order) {
	}
}
