// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.auth;

import com.renvazo.core.properties.AuthorizationProperties;
import com.renvazo.core.util.AuthTokenUtil;

import io.jsonwebtoken.Claims;
import io.jsonwebtoken.JwtException;
import io.jsonwebtoken.Jwts;
import io.jsonwebtoken.SignatureAlgorithm;
import io.jsonwebtoken.security.Keys;

import java.nio.charset.StandardCharsets;
import java.security.Key;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;
import java.util.stream.Collectors;

import org.springframework.beans.factory.ObjectProvider;
import org.springframework.stereotype.Component;

/**
 * Mints and reads the auth tokens and answers the role and privilege checks for the current caller.
 *
 * Claim layout (HS256 JWT signed with renvazo.authorization.secretKey, at least 32 bytes):
 *   sub           user id, the principal
 *   actinguserid  user acting on behalf of sub, "0" for none
 *   businessId    number, the business all grants below belong to
 *   roles         list of role names
 *   privileges    list of privilege names
 *   accounts      list of account ids (numbers)
 *   exp           expiry; a token without one is rejected
 *
 * A role or privilege held in the token counts for the token's business and for the collections of
 * that business (collection to business through CustomSecurityConfigurer.getBusinessId); the service
 * name is not part of the layout. Role checks are exact: the role must be held, and a super admin's
 * roles count in every business. A super admin passes every privilege check. Null ids, and callers
 * without a token, get false.
 */
@Component
public class AuthTokenHandler {

	private final AuthorizationProperties authProps;

	private final ObjectProvider<CustomSecurityConfigurer> customSecurityConfigurer;

	public AuthTokenHandler(AuthorizationProperties authProps,
			ObjectProvider<CustomSecurityConfigurer> customSecurityConfigurer) {
		this.authProps = authProps;
		this.customSecurityConfigurer = customSecurityConfigurer;
	}

	/** The businessId claim of the current token, 0 without one (also on Camunda and Rabbit threads). */
	public static long getBusinessId() {
		AuthenticationToken auth = AuthTokenUtil.getAuthentication();
		return auth == null ? 0 : auth.getBusinessId();
	}

	public boolean isSuperAdmin() {
		AuthenticationToken auth = AuthTokenUtil.getAuthentication();
		return auth != null && auth.getRoles().contains(authProps.getSuperAdminRoleName());
	}

	public boolean isBusinessAdmin(Long businessId) {
		return hasRoleForBusinessById(authProps.getBusinessAdminRoleName(), businessId);
	}

	public boolean hasRoleForBusinessById(String role, Long businessId) {
		AuthenticationToken auth = AuthTokenUtil.getAuthentication();
		return auth != null && businessId != null && auth.getRoles().contains(role)
				&& (isSuperAdmin() || businessId == auth.getBusinessId());
	}

	public boolean hasRoleForBusinessByCollectionId(String role, Long collectionId) {
		AuthenticationToken auth = AuthTokenUtil.getAuthentication();
		return auth != null && collectionId != null && auth.getRoles().contains(role)
				&& (isSuperAdmin() || hasRoleForBusinessById(role, businessIdOf(collectionId)));
	}

	public boolean hasRoleForServiceAndCollection(String role, String service, Long collectionId) {
		return hasRoleForBusinessByCollectionId(role, collectionId);
	}

	public boolean hasPrivilegeForServiceAndCollection(String privilege, String service, Long collectionId) {
		return collectionId != null && (isSuperAdmin() || hasPrivilegeForBusinessById(privilege, businessIdOf(collectionId)));
	}

	public boolean hasPrivilegeForBusinessById(String privilege, Long businessId) {
		AuthenticationToken auth = AuthTokenUtil.getAuthentication();
		return auth != null && businessId != null && (isSuperAdmin()
				|| auth.getPrivileges().contains(privilege) && businessId == auth.getBusinessId());
	}

	/** The accounts claim of the current token; empty, never null, without one. */
	public Set<Long> getAccessibleAccounts() {
		AuthenticationToken auth = AuthTokenUtil.getAuthentication();
		return auth == null ? Collections.emptySet() : auth.getAccounts();
	}

	public String getJwtForPrivilegesAndRoles(String userId, long businessId, String[] privileges, String[] roles,
			long expiryMillis) {
		return getJwt(userId, businessId, privileges, roles, Collections.emptyList(), expiryMillis);
	}

	/** Like getJwtForPrivilegesAndRoles, with an accounts claim (used by TestTokenController). */
	public String getJwt(String userId, long businessId, String[] privileges, String[] roles, Collection<Long> accounts,
			long expiryMillis) {
		return Jwts.builder()
				.setSubject(userId)
				.claim("actinguserid", "0")
				.claim("businessId", businessId)
				.claim("roles", Arrays.asList(roles))
				.claim("privileges", Arrays.asList(privileges))
				.claim("accounts", accounts)
				.setExpiration(new Date(System.currentTimeMillis() + expiryMillis))
				.signWith(key(), SignatureAlgorithm.HS256)
				.compact();
	}

	/** Verifies signature and expiry; throws JwtException (or another runtime exception) on a bad token. */
	public AuthenticationToken parse(String jwt) {
		Claims claims = Jwts.parserBuilder().setSigningKey(key()).build().parseClaimsJws(jwt).getBody();
		if (claims.getExpiration() == null) {
			throw new JwtException("auth token has no expiry");
		}
		Long businessId = claims.get("businessId", Long.class);
		Set<Long> accounts = list(claims, "accounts").stream().map(a -> ((Number) a).longValue())
				.collect(Collectors.toCollection(LinkedHashSet::new));
		return new AuthenticationToken(claims.getSubject(), claims.get("actinguserid", String.class),
				businessId == null ? 0 : businessId, strings(claims, "roles"), strings(claims, "privileges"),
				accounts, jwt);
	}

	private Long businessIdOf(Long collectionId) {
		return customSecurityConfigurer.getObject().getBusinessId(collectionId);
	}

	private Key key() {
		return Keys.hmacShaKeyFor(authProps.getSecretKey().getBytes(StandardCharsets.UTF_8));
	}

	private static List<?> list(Claims claims, String name) {
		List<?> value = claims.get(name, List.class);
		return value == null ? Collections.emptyList() : value;
	}

	private static Set<String> strings(Claims claims, String name) {
		return list(claims, name).stream().map(String::valueOf).collect(Collectors.toCollection(LinkedHashSet::new));
	}
}
