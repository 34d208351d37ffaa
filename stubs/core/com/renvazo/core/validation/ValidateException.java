// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.validation;

import com.renvazo.core.ECommerceException;

import org.springframework.core.MethodParameter;
import org.springframework.validation.BindingResult;

/**
 * Default exception for a request whose validation failed.
 */
public class ValidateException extends ECommerceException {

	private static final long serialVersionUID = 1L;

	private final transient MethodParameter parameter;

	private final transient BindingResult bindingResult;

	public ValidateException(MethodParameter parameter, BindingResult bindingResult) {
		super(null, "Validation failed", null);
		this.parameter = parameter;
		this.bindingResult = bindingResult;
	}

	public MethodParameter getParameter() {
		return parameter;
	}

	public BindingResult getBindingResult() {
		return bindingResult;
	}
}
