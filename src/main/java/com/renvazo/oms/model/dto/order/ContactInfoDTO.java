/*
 * Carries a user's phone, email and preferred contact method, with Bean Validation constraints
 * that apply when an instance is validated. The getters and setters themselves check nothing.
 */
package com.renvazo.oms.model.dto.order;

import com.renvazo.oms.constant.ContactMethod;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.constraints.Email;
import javax.validation.constraints.NotNull;

@ApiModel(value = "ContactInfoDTO",
description = "This model contains the user's contact details."
)
public class ContactInfoDTO implements Serializable {
	
	private static final long serialVersionUID = 3114963211794523238L;
	
	@NotNull
	@ApiModelProperty(
			value ="${ContactInfoDTO.phone.ApiModelProperty.value}",
			name = "phone",
			dataType = "String",
			required = false,
			readOnly = false,
			allowEmptyValue = false) 
	private String phone;
	
	@Email
	@NotNull
	@ApiModelProperty(
			value ="${ContactInfoDTO.email.ApiModelProperty.value}", 
			name = "email",
			dataType = "String", 
			required = false,
			readOnly = false,
			allowEmptyValue = false, 
			example = "someone@example.com")
	private String email;
	
	/**
	 * Must be non-null when validated, and the values it can hold come from the ContactMethod
	 * enum.
	 */
	@NotNull
	@ApiModelProperty(
			value ="${ContactInfoDTO.preferredcontact.ApiModelProperty.value}",
			name = "preferredcontact",
			dataType = "ContactMethod",
			required = false,
			readOnly = false,
			allowEmptyValue = false)
	private ContactMethod preferredcontact;

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	public ContactMethod getPreferredcontact() {
		return preferredcontact;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public void setPreferredcontact(ContactMethod preferredcontact) {
		this.preferredcontact = preferredcontact;
	} 
}
