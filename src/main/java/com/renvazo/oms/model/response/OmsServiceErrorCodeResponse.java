/*
 * Error response body holding an inherited response code and message, either field validation
 * errors or a plugin's response, and an HTTP status kept out of the JSON. The constructors fill
 * the inherited code and message directly. getAsResponseEntity then replaces that message with one
 * looked up by the code, and wraps the object with its stored status.
 */
package com.renvazo.oms.model.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonInclude;
import com.renvazo.core.ResponseModel;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.validator.response.ValidationErrorModel;

import io.swagger.annotations.ApiModelProperty;

import java.util.Locale;

import org.springframework.context.MessageSource;
import org.springframework.context.i18n.LocaleContextHolder;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;

public class OmsServiceErrorCodeResponse extends ResponseModel {

	private static final long serialVersionUID = 1L;

	/**
	 * Excluded from the JSON body; it only sets the HTTP status when getAsResponseEntity wraps
	 * this object.
	 */
	@JsonIgnore
	private HttpStatus status;

	/**
	 * Left out of the JSON when null, which is the case when the plugin-response constructor is
	 * used.
	 */
	@JsonInclude(JsonInclude.Include.NON_NULL)
	@ApiModelProperty(value = "It contains the information of items.", required = false, readOnly = true)
	private ValidationErrorModel validationErrors;

	@JsonInclude(JsonInclude.Include.NON_NULL)
	protected CommonPluginProcessorResponse pluginResponse;
    
    /**
     * Takes both the code string and the HTTP status from the same ResponseCode, so the two keep
     * that constant's pairing.
     */
    public OmsServiceErrorCodeResponse(ResponseCode responseCode, String message,ValidationErrorModel validationErrors) {
        this(responseCode.getValue(), responseCode.getHttpStatus(), message, validationErrors);
    }
    
	public OmsServiceErrorCodeResponse(String code, HttpStatus status, String message,ValidationErrorModel validationErrors) {
		super();
		this.responseCode = code;
		this.responseMessage = message;
		this.status = status;
		this.validationErrors = validationErrors;
	}

	public OmsServiceErrorCodeResponse(String code, HttpStatus status, CommonPluginProcessorResponse pluginResponse, String message) {
		this.status = status;
		this.responseCode = code;
		this.responseMessage = message;
		this.pluginResponse = pluginResponse;
	}

	
	@JsonIgnore
    public ResponseEntity<Object> getAsResponseEntity(MessageSource messageSource, Object[] parameters){
		Locale locale = LocaleContextHolder.getLocale();
	    // The response code doubles as the message key and is resolved with the given parameters
	    // for the current thread's locale. The result overwrites whatever message the constructor
	    // set.
	    this.responseMessage =  messageSource.getMessage(responseCode,parameters, null, locale);
	    return new ResponseEntity<>(this, getStatus());
    }

	public OmsServiceErrorCodeResponse() {
		super();
	}

	/**
	 * Retrieves the attribute value of status.
	 *
	 * @return the status
	 */
	public HttpStatus getStatus() {
		return status;
	}

	/**
	 * Retrieves the attribute value of validationErrors.
	 *
	 * @return the validationErrors
	 */
	public ValidationErrorModel getValidationErrors() {
		return validationErrors;
	}

	/**
	 * Sets the attribute value of validationErrors.
	 *
	 * @param validationErrors
	 *            the validationErrors to set
	 */
	public void setValidationErrors(ValidationErrorModel validationErrors) {
		this.validationErrors = validationErrors;
	}


	public CommonPluginProcessorResponse getPluginResponse() {
		return pluginResponse;
	}
	
	

}
