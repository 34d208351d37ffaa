/*
 * Serves GET /collections/properties and returns the collection attributes produced by the
 * injected listing service. The PreAuthorize expression is checked before the handler runs. The
 * handler calls the service once with a null request. It then copies the service result's body and
 * status code into the HTTP response, so the controller never picks the status itself.
 */
package com.renvazo.oms.web;

import com.renvazo.core.ResponseModel;
import com.renvazo.oms.model.dto.collection.CollectionAttributeDTO;
import com.renvazo.oms.model.response.OmsServiceEntityResponse;
import com.renvazo.oms.service.collection.attrribute.GetCollectionAttributeService;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.ApiParam;
import io.swagger.annotations.ApiResponse;
import io.swagger.annotations.ApiResponses;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import java.util.Collection;

import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.ResponseEntity;
import org.springframework.security.access.prepost.PreAuthorize;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestParam;
import org.springframework.web.bind.annotation.RestController;

/**
 * This class represents listing collection properties of the OMS microservice
 */
@RestController
@RequestMapping("/collections")
@SwaggerDefinition(
		info = @Info(title = "OMS Microservice", 
			version = "v8.0", 
			description = "Using OMS service collection properties api, you can list all OMS's collection attributes"
		)
	)
@Api(value = "Collection Attributes", tags = { "Collection Attributes" })
public class CollectionAttributeController {

	/**
	 * Injected collection attribute listing service
	 */
	@Autowired
	private GetCollectionAttributeService getCollectionAttributeService;
	
	/**
	 * Find all the collection properties from OMS microservice
	 * 
	 * @param locale requested locale; not passed on to the service
	 * @return the collection properties and wrap it with response entity.
	 */
	@ApiOperation(value = "Get Collection Attributes",
			notes = "${CollectionAttributeController.getAllCollectionAttributes.ApiOperation.value}",
			nickname = "Get Collection Attributes"
	)
	@GetMapping("/properties")
	@PreAuthorize("hasAnyRole() or hasPrivilege('oms/view/collection')")
	@ApiResponses({
		// These entries only feed the generated Swagger documentation and have no effect on what
		// the handler returns. CollectionAttributeDTO is named as the response type even though
		// the actual body is a collection of them.
		@ApiResponse(code = 200, message = "Success.", response = CollectionAttributeDTO.class),
		@ApiResponse(code = 403, message = "Forbidden", response = ResponseModel.class),
		@ApiResponse(code = 500, message = "Internal Server error", response = ResponseModel.class),
		@ApiResponse(code = 200, message = "Ok", response = ResponseModel.class),
	})
	public ResponseEntity<Collection<CollectionAttributeDTO>> getAllCollectionAttributes(
			@ApiParam(value = "${CollectionAttributeController.getAllCollectionAttributes.locale.ApiParam.value}", defaultValue = "en_US", required = false)
			@RequestParam(value = "locale", required = false, defaultValue = "en_US") String locale
		) {
		
		// The service gets a null request, so the locale parameter reaches nothing.
		OmsServiceEntityResponse<Collection<CollectionAttributeDTO>> collections = getCollectionAttributeService.process(null);
		// The body and the HTTP status both come from the service result. get() supplies the
		// collection, and getCode().getHttpStatus() turns the service's result code into a status.
		// Whatever code the service sets, success or failure, is therefore passed through to the
		// client instead of a fixed 200.
		return new ResponseEntity<>(collections.get(), collections.getCode().getHttpStatus());
	}
	
}
