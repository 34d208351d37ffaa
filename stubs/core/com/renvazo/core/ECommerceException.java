// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core;

/**
 * Unchecked base exception of the services. The code is also the exception message.
 */
public class ECommerceException extends RuntimeException {

	private static final long serialVersionUID = 1L;

	public ECommerceException(String code) {
		super(code);
	}

	public ECommerceException(String code, String message, Throwable cause) {
		super(message != null ? message : code, cause);
	}
}
