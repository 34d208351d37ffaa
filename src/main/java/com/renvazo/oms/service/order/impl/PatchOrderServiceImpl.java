/*
 * Applies a patch to one order in fixed steps: it checks that the collection exists and is active,
 * locks the order, checks the caller's access, then lets the strategy from PatchOrderManager
 * validate and apply the change. On success it writes an audit record and returns the order as a
 * DTO. On a failure after locking, this class releases the lock before the exception leaves.
 * Hystrix wraps process, and the validator list is loaded once at startup and handed out as
 * copies.
 */
package com.renvazo.oms.service.order.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.Component;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.request.order.LockOrderRequest;
import com.renvazo.oms.model.request.order.PatchOrderRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.order.OrderHelperServices;
import com.renvazo.oms.service.order.PatchOrderService;
import com.renvazo.oms.util.ReflectionUtils;
import com.renvazo.oms.util.ServiceUtil;
import com.renvazo.oms.validator.services.order.PatchOrderValidator;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.stereotype.Service;

@Service
public class PatchOrderServiceImpl extends OrderHelperServices implements PatchOrderService {
	
	private static final Logger LOGGER = LoggerFactory.getLogger(PatchOrderServiceImpl.class);
	
	@Autowired
	private PatchOrderManager patchOrderManager;
	
	/**
	 * Filled once by init; getValidator returns a new list on each call, so a caller that changes
	 * its copy leaves this shared list as it was.
	 */
	private List<ValidatorComponent> validators;
	
	@PostConstruct
	public void init() {

		String validatorString = PatchOrderValidator.class.getName();
		// The beans are looked up by the PatchOrderValidator class name in the inherited
		// application context.
		validators = ReflectionUtils.getBeans(context, validatorString, ValidatorComponent.class);
	}
	
	public List<ValidatorComponent> getValidator() {

		List<ValidatorComponent> threadValidators = new ArrayList<>();
		threadValidators.addAll(validators);
		return threadValidators;
	}
	
	/**
	 * ValidateException and OmsServiceException pass straight to the caller; other failures go to
	 * methodFallback, which returns INTERNAL_SERVER_ERROR with no order.
	 */
	@Audit
	@Override
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {
	ValidateException.class, OmsServiceException.class })
	public OmsServiceEntityResponse<OrderDTO> process(@AuditField(field = "UpdateOrderRequest") PatchOrderRequest orderRequest) {
		
		LOGGER.debug(">> Patch Order Service");
		//collection Id availability check
		Long collectionId = orderRequest.getCollectionId();
		
		// The collection is checked before the lock is taken, so a missing or inactive collection
		// fails without any lock to release.
		Optional<Collection> collection = collectionRepository.findById(collectionId);
		if (!collection.isPresent()) {
			throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND,collectionId);
		}
		if(collection.get().getStatus() == Collection.Status.INACTIVE) {
			throw new OmsServiceException(ResponseCode.INVALID_COLLECTION_STATUS,collectionId);
		}
		
		// -- Lock the Order
		LockOrderRequest lockOrderRequest = createLockOrderRequest(orderRequest);
		// From here on every error path must release this lock, which is why the block below
		// catches exceptions.
		Order order = getOrderLock.process(lockOrderRequest);
		try {
			//Order read auth check
			validateAuth(order,collectionId);
			
			// Selection can throw OmsServiceException when the request names nothing to patch; the
			// catch below releases the lock in that case too.
			IPatchStrategy iPatchStrategy = patchOrderManager.selectPatchOperation(orderRequest, order);
			//validate 
			if(iPatchStrategy.validate(order, orderRequest, collection.get())){
				//process strategy
				iPatchStrategy.process(order, orderRequest, collection.get());
			}
		} catch (OmsServiceException e) {
			// The error is logged with its cause, but the rethrown exception is rebuilt from the
			// response code alone, so extra constructor arguments such as ids are not carried
			// over.
			getOrderLock.releaseLock(order);
			LOGGER.info("OMS Error", e);
			throw new OmsServiceException(e.getResponseCode());
		} catch (RuntimeException e) {
			// The strategy may already have released the lock before it failed.
			if (order.getOrderprocessinfo().getOrderlock() != null) {
				getOrderLock.releaseLock(order);
			}
			// The exception is rethrown unchanged; unless it is one of the ignored types, Hystrix
			// then answers with methodFallback.
			throw e;
		}
		//Audit Message
		Map<String, Object> fields = new HashMap<>();
		// The audit is written only on the success path, after the strategy has run.
		fields.put("UserId",ServiceUtil.getUserIdFromAuth());
		fields.put("CollectionId", collectionId);
		fields.put("ActionName", "Order Patch");
		fields.put("OrderId", order.getId());
		ServiceUtil.audit(fields);
		LOGGER.debug("<< Patch Order Service");
		return new OmsServiceEntityResponse<OrderDTO>().set(assembler.toDto(order)).setCode(ResponseCode.ORDER_PROCESSING);
	}
	
	/**
	 * Checks the auth for the order
	 * 
	 * @param order
	 * @param collectionId
	 */
	private void validateAuth(Order order,Long collectionId) {
		
		// Role and account checks apply only when account id, budget id and cost centre are all
		// set; an order missing any of them passes with no check.
		if( (order.getUsertracking().getAccountid() != null) && (order.getUsertracking().getBudgetId() != null) && (order.getUsertracking().getCostcentre() != null) ) {

			boolean hasAccountBuyerAdminRoleForBusiness = authHelper.hasRoleForServiceAndCollection("ROLE_ACCOUNT_BUYER_ADMIN","oms", collectionId);
			boolean hasAccountBuyerRoleForBusiness = authHelper.hasRoleForServiceAndCollection("ROLE_ACCOUNT_BUYER","oms", collectionId);
			boolean isCSRAdmin = authHelper.hasRoleForServiceAndCollection("ROLE_CSR_ADMIN", "oms", collectionId);

			//check access for Account Buyer Admin, Account Buyer and CSR admin
			if (!hasAccountBuyerAdminRoleForBusiness && !hasAccountBuyerRoleForBusiness && !isCSRAdmin) {
				throw new OmsServiceException(ResponseCode.FORBIDDEN);
			}

			// Collection admins and CSR admins may patch any order; other callers need the order's
			// account in their accessible set, e.g. account "42" parses to 42 and passes only if
			// the set holds 42.
			if( !authHelper.isAdmin(collectionId) && !isCSRAdmin ) { // if not admin and CSR get the account ids of the user accessible
				Set<Long> accountIds = authHelper.getAccessibleAccountIds();
				Long accountId = null;
				try {
					// A non-numeric account id is treated as FORBIDDEN rather than as an input
					// error.
					accountId = Long.parseLong(order.getUsertracking().getAccountid());
				} catch (NumberFormatException e) {
					LOGGER.error("NumberFormatException : ",e);
					throw new OmsServiceException(ResponseCode.FORBIDDEN);
				}
				if(accountId == null || !accountIds.contains(accountId)) {
					throw new OmsServiceException(ResponseCode.FORBIDDEN);
				}
			}
		}
	}
 
	/**
	 * Creating LockOrderRequest
	 */
	private static LockOrderRequest createLockOrderRequest(PatchOrderRequest orderRequest) {
		// The lock is taken under the OMS component, with the user id read from the current
		// authentication.
		return new LockOrderRequest().setCollectionId(orderRequest.getCollectionId())
				.setOrderId(orderRequest.getOrderId()).setComponent(Component.OMS)
				.setUser(ServiceUtil.getUserIdFromAuth());
	}
	
	/**
	 * Fallback method for Patch Order
	 */
	public OmsServiceEntityResponse<OrderDTO> methodFallback(PatchOrderRequest request) {
		// Takes the same parameter as process, which is how the fallbackMethod name is matched.
		return new OmsServiceEntityResponse<OrderDTO>().setCode(ResponseCode.INTERNAL_SERVER_ERROR);
	}

}
