/*
 * Patch strategy that links a guest order to a registered user. validate allows only admins, or
 * callers holding neither the registered nor the guest role, and only for orders still marked as
 * guest orders. process rewrites the user tracking and then relies on releaseLock to save the
 * order and free its lock.
 */
package com.renvazo.oms.service.order.impl;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.UserTracking;
import com.renvazo.oms.model.request.order.PatchOrderRequest;
import com.renvazo.oms.service.order.OrderHelperServices;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Component;

@Component
public class LinkOrder extends OrderHelperServices implements IPatchStrategy {

	private static final Logger LOGGER = LoggerFactory.getLogger(LinkOrder.class);

	@Override
	public void process(final Order order, PatchOrderRequest orderRequest, Collection collection) {
		LOGGER.debug(">> Link Order Service");

		// The guest flag and guest id are cleared together, so the order no longer passes
		// validate's guest check.
		UserTracking orderUserTracking = order.getUsertracking();
		orderUserTracking.setGuestuser(false).setGuestuserid(null)
				.setUserid(orderRequest.getOrderPatchDTO().getUserPatchDTO().getUserid());
		order.setUsertracking(orderUserTracking);

		getOrderLock.releaseLock(order);
		LOGGER.debug("<< Link Order Service");

	}

	/**
	 * Never returns false: a disallowed caller gets USER_DOESNOT_HAVE_PRIVILEGE and a non-guest
	 * order gets NON_GUEST_ORDER_FOUND.
	 */
	@Override
	public boolean validate(Order order, PatchOrderRequest orderRequest, Collection collection) {

		LOGGER.debug("-- >> LinkOrder validate()");

		boolean hasGuestRoleForBusiness = authHelper.hasRoleForServiceAndCollection(authProps.getGuestUserRoleName(),
				"oms", orderRequest.getCollectionId());

		boolean hasRegisteredUserRoleForBusiness = authHelper.hasRoleForServiceAndCollection(
				"ROLE_REG_USER", "oms",
				orderRequest.getCollectionId());

		// only admins, or callers with neither the registered nor the guest role, may link a guest order
		if ((!authHelper.isAdmin(orderRequest.getCollectionId()) && !hasRegisteredUserRoleForBusiness
				&& !hasGuestRoleForBusiness) || authHelper.isAdmin(orderRequest.getCollectionId())) {
			// Both the guest flag and a guest id are required; if either is missing, the order
			// counts as a non-guest order.
			if (order.getUsertracking().isGuestuser() && order.getUsertracking().getGuestuserid() != null) {
				LOGGER.debug("-- << LinkOrder validate()");
				return true;
			}
			throw new OmsServiceException(ResponseCode.NON_GUEST_ORDER_FOUND);
		}
		throw new OmsServiceException(ResponseCode.USER_DOESNOT_HAVE_PRIVILEGE);
	}

}
