/*
 * Exposes REST endpoints under /collections/{collectionId}/properties for reading and changing the
 * properties of one collection, all scoped by a businessId query parameter. Each handler turns its
 * path, query and body inputs into a request object, hands it to exactly one injected service
 * through process(), and copies the service's payload and status code into the HTTP response. The
 * controller itself holds no state beyond the five injected services and makes no decisions about
 * success or failure. The version and locale headers are bound on every handler but never
 * forwarded, so they affect nothing shown here.
 */
package com.renvazo.oms.web;

import com.renvazo.core.ResponseModel;
import com.renvazo.oms.model.dto.collection.CollectionPropertiesDTO;
import com.renvazo.oms.model.entity.collection.CollectionProperties;
import com.renvazo.oms.model.request.collection.properties.CollectionPropertiesRequest;
import com.renvazo.oms.model.request.collection.properties.UpdateCollectionPropertiesRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.properties.FindCollectionPropertiesService;
import com.renvazo.oms.service.collection.properties.FindCollectionPropertiesValueService;
import com.renvazo.oms.service.collection.properties.UpdateCollectionPropertiesService;
import com.renvazo.oms.service.collection.properties.UpdateCollectionPropertyByNameService;
import com.renvazo.oms.service.collection.properties.UpdateCollectionPropertyService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import java.util.Collection;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.validation.annotation.Validated;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

@SwaggerDefinition(info = @Info(title = "Collection properties controller", version = "8.8.0", description= "Collection properties controller"))
@Api(value = "collection properties", tags = {"Collection Properties"})
@RestController
@Validated
@RequestMapping(value = "/collections/{collectionId}/properties")
public class CollectionPropertiesController {

	// Serves GET /{name}; its process() result is typed to a single CollectionPropertiesDTO.
	@Autowired
	private FindCollectionPropertiesService findCollectionPropertiesService;
	
	// Serves PATCH on the base path; kept separate from the PUT service even though both receive
	// the same request type.
	@Autowired
	private UpdateCollectionPropertyService updateCollectionPropertyService;

	// Serves PUT on the base path; the Javadoc describes this as replacing all properties, and
	// that behavior lives in this service, not in the controller.
	@Autowired
	private UpdateCollectionPropertiesService updateCollectionPropertiesService;

	// Serves GET /{name}/value; its result is typed as Object, so the response body can be any
	// value the service returns rather than a DTO.
	@Autowired
	private FindCollectionPropertiesValueService findCollectionPropertiesValueService;

	// Serves PATCH /{name}/value, updating one property from a raw text body.
	@Autowired
	private UpdateCollectionPropertyByNameService updateCollectionPropertyByNameService;
	/**
	 * Fetch collection properties based on below mentioned inputs NOTE: businessId
	 * should be login businessId
	 * 
	 * @param businessId
	 * @param version
	 * @param locale
	 * @param collectionId
	 * @param name         - collection property key. This api is intended to get
	 *                     single value
	 * @return the response entity
	 */
	@ApiOperation(value = "Get a Collection Property",
			notes = "${CollectionPropertiesController.getCollectionPropertyById.ApiOperation.value}",
			nickname = "Get collection property")
	@ApiResponses(value = {

			@ApiResponse(code = 400, message = "Bad Request", response = ResponseModel.class),
			@ApiResponse(code = 401, message = "Unauthorized", response = ResponseModel.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ResponseModel.class),
			@ApiResponse(code = 404, message = "Not found", response = ResponseModel.class),
			@ApiResponse(code = 200, message = "Ok", response = ResponseModel.class),
			@ApiResponse(code = 422, message = "Invalid Request", response = ResponseModel.class),

	})
	@GetMapping(value = { "/{name}" })
	@PreAuthorize("hasPrivilegeForServiceAndCollection('oms/view/collectionproperty', #businessId, 'oms', #collectionId)")
	public ResponseEntity<CollectionPropertiesDTO> getCollectionPropertyById(
			@ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Northwind to launch a commerce store or a digital experience. A Northwind Platform instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = true) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${OrderController.createOrder.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.0") String version,
			@ApiParam(value = "${OrderController.createOrder.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false) String locale,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @PathVariable(value = "collectionId", required = true) long collectionId,
			@ApiParam(value = "${CollectionPropertiesController.getCollectionPropertyById.name.ApiParam.value}", required = true) @PathVariable(value = "name", required = true) String name) {

		// Only the name is filled on the DTO because it acts as a lookup key; collectionId comes
		// from the path and businessId from the query string. The @PreAuthorize expression refers
		// to #businessId and #collectionId by parameter name, so renaming those parameters would
		// break the view privilege check.
		CollectionPropertiesRequest collectionPropertyRequest = new CollectionPropertiesRequest()
				.setCollectionId(collectionId).setBusinessId(businessId)
				.setCollectionProperties(new CollectionPropertiesDTO().setName(name));
		// The service decides both the result and the outcome code; a missing property or invalid
		// name is reported through that code, not through anything the controller checks.
		OmsServiceEntityResponse<CollectionPropertiesDTO> collectionPropertiesResponse = findCollectionPropertiesService
				.process(collectionPropertyRequest);
		// The HTTP status is whatever getHttpStatus() maps the service code to, so a 404 or 422
		// reaches the client exactly as the service chose, with get() supplying the body in each
		// case.
		return new ResponseEntity<CollectionPropertiesDTO>(collectionPropertiesResponse.get(),
				collectionPropertiesResponse.getCode().getHttpStatus());
	}

	/**
	 * update collection properties based on below mentioned inputs NOTE: businessId
	 * should be login businessId
	 * 
	 * @param businessId
	 * @param version
	 * @param locale
	 * @param collectionId
	 * @param collectionProperties
	 * @return the response entity
	 */
	@ApiOperation(value = "Patch Update Collection Properties",
			notes = "${CollectionPropertiesController.updateCollectionProperty.ApiOperation.value}",
			nickname = "Update collection property")
	@ApiResponses(value = {

			@ApiResponse(code = 400, message = "Bad Request", response = ResponseModel.class),
			@ApiResponse(code = 401, message = "Unauthorized", response = ResponseModel.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ResponseModel.class),
			@ApiResponse(code = 404, message = "Not found", response = ResponseModel.class),
			@ApiResponse(code = 200, message = "Ok", response = ResponseModel.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 202, message = "Accepted", response = ResponseModel.class),
			@ApiResponse(code = 406, message = "Not Acceptable", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ResponseModel.class),
			@ApiResponse(code = 422, message = "Invalid Request", response = ResponseModel.class),

	})
	@PatchMapping
	@PreAuthorize("hasPrivilegeForServiceAndCollection('oms/update/collectionproperty', #businessId, 'oms', #collectionId)")
	public ResponseEntity<Collection<CollectionPropertiesDTO>> updateCollectionProperty(
			@ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Northwind to launch a commerce store or a digital experience. A Northwind Platform instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = true) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${OrderController.createOrder.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.0") String version,
			@ApiParam(value = "${OrderController.createOrder.locale.ApiParam.value}", required = false) @RequestHeader(value = "locale", required = false) String locale,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @PathVariable(value = "collectionId", required = true) long collectionId,
			@ApiParam(value = "${CollectionPropertiesController.updateCollectionProperty.collectionProperties.ApiParam.value}") @RequestBody(required = true) @Valid @NotEmpty  CollectionPropertiesDTO[] collectionProperties) {
		// The array is passed through as received. Before this line runs, @NotEmpty rejects a
		// missing or zero-length array and @Valid cascades bean validation into each DTO element,
		// so the service sees at least one element. As with the GET, #businessId and #collectionId
		// in @PreAuthorize must match these parameter names for the update privilege check to
		// work.
		UpdateCollectionPropertiesRequest collectionPropertyRequest = new UpdateCollectionPropertiesRequest()
				.setCollectionId(collectionId).setBusinessId(businessId)
				.setCollectionProperties(collectionProperties);
		// This request is built identically to the one in the PUT handler; PATCH differs only in
		// routing to updateCollectionPropertyService, so any difference between partial and full
		// updates must be made in that service.
		OmsServiceEntityResponse<Collection<CollectionPropertiesDTO>> updateCollectionPropertiesResponse = updateCollectionPropertyService
				.process(collectionPropertyRequest);

		// The body is a collection of DTOs, presumably the properties as they stand after the
		// update, and the status again comes straight from the service code, so a 204 or 202
		// listed in the Swagger annotations can only arise from the service.
		return new ResponseEntity<Collection<CollectionPropertiesDTO>>(updateCollectionPropertiesResponse.get(),
				updateCollectionPropertiesResponse.getCode().getHttpStatus());
	}

	/**
	 * Replace all collection properties based on below mentioned inputs NOTE:
	 * businessId should be login businessId
	 * 
	 * @param businessId
	 * @param version
	 * @param locale
	 * @param collectionId
	 * @param collectionProperties
	 * @return the response entity
	 */
	@ApiOperation(value = "Update Collection Properties",
			notes = "${CollectionPropertiesController.updateCollectionProperties.ApiOperation.value}",
			nickname = "Update collection properties")
	@ApiResponses(value = {

			@ApiResponse(code = 400, message = "Bad Request", response = ResponseModel.class),
			@ApiResponse(code = 401, message = "Unauthorized", response = ResponseModel.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ResponseModel.class),
			@ApiResponse(code = 404, message = "Not found", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ResponseModel.class),
			@ApiResponse(code = 200, message = "Ok", response = ResponseModel.class),
			@ApiResponse(code = 406, message = "Not Acceptable", response = ResponseModel.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 202, message = "Accepted", response = ResponseModel.class),
			@ApiResponse(code = 422, message = "Invalid Request", response = ResponseModel.class),

	})
	@PutMapping
	@PreAuthorize("hasPrivilegeForServiceAndCollection('oms/update/collectionproperty', #businessId, 'oms', #collectionId)")
	public ResponseEntity<Collection<CollectionPropertiesDTO>> updateCollectionProperties(
			@ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Northwind to launch a commerce store or a digital experience. A Northwind Platform instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = true) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${OrderController.createOrder.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.0") String version,
			@ApiParam(value = "${OrderController.createOrder.locale.ApiParam.value}", required = false) @RequestHeader(value = "locale", required = false) String locale,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @PathVariable(value = "collectionId", required = true) long collectionId,
			@ApiParam(value = "${CollectionPropertiesController.updateCollectionProperty.collectionProperties.ApiParam.value}") @RequestBody(required = true) @Valid @NotEmpty CollectionPropertiesDTO[] collectionProperties) {
		// Uses the same UpdateCollectionPropertiesRequest shape as PATCH, including the same
		// validation on the array; changing one handler's request construction without the other
		// would make the two verbs diverge in what the services receive.
		UpdateCollectionPropertiesRequest collectionPropertyRequest = new UpdateCollectionPropertiesRequest()
				.setCollectionId(collectionId).setBusinessId(businessId)
				.setCollectionProperties(collectionProperties);
		// Routed to updateCollectionPropertiesService, which is what separates this PUT from the
		// PATCH above.
		OmsServiceEntityResponse<Collection<CollectionPropertiesDTO>> updateCollectionPropertiesResponse = updateCollectionPropertiesService
				.process(collectionPropertyRequest);

		// Wraps the service's collection and status unchanged, so the controller adds no
		// replace-specific handling.
		return new ResponseEntity<Collection<CollectionPropertiesDTO>>(updateCollectionPropertiesResponse.get(),
				updateCollectionPropertiesResponse.getCode().getHttpStatus());
	}
	
	// The produces value here only documents text/plain in Swagger; the @GetMapping below declares
	// no produces, so Spring's normal content negotiation picks the actual response format based
	// on the Object returned. Both GET handlers reuse the same notes key, so their documentation
	// text is shared.
	@ApiOperation(value = "Get a Collection Property Value by Name", 
			notes = "${CollectionPropertiesController.getCollectionPropertyById.ApiOperation.value}", 
			nickname = "Get collection property",
			produces = MediaType.TEXT_PLAIN_VALUE)
	@ApiResponses(value = {

			@ApiResponse(code = 400, message = "Bad Request", response = ResponseModel.class),
			@ApiResponse(code = 401, message = "Unauthorized", response = ResponseModel.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ResponseModel.class),
			@ApiResponse(code = 200, message = "Ok", response = ResponseModel.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 202, message = "Accepted", response = ResponseModel.class),
			@ApiResponse(code = 422, message = "Invalid Request", response = ResponseModel.class),

	})
	@GetMapping(value = { "/{name}/value" })
	@PreAuthorize("hasPrivilegeForServiceAndCollection('oms/view/collectionproperty', #businessId, 'oms', #collectionId)")
	public ResponseEntity<Object> getCollectionPropertyByIdAndName(
			@ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Northwind to launch a commerce store or a digital experience. A Northwind Platform instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = true) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${OrderController.createOrder.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.0") String version,
			@ApiParam(value = "${OrderController.createOrder.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false) String locale,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @PathVariable(value = "collectionId", required = true) long collectionId,
			@ApiParam(value = "${CollectionPropertiesController.getCollectionPropertyById.name.ApiParam.value}", required = true) @PathVariable(value = "name", required = true) String name) {

		// Built exactly like the request in getCollectionPropertyById, name-only DTO plus ids; the
		// two GET endpoints differ solely in which service receives it and therefore in whether
		// the whole DTO or just the value is returned.
		CollectionPropertiesRequest collectionPropertyRequest = new CollectionPropertiesRequest()
				.setCollectionId(collectionId).setBusinessId(businessId)
				.setCollectionProperties(new CollectionPropertiesDTO().setName(name));
		// The result type is Object, so this service is free to return a string, number or other
		// type for the property's value.
		OmsServiceEntityResponse<Object> collectionPropertiesResponse = findCollectionPropertiesValueService
				.process(collectionPropertyRequest);
		// Returning ResponseEntity<Object> lets whatever value type the service produced be
		// serialized as is, under the status mapped from the service code.
		return new ResponseEntity<Object>(collectionPropertiesResponse.get(),
				collectionPropertiesResponse.getCode().getHttpStatus());
	}

	/**
	 * update collection properties based on below mentioned inputs NOTE: businessId
	 * should be login businessId
	 * 
	 * @param businessId
	 * @param version
	 * @param locale
	 * @param collectionId
	 * @param collectionPropertyName - Property key
	 * @param collectionPropertyValue - Property value. 
	 * @return the response entity
	 */
	@ApiOperation(value = "Patch Update a Collection Property By Name",
			notes = "${CollectionPropertiesController.updateCollectionPropertyByName.ApiOperation.value}",
			nickname = "Update collection property", produces = MediaType.TEXT_PLAIN_VALUE)
	@ApiResponses(value = {

			@ApiResponse(code = 400, message = "Bad Request", response = ResponseModel.class),
			@ApiResponse(code = 401, message = "Unauthorized", response = ResponseModel.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ResponseModel.class),
			@ApiResponse(code = 404, message = "Not found", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ResponseModel.class),
			@ApiResponse(code = 200, message = "Ok", response = ResponseModel.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 202, message = "Accepted", response = ResponseModel.class),
			@ApiResponse(code = 422, message = "Invalid Request", response = ResponseModel.class),

	})
	@PatchMapping(value = { "/{name}/value" })
	@PreAuthorize("hasPrivilegeForServiceAndCollection('oms/update/collectionproperty', #businessId, 'oms', #collectionId)")
	public ResponseEntity<Object> updateCollectionPropertyByName(
			@ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Northwind to launch a commerce store or a digital experience. A Northwind Platform instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = true) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${OrderController.createOrder.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.0") String version,
			@ApiParam(value = "${OrderController.createOrder.locale.ApiParam.value}", required = false) @RequestHeader(value = "locale", required = false) String locale,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @PathVariable(value = "collectionId", required = true) long collectionId,
			@ApiParam(value = "${CollectionPropertiesController.updateCollectionPropertyByName.collectionPropertyName.ApiParam.value}", required = true) @PathVariable(value = "name", required = true) String collectionPropertyName,
			@ApiParam(value = "${CollectionPropertiesController.updateCollectionPropertyByName.collectionPropertyValue.ApiParam.value}") @RequestBody(required = true) String collectionPropertyValue) {
		// The body is bound as a plain String, so the value arrives unparsed: sending the text 42
		// stores the name from the path with value "42", not a number. A CollectionProperties
		// entity is built first because the DTO below is created from it through its constructor
		// rather than through setters.
		CollectionProperties collectionProperties = new CollectionProperties().setName(collectionPropertyName)
				.setValue(collectionPropertyValue);
		// The DTO carries both the name from the path and the raw body value, unlike the GET
		// requests that set only the name.
		CollectionPropertiesRequest collectionPropertyRequest = new CollectionPropertiesRequest()
				.setCollectionId(collectionId).setBusinessId(businessId)
				.setCollectionProperties(new CollectionPropertiesDTO(collectionProperties));
		// This service receives the single-property request type, not the array-based
		// UpdateCollectionPropertiesRequest used by PUT and PATCH on the base path.
		OmsServiceEntityResponse<Object> collectionPropertiesResponse = updateCollectionPropertyByNameService
				.process(collectionPropertyRequest);
		// Responds with whatever Object the service returns for the updated value, using the
		// service-chosen status.
		return new ResponseEntity<Object>(collectionPropertiesResponse.get(),
				collectionPropertiesResponse.getCode().getHttpStatus());
	}

}
