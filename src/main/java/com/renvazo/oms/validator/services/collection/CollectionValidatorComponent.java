/*
 * Validates a collection input model with the validator inherited from EcommCoreServices,
 * recording violations in the supplied BindingResult and adding no collection-specific rules of
 * its own.
 */
package com.renvazo.oms.validator.services.collection;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.service.EcommCoreServices;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

@Service
public class CollectionValidatorComponent extends EcommCoreServices implements ValidatorComponent{

	@Override
	public void preProcess(InputModel model, BindingResult byBindingResult) {
		validator.validate(model, byBindingResult);

	}
}
