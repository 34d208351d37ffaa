/*
 * Bean Validation check that fails when two elements of a CollectionPropertiesDTO array share the
 * same value at a configured bean property path. initialize reads that path from the
 * DuplicateEntry annotation, and isValid then reads it from each element through BeanWrapperImpl.
 */
package com.renvazo.oms.validation;

import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;
import com.renvazo.oms.validator.constraints.DuplicateEntry;

import java.util.ArrayList;
import java.util.List;

import javax.validation.ConstraintValidator;
import javax.validation.ConstraintValidatorContext;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.BeanWrapperImpl;

public class DuplicateEntryValidator
        implements ConstraintValidator<DuplicateEntry, Object> {
    private static final Logger LOGGER = LoggerFactory.getLogger(DuplicateEntryValidator.class);

    private String path;

    @Override
    public void initialize(DuplicateEntry constraintAnnotation) {
        this.path = constraintAnnotation.entryPath();
    }

    @Override
    public boolean isValid(Object value, ConstraintValidatorContext context) {
        LOGGER.debug("-- >> DuplicateEntryValidator isValid()");
        boolean isValid = true;
        // A null array passes; a non-null value that is not a CollectionPropertiesDTO array throws
        // ClassCastException at the cast.
        if (value != null) {
            List<Object> values = new ArrayList<Object>();
            for (final Object obj : (CollectionPropertiesDTO[])value) {
                Object fieldValue = new BeanWrapperImpl(obj)
                        .getPropertyValue(path);
                // Uses equals against the values seen so far, so two null values also count as
                // duplicates; for values "a", "b", "a" the third element stops the loop and the
                // result is false.
                if (values.contains(fieldValue)) {
                    isValid = false;
                    break;
                } else {
                    values.add(fieldValue);
                }
            }
        }
        LOGGER.debug("-- << DuplicateEntryValidator isValid()");
        return isValid;
    }
}
