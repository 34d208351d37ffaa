/*
 * Exercises the order endpoints over MockMvc against real collections, each set up with a submit
 * order process that ends as soon as it starts, so that only the HTTP calls change the orders.
 * Most tests share one lazily created collection and make their own order in it. Tests that count
 * orders use a collection of their own. Requests go through the call helper, which adds the
 * collection header and the admin token. The lock and history services are injected to hold an
 * order lock from outside the HTTP layer and to watch for the started process.
 */
package com.renvazo.oms;

import static org.assertj.core.api.Assertions.assertThat;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.delete;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ArrayNode;
import com.fasterxml.jackson.databind.node.ObjectNode;
import com.renvazo.oms.constant.Component;
import com.renvazo.oms.model.entity.order.Order;
import com.renvazo.oms.model.request.order.LockOrderRequest;
import com.renvazo.oms.service.order.impl.GetLockOrderServiceImpl;

import java.util.UUID;

import org.camunda.bpm.engine.HistoryService;
import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.core.io.ClassPathResource;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.test.web.servlet.request.MockHttpServletRequestBuilder;
import org.springframework.util.StreamUtils;

/** The order endpoints of OrderController. */
class OrderTest extends OmsTestSupport {

	/**
	 * Submit order process of the test collections: it only takes the OrderPlacedEvent and ends, so
	 * the order process never changes the orders these tests work on.
	 */
	private static final String QUIET_BPM = "<?xml version=\"1.0\" encoding=\"UTF-8\"?>"
			+ "<bpmn:definitions xmlns:bpmn=\"http://www.omg.org/spec/BPMN/20100524/MODEL\""
			+ " xmlns:camunda=\"http://camunda.org/schema/1.0/bpmn\" id=\"Quiet\" targetNamespace=\"http://renvazo.com/oms\">"
			+ "<bpmn:message id=\"Msg\" name=\"OrderPlacedEvent\"/>"
			+ "<bpmn:process id=\"QuietSubmitOrder\" isExecutable=\"true\" camunda:historyTimeToLive=\"P1D\">"
			+ "<bpmn:startEvent id=\"Start\"><bpmn:messageEventDefinition messageRef=\"Msg\"/></bpmn:startEvent>"
			+ "<bpmn:sequenceFlow id=\"Flow\" sourceRef=\"Start\" targetRef=\"End\"/><bpmn:endEvent id=\"End\"/>"
			+ "</bpmn:process></bpmn:definitions>";

	/**
	 * Id of the collection that most tests share; 0 until shared() first creates it. It is static
	 * because JUnit makes a new instance for each test method by default, and an instance field
	 * would create a new collection every time.
	 */
	private static long shared;

	@Autowired
	private HistoryService historyService;

	@Autowired
	private GetLockOrderServiceImpl orderLock;

	/** A new collection with the quiet process, lookup by last name, and the given extra properties. */
	private long collection(String... nameValues) throws Exception {
		// Each collection gets the quiet process as BPM_SubmitOrder. Each also gets
		// usertracking.lastname as a required lookup field, which guestListsOnlyByLookup depends
		// on.
		ArrayNode props = mapper.createArrayNode();
		props.addObject().put("name", "BPM_SubmitOrder").put("value", QUIET_BPM);
		props.addObject().put("name", "lookupRequiredFields").put("value", "usertracking.lastname");
		// Arguments are read as name, value pairs. An odd count throws
		// ArrayIndexOutOfBoundsException on the last name.
		for (int i = 0; i < nameValues.length; i += 2) {
			props.addObject().put("name", nameValues[i]).put("value", nameValues[i + 1]);
		}
		return createCollection(props.toString());
	}

	private long shared() throws Exception {
		if (shared == 0) {
			shared = collection();
		}
		return shared;
	}

	private ResultActions call(MockHttpServletRequestBuilder request, long collectionId, Object body) throws Exception {
		// Adds the x-collection-id header and the admin token, so tests only pass the request,
		// collection and body.
		return call(request.header("x-collection-id", collectionId), adminToken(), body);
	}

	private String guestOrder(long collectionId) throws Exception {
		// The guest id "guest-1" is checked by getsOrder and matches the subject of the guest
		// token in guestListsOnlyByLookup.
		return createOrder(collectionId, order("guestuserid", "guest-1", "a")).get("id").asText();
	}

	@Test
	void createsOrderAndSendsOrderPlacedEvent() throws Exception {
		// With a length of 20 and digits only, the generated id must match exactly 20 digits.
		long cid = collection("orderidlength", "20", "isNumericOrderIdOnly", "true");
		JsonNode order = createOrder(cid, order("userid", "user-1", "a", "b"));
		String id = order.get("id").asText();
		assertThat(id).matches("\\d{20}");
		assertThat(order.at("/status/0").asText()).isEqualTo("Created");
		assertThat(order.at("/orderinfo/ordertype").asText()).isEqualTo("Default");
		assertThat(order.at("/orderinfo/createdby").asText()).isEqualTo("1");
		// The second item (index 1) gets line id "2", so line ids count from 1 in item order.
		assertThat(order.at("/orderitems/1/lineid").asText()).isEqualTo("2");
		assertThat(order.at("/orderitems/1/status").asText()).isEqualTo("Created");
		assertThat(order.at("/usertracking/guestuser").asBoolean()).isFalse();
		// The OrderPlacedEvent on oms.order.placed.queue starts the collection's submit order process.
		long deadline = System.currentTimeMillis() + 30000;
		// The event reaches the process asynchronously, so this polls the history by business key
		// (the order id) and tenant (the collection id). It checks every 200 ms for up to 30 s,
		// about 150 polls. The assertion fails the test once the deadline has passed.
		while (historyService.createHistoricProcessInstanceQuery().processInstanceBusinessKey(id)
				.tenantIdIn(String.valueOf(cid)).count() == 0) {
			assertThat(System.currentTimeMillis()).as("order process started").isLessThan(deadline);
			Thread.sleep(200);
		}
	}

	@Test
	void createRejectsBadOrders() throws Exception {
		long cid = shared();
		// The same item id twice gives OMS_0084. Collection 42 is expected not to exist and gives
		// OMS_COL_404.
		call(post("/orders"), cid, order("userid", "u", "a", "a")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("OMS_0084"));
		call(post("/orders"), 42, order("userid", "u", "a")).andExpect(status().isNotFound())
				.andExpect(jsonPath("$.responseCode").value("OMS_COL_404"));
		// The random name keeps this collection from clashing with one from an earlier run.
		// Ordering into an INACTIVE collection gives OMS_0020.
		long inactive = json(call(post("/collections").param("businessId", "1"), adminToken(),
				"{\"name\":\"c-" + UUID.randomUUID() + "\",\"description\":\"inactive\",\"status\":\"INACTIVE\"}")).get("id")
						.asLong();
		call(post("/orders"), inactive, order("userid", "u", "a")).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("OMS_0020"));
		ObjectNode noName = order("userid", "u", "a");
		((ObjectNode) noName.get("usertracking")).put("firstname", "");
		call(post("/orders"), cid, noName).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.validationErrors.fieldErrors[0].field").value("usertracking.firstname"));
		// Sending both a user id and a guest id, or neither of them, gives the same code,
		// OMS_0051.
		ObjectNode both = order("userid", "u", "a");
		((ObjectNode) both.get("usertracking")).put("guestuserid", "g");
		call(post("/orders"), cid, both).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("OMS_0051"));
		ObjectNode neither = order("userid", "u", "a");
		((ObjectNode) neither.get("usertracking")).remove("userid");
		call(post("/orders"), cid, neither).andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("OMS_0051"));
	}

	@Test
	void getsOrder() throws Exception {
		long cid = shared();
		String id = guestOrder(cid);
		call(get("/orders/" + id), cid, null).andExpect(status().isOk()).andExpect(jsonPath("$.id").value(id))
				.andExpect(jsonPath("$.usertracking.guestuserid").value("guest-1"));
		call(get("/orders/no-such-order"), cid, null).andExpect(status().isNotFound())
				.andExpect(jsonPath("$.responseCode").value("OMS_ORD_0001"));
	}

	@Test
	void listsOrdersByPageFilterAndSort() throws Exception {
		// A fresh collection, so X-Total-Count is exactly these 3 orders and not the shared
		// collection's orders too.
		long cid = collection();
		String first = createOrder(cid, order("userid", "u1", "a")).get("id").asText();
		createOrder(cid, order("userid", "u2", "a"));
		String last = createOrder(cid, order("userid", "u3", "a")).get("id").asText();
		// Pages count from 1. Sorted by creation time, page 1 of size 2 starts with the first
		// order, and page 2 holds only the third.
		call(get("/orders").param("page", "1").param("size", "2").param("sort", "orderinfo.createdtime:ASC"), cid, null)
				.andExpect(status().isOk()).andExpect(header().string("X-Total-Count", "3"))
				.andExpect(jsonPath("$.length()").value(2)).andExpect(jsonPath("$[0].id").value(first));
		call(get("/orders").param("page", "2").param("size", "2").param("sort", "orderinfo.createdtime:ASC"), cid, null)
				.andExpect(status().isOk()).andExpect(jsonPath("$.length()").value(1))
				.andExpect(jsonPath("$[0].id").value(last));
		// A filter is field:value. Only u3's order matches, so the total is 1.
		call(get("/orders").param("filters", "usertracking.userid:u3"), cid, null).andExpect(status().isOk())
				.andExpect(header().string("X-Total-Count", "1")).andExpect(jsonPath("$[0].id").value(last));
	}

	@Test
	void guestListsOnlyByLookup() throws Exception {
		long cid = shared();
		String id = guestOrder(cid);
		String guest = token("guest-1", 1, "ROLE_GUEST", "");
		// A guest may not list without lookup=true. A lookup by id alone is refused with OMS_0079
		// because the collection also requires usertracking.lastname.
		call(get("/orders").header("x-collection-id", cid), guest, null).andExpect(status().isForbidden());
		call(get("/orders").header("x-collection-id", cid).param("lookup", "true").param("filters", "id:" + id), guest,
				null).andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("OMS_0079"));
		// Filters are joined by commas. Lovelace must be the stored last name for the single
		// match.
		call(get("/orders").header("x-collection-id", cid).param("lookup", "true")
				.param("filters", "id:" + id + ",usertracking.lastname:Lovelace"), guest, null).andExpect(status().isOk())
						.andExpect(jsonPath("$.length()").value(1)).andExpect(jsonPath("$[0].id").value(id));
	}

	@Test
	void sumsQuantitiesPerSku() throws Exception {
		long cid = shared();
		// A random user id keeps other tests' orders in the shared collection out of the sums.
		String user = "sku-" + UUID.randomUUID();
		createOrder(cid, order("userid", user, "a", "b"));
		createOrder(cid, order("userid", user, "a"));
		JsonNode skus = json(call(get("/orders/sku").header("X-user-id", user), cid, null).andExpect(status().isOk()));
		assertThat(skus).hasSize(2);
		for (JsonNode sku : skus) {
			// SKU-a is ordered in both orders, so its total is 2; b is ordered once, so its total
			// is 1.
			assertThat(sku.get("total").asInt()).isEqualTo(sku.get("skuId").asText().equals("SKU-a") ? 2 : 1);
		}
	}

	@Test
	void addsNotesNewestFirst() throws Exception {
		long cid = shared();
		String id = guestOrder(cid);
		call(post("/orders/" + id + "/notes"), cid, "{\"description\":\"first\"}").andExpect(status().isCreated())
				.andExpect(jsonPath("$.notes[0].createdby").value("1"));
		// The second note can only be added if the first released the order lock.
		call(post("/orders/" + id + "/notes"), cid, "{\"description\":\"second\"}").andExpect(status().isCreated());
		// notes[0] is the second note, so the list is newest first.
		call(get("/orders/" + id), cid, null).andExpect(jsonPath("$.notes.length()").value(2))
				.andExpect(jsonPath("$.notes[0].description").value("second"));
	}

	@Test
	void deletesDeletableOrderByClearingPersonalData() throws Exception {
		long cid = shared();
		String id = guestOrder(cid);
		// The delete answers 202, and the order can still be read afterwards. Its personal fields
		// are null and its first transaction is marked DELETED.
		call(delete("/orders/" + id), cid, null).andExpect(status().isAccepted());
		JsonNode stored = json(call(get("/orders/" + id), cid, null).andExpect(status().isOk()));
		assertThat(stored.at("/usertracking/firstname").isNull()).isTrue();
		assertThat(stored.at("/usertracking/zip").isNull()).isTrue();
		assertThat(stored.at("/usertracking/guestuserid").isNull()).isTrue();
		assertThat(stored.at("/transactions/0/updatestatus").asText()).isEqualTo("DELETED");

		// Without the deletable flag, the delete is refused with 422 OMS_422.
		ObjectNode kept = order("userid", "u", "a");
		((ObjectNode) kept.get("orderinfo")).remove("deletable");
		String keptId = createOrder(cid, kept).get("id").asText();
		call(delete("/orders/" + keptId), cid, null).andExpect(status().isUnprocessableEntity())
				.andExpect(jsonPath("$.responseCode").value("OMS_422"));
	}

	@Test
	void linksGuestOrderToUser() throws Exception {
		long cid = shared();
		String id = guestOrder(cid);
		// Linking sets the user id and clears the guest flag and the guest id.
		call(patch("/orders/" + id), cid, "{\"userPatchDTO\":{\"userid\":\"user-7\"}}").andExpect(status().isAccepted());
		call(get("/orders/" + id), cid, null).andExpect(jsonPath("$.usertracking.userid").value("user-7"))
				.andExpect(jsonPath("$.usertracking.guestuser").value(false))
				.andExpect(jsonPath("$.usertracking.guestuserid").value(Matchers.nullValue()));
		// Released after the link: the next patch reaches the guest-order rule instead of the lock.
		call(patch("/orders/" + id), cid, "{\"userPatchDTO\":{\"userid\":\"user-8\"}}")
				.andExpect(status().isExpectationFailed()).andExpect(jsonPath("$.responseCode").value("OMS_0081"));
	}

	@Test
	void lockedOrderAnswers423() throws Exception {
		long cid = shared();
		String id = guestOrder(cid);
		// Locks the order as another user, so the requests made with the admin token find it
		// locked.
		Order locked = orderLock.process(new LockOrderRequest().setCollectionId(cid).setOrderId(id)
				.setComponent(Component.OMS).setUser("other"));
		try {
			call(patch("/orders/" + id), cid, "{\"userPatchDTO\":{\"userid\":\"user-7\"}}").andExpect(status().isLocked())
					.andExpect(jsonPath("$.responseCode").value("OMS_ORD_LOCKED_423"));
			call(post("/orders/" + id + "/notes"), cid, "{\"description\":\"x\"}").andExpect(status().isLocked());
		} finally {
			// Released in finally so a failed assertion does not leave the order locked. The note
			// after the block checks that the release took effect.
			orderLock.releaseLock(locked);
		}
		call(post("/orders/" + id + "/notes"), cid, "{\"description\":\"x\"}").andExpect(status().isCreated());
	}

	@Test
	void returnsDefaultReturnLabel() throws Exception {
		long cid = shared();
		String id = guestOrder(cid);
		// The expected body is the default label image read from the test classpath, compared byte
		// for byte.
		byte[] png = StreamUtils.copyToByteArray(new ClassPathResource("images/defaultlabel.png").getInputStream());
		call(get("/orders/" + id + "/items/a/returnLabel"), cid, null).andExpect(status().isOk())
				.andExpect(content().contentType(MediaType.IMAGE_PNG)).andExpect(content().bytes(png));
	}
}
