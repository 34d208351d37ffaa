package com.renvazo.oms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;
import java.util.function.Predicate;

import org.camunda.bpm.engine.ManagementService;
import org.camunda.bpm.engine.TaskService;
import org.camunda.bpm.engine.runtime.Job;
import org.camunda.bpm.engine.task.Task;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The order process on the real broker: a placed order runs through the collection's BPM with the
 * program's default processors answering payment, inventory and promotion, and PATCH completes its
 * user tasks. Each test waits with a bounded poll for the state the process writes.
 */
class OrderProcessTest extends OmsTestSupport {

	private static final String TYPES_BASED = "[{\"name\":\"defaultBPM\",\"value\":\"TypesBasedSubmitOrderBPM.xml\"}]";

	@Autowired
	private TaskService taskService;

	@Autowired
	private ManagementService managementService;

	@Test
	void placedOrderWaitsInItsCancellationWindow() throws Exception {
		long collection = createCollection(null);
		String id = placeOrder(collection, "SKU-D", false, "SKU-P", true);

		awaitTask(id, "SO_CancellationWindow");
		// The digital item ships at once through its own shipment process.
		JsonNode order = awaitOrder(collection, id, o -> notifications(o).size() == 2);
		assertEquals("Shipped", order.at("/orderitems/0/status").asText());
		assertEquals("Ready_To_Ship", order.at("/orderitems/1/status").asText());
		assertEquals("[\"Shipped\",\"Cancelled\"]", order.get("nextstatus").toString());
		assertEquals("AUTHORIZED", order.at("/payments/0/transaction/0/updatestatus").asText());
		assertTrue(order.at("/orderitems/1/inventory/blocktransaction").isTextual());
		assertEquals(List.of("OrderConfirmed", "OrderShipped"), notifications(order));
		assertFalse(order.at("/orderinfo/deletable").asBoolean());
	}

	@Test
	void cancelledOrderReleasesInventoryAndPayment() throws Exception {
		long collection = createCollection(null);
		String id = placeOrder(collection, "SKU-P", true);
		awaitTask(id, "SO_CancellationWindow");

		patchOrder(collection, id, "{\"status\":\"Cancelled\",\"reasoncode\":\"CUST\"}");
		// The cancel chain ends with its notification.
		JsonNode order = awaitOrder(collection, id, o -> notifications(o).contains("OrderCancelled"));
		assertEquals("[\"Cancelled\"]", order.get("status").toString());
		assertEquals("Cancelled", order.at("/orderitems/0/status").asText());
		assertEquals("AUTHORIZATION_CANCELED", order.at("/payments/0/paymentitems/0/status").asText());
		assertEquals(List.of("OrderConfirmed", "OrderCancelled"), notifications(order));
		assertTrue(order.at("/orderinfo/deletable").asBoolean());
	}

	@Test
	void shippedItemChargesPaymentAndEndsTheOrder() throws Exception {
		long collection = createCollection(null);
		String id = placeOrder(collection, "SKU-P", true);
		// The cancellation window's timer is made due now instead of after its minute.
		Task window = awaitTask(id, "SO_CancellationWindow");
		Job timer = managementService.createJobQuery().processInstanceId(window.getProcessInstanceId()).timers()
				.singleResult();
		managementService.executeJob(timer.getId());
		awaitTask(id, "SP_ShipTask");
		assertTrue(getOrder(collection, id).get("itemLevelPatchAllowed").asBoolean());

		patchOrder(collection, id, "{\"orderItemPatchDTO\":[{\"id\":\"item-1\",\"status\":\"Shipped\",\"quantity\":1,"
				+ "\"returnType\":false}],\"otherproperties\":{\"shipmentid\":\"SHP-1\",\"trackingurl\":\"https://track/1\"}}");
		JsonNode order = awaitOrder(collection, id, o -> notifications(o).contains("OrderShipped"));
		assertEquals("[\"Shipped\"]", order.get("status").toString());
		assertTrue(order.at("/orderinfo/deletable").asBoolean());
		assertEquals("SETTLED_FULFILLED", order.at("/payments/0/paymentitems/0/status").asText());
		assertEquals("https://track/1", order.at("/orderitems/0/fulfilmentinfo/trackingurl").asText());
		assertEquals(List.of("OrderConfirmed", "OrderShipped"), notifications(order));
	}

	@Test
	void refusedInventoryUndoesPaymentAndFailsTheOrder() throws Exception {
		long collection = createCollection(null);
		String id = placeOrder(collection, "SKU-BlockInventory-1", false);

		JsonNode order = awaitOrder(collection, id, o -> o.get("status").toString().equals("[\"Failed\"]"));
		assertEquals("AUTHORIZATION_CANCELED", order.at("/payments/0/paymentitems/0/status").asText());
		assertTrue(order.get("transactions").findValuesAsText("responsecode").contains("OMS_0070"));
		assertEquals(List.of("OrderFailed"), notifications(order));
		assertTrue(order.at("/orderinfo/deletable").asBoolean());
	}

	@Test
	void typesBasedDefinitionBranchesOnFulfilmentType() throws Exception {
		long collection = createCollection(TYPES_BASED);
		String digital = placeOrder(collection, "SKU-D", false);
		String physical = placeOrder(collection, "SKU-P", true);

		awaitOrder(collection, digital, o -> o.at("/orderinfo/deletable").asBoolean()
				&& o.get("status").toString().equals("[\"Shipped\"]"));
		awaitTask(physical, "SO_CancellationWindow");
		// Physical-only orders skip fulfilment creation: the window's own task listener moves them on.
		JsonNode order = getOrder(collection, physical);
		JsonNode last = order.get("transactions").get(order.get("transactions").size() - 1);
		assertEquals("Ready_To_Ship", last.get("updatestatus").asText());
		assertTrue(last.get("description").asText().endsWith("UserTaskIdAssigneListener"));
		assertEquals("[\"Shipped\",\"Cancelled\"]", order.get("nextstatus").toString());
	}

	/** Places an order of one unit per (sku, physical) pair, paid by one card, and returns its id. */
	private String placeOrder(long collection, Object... items) throws Exception {
		int n = items.length / 2;
		StringBuilder lines = new StringBuilder();
		for (int i = 0; i < n; i++) {
			String fulfilment = (Boolean) items[2 * i + 1] ? "{'type':'PHYSICAL','shippingaddress':{'firstname':'Ada',"
					+ "'lastname':'Lovelace','address1':'1 Main St','city':'Springfield','zip':'62701','country':'US'},"
					+ "'shippingmethod':{'code':'std','name':'Standard','priceinfo':[{'mode':'CARD','conversionratio':1,"
					+ "'estprice':0,'estcost':0,'price':0,'cost':0,'taxinfo':{'esttax':0,'tax':0,'taxrate':0,'taxable':0}}]},"
					+ "'shippingcontact':{'email':'ada@example.com','phone':'5550100','preferredcontact':'EMAIL'}}" : "{'type':'DIGITAL'}";
			lines.append(i == 0 ? "" : ",").append("{'id':'item-").append(i + 1).append("','status':'New','quantity':1,")
					.append("'returnable':true,'returnType':false,'item':{'skuid':'").append(items[2 * i])
					.append("','pid':'P-1','binid':'BIN-1','priceinfo':[#PRICE#]},'priceinfo':[#PRICE#],'fulfilmentinfo':")
					.append(fulfilment).append(",'math':[").append(math(1)).append("]}");
		}
		String body = ("{'orderinfo':{'channel':'web','storeid':'store-1'},'usertracking':{'firstname':'Ada',"
				+ "'lastname':'Lovelace','zip':'10001','userid':'user-1','usercontact':{'email':'ada@example.com','phone':'5550100',"
				+ "'preferredcontact':'EMAIL'}},'orderitems':[" + lines + "],'math':[" + math(n) + "],'payments':[{'id':'P1',"
				+ "'value':" + money(10.8 * n) + ",'type':'CREDITCARD','format':'VISA','mode':'CARD','paymentitems':[{'id':'PI-1',"
				+ "'status':'PREAUTHORIZED','value':" + money(10.8 * n) + ",'paymentrefid':'12345'}]}]}")
				.replace("#PRICE#", "{'mode':'CARD','conversionratio':1,'saveprice':0,'regprice':10.00,'saleprice':10.00,"
						+ "'costprice':6.00,'roundoff':0,'taxinfo':{'esttax':0.80,'tax':0.80,'taxrate':8,'taxable':10.00}}")
				.replace('\'', '"');
		return json(call(post("/orders").header("x-collection-id", collection), adminToken(), body)
				.andExpect(status().isCreated())).get("id").asText();
	}

	private static String math(int n) {
		return "{'paymentid':'P1','mode':'CARD','sale':" + money(10 * n) + ",'cost':" + money(6 * n) + ",'discount':0,"
				+ "'discountcost':0,'personalizationsale':0,'personalizationcost':0,'personalizationdiscount':0,"
				+ "'totalsale':" + money(10 * n) + ",'esttax':" + money(0.8 * n) + ",'tax':" + money(0.8 * n) + ",'taxable':"
				+ money(10 * n) + ",'roundoff':0,'fulfilmath':{'estfulfilsale':0,'estfulfilcost':0,'estfulfiltax':0,"
				+ "'fulfilsale':0,'fulfilcost':0,'fulfiltax':0,'fulfildiscount':0,'totalfulfilsale':0}}";
	}

	private static String money(double value) {
		return String.format(Locale.ROOT, "%.2f", value);
	}

	private void patchOrder(long collection, String id, String body) throws Exception {
		call(patch("/orders/" + id).header("x-collection-id", collection), adminToken(), body)
				.andExpect(status().isAccepted());
	}

	private JsonNode getOrder(long collection, String id) throws Exception {
		return json(call(get("/orders/" + id).header("x-collection-id", collection), adminToken(), null)
				.andExpect(status().isOk()));
	}

	private JsonNode awaitOrder(long collection, String id, Predicate<JsonNode> expected) throws Exception {
		return await(() -> {
			JsonNode order = getOrder(collection, id);
			return expected.test(order) ? order : null;
		});
	}

	/**
	 * Waits until the engine holds the order's open user task of that BPM id: a PATCH sent before
	 * it is committed would name a task that cannot be completed yet.
	 */
	private Task awaitTask(String orderId, String taskDefinitionKey) throws Exception {
		return await(() -> taskService.createTaskQuery().processInstanceBusinessKeyLike(orderId + "%")
				.taskDefinitionKey(taskDefinitionKey).singleResult());
	}

	private static <T> T await(Callable<T> probe) throws Exception {
		long end = System.currentTimeMillis() + 60_000;
		T result = probe.call();
		while (result == null && System.currentTimeMillis() < end) {
			Thread.sleep(300);
			result = probe.call();
		}
		assertNotNull(result, "the order process did not reach the expected state within 60 s");
		return result;
	}

	private static List<String> notifications(JsonNode order) {
		List<String> types = new ArrayList<>();
		order.at("/orderinfo/notification").forEach(n -> types.add(n.at("/properties/type").asText()));
		return types;
	}
}
