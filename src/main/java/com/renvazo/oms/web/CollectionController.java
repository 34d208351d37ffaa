package com.renvazo.oms.web;

import com.renvazo.core.ResponseModel;
import com.renvazo.oms.model.dto.collection.CollectionDTO;
import com.renvazo.oms.model.request.collection.CreateCollectionRequest;
import com.renvazo.oms.model.request.collection.GetAllCollectionsRequest;
import com.renvazo.oms.model.request.collection.GetCollectionByIdRequest;
import com.renvazo.oms.model.request.collection.UpdateCollectionRequest;
import com.renvazo.oms.model.response.CollectionsResponse;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.CollectionServices;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpHeaders;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.PutMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * This class associated with collection end-points under OMS microservice.
 */
@SwaggerDefinition(
		info = @Info(title = "Collection Entity", version = "8.8.0", description = "Collection Entity"))
@Api(value = "collection", tags = { "Collections" })
@RestController
@RequestMapping("/collections")
public class CollectionController {

	// This holder hands out one service per operation. Each endpoint below picks its own service
	// through a getter and calls process on it.
	@Autowired
	private CollectionServices collectionServices;

	/**
	 * This end-point represents to create collection under OMS microservice.
	 * 
	 * @param collection :
	 *                   It is an request object which holds collection .
	 * @param businessId :
	 *                   It is a long, the identifier of the business the
	 *                   collection belongs to. A
	 *                   business is typically a customer who has signed up with
	 *                   Renvazo to launch a commerce store or a digital experience. A
	 *                   Renvazo Commerce instance can have multiple businesses under
	 *                   which there can be multiple stores. A store is a logical
	 *                   entity which binds all the services together to bring in a
	 *                   storefront experience.
	 * @param version    : It is an request API version.
	 * @param locale     : It is an string type requesting locale details.
	 * @return It is collection response.
	 */
	@ApiOperation(value = "Create a Collection",
				  notes = "${CollectionController.createCollection.ApiOperation.value}",
				  nickname = "Create collection")
	@ApiResponses({
			// These codes are documentation only and do not constrain the response. The real
			// status is taken from the service response code when the ResponseEntity is built.
			@ApiResponse(code = 400, message = "Bad Request", response = ResponseModel.class),
			@ApiResponse(code = 401, message = "Unauthorized", response = ResponseModel.class),
			@ApiResponse(code = 406, message = "Not Acceptable", response = ResponseModel.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ResponseModel.class),
			@ApiResponse(code = 201, message = "Created", response = ResponseModel.class),
			@ApiResponse(code = 422, message = "Invalid Request", response = ResponseModel.class)})
	@PostMapping("")
	@PreAuthorize("hasPrivilegeForBusinessById('oms/create/collection', #businessId)")
	public ResponseEntity<CollectionDTO> createCollection(
			@ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Renvazo to launch a commerce store or a digital experience. A Renvazo Commerce instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = true) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${OrderController.createOrder.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.0") String version,
			@ApiParam(value = "${OrderController.createOrder.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false) String locale,
			@ApiParam(value = "${CollectionController.createCollection.collection.ApiParam.value}") @RequestBody(required = true) CollectionDTO collection) {

		// The query businessId overwrites any business id sent in the body. It is the same value
		// that @PreAuthorize checked, so the stored collection cannot name a business other than
		// the one the caller was authorized for.
		collection.setBusinessId(businessId);
		// The business id is carried twice, on the DTO and on the request, and both hold the same
		// query value. Changing one without the other would let the service see two different
		// businesses.
		CreateCollectionRequest createCollectionRequest = new CreateCollectionRequest().setCollection(collection)
				.setBusinessId(businessId);
		OmsServiceEntityResponse<CollectionDTO> collectionResponse = collectionServices
				.getCreateCollectionService()
				.process(createCollectionRequest);

		// The 201 listed above is sent only if the service reports that code. This method never
		// sets a status of its own.
		return new ResponseEntity<>(collectionResponse.get(), collectionResponse.getCode().getHttpStatus());
	}

	/**
	 * This end-point represents to get collection by id from OMS microservice.
	 * 
	 * @param businessId   :
	 *                     It is a long, the identifier of the business the
	 *                     collection belongs to. A
	 *                     business is typically a customer who has signed up with
	 *                     Renvazo to launch a commerce store or a digital experience.
	 *                     A Renvazo Commerce instance can have multiple businesses
	 *                     under which there can be multiple stores. A store is a
	 *                     logical entity which binds all the services together to
	 *                     bring in a storefront experience.
	 * @param version      : It is an request API version.
	 * @param locale       : It is an string type requesting locale details.
	 * @param collectionId : It is an id of collection.
	 * @return It is collection response.
	 */
	@ApiOperation(value = "Get a Collection",
				  notes = "${CollectionController.getCollectionById.ApiOperation.value}",
				  nickname = "Get collection")
	@ApiResponses({
			// These codes are documentation only. The status returned comes from the service
			// response code, including the listed 204 and 404 cases.
			@ApiResponse(code = 400, message = "Bad Request", response = ResponseModel.class),
			@ApiResponse(code = 401, message = "Unauthorized", response = ResponseModel.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ResponseModel.class),
			@ApiResponse(code = 404, message = "Not found", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ResponseModel.class),
			@ApiResponse(code = 200, message = "Ok", response = ResponseModel.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 422, message = "Invalid Request", response = ResponseModel.class)})
	@GetMapping("/{collectionId}")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('oms/view/collection', #businessId, 'oms', #collectionId)")
	public ResponseEntity<CollectionDTO> getCollectionById(
			@ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Renvazo to launch a commerce store or a digital experience. A Renvazo Commerce instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = true) @RequestParam(value = "businessId", required = false) Long businessId,
			@ApiParam(value = "${OrderController.createOrder.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.0") String version,
			@ApiParam(value = "${OrderController.createOrder.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false) String locale,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @PathVariable(value = "collectionId", required = true) long collectionId) {

		// The path collectionId and query businessId set here are the same pair @PreAuthorize
		// checked against 'oms/view/collection'. The version and locale headers are accepted but
		// not put on the request.
		GetCollectionByIdRequest collectionRequest = new GetCollectionByIdRequest().setId(collectionId)
				.setBusinessId(businessId);// Creates request with collection id and respective business id.
		OmsServiceEntityResponse<CollectionDTO> collectionResponse = collectionServices
				.getGetCollectionService()
				.process(collectionRequest);

		// The status comes from the service response, so a missing collection is reported with
		// whatever code the service chose. The body is whatever the response holds.
		return new ResponseEntity<>(collectionResponse.get(), collectionResponse.getCode().getHttpStatus());
	}

	/**
	 * This end-point represents get collections from OMS microservice.
	 * 
	 * @param businessId :
	 *                   It is a long, the identifier of the business whose
	 *                   collections are listed, default value 0. A
	 *                   business is typically a customer who has signed up with
	 *                   Renvazo to launch a commerce store or a digital experience. A
	 *                   Renvazo Commerce instance can have multiple businesses under
	 *                   which there can be multiple stores. A store is a logical
	 *                   entity which binds all the services together to bring in a
	 *                   storefront experience.
	 * @param version    : It is an request API version.
	 * @param locale     : It is an string type requesting locale details.
	 * @param page       :
	 *                   It is an integer, where default value 1, an optional query
	 *                   parameter that specifies the page number to be retrieved
	 *                   where the size of the page must be specified by the
	 *                   parameter size, offset, or pageSize. The first page starts
	 *                   with the value "1".
	 * @param size       :
	 *                   It is an integer, where default value 100. This is an
	 *                   optional query parameter that indicates the number of
	 *                   documents being retrieved on the corresponding page
	 *                   specified by the page parameter.
	 * @param filters    :
	 *                   It is an String type filter.Holds the filter criteria.
	 *                   /collections/?filter=id:1 :: Returns 404 if the given
	 *                   collection doesn't belong to the logged in user Example
	 *                   combinations: filter=id:1,name:collection with
	 *                   bpm,usertracking.zip:12341
	 *                   filter=orderinfo.createdtime>12345677811,createdtime<141234123321
	 *                   filter=updatetime>updateTime,CollectionProperties.name:orderidlength
	 * @param sort       :
	 *                   It is String type, an optional query parameter that holds
	 *                   the sortable attribute. The query string should contain the
	 *                   property name to sort it on in ascending order inside the
	 *                   collection properties. An entity property to sort the
	 *                   resources based on. A suffix of ! needs to be added at the
	 *                   end of the property name to indicate that the query should
	 *                   be sorted in descending order. If not present this
	 *                   parameter, the collection resources will inherit an
	 *                   ascending default sort order. Multiple sortable values are
	 *                   also supported. In the latter case, the sortable
	 *                   parameters need to be separated via the vertical bar
	 *                   character (|). Attributes that can be sorted can be found
	 *                   in the Collectionproperties.
	 * @return It is collections response with response code and the
	 *         X-Total-Count header when a count is available.
	 */
	@ApiOperation(value = "Get Collections",
				  notes = "${CollectionController.getAllCollections.ApiOperation.value}",
				  nickname = "Get collections")
	@ApiResponses({
			// These codes are documentation only. The real status is the service response code
			// passed to the ResponseEntity at the end of this method.
			@ApiResponse(code = 400, message = "Bad Request", response = ResponseModel.class),
			@ApiResponse(code = 401, message = "Unauthorized", response = ResponseModel.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ResponseModel.class),
			@ApiResponse(code = 404, message = "Not found", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ResponseModel.class),
			@ApiResponse(code = 200, message = "Ok", response = ResponseModel.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 202, message = "Accepted", response = ResponseModel.class),
			@ApiResponse(code = 422, message = "Invalid Request", response = ResponseModel.class)})
	@GetMapping("")
	@PreAuthorize("hasPrivilegeForBusinessById('oms/viewall/collection', #businessId)")
	public ResponseEntity<CollectionsResponse> getAllCollections(
			@ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Renvazo to launch a commerce store or a digital experience. A Renvazo Commerce instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = false) @RequestParam(value = "businessId", required = false, defaultValue = "0") long businessId,
			@ApiParam(value = "${OrderController.createOrder.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.0") String version,
			@ApiParam(value = "${OrderController.createOrder.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false) String locale,
			@ApiParam(value = "Specifies the page number to be retrieved where the size of the page must be specified by the parameter size, offset, or pageSize. The first page starts with the value \"1\".", required = false) @RequestParam(value = "page", required = false, defaultValue = "1") int page,
			@ApiParam(value = "Indicates the number of documents being retrieved on the corresponding page specified by the page parameter.", required = false) @RequestParam(value = "size", required = false, defaultValue = "100") int size,
			@ApiParam(value = "Holds the filter criteria.\r\n/collections/?filter=id:1 Returns 404 if the given collection does\u2019t belong to the logged in user\r\n\nExample combinations:\r\n1. filter=id:1,name:collection with bpm,usertracking.zip:12341\r\n2. filter=orderinfo.createdtime>12345677811,createdtime<141234123321\r\n3. filter=updatetime>updateTime,CollectionProperties.name:orderidlength\r\n", required = false) @RequestParam(value = "filters", required = false) String filters,
			@ApiParam(value = "${CollectionController.getAllCollections.sort.ApiParam.value}", required = false) @RequestParam(value = "sort", required = false) String sort) {

		// Page, size, filters and sort reach the service exactly as received, with no range or
		// format check here. The defaults are page 1, size 100 and businessId 0. Null filters or
		// sort mean the parameter was absent, and the service receives null.
		GetAllCollectionsRequest collectionRequest = new GetAllCollectionsRequest().setPage(page).setSize(size)
				.setBusinessId(businessId).setFilters(filters).setSort(sort);
		OmsServiceEntityResponse<CollectionsResponse> collectionsResponse = collectionServices
				.getGetAllCollectionsService()
				.process(collectionRequest); // runs the get-all collections service with the request parameters.

		// HttpHeaders is used as the MultiValueMap that ResponseEntity accepts. When it stays
		// empty, no extra header is added to the response.
		MultiValueMap<String, String> headers = new HttpHeaders();
		// The total count is optional on the service response. When it is null, the X-Total-Count
		// header is left out entirely rather than sent empty or as zero.
		if (collectionsResponse.getCount() != null) {
			// The count is sent as its decimal text. For example, a count of 250 with size 100
			// yields the header "X-Total-Count: 250", which lets a client work out that there are
			// 3 pages.
			headers.add("X-Total-Count", collectionsResponse.getCount().toString());
		}
		// The body, the optional count header and the status all come from the single service
		// response. This method adds nothing else.
		return new ResponseEntity<>(collectionsResponse.get(), headers, collectionsResponse.getCode().getHttpStatus());
	}

	/**
	 * This end-point represents update collection from OMS microservice.
	 * 
	 * @param businessId   :
	 *                     It is a long, the identifier of the business the
	 *                     collection belongs to. A
	 *                     business is typically a customer who has signed up with
	 *                     Renvazo to launch a commerce store or a digital experience.
	 *                     A Renvazo Commerce instance can have multiple businesses
	 *                     under which there can be multiple stores. A store is a
	 *                     logical entity which binds all the services together to
	 *                     bring in a storefront experience.
	 * @param version      : It is an request API version.
	 * @param locale       : It is an string type requesting locale details.
	 * @param collectionId : It is an id of collection.
	 * @param collection   : It is the collection data to update with.
	 * @return It is updated collection response with response code.
	 */
	@ApiOperation(value = "Update a Collection",
				  notes = "${CollectionController.updateCollection.ApiOperation.value}",
				  response = CollectionDTO.class,
				  nickname = "Update collection")
	@ApiResponses({
			// These codes are documentation only. The status sent is the one carried by the update
			// service response.
			@ApiResponse(code = 400, message = "Bad Request", response = ResponseModel.class),
			@ApiResponse(code = 401, message = "Unauthorized", response = ResponseModel.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ResponseModel.class),
			@ApiResponse(code = 404, message = "Not found", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ResponseModel.class),
			@ApiResponse(code = 200, message = "Ok", response = ResponseModel.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 202, message = "Accepted", response = ResponseModel.class),
			@ApiResponse(code = 406, message = "Not Acceptable", response = ResponseModel.class),
			@ApiResponse(code = 422, message = "Invalid Request", response = ResponseModel.class)})
	@PutMapping("/{collectionId}")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('oms/update/collection', #businessId, 'oms', #collectionId)")
	public ResponseEntity<CollectionDTO> updateCollection(
			@ApiParam(value = "Holds a valid business identifier. A business is typically a customer who has signed up with Renvazo to launch a commerce store or a digital experience. A Renvazo Commerce instance can have multiple businesses under which there can be multiple stores. A store is a logical entity which binds all the services together to bring in a storefront experience.", required = true) @RequestParam(value = "businessId", required = true) long businessId,
			@ApiParam(value = "${OrderController.createOrder.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false, defaultValue = "8.8.0") String version,
			@ApiParam(value = "${OrderController.createOrder.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false) String locale,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true) @PathVariable(value = "collectionId", required = true) long collectionId,
			@ApiParam(value = "${CollectionController.updateCollection.collection.ApiParam.value}") @RequestBody(required = true) CollectionDTO collection) {

		// The target id comes from the path and the business from the query, the pair
		// @PreAuthorize checked. The body is passed on unchanged. Any id or business id it carries
		// is not reconciled with those values here, unlike createCollection, which overwrites the
		// body's businessId.
		UpdateCollectionRequest collectionRequest = new UpdateCollectionRequest().setId(collectionId)
				.setBusinessId(businessId).setCollection(collection);
		OmsServiceEntityResponse<CollectionDTO> collectionResponse = collectionServices
				.getUpdateCollectionService()
				.process(collectionRequest);
		// Both the body and the HTTP status are taken from the update service response. The method
		// never forces a 200.
		return new ResponseEntity<>(collectionResponse.get(), collectionResponse.getCode().getHttpStatus());
	}
}
