/*
 * Answers GET /ping with a fixed text prefix and the current time in milliseconds, so callers can
 * confirm the service responds; it has no collection path, businessId or @PreAuthorize check.
 */
package com.renvazo.oms.web;

import io.swagger.annotations.Api;
import io.swagger.annotations.ApiOperation;
import io.swagger.annotations.Info;
import io.swagger.annotations.SwaggerDefinition;

import org.springframework.http.MediaType;
import org.springframework.web.bind.annotation.RequestMapping;
import org.springframework.web.bind.annotation.RequestMethod;
import org.springframework.web.bind.annotation.RestController;

@RestController 
@SwaggerDefinition(info = @Info(title = "Ping", version = "8.8.0", description= "Ping call" ))
@Api(value = "Ping", tags = {"Ping"})
public class PingController {
	
     // The mapping is declared with method GET only, so other HTTP methods on /ping do not reach
     // this handler.
     @ApiOperation(value = "View Ping Response",
     notes = "This API provides a timestamp in milliseconds to verify if the service is up and running.",
     produces = MediaType.TEXT_PLAIN_VALUE)
     @RequestMapping(value = "/ping",  method = RequestMethod.GET)
     public String ping() {
    		// The leading space belongs to the returned text, and currentTimeMillis differs on
    		// each call.
    		return " oms ping controller : "+System.currentTimeMillis();
     }

}
