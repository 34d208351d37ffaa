/*
 * Runs the inherited shared validator over an update-collection-property request and writes any
 * errors it finds into the given BindingResult.
 */
package com.renvazo.oms.validator.services.collection.properties;

import com.renvazo.core.validation.InputModel;
import com.renvazo.core.validation.ValidatorComponent;
import com.renvazo.oms.service.EcommCoreServices;

import org.springframework.stereotype.Service;
import org.springframework.validation.BindingResult;

/**
 * 
 * UpdateCollectionPropertyValidator class validates the update collection
 * property request objects.
 *
 */
@Service
public class UpdateCollectionPropertyValidator extends EcommCoreServices implements ValidatorComponent {

	@Override
	public void preProcess(InputModel model, BindingResult bindingResult) {
		// The validator field comes from EcommCoreServices, so any checks done here are entirely
		// its own.
		validator.validate(model, bindingResult);
	}

}
