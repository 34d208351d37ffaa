package com.renvazo.oms.exception;

import com.renvazo.core.ECommerceException;
import com.renvazo.oms.constant.ResponseCode;

/**
 * This class extends {@linkplain ECommerceException} and is the base for all
 * the service layer exceptions
 */
public class OmsServiceException extends ECommerceException {

	/**
	 * Variable used for serialized objects declared with java.io.Serializable.
	 * During de-serialization, the serialVersionUID is checked for compatibility
	 */
	private static final long serialVersionUID = 1L;

	/** The response code. */
	private final ResponseCode responseCode;
	/** The parameters. */
	private final transient Object[] parameters;

	/**
	 * Instantiates a new oms service exception.
	 *
	 * @param responseCode the response code
	 * @param parameters   the parameters
	 */
	public OmsServiceException(ResponseCode responseCode, Object... parameters) {
		// The response code's value becomes the base exception's code, so responseCode must not be
		// null.
		super(responseCode.getValue());
		this.responseCode = responseCode;
		// The varargs array is cloned, so later changes to the caller's array do not alter the
		// stored arguments.
		this.parameters = parameters.clone();
	}

	/**
	 * Gets the response code.
	 *
	 * @return the response code
	 */
	public ResponseCode getResponseCode() {
		return responseCode;
	}

	/**
	 * Gets the parameters.
	 *
	 * @return the parameters
	 */
	public Object[] getParameters() {
		return parameters;
	}

}
