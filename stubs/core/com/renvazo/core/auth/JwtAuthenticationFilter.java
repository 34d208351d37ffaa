// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.auth;

import com.renvazo.core.properties.AuthorizationProperties;

import java.io.IOException;

import javax.servlet.FilterChain;
import javax.servlet.ServletException;
import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.security.core.context.SecurityContextHolder;
import org.springframework.web.filter.OncePerRequestFilter;

/**
 * Reads the token from the renvazo.authorization.authHeader header and, when it verifies, makes it the request's authentication. A missing or bad token
 * leaves the caller anonymous. Added by WebSecurityConfig; deliberately not a bean, so it is not
 * registered a second time as a servlet filter.
 */
public class JwtAuthenticationFilter extends OncePerRequestFilter {

	private static final Logger LOGGER = LoggerFactory.getLogger(JwtAuthenticationFilter.class);

	private final AuthTokenHandler authTokenHandler;

	private final AuthorizationProperties authProps;

	public JwtAuthenticationFilter(AuthTokenHandler authTokenHandler, AuthorizationProperties authProps) {
		this.authTokenHandler = authTokenHandler;
		this.authProps = authProps;
	}

	@Override
	protected void doFilterInternal(HttpServletRequest request, HttpServletResponse response, FilterChain filterChain)
			throws ServletException, IOException {
		String header = request.getHeader(authProps.getAuthHeader());
		if (header != null && !header.trim().isEmpty()) {
			try {
				SecurityContextHolder.getContext().setAuthentication(authTokenHandler.parse(header.trim()));
			} catch (RuntimeException e) {
				LOGGER.debug("auth token rejected: {}", e.getMessage());
			}
		}
		filterChain.doFilter(request, response);
	}
}
