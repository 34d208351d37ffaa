package com.renvazo.oms.validator.constraints.notnulloremptyarray;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated array must be non-null and hold at least one element. The elements themselves are
 * checked by the @Valid next to it, not by this constraint.
 */
@Documented
@Constraint(validatedBy = NotNullOrEmptyArrayValidator.class)
@Target({ FIELD })
@Retention(RUNTIME)
public @interface NotNullOrEmptyArray {

	String message() default "{validation.array.notNullOrEmpty}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
