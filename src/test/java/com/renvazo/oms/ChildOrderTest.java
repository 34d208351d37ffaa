/*
 * Runs child orders end to end over the REST API. Each test ships or builds a parent order, then
 * posts a child that points at it through parentorderid. It then waits for asynchronous process
 * state with awaitOrder and completes user tasks with patchTask. One collection is created lazily
 * and shared through a static field, so tests reuse it and leave their orders in it. Child bodies
 * are built as JSON strings by childOrder and item. Their prices, tax and payment must add up, or
 * the create validators refuse them.
 */
package com.renvazo.oms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;
import java.util.Arrays;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.mock.web.MockHttpServletResponse;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Return, Exchange, Replace and Correction orders on a parent shipped through the default flow, in
 * a collection whose defaultBPM is OrderTypesBasedSubmitOrderBPM.xml. Items are digital, so the
 * parent ships without a warehouse step; refunds and restocking are answered by the default
 * processors.
 */
class ChildOrderTest extends OmsTestSupport {

	/**
	 * The collection property that picks the BPM file; callers wrap it in a JSON array before
	 * passing it to createCollection.
	 */
	private static final String BPM = "{\"name\":\"defaultBPM\",\"value\":\"OrderTypesBasedSubmitOrderBPM.xml\"}";

	/**
	 * Price of each returned line. Return lines negate it, so their totals become refunds.
	 */
	private static final BigDecimal PRICE = new BigDecimal("10.00");

	/**
	 * Static because JUnit creates a new instance for each test, so an instance field would not
	 * keep the id between tests. 0 means not yet created.
	 */
	private static long collectionId;

	/** One line of an order: a return line names its parent item, a new line does not. */
	private record Line(String id, String sku, BigDecimal price, String parentItemId) {
	}

	private long collection() throws Exception {
		// The first test to call this creates the collection; later calls reuse its id.
		if (collectionId == 0) {
			collectionId = createCollection("[" + BPM + "]");
		}
		return collectionId;
	}

	@Test
	void returnOrderGetsLabelSubmitsReturnAndIsRefunded() throws Exception {
		long cid = collection();
		String parentId = shippedParent(cid);
		// Inserts a Restocking Fees charge into orderdetails just ahead of orderitems. The test
		// then checks that the stored child keeps it.
		String fee = "\"orderdetails\":{\"otherCharges\":[{\"mode\":\"CARD\",\"name\":\"Restocking Fees\"}]},";
		String childId = json(call(post("/orders").header("x-collection-id", cid), adminToken(),
				childOrder("Return", parentId, "12345", returnLine()).replace("\"orderitems\"", fee + "\"orderitems\"")))
				.get("id").asText();

		// Once ret-1 is Return_Submitted, the label step has run, so the child must already hold a
		// shipping label image.
		JsonNode child = awaitOrder(cid, childId, o -> "Return_Submitted".equals(itemStatus(o, "ret-1")));
		assertTrue(child.at("/orderdetails/fulfilmentinfo/shippingLabelImage").isTextual(), child::toString);
		assertEquals("Restocking Fees", child.at("/orderdetails/otherCharges/0/name").asText());
		// Submitting the return also moves the parent's item-1 to Return_Submitted.
		assertEquals("Return_Submitted", itemStatus(getOrder(cid, parentId), "item-1"));
		MockHttpServletResponse label = call(get("/orders/{id}/items/{itemId}/returnLabel", childId, "ret-1")
				.header("x-collection-id", cid), adminToken(), null).andReturn().getResponse();
		assertEquals(200, label.getStatus());
		assertEquals("image/png", label.getContentType());
		// Checks only the first four bytes of the PNG signature, not the whole image.
		assertArrayEquals(new byte[] { (byte) 0x89, 'P', 'N', 'G' }, Arrays.copyOf(label.getContentAsByteArray(), 4));

		// Accepting the return triggers the refund. Collecting the item afterwards ends the flow
		// and marks the child deletable.
		patchTask(cid, childId, "OT_AcceptReturnTask", acceptReturn());
		awaitOrder(cid, childId, o -> "Return_Refunded".equals(itemStatus(o, "ret-1")));
		patchTask(cid, childId, "OT_CollectTask", "{\"status\":\"Return_Collected\"}");
		child = awaitOrder(cid, childId, o -> "Return_Collected".equals(itemStatus(o, "ret-1")));
		assertTrue(child.at("/orderinfo/deletable").asBoolean(), child::toString);
	}

	@Test
	void acceptingOneOfTwoReturnLinesRefundsThatLineAlone() throws Exception {
		long cid = collection();
		String parentId = createOrder(cid, withContact(order("userid", "user-1", "item-1", "item-2"))).get("id").asText();
		// Both parent lines must offer Return_Submitted as an allowed patch status before a child
		// can return them.
		awaitOrder(cid, parentId, o -> o.at("/orderitems/0/allowedPatchFields/0/status").asText().equals("Return_Submitted")
				&& o.at("/orderitems/1/allowedPatchFields/0/status").asText().equals("Return_Submitted"));
		String childId = createChild(cid, "Return", parentId, "12345", returnLine(),
				new Line("ret-2", "SKU-2", PRICE.negate(), "item-2"));

		// Only ret-2 is accepted, so only it reaches Return_Refunded while ret-1 stays
		// Return_Submitted. Its released stock shows up as an INVENTORY_RELEASED transaction.
		patchTask(cid, childId, "OT_AcceptReturnTask", acceptReturn().replace("ret-1", "ret-2"));
		JsonNode child = awaitOrder(cid, childId, o -> "Return_Refunded".equals(itemStatus(o, "ret-2")));
		assertEquals("Return_Submitted", itemStatus(child, "ret-1"));
		assertTrue(child.get("transactions").findValuesAsText("type").contains("INVENTORY_RELEASED"), child::toString);
	}

	/** The payment stand-in fails payment ref 88888: the refund waits on the Confirm refund task. */
	@Test
	void pendingRefundWaitsForConfirmation() throws Exception {
		long cid = collection();
		// Payment ref 88888 makes the refund fail, so the flow stops for manual confirmation.
		String childId = createChild(cid, "Return", shippedParent(cid), "88888", returnLine());

		patchTask(cid, childId, "OT_AcceptReturnTask", acceptReturn());
		// The failed refund parks ret-1 at Return_Refunded_Pending until the OT_RefundTask PATCH
		// confirms it.
		awaitOrder(cid, childId, o -> "Return_Refunded_Pending".equals(itemStatus(o, "ret-1")));
		patchTask(cid, childId, "OT_RefundTask", "{\"status\":\"Return_Refunded\"}");
		JsonNode child = awaitOrder(cid, childId, o -> "Return_Refunded".equals(itemStatus(o, "ret-1")));
		// After confirmation, Return_Collected is the only next status left.
		assertEquals("[\"Return_Collected\"]", child.at("/orderitems/0/nextstatus").toString());
	}

	/** The new item costs half the returned one, so the exchange refunds the difference. */
	@Test
	void exchangeOrderReturnsOldItemAndShipsNewOne() throws Exception {
		long cid = collection();
		String parentId = shippedParent(cid);
		// The total is -10.00 + 5.00 = -5.00, and the tax is -0.40, so P1 is a settled refund of
		// -5.40.
		String childId = createChild(cid, "Exchange", parentId, "12345", returnLine(),
				new Line("new-1", "SKU-2", new BigDecimal("5.00"), null));

		// The new line ships in the same child while the return line waits for acceptance.
		awaitOrder(cid, childId, o -> "Return_Submitted".equals(itemStatus(o, "ret-1"))
				&& "Shipped".equals(itemStatus(o, "new-1")));
		assertEquals("Return_Submitted", itemStatus(getOrder(cid, parentId), "item-1"));
		patchTask(cid, childId, "OT_AcceptReturnTask", acceptReturn());
		JsonNode child = awaitOrder(cid, childId, o -> "Return_Refunded".equals(itemStatus(o, "ret-1")));
		assertEquals("Shipped", itemStatus(child, "new-1"));
	}

	@ParameterizedTest
	@ValueSource(strings = { "Replace", "Correction" })
	void replaceAndCorrectionOrdersRunToReturnCollected(String type) throws Exception {
		long cid = collection();
		String parentId = shippedParent(cid);
		// Same price in and out: the total is 0.00 and the payment is 0.00. Its signum is 0, so
		// the payment item is PREAUTHORIZED, not settled.
		String childId = createChild(cid, type, parentId, "12345", returnLine(),
				new Line("new-1", "SKU-2", PRICE, null));

		awaitOrder(cid, childId, o -> "Shipped".equals(itemStatus(o, "new-1")));
		patchTask(cid, childId, "OT_AcceptReturnTask", acceptReturn());
		patchTask(cid, childId, "OT_CollectTask", "{\"status\":\"Return_Collected\"}");
		awaitOrder(cid, childId, o -> "Return_Collected".equals(itemStatus(o, "ret-1")));
		JsonNode parent = getOrder(cid, parentId);
		assertEquals("Return_Submitted", itemStatus(parent, "item-1"));
		// The parent item keeps Return_Submitted but offers no further status once a replace or
		// correction child has run.
		assertTrue(parent.at("/orderitems/0/nextstatus").isNull(), parent::toString);
	}

	@Test
	void childOrdersAreRefusedWithoutAValidParentOrType() throws Exception {
		long cid = collection();
		String body = childOrder("Return", "someparent", "12345", returnLine());
		// Each body breaks exactly one rule: parentorderid is missing, the parent does not exist,
		// or the order type Refund is not accepted.
		assertRefused(cid, body.replace(",\"parentorderid\":\"someparent\"", ""), 400, "OMS_ORD_420");
		assertRefused(cid, body, 404, "OMS_ORD_0001");
		assertRefused(cid, body.replace("\"Return\"", "\"Refund\""), 400, "OMS_ORD_419");

		// orderConfigurations must be a JSON string holding JSON, so it goes through
		// writeValueAsString. It allows Create only from Delivered, so a merely Shipped parent
		// cannot get a child.
		long deliveredOnly = createCollection("[" + BPM + ",{\"name\":\"orderConfigurations\",\"value\":"
				+ mapper.writeValueAsString("[{\"action\":\"Create\",\"allowedstatus\":[{\"allowedStatus\":[{\"status\":\"Delivered\"}]}]}]")
				+ "}]");
		String parentId = shippedParent(deliveredOnly);
		assertRefused(deliveredOnly, childOrder("Return", parentId, "12345", returnLine()), 400, "OMS_ORD_401");
		// The refusal leaves the parent unchanged: Return_Submitted is still its next status.
		assertEquals("[\"Return_Submitted\"]", getOrder(deliveredOnly, parentId).at("/orderitems/0/nextstatus").toString());
	}

	/**
	 * Posts as admin and checks both the HTTP status and the responseCode; the response body
	 * serves as the failure message.
	 */
	private void assertRefused(long cid, String body, int status, String code) throws Exception {
		MockHttpServletResponse response = call(post("/orders").header("x-collection-id", cid), adminToken(), body)
				.andReturn().getResponse();
		String content = response.getContentAsString();
		assertEquals(status, response.getStatus(), content);
		assertEquals(code, mapper.readTree(content).get("responseCode").asText());
	}

	/**
	 * Returns one unit of the parent's item-1 at -10.00.
	 */
	private static Line returnLine() {
		return new Line("ret-1", "SKU-1", PRICE.negate(), "item-1");
	}

	private static String acceptReturn() {
		// Accepts one unit of ret-1. Callers use replace to aim it at another line.
		return "{\"orderItemPatchDTO\":[{\"id\":\"ret-1\",\"status\":\"Return_Accepted\",\"quantity\":1,\"returnType\":true}]}";
	}

	/** A Default order of one digital item, once the default flow has shipped it. */
	private String shippedParent(long cid) throws Exception {
		String id = createOrder(cid, withContact(order("userid", "user-1", "item-1"))).get("id").asText();
		// Waits for Return_Submitted among the allowed patch fields as well as for Shipped, so the
		// parent is ready before a child is posted.
		awaitOrder(cid, id, o -> "Shipped".equals(itemStatus(o, "item-1"))
				&& o.at("/orderitems/0/allowedPatchFields/0/status").asText().equals("Return_Submitted"));
		return id;
	}

	private String createChild(long cid, String type, String parentId, String paymentRef, Line... lines)
			throws Exception {
		ResultActions result = call(post("/orders").header("x-collection-id", cid), adminToken(),
				childOrder(type, parentId, paymentRef, lines));
		JsonNode child = json(result);
		// Reads the body before asserting 201, so a refusal prints its JSON.
		assertEquals(201, result.andReturn().getResponse().getStatus(), child::toString);
		return child.get("id").asText();
	}

	/**
	 * A child order that passes the default create validators: prices with 60 % cost and 8 % tax
	 * (negative on return lines), one payment P1 for the total (authorized when it is a charge,
	 * settled when it is a refund), and a reason for each returned parent item (item-N, the parent's
	 * line N).
	 */
	private static String childOrder(String type, String parentId, String paymentRef, Line... lines) {
		// Example: one return line gives a total of -10.00, tax of -0.80 and a payment of -10.80.
		// That is a refund, so the payment item is SETTLED_FULFILLED.
		BigDecimal total = Arrays.stream(lines).map(Line::price).reduce(BigDecimal.ZERO, BigDecimal::add);
		BigDecimal pay = total.add(tax(total));
		// transactions holds one reason record for each return line, keyed by the parent item id;
		// new lines add none.
		return "{\"orderinfo\":{\"channel\":\"web\",\"storeid\":\"store-1\",\"deletable\":true,\"ordertype\":\"" + type
				+ "\",\"parentorderid\":\"" + parentId + "\"},"
				+ "\"transactions\":[" + Arrays.stream(lines).filter(line -> line.parentItemId() != null)
						.map(line -> "{\"orderitemid\":\"" + line.parentItemId() + "\",\"responsecode\":\"R1\",\"responsemessage\":\"Too small\"}")
						.collect(Collectors.joining(",")) + "],"
				+ "\"usertracking\":{\"firstname\":\"Ada\",\"lastname\":\"Lovelace\",\"zip\":\"10001\",\"userid\":\"user-1\","
				+ "\"usercontact\":{\"email\":\"ada@example.com\",\"phone\":\"5550100\",\"preferredcontact\":\"EMAIL\"}},"
				+ "\"otherproperties\":{\"paymentCollectionId\":\"1\",\"inventoryCollectionId\":\"1\",\"promotionCollectionId\":\"1\"},"
				+ "\"orderitems\":[" + Arrays.stream(lines).map(ChildOrderTest::item).collect(Collectors.joining(",")) + "],"
				+ "\"math\":[" + math(total) + "],"
				+ "\"payments\":[{\"id\":\"P1\",\"value\":" + pay + ",\"type\":\"CREDITCARD\",\"format\":\"VISA\",\"mode\":\"CARD\","
				+ "\"paymentitems\":[{\"id\":\"PI-1\",\"status\":\"" + (pay.signum() < 0 ? "SETTLED_FULFILLED" : "PREAUTHORIZED")
				+ "\",\"value\":" + pay + ",\"paymentrefid\":\"" + paymentRef + "\"}]}]}";
	}

	private static String item(Line line) {
		ObjectNode priceinfo = priceInfo(line.price());
		boolean returnType = line.parentItemId() != null;
		// parentLineId strips the item- prefix, so item-2 becomes 2. parentItemId must therefore
		// start with item-.
		return "{\"id\":\"" + line.id() + "\",\"status\":\"New\",\"quantity\":1,\"returnable\":true,\"returnType\":" + returnType
				+ (returnType ? ",\"parentItemId\":\"" + line.parentItemId() + "\",\"parentLineId\":\""
						+ line.parentItemId().substring("item-".length()) + "\"" : "")
				+ ",\"item\":{\"skuid\":\"" + line.sku() + "\",\"pid\":\"P-1\",\"binid\":\"BIN-1\",\"priceinfo\":[" + priceinfo + "]},"
				+ "\"priceinfo\":[" + priceinfo + "],\"fulfilmentinfo\":{\"type\":\"DIGITAL\""
				+ (returnType ? ",\"returnaddress\":{\"firstname\":\"Ada\",\"address1\":\"1 Main St\",\"city\":\"NYC\",\"zip\":\"10001\"}" : "")
				+ "},\"math\":[" + math(line.price()) + "]}";
	}

	/**
	 * Returns null when no line has that id. The await predicates compare with "...".equals, so
	 * null just means not yet.
	 */
	private static String itemStatus(JsonNode order, String itemId) {
		for (JsonNode item : order.path("orderitems")) {
			if (itemId.equals(item.get("id").asText())) {
				return item.get("status").asText();
			}
		}
		return null;
	}

	/**
	 * Once the engine has committed the child's user task of that BPM id, PATCHes the order; while
	 * another process of the order holds its lock (423) the PATCH is repeated.
	 */
	private void patchTask(long cid, String orderId, String taskDefinitionKey, String body) throws Exception {
		awaitTask(orderId, taskDefinitionKey);
		// await repeats while the lambda returns null. A 423 is mapped to null so the PATCH is
		// retried; any other status ends the wait.
		MockHttpServletResponse response = await(() -> {
			MockHttpServletResponse r = call(patch("/orders/{id}", orderId).header("x-collection-id", cid), adminToken(), body)
					.andReturn().getResponse();
			return r.getStatus() == 423 ? null : r;
		});
		// 202 means the PATCH was accepted and is processed asynchronously, so callers await its
		// effect afterwards.
		assertEquals(202, response.getStatus(), response.getContentAsString());
	}
}
