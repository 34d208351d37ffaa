package com.renvazo.oms.util;

import com.renvazo.core.validation.InputModel;
import com.renvazo.oms.exception.OmsValidateException;
import com.renvazo.oms.validator.constraints.ValidationCode;
import com.renvazo.oms.validator.response.ValidationFieldErrorModel;
import com.renvazo.oms.validator.response.ValidationGlobalErrorModel;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.context.MessageSource;
import org.springframework.validation.BeanPropertyBindingResult;
import org.springframework.validation.BindingResult;
import org.springframework.validation.Errors;
import org.springframework.validation.FieldError;
import org.springframework.validation.ObjectError;

/**
 * Validation Utils is a base utility class for all service layer validations. It will have all utility methods common
 * to all validations.
 * @see        FieldError
 * @see        ObjectError
 * @see        ValidationFieldErrorModel
 * @see        ValidationGlobalErrorModel
 */
public final class ValidationUtils {

    /** Logger Instance */
    private static final Logger LOGGER = LoggerFactory.getLogger(ValidationUtils.class);

    /**
     * 
     * This method translates given field errors to respective validation field models
     * @param fieldErrors - Field Errors
     * @return ValidationFieldErrorModel[] - Field Errors in model format
     */
    public static ValidationFieldErrorModel[] getFieldErrors(List<FieldError> fieldErrors) {
        LOGGER.debug("-- >> ValidationUtil getFieldErrors()");
        // Returns null, not an empty array, when there are no errors, so callers must handle null.
        ValidationFieldErrorModel[] validationFieldErrorsArr = null;
        if (fieldErrors != null &&!fieldErrors.isEmpty()) {
            List<ValidationFieldErrorModel> validationFieldErrors = new ArrayList<>();
            for (FieldError fieldError : fieldErrors) {
            	// The rejected value goes through getSerializedValue, so the model carries text
            	// rather than the raw object.
            	validationFieldErrors.add(new ValidationFieldErrorModel().setField(fieldError.getField()).
            			setCode(fieldError.getCode()).setRejectedValue(getSerializedValue(fieldError.getRejectedValue())).
            			setMessage(fieldError.getDefaultMessage()));
            }
            validationFieldErrorsArr = validationFieldErrors.toArray(new ValidationFieldErrorModel[validationFieldErrors.size()]);
        }
        LOGGER.debug("-- << ValidationUtil getFieldErrors()");
        return validationFieldErrorsArr;
    }

    /**
     * 
     * This method translates given global errors to respective validation global error models
     * @param globalErrors - Global Errors
     * @return ValidationGlobalErrorModel[] - Global Errors in model format
     */
    public static ValidationGlobalErrorModel[] getGlobalErrors(List<ObjectError> globalErrors) {
        LOGGER.debug("-- >> ValidationUtil getGlobalErrors()");
        ValidationGlobalErrorModel[] validationGlobalErrorsArr = null;
        // As with field errors, a null or empty list yields null.
        if (globalErrors != null && !globalErrors.isEmpty()) {
            List<ValidationGlobalErrorModel> validationGlobalErrors = new ArrayList<>();
            for (ObjectError globalError : globalErrors) {
            	validationGlobalErrors.add(new ValidationGlobalErrorModel().setCode(globalError.getCode()).
            			setMessage(globalError.getDefaultMessage()));
            }
            validationGlobalErrorsArr = validationGlobalErrors.toArray(new ValidationGlobalErrorModel[validationGlobalErrors.size()]);
        }
        LOGGER.debug("-- << ValidationUtil getGlobalErrors()");
        return validationGlobalErrorsArr;
    }

    private static String getSerializedValue(Object obj) {
        LOGGER.debug("-- >> ValidationUtil getSerializedValue()");
        String value = null;
        if (obj != null) {
            // Strings are Serializable, but they are excluded so they are sent as they are. Only
            // other Serializable values go through MapperUtil. Non-serializable values fall back
            // to toString.
            if (obj instanceof Serializable && !(obj instanceof String)) {
                value = MapperUtil.getJsonFromObject(obj);
            } else {
                value = obj.toString();
            }
        }
        LOGGER.debug("-- << ValidationUtil getSerializedValue()");
        return value;
    }

    /**
     * 
     * This method returns constraint message code for the given error code
     * @param code validation error code
     * @return Constraint Message Code
     */
    public static String getConstraintMessageCode(ValidationCode code) {
        // For example, a code whose value is "x" gives the key "validation.constraints.x.message".
        return new StringBuilder("validation.constraints.").append(code.getValue()).append(".message").toString();
    }

    /**
     * 
     * This method rejects the errors object if the object is not zero.Otherwise it accepts the object. 
     * @param errors validation errors
     * @param field field name
     * @param errorCode error code
     * @param messageSource Message Source
     */
    public static void rejectIfNotNullButZero(Errors errors, String field, ValidationCode errorCode,
        MessageSource messageSource) {
        LOGGER.debug("-- >> rejectIfNotNullButZero()");
        // The field value must be non-null and its text must parse as a long, or this call throws
        // before anything is rejected.
        long value = Long.parseLong(errors.getFieldValue(field).toString());
        // Despite the name, the field is rejected when it is non-zero. For example, "0" passes and
        // "5" is rejected with 5 as the message argument.
        if (value != 0L) {
            String message =
            		MessageUtils.getLocalizedMessage(messageSource, getConstraintMessageCode(errorCode), null, value);
            errors.rejectValue(field, errorCode.getValue(), message);
        }
        LOGGER.debug("-- << rejectIfNotNullButZero()");
    }

    /**
     * 
     * This method rejects the errors object if the object is null. Otherwise it accepts the object.
     * @param errors validation errors
     * @param field field name
     * @param errorCode error code
     * @param messageSource Message Source
     */
    public static void rejectIfNull(Errors errors, String field, ValidationCode errorCode, MessageSource messageSource) {
        LOGGER.debug("-- >> rejectIfNull()");
        Object value = errors.getFieldValue(field);

        if (value == null) {
            Object[] error = new Object[1];
            error[0] = value;
            // The message argument array holds the null value itself.
            String message = MessageUtils.getLocalizedMessage(messageSource, getConstraintMessageCode(errorCode), null, error);
            errors.rejectValue(field, errorCode.getValue(), message);
        }
        LOGGER.debug("-- << rejectIfNull()");
    }

    /**
     * 
     * This method throws OmsValidateException
     * @param request A POJO associated with given request
     * @param field field name
     * @param errorCode error code
     * @param messageKey error message key
     * @param messageSource Message Source
     * @param values message arguments
     */
    public static void throwOmsValidateException(InputModel request, String field, ValidationCode errorCode,
        String messageKey, MessageSource messageSource, Object... values) {
    	// rejectValue reads the field from the request bean, so field must name a readable
    	// property of it.
    	BindingResult errors = new BeanPropertyBindingResult(request, "request");
        // A null key falls back to the standard constraint key for the error code.
        if (messageKey == null) {
            messageKey = getConstraintMessageCode(errorCode);
        }
        // The arguments are cloned so that formatting the message cannot change the caller's
        // varargs array.
        String message = MessageUtils.getLocalizedMessage(messageSource, messageKey, null, values.clone());
        errors.rejectValue(field, errorCode.getValue(), message);
        // This method never returns normally; every call ends by throwing.
        throw new OmsValidateException(null, errors);
    }

    /**
     * Throws so that even a reflective call cannot create an instance.
     */
    private ValidationUtils() {
        throw new UnsupportedOperationException("This is a utility class and cannot be instantiated");
    }

}
