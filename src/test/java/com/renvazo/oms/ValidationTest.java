package com.renvazo.oms;

import static org.hamcrest.Matchers.hasItem;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.node.ObjectNode;

import org.junit.jupiter.api.Test;
import org.springframework.test.web.servlet.ResultActions;

/**
 * Issue 4: each service's validators run before its process(), and their errors come back as 400
 * core_001. One test per validator rule family; a process(null) call is in AuthorisationTest
 * (GET /collections/properties).
 */
class ValidationTest extends OmsTestSupport {

	private ResultActions postOrder(long collectionId, ObjectNode order) throws Exception {
		return call(post("/orders").header("x-collection-id", collectionId), adminToken(), order);
	}

	/** Refused by the validators with the given global error code. */
	private void expectGlobalError(ResultActions result, String code) throws Exception {
		result.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("core_001"))
				.andExpect(jsonPath("$.validationErrors.globalErrors[*].code", hasItem(code)));
	}

	@Test
	void collectionWithoutNameIsRefused() throws Exception {
		call(post("/collections").param("businessId", "1"), adminToken(), "{\"description\":\"desc\",\"status\":\"ACTIVE\"}")
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("core_001"))
				.andExpect(jsonPath("$.validationErrors.fieldErrors[0].field").value("collection.name"))
				.andExpect(jsonPath("$.validationErrors.fieldErrors[0].code").value("CantCreate"));
	}

	@Test
	void validOrderPassesTheValidatorsAndIsCreated() throws Exception {
		postOrder(createCollection(null), order("userid", "user-1", "item-1")).andExpect(status().isCreated())
				.andExpect(jsonPath("$.status[0]").value("Created"));
	}

	@Test
	void paymentThatDiffersFromTheItemTotalsIsRefused() throws Exception {
		ObjectNode order = order("userid", "user-1", "item-1");
		ObjectNode payment = (ObjectNode) order.get("payments").get(0);
		payment.put("value", 10.00);
		((ObjectNode) payment.get("paymentitems").get(0)).put("value", 10.00);
		expectGlobalError(postOrder(createCollection(null), order), "MATH_MISMATCH_PAYMENT_AMOUNT_WITH_ITEM");
	}

	@Test
	void orderMathThatDiffersFromTheItemMathIsRefused() throws Exception {
		ObjectNode order = order("userid", "user-1", "item-1");
		((ObjectNode) order.get("math").get(0)).put("totalsale", 11.00);
		expectGlobalError(postOrder(createCollection(null), order), "MATH_MISMATCH_IN_ORDERLEVEL_FOUND");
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
		order.putObject("orderdetails").putObject("fulfilmentinfo").put("type", "DIGITAL");
		expectGlobalError(postOrder(createCollection(null), order), "ORDER_SHIPPING_DOES_NOT_PRORATED");
	}

	@Test
	void itemDiscountMustMatchTheItemMath() throws Exception {
		ObjectNode order = order("userid", "user-1", "item-1");
		((ObjectNode) order.get("orderitems").get(0)).set("discounts", mapper.readTree("[{\"mode\":\"CARD\",\"offerid\":\"O1\","
				+ "\"level\":\"ITEM\",\"priceinfo\":{\"unitdiscount\":1,\"totaldiscount\":1,\"unitcost\":0,\"totalcost\":0}}]"));
		expectGlobalError(postOrder(createCollection(null), order), "ORDERITEM_DISCOUNT_AND_MATH_DISCOUNT_MISMATCH");
	}

	@Test
	void patchOfOrderAndItemStatusTogetherIsRefused() throws Exception {
		expectGlobalError(call(patch("/orders/{orderId}", "1").header("x-collection-id", createCollection(null)), adminToken(),
				"{\"status\":\"Cancelled\",\"orderItemPatchDTO\":[{\"id\":\"item-1\",\"status\":\"Cancelled\",\"quantity\":1}]}"),
				"BOTH_ORDER_AND_ORDERITEMPATCH_PRESENT");
	}

	@Test
	void noteWithoutDescriptionIsRefused() throws Exception {
		call(post("/orders/{orderId}/notes", "1").header("x-collection-id", createCollection(null)), adminToken(),
				"{\"description\":\"\"}").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("core_001"))
				.andExpect(jsonPath("$.validationErrors.fieldErrors[0].field").value("noteDTO.description"));
	}

	@Test
	void orderListPagesStartAtOne() throws Exception {
		call(get("/orders").param("page", "0").param("size", "10").header("x-collection-id", createCollection(null)),
				adminToken(), null).andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("core_001"))
				.andExpect(jsonPath("$.validationErrors.fieldErrors[0].field").value("page"));
	}
}
