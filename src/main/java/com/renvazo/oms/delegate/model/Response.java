package com.renvazo.oms.delegate.model;

import java.io.Serializable;

/**
 * The response code and message that a service answering a process step sends back. The payloads
 * of those answers extend this class.
 */
public class Response implements Serializable {

	private static final long serialVersionUID = -323966876424242262L;

	private String responseCode;
	private String responseMessage;

	public String getResponseCode() {
		return responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public Response setResponseCode(String responseCode) {
		this.responseCode = responseCode;
		return this;
	}

	public Response setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
		return this;
	}
}
