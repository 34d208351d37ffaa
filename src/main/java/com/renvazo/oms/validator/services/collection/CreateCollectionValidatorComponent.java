/*
 * Pre-processing for collection creation: runs the inherited validator, then adds three field
 * checks through ValidationUtils on the same BindingResult, each paired with a ValidationCode and
 * the inherited messageSource.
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
public class CreateCollectionValidatorComponent extends EcommCoreServices implements ValidatorComponent{

	@Override
	public void preProcess(InputModel model, BindingResult byBindingResult) {
		// Runs first, so annotation-based violations and the extra field checks end up together in
		// one BindingResult.
		validator.validate(model, byBindingResult);
		ValidationUtils.rejectIfNotNullButZero(byBindingResult, "collection.id", ValidationCode.READ_ONLY, messageSource);
		ValidationUtils.rejectIfNull(byBindingResult, "collection.name", ValidationCode.CANT_CREATE, messageSource);
		ValidationUtils.rejectIfNull(byBindingResult, "collection.businessId", ValidationCode.CANT_CREATE,messageSource);
		
	}
}
