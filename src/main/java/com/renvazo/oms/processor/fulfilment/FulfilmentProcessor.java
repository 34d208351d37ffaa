package com.renvazo.oms.processor.fulfilment;

import com.renvazo.oms.delegate.model.Fulfilment;
import com.renvazo.oms.model.entity.order.Order;

/**
 * This interface provides basic abstraction to process fulfilment during
 * different stages.
 *
 */
public interface FulfilmentProcessor {
	/**
	 * create fulfilment method
	 * 
	 * @param fulfilment
	 *            fulfilment to create
	 * @param order
	 *            hosting order
	 * @return created fulfilment
	 */
	public Fulfilment createFulfilment(Fulfilment fulfilment, Order order);

	/**
	 * Second stage, for items that createFulfilment did not ship immediately. Returns the same
	 * fulfilment with those items updated.
	 */
	public Fulfilment processFulfilment(Fulfilment fulfilment, Order order);
	
	public void generateReturnReceipt(Fulfilment fulfilment, Order order);
}
