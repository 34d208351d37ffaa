package com.renvazo.oms.validator.constraints.bigdecimal;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated BigDecimal must have at most maxDecimalPlaces digits after the decimal point, so
 * with 2, 12.50 passes and 12.505 does not. Trailing zeros do not count. A null value is valid,
 * and the sign is not checked.
 */
@Documented
@Constraint(validatedBy = BigDecimalValidator.class)
@Target({ FIELD })
@Retention(RUNTIME)
public @interface BigDecimalValidate {

	/**
	 * The most digits allowed after the decimal point. The default suits ratios, which need more
	 * places than amounts.
	 */
	long maxDecimalPlaces() default 10L;

	String message() default "{validation.bigdecimal.maxDecimalPlaces}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
