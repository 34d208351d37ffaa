package com.renvazo.oms.validator.constraints.bigdecimal;

import java.math.BigDecimal;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

/**
 * Checks a BigDecimal against {@link BigDecimalValidate#maxDecimalPlaces()}.
 */
public class BigDecimalValidator implements ConstraintValidator<BigDecimalValidate, BigDecimal> {

	private long maxDecimalPlaces;

	@Override
	public void initialize(BigDecimalValidate constraintAnnotation) {
		this.maxDecimalPlaces = constraintAnnotation.maxDecimalPlaces();
	}

	@Override
	public boolean isValid(BigDecimal value, ConstraintValidatorContext context) {
		// stripTrailingZeros lets 12.500 pass a limit of 2; a whole number may come back with a
		// negative scale, which is within any limit.
		return value == null || value.stripTrailingZeros().scale() <= maxDecimalPlaces;
	}
}
