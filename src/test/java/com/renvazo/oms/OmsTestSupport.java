package com.renvazo.oms;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.util.UUID;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;

/**
 * Base of the tests: the program's own context (one for all test classes), started as the program
 * starts it, against the servers of stubs/servers; calls go through its MVC stack with tokens from
 * the sign-in stand-in.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
public abstract class OmsTestSupport {

	protected static final String AUTH = "X-Auth-Token";

	protected static final String SUPER_ADMIN = "ROLE_SUPER_ADMIN";

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected ObjectMapper mapper;

	/** A token from GET /getTestTokens; roles and privileges are comma lists. */
	protected String token(String userId, long businessId, String roles, String privileges) throws Exception {
		return mvc.perform(get("/getTestTokens").param("userId", userId).param("businessId", String.valueOf(businessId))
				.param("roles", roles).param("privileges", privileges)).andExpect(status().isOk()).andReturn().getResponse()
				.getContentAsString();
	}

	protected String adminToken() throws Exception {
		return token("1", 1, SUPER_ADMIN, "");
	}

	/** The request with the given token and a JSON body. */
	protected ResultActions call(MockHttpServletRequestBuilder request, String token, Object body) throws Exception {
		request.header(AUTH, token);
		if (body != null) {
			request.contentType(MediaType.APPLICATION_JSON)
					.content(body instanceof String ? (String) body : mapper.writeValueAsString(body));
		}
		return mvc.perform(request);
	}

	protected JsonNode json(ResultActions result) throws Exception {
		return mapper.readTree(result.andReturn().getResponse().getContentAsString());
	}

	/** A new ACTIVE collection of business 1, with the given properties JSON array (may be null). */
	protected long createCollection(String properties) throws Exception {
		String body = "{\"name\":\"c-" + UUID.randomUUID() + "\",\"description\":\"test collection\",\"status\":\"ACTIVE\""
				+ (properties == null ? "" : ",\"properties\":" + properties) + "}";
		return json(call(post("/collections").param("businessId", "1"), adminToken(), body).andExpect(status().isCreated()))
				.get("id").asLong();
	}
}
