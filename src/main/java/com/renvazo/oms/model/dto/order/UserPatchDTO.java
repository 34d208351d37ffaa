/*
 * Carries the single userid that a patch request links to an order; @NotNull makes Bean Validation
 * reject a missing id while the Swagger required flag stays false, and an empty string still
 * passes.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.NotNull;

@ApiModel(value = "UserPatch", description = "This model contains the userId to be linked to an order.")
public class UserPatchDTO implements Serializable {

	private static final long serialVersionUID = 1208102519779704134L;
	
	@NotNull
	@ApiModelProperty(value = "${UserPatchDTO.userid.ApiModelProperty.value}", required = false, readOnly = false)
	private String userid;

	public String getUserid() {
		return userid;
	}

	public void setUserid(String userid) {
		this.userid = userid;
	}

}
