/*
 * Contract for a patch check that decides from the order and request alone whether the patch is
 * allowed.
 */
package com.renvazo.oms.service.order.impl;

import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.request.order.PatchOrderRequest;

import org.springframework.stereotype.Service;

@Service
public interface IPatchValStrategy {
	
	public boolean validate(final Order order, final PatchOrderRequest orderRequest);

}
