/*
 * Holds injected order, note, and shipping-label services and exposes them through getters, so
 * callers reach every order operation through one bean. Its only logic builds a return-label
 * request and hands back the label bytes.
 */
package com.renvazo.oms.service.order;

import com.renvazo.oms.model.request.order.ReturnLabelRequest;
import com.renvazo.oms.model.request.order.note.CreateNoteRequest;
import com.renvazo.oms.service.order.impl.OrderManager;
import com.renvazo.oms.service.order.note.CreateNoteService;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class OrderServices {
	
	@Autowired
	protected CreateOrderService createOrderService;
	
	@Autowired
	protected GetAllOrderService getAllOrderService;
	
	@Autowired
	protected GetOrderService getOrderService;
	
	@Autowired
	protected PatchOrderService patchOrderService;
	
	@Autowired
	protected GetSkuService getSkuService;
	
	@Autowired
	protected CreateNoteService createNoteService;
	
	/**
	 * A request object is injected as a bean here, not made per call; the getter hands out this
	 * same injected instance.
	 */
	@Autowired
	protected CreateNoteRequest noterequest;
	
	@Autowired
	protected DeleteOrderService deleteOrderService;
	
	@Autowired
	protected OrderManager orderManager;
	
	@Autowired
	protected ShippingLabelService returnLabelService;
	
	/**
	 * Fills a ReturnLabelRequest from the three arguments, runs it through returnLabelService,
	 * takes the payload from the response with get(), and returns that payload's label bytes.
	 */
	public byte[] processShippingLabelRequest(String orderId, long collectionId, String itemId) {
		ReturnLabelRequest returnLabelRequest = new ReturnLabelRequest();
		returnLabelRequest.setOrderId(orderId);
		returnLabelRequest.setCollectionId(collectionId);
		returnLabelRequest.setItemId(itemId);
		return returnLabelService.process(returnLabelRequest).get().getLabel();
	}

	public CreateOrderService getCreateOrderService() {
		return createOrderService;
	}

	public GetAllOrderService getGetAllOrderService() {
		return getAllOrderService;
	}

	public GetOrderService getGetOrderService() {
		return getOrderService;
	}

	public PatchOrderService getPatchOrderService() {
		return patchOrderService;
	}

	public GetSkuService getGetSkuService() {
		return getSkuService;
	}

	public CreateNoteService getCreateNoteService() {
		return createNoteService;
	}

	public CreateNoteRequest getNoterequest() {
		return noterequest;
	}

	public DeleteOrderService getDeleteOrderService() {
		return deleteOrderService;
	}

	public OrderManager getOrderManager() {
		return orderManager;
	}

	public ShippingLabelService getReturnLabelService() {
		return returnLabelService;
	}

	
}
