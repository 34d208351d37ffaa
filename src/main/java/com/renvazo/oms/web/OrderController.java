package com.renvazo.oms.web;

import com.renvazo.core.ResponseModel;
import com.renvazo.oms.model.dto.order.NoteDTO;
import com.renvazo.oms.model.dto.order.OrderDTO;
import com.renvazo.oms.model.dto.order.OrderPatchDTO;
import com.renvazo.oms.model.request.order.CreateOrderRequest;
import com.renvazo.oms.model.request.order.GetAllOrderRequest;
import com.renvazo.oms.model.request.order.GetOrderRequest;
import com.renvazo.oms.model.request.order.GetSkuRequest;
import com.renvazo.oms.model.request.order.PatchOrderRequest;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.model.response.OmsServiceErrorCodeResponse;
import com.renvazo.oms.model.response.SkuResponse;
import com.renvazo.oms.service.order.OrderServices;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import java.util.Collection;

import javax.servlet.http.HttpServletRequest;
import javax.servlet.http.HttpServletResponse;
import javax.validation.Valid;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.MediaType;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.util.LinkedMultiValueMap;
import org.springframework.util.MultiValueMap;
import org.springframework.web.bind.annotation.DeleteMapping;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.PatchMapping;
import org.springframework.web.bind.annotation.PathVariable;
import org.springframework.web.bind.annotation.PostMapping;
import org.springframework.web.bind.annotation.RequestBody;
import org.springframework.web.bind.annotation.RequestHeader;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.ResponseBody;
import org.springframework.web.bind.annotation.RestController;

/**
 * OrderController is an controller to manage all the order related requests and
 * response.
 */
@SwaggerDefinition(info = @Info(title = "Order Microservice", version = "8.8.0", description = "Example Order Management System micro service allows the user/admin to create, update, fetch the order(s)"))
@Api(value = "Order", tags = "Order")
@RestController
@RequestMapping("/orders")

public class OrderController {

	@Autowired
	private OrderServices orderServices;

	/**
	 * Creates a new order, which is the representation of a purchase made by a
	 * shopper. An order is valuable to the shopper or admin of this microservice
	 * because it can be used to fetch information of a specific purchase. This
	 * information includes the value of an order, such as an order number and
	 * status. The operation succeeds when the order is created. In case of any
	 * problems during the creation of the order, an error instead of a success
	 * response is returned.
	 * 
	 * @param orderDTO           This attribute represents an order, which is the
	 *                           representation of the purchase made by a shopper.
	 * @param version            This attribute holds the value of an API version
	 *                           number. Using this parameter, you can access
	 *                           different versions of the API.
	 * @param request            This object represents a handling incoming
	 *                           requests.
	 * @param response           This object represents a attach any content such as
	 *                           http header status codes to the messages sent
	 *                           between a client and a server.
	 * @param collectionid       A unique identifier of the collection associated to
	 *                           this microservice.
	 * @param locale             This attribute holds the language code to which the
	 *                           representation of the outcomes of this operation or
	 *                           response body should be translated. For example, you
	 *                           can use any of the de_DE, en_US, es_ES, fr_FR, and
	 *                           th_TH language codes.
	 *
	 * @return OrderDTO, the creation of the order in the order microservice.
	 */
	@ApiOperation(value = "${OrderController.createOrder.ApiOperation.value}", notes = "${OrderController.createOrder.ApiOperation.notes}", nickname = "Create order")
	@ApiResponses(value = { @ApiResponse(code = 201, message = "Success"),
			@ApiResponse(code = 400, message = "The request have invalid values", response = OmsServiceErrorCodeResponse.class),
			@ApiResponse(code = 200, message = "Ok", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server Error", response = ResponseModel.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 202, message = "Accepted", response = ResponseModel.class),
			@ApiResponse(code = 422, message = "Invalid request", response = OmsServiceErrorCodeResponse.class) })
	@PostMapping
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_REG_USER', 'oms', #collectionid) || "
			+ "hasRoleForServiceAndCollection('ROLE_GUEST', 'oms', #collectionid) ||"
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER', 'oms', #collectionid) ||"
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER_ADMIN', 'oms', #collectionid) ||"
			+ "hasPrivilegeForServiceAndCollection('oms/create/order', 'oms', #collectionid)")
	public ResponseEntity<OrderDTO> createOrder(HttpServletRequest request, HttpServletResponse response,
			@ApiParam(name = "x-collection-id", value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true, example = "1", type = "String", allowEmptyValue = false) @RequestHeader(value = "x-collection-id", required = true) long collectionid,
			@ApiParam(name = "x-version", value = "${OrderController.createOrder.version.ApiParam.value}", required = false, example = "8.0", type = "String", allowEmptyValue = false) @RequestHeader(value = "x-version", required = false) String version,
			@ApiParam(name = "locale", value = "${OrderController.createOrder.locale.ApiParam.value}", required = false, example = "en_US", type = "String", allowEmptyValue = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(name = "OrderDTO", value = "${OrderController.createOrder.OrderDTO.ApiParam.value}", required = true, type = "OrderDTO", allowEmptyValue = false) @Valid @RequestBody OrderDTO orderDTO) {
		CreateOrderRequest orderrequest = new CreateOrderRequest().setOrderDTO(orderDTO).setCollectionid(collectionid)
				.setLocale(locale);
		OmsServiceEntityResponse<OrderDTO> orderResponse = orderServices
				.getCreateOrderService().process(orderrequest);
		return new ResponseEntity<OrderDTO>(orderResponse.get(), orderResponse.getCode().getHttpStatus());
	}

	/**
	 * Allows you to change the order configuration of a specific order of a shopper
	 * or other user. An example of usage includes altering the order status. Using
	 * this operation, you can modify a particular order that was previously created
	 * by a specific shopper. To be able to modify an order, specify the order
	 * identifier of the particular order, and provide the order representation of
	 * changes to be applied.
	 * 
	 * @param version   This attribute holds the value to use to fetch a particular
	 *                  API version.
	 * @param request   This object represents a handling incoming requests.
	 * @param response  This object represents a attach any content such as http
	 *                  header status codes to the messages sent between a client and
	 *                  a server.
	 * @param orderId   This attribute identifies an order based on its order number.
	 * @param patchObj  This attribute holds the request body for PATCH. The body
	 *                  represents the changes to apply to this order.
	 * @param locale    This attribute holds the language code to which the
	 *                  representation of the outcomes of this operation or response
	 *                  body should be translated. For example, you can use any of
	 *                  the de_DE, en_US, es_ES, fr_FR, and th_TH language codes.
	 * @param collectionid The identifier of the collection associated with this
	 *                  microservice.
	 * 
	 * @return OrderDTO, the patched order.
	 */
	@ApiOperation(value = "${OrderController.patchOrder.ApiOperation.value}", notes = "${OrderController.patchOrder.ApiOperation.notes}", response = OrderDTO.class, httpMethod = "PATCH", nickname = "Patch order", code = 202)
	@ApiResponses(value = { @ApiResponse(code = 202, message = "Success"),
			@ApiResponse(code = 400, message = "The request have invalid values", response = OmsServiceErrorCodeResponse.class),
			@ApiResponse(code = 500, message = "Internal Server Error", response = ResponseModel.class),
			@ApiResponse(code = 200, message = "Ok", response = ResponseModel.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 202, message = "Accepted", response = OrderDTO.class),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = OmsServiceErrorCodeResponse.class),
			@ApiResponse(code = 417, message = "Expectation Failed", response = OmsServiceErrorCodeResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = OmsServiceErrorCodeResponse.class) })
	@PatchMapping("/{orderId}")
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_REG_USER', 'oms', #collectionid) || "
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER', 'oms', #collectionid) ||"
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER_ADMIN', 'oms', #collectionid) ||"
			+ "hasPrivilegeForServiceAndCollection('oms/update/order', 'oms', #collectionid)")
	public ResponseEntity<OrderDTO> patchOrder(HttpServletRequest request, HttpServletResponse response,
			@ApiParam(name = "x-collection-id", value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true, example = "1", type = "String", allowEmptyValue = false) @RequestHeader(value = "x-collection-id", required = true) long collectionid,
			@ApiParam(name = "x-version", value = "Holds the value of an API version number. Using this parameter, you can access different versions of the API.", required = false, example = "8.0", type = "String", allowEmptyValue = false) @RequestHeader(value = "x-version", required = false) String version,
			@ApiParam(name = "locale", value = "${OrderController.patchOrder.locale.ApiParam.value}", required = false, example = "en_US", type = "String", allowEmptyValue = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${OrderController.patchOrder.id.ApiParam.value}", required = true) @PathVariable(value = "orderId") String orderId,
			@ApiParam("${OrderController.patchOrder.patchObj.ApiParam.value}") @Valid @RequestBody OrderPatchDTO patchObj) {
		PatchOrderRequest orderrequest = new PatchOrderRequest().setOrderPatchDTO(patchObj)
				.setCollectionId(collectionid).setLocale(locale).setOrderId(orderId);
		OmsServiceEntityResponse<OrderDTO> orderResponse = orderServices
				.getPatchOrderService().process(orderrequest);
		return new ResponseEntity<OrderDTO>(orderResponse.get(), orderResponse.getCode().getHttpStatus());
	}

	/**
	 * Fetches a particular order based on the value specified for the orderId
	 * parameter. Using this operation, you can fetch an order that was placed by a
	 * shopper and is specific to a storefront account. An order itself contains
	 * information about an order placed by the shopper, such as the shopper id,
	 * order status, order contents, and order totals.
	 * 
	 * @param orderId   This attribute identifies an order based on its order number.
	 * @param locale    This attribute holds the language code to which the
	 *                  representation of the outcomes of this operation or response
	 *                  body should be translated. For example, you can use any of
	 *                  the de_DE, en_US, es_ES, fr_FR, and th_TH language codes.
	 * @param collectionid The identifier of the collection associated with this
	 *                  microservice.
	 * @param version   This attribute holds the value to use to fetch a particular
	 *                  API version. Using this parameter, you can use a particular
	 *                  API version.
	 * @param request   This object represents a handling incoming requests.
	 * @param response  This object represents a attach any content such as http
	 *                  header status codes to the messages sent between a client and
	 *                  a server.
	 *
	 * @return OrderDTO, reponse of a particular order.
	 */
	@ApiOperation(value = "${OrderController.getOrder.ApiOperation.value}", notes = "${OrderController.getOrder.ApiOperation.notes}", nickname = "Get order")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success"),
			@ApiResponse(code = 401, message = "Unauthorized", response = ResponseModel.class),
			@ApiResponse(code = 400, message = "The request have invalid values", response = OmsServiceErrorCodeResponse.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ResponseModel.class),
			@ApiResponse(code = 200, message = "Ok", response = OrderDTO.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 202, message = "Accepted", response = ResponseModel.class),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = ResponseModel.class) })
	@GetMapping("/{orderId}")
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_REG_USER', 'oms', #collectionid) || "
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER', 'oms', #collectionid) ||"
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER_ADMIN', 'oms', #collectionid) ||"
			+ "hasPrivilegeForServiceAndCollection('oms/view/order', 'oms', #collectionid)")
	public ResponseEntity<OrderDTO> getOrder(HttpServletRequest request, HttpServletResponse response,
			@ApiParam(name = "x-collection-id", value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true, example = "1", type = "String", allowEmptyValue = false) @RequestHeader(value = "x-collection-id", required = true) long collectionid,
			@ApiParam(name = "x-version", value = "${OrderController.getOrder.version.ApiParam.value}", required = false, example = "8.0", type = "String", allowEmptyValue = false) @RequestHeader(value = "x-version", required = false) String version,
			@ApiParam(name = "locale", value = "${OrderController.getOrder.locale.ApiParam.value}", required = false, example = "en_US", type = "String", allowEmptyValue = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(name = "orderId", value = "${OrderController.getOrder.orderId.ApiParam.value}", required = true, example = "123", type = "String") @PathVariable("orderId") String orderId) {
		GetOrderRequest orderrequest = new GetOrderRequest();
		orderrequest.setOrderid(String.valueOf(orderId));
		orderrequest.setCollectionid(collectionid);
		OmsServiceEntityResponse<OrderDTO> orderResponse = orderServices
				.getOrderManager().getOrderService(collectionid).process(orderrequest);
		return new ResponseEntity<OrderDTO>(orderResponse.get(), orderResponse.getCode().getHttpStatus());
	}

	/**
	 * Fetches a list of orders. You can apply several parameters to return results
	 * based on the parameter values. An order itself is the representation of a
	 * purchase made by a shopper and contains information about the purchase such
	 * as the order number, status, and totals. The total count, when known, is
	 * returned in the X-Total-Count header.
	 * 
	 * @param page       This attribute specifies the page number to be retrieved
	 *                   wherein the size of the page must be specified by the
	 *                   parameter size, offset, or pageSize. The first page starts
	 *                   with the value '1'.
	 * @param size       This attribute indicates the number of documents being
	 *                   retrieved on the corresponding page specified by the page
	 *                   parameter. The default page size is set to 100.
	 * @param lookup     This attribute indicates whether the response field values
	 *                   must be translated to the representation corresponding to
	 *                   the given locale. By default, the value for the lookup
	 *                   parameter is 'false'.
	 * @param collectionid The identifier of the collection associated with this
	 *                   microservice.
	 * @param filters    This attribute holds one or more filter criteria.
	 * @param sort       This attribute holds the sort criteria. By default, orders
	 *                   are sorted by orderinfo.createdtime in descending order.
	 * @param locale     This attribute holds the language code to which the
	 *                   representation of the outcomes of this operation or response
	 *                   body should be translated. For example, you can use any of
	 *                   the de_DE, en_US, es_ES, fr_FR, and th_TH language codes.
	 * @param version    This attribute holds the value to use to fetch a particular
	 *                   API version. Using this parameter, you can use a particular
	 *                   API version.
	 * @param request    This object represents a handling incoming requests.
	 * @param response   This object represents a attach any content such as http
	 *                   header status codes to the messages sent between a client
	 *                   and a server.
	 * 
	 * @return Collection<OrderDTO>, a list of orders.
	 */
	@ApiOperation(value = "${OrderController.getAllOrder.ApiOperation.value}", notes = "${OrderController.getAllOrder.ApiOperation.notes}", nickname = "Get orders")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success"),
			@ApiResponse(code = 401, message = "Unauthorized", response = ResponseModel.class),
			@ApiResponse(code = 400, message = "The request have invalid values", response = OmsServiceErrorCodeResponse.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server error", response = ResponseModel.class),
			@ApiResponse(code = 200, message = "Ok", response = OrderDTO.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 422, message = "Unprocessable Entity", response = ResponseModel.class),
			@ApiResponse(code = 202, message = "Accepted", response = ResponseModel.class),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = OmsServiceErrorCodeResponse.class) })
	@GetMapping
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_REG_USER', 'oms', #collectionid) || "
			+ "hasRoleForServiceAndCollection('ROLE_GUEST', 'oms', #collectionid) ||"
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER_ADMIN', 'oms', #collectionid) ||"
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER', 'oms', #collectionid) ||"
			+ "hasPrivilegeForServiceAndCollection('oms/viewall/order', 'oms', #collectionid)")
	public ResponseEntity<Collection<OrderDTO>> getAllOrder(HttpServletRequest request, HttpServletResponse response,
			@ApiParam(name = "x-collection-id", value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true, example = "1", type = "String", allowEmptyValue = false) @RequestHeader(value = "x-collection-id", required = true) long collectionid,
			@ApiParam(name = "x-version", value = "${OrderController.getAllOrder.version.ApiParam.value}", required = false, example = "8.0", type = "String", allowEmptyValue = false) @RequestHeader(value = "x-version", required = false) String version,
			@ApiParam(name = "locale", value = "${OrderController.getAllOrder.locale.ApiParam.value}", required = false, example = "en_US", type = "String", allowEmptyValue = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "Specifies the page number to be retrieved where the size of the page must be specified by the parameter size, offset, or pageSize. The first page starts with the value \"1\".") @RequestParam(value = "page", required = false, defaultValue = "1") int page,
			@ApiParam(value = "Indicates the number of documents being retrieved on the corresponding page specified by the page parameter.") @RequestParam(value = "size", required = false, defaultValue = "100") int size,
			@ApiParam(name = "lookup", value = "${OrderController.getAllOrder.lookup.ApiParam.value}", required = false, example = "true,false", type = "Boolean", allowEmptyValue = false) @RequestParam(value = "lookup", required = false, defaultValue = "false") Boolean lookup,
			@ApiParam(name = "filters", value = "Holds the filter criteria.\r\n"
					+ " Returns 404 if the given order doesn’t belong to the logged in user\r\n" + "\n"
					+ "Example combinations:\r\n" + "1. " + ""
					+ "orderinfo.collectionid:1,usertracking.lastname:name,usertracking.zip:12341\r\n" + "2. "
					+ "orderinfo.createdtime>12345677811,orderinfo.createdtime<141234123321\r\n" + "3. "
					+ "orderinfo.updatetime>updateTime,orderinfo.createtime<141234123321\r\n", required = false, example = "filter=orderinfo.collectionid:1,usertracking.lastname:name,usertracking.zip:12341", type = "String", allowEmptyValue = false) @RequestParam(value = "filters", required = false) String filters,
			@ApiParam(name = "sort", value = "${OrderController.getAllOrder.sort.ApiParam.value}", required = false, example = "ASC,DESC", type = "String", allowEmptyValue = false) @RequestParam(value = "sort", required = false, defaultValue = "orderinfo.createdtime:DESC") String sort) {

		GetAllOrderRequest orderrequest = new GetAllOrderRequest();
		orderrequest.setCollectionId(collectionid);
		orderrequest.setFilters(filters);
		orderrequest.setPage(page);
		orderrequest.setSize(size);
		orderrequest.setLookup(lookup);
		orderrequest.setSort(sort);
		OmsServiceEntityResponse<Collection<OrderDTO>> orderResponse = orderServices
				.getOrderManager().getAllOrderService(collectionid).process(orderrequest);
		MultiValueMap<String, String> multiValue = new LinkedMultiValueMap<>();
		if (orderResponse.getCount() != null) {
			multiValue.add("X-Total-Count", Long.toString(orderResponse.getCount()));
		}

		return new ResponseEntity<Collection<OrderDTO>>(orderResponse.get(), multiValue,
				orderResponse.getCode().getHttpStatus());
	}

	/**
	 * Deletes a particular order based on the value specified for the orderId
	 * parameter.
	 * 
	 * @param orderId    This attribute identifies an order based on its order
	 *                   number.
	 * @param version    This attribute holds the value to use to fetch a particular
	 *                   API version. Using this parameter, you can use a particular
	 *                   API version.
	 * @param request    This object represents a handling incoming requests.
	 * @param response   This object represents a attach any content such as http
	 *                   header status codes to the messages sent between a client
	 *                   and a server.
	 * @param collectionid The identifier of the collection associated with this
	 *                   microservice.
	 * @param locale     This attribute holds the language code to which the
	 *                   representation of the outcomes of this operation or response
	 *                   body should be translated. For example, you can use any of
	 *                   the de_DE, en_US, es_ES, fr_FR, and th_TH language codes.
	 * @return OrderDTO, the result of the delete operation.
	 */
	@ApiOperation(value = "${OrderController.deleteOrder.ApiOperation.value}", notes = "${OrderController.deleteOrder.ApiOperation.notes}", nickname = "Delete order")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success"),
			@ApiResponse(code = 200, message = "Ok", response = OrderDTO.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 202, message = "Accepted", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server Error", response = ResponseModel.class),
			@ApiResponse(code = 422, message = "Unprocessable Entity", response = ResponseModel.class),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = OmsServiceErrorCodeResponse.class) })
	@DeleteMapping("/{orderId}")
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_REG_USER', 'oms', #collectionid) || "
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER', 'oms', #collectionid) ||"
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER_ADMIN', 'oms', #collectionid) ||"
			+ "hasPrivilegeForServiceAndCollection('oms/delete/order', 'oms', #collectionid)")
	public ResponseEntity<OrderDTO> deleteOrder(HttpServletRequest request, HttpServletResponse response,
			@ApiParam(value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.") @RequestHeader(value = "x-collection-id", required = true) long collectionid,
			@ApiParam("${OrderController.deleteOrder.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false) String version,
			@ApiParam("${OrderController.deleteOrder.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${OrderController.deleteOrder.orderId.ApiParam.value}", required = true) @PathVariable(value = "orderId") String orderId) {
		GetOrderRequest orderrequest = new GetOrderRequest();
		orderrequest.setOrderid(String.valueOf(orderId));
		orderrequest.setCollectionid(collectionid);
		OmsServiceEntityResponse<OrderDTO> orderResponse = orderServices
				.getOrderManager().deleteOrderService(collectionid).process(orderrequest);
		return new ResponseEntity<OrderDTO>(orderResponse.get(), orderResponse.getCode().getHttpStatus());
	}

	/**
	 * Fetches the skus of orders for the given collection and user. The skus
	 * contain information such as skuId, product name, discount amount, tax
	 * amount, etc.
	 * 
	 * @param locale     This attribute holds the language code to which the
	 *                   representation of the outcomes of this operation or response
	 *                   body should be translated. For example, you can use any of
	 *                   the de_DE, en_US, es_ES, fr_FR, and th_TH language codes.
	 * @param collectionid The identifier of the collection associated with this
	 *                   microservice.
	 * @param userid     This attribute identifies the user whose skus are fetched.
	 * @param version    This attribute holds the value to use to fetch a particular
	 *                   API version. Using this parameter, you can use a particular
	 *                   API version.
	 * @param request    This object represents a handling incoming requests.
	 * @param response   This object represents a attach any content such as http
	 *                   header status codes to the messages sent between a client
	 *                   and a server.
	 *
	 * @return Collection<SkuResponse>, the fetched skus.
	 */
	@ApiOperation(value = "${OrderController.getSku.ApiOperation.value}", notes = "${OrderController.getSku.ApiOperation.notes}", nickname = "Get Sku")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success"),
			@ApiResponse(code = 200, message = "Ok", response = OrderDTO.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 202, message = "Accepted", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server Error", response = ResponseModel.class),
			@ApiResponse(code = 400, message = "The request have invalid values", response = OmsServiceErrorCodeResponse.class),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = OmsServiceErrorCodeResponse.class) })
	@GetMapping(value = "/sku")
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_REG_USER', 'oms', #collectionid) || "
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER', 'oms', #collectionid) ||"
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER_ADMIN', 'oms', #collectionid) ||"
			+ "hasPrivilegeForServiceAndCollection('oms/view/order', 'oms', #collectionid)")
	public ResponseEntity<Collection<SkuResponse>> getSku(HttpServletRequest request, HttpServletResponse response,
			@ApiParam(name = "x-collection-id", value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true, example = "1", type = "String", allowEmptyValue = false) @RequestHeader(value = "x-collection-id", required = true) long collectionid,
			@ApiParam(name = "X-user-id", value = "${OrderController.getSku.userid.ApiParam.value}", required = false, example = "1,user123", type = "String", allowEmptyValue = false) @RequestHeader(value = "X-user-id", required = false) String userid,
			@ApiParam(name = "x-version", value = "${OrderController.getSku.version.ApiParam.value}", required = false, example = "8.0", type = "String", allowEmptyValue = false) @RequestHeader(value = "x-version", required = false) String version,
			@ApiParam(name = "locale", value = "${OrderController.getSku.locale.ApiParam.value}", required = false, example = "en_US", type = "String", allowEmptyValue = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale) {
		GetSkuRequest orderrequest = new GetSkuRequest();
		orderrequest.setCollectionid(collectionid);
		orderrequest.setUserid(userid);
		OmsServiceEntityResponse<Collection<SkuResponse>> skuResponse = orderServices
				.getGetSkuService().process(orderrequest);
		return new ResponseEntity<Collection<SkuResponse>>(skuResponse.get(), skuResponse.getCode().getHttpStatus());
	}

	/***
	 * Creates a new note for a particular order. A note can contain information
	 * entered by the shopper or storefront administrator. The operation succeeds
	 * when the note has been added to an order. In case of any problems during the
	 * addition of the note, an error instead of a success response is returned.
	 *
	 * @param request    This object represents a handling incoming requests.
	 * @param response   This object represents a attach any content such as http
	 *                   header status codes to the messages sent between a client
	 *                   and a server.
	 * @param noteDTO    This attribute represents the note instance.
	 * @param version    This attribute holds the value of an API version number.
	 *                   Using this parameter, you can access different versions of
	 *                   the API.
	 * @param orderId  This attribute identifies an order based on its order number.
	 * @param locale     This attribute holds the language code to which the
	 *                   representation of the outcomes of this operation or response
	 *                   body should be translated. For example, you can use any of
	 *                   the de_DE, en_US, es_ES, fr_FR, and th_TH language codes.
	 * @param collectionid A unique identifier of the collection associated to this
	 *                   microservice.
	 *
	 * @return OrderDTO, the order the note was added to.
	 */
	@ApiOperation(value = "${OrderController.createNotes.ApiOperation.value}", notes = "${OrderController.createNotes.ApiOperation.notes}", nickname = "Create notes")
	@ApiResponses(value = { @ApiResponse(code = 201, message = "Success"),
			@ApiResponse(code = 400, message = "The request have invalid values", response = OmsServiceErrorCodeResponse.class),
			@ApiResponse(code = 200, message = "Ok", response = OrderDTO.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 202, message = "Accepted", response = ResponseModel.class),
			@ApiResponse(code = 500, message = "Internal Server Error", response = ResponseModel.class),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = OmsServiceErrorCodeResponse.class),
			@ApiResponse(code = 422, message = "Invalid request", response = OmsServiceErrorCodeResponse.class) })
	@PostMapping("/{orderId}/notes")
	@PreAuthorize("hasPrivilegeForServiceAndCollection('oms/create/note', 'oms', #collectionid)")
	public ResponseEntity<OrderDTO> createNotes(HttpServletRequest request, HttpServletResponse response,
			@ApiParam("Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.") @RequestHeader(value = "x-collection-id", required = true) long collectionid,
			@ApiParam("${OrderController.createNotes.version.ApiParam.value}") @RequestHeader(value = "x-version", required = false) String version,
			@ApiParam("${OrderController.createNotes.locale.ApiParam.value}") @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale,
			@ApiParam(value = "${OrderController.createNotes.orderId.ApiParam.value}", required = true) @PathVariable(value = "orderId", required = true) String orderId,
			@ApiParam("${OrderController.createNotes.noteDTO.ApiParam.value}") @Valid @RequestBody NoteDTO noteDTO) {
		OmsServiceEntityResponse<OrderDTO> orderResponse = orderServices.getCreateNoteService().process(
				orderServices.getNoterequest().setOrderid(orderId).setCollectionid(collectionid).setLocale(locale)
						.setNoteDTO(noteDTO));
		return new ResponseEntity<OrderDTO>(orderResponse.get(), orderResponse.getCode().getHttpStatus());
	}

	/**
	 * Returns the shipping label of an order item as a PNG image.
	 *
	 * @param version    This attribute holds the value of an API version number.
	 *                   Using this parameter, you can access different versions of
	 *                   the API.
	 * @param locale     This attribute holds the language code to which the
	 *                   representation of the outcomes of this operation or response
	 *                   body should be translated. For example, you can use any of
	 *                   the de_DE, en_US, es_ES, fr_FR, and th_TH language codes.
	 * @param request    This object represents a handling incoming requests.
	 * @param response   This object represents a attach any content such as http
	 *                   header status codes to the messages sent between a client
	 *                   and a server.
	 * @param collectionId A unique identifier of the collection associated to this
	 *                   microservice.
	 * @param orderId    This attribute identifies an order based on its order number.
	 * @param itemId     This attribute holds the value to generate return label
	 *                   based on item id
	 *
	 * @return Return Shipping Label
	 */
	@ApiOperation(value = "${OrderController.returnLabel.ApiOperation.value}", notes = "${OrderController.returnLabel.ApiOperation.notes}", nickname = "Return Label")
	@ApiResponses(value = { @ApiResponse(code = 200, message = "Success"),
			@ApiResponse(code = 401, message = "Unauthorized", response = ResponseModel.class),
			@ApiResponse(code = 400, message = "The request have invalid values", response = OmsServiceErrorCodeResponse.class),
			@ApiResponse(code = 403, message = "Forbidden", response = ResponseModel.class),
			@ApiResponse(code = 404, message = "Not found"),
			@ApiResponse(code = 500, message = "Internal Server error", response = ResponseModel.class),
			@ApiResponse(code = 200, message = "Ok", response = OrderDTO.class),
			@ApiResponse(code = 204, message = "No content"),
			@ApiResponse(code = 202, message = "Accepted", response = ResponseModel.class),
			@ApiResponse(code = 404, message = "The resource you are trying to reach is not found", response = ResponseModel.class) })
	@GetMapping("/{orderId}/items/{itemId}/returnLabel")
	@PreAuthorize("hasRoleForServiceAndCollection('ROLE_REG_USER', 'oms', #collectionId) || "
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER', 'oms', #collectionId) ||"
			+ "hasRoleForServiceAndCollection('ROLE_ACCOUNT_BUYER_ADMIN', 'oms', #collectionId) ||"
			+ "hasPrivilegeForServiceAndCollection('oms/view/order', 'oms', #collectionId)")
	public @ResponseBody ResponseEntity<byte[]> returnLabel(HttpServletRequest request, HttpServletResponse response,
			@ApiParam(name = "x-collection-id", value = "Holds a valid collection identifier of this microservice. The requested operation will be performed on this collection identifier. A collection is the topmost entity of a microservice under which all the other entities/resources reside. Each collection represents an instance of the microservice with the configured properties. These properties can be modified to bring in a different behavior per collection of the same microservice. The Store association is the process of associating a microservice collection to a store along with its respective sub-entity. This way, the storefront can fetch/store the required information from that respective association.", required = true, example = "1", type = "String", allowEmptyValue = false) @RequestHeader(value = "x-collection-id", required = true) long collectionId,
			@ApiParam(name = "orderId", value = "${OrderController.returnLabel.orderId.ApiParam.value}", required = true, example = "123", type = "String") @PathVariable("orderId") String orderId,
			@ApiParam(name = "itemId", value = "${OrderController.returnLabel.itemId.ApiParam.value}", required = true, example = "123", type = "String") @PathVariable("itemId") String itemId,
			@ApiParam(name = "x-version", value = "${OrderController.returnLabel.version.ApiParam.value}", required = false, example = "8.0", type = "String", allowEmptyValue = false) @RequestHeader(value = "x-version", required = false) String version,
			@ApiParam(name = "locale", value = "${OrderController.returnLabel.locale.ApiParam.value}", required = false, example = "en_US", type = "String", allowEmptyValue = false) @RequestHeader(value = "locale", required = false, defaultValue = "en_US") String locale) {
		byte[] label = orderServices.processShippingLabelRequest(orderId, collectionId, itemId);
		return ResponseEntity.status(200).contentType(MediaType.IMAGE_PNG).body(label);
	}

}
