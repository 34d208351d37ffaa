/*
 * Handles an order delete request by anonymising the stored order, not removing it. It rejects an
 * inactive collection and writes an audit record. It then loads the order and stops a plain user
 * from deleting someone else's order. A deletable order goes through the delete strategy from
 * DeleteMethodFactory, gets a DELETED transaction and is saved. Hystrix wraps process;
 * ValidateException and OmsServiceException pass through, while other failures go to
 * methodFallback.
 */
package com.renvazo.oms.service.order.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.constant.TransactionType;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderTransaction;
import com.renvazo.oms.model.request.collection.GetCollectionByIdRequest;
import com.renvazo.oms.model.request.order.GetOrderRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.order.DeleteOrderService;
import com.renvazo.oms.service.order.OrderHelperServices;
import com.renvazo.oms.util.ServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Primary
@Service
public class DeleteOrderServiceImpl extends OrderHelperServices implements DeleteOrderService {

	private static final Logger LOGGER = LoggerFactory.getLogger(DeleteOrderServiceImpl.class);

	/**
	 * Returns a new empty list on each call, so no validators run for deletes.
	 */
	public List<ValidatorComponent> getValidator() {
		return new ArrayList<ValidatorComponent>();
	}

	/**
	 * process Delete order
	 * 
	 * @return OrderDTO
	 * 
	 *
	 */
	@Override
	@Audit
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {
			ValidateException.class, OmsServiceException.class })
	public OmsServiceEntityResponse<OrderDTO> process(@AuditField(field = "DeleteOrderRequest") GetOrderRequest orderrequest) {
		LOGGER.debug(">> Delete Order Service");
		long collectionId = orderrequest.getCollectionid();

		// fetch the collection and need to validation for the collection is in INACTIVE Status

		GetCollectionByIdRequest coll = new GetCollectionByIdRequest().setId(collectionId);
		// The collection comes through collectionByIdService, not the repository, and its status
		// decides whether deletes are allowed.
		OmsServiceEntityResponse<CollectionDTO> collection = collectionByIdService.process(coll);
		if (collection.get().getStatus().equals(Collection.Status.INACTIVE)) {
			throw new OmsServiceException(ResponseCode.INVALID_COLLECTION_STATUS, collectionId);
		}

		String orderId = orderrequest.getOrderid();
		// The audit record is written before the order is loaded, so requests for missing orders
		// are audited too.
		Map<String, Object> fields = new HashMap<String, Object>();
		fields.put("UserId", ServiceUtil.getUserIdFromAuth());
		fields.put("CollectionId", collectionId);
		fields.put("ActionName", "Order Delete");
		fields.put("OrderId", orderId);
		ServiceUtil.audit(fields);

		Order order = orderRepository.findOrderById(orderrequest);

		if (order == null) {
			throw new OmsServiceException(ResponseCode.ORDER_NOT_FOUND, orderId);
		}

		String userId = order.getUsertracking().getUserid();

		// A plain user may only delete their own order
		if (!authHelper.isSelfUser(userId)) {

			if (authHelper.isUser(collection.get().getId())) {
				throw new OmsServiceException(ResponseCode.FORBIDDEN);

			}
		}

		if (order.getOrderinfo().isDeletable()) {

			// The strategy wraps this same order, so deletedOrder and order are one object and the
			// response shows the anonymised data.
			DeleteOrderMethod method = DeleteMethodFactory.getDeleteMethod(order);
			Order deletedOrder = method.delete();
			// The transaction's previous status is the last entry in the order's status array. For
			// example {"Created", "Shipped"} records "Shipped", so the array must be non-empty.
			OrderTransaction trans = deletedOrder.createTransaction(TransactionType.DELETED, method.toString(),
					deletedOrder.getStatus()[deletedOrder.getStatus().length - 1], "DELETED", null, "200",
					"success");
			deletedOrder.addTransaction(trans);
			// save, not insert, overwrites the existing stored order with the anonymised one.
			orderRepository.save(deletedOrder);
		} else {
			throw new OmsServiceException(ResponseCode.UNPROCESSABLE_ENTITY);
		}

		LOGGER.debug("<< Delete Order Service");
		return new OmsServiceEntityResponse<OrderDTO>().set(assembler.toDto(order)).setCode(ResponseCode.ORDER_UPDATED);
	}

	/**
	 * Fallback taking the same parameter as process; it returns only an INTERNAL_SERVER_ERROR
	 * code.
	 */
	public OmsServiceEntityResponse<OrderDTO> methodFallback(GetOrderRequest request) {
		return new OmsServiceEntityResponse<OrderDTO>().setCode(ResponseCode.INTERNAL_SERVER_ERROR);
	}

}
