// Stand-in for the maker's library com.renvazo.core: its controller advice for method validation.
package com.renvazo.core.validation;

import com.renvazo.core.util.ValidationUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import javax.validation.ConstraintViolation;
import javax.validation.ConstraintViolationException;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.MessageSource;
import org.springframework.http.HttpStatus;
import org.springframework.web.bind.annotation.ExceptionHandler;
import org.springframework.web.bind.annotation.ResponseStatus;
import org.springframework.web.bind.annotation.RestControllerAdvice;

/**
 * A controller's method validation (@Validated) refused its arguments: 400 with core_001, the
 * localized input.validation.failed message and each violation as a field error (path, code, message).
 */
@RestControllerAdvice
public class ConstraintViolationAdvice {

	@Autowired
	private MessageSource messageSource;

	@ExceptionHandler(ConstraintViolationException.class)
	@ResponseStatus(HttpStatus.BAD_REQUEST)
	public Map<String, Object> handleConstraintViolation(ConstraintViolationException e) {
		List<Map<String, String>> fieldErrors = new ArrayList<>();
		for (ConstraintViolation<?> violation : e.getConstraintViolations()) {
			Map<String, String> fieldError = new LinkedHashMap<>();
			fieldError.put("field", violation.getPropertyPath().toString());
			fieldError.put("code", violation.getConstraintDescriptor().getAnnotation().annotationType().getSimpleName());
			fieldError.put("message", violation.getMessage());
			fieldErrors.add(fieldError);
		}
		Map<String, Object> body = new LinkedHashMap<>();
		body.put("responseCode", "core_001");
		body.put("responseMessage", ValidationUtil.getLocalizedMessage("input.validation.failed", messageSource));
		body.put("validationErrors", Collections.singletonMap("fieldErrors", fieldErrors));
		return body;
	}
}
