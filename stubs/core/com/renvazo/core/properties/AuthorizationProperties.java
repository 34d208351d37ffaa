// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.properties;

import org.springframework.boot.context.properties.ConfigurationProperties;
import org.springframework.stereotype.Component;

/**
 * Settings under renvazo.authorization. secretKey signs and verifies tokens with HS256, so it must be
 * at least 32 bytes long.
 */
@Component
@ConfigurationProperties(prefix = "renvazo.authorization")
public class AuthorizationProperties {

	private String authHeader = "X-Auth-Token";

	private String secretKey;

	private String guestUserRoleName = "ROLE_GUEST";

	private String superAdminRoleName = "ROLE_SUPER_ADMIN";

	private String businessAdminRoleName = "ROLE_BUSINESS_ADMIN";

	private int authExpiryTimeMins = 30;

	public String getAuthHeader() {
		return authHeader;
	}

	public void setAuthHeader(String authHeader) {
		this.authHeader = authHeader;
	}

	public String getSecretKey() {
		return secretKey;
	}

	public void setSecretKey(String secretKey) {
		this.secretKey = secretKey;
	}

	public String getGuestUserRoleName() {
		return guestUserRoleName;
	}

	public void setGuestUserRoleName(String guestUserRoleName) {
		this.guestUserRoleName = guestUserRoleName;
	}

	public String getSuperAdminRoleName() {
		return superAdminRoleName;
	}

	public void setSuperAdminRoleName(String superAdminRoleName) {
		this.superAdminRoleName = superAdminRoleName;
	}

	public String getBusinessAdminRoleName() {
		return businessAdminRoleName;
	}

	public void setBusinessAdminRoleName(String businessAdminRoleName) {
		this.businessAdminRoleName = businessAdminRoleName;
	}

	public int getAuthExpiryTimeMins() {
		return authExpiryTimeMins;
	}

	public void setAuthExpiryTimeMins(int authExpiryTimeMins) {
		this.authExpiryTimeMins = authExpiryTimeMins;
	}
}
