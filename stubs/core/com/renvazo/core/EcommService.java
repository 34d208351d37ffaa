// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core;

import com.renvazo.core.validation.ValidateException;
import com.renvazo.core.validation.ValidatorComponent;

import java.util.Collections;
import java.util.List;

import org.springframework.core.MethodParameter;
import org.springframework.validation.BindingResult;

/**
 * A service taking I and returning O. When I is an InputModel, the validators returned by
 * getValidator(input) run before process (see validation.ValidationAspect).
 */
public interface EcommService<I, O> {

	O process(I input);

	default List<ValidatorComponent> getValidator() {
		return Collections.emptyList();
	}

	default List<ValidatorComponent> getValidator(I input) {
		return getValidator();
	}

	default Exception getValidateException(MethodParameter methodParameter, BindingResult bindingResult) {
		return new ValidateException(methodParameter, bindingResult);
	}
}
