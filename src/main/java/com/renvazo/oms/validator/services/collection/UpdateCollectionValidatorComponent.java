/*
 * Pre-processing for collection updates: after the inherited validator runs, it adds
 * ValidationUtils checks on id, businessId and name to the same BindingResult.
 */
package com.renvazo.oms.validator.services.collection;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.service.EcommCoreServices;
import com.renvazo.oms.util.ValidationUtils;
import com.renvazo.oms.validator.constraints.ValidationCode;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

@Service
public class UpdateCollectionValidatorComponent extends EcommCoreServices implements ValidatorComponent{
	
	@Override
	public void preProcess(InputModel model, BindingResult byBindingResult) {
		validator.validate(model, byBindingResult);
		ValidationUtils.rejectIfNotNullButZero(byBindingResult, "collection.id", ValidationCode.READ_ONLY, messageSource);
		// Differs from the create rules: businessId goes through the same check as id, with
		// NOT_UPDATABLE, instead of a null check with CANT_CREATE.
		ValidationUtils.rejectIfNotNullButZero(byBindingResult, "collection.businessId", ValidationCode.NOT_UPDATABLE,messageSource);
		ValidationUtils.rejectIfNull(byBindingResult, "collection.name", ValidationCode.CANT_UPDATE, messageSource);
	}
}
