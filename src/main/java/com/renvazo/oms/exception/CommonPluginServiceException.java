package com.renvazo.oms.exception;

import com.renvazo.core.ECommerceException;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.model.response.CommonPluginProcessorResponse;

/** The Class CommonPluginServiceException. */
public class CommonPluginServiceException extends ECommerceException {

	/** The Constant serialVersionUID. */
	private static final long serialVersionUID = 1L;

	/** The response code. */
	private final ResponseCode responseCode;

	/** The plugin response. */
	private final CommonPluginProcessorResponse pluginResponse;

	/** The parameters. */
	private final transient Object[] parameters;

	/**
	 * Instantiates a new common plugin service exception.
	 *
	 * @param responseCode   the response code
	 * @param pluginResponse the plugin response
	 * @param parameters     the parameters
	 */
	public CommonPluginServiceException(ResponseCode responseCode, CommonPluginProcessorResponse pluginResponse,
			Object... parameters) {
		// The response code's value becomes the base exception's code, so responseCode must not be
		// null.
		super(responseCode.getValue());
		this.responseCode = responseCode;
		this.pluginResponse = pluginResponse;
		// The varargs array is cloned, so later changes to the caller's array do not alter the
		// stored arguments.
		this.parameters = parameters.clone();
	}

	/**
	 * Gets the response code.
	 *
	 * @return the responseCode
	 */
	public ResponseCode getResponseCode() {
		return responseCode;
	}

	/**
	 * Gets the plugin response.
	 *
	 * @return the pluginResponse
	 */
	public CommonPluginProcessorResponse getPluginResponse() {
		return pluginResponse;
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
