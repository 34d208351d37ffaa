/*
 * Contract for one kind of order patch: validate decides whether the patch may be applied to the
 * order in its collection, and process applies it.
 */
package com.renvazo.oms.service.order.impl;

import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.request.order.PatchOrderRequest;

import org.springframework.stereotype.Service;

@Service
public interface IPatchStrategy {

	public void   process(Order order, PatchOrderRequest orderRequest, Collection collection);
	
	public boolean validate(Order order, PatchOrderRequest orderRequest, Collection collection);
	
}
