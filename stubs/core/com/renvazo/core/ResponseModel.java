// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core;

import java.io.Serializable;

/**
 * Base of response bodies: a response code and a response message.
 */
public class ResponseModel implements Serializable {

	private static final long serialVersionUID = 1L;

	protected String responseCode;

	protected String responseMessage;

	public ResponseModel() {
	}

	public String getResponseCode() {
		return responseCode;
	}

	public void setResponseCode(String responseCode) {
		this.responseCode = responseCode;
	}

	public String getResponseMessage() {
		return responseMessage;
	}

	public void setResponseMessage(String responseMessage) {
		this.responseMessage = responseMessage;
	}
}
