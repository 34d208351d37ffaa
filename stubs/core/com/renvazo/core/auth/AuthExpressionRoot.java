// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.auth;

import org.springframework.security.access.expression.SecurityExpressionRoot;
import org.springframework.security.access.expression.method.MethodSecurityExpressionOperations;
import org.springframework.security.core.Authentication;

/**
 * The functions the @PreAuthorize expressions call, besides the standard ones. Ids are boxed because
 * SpEL passes null for an unknown #name; a null id gives false.
 */
public class AuthExpressionRoot extends SecurityExpressionRoot implements MethodSecurityExpressionOperations {

	private final AuthTokenHandler authTokenHandler;

	private final CustomSecurityConfigurer customSecurityConfigurer;

	private Object filterObject;

	private Object returnObject;

	private Object target;

	public AuthExpressionRoot(Authentication authentication, AuthTokenHandler authTokenHandler,
			CustomSecurityConfigurer customSecurityConfigurer) {
		super(authentication);
		this.authTokenHandler = authTokenHandler;
		this.customSecurityConfigurer = customSecurityConfigurer;
	}

	public boolean hasRoleForServiceAndCollection(String role, String service, Long collectionId) {
		return authTokenHandler.hasRoleForServiceAndCollection(role, service, collectionId);
	}

	public boolean hasPrivilegeForServiceAndCollection(String privilege, String service, Long collectionId) {
		return authTokenHandler.hasPrivilegeForServiceAndCollection(privilege, service, collectionId);
	}

	/** As the 3-argument form, and the collection must belong to businessId. */
	public boolean hasPrivilegeForServiceAndCollection(String privilege, Long businessId, String service,
			Long collectionId) {
		if (businessId == null || collectionId == null) {
			return false;
		}
		return authTokenHandler.isSuperAdmin() || businessId.equals(customSecurityConfigurer.getBusinessId(collectionId))
				&& authTokenHandler.hasPrivilegeForBusinessById(privilege, businessId);
	}

	public boolean hasPrivilegeForBusinessById(String privilege, Long businessId) {
		return authTokenHandler.hasPrivilegeForBusinessById(privilege, businessId);
	}

	/** The privilege held in the token, whatever its business. */
	public boolean hasPrivilege(String privilege) {
		Authentication auth = getAuthentication();
		return authTokenHandler.isSuperAdmin()
				|| auth instanceof AuthenticationToken && ((AuthenticationToken) auth).getPrivileges().contains(privilege);
	}

	@Override
	public void setFilterObject(Object filterObject) {
		this.filterObject = filterObject;
	}

	@Override
	public Object getFilterObject() {
		return filterObject;
	}

	@Override
	public void setReturnObject(Object returnObject) {
		this.returnObject = returnObject;
	}

	@Override
	public Object getReturnObject() {
		return returnObject;
	}

	void setThis(Object target) {
		this.target = target;
	}

	@Override
	public Object getThis() {
		return target;
	}
}
