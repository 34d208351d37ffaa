/*
 * Describes the user behind an order: name and zip, guest flag and guest id, ip, account, cost
 * centre, user id, budget id and a nested contact record. Bean Validation checks three fields
 * directly and, through @Valid, the ContactInfoDTO's own constraints when usercontact is present.
 * Swagger reads the annotations for documentation only, so required=false there does not loosen
 * the @NotNull checks.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

import javax.validation.Valid;
import javax.validation.constraints.NotEmpty;
import javax.validation.constraints.NotNull;

@ApiModel(value = "Usertracking", description = "This model contains the user information.")
public class UserTrackingDTO implements Serializable {

	private static final long serialVersionUID = 4409503675368275572L;
	
	@NotNull
	@NotEmpty
	@ApiModelProperty(value = "${UserTrackingDTO.firstname.ApiModelProperty.value}", name = "firstname", 
		dataType = "String", required = false, example = "Christopher", readOnly = false, allowEmptyValue = false)
	private String firstname;
	@NotNull
	@ApiModelProperty(value = "${UserTrackingDTO.lastname.ApiModelProperty.value}", name = "lastname", 
		dataType = "String", required = false, example = "Nolan", readOnly = false, allowEmptyValue = false)
	private String lastname;
	/**
	 * A String rather than a number, so a zip like 07314 keeps its leading zero; as with lastname,
	 * "" passes.
	 */
	@NotNull
	@ApiModelProperty(value = "${UserTrackingDTO.zip.ApiModelProperty.value}", name = "zip", 
		dataType = "String", required = false, example = "07314", readOnly = false, allowEmptyValue = false)
	private String zip;
	/**
	 * A primitive boolean defaults to false when the input omits it, so an absent flag reads the
	 * same as an explicit false.
	 */
	@ApiModelProperty(value = "${UserTrackingDTO.guestuser.ApiModelProperty.value}", name = "guestuser", 
		dataType = "Boolean",  required = false, example = "true", readOnly = false, allowEmptyValue = false)
	private boolean guestuser;
	/**
	 * Nothing here links guestuserid to guestuser; either can be set without the other.
	 */
	@ApiModelProperty(value = "${UserTrackingDTO.guestuserid.ApiModelProperty.value}", name = "guestuserid", 
		dataType = "Boolean",  required = false, example = "guest1", readOnly = false, allowEmptyValue = false)
	private String guestuserid;
	@ApiModelProperty(value = "${UserTrackingDTO.ip.ApiModelProperty.value}", name = "ip", 
		dataType = "String",  required = false, readOnly = false, allowEmptyValue = false)
	private String ip;
	@ApiModelProperty(value = "${UserTrackingDTO.accountid.ApiModelProperty.value}", name = "accountid", 
		dataType = "String",  required = false, example = "acc1", readOnly = false, allowEmptyValue = false)
	private String accountid;
	/**
	 * The only field here whose Swagger metadata sets allowEmptyValue to true; this changes
	 * documentation only, not validation.
	 */
	@ApiModelProperty(value = "${UserTrackingDTO.costcentre.ApiModelProperty.value}", name = "costcentre", 
		dataType = "String",  required = false, example = "costcentre", readOnly = false, allowEmptyValue = true)
	private String costcentre;
	@ApiModelProperty(value = "${UserTrackingDTO.userid.ApiModelProperty.value}", name = "userid", 
		dataType = "String",  required = false, readOnly = false, allowEmptyValue = false)
	private String userid;
	@ApiModelProperty(value = "${UserTrackingDTO.budgetId.ApiModelProperty.value}", name = "budgetId", 
		dataType = "String",  required = false, readOnly = false, allowEmptyValue = false)
	private String budgetId;
	/**
	 * When usercontact is null the cascade is skipped, so a missing contact passes; only a present
	 * one has its constraints checked.
	 */
	@Valid
	@ApiModelProperty(value = "${UserTrackingDTO.usercontact.ApiModelProperty.value}", name = "usercontact", 
		dataType = "ContactInfoDTO",  required = false, readOnly = false, allowEmptyValue = false)
	private ContactInfoDTO usercontact;
	
	public String getFirstname() {
		return firstname;
	}
	public String getLastname() {
		return lastname;
	}
	public String getZip() {
		return zip;
	}
	/**
	 * The is prefix, allowed for a primitive boolean, still maps to the JavaBeans property
	 * guestuser.
	 */
	public boolean isGuestuser() {
		return guestuser;
	}
	public String getGuestuserid() {
		return guestuserid;
	}
	public String getIp() {
		return ip;
	}
	
	public String getAccountid() {
		return accountid;
	}
	public String getCostcentre() {
		return costcentre;
	}
	public String getUserid() {
		return userid;
	}
	public String getBudgetId() {
		return budgetId;
	}
	public ContactInfoDTO getUsercontact() {
		return usercontact;
	}
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}
	public void setLastname(String lastname) {
		this.lastname = lastname;
	}
	public void setZip(String zip) {
		this.zip = zip;
	}
	public void setGuestuser(boolean guestuser) {
		this.guestuser = guestuser;
	}
	public void setGuestuserid(String guestuserid) {
		this.guestuserid = guestuserid;
	}
	public void setIp(String ip) {
		this.ip = ip;
	}
	public void setAccountid(String accountid) {
		this.accountid = accountid;
	}
	public void setCostcentre(String costcentre) {
		this.costcentre = costcentre;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setBudgetId(String budgetId) {
		this.budgetId = budgetId;
	}
	public void setUsercontact(ContactInfoDTO usercontact) {
		this.usercontact = usercontact;
	}

}
