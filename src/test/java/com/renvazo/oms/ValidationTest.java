/*
 * Checks that the validator rules refuse malformed orders, collections, patches, notes and page
 * requests, and that well-formed orders with shipping or discounts still pass. Each test starts
 * from the order helper's valid order, changes one thing and posts it to a new collection. A
 * refusal is then recognised by its global or field error code. Patch and note requests name order
 * "1" without creating it; they still get a validation error because validation comes first.
 */
package com.renvazo.oms;

import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.fasterxml.jackson.databind.node.ObjectNode;

import java.math.BigDecimal;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Each service's validators run before its process(), and their errors come back as 400
 * core_001. One test per validator rule family; a process(null) call is in AuthorisationTest
 * (GET /collections/properties).
 */
class ValidationTest extends OmsTestSupport {

	private ResultActions postOrder(long collectionId, ObjectNode order) throws Exception {
		// Posts with the admin token and the collection header.
		return call(post("/orders").header("x-collection-id", collectionId), adminToken(), order);
	}

	/** Refused by the validators with the given global error code. */
	private void expectGlobalError(ResultActions result, String code) throws Exception {
		// hasItem accepts the code anywhere among the global errors, so other errors in the same
		// answer do not fail the check.
		result.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("core_001"))
				.andExpect(jsonPath("$.validationErrors.globalErrors[*].code", hasItem(code)));
	}

	@Test
	void collectionWithoutNameIsRefused() throws Exception {
		// The missing name is reported as a field error on collection.name with code CantCreate.
		call(post("/collections").param("businessId", "1"), adminToken(), "{\"description\":\"desc\",\"status\":\"ACTIVE\"}")
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("core_001"))
				.andExpect(jsonPath("$.validationErrors.fieldErrors[0].field").value("collection.name"))
				.andExpect(jsonPath("$.validationErrors.fieldErrors[0].code").value("CantCreate"));
	}

	@Test
	void validOrderPassesTheValidatorsAndIsCreated() throws Exception {
		// The unchanged order passes. Each refusal test below therefore fails only on the value it
		// changes.
		postOrder(createCollection(null), order("userid", "user-1", "item-1")).andExpect(status().isCreated())
				.andExpect(jsonPath("$.status[0]").value("Created"));
	}

	@Test
	void paymentThatDiffersFromTheItemTotalsIsRefused() throws Exception {
		ObjectNode order = order("userid", "user-1", "item-1");
		ObjectNode payment = (ObjectNode) order.get("payments").get(0);
		// Both the payment and its one item say 10.00, which does not match the total of the item.
		payment.put("value", 10.00);
		((ObjectNode) payment.get("paymentitems").get(0)).put("value", 10.00);
		expectGlobalError(postOrder(createCollection(null), order), "MATH_MISMATCH_PAYMENT_AMOUNT_WITH_ITEM");
	}

	@Test
	void orderMathThatDiffersFromTheItemMathIsRefused() throws Exception {
		ObjectNode order = order("userid", "user-1", "item-1");
		((ObjectNode) order.get("math").get(0)).put("totalsale", 11.00);
		expectGlobalError(postOrder(createCollection(null), order), "MATH_MISMATCH_IN_ORDERLEVEL_FOUND");
		ObjectNode withoutTax = order("userid", "user-1", "item-1");
		((ObjectNode) withoutTax.get("math").get(0)).remove("esttax");
		expectGlobalError(postOrder(createCollection(null), withoutTax), "MATH_MISMATCH_IN_ORDERLEVEL_FOUND");
	}

	@Test
	void itemPricesMustBeTheUnitPricesTimesTheQuantity() throws Exception {
		ObjectNode order = order("userid", "user-1", "item-1");
		((ObjectNode) order.get("orderitems").get(0)).put("quantity", 2);
		expectGlobalError(postOrder(createCollection(null), order), "SALE_PRICE_DOESNOT_MATCH");
	}

	@Test
	void orderShippingMustBeProratedToTheItems() throws Exception {
		ObjectNode order = order("userid", "user-1", "item-1");
		// Shipping declared at order level that no item carries is reported as not prorated.
		order.putObject("orderdetails").putObject("fulfilmentinfo").put("type", "DIGITAL");
		expectGlobalError(postOrder(createCollection(null), order), "ORDER_SHIPPING_DOES_NOT_PRORATED");
	}

	@Test
	void itemDiscountMustMatchTheItemMath() throws Exception {
		ObjectNode order = order("userid", "user-1", "item-1");
		((ObjectNode) order.get("orderitems").get(0)).set("discounts", mapper.readTree("[{\"mode\":\"CARD\",\"offerid\":\"O1\","
				+ "\"level\":\"ITEM\",\"priceinfo\":{\"unitdiscount\":1,\"totaldiscount\":1,\"unitcost\":0,\"totalcost\":0}}]"));
		expectGlobalError(postOrder(createCollection(null), order), "ORDERITEM_DISCOUNT_AND_MATH_DISCOUNT_MISMATCH");
		// A discount in a mode that the item math lacks.
		((ObjectNode) order.at("/orderitems/0/discounts/0")).put("mode", "GIFT");
		expectGlobalError(postOrder(createCollection(null), order), "MISSING_MATH_OBJECT_FOR_DISCOUNT_MODE");
	}

	@Test
	void orderDiscountMatchesTheItemDiscountsWhateverTheirScale() throws Exception {
		// Each item's discount is -1.0 and the order's is -2.00, so the sums are equal but written
		// with different scales; the order is still accepted. Each item's sale is 9.00, so the
		// order's is 18.00.
		ObjectNode order = order("userid", "user-1", "item-1", "item-2");
		for (JsonNode item : order.get("orderitems")) {
			((ObjectNode) item).putArray("discounts").add(orderDiscount(order, "-1.0"));
			((ObjectNode) item.at("/math/0")).put("discount", new BigDecimal("-1.0")).put("totalsale", new BigDecimal("9.00"));
		}
		order.putObject("orderdetails").putArray("discounts").add(orderDiscount(order, "-2.00"));
		((ObjectNode) order.at("/math/0")).put("discount", new BigDecimal("-2.00")).put("totalsale", new BigDecimal("18.00"));
		// 19.60 pays the 18.00 sale and the tax that the unchanged math still carries.
		payAll(order, new BigDecimal("19.60"));
		postOrder(createCollection(null), order).andExpect(status().isCreated());
	}

	@Test
	void shippingTaxCountsInTheItemMath() throws Exception {
		ObjectNode order = order("userid", "user-1", "item-1");
		ObjectNode fulfilment = ((ObjectNode) order.at("/orderitems/0")).putObject("fulfilmentinfo").put("type", "PHYSICAL");
		fulfilment.putObject("shippingaddress").put("firstname", "Ada").put("lastname", "Lovelace").put("address1", "1 Main St")
				.put("city", "Springfield").put("zip", "62701").put("country", "US");
		fulfilment.putObject("shippingcontact").put("email", "ada@example.com").put("phone", "5550100")
				.put("preferredcontact", "EMAIL");
		// Price 5.00 and cost 3.00 per CARD. The tax is 5.00 taxable at rate 8, which gives 0.40.
		ObjectNode shipping = fulfilment.putObject("shippingmethod").put("code", "std").put("name", "Standard").putArray("priceinfo")
				.addObject().put("mode", "CARD").put("conversionratio", 1).put("estprice", new BigDecimal("5.00"))
				.put("estcost", new BigDecimal("3.00")).put("price", new BigDecimal("5.00")).put("cost", new BigDecimal("3.00"));
		shipping.putObject("taxinfo").put("esttax", new BigDecimal("0.40")).put("tax", new BigDecimal("0.40")).put("taxrate", 8)
				.put("taxable", new BigDecimal("5.00"));
		// There is one item, so the order math equals the item math. Both become 15.00 sale (with
		// 5.00 shipping) and 1.20 tax (with 0.40 shipping tax).
		for (JsonNode math : new JsonNode[] { order.at("/orderitems/0/math/0"), order.at("/math/0") }) {
			((ObjectNode) math).put("totalsale", new BigDecimal("15.00")).put("esttax", new BigDecimal("1.20"))
					.put("tax", new BigDecimal("1.20"));
			((ObjectNode) math.get("fulfilmath")).put("estfulfilsale", new BigDecimal("5.00"))
					.put("estfulfilcost", new BigDecimal("3.00")).put("estfulfiltax", new BigDecimal("0.40"))
					.put("fulfilsale", new BigDecimal("5.00")).put("fulfilcost", new BigDecimal("3.00"))
					.put("fulfiltax", new BigDecimal("0.40")).put("totalfulfilsale", new BigDecimal("5.00"));
		}
		// 15.00 sale plus 1.20 tax gives 16.20.
		payAll(order, new BigDecimal("16.20"));
		postOrder(createCollection(null), order).andExpect(status().isCreated());
	}

	/** An ORDER-level CARD discount of that total, untaxed. */
	private static ObjectNode orderDiscount(ObjectNode order, String total) {
		// objectNode() only creates the node; callers attach it themselves.
		ObjectNode discount = order.objectNode().put("mode", "CARD").put("offerid", "O1").put("level", "ORDER");
		discount.putObject("priceinfo").put("unitdiscount", new BigDecimal(total)).put("totaldiscount", new BigDecimal(total))
				.put("unitcost", 0).put("totalcost", 0).putObject("taxinfo").put("esttax", 0).put("tax", 0).put("taxrate", 0)
				.put("taxable", 0);
		return discount;
	}

	/** Payment P1 and its one item for that amount. */
	private static void payAll(ObjectNode order, BigDecimal amount) {
		((ObjectNode) order.at("/payments/0")).put("value", amount);
		((ObjectNode) order.at("/payments/0/paymentitems/0")).put("value", amount);
	}

	@Test
	void patchOfOrderAndItemStatusTogetherIsRefused() throws Exception {
		// Setting an order status and item patches together is refused as one global error.
		expectGlobalError(call(patch("/orders/{orderId}", "1").header("x-collection-id", createCollection(null)), adminToken(),
				"{\"status\":\"Cancelled\",\"orderItemPatchDTO\":[{\"id\":\"item-1\",\"status\":\"Cancelled\",\"quantity\":1}]}"),
				"BOTH_ORDER_AND_ORDERITEMPATCH_PRESENT");
	}

	@Test
	void patchWithAnUnreadableQuantityIsRefused() throws Exception {
		// "two" is not a number, so the item quantity cannot be read. This is refused with
		// OMS_0089 rather than core_001.
		call(patch("/orders/{orderId}", "1").header("x-collection-id", createCollection(null)), adminToken(),
				"{\"orderItemPatchDTO\":[{\"id\":\"item-1\",\"status\":\"Cancelled\",\"quantity\":0,"
						+ "\"otherproperties\":{\"quantity\":\"two\"}}]}")
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("OMS_0089"));
	}

	@Test
	void noteWithoutDescriptionIsRefused() throws Exception {
		// An empty description is a field error on noteDTO.description.
		call(post("/orders/{orderId}/notes", "1").header("x-collection-id", createCollection(null)), adminToken(),
				"{\"description\":\"\"}").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("core_001"))
				.andExpect(jsonPath("$.validationErrors.fieldErrors[0].field").value("noteDTO.description"));
	}

	@Test
	void orderListPagesStartAtOne() throws Exception {
		// Page 0 is refused because pages count from 1.
		call(get("/orders").param("page", "0").param("size", "10").header("x-collection-id", createCollection(null)),
				adminToken(), null).andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("core_001"))
				.andExpect(jsonPath("$.validationErrors.fieldErrors[0].field").value("page"));
	}
}
