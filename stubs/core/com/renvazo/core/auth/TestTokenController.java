// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
// It also stands in for the sign-in service, which issues the tokens in real use: this endpoint
// mints one for whatever user, business, roles, privileges and accounts it is asked for.
package com.renvazo.core.auth;

import com.renvazo.core.properties.AuthorizationProperties;

import java.util.List;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * GET /getTestTokens returns a signed token as plain text, valid for renvazo.authorization.authExpiryTimeMins.
 * roles, privileges and accounts are comma lists.
 */
@RestController
public class TestTokenController {

	private final AuthTokenHandler authTokenHandler;

	private final AuthorizationProperties authProps;

	public TestTokenController(AuthTokenHandler authTokenHandler, AuthorizationProperties authProps) {
		this.authTokenHandler = authTokenHandler;
		this.authProps = authProps;
	}

	@GetMapping(value = "/getTestTokens", produces = MediaType.TEXT_PLAIN_VALUE)
	public String getTestTokens(@RequestParam(defaultValue = "1") String userId,
			@RequestParam(defaultValue = "1") long businessId,
			@RequestParam(defaultValue = "") String[] roles,
			@RequestParam(defaultValue = "") String[] privileges,
			@RequestParam(defaultValue = "") List<Long> accounts) {
		return authTokenHandler.getJwt(userId, businessId, privileges, roles, accounts,
				authProps.getAuthExpiryTimeMins() * 60000L);
	}
}
