/*
 * Calls the order and collection endpoints through MockMvc with JWTs built by the shared token
 * helper and AuthTokenHandler. It checks which callers the security layer turns away with 401 or
 * 403, and which reach the controller. Most tests create their own collection, owned by business
 * 1. Each then varies one part of the token at a time: business, role, privilege, expiry or
 * signature. A token's business has to match the collection's for order and collection reads, and
 * the SUPER_ADMIN role bypasses privilege checks.
 */
package com.renvazo.oms;

import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.renvazo.core.auth.AuthTokenHandler;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;

/** Tokens, the @PreAuthorize functions, 401/403 and the sign-in stand-in. */
class AuthorisationTest extends OmsTestSupport {

	@Autowired
	private AuthTokenHandler authTokenHandler;

	/**
	 * Sends the collection id in the x-collection-id header, which the order guards read, and
	 * sends no request body.
	 */
	private ResultActions getOrder(long collectionId, String orderId, String token) throws Exception {
		return call(get("/orders/{orderId}", orderId).header("x-collection-id", collectionId), token, null);
	}

	@Test
	void callerWithoutAValidTokenIsAnonymousAndGets401() throws Exception {
		long collectionId = createCollection(null);
		// As used here, the token arguments are the user id, the business id, one role and one
		// privilege; an empty string means none.
		String valid = token("4", 1, "", "oms/view/order");
		// A validity of -60000 ms makes the token expire a minute before it is issued. It must
		// give 401, not 403.
		String expired = authTokenHandler.getJwtForPrivilegesAndRoles("4", 1, new String[] { "oms/view/order" },
				new String[0], -60000);
		// Without an Authorization header the caller is anonymous, which yields 401 rather than
		// 403.
		mvc.perform(get("/orders/{orderId}", "1").header("x-collection-id", collectionId))
				.andExpect(status().isUnauthorized());
		getOrder(collectionId, "1", expired).andExpect(status().isUnauthorized());
		// a super admin's claims under the viewer's signature
		String[] parts = valid.split("\\.");
		// Puts the admin token's payload between the viewer's header and signature. The signature
		// no longer matches, so the whole token is refused and no super-admin rights leak through.
		getOrder(collectionId, "1", parts[0] + "." + adminToken().split("\\.")[1] + "." + parts[2])
				.andExpect(status().isUnauthorized());
	}

	@Test
	void tokenOfAnotherBusinessOrWithoutTheGrantGets403() throws Exception {
		long collectionId = createCollection(null);
		// The privilege is right, but the token is for business 2 and the collection belongs to
		// business 1.
		getOrder(collectionId, "1", token("4", 2, "", "oms/view/order")).andExpect(status().isForbidden());
		// ROLE_REG_USER, but for the wrong business.
		getOrder(collectionId, "1", token("4", 2, "ROLE_REG_USER", "")).andExpect(status().isForbidden());
		// The business is right, but ROLE_REG and a collection privilege do not grant viewing
		// orders.
		getOrder(collectionId, "1", token("4", 1, "ROLE_REG", "oms/view/collection")).andExpect(status().isForbidden());
	}

	@Test
	void privilegeOrRoleForTheCollectionsBusinessOpensItsOrders() throws Exception {
		long collectionId = createCollection(null);
		// The order belongs to user-1, which is what lets the ROLE_REG_USER token with that
		// subject read it below.
		String orderId = createOrder(collectionId, order("userid", "user-1", "item-1")).get("id").asText();
		String viewer = token("4", 1, "", "oms/view/order");
		getOrder(collectionId, orderId, viewer).andExpect(status().isOk()).andExpect(jsonPath("$.id").value(orderId));
		getOrder(collectionId, orderId, token("user-1", 1, "ROLE_REG_USER", "")).andExpect(status().isOk());
		// returnLabel's guard reads the collection id under the parameter's own name.
		call(get("/orders/{orderId}/items/{itemId}/returnLabel", orderId, "item-1").header("x-collection-id", collectionId),
				viewer, null).andExpect(status().isOk()).andExpect(content().contentType(MediaType.IMAGE_PNG));
	}

	@Test
	void superAdminPassesPrivilegeChecksWithoutHoldingThePrivilege() throws Exception {
		long collectionId = createCollection(null);
		String orderId = createOrder(collectionId, order("userid", "user-1", "item-1")).get("id").asText();
		// Business 2 and no privilege, yet the SUPER_ADMIN role still gets 200.
		getOrder(collectionId, orderId, token("9", 2, SUPER_ADMIN, "")).andExpect(status().isOk());
	}

	@Test
	void collectionScopedChecksTieTheCollectionToItsBusiness() throws Exception {
		long collectionId = createCollection(null);
		// Both calls use the same privilege; only the pairing of businessId with the token's
		// business changes, and business 2 does not own this collection.
		call(get("/collections/{id}", collectionId).param("businessId", "1"), token("5", 1, "", "oms/view/collection"), null)
				.andExpect(status().isOk());
		call(get("/collections/{id}", collectionId).param("businessId", "2"), token("5", 2, "", "oms/view/collection"), null)
				.andExpect(status().isForbidden());
	}

	@Test
	void collectionPropertiesOpenWithATokenFromTheSignInStandIn() throws Exception {
		String token = token("5", 1, "", "oms/view/collection");
		// Listing properties needs only a token holding the collection privilege; no collection id
		// is involved.
		assertTrue(json(call(get("/collections/properties"), token, null).andExpect(status().isOk())).isArray());
		mvc.perform(get("/collections/properties")).andExpect(status().isUnauthorized());
		// ROLE_REG_USER without the collection privilege gets 403.
		call(get("/collections/properties"), token("5", 1, "ROLE_REG_USER", ""), null).andExpect(status().isForbidden());
	}
}
