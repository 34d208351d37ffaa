package com.renvazo.oms;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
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
	 * A valid order: one item per id (sku "SKU-" + id, quantity 1, 10.00 + 0.80 tax, DIGITAL) paid
	 * by one card payment; the user field is "userid" or "guestuserid".
	 */
	protected ObjectNode order(String userField, String userValue, String... itemIds) {
		ObjectNode order = mapper.createObjectNode();
		order.putObject("orderinfo").put("channel", "web").put("storeid", "store-1").put("deletable", true);
		order.putObject("usertracking").put("firstname", "Ada").put("lastname", "Lovelace").put("zip", "10001")
				.put(userField, userValue);
		ArrayNode items = order.putArray("orderitems");
		for (String id : itemIds) {
			ObjectNode item = items.addObject().put("id", id).put("status", "New").put("quantity", 1)
					.put("returnable", true).put("returnType", false);
			item.putObject("item").put("skuid", "SKU-" + id).put("pid", "P-" + id).put("binid", "BIN-1").putArray("priceinfo")
					.add(priceInfo());
			item.putArray("priceinfo").add(priceInfo());
			item.putObject("fulfilmentinfo").put("type", "DIGITAL");
			item.putArray("math").add(math(1));
		}
		order.putArray("math").add(math(itemIds.length));
		BigDecimal total = new BigDecimal("10.80").multiply(BigDecimal.valueOf(itemIds.length));
		ObjectNode payment = order.putArray("payments").addObject().put("id", "P1").put("value", total)
				.put("type", "CREDITCARD").put("format", "VISA").put("mode", "CARD");
		payment.putArray("paymentitems").addObject().put("id", "PI-1").put("status", "PREAUTHORIZED").put("value", total)
				.put("paymentrefid", "123");
		return order;
	}

	private ObjectNode priceInfo() {
		ObjectNode price = mapper.createObjectNode().put("mode", "CARD").put("conversionratio", 1).put("saveprice", 0)
				.put("regprice", 10).put("saleprice", 10).put("costprice", 6).put("roundoff", 0);
		price.putObject("taxinfo").put("esttax", 0.8).put("tax", 0.8).put("taxrate", 8).put("taxable", 10);
		return price;
	}

	private ObjectNode math(int items) {
		BigDecimal n = BigDecimal.valueOf(items);
		ObjectNode math = mapper.createObjectNode().put("paymentid", "P1").put("mode", "CARD")
				.put("sale", n.multiply(BigDecimal.TEN)).put("cost", n.multiply(BigDecimal.valueOf(6))).put("discount", 0)
				.put("discountcost", 0).put("personalizationsale", 0).put("personalizationcost", 0)
				.put("personalizationdiscount", 0).put("totalsale", n.multiply(BigDecimal.TEN))
				.put("esttax", n.multiply(new BigDecimal("0.8"))).put("tax", n.multiply(new BigDecimal("0.8")))
				.put("taxable", n.multiply(BigDecimal.TEN)).put("roundoff", 0);
		ObjectNode fulfil = math.putObject("fulfilmath");
		for (String f : new String[] { "estfulfilsale", "estfulfilcost", "estfulfiltax", "fulfilsale", "fulfilcost",
				"fulfiltax", "fulfildiscount", "totalfulfilsale" }) {
			fulfil.put(f, 0);
		}
		return math;
	}
}
