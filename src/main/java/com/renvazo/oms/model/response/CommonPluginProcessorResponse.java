/*
 * Carries a plugin's outcome as an error code, an error message and a properties string, and can
 * be serialized. Jackson builds it from JSON through the annotated three-argument constructor.
 * Code can instead start from the empty constructor and chain the setters, each of which returns
 * the same instance. The API documentation text for each field is a placeholder key that is
 * resolved elsewhere.
 */
package com.renvazo.oms.model.response;

import com.fasterxml.jackson.annotation.JsonCreator;
import com.fasterxml.jackson.annotation.JsonProperty;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

@ApiModel(value = "CommonPluginProcessorResponse", description = "This model contains the plugin response.")
public class CommonPluginProcessorResponse implements Serializable {
	private static final long serialVersionUID = -158827393534748115L;

	@ApiModelProperty(value = "${CommonPluginProcessorResponse.errorcode.ApiModelProperty.value}", name = "errorcode", dataType = "String", required = false, readOnly = true)
	private String errorcode;

	@ApiModelProperty(value = "${CommonPluginProcessorResponse.errormessage.ApiModelProperty.value}", name = "errormessage", dataType = "String", required = false, readOnly = true)
	private String errormessage;

	@ApiModelProperty(value = "${CommonPluginProcessorResponse.properties.ApiModelProperty.value}", name = "properties", dataType = "String", required = false, readOnly = true)
	private String properties;

	/**
	 * Jackson maps the JSON fields errorcode, errormessage and properties onto these parameters by
	 * name. A field missing from the input arrives as null, and properties is declared optional
	 * outright.
	 */
	@JsonCreator
	public CommonPluginProcessorResponse(@JsonProperty("errorcode") String errorcode, @JsonProperty("errormessage") String errormessage,
			@JsonProperty(value = "properties", required = false) String properties) {
		super();
		this.errorcode = errorcode;
		this.errormessage = errormessage;
		this.properties = properties;
	}

	/**
	 * Leaves all three fields null until the setters fill them.
	 */
	public CommonPluginProcessorResponse() {
	}

	/**
	 * @return the errorcode
	 */
	public String getErrorcode() {
		return errorcode;
	}

	/**
	 * @return the errormessage
	 */
	public String getErrormessage() {
		return errormessage;
	}

	/**
	 * @return the properties
	 */
	public String getProperties() {
		return properties;
	}

	/**
	 * @param errorcode the errorcode to set
	 */
	public CommonPluginProcessorResponse setErrorcode(String errorcode) {
		this.errorcode = errorcode;
		return this;
	}

	/**
	 * @param errormessage the errormessage to set
	 */
	public CommonPluginProcessorResponse setErrormessage(String errormessage) {
		this.errormessage = errormessage;
		return this;
	}

	/**
	 * @param properties the properties to set
	 */
	public CommonPluginProcessorResponse setProperties(String properties) {
		this.properties = properties;
		return this;
	}

}
