// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.auth;

import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.security.authentication.AbstractAuthenticationToken;
import org.springframework.security.core.authority.SimpleGrantedAuthority;

/**
 * A verified auth token: the principal is the user id, the credentials are the raw JWT, and the
 * authorities are the token's roles. See AuthTokenHandler for the claims it comes from.
 */
public class AuthenticationToken extends AbstractAuthenticationToken {

	private static final long serialVersionUID = 1L;

	private final String userId;

	private final String actinguserid;

	private final long businessId;

	private final Set<String> roles;

	private final Set<String> privileges;

	private final Set<Long> accounts;

	private final String token;

	public AuthenticationToken(String userId, String actinguserid, long businessId, Set<String> roles,
			Set<String> privileges, Set<Long> accounts, String token) {
		super(roles.stream().map(SimpleGrantedAuthority::new).collect(Collectors.toList()));
		this.userId = userId;
		this.actinguserid = actinguserid;
		this.businessId = businessId;
		this.roles = roles;
		this.privileges = privileges;
		this.accounts = accounts;
		this.token = token;
		setAuthenticated(true);
	}

	@Override
	public Object getPrincipal() {
		return userId;
	}

	@Override
	public Object getCredentials() {
		return token;
	}

	/** The user acting on behalf of the principal; "0" or null means none. */
	public String getActinguserid() {
		return actinguserid;
	}

	public long getBusinessId() {
		return businessId;
	}

	public Set<String> getRoles() {
		return roles;
	}

	public Set<String> getPrivileges() {
		return privileges;
	}

	public Set<Long> getAccounts() {
		return accounts;
	}
}
