package com.renvazo.oms.validator.constraints.notnulloremptyarray;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Rejects a null or zero-length array of any element type.
 */
public class NotNullOrEmptyArrayValidator implements ConstraintValidator<NotNullOrEmptyArray, Object[]> {

	@Override
	public boolean isValid(Object[] value, ConstraintValidatorContext context) {
		return value != null && value.length > 0;
	}
}
