package com.renvazo.oms.exception;

import com.renvazo.core.ECommerceException;

import org.springframework.core.MethodParameter;
import org.springframework.validation.BindingResult;

/**
 * Carries the method parameter and binding result of a failed validation. Both fields are
 * transient, so after serialization they come back null.
 */
public class OmsValidateException extends ECommerceException {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = -1800237265898207567L;

	/** The parameter. */
	private final transient MethodParameter parameter;

	/** The binding result. */
	private final transient BindingResult bindingResult;

	/**
	 * Instantiates a new oms validate exception.
	 *
	 * @param parameter     the parameter
	 * @param bindingResult the binding result
	 */
	public OmsValidateException(MethodParameter parameter, BindingResult bindingResult) {
		// Same as the three-argument form with no cause.
		this(parameter, bindingResult, null);
	}

	/**
	 * Instantiates a new oms validate exception.
	 *
	 * @param parameter     the parameter
	 * @param bindingResult the binding result
	 * @param t             the t
	 */
	public OmsValidateException(MethodParameter parameter, BindingResult bindingResult, Throwable t) {
		// Passes a null code and a null message to the base class; only the parameter, binding
		// result and cause are set.
		this(null, null, parameter, bindingResult, t);
	}

	/**
	 * Instantiates a new oms validate exception.
	 *
	 * @param responseCode    the response code
	 * @param responseMessage the response message
	 * @param parameter       the parameter
	 * @param bindingResult   the binding result
	 * @param t               the t
	 */
	public OmsValidateException(String responseCode, String responseMessage, MethodParameter parameter,
			BindingResult bindingResult, Throwable t) {
		super(responseCode, responseMessage, t);
		this.parameter = parameter;
		this.bindingResult = bindingResult;
	}

	/**
	 * Gets the parameter.
	 *
	 * @return the parameter
	 */
	public MethodParameter getParameter() {
		return parameter;
	}

	/**
	 * Gets the binding result.
	 *
	 * @return the binding result
	 */
	public BindingResult getBindingResult() {
		return bindingResult;
	}
}
