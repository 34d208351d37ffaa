package com.renvazo.oms;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ObjectNode;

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

	/**
	 * A minimal valid order for a collection from createCollection: one DIGITAL item at 10.00 plus
	 * 0.80 tax, paid 10.80 by card. A fresh tree each call; change it before posting it with call(..).
	 */
	protected ObjectNode orderJson() throws Exception {
		String price = """
				{"mode":"CARD","conversionratio":1,"saveprice":0,"regprice":10.00,"saleprice":10.00,"costprice":6.00,"roundoff":0,
				"taxinfo":{"esttax":0.80,"tax":0.80,"taxrate":8,"taxable":10.00}}""";
		String math = """
				{"paymentid":"P1","mode":"CARD","sale":10.00,"cost":6.00,"discount":0,"discountcost":0,"personalizationsale":0,
				"personalizationcost":0,"personalizationdiscount":0,"totalsale":10.00,"esttax":0.80,"tax":0.80,"taxable":10.00,
				"roundoff":0,"fulfilmath":{"estfulfilsale":0,"estfulfilcost":0,"estfulfiltax":0,"fulfilsale":0,"fulfilcost":0,
				"fulfiltax":0,"fulfildiscount":0,"totalfulfilsale":0}}""";
		return (ObjectNode) mapper.readTree("""
				{"orderinfo":{"channel":"web","storeid":"store-1","deletable":true},
				"usertracking":{"firstname":"Ada","lastname":"Lovelace","zip":"10001","userid":"user-1"},
				"otherproperties":{"paymentCollectionId":"1","inventoryCollectionId":"1","promotionCollectionId":"1"},
				"orderitems":[{"id":"item-1","status":"New","quantity":1,"returnable":true,"returnType":false,
					"item":{"skuid":"SKU-1","pid":"P-1","binid":"BIN-1","priceinfo":[%1$s]},
					"priceinfo":[%1$s],"fulfilmentinfo":{"type":"DIGITAL"},"math":[%2$s]}],
				"math":[%2$s],
				"payments":[{"id":"P1","value":10.80,"type":"CREDITCARD","format":"VISA","mode":"CARD",
					"paymentitems":[{"id":"PI-1","status":"PREAUTHORIZED","value":10.80,"paymentrefid":"123"}]}]}
				""".formatted(price, math));
	}
}
