package com.renvazo.oms.validator.constraints;

import static java.lang.annotation.ElementType.FIELD;
import static java.lang.annotation.RetentionPolicy.RUNTIME;

import com.renvazo.oms.validation.DuplicateEntryValidator;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.Target;

import javax.validation.Constraint;
import javax.validation.Payload;

/**
 * The annotated array must not hold two elements with equal values at entryPath (a bean property
 * of the elements). A null array is valid.
 */
@Documented
@Constraint(validatedBy = DuplicateEntryValidator.class)
@Target({ FIELD })
@Retention(RUNTIME)
public @interface DuplicateEntry {

	/**
	 * The property of each element whose values must be distinct, such as "name".
	 */
	String entryPath();

	String message() default "{validation.duplicate.property}";

	Class<?>[] groups() default {};

	Class<? extends Payload>[] payload() default {};
}
