// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.util;

import com.renvazo.core.auth.AuthenticationToken;

import org.springframework.security.core.Authentication;
import org.springframework.security.core.context.SecurityContextHolder;

public final class AuthTokenUtil {

	private AuthTokenUtil() {
	}

	/**
	 * The current AuthenticationToken, or null when the caller is anonymous or there is no security
	 * context (Camunda and Rabbit threads).
	 */
	public static AuthenticationToken getAuthentication() {
		Authentication auth = SecurityContextHolder.getContext().getAuthentication();
		return auth instanceof AuthenticationToken ? (AuthenticationToken) auth : null;
	}
}
