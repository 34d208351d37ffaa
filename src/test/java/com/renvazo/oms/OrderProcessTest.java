/*
 * Places orders built from the shared valid order, with chosen items switched to physical
 * fulfilment, and follows what the collection's process writes back into each order. Tests wait on
 * an open user task or an order state, then move the process on by PATCH or by firing its timer
 * job, and check item and payment statuses, transactions and the types of the notifications stored
 * in the order. Every test creates its own collection, so each runs against its own tenant's
 * deployment.
 */
package com.renvazo.oms;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import org.camunda.bpm.engine.ManagementService;
import org.camunda.bpm.engine.runtime.Job;
import org.camunda.bpm.engine.task.Task;
import org.junit.jupiter.api.Test;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.BindingBuilder;
import org.springframework.amqp.core.Message;
import org.springframework.amqp.core.Queue;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.beans.factory.annotation.Autowired;

/**
 * The order process on the real broker: a placed order runs through the collection's BPM with the
 * program's default processors answering payment, inventory and promotion, and PATCH completes its
 * user tasks. Each test waits with a bounded poll for the state the process writes.
 */
class OrderProcessTest extends OmsTestSupport {

	/**
	 * Properties that make the new collection deploy the types-based definition.
	 */
	private static final String TYPES_BASED = "[{\"name\":\"defaultBPM\",\"value\":\"TypesBasedSubmitOrderBPM.xml\"}]";

	/** Fulfilment of a physical item: standard shipping to Ada. */
	private static final String PHYSICAL = ("{'type':'PHYSICAL','shippingaddress':{'firstname':'Ada',"
			+ "'lastname':'Lovelace','address1':'1 Main St','city':'Springfield','zip':'62701','country':'US'},"
			+ "'shippingmethod':{'code':'std','name':'Standard','priceinfo':[{'mode':'CARD','conversionratio':1,"
			+ "'estprice':0,'estcost':0,'price':0,'cost':0,'taxinfo':{'esttax':0,'tax':0,'taxrate':0,'taxable':0}}]},"
			+ "'shippingcontact':{'email':'ada@example.com','phone':'5550100','preferredcontact':'EMAIL'}}").replace('\'', '"');

	/**
	 * Finds and runs the cancellation window's timer job so the test need not wait for it.
	 */
	@Autowired
	private ManagementService managementService;

	/**
	 * Declares a throwaway queue and binds it to the topic exchange to catch one published event.
	 */
	@Autowired
	private AmqpAdmin amqpAdmin;

	/**
	 * Receives from that queue with a timeout.
	 */
	@Autowired
	private AmqpTemplate amqpTemplate;

	@Test
	void placedOrderWaitsInItsCancellationWindow() throws Exception {
		long collection = createCollection(null);
		// Arguments are (item id, physical) pairs: item-1 is digital and item-2 is physical.
		String id = placeOrder(collection, "item-1", false, "item-2", true);

		awaitTask(id, "SO_CancellationWindow");
		// The digital item ships at once through its own shipment process.
		JsonNode order = awaitOrder(collection, id, o -> notifications(o).size() == 2);
		// The digital first item has shipped while the physical second one waits to ship.
		assertEquals("Shipped", order.at("/orderitems/0/status").asText());
		assertEquals("Ready_To_Ship", order.at("/orderitems/1/status").asText());
		// While the window is open, the only next statuses offered are Shipped and Cancelled.
		assertEquals("[\"Shipped\",\"Cancelled\"]", order.get("nextstatus").toString());
		// The payment transaction records the authorization returned by the payment processor.
		assertEquals("AUTHORIZED", order.at("/payments/0/transaction/0/updatestatus").asText());
		// Only the physical item has an inventory block transaction.
		assertTrue(order.at("/orderitems/1/inventory/blocktransaction").isTextual());
		assertTrue(order.get("transactions").findValuesAsText("type").contains("INVENTORY_BLOCKED"), order::toString);
		// Two items at 10.00 give a sale of 20.00; the scale is kept and tax is not included.
		assertEquals("20.00", order.at("/orderinfo/notification/0/properties/totalCostAfterDiscount").asText());
		assertEquals(List.of("OrderConfirmed", "OrderShipped"), notifications(order));
		// The order was sent deletable, and the process clears that while the order is open.
		assertFalse(order.at("/orderinfo/deletable").asBoolean());
	}

	@Test
	void cancelledOrderReleasesInventoryAndPayment() throws Exception {
		long collection = createCollection(null);
		// One physical item, so the order stops at the cancellation window.
		String id = placeOrder(collection, "item-1", true);
		// The cancel PATCH is sent only after the window task exists, so it can complete that
		// task.
		awaitTask(id, "SO_CancellationWindow");

		patchOrder(collection, id, "{\"status\":\"Cancelled\",\"reasoncode\":\"CUST\"}");
		// The cancel chain ends with its notification.
		JsonNode order = awaitOrder(collection, id, o -> notifications(o).contains("OrderCancelled"));
		// Order status is an array; after a cancel it holds only Cancelled.
		assertEquals("[\"Cancelled\"]", order.get("status").toString());
		assertEquals("Cancelled", order.at("/orderitems/0/status").asText());
		// Cancelling releases the card authorization on the payment item.
		assertEquals("AUTHORIZATION_CANCELED", order.at("/payments/0/paymentitems/0/status").asText());
		assertEquals(List.of("OrderConfirmed", "OrderCancelled"), notifications(order));
		// The order becomes deletable again once the process has ended.
		assertTrue(order.at("/orderinfo/deletable").asBoolean());
	}

	@Test
	void shippedItemChargesPaymentAndEndsTheOrder() throws Exception {
		long collection = createCollection(null);
		String id = placeOrder(collection, "item-1", true);
		// The cancellation window's timer is made due now instead of after its minute.
		Task window = awaitTask(id, "SO_CancellationWindow");
		// singleResult assumes the window's process instance has exactly one timer job.
		Job timer = managementService.createJobQuery().processInstanceId(window.getProcessInstanceId()).timers()
				.singleResult();
		// Runs the job synchronously, which closes the window without its delay.
		managementService.executeJob(timer.getId());
		awaitTask(id, "SP_ShipTask");
		// At the ship task, patches of single items are allowed.
		assertTrue(getOrder(collection, id).get("itemLevelPatchAllowed").asBoolean());

		// An item-level PATCH marks the item shipped and carries the shipment id and tracking URL.
		patchOrder(collection, id, "{\"orderItemPatchDTO\":[{\"id\":\"item-1\",\"status\":\"Shipped\",\"quantity\":1,"
				+ "\"returnType\":false}],\"otherproperties\":{\"shipmentid\":\"SHP-1\",\"trackingurl\":\"https://track/1\"}}");
		JsonNode order = awaitOrder(collection, id, o -> notifications(o).contains("OrderShipped"));
		assertEquals("[\"Shipped\"]", order.get("status").toString());
		assertTrue(order.at("/orderinfo/deletable").asBoolean());
		// Shipping settles the payment item.
		assertEquals("SETTLED_FULFILLED", order.at("/payments/0/paymentitems/0/status").asText());
		// The tracking URL from the PATCH is copied into the item's fulfilment info.
		assertEquals("https://track/1", order.at("/orderitems/0/fulfilmentinfo/trackingurl").asText());
		assertEquals(List.of("OrderConfirmed", "OrderShipped"), notifications(order));
	}

	@Test
	void refusedInventoryUndoesPaymentAndFailsTheOrder() throws Exception {
		long collection = createCollection(null);
		// The undo of the payment is published under its own routing key.
		Queue undoEvents = amqpAdmin.declareQueue();
		// The binding exists before the order is placed, so the undo event cannot be published
		// unseen.
		amqpAdmin.declareBinding(BindingBuilder.bind(undoEvents).to(new TopicExchange("OmsMsgTopic"))
				.with("oms.order.undopreprocesspayment"));
		// The test expects the inventory answer for this item id to be a refusal.
		String id = placeOrder(collection, "BlockInventory-1", false);

		JsonNode order = awaitOrder(collection, id, o -> o.get("status").toString().equals("[\"Failed\"]"));
		// Waits up to 30 s; a null message fails the next assertion.
		Message undo = amqpTemplate.receive(undoEvents.getName(), 30000);
		assertTrue(undo != null && new String(undo.getBody(), StandardCharsets.UTF_8).contains(id));
		assertEquals("AUTHORIZATION_CANCELED", order.at("/payments/0/paymentitems/0/status").asText());
		// The refusal is recorded as a transaction with response code OMS_0070.
		assertTrue(order.get("transactions").findValuesAsText("responsecode").contains("OMS_0070"));
		// A failed order gets only the failure notification, with no confirmation before it.
		assertEquals(List.of("OrderFailed"), notifications(order));
		assertTrue(order.at("/orderinfo/deletable").asBoolean());
	}

	@Test
	void typesBasedDefinitionBranchesOnFulfilmentType() throws Exception {
		long collection = createCollection(TYPES_BASED);
		// One digital order and one physical order in the same collection, to exercise both
		// branches.
		String digital = placeOrder(collection, "item-1", false);
		String physical = placeOrder(collection, "item-1", true);

		// The digital order must run to Shipped and end, which makes it deletable.
		awaitOrder(collection, digital, o -> o.at("/orderinfo/deletable").asBoolean()
				&& o.get("status").toString().equals("[\"Shipped\"]"));
		awaitTask(physical, "SO_CancellationWindow");
		// Physical-only orders skip fulfilment creation: the window's own task listener moves them on.
		JsonNode order = getOrder(collection, physical);
		// The last transaction tells which step moved the physical order on.
		JsonNode last = order.get("transactions").get(order.get("transactions").size() - 1);
		assertEquals("Ready_To_Ship", last.get("updatestatus").asText());
		assertTrue(last.get("description").asText().endsWith("UserTaskIdAssigneListener"));
		assertEquals("[\"Shipped\",\"Cancelled\"]", order.get("nextstatus").toString());
	}

	/**
	 * Places the shared valid order of user-1, with a contact, of one unit per (item id, physical)
	 * pair, and returns its id.
	 */
	private String placeOrder(long collection, Object... items) throws Exception {
		// Pairs are read by index, so a trailing unpaired argument is ignored; for ("item-1",
		// false, "item-2", true) the ids are item-1 and item-2.
		String[] ids = new String[items.length / 2];
		for (int i = 0; i < ids.length; i++) {
			ids[i] = (String) items[2 * i];
		}
		// Items start out digital, as the shared order builds them.
		ObjectNode order = withContact(order("userid", "user-1", ids));
		for (int i = 0; i < ids.length; i++) {
			// The second element of each pair must be a Boolean, or the cast throws.
			if ((Boolean) items[2 * i + 1]) {
				((ObjectNode) order.get("orderitems").get(i)).set("fulfilmentinfo", mapper.readTree(PHYSICAL));
			}
		}
		// The created order's id is what the awaits and PATCHes use.
		return createOrder(collection, order).get("id").asText();
	}

	/**
	 * Expects 202 because the process carries on asynchronously, which is why tests poll
	 * afterwards.
	 */
	private void patchOrder(long collection, String id, String body) throws Exception {
		call(patch("/orders/" + id).header("x-collection-id", collection), adminToken(), body)
				.andExpect(status().isAccepted());
	}

	/**
	 * Notification types in the order they are stored.
	 */
	private static List<String> notifications(JsonNode order) {
		List<String> types = new ArrayList<>();
		// An order without notifications gives an empty list, since the missing path yields a node
		// with no children.
		order.at("/orderinfo/notification").forEach(n -> types.add(n.at("/properties/type").asText()));
		return types;
	}
}
