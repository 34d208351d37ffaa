/*
 * Contract that turns a LockOrderRequest into an Order, gives the Redisson lock for an id, and
 * releases the lock held for an order.
 */
package com.renvazo.oms.service.order;

import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.request.order.LockOrderRequest;
import com.renvazo.oms.service.CustomEcommService;

import org.redisson.api.RLock;

public interface GetLockOrderService extends CustomEcommService<LockOrderRequest, Order> {

	public RLock getLockObj(String id);

	public void releaseLock(Order orderDetails);

	public void releaseLock(Order orderDetails,boolean isLocked);

}
