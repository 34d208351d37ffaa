/*
 * Appends one note to an existing order while holding that order's lock, and returns the updated
 * order as a DTO with code NOTE_CREATED. process audits the call and checks that the collection
 * exists and is not inactive. It then looks the order up, limited to the caller's own orders for
 * non-admin registered users, takes the lock, adds the note and releases the lock in a finally
 * block. Hystrix wraps process: validation and service exceptions propagate to the caller, while
 * other failures go to methodFallback. Validator beans are resolved once after injection and
 * handed out as copies.
 */
package com.renvazo.oms.service.order.note.impl;

import com.netflix.hystrix.contrib.javanica.annotation.HystrixCommand;
import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.Component;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.order.Note;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.request.order.GetOrderRequest;
import com.renvazo.oms.model.request.order.LockOrderRequest;
import com.renvazo.oms.model.request.order.note.CreateNoteRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.order.OrderHelperServices;
import com.renvazo.oms.service.order.note.CreateNoteService;
import com.renvazo.oms.util.ReflectionUtils;
import com.renvazo.oms.util.ServiceUtil;
import com.renvazo.oms.validator.services.order.note.OrderNoteValidator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import javax.annotation.PostConstruct;

import org.audit4j.core.annotation.Audit;
import org.audit4j.core.annotation.AuditField;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.annotation.Primary;
import org.springframework.stereotype.Service;

@Primary
@Service
public class CreateNoteServiceImpl extends OrderHelperServices implements CreateNoteService {
	private static final Logger LOGGER = LoggerFactory.getLogger(CreateNoteServiceImpl.class);

	/**
	 * Shared across requests once init fills it; callers get copies through getValidator.
	 */
	private List<ValidatorComponent> validators;

	/**
	 * Runs after injection so the inherited application context is available; the validator class
	 * name is resolved to its bean.
	 */
	@PostConstruct
	public void init() {
		String validatorString = OrderNoteValidator.class.getName();
		validators = ReflectionUtils.getBeans(context, validatorString, ValidatorComponent.class);
	}

	/**
	 * Returns a new list on each call, so a caller can add or remove validators without changing
	 * the shared list.
	 */
	public List<ValidatorComponent> getValidator() {
		List<ValidatorComponent> threadValidators = new ArrayList<>();
		threadValidators.addAll(validators);
		return threadValidators;
	}

	/**
	 * ValidateException and OmsServiceException skip the fallback, so errors such as
	 * ORDER_NOT_FOUND reach the caller; any other failure or a Hystrix timeout yields
	 * methodFallback's INTERNAL_SERVER_ERROR response.
	 */
	@Override
	@Audit
	@HystrixCommand(commandKey = "oms-key", fallbackMethod = "methodFallback", ignoreExceptions = {
			ValidateException.class, OmsServiceException.class })
	public OmsServiceEntityResponse<OrderDTO> process(
			final @AuditField(field = "CreateNoteRequest") CreateNoteRequest noterequest) {
		LOGGER.debug(">> Create Note Service");
		String orderId = noterequest.getOrderid();
		long collId = noterequest.getCollectionid();
		String userId = ServiceUtil.getUserIdFromAuth();
		Map<String, Object> fields = new HashMap<>();
		fields.put("UserId", userId);
		fields.put("CollectionId", collId);
		fields.put("ActionName", "Note Create");
		fields.put("OrderId", orderId);
		// The audit record is written before any lookup, so attempts that fail later are recorded
		// as well.
		ServiceUtil.audit(fields);
		GetOrderRequest getorderrequest = new GetOrderRequest();
		getorderrequest.setOrderid(orderId).setCollectionid(collId);
		// The collection must exist and must not be INACTIVE before the order is looked up.
		Optional<Collection> collection = collectionRepository.findById(collId);
		if (!collection.isPresent())
			throw new OmsServiceException(ResponseCode.COLLECTION_NOT_FOUND, collId);
		if (collection.get().getStatus() == Collection.Status.INACTIVE)
			throw new OmsServiceException(ResponseCode.INVALID_COLLECTION_STATUS, collId);

		// Non-admin registered users can only look up their own orders
		if (authHelper.hasRoleForServiceAndCollection("ROLE_REG_USER", "oms",
				noterequest.getCollectionid()) && !authHelper.isAdmin(noterequest.getCollectionid())) {
			getorderrequest.setUserid(ServiceUtil.getUserIdFromAuth());
		}
		Order order = this.orderRepository.findOrderById(getorderrequest);
		if (order == null)
			throw new OmsServiceException(ResponseCode.ORDER_NOT_FOUND, orderId);

		LockOrderRequest lockOrderRequest = createLockOrderRequest(noterequest);
		// The order returned by the lock call replaces the one found above, and the note is
		// appended to that locked order.
		order = this.getOrderLock.process(lockOrderRequest);
		try {
			// An OmsServiceException from here is logged and rethrown.
			Note[] noteToUpdate = createOrderNotes(order, noterequest.getNoteDTO().getDescription());
			order.setNotes(noteToUpdate);
		} catch (OmsServiceException e) {
			LOGGER.info("Order Note creation error", e);
			throw e;
		} finally {
			// Runs on success and on failure alike, so a failed note append does not leave the
			// order locked.
			this.getOrderLock.releaseLock(order);
		}
		LOGGER.debug("<< Create Note Service");
		// Converts the order, now including the new note, to its DTO form for the response.
		return new OmsServiceEntityResponse<OrderDTO>().set(assembler.toDto(order)).setCode(ResponseCode.NOTE_CREATED);
	}

	/**
	 * Builds a new array of the existing notes plus one new note at the end. For example, an order
	 * with 2 notes yields 3 with the new one last, and an order with null or no notes yields an
	 * array of 1. The order itself is not changed here.
	 */
	private static Note[] createOrderNotes(Order order, String description) {
		LOGGER.debug("-- >> createOrderNotes()");
		List<Note> orderNote = new ArrayList<Note>();

		if (order.getNotes() != null && order.getNotes().length > 0) {
			orderNote = new ArrayList<Note>(Arrays.asList(order.getNotes()));
		}
		String userId = ServiceUtil.getUserIdFromAuth();
		Note newNote = new Note();
		newNote.setDescription(description);
		newNote.setCreatedby(userId);
		// Creation time is stored as a decimal string of epoch milliseconds.
		newNote.setCreatedtime(String.valueOf(System.currentTimeMillis()));
		orderNote.add(newNote);
		LOGGER.debug("-- << createOrderNotes()");
		return orderNote.toArray(new Note[orderNote.size()]);
	}

	/**
	 * Requests the lock for this order and collection on behalf of the current user, under the OMS
	 * component.
	 */
	private static LockOrderRequest createLockOrderRequest(final CreateNoteRequest noteRequest) {
		return new LockOrderRequest().setCollectionId(noteRequest.getCollectionid())
				.setOrderId(noteRequest.getOrderid()).setComponent(Component.OMS)
				.setUser(ServiceUtil.getUserIdFromAuth());
	}

	/**
	 * Hystrix calls this with the same argument as process; it returns only the error code, with
	 * no order.
	 */
	public OmsServiceEntityResponse<OrderDTO> methodFallback(final CreateNoteRequest request) {
		return new OmsServiceEntityResponse<OrderDTO>().setCode(ResponseCode.INTERNAL_SERVER_ERROR);
	}
}
