/*
 * Checks each order item's fulfilment info against its fulfilment type. PHYSICAL items must have a
 * shipping address, shipping method and shipping contact, while any other type must not have a
 * shipping method. Wherever a contact is present, its preferred channel must have a non-empty
 * email or phone. Each failure is recorded twice: as a global error using the response code's
 * toString, and as a field error on an indexed path such as
 * order.orderitems[2].fulfilmentinfo.shippingmethod using its getValue.
 */
package com.renvazo.oms.validator.services.order;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.model.dto.order.FulfilmentInfoDTO;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.dto.order.OrderItemDTO;
import com.renvazo.oms.model.request.order.CreateOrderRequest;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

@Service
public class CreateOrderFulfilmentTypeValidator implements ValidatorComponent {

	/**
	 * Field paths are built as this prefix, the item index, then a "]." suffix and the field name.
	 */
	private static final String ORDER_ORDERITEMS = "order.orderitems[";
	private static final Logger LOGGER = LoggerFactory.getLogger(CreateOrderFulfilmentTypeValidator.class);
	@Override
	public void preProcess(InputModel model, BindingResult bindingResult) {
		LOGGER.debug("-- >> CreateOrderFulfilmentTypeValidator preProcess()");
		 CreateOrderRequest request=(CreateOrderRequest)model;
		 OrderDTO order = request.getOrder();
		 OrderItemDTO[] orderItems=order.getOrderitems();
		 // An index loop is used so that each field error can name the item's position.
		 for(int i=0;i<orderItems.length;i++)
		 {
			 OrderItemDTO orderitem=orderItems[i];
			 FulfilmentInfoDTO fulfilmentinfo=orderitem.getFulfilmentinfo();
			 // Matching is by enum name, so the fulfilment type must be non-null; every
			 // non-PHYSICAL type takes the other branch.
			 if("PHYSICAL".equals(fulfilmentinfo.getType().name()))
				physicalNotNullCheck(i,bindingResult, fulfilmentinfo);
				else
				 fulfilmentValidation(i, bindingResult, fulfilmentinfo);
		 }
		 LOGGER.debug("-- << CreateOrderFulfilmentTypeValidator preProcess()");
	}

	/**
	 * @param i
	 * @param bindingResult
	 * @param fulfilmentinfo
	 */
	private static void fulfilmentValidation(int i, BindingResult bindingResult, FulfilmentInfoDTO fulfilmentinfo) {
		LOGGER.debug("-- >> fulfilmentValidation()");
		// For non-physical items, a shipping contact is optional but still checked when given.
		if(fulfilmentinfo.getShippingmethod()!=null)
		{
			bindingResult.reject(ResponseCode.SHIPPINGMETHOD_FOUND.toString());
			bindingResult.rejectValue(ORDER_ORDERITEMS+i+"].fulfilmentinfo.shippingmethod", 
					 	ResponseCode.SHIPPINGMETHOD_FOUND.getValue());
		}
		if(fulfilmentinfo.getShippingcontact()!=null) {
			shippingAddressCheck(i,fulfilmentinfo, bindingResult);
		}
		LOGGER.debug("-- << fulfilmentValidation()");
	}

	
	/**
	 * @param i
	 * @param bindingResult
	 * @param fulfilmentinfo
	 */
	private static void physicalNotNullCheck(int i, BindingResult bindingResult, FulfilmentInfoDTO fulfilmentinfo) {
		// The three checks are independent, so an item missing all three parts gets three pairs of
		// errors.
		if(fulfilmentinfo.getShippingaddress()==null)
		{
			bindingResult.reject(ResponseCode.SHIPPINGADDRESS_NOT_FOUND.toString()); 
			bindingResult.rejectValue(ORDER_ORDERITEMS+i+"].fulfilmentinfo.shippingaddress", 
				 	ResponseCode.SHIPPINGADDRESS_NOT_FOUND.getValue());
		}
		if(fulfilmentinfo.getShippingmethod()==null)
		{
			bindingResult.reject(ResponseCode.SHIPPINGMETHOD_NOT_FOUND.toString());
			bindingResult.rejectValue(ORDER_ORDERITEMS+i+"].fulfilmentinfo.shippingmethod", 
					 	ResponseCode.SHIPPINGMETHOD_NOT_FOUND.getValue());
		}
		// Contact details are checked only when a contact exists, which avoids a null dereference
		// in shippingAddressCheck.
		if(fulfilmentinfo.getShippingcontact()==null) {
				bindingResult.reject(ResponseCode.SHIPPINGCONTACT_NOT_FOUND.toString());
				bindingResult.rejectValue(ORDER_ORDERITEMS+i+"].fulfilmentinfo.shippingcontact", 
						 	ResponseCode.SHIPPINGCONTACT_NOT_FOUND.getValue());
		}
			else{
				shippingAddressCheck(i,fulfilmentinfo, bindingResult);
				
			}
	}

	private static void shippingAddressCheck(int i, FulfilmentInfoDTO fulfilmentinfo,BindingResult bindingResult) {
				// preferredcontact must be non-null. EMAIL requires a non-empty email, PHONE or
				// TEXT requires a non-empty phone, and any other channel passes.
				if("EMAIL".equals(fulfilmentinfo.getShippingcontact().getPreferredcontact().name()) 
						&& (fulfilmentinfo.getShippingcontact().getEmail() == null || fulfilmentinfo.getShippingcontact().getEmail().isEmpty())){
					bindingResult.reject(ResponseCode.EMAIL_NOT_FOUND.toString());
					bindingResult.rejectValue(ORDER_ORDERITEMS+i+"].fulfilmentinfo.shippingcontact.email", 
							 	ResponseCode.EMAIL_NOT_FOUND.getValue());
				}
				if(("PHONE".equals(fulfilmentinfo.getShippingcontact().getPreferredcontact().name()) || "TEXT".equals(fulfilmentinfo.getShippingcontact().getPreferredcontact().name())) 
						&& (fulfilmentinfo.getShippingcontact().getPhone()==null || fulfilmentinfo.getShippingcontact().getPhone().isEmpty())) {
					bindingResult.reject(ResponseCode.PHONE_NOT_FOUND.toString());
					bindingResult.rejectValue(ORDER_ORDERITEMS+i+"].fulfilmentinfo.shippingcontact.phone", 
							 	ResponseCode.PHONE_NOT_FOUND.getValue());
				}


	}

}
