/*
 * Drives the collection endpoints through MockMvc with a super-admin token for business 1, then
 * checks both the HTTP answers and what MongoDB and the Camunda engine hold afterwards. Most tests
 * create their own collection with a random name, because names must be unique, ignoring case,
 * across all tests that share the context. The count from the attribute repository is the expected
 * number of properties on every collection. Stored state is read back directly by id, bypassing
 * the endpoints, so the test sees what was actually persisted.
 */
package com.renvazo.oms;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.patch;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.post;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.put;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.header;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.fasterxml.jackson.databind.JsonNode;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.repository.collection.CollectionAttributeRepository;

import java.util.List;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.stream.Collectors;

import org.camunda.bpm.engine.RepositoryService;
import org.camunda.bpm.engine.repository.Deployment;
import org.camunda.bpm.engine.repository.ProcessDefinition;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.params.ParameterizedTest;
import org.junit.jupiter.params.provider.NullSource;
import org.junit.jupiter.params.provider.ValueSource;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.ApplicationContext;
import org.springframework.core.io.ClassPathResource;
import org.springframework.data.mongodb.core.MongoTemplate;
import org.springframework.data.repository.init.ResourceReaderRepositoryPopulator;
import org.springframework.data.repository.support.Repositories;
import org.springframework.http.MediaType;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.util.StreamUtils;

/** The collection endpoints, the attribute definitions they rest on and the BPM a new collection deploys. */
class CollectionTest extends OmsTestSupport {

	/**
	 * Base path; the tests build /{id}, /properties, /{id}/properties and
	 * /{id}/properties/{name}/value under it.
	 */
	private static final String COLLECTIONS = "/collections";

	/**
	 * Reads stored Collection documents directly, so assertions do not depend on how the endpoints
	 * render them.
	 */
	@Autowired
	private MongoTemplate mongoTemplate;

	/**
	 * Camunda repository, queried by tenant id, which is the collection id written as a string.
	 */
	@Autowired
	private RepositoryService repositoryService;

	/**
	 * Loads the attribute definitions from their resource file again, to show that a second load
	 * adds nothing.
	 */
	@Autowired
	private ResourceReaderRepositoryPopulator attributePopulator;

	/**
	 * Its count is the number of attribute definitions, and each created collection must carry one
	 * property per definition.
	 */
	@Autowired
	private CollectionAttributeRepository attributeRepository;

	/**
	 * Needed only to build the Repositories that the populator writes into.
	 */
	@Autowired
	private ApplicationContext context;

	/**
	 * Unlike createCollection, this lets the test choose the name and returns the unchecked
	 * result, so error statuses can be expected. The properties text is spliced in raw, so null
	 * becomes "properties":null rather than an omitted field.
	 */
	private ResultActions create(String name, String properties) throws Exception {
		return call(post(COLLECTIONS).param("businessId", "1"), adminToken(), "{\"name\":\"" + name
				+ "\",\"description\":\"test collection\",\"status\":\"ACTIVE\",\"properties\":" + properties + "}");
	}

	/**
	 * findById gives null for an unknown id, so callers would then fail with a
	 * NullPointerException.
	 */
	private Collection stored(long id) {
		return mongoTemplate.findById(id, Collection.class);
	}

	/**
	 * Fails with a NullPointerException when the collection has no property of that name, because
	 * findCollectionProperty then returns null.
	 */
	private String storedValue(long id, String name) {
		return stored(id).findCollectionProperty(name).getValue();
	}

	/**
	 * A sorted set, so the shipped file and the listing compare equal whatever their order and
	 * despite any repeated names.
	 */
	private static Set<String> names(JsonNode attributes) {
		Set<String> names = new TreeSet<>();
		attributes.forEach(a -> names.add(a.get("name").asText()));
		return names;
	}

	@Test
	void listsTheShippedAttributeDefinitionsAndLoadingThemAgainAddsNone() throws Exception {
		// The expected list is the shipped resource itself, read before populating.
		JsonNode shipped = mapper.readTree(new ClassPathResource("collectionAttributes.json").getInputStream());
		attributePopulator.populate(new Repositories(context));

		// After a second population the count still equals the entries in the file, so loading is
		// idempotent rather than additive.
		assertEquals(shipped.size(), attributeRepository.count());
		JsonNode listed = json(call(get(COLLECTIONS + "/properties"), adminToken(), null).andExpect(status().isOk()));
		assertEquals(names(shipped), names(listed));
	}

	@Test
	void createStoresOnePropertyPerAttributeWithDefaults() throws Exception {
		// One known and one unknown attribute: the unknown one must be dropped silently, not
		// rejected.
		long id = createCollection("[{\"name\":\"orderidlength\",\"value\":\"20\"},{\"name\":\"noSuchAttribute\",\"value\":\"x\"}]");

		Collection collection = stored(id);
		// The business id comes from the businessId query parameter of the POST.
		assertEquals(1, collection.getBusinessId());
		// Every defined attribute gets a property, including those the request did not name.
		assertEquals(attributeRepository.count(), collection.getProperties().length);
		assertEquals("20", storedValue(id, "orderidlength"));
		// An attribute the request left out takes its default, "false" here.
		assertEquals("false", storedValue(id, "isNumericOrderIdOnly"));
		assertNull(collection.findCollectionProperty("noSuchAttribute"));
	}

	@Test
	void createRefusesATakenNameAnUnknownBpmAndANullForANonNullableAttribute() throws Exception {
		// A random name avoids a conflict with collections created in other tests.
		String name = "dup-" + UUID.randomUUID();
		create(name, null).andExpect(status().isCreated());

		// Upper-casing the same name still conflicts, so the uniqueness check ignores case.
		create(name.toUpperCase(), null).andExpect(status().isConflict())
				.andExpect(jsonPath("$.responseCode").value("OMS_COL_EXISTS_409"));
		// A defaultBPM value that names none of the shipped definition files is refused with 400.
		create("bpm-" + UUID.randomUUID(), "[{\"name\":\"defaultBPM\",\"value\":\"OtherBPM.xml\"}]")
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("OMS_CLP_DFLT_BPM_400"));
		// An explicit null value for orderidlength is refused rather than replaced by its default.
		create("null-" + UUID.randomUUID(), "[{\"name\":\"orderidlength\",\"value\":null}]")
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("OMS_COL_ATR_NULL_400"));
	}

	/**
	 * NullSource adds a run with no properties at all, which must deploy the default definition.
	 */
	@ParameterizedTest
	@NullSource
	@ValueSource(strings = { "DefaultSubmitOrderBPM.xml", "TypesBasedSubmitOrderBPM.xml", "OrderTypesBasedSubmitOrderBPM.xml" })
	void createDeploysTheChosenBpmForTheCollection(String defaultBpm) throws Exception {
		long id = createCollection(defaultBpm == null ? null : "[{\"name\":\"defaultBPM\",\"value\":\"" + defaultBpm + "\"}]");
		// The engine tenant of a collection's deployment is its id in decimal text.
		String tenant = String.valueOf(id);

		// singleResult throws if the tenant has more than one deployment, so each collection must
		// deploy exactly once.
		Deployment deployment = repositoryService.createDeploymentQuery().tenantIdIn(tenant).singleResult();
		// With no defaultBPM given, the expected file is the default definition.
		String file = defaultBpm == null ? "DefaultSubmitOrderBPM.xml" : defaultBpm;
		// Whichever file was chosen, it must be deployed byte for byte under the fixed resource
		// name BPM_SubmitOrder.bpmn.
		assertArrayEquals(StreamUtils.copyToByteArray(new ClassPathResource(file).getInputStream()),
				StreamUtils.copyToByteArray(repositoryService.getResourceAsStream(deployment.getId(), "BPM_SubmitOrder.bpmn")));
		List<String> keys = repositoryService.createProcessDefinitionQuery().tenantIdIn(tenant).list().stream()
				.map(ProcessDefinition::getKey).collect(Collectors.toList());
		// Both process keys must be deployed for the tenant; the key list is shown if the check
		// fails.
		assertTrue(keys.containsAll(List.of("SubmitOrder", "ShipmentProcess")), keys.toString());
	}

	@Test
	void getFindsTheCollectionInItsBusinessOnly() throws Exception {
		long id = createCollection(null);

		// The returned properties array has one entry per attribute definition, as in storage.
		call(get(COLLECTIONS + "/" + id).param("businessId", "1"), adminToken(), null).andExpect(status().isOk())
				.andExpect(jsonPath("$.id").value(id)).andExpect(jsonPath("$.properties.length()").value(attributeRepository.count()));
		// The same id under business 2 answers 404, so lookups are scoped by business.
		call(get(COLLECTIONS + "/" + id).param("businessId", "2"), adminToken(), null).andExpect(status().isNotFound())
				.andExpect(jsonPath("$.responseCode").value("OMS_COL_404"));
	}

	@Test
	void listFiltersPagesAndSorts() throws Exception {
		// All three names contain the tag but none equals it, so the filter must match on part of
		// the name.
		String tag = UUID.randomUUID().toString();
		create("a-" + tag, null).andExpect(status().isCreated());
		create("b-" + tag, null).andExpect(status().isCreated());
		// With name:DESC the order is c, b, a; the request with size 1 and page 2 expects b, so
		// pages are numbered from 1, and the total of 3 counts every match, not just the page.
		create("c-" + tag, null).andExpect(status().isCreated());

		// Without businessId no business filter applies; the total counts every page.
		call(get(COLLECTIONS).param("filters", "name:" + tag).param("size", "1").param("page", "2").param("sort", "name:DESC"),
				adminToken(), null).andExpect(status().isOk()).andExpect(header().string("X-Total-Count", "3"))
				.andExpect(jsonPath("$.collections[0].name").value("b-" + tag))
				.andExpect(jsonPath("$.pageableInfo.count").value(1)).andExpect(jsonPath("$.pageableInfo.totalCount").value(3));
		// With businessId 1 the same filter returns all three in one default page.
		call(get(COLLECTIONS).param("businessId", "1").param("filters", "name:" + tag), adminToken(), null)
				.andExpect(status().isOk()).andExpect(jsonPath("$.collections.length()").value(3));
		// An empty result for another business is reported as 404 with its own code, not as an
		// empty list.
		call(get(COLLECTIONS).param("businessId", "2").param("filters", "name:" + tag), adminToken(), null)
				.andExpect(status().isNotFound()).andExpect(jsonPath("$.responseCode").value("OMS_COLS_404"));
		// A sort direction other than ASC or DESC is refused with 422.
		call(get(COLLECTIONS).param("sort", "name:down"), adminToken(), null).andExpect(status().isUnprocessableEntity())
				.andExpect(jsonPath("$.responseCode").value("OMS_422"));
	}

	@Test
	void updateRebuildsTheCollectionAndRefusesATakenNameAndAnUnknownId() throws Exception {
		// Starts from orderidlength 20 so the reset to its default by a full update can be
		// observed.
		long id = createCollection("[{\"name\":\"orderidlength\",\"value\":\"20\"}]");
		String taken = "taken-" + UUID.randomUUID();
		create(taken, null).andExpect(status().isCreated());
		String renamed = "renamed-" + UUID.randomUUID();

		// PUT replaces the whole collection: attributes missing from the body fall back to their
		// defaults.
		call(put(COLLECTIONS + "/" + id).param("businessId", "1"), adminToken(), "{\"name\":\"" + renamed
				+ "\",\"status\":\"INACTIVE\",\"properties\":[{\"name\":\"isNumericOrderIdOnly\",\"value\":\"true\"}]}")
				.andExpect(status().isOk());
		Collection collection = stored(id);
		assertEquals(renamed, collection.getName());
		assertEquals(Collection.Status.INACTIVE, collection.getStatus());
		assertEquals("true", storedValue(id, "isNumericOrderIdOnly"));
		// 20 was not repeated in the PUT body, so orderidlength reverts to its default of 16.
		assertEquals("16", storedValue(id, "orderidlength"));

		// Renaming to a name that another collection holds conflicts, just as creating does.
		call(put(COLLECTIONS + "/" + id).param("businessId", "1"), adminToken(), "{\"name\":\"" + taken + "\"}")
				.andExpect(status().isConflict()).andExpect(jsonPath("$.responseCode").value("OMS_COL_EXISTS_409"));
		// Relies on no collection with id 1 existing in business 1, so the update answers 404.
		call(put(COLLECTIONS + "/1").param("businessId", "1"), adminToken(), "{\"name\":\"x-" + UUID.randomUUID() + "\"}")
				.andExpect(status().isNotFound()).andExpect(jsonPath("$.responseCode").value("OMS_COL_404"));
	}

	@Test
	void getPropertyByNameAndItsUnknowns() throws Exception {
		long id = createCollection("[{\"name\":\"orderidlength\",\"value\":\"20\"}]");
		String properties = COLLECTIONS + "/" + id + "/properties/";

		call(get(properties + "orderidlength").param("businessId", "1"), adminToken(), null).andExpect(status().isOk())
				.andExpect(jsonPath("$.name").value("orderidlength")).andExpect(jsonPath("$.value").value("20"));
		// An unknown property name on an existing collection gets the property-level 404 code.
		call(get(properties + "noSuch").param("businessId", "1"), adminToken(), null).andExpect(status().isNotFound())
				.andExpect(jsonPath("$.responseCode").value("OMS_CLP_GET_404"));
		// An unknown collection answers with the collection-level code, before any property
		// lookup.
		call(get(COLLECTIONS + "/1/properties/orderidlength").param("businessId", "1"), adminToken(), null)
				.andExpect(status().isNotFound()).andExpect(jsonPath("$.responseCode").value("OMS_COL_404"));
	}

	@Test
	void getPropertyValueIsTheRawValue() throws Exception {
		long id = createCollection("[{\"name\":\"orderidlength\",\"value\":\"20\"}]");

		// The value endpoint answers with the bare value text, not a JSON object.
		call(get(COLLECTIONS + "/" + id + "/properties/orderidlength/value").param("businessId", "1"), adminToken(), null)
				.andExpect(status().isOk()).andExpect(content().string("20"));
	}

	@Test
	void patchPropertiesChangesOnlyTheNamedOnes() throws Exception {
		long id = createCollection("[{\"name\":\"orderidlength\",\"value\":\"20\"}]");
		String properties = COLLECTIONS + "/" + id + "/properties";

		// PATCH merges: only the named properties change.
		call(patch(properties).param("businessId", "1"), adminToken(), "[{\"name\":\"isNumericOrderIdOnly\",\"value\":\"true\"}]")
				.andExpect(status().isOk());
		assertEquals("true", storedValue(id, "isNumericOrderIdOnly"));
		// orderidlength keeps the 20 from creation, unlike after the PUT tests.
		assertEquals("20", storedValue(id, "orderidlength"));

		// An unknown name in a PATCH list gets a code different from the single-property GET.
		call(patch(properties).param("businessId", "1"), adminToken(), "[{\"name\":\"noSuch\",\"value\":\"x\"}]")
				.andExpect(status().isNotFound()).andExpect(jsonPath("$.responseCode").value("OMS_CLP_GET_ALL_404"));
		// A null value is refused here just as it is on create.
		call(patch(properties).param("businessId", "1"), adminToken(), "[{\"name\":\"orderidlength\",\"value\":null}]")
				.andExpect(status().isBadRequest()).andExpect(jsonPath("$.responseCode").value("OMS_COL_ATR_NULL_400"));
		// An empty list fails bean validation with the generic core_001 code and a NotEmpty field
		// error.
		call(patch(properties).param("businessId", "1"), adminToken(), "[]").andExpect(status().isBadRequest())
				.andExpect(jsonPath("$.responseCode").value("core_001"))
				.andExpect(jsonPath("$.validationErrors.fieldErrors[0].code").value("NotEmpty"));
	}

	@Test
	void putPropertiesReplacesTheWholeSet() throws Exception {
		long id = createCollection("[{\"name\":\"orderidlength\",\"value\":\"20\"}]");

		// Replaces the whole property set, so unnamed properties return to their defaults.
		call(put(COLLECTIONS + "/" + id + "/properties").param("businessId", "1"), adminToken(),
				"[{\"name\":\"isNumericOrderIdOnly\",\"value\":\"true\"}]").andExpect(status().isOk());
		assertEquals("true", storedValue(id, "isNumericOrderIdOnly"));
		// 16 is the default that the earlier 20 was replaced by.
		assertEquals("16", storedValue(id, "orderidlength"));
	}

	@Test
	void patchPropertyValueStoresTheRawText() throws Exception {
		long id = createCollection(null);
		String properties = COLLECTIONS + "/" + id + "/properties/";

		// Uses mvc directly because call always sends JSON; the plain-text body is stored as given
		// and echoed back.
		mvc.perform(patch(properties + "orderidlength/value").param("businessId", "1").header(AUTH, adminToken())
				.contentType(MediaType.TEXT_PLAIN).content("21")).andExpect(status().isOk()).andExpect(content().string("21"));
		assertEquals("21", storedValue(id, "orderidlength"));

		// An unknown property on this endpoint answers with the same code as the PATCH list.
		mvc.perform(patch(properties + "noSuch/value").param("businessId", "1").header(AUTH, adminToken())
				.contentType(MediaType.TEXT_PLAIN).content("x")).andExpect(status().isNotFound())
				.andExpect(jsonPath("$.responseCode").value("OMS_CLP_GET_ALL_404"));
	}
}
