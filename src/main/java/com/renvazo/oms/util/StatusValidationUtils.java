/*
 * Checks a status-change patch for an order or its items against the status rules stored on the
 * order, and throws OmsServiceException with a response code when a check fails.
 * validateCancelorRetrun picks item level or order level from whether the request carries item
 * patches that match an allowed status. It then copies reason code and reason message between the
 * DTO fields and the otherproperties map so both hold them, and checks that map against the
 * allowed inputs for the status. The copying changes the request in place and must run before the
 * allowed-input check, which reads only the map.
 */
package com.renvazo.oms.util;

import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.dto.order.OrderItemPatchDTO;
import com.renvazo.oms.model.dto.order.OrderPatchDTO;
import com.renvazo.oms.model.entity.order.AllowedInputs;
import com.renvazo.oms.model.entity.order.AllowedPatchFields;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.entity.order.OrderItem;
import com.renvazo.oms.model.request.order.PatchOrderRequest;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Every member is static and the class keeps no state between calls.
 */
public final class StatusValidationUtils {

	private static final Logger LOGGER = LoggerFactory.getLogger(StatusValidationUtils.class);
	
	/**Method to validate cancellation status
	 * 
	 * @param order
	 * @param orderRequest
	 */
	public static void validateCancelorRetrun(Order order, PatchOrderRequest orderRequest) {
				
		// The item-level branch is taken when at least one item patch names an order item whose
		// allowed patch fields list the requested status. When neither branch applies, the method
		// returns without throwing.
		if(orderRequest.getOrderPatchDTO()!=null && orderRequest.getOrderPatchDTO().getOrderItemPatchDTO()!=null && validateAllowedPatchFieldItemlevelCancel(order.getOrderitems(),orderRequest.getOrderPatchDTO().getOrderItemPatchDTO())){
			List<OrderItemPatchDTO> orderItemsList=validateallowdpatchFieldsExistforItems(order, orderRequest);
			// Each item patch must have matched an order item with its status allowed. For
			// example, with 3 item patches where only 2 match, the list size is 2, which is less
			// than 3, so STATUS_DOESNT_MATCH is thrown.
			if(orderItemsList.isEmpty() || !(orderItemsList.size()>=orderRequest.getOrderPatchDTO().getOrderItemPatchDTO().length)) {
				throw new OmsServiceException(ResponseCode.STATUS_DOESNT_MATCH);
			}
			// Normalising reason code, reason message and quantity must come before the item
			// check, because that check reads the reason code only from each patch's
			// otherproperties map.
			patchItemValidate(orderRequest);
			validateExceptionforItemlevelCancel(order, orderRequest);
		}
		else if(orderRequest.getOrderPatchDTO()!=null && orderRequest.getOrderPatchDTO().getOrderItemPatchDTO()==null
				&& validateallowdpatchFieldsExist(order,orderRequest.getOrderPatchDTO().getStatus())){
			// Copies a reason code sent only as a DTO field into otherproperties. Without this,
			// validateAllowedValues would find no map entry and throw INVALID_REASONCODE.
			orderReasonCodecheck(orderRequest);
			orderreasonMessageCheck(orderRequest);
			// A false result also covers a request whose order id differs from the order's id, or
			// an order with null allowed patch fields.
			if(!validateExceptionforOrderlevelCancel(order, orderRequest)) {
				LOGGER.info("error Validate Cancel or Retrun");
				throw new OmsServiceException(ResponseCode.INVALID_REASONCODE);
			}
		}
	}
	
	/**Method to validate item level cancellation
	 * 
	 * @param order
	 * @param orderRequest
	 */
	public static void validateExceptionforItemlevelCancel(Order order, PatchOrderRequest orderRequest) {
		// Every item patch is checked against every order item. validateOrderItem ignores the
		// pairs whose ids differ.
		if (order.getOrderitems() != null) {
				for (OrderItemPatchDTO orderItemPatchDTO: orderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {
					for (OrderItem orderitem : order.getOrderitems()) {
						validateOrderItem(orderItemPatchDTO, orderitem);
					}
				}
			}
		}
	
	/**Method validateAllowed Patch fields for item level status
	 * 
	 * @param orderItems
	 * @param orderItemPatch
	 * @return
	 */
	public static boolean validateAllowedPatchFieldItemlevelCancel(OrderItem[] orderItems, OrderItemPatchDTO[] orderItemPatch) {
		boolean toRet = false;
		for (OrderItemPatchDTO orderItemPatchDTO : orderItemPatch) {
			for (OrderItem orderitem : orderItems) {
				// The loop does not stop at the first match; one matching pair anywhere is enough
				// to make the result true.
				if (orderitem.getId().equals(orderItemPatchDTO.getId()) && orderitem.getAllowedPatchFields() != null
						&& orderitem.getAllowedPatchFields().length > 0
						&& validateStatus(orderitem.getAllowedPatchFields(), orderItemPatchDTO.getStatus())) {
					toRet = true;
				}
			}
		}
		return toRet;
	}

	private static void validateOrderItem(OrderItemPatchDTO orderItemPatchDTO, OrderItem orderitem) {
		// The id comparison comes after validateStatus, so a status rule is checked before it is
		// known whether this pair of patch and item belongs together. The method throws only when
		// the ids match and the allowed inputs reject the properties.
		if (orderItemNullcheck(orderitem) && validateStatus(orderitem.getAllowedPatchFields(), orderItemPatchDTO.getStatus())
				&& orderItemPatchDTO.getId().equals(orderitem.getId())
				&& !validateProperties(orderitem.getAllowedPatchFields(), orderItemPatchDTO.getOtherproperties(),
						orderItemPatchDTO.getStatus())) {
			LOGGER.info("Validate OrderItem");
			throw new OmsServiceException(ResponseCode.INVALID_REASONCODE);
		}
	}
	
	
	/**Method null check for Status validation
	 * 
	 * @param orderitem
	 * @return
	 */
	public static boolean orderItemNullcheck(OrderItem orderitem) {
		// Returns false for both a null and an empty allowed-field array, so callers can index or
		// loop without a separate check.
		return orderitem.getAllowedPatchFields()!=null && orderitem.getAllowedPatchFields().length>0;
	}
	
	
	/**Method to validate status
	 * 
	 * @param order
	 * @param orderRequest
	 * @return
	 */
	public static boolean validateExceptionforOrderlevelCancel(Order order, PatchOrderRequest orderRequest) {
		boolean checkOrderFlag = false;
		// The request's order id must equal the loaded order's id; otherwise the flag stays false.
		if (order.getAllowedPatchFields() != null && orderRequest.getOrderId().equals(order.getId())) {
			checkOrderFlag = validateProperties(order.getAllowedPatchFields(), orderRequest.getOrderPatchDTO().getOtherproperties(),orderRequest.getOrderPatchDTO().getStatus());
		}
		return checkOrderFlag;
	}

	/**
	 * Only entries whose status equals the requested status and whose allowed inputs are non-null
	 * count. If several entries match, the validationNotRequired flag of the last one wins. The
	 * result is true when at least one required input passed the allowed-values test, or when that
	 * last flag is set.
	 */
	private static boolean validateProperties(AllowedPatchFields[] allowedPatchFields, Map<String, Object> map , String status) {
		boolean checkFlag = false;
		int count=0;
		boolean validatioNotRequired=false;
		
		for (AllowedPatchFields allowedPatchFields2 : allowedPatchFields) {
			if (allowedPatchFields2!=null && allowedPatchFields2.getStatus()!=null && allowedPatchFields2.getStatus().equals(status)) {
				if (allowedPatchFields2.getAllowedInputs() != null) {
					validatioNotRequired=allowedPatchFields2.isValidationNotRequired();
					if (!validatioNotRequired) {
						// When validation is required, each input can throw: INVALID_REASONCODE
						// for a missing or unlisted reason code, or INVALID_RESPONSEMESSAGE for a
						// message that is too long.
						count = validateAllowedInputs(allowedPatchFields2, map, count);
					} 
				} 
			}
		}
		if(count>0 || validatioNotRequired==true) {
			checkFlag=true;
		}
		return checkFlag;
	}

	private static int validateAllowedInputs(AllowedPatchFields allowedPatchFields2, Map<String, Object> map, int count) {
		for (AllowedInputs inputs : allowedPatchFields2.getAllowedInputs()) {
					count=validateAllowedValues(map, count, inputs);
					reasonMessageValidation(map, inputs);
				}
		return count;
	}

	private static void reasonMessageValidation(Map<String, Object> map, AllowedInputs inputs) {
		// The limit applies only when max is non-blank. For example, max "5" with the message
		// "delayed" gives 7 > 5, so the call throws and passes max along with the code.
		if(reasonmessageNullcheck(map, inputs) && inputs.getMax().trim().length()>0) {
			if(map.get("reasonmessage").toString().length()>Integer.parseInt(inputs.getMax())) {
				throw new OmsServiceException(ResponseCode.INVALID_RESPONSEMESSAGE, inputs.getMax());
			}
		}
	}

	private static boolean reasonmessageNullcheck(Map<String, Object> map, AllowedInputs inputs) {
		return inputs.getName() != null && keyValidation("reasonmessage", map) && map.get("reasonmessage")!=null && inputs.getMax()!=null;
	}

	/**
	 * Whatever the input's name, the value tested against allowedValues is the map's reasoncode
	 * entry. A missing or null reasoncode throws for every input. The count rises only when the
	 * input is required and its named key holds a non-null value.
	 */
	private static int validateAllowedValues(Map<String, Object> map, int count, AllowedInputs inputs) {
		if(keyValidation("reasoncode", map) && map.get("reasoncode") != null) {
			if(inputs.getAllowedValues() != null && validateRequired(inputs, map)) {
					// Matching is exact and case-sensitive on the value's toString form, so with
					// allowed values A and B, a reason code "a" is rejected.
					if(!Arrays.stream(inputs.getAllowedValues()).anyMatch(map.get("reasoncode").toString()::equals)) { 
						throw new OmsServiceException(ResponseCode.INVALID_REASONCODE);
				} else {
					count++;
				}
			}
		}else {
			throw new OmsServiceException(ResponseCode.INVALID_REASONCODE);
		}
		return count;
	}

	private static boolean validateallowdpatchFieldsExist(Order order, String status) {
		boolean flag = false;
		if (order.getAllowedPatchFields() != null && order.getAllowedPatchFields().length > 0
				&& validateStatus(order.getAllowedPatchFields(), status)) {
			flag = true;
		}  else if (order.getAllowedPatchFields()!=null && order.getAllowedPatchFields().length>0 && (status==null || status.isEmpty())) {
			throw new OmsServiceException(ResponseCode.VALIDATION_ERROR);
		}
		return flag;
	}

	private static List<OrderItemPatchDTO> validateallowdpatchFieldsExistforItems(Order order, PatchOrderRequest orderRequest) {
		List<OrderItemPatchDTO> orderItemList=new ArrayList<>();
		for (OrderItemPatchDTO orderItemPatchDTO : orderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {
			// A patch is added once for each order item with the same id, so the list can hold the
			// same patch more than once.
			for (OrderItem orderitems : order.getOrderitems()) {
				if (order.getOrderitems() != null && orderitems.getAllowedPatchFields() != null
						&& orderitems.getId().equals(orderItemPatchDTO.getId()) && validateItemallowedpatchFieldsExist(orderitems, orderItemPatchDTO.getStatus())) {
					orderItemList.add(orderItemPatchDTO);
				}
			}
		}	
		return orderItemList;
	}
	
	private static boolean validateItemallowedpatchFieldsExist(OrderItem orderItem, String status) {
		boolean flag = false;
		if (orderItem.getAllowedPatchFields() != null && orderItem.getAllowedPatchFields().length > 0
				&& validateStatus(orderItem.getAllowedPatchFields(), status)) {
			flag = true;
		}
		return flag;
	}
	
	/**Method validate and add reason message in orderPatchDTO
	 * 
	 * @param orderRequest
	 */
	private static void orderreasonMessageCheck(PatchOrderRequest orderRequest) {
		
	   // Three cases apply. If only the map holds a non-blank message, it is copied to the field.
	   // If a map exists without the key, the field value is added to it. Otherwise a field value
	   // is written into the map, created if needed, and replaces any value already there.
	   if (orderRequest.getOrderPatchDTO().getReasonmessage() == null && checkValue(orderRequest.getOrderPatchDTO(), "reasonmessage")) {
			orderRequest.getOrderPatchDTO().setReasonmessage(orderRequest.getOrderPatchDTO().getOtherproperties().get("reasonmessage").toString());
		} else if (orderRequest.getOrderPatchDTO().getOtherproperties() != null && !keyValidation("reasonmessage", orderRequest.getOrderPatchDTO().getOtherproperties())
				&& orderRequest.getOrderPatchDTO().getReasonmessage() != null) {
			orderRequest.getOrderPatchDTO().getOtherproperties().put("reasonmessage",orderRequest.getOrderPatchDTO().getReasonmessage());
		} else if ( orderRequest.getOrderPatchDTO().getReasonmessage() != null) {
			createOrderpropties(orderRequest);
			orderRequest.getOrderPatchDTO().getOtherproperties().put("reasonmessage",orderRequest.getOrderPatchDTO().getReasonmessage());
		}
	}

	private static void orderReasonCodecheck(PatchOrderRequest orderRequest) {
		if (orderRequest.getOrderPatchDTO().getReasoncode() == null && checkValue(orderRequest.getOrderPatchDTO(), "reasoncode")) {
			orderRequest.getOrderPatchDTO().setReasoncode(orderRequest.getOrderPatchDTO().getOtherproperties().get("reasoncode").toString());
		} else if (orderRequest.getOrderPatchDTO().getOtherproperties() != null && !keyValidation("reasoncode", orderRequest.getOrderPatchDTO().getOtherproperties())
				&& orderRequest.getOrderPatchDTO().getReasoncode() != null) {
			orderRequest.getOrderPatchDTO().getOtherproperties().put("reasoncode",orderRequest.getOrderPatchDTO().getReasoncode());
		} else if ( orderRequest.getOrderPatchDTO().getReasoncode() != null) {
			createOrderpropties(orderRequest);
			orderRequest.getOrderPatchDTO().getOtherproperties().put("reasoncode",orderRequest.getOrderPatchDTO().getReasoncode());
		}
	}

	/**
	 * Creates the map only when it is absent, so existing entries are never dropped.
	 */
	private static void createOrderpropties(PatchOrderRequest orderRequest) {
		if (orderRequest.getOrderPatchDTO().getOtherproperties() == null) {
			HashMap<String, Object> otherproperties = new HashMap<String, Object>();
			orderRequest.getOrderPatchDTO().setOtherproperties(otherproperties);
		}
	}
	
	/**Method to validate and add reason and message in orderItemPatchDTO
	 * 
	 * @param orderRequest
	 */
	private static void patchItemValidate(PatchOrderRequest orderRequest) {
		if (orderRequest.getOrderPatchDTO().getOrderItemPatchDTO()!=null && orderRequest.getOrderPatchDTO().getOrderItemPatchDTO().length > 0) {
			int i = 0;
			// The new array keeps the same order and length as the incoming patches. It holds the
			// same patch objects after their in-place updates.
			OrderItemPatchDTO[] newOrderItemPatchDTO = new OrderItemPatchDTO[orderRequest.getOrderPatchDTO().getOrderItemPatchDTO().length];
			for (OrderItemPatchDTO itemPatch : orderRequest.getOrderPatchDTO().getOrderItemPatchDTO()) {
				itemReasonCode(itemPatch);
				itemReasonMessage(itemPatch);
				// A quantity of 0 means none was set in the field, so the value is read from
				// otherproperties instead.
				if(itemPatch.getQuantity()==0){
					validationQty(itemPatch);
				}
				newOrderItemPatchDTO[i] = itemPatch;
				i++;
			}
			orderRequest.getOrderPatchDTO().setOrderItemPatchDTO(newOrderItemPatchDTO);
		}
	}

	private static void validationQty(OrderItemPatchDTO itemPatch) {
		try {
			// The value is trimmed before parsing, so " 3 " becomes 3. A value of "0", "-2" or
			// "abc", or a missing key, ends in INVALID_QUANTITY; the parse error from "abc" is
			// caught below.
			if(itemPatch.getOtherproperties()!= null && keyValidation("quantity", itemPatch.getOtherproperties()) && itemPatch.getOtherproperties().get("quantity") != null
					&& Integer.valueOf(itemPatch.getOtherproperties().get("quantity").toString().trim())>0) {
				itemPatch.setQuantity(Integer.valueOf(itemPatch.getOtherproperties().get("quantity").toString().trim()));
			} else {
				throw new OmsServiceException(ResponseCode.INVALID_QUANTITY);
			}
		} catch (NumberFormatException e) {
			throw new OmsServiceException(ResponseCode.INVALID_QUANTITY);
		}
	}

	private static void itemReasonMessage(OrderItemPatchDTO itemPatch) {
		if (itemPatch.getReasonmessage() == null && checkValue(itemPatch, "reasonmessage")) {
			itemPatch.setReasonmessage(itemPatch.getOtherproperties().get("reasonmessage").toString());
		} else if (itemPatch.getReasonmessage() != null && itemPatch.getOtherproperties() != null && !keyValidation("reasonmessage", itemPatch.getOtherproperties())) {
			itemPatch.getOtherproperties().put("reasonmessage", itemPatch.getReasonmessage());
		} else if (itemPatch.getReasonmessage() != null) {
			createProperties(itemPatch);
			itemPatch.getOtherproperties().put("reasonmessage", itemPatch.getReasonmessage());
		}
	}

	private static void itemReasonCode(OrderItemPatchDTO itemPatch) {
		// The first case copies a non-blank map value into an empty field. The second and third
		// push a set field into the map, creating the map when it is null.
		if (itemPatch.getReasoncode()==null && itemPatch.getOtherproperties()!=null && checkValue(itemPatch, "reasoncode")) {
			itemPatch.setReasoncode(itemPatch.getOtherproperties().get("reasoncode").toString());
		} else if (itemPatch.getReasoncode() != null && itemPatch.getOtherproperties() != null && !keyValidation("reasoncode", itemPatch.getOtherproperties())) {
			itemPatch.getOtherproperties().put("reasoncode", itemPatch.getReasoncode());
		} else if (itemPatch.getReasoncode() != null) {
			createProperties(itemPatch);
			itemPatch.getOtherproperties().put("reasoncode", itemPatch.getReasoncode());
		}
	}

	private static void createProperties(OrderItemPatchDTO itemPatch) {
		if (itemPatch.getOtherproperties() == null) {
			HashMap<String, Object> otherproperties = new HashMap<String, Object>();
			itemPatch.setOtherproperties(otherproperties);
		}
	}
	
	/**Method to check whether field exist or not
	 * 
	 * @param itemPatch
	 * @param key
	 * @return
	 */
	public static boolean checkValue(OrderItemPatchDTO itemPatch, String key) {
		boolean flag = false;
		// Whitespace-only values count as absent; "  " trims to length 0 and gives false.
		if (itemPatch.getOtherproperties() != null && keyValidation(key, itemPatch.getOtherproperties())
				&& itemPatch.getOtherproperties().get(key) != null
				&& itemPatch.getOtherproperties().get(key).toString().trim().length()>0) {
			flag = true;
		}
		return flag;
	}

	/**Method to check whether field exist or not
	 * 
	 * @param orderPatchDTO
	 * @param key
	 * @return
	 */
	public static boolean checkValue(OrderPatchDTO orderPatchDTO, String key) {
		boolean flag = false;
		if (orderPatchDTO.getOtherproperties() != null && keyValidation(key, orderPatchDTO.getOtherproperties())
				&& orderPatchDTO.getOtherproperties().get(key) != null
				&& orderPatchDTO.getOtherproperties().get(key).toString().trim().length()>0) {
			flag = true;
		}
		return flag;
	}

	
	/**Method to validate whether status is available or not
	 * 
	 * @param allowedPatchFields
	 * @param validateStatus
	 * @return
	 */
	public static boolean validateStatus(AllowedPatchFields[] allowedPatchFields, String validateStatus) {
		boolean flag = false;
		for (AllowedPatchFields allowedPatchFields2 : allowedPatchFields) {
			// Null entries are skipped. The scan continues after a match, but the result is the
			// same: true if any entry's status equals the given one.
			if(allowedPatchFields2 != null && allowedPatchFields2.getStatus().equals(validateStatus)) {
				flag=true;
			}
		}
		return flag;
	}
	
	private static boolean validateRequired(AllowedInputs allowedInputs2,Map<String, Object> map) {
		// True only for a required input whose named key holds a non-null value in the map.
		// Optional inputs never raise the count in validateAllowedValues.
		return allowedInputs2 != null && allowedInputs2.isRequired()
				&& allowedInputs2.getName() != null
				&& nullCheckforMap(allowedInputs2, map);
	}

	private static boolean nullCheckforMap(AllowedInputs allowedInputs2, Map<String, Object> map) {
		return map!= null && keyValidation(allowedInputs2.getName(), map)
				&& map.get(allowedInputs2.getName())!= null;
	}
	
	private static boolean keyValidation(String key, Map<String, Object> map) {
		boolean flag = false;
		// A null or empty map gives false. Otherwise every key is compared with equals until the
		// scan ends.
		if (map != null && !map.isEmpty()) {
			for (String getKey : map.keySet()) {
				if (getKey.equals(key)) {
					flag = true;
				}
			}
		}
		return flag;
	}
	

	
	private StatusValidationUtils() {
        // Throwing here means that even reflective construction fails, not just ordinary calls.
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }
}
