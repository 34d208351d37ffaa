/*
 * Serializes work on a single order with a Redisson fair lock keyed by the order id, and records
 * who holds it in the order's process info. process acquires the distributed lock, stores a new
 * OrderLock on the saved order and returns the order with the live RLock attached. releaseLock
 * later checks that the caller's lock record matches the stored one, clears it, saves, and unlocks
 * that same RLock. Callers must run process before releaseLock and pass the order that process
 * returned, or one still carrying its lock.
 */
package com.renvazo.oms.service.order.impl;

import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderLock;
import com.renvazo.oms.model.entity.order.OrderProcessInfo;
import com.renvazo.oms.model.request.order.LockOrderRequest;
import com.renvazo.oms.service.order.GetLockOrderService;
import com.renvazo.oms.service.order.OrderHelperServices;
import com.renvazo.oms.util.ServiceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.audit4j.core.annotation.Audit;
import org.redisson.api.RLock;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;

/**
 * Lock for an Order
 */
@Service
public class GetLockOrderServiceImpl extends OrderHelperServices implements GetLockOrderService {
		
	/**
	 * Lease for the Redisson lock in minutes; if releaseLock is never reached, Redisson frees the
	 * lock by itself three minutes after it was taken.
	 */
	public static final int LOCK_LEASE_TIME = 3; /*Note:- minute*/
	
	private static final Logger LOGGER = LoggerFactory.getLogger(GetLockOrderServiceImpl.class);
		
	/**
	 * No validators run for locking; each call returns a new empty list.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<>();
	}
	
	@Audit
	@Override
	public Order process(final LockOrderRequest lockOrderRequest) {
		
		LOGGER.debug("-- >> Get Lock Order Service");
		
		RLock lockObj = getLockObj(lockOrderRequest.getOrderId());
		// Blocks until the lock is free; because it is a fair lock, waiting callers acquire it in
		// the order they asked.
		lockObj.lock(LOCK_LEASE_TIME, TimeUnit.MINUTES);
		OrderLock orderLock = new OrderLock();
		orderLock.setComponent(lockOrderRequest.getComponent());
		orderLock.setCreatedtime(System.currentTimeMillis());
		// A fresh random id for each acquisition, so two lock records for the same order and user
		// still differ.
		orderLock.setId(ServiceUtil.getUUIDGuid()); /*Note:- lock id*/
		orderLock.setUser(lockOrderRequest.getUser());
		
		LOGGER.info("Order lock by : {} Lock ID : {} Order ID : {}", lockOrderRequest.getUser(), orderLock.getId(), lockOrderRequest.getOrderId());
		Order savedOrder = orderRepository.findOrderByCollectionIdandOrderId(lockOrderRequest.getOrderId(), lockOrderRequest.getCollectionId());
		// Each failure path unlocks before throwing; otherwise the distributed lock would stay
		// held until its lease ran out.
		if(savedOrder == null ) {
			LOGGER.error("Order not found . triggered by : {} Lock ID : {} Order ID : {} So unlocking.", 
					lockOrderRequest.getUser(), orderLock.getId(),  lockOrderRequest.getOrderId());
			lockObj.unlock();
			throw new OmsServiceException(ResponseCode.ORDER_NOT_FOUND, lockOrderRequest.getOrderId());
		}
		/** Checking for order has any order lock */
		if(savedOrder.getOrderprocessinfo() != null && savedOrder.getOrderprocessinfo().getOrderlock() != null) {
				// A stored OrderLock means an earlier holder has not released the order, even
				// though the Redisson lock was just acquired; the request fails with ORDER_IN_LOCK
				// instead of replacing that record.
				LOGGER.error("Order already locked by {} exiting lock id : {}  triggerred by : {} Lock ID : {} Order ID : {} So unlocking."
						, savedOrder.getOrderprocessinfo().getOrderlock().getUser(), 
						savedOrder.getOrderprocessinfo().getOrderlock().getId(),
						lockOrderRequest.getUser(), orderLock.getId(),  lockOrderRequest.getOrderId());
				lockObj.unlock();
				throw new OmsServiceException(ResponseCode.ORDER_IN_LOCK, savedOrder.getId());
		}else {
			// Orders that never had process info get an empty one so the lock record can be
			// attached.
			if(savedOrder.getOrderprocessinfo() == null ) {
				savedOrder.setOrderprocessinfo(new OrderProcessInfo());
			}
			savedOrder.getOrderprocessinfo().setOrderlock(orderLock);
		}
		orderRepository.save(savedOrder);
		// The live RLock is attached only after the save, and only to the returned object;
		// releaseLock reads it from the order it is given in order to unlock the same Redisson
		// lock.
		savedOrder.getOrderprocessinfo().getOrderlock().setLock(lockObj);
		LOGGER.debug("-- << Get Lock Order Service");

		return savedOrder;
	}
	
	@Override
	public RLock getLockObj(final String orderId) {
		LOGGER.debug("-- >> getLockObj()");
		// The lock name is the order id, so every call for the same order shares one distributed
		// lock.
		RLock fairLock = redissonClient.getFairLock(orderId);
		LOGGER.info("orderId : {} RLock name : {}  by Thread id : {}",orderId, fairLock.getName(), Thread.currentThread().getId());
		LOGGER.debug("-- << getLockObj()");
		return fairLock;
	}
	
	/**
	 * Same as releaseLock(order, false): the caller's order, with its changes, is what gets saved.
	 */
	@Override
	public void releaseLock(Order order) {
		releaseLock(order, false);
	}
	
	@Override
	public void releaseLock(Order order, boolean revert) {
		LOGGER.debug("-- >> releaseLock()");
		// A null order is logged and ignored instead of raising an error.
		if(order == null) {
			LOGGER.error("Order to unlock is null {}" , order);
			return ;
		}
		
		Order savedOrder = orderRepository.findOrderByCollectionIdandOrderId(order.getId(), order.getOrderinfo().getCollectionid());
		// If either copy lacks process info or a lock record, the caller cannot be the holder, and
		// this is reported as ORDER_LOCK_CONFLICT.
		if(savedOrder.getOrderprocessinfo() == null || order.getOrderprocessinfo() == null) {
			throw new OmsServiceException(ResponseCode.ORDER_LOCK_CONFLICT, order.getId());
		}
		
		if(savedOrder.getOrderprocessinfo().getOrderlock() == null || order.getOrderprocessinfo().getOrderlock() == null) {
			throw new OmsServiceException(ResponseCode.ORDER_LOCK_CONFLICT, order.getId());
		}
		// Only a matching lock record, as decided by OrderLock.equals, may release the lock; a
		// mismatch means another holder's record is stored and also gives ORDER_LOCK_CONFLICT.
		if(savedOrder.getOrderprocessinfo().getOrderlock().equals(order.getOrderprocessinfo().getOrderlock())) {
			LOGGER.info("Order unlocked lock by : {}  Lock ID : {} Order ID : {}", 
					order.getOrderprocessinfo().getOrderlock().getUser(), 
					order.getOrderprocessinfo().getOrderlock().getId(), savedOrder.getId());
			RLock lockObj = order.getOrderprocessinfo().getOrderlock().getLock();
			// Without revert the caller's in-memory order is saved, which persists its edits; with
			// revert the stored copy is saved, so the edits are dropped and only the lock record
			// is cleared.
			if(!revert) {
				order.getOrderprocessinfo().setOrderlock(null);
				orderRepository.save(order);
			}else {
				savedOrder.getOrderprocessinfo().setOrderlock(null);
				orderRepository.save(savedOrder);
			}
			
			LOGGER.info("Unlock information : orderId : {} RLock name : {}  by Thread id : {}" , order.getId(),  lockObj.getName(), Thread.currentThread().getId());
			// The unlock comes after the save, so the lock record is already gone from storage
			// when the next waiter acquires the lock.
			lockObj.unlock();
		}else {
			throw new OmsServiceException(ResponseCode.ORDER_LOCK_CONFLICT, order.getId());
		}
		LOGGER.debug("-- << releaseLock()");
	}
}
