/*
 * Creates an order in a collection and returns it as a DTO. process rejects a missing or inactive
 * collection and converts the request order into an entity. It then checks item ids, stamps
 * collection id, locale, times and order type, and checks any child order against its locked
 * parent. Next it sets user and account fields from the caller's roles and numbers the lines.
 * Last, it inserts under a generated id, retrying on a key clash, sends an event chosen by order
 * type, and writes an audit record. getValidator builds a per-request validator list from the list
 * created in init plus beans named in collection properties.
 */
package com.renvazo.oms.service.order.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.event.Message;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.collection.CollectionProperties;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.CreateOrderRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.order.CreateOrderService;
import com.renvazo.oms.service.order.OrderHelperServices;
import com.renvazo.oms.util.CollectionUtil;
import com.renvazo.oms.util.ReflectionUtils;
import com.renvazo.oms.util.ServiceUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;
import java.util.Set;

import javax.annotation.PostConstruct;

import org.audit4j.core.annotation.AuditField;
import org.audit4j.core.schedule.util.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.dao.DuplicateKeyException;
import org.springframework.security.access.AccessDeniedException;
import org.springframework.stereotype.Service;

@Service
public class CreateOrderServiceImpl extends OrderHelperServices implements CreateOrderService {

	private static final Logger LOGGER = LoggerFactory.getLogger(CreateOrderServiceImpl.class);
	/**
	 * Default order id length, used when the collection has no usable length property; it lies
	 * inside the 15..25 clamp, so it is used unchanged.
	 */
	public static final int MAXGUIDLEN = 16;
	/**
	 * Collection property holding the wanted order id length.
	 */
	public static final String ORDERIDPROP = "orderidlength";
	/**
	 * Collection property that, when "true" in any case, makes generated order ids digits only.
	 */
	public static final String ORDERIDTYPEPROP = "isNumericOrderIdOnly";
	/**
	 * Base validators, created empty by init; getValidator copies them, so the beans it adds never
	 * reach this shared field.
	 */
	private List<ValidatorComponent> validators;
	/**
	 * Bounds applied in assignUniqeOrderId to whatever length was configured.
	 */
	private static final int MIN_ORDER_ID_LENGTH = 15;
	private static final int MAX_ORDER_ID_LENGTH = 25;

	/**
	 * Fails like process on a missing or inactive collection. Otherwise it joins the values of the
	 * two validator properties with commas and resolves the names to ValidatorComponent beans. For
	 * example, "a,b" and "c" give "a,b,c,", trimmed to "a,b,c".
	 */
	@Override
	public List<ValidatorComponent> getValidator(CreateOrderRequest orderrequest) {

		List<ValidatorComponent> collectionPropertyValidator = new ArrayList<ValidatorComponent>();
		collectionPropertyValidator.addAll(this.validators);

		Optional<Collection> collection = collectionRepository.findById(orderrequest.getCollectionid());

		if (!collection.isPresent()) {
			throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, orderrequest.getCollectionid());
		}

		if (collection.get().getStatus() == Collection.Status.INACTIVE) {
			throw new OmsServiceException(ResponseCode.INVALID_COLLECTION_STATUS, orderrequest.getCollectionid());
		}

		StringBuilder validatorsFromProperty = new StringBuilder();
		String[] customValidatorProperties = "createOrderCustomValidator,createOrderValidator".split(",");

		// The refined properties are stored back on the collection before findCollectionProperty
		// is called on it.
		CollectionProperties[] refinedProperties = CollectionUtil
				.checkCollectionProperties(collection.get().getProperties(), collectionAttributeRepository);
		collection.get().setProperties(refinedProperties);
		for (String validator : customValidatorProperties) {
			String collectionPropertyValue = collection.get().findCollectionProperty(validator).getValue();
			// Empty or null property values are skipped, so no empty name enters the list.
			if (collectionPropertyValue != null && !collectionPropertyValue.isEmpty()) {
				validatorsFromProperty.append(collectionPropertyValue + ",");
			}
		}
		String allValidators = validatorsFromProperty.toString();

		// Each appended value ends in a comma, so a non-empty result always has one trailing comma
		// to strip before bean lookup.
		if (!allValidators.isEmpty()) {
			if (allValidators.endsWith(",")) {
				allValidators = validatorsFromProperty.substring(0, validatorsFromProperty.length() - 1);
			}
			collectionPropertyValidator
					.addAll(ReflectionUtils.getBeans(this.context, allValidators, ValidatorComponent.class));
		}

		return collectionPropertyValidator;
	}

	/**
	 * Init.
	 */
	@PostConstruct
	public void init() {
		// Runs once after the bean is constructed, so the field is non-null before getValidator
		// copies it.
		this.validators = new ArrayList<ValidatorComponent>();
	}

	/**
	 * process(Create Order)
	 */
	@Override
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {
			ValidateException.class, OmsServiceException.class })
	public OmsServiceEntityResponse<OrderDTO> process(
			@AuditField(field = "CreateOrderRequest") CreateOrderRequest orderrequest) {
		LOGGER.debug(">> Create Order Service");
		Optional<Collection> collection = collectionRepository.findById(orderrequest.getCollectionid());

		if (!collection.isPresent()) {
			throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, orderrequest.getCollectionid());
		}

		if (collection.get().getStatus() == Collection.Status.INACTIVE) {
			throw new OmsServiceException(ResponseCode.INVALID_COLLECTION_STATUS, orderrequest.getCollectionid());
		}

		// Every later step changes this entity, not the request's order; the request is still read
		// for the order type and account fields.
		Order order = assembler.toEntity(orderrequest.getOrder());

		// Checked before anything is written or locked, so a duplicate item id fails the request
		// with no side effects.
		validateDuplicateItemId(order.getOrderitems());

		order.getOrderinfo().setCollectionid(collection.get().getId());
		// Setting the locale to order Info.
		order.getOrderinfo().setLocale((orderrequest.getLocale()));
		order.getOrderinfo().setUpdatedtime(System.currentTimeMillis());
		order.getOrderinfo().setCreatedtime(System.currentTimeMillis());
		// A request with no order type is treated as a parent order: its items must pass the
		// parent checks and the type becomes "Default". A given type is validated by orderHelper
		// before it is copied.
		if (orderrequest.getOrder().getOrderinfo().getOrdertype() == null) {
			checkParentOrderValues(order);
			order.getOrderinfo().setOrdertype("Default");
		} else {
			orderHelper.checkOrderTypesValidation(orderrequest.getOrder().getOrderinfo().getOrdertype());
			order.getOrderinfo().setOrdertype(orderrequest.getOrder().getOrderinfo().getOrdertype());
		}

		// For a child order with a parent id, the parent is locked and checked against this order.
		// It is released whatever the outcome.
		if (!order.getOrderinfo().getOrdertype().equals("Default") && (order.getOrderinfo().getParentorderid() != null)
				&& !order.getOrderinfo().getParentorderid().isEmpty()) {
			// Starts as null so the finally block can release whatever the lock call returned.
			Order parentOrder = null;
			try {
				parentOrder = orderHelper.lockParentOrder(order.getOrderinfo().getCollectionid(),
						order.getOrderinfo().getParentorderid());

				if (parentOrder == null) {
					throw new OmsServiceException(ResponseCode.PARENT_ORDER_NOT_FOUND,
							order.getOrderinfo().getParentorderid());
				}
				orderHelper.returnOrderInitialCreationCheck(parentOrder, orderrequest.getOrder(), order,
						collection.get());
			} catch (OmsServiceException e) {
				// Rethrown with only the response code, so the new exception carries none of the
				// original's message arguments.
				LOGGER.info("Exception while creating child order - ", e);
				throw new OmsServiceException(e.getResponseCode());
			} finally {
				orderHelper.releaseOrder(parentOrder);
			}
		}

		if (!(order.getOrderinfo().getOrdertype().equals("Default"))
				&& (order.getOrderinfo().getParentorderid() == null)) {
			throw new OmsServiceException(ResponseCode.PARENT_ORDER_ID_IS_MANDATORY);
		}

		// Validate the User with UserID and GuestUserID and account id
		order = validateAuth(orderrequest, order);
		// Assign the Item Line Id
		order = assignLineIdForItem(order);

		// Properties are refined again here, independently of getValidator, before the id settings
		// are read.
		Collection collectionEntity = collection.get();
		CollectionProperties[] refinedProperties = CollectionUtil
				.checkCollectionProperties(collectionEntity.getProperties(), collectionAttributeRepository);
		CollectionProperties colleProp = orderHelper.getDefaultPropertyValue(ORDERIDPROP, refinedProperties);
		int orderIdLen = MAXGUIDLEN;

		// Any value containing a digit replaces the default length, e.g. "20" gives 20. The clamp
		// applies later, so "30" ends up as 25.
		if (colleProp != null && colleProp.getValue() != null && colleProp.getValue().matches(".*\\d+.*")) {
			orderIdLen = Integer.parseInt(colleProp.getValue());
		}

		CollectionProperties colleTypeProp = orderHelper.getDefaultPropertyValue(ORDERIDTYPEPROP, refinedProperties);

		// Set unique order id
		order = assignUniqeOrderId(order, orderIdLen, colleTypeProp);

		// Sent only after the insert, so the event payload carries the generated order id.
		messageSender(order);

		// Audit – Setting the fields
		Map<String, Object> fields = new HashMap<>();
		// The audit record names the caller, collection, action and the new order id.
		fields.put("UserId", ServiceUtil.getUserIdFromAuth());
		fields.put("CollectionId", orderrequest.getCollectionid());
		fields.put("ActionName", "Order Create");
		fields.put("OrderId", order.getId());
		ServiceUtil.audit(fields);

		LOGGER.debug("<< Create Order Service");

		return new OmsServiceEntityResponse<OrderDTO>().set(assembler.toDto(order))
				.setCode(ResponseCode.ORDER_CREATED);
	}

	/**
	 * Check whether parent order fields are correct
	 * 
	 * @param order-To be created
	 *
	 */
	private void checkParentOrderValues(Order order) {
		// Every item of a parent order must not be a return item and must pass the "Default" item
		// checks; the first failure throws.
		for (OrderItem orderItem : order.getOrderitems()) {
			if (orderItem.isReturnType()) {
				throw new OmsServiceException(ResponseCode.CREATING_PARENT_ORDER_SHOULD_NOT_HAVE_RETURN_TYPE_TRUE);
			}

			orderHelper.checkOrderValues(orderItem, "Default");
		}
	}

	/**
	 * To send messages based on Order Types
	 * 
	 * @param order- to be created
	 *
	 */
	private void messageSender(Order order) {
		// Only the message type depends on the order type; all events go to the same placed-order
		// queue. "Default" and any unlisted type send OrderPlacedEvent.
		if (order.getOrderinfo().getOrdertype().equals("Return")) {
			this.messageSender.send(new Message().setMessageType("ReturnOrderTypeEvent").setPayload(order), null,
					"oms.order.placed.queue", null, null);
		} else if (order.getOrderinfo().getOrdertype().equals("Replace")) {
			this.messageSender.send(new Message().setMessageType("ReplaceOrderTypeEvent").setPayload(order), null,
					"oms.order.placed.queue", null, null);
		} else if (order.getOrderinfo().getOrdertype().equals("Exchange")) {
			this.messageSender.send(new Message().setMessageType("ExchangeOrderTypeEvent").setPayload(order), null,
					"oms.order.placed.queue", null, null);
		} else if (order.getOrderinfo().getOrdertype().equals("Correction")) {
			this.messageSender.send(new Message().setMessageType("CorrectionOrdetTypeEvent").setPayload(order), null,
					"oms.order.placed.queue", null, null);
		} else {
			this.messageSender.send(new Message().setMessageType("OrderPlacedEvent").setPayload(order), null,
					"oms.order.placed.queue", null, null);
		}
	}

	// Validate the every order items have different id
	private static void validateDuplicateItemId(OrderItem[] orderItems) {
		// Compares every pair once. For ids A, B, A the pair at positions 0 and 2 matches and the
		// request fails.
		LOGGER.debug("-- >> validateDuplicateItemId()");
		for (int i = 0; i < orderItems.length; i++) {
			for (int j = i + 1; j < orderItems.length; j++) {
				if ((orderItems[i].getId().equals(orderItems[j].getId()))) {
					throw new OmsServiceException(ResponseCode.DUPLICATE_ORDER_ITEM_ID_FOUND);
				}
			}
		}
		LOGGER.debug("-- << validateDuplicateItemId()");
	}

	/**
	 * Assign uniqueid
	 * 
	 * @param order
	 * @param orderIdLen
	 * @param colleTypeProp
	 * @return
	 *
	 */
	private Order assignUniqeOrderId(Order order, int orderIdLen, CollectionProperties colleTypeProp) {
		// Clamps the length, e.g. 10 becomes 15 and 40 becomes 25. It then generates a digit-only
		// or mixed id and inserts. A DuplicateKeyException sets retry, so the loop makes a fresh
		// id and inserts again until one succeeds.
		LOGGER.debug("-- >> assignUniqeOrderId()");
		boolean retry = false;
		do {
			try {
				// Reset at the start of each attempt, so a successful insert ends the loop.
				retry = false;
				if (orderIdLen < MIN_ORDER_ID_LENGTH) {
					orderIdLen = MIN_ORDER_ID_LENGTH;
				} else if (orderIdLen > MAX_ORDER_ID_LENGTH) {
					orderIdLen = MAX_ORDER_ID_LENGTH;
				}

				if ((colleTypeProp != null) && (colleTypeProp.getValue() != null)
						&& "true".equalsIgnoreCase(colleTypeProp.getValue())) {
					order.setId(ServiceUtil.getDigitGuid(orderIdLen));
				} else {
					order.setId(ServiceUtil.getMixGuid(orderIdLen));
				}
				// The entity returned by insert replaces the local order and is what the caller
				// receives.
				order = orderRepository.insert(order);
			} catch (DuplicateKeyException e) {
				LOGGER.error("Duplicate Order id generate issue :: {}", e);
				retry = true;
			}

		} while (retry);

		LOGGER.debug("-- << assignUniqeOrderId()");
		return order;
	}

	/**
	 * Assign Line Id
	 * 
	 * @param order
	 * @return
	 *
	 */
	private static Order assignLineIdForItem(Order order) {
		LOGGER.debug("-- >> assignLineIdForItem()");
		// Line ids follow array order starting at 1, e.g. three items get 1, 2 and 3. Every item
		// and the order itself start in status "Created".
		int count = 1;
		for (OrderItem oi : order.getOrderitems()) {
			oi.setLineid(count);
			count++;
			oi.setStatus("Created");
		}
		order.setStatus(new String[] { "Created" });
		LOGGER.debug("-- << assignLineIdForItem()");
		return order;
	}

	/**
	 * Validate the User with UserID and GuestUserID and acccount id
	 * 
	 * @param Order request and Order
	 *
	 * @return Order
	 */
	private Order validateAuth(CreateOrderRequest orderrequest, Order order) {
		// Guest and registered non-admin callers get their identity from the auth token,
		// overriding request values. Other callers must supply exactly one of guest user id and
		// user id. An account order also needs a buyer or CSR admin role and, for non-admins, an
		// account the caller can reach.
		LOGGER.debug("-- >> validateAuth()");
		// Validate the User with OAuth ID and userid
		String userId = ServiceUtil.getUserIdFromAuth();

		// Setting Users for Guest User and User ID
		order.getOrderinfo().setCreatedby(ServiceUtil.getActingUserIdOrUserIDFromAuth());

		// The guest role is tested first, so a caller with both the guest and registered roles is
		// recorded as a guest.
		final boolean hasGuestRoleForBusiness = this.authHelper.hasRoleForServiceAndCollection(
				this.authProps.getGuestUserRoleName(), "oms", orderrequest.getCollectionid());

		boolean hasRegisteredUserRoleForBusiness = this.authHelper.hasRoleForServiceAndCollection(
				"ROLE_REG_USER", "oms", orderrequest.getCollectionid());

		if (!this.authHelper.isAdmin(orderrequest.getCollectionid())
				&& (hasGuestRoleForBusiness || hasRegisteredUserRoleForBusiness)) {

			if (hasGuestRoleForBusiness) {
				order.getUsertracking().setGuestuserid(userId);
				order.getUsertracking().setGuestuser(true);
				order.getUsertracking().setUserid(null);
			} else {
				order.getUsertracking().setUserid(userId);
				order.getUsertracking().setGuestuserid(null);
				order.getUsertracking().setGuestuser(false);
			}
		} else {
			// Both ids present or both empty is rejected; for example only a guest id marks the
			// order as a guest order.
			if ((!StringUtils.isEmpty(order.getUsertracking().getGuestuserid())
					&& !StringUtils.isEmpty(order.getUsertracking().getUserid()))
					|| (StringUtils.isEmpty(order.getUsertracking().getGuestuserid())
							&& StringUtils.isEmpty(order.getUsertracking().getUserid()))) {
				throw new OmsServiceException(ResponseCode.ORDER_USERINFO_NOT_VALID);
			}

			if (!StringUtils.isEmpty(order.getUsertracking().getGuestuserid())) {
				order.getUsertracking().setGuestuser(true);
			} else {
				order.getUsertracking().setGuestuser(false);
			}

		}

		// Checking the UserId and Set with Order Details

		if ((orderrequest.getOrder().getUsertracking().getAccountid() != null)
				&& ((orderrequest.getOrder().getUsertracking().getBudgetId() != null)
						&& (orderrequest.getOrder().getUsertracking().getCostcentre() != null))) {

			// This account block runs only when the request's account id, budget id and cost
			// centre are all non-null.
			boolean hasAccountBuyerAdminRoleForBusiness = this.authHelper.hasRoleForServiceAndCollection(
					"ROLE_ACCOUNT_BUYER_ADMIN", "oms", orderrequest.getCollectionid());

			boolean hasAccountBuyerRoleForBusiness = this.authHelper.hasRoleForServiceAndCollection(
					"ROLE_ACCOUNT_BUYER", "oms", orderrequest.getCollectionid());

			boolean isCSRAdmin = this.authHelper.hasRoleForServiceAndCollection("ROLE_CSR_ADMIN",
					"oms", orderrequest.getCollectionid());

			if (!(hasAccountBuyerAdminRoleForBusiness || hasAccountBuyerRoleForBusiness || isCSRAdmin)) {
				throw new AccessDeniedException("UnAuthorized");
			} else {
				// Admins and CSR admins may order for any account; other buyers are recorded as
				// the user, and the order's account id must be one they can access.
				if (!this.authHelper.isAdmin(orderrequest.getCollectionid()) && !isCSRAdmin) {
					order.getUsertracking().setUserid(userId);

					Set<Long> accountIds = this.authHelper.getAccessibleAccountIds();
					Long accountId = null;
					try {
						// A non-numeric account id is reported as an authorization failure, not a
						// validation error.
						accountId = Long.parseLong(order.getUsertracking().getAccountid());
					} catch (NumberFormatException e) {
						LOGGER.error("NumberFormatException : ", e);
						throw new AccessDeniedException("Not Authorized");
					}
					if (accountId == null || !accountIds.contains(accountId)) {
						throw new AccessDeniedException("Not Authorized");
					}
				}
			}
		}

		LOGGER.debug("-- << validateAuth()");
		return order;
	}

	/**
	 * Hystrix fallback with the same parameter as process; it returns only an
	 * INTERNAL_SERVER_ERROR code and no order.
	 */
	public OmsServiceEntityResponse<OrderDTO> methodFallback(CreateOrderRequest request) {
		return new OmsServiceEntityResponse<OrderDTO>().setCode(ResponseCode.INTERNAL_SERVER_ERROR);
	}
}
