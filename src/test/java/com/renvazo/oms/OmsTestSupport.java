package com.renvazo.oms;

import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.JsonNodeFactory;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.camunda.bpm.engine.TaskService;
import org.camunda.bpm.engine.task.Task;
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

	/**
	 * Makes the order JSON: its decimals keep their scale (10.00, not 1E+1), as the AMQP headers of
	 * the order process's notifications need.
	 */
	private static final JsonNodeFactory NODES = JsonNodeFactory.withExactBigDecimals(true);

	@Autowired
	protected MockMvc mvc;

	@Autowired
	protected ObjectMapper mapper;

	@Autowired
	private TaskService taskService;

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

	/** POST /orders of the order in that collection; the created order (201). */
	protected JsonNode createOrder(long collectionId, ObjectNode order) throws Exception {
		return json(call(post("/orders").header("x-collection-id", collectionId), adminToken(), order)
				.andExpect(status().isCreated()));
	}

	/** The order as GET /orders/{id} in that collection gives it (200). */
	protected JsonNode getOrder(long collectionId, String orderId) throws Exception {
		return json(call(get("/orders/{id}", orderId).header("x-collection-id", collectionId), adminToken(), null)
				.andExpect(status().isOk()));
	}

	/** The order once it meets the condition; polls as await does. */
	protected JsonNode awaitOrder(long collectionId, String orderId, Predicate<JsonNode> condition) throws Exception {
		return await(() -> {
			JsonNode order = getOrder(collectionId, orderId);
			return condition.test(order) ? order : null;
		});
	}

	/**
	 * Waits until the engine holds the open user task of that BPM id in a process of the order (its
	 * own or an item's, whose business keys start with the order id): a PATCH sent before the task
	 * is committed names a task that cannot be completed yet.
	 */
	protected Task awaitTask(String orderId, String taskDefinitionKey) throws Exception {
		return await(() -> taskService.createTaskQuery().processInstanceBusinessKeyLike(orderId + "%")
				.taskDefinitionKey(taskDefinitionKey).singleResult());
	}

	/** Probes every 250 ms for up to 60 s until the probe gives a result. */
	protected static <T> T await(Callable<T> probe) throws Exception {
		long end = System.currentTimeMillis() + 60_000;
		T result = probe.call();
		while (result == null && System.currentTimeMillis() < end) {
			Thread.sleep(250);
			result = probe.call();
		}
		assertNotNull(result, "the order process did not reach the expected state within 60 s");
		return result;
	}

	/**
	 * A valid order: one item per id (sku "SKU-" + id, quantity 1, 10.00 + 0.80 tax, DIGITAL) paid
	 * by one card payment; the user field is "userid" or "guestuserid".
	 */
	protected ObjectNode order(String userField, String userValue, String... itemIds) {
		BigDecimal price = new BigDecimal("10.00");
		ObjectNode order = NODES.objectNode();
		order.putObject("orderinfo").put("channel", "web").put("storeid", "store-1").put("deletable", true);
		order.putObject("usertracking").put("firstname", "Ada").put("lastname", "Lovelace").put("zip", "10001")
				.put(userField, userValue);
		ArrayNode items = order.putArray("orderitems");
		for (String id : itemIds) {
			ObjectNode item = items.addObject().put("id", id).put("status", "New").put("quantity", 1)
					.put("returnable", true).put("returnType", false);
			item.putObject("item").put("skuid", "SKU-" + id).put("pid", "P-" + id).put("binid", "BIN-1").putArray("priceinfo")
					.add(priceInfo(price));
			item.putArray("priceinfo").add(priceInfo(price));
			item.putObject("fulfilmentinfo").put("type", "DIGITAL");
			item.putArray("math").add(math(price));
		}
		BigDecimal sale = price.multiply(BigDecimal.valueOf(itemIds.length));
		order.putArray("math").add(math(sale));
		BigDecimal total = sale.add(tax(sale));
		ObjectNode payment = order.putArray("payments").addObject().put("id", "P1").put("value", total)
				.put("type", "CREDITCARD").put("format", "VISA").put("mode", "CARD");
		payment.putArray("paymentitems").addObject().put("id", "PI-1").put("status", "PREAUTHORIZED").put("value", total)
				.put("paymentrefid", "123");
		return order;
	}

	/** The order with a usercontact in its usertracking: the order process's notifications mail the user. */
	protected ObjectNode withContact(ObjectNode order) {
		((ObjectNode) order.get("usertracking")).putObject("usercontact").put("email", "ada@example.com")
				.put("phone", "5550100").put("preferredcontact", "EMAIL");
		return order;
	}

	/** A CARD price of that unit price with 60 % cost and 8 % tax. */
	protected static ObjectNode priceInfo(BigDecimal price) {
		ObjectNode priceInfo = NODES.objectNode().put("mode", "CARD").put("conversionratio", 1).put("saveprice", 0)
				.put("regprice", price).put("saleprice", price).put("costprice", cost(price)).put("roundoff", 0);
		priceInfo.putObject("taxinfo").put("esttax", tax(price)).put("tax", tax(price)).put("taxrate", 8).put("taxable", price);
		return priceInfo;
	}

	/** The math of payment P1 for that sale, with 60 % cost, 8 % tax and no discount or fulfilment charge. */
	protected static ObjectNode math(BigDecimal sale) {
		ObjectNode math = NODES.objectNode().put("paymentid", "P1").put("mode", "CARD").put("sale", sale)
				.put("cost", cost(sale)).put("discount", 0).put("discountcost", 0).put("personalizationsale", 0)
				.put("personalizationcost", 0).put("personalizationdiscount", 0).put("totalsale", sale)
				.put("esttax", tax(sale)).put("tax", tax(sale)).put("taxable", sale).put("roundoff", 0);
		ObjectNode fulfil = math.putObject("fulfilmath");
		for (String f : new String[] { "estfulfilsale", "estfulfilcost", "estfulfiltax", "fulfilsale", "fulfilcost",
				"fulfiltax", "fulfildiscount", "totalfulfilsale" }) {
			fulfil.put(f, 0);
		}
		return math;
	}

	private static BigDecimal cost(BigDecimal price) {
		return price.multiply(new BigDecimal("0.6")).setScale(2);
	}

	protected static BigDecimal tax(BigDecimal price) {
		return price.multiply(new BigDecimal("0.08")).setScale(2);
	}
}
