/*
 * Carries a postal address as a JavaBean, for both shipping and return addresses. A binder can
 * build it through the implicit no-argument constructor and fill it through the setters. The
 * @ApiModelProperty annotations only feed the generated API documentation: they describe each
 * property and give sample values. Every property is a String, and the class does no parsing,
 * trimming or formatting of its own, so what a client sends is what the getters return.
 */
package com.renvazo.oms.model.dto.order;

import io.swagger.annotations.ApiModel;
import io.swagger.annotations.ApiModelProperty;

import java.io.Serializable;

/**
 * A postal address, used for both the shipping and the return address. No field carries a
 * validation constraint, so any of them may be null or empty.
 */
@ApiModel(value = "Address", description = "This model contains the address details of a shipping or return address.")
public class AddressDTO implements Serializable {

	/**
	 * A fixed value, so serialized AddressDTO instances can still be read after compatible changes
	 * to the class; change it only when the old serialized form must stop loading.
	 */
	private static final long serialVersionUID = 1912351997385462935L;

	/**
	 * The description is a ${...} placeholder key, not literal text, so its wording comes from
	 * properties when the docs are built. The example is shown in the docs only and is never used
	 * as a default.
	 */
	@ApiModelProperty(value = "${AddressDTO.firstname.ApiModelProperty.value}", name = "firstname", dataType = "String", required = false, example = "John", readOnly = false, allowEmptyValue = false)
	private String firstname;

	/**
	 * required = false and allowEmptyValue = false only shape the documentation. Nothing here
	 * rejects a missing or blank lastname.
	 */
	@ApiModelProperty(value = "${AddressDTO.lastname.ApiModelProperty.value}", name = "lastname", dataType = "String", required = false, example = "Smith", readOnly = false, allowEmptyValue = false)
	private String lastname;

	/**
	 * No example is given, so the docs show no sample value for middlename.
	 */
	@ApiModelProperty(value = "${AddressDTO.middlename.ApiModelProperty.value}", name = "middlename", dataType = "String", required = false, readOnly = false, allowEmptyValue = false)
	private String middlename;

	/**
	 * Free text: no enum or check limits the values that type may take.
	 */
	@ApiModelProperty(value = "${AddressDTO.type.ApiModelProperty.value}", name = "type", dataType = "String", required = false, readOnly = false, allowEmptyValue = false)
	private String type;

	/**
	 * Optional like every other field; a person's name and a company name may both be present.
	 */
	@ApiModelProperty(value = "${AddressDTO.companyname.ApiModelProperty.value}", name = "companyname", dataType = "String", required = false, readOnly = false, allowEmptyValue = false)
	private String companyname;

	/**
	 * Free text meant to be passed along with the address; no length limit is set here.
	 */
	@ApiModelProperty(value = "${AddressDTO.deliveryinstruction.ApiModelProperty.value}", name = "deliveryinstruction", dataType = "String", required = false, example = "Leave at the front door", readOnly = false, allowEmptyValue = false)
	private String deliveryinstruction;

	/**
	 * Only address1 of the three street lines carries an example; address2 and address3 stay null
	 * when unused.
	 */
	@ApiModelProperty(value = "${AddressDTO.address1.ApiModelProperty.value}", name = "address1", dataType = "String", required = false, example = "221 Main Street", readOnly = false, allowEmptyValue = false)
	private String address1;

	@ApiModelProperty(value = "${AddressDTO.address2.ApiModelProperty.value}", name = "address2", dataType = "String", required = false, readOnly = false, allowEmptyValue = false)
	private String address2;

	@ApiModelProperty(value = "${AddressDTO.address3.ApiModelProperty.value}", name = "address3", dataType = "String", required = false, readOnly = false, allowEmptyValue = false)
	private String address3;

	@ApiModelProperty(value = "${AddressDTO.city.ApiModelProperty.value}", name = "city", dataType = "String", required = false, example = "Springfield", readOnly = false, allowEmptyValue = false)
	private String city;

	@ApiModelProperty(value = "${AddressDTO.county.ApiModelProperty.value}", name = "county", dataType = "String", required = false, readOnly = false, allowEmptyValue = false)
	private String county;

	/**
	 * Kept as a String, so both the short form in the example and a full name pass through
	 * unchanged.
	 */
	@ApiModelProperty(value = "${AddressDTO.state.ApiModelProperty.value}", name = "state", dataType = "String", required = false, example = "IL", readOnly = false, allowEmptyValue = false)
	private String state;

	/**
	 * A String rather than a number, so leading zeros survive and postcodes with letters fit.
	 */
	@ApiModelProperty(value = "${AddressDTO.zip.ApiModelProperty.value}", name = "zip", dataType = "String", required = false, example = "62701", readOnly = false, allowEmptyValue = false)
	private String zip;

	/**
	 * No check ties country to a code list; the example only shows the expected form.
	 */
	@ApiModelProperty(value = "${AddressDTO.country.ApiModelProperty.value}", name = "country", dataType = "String", required = false, example = "US", readOnly = false, allowEmptyValue = false)
	private String country;

	/**
	 * Stored exactly as sent; spaces, dashes or a leading + are not normalised.
	 */
	@ApiModelProperty(value = "${AddressDTO.phone.ApiModelProperty.value}", name = "phone", dataType = "String", required = false, example = "2175550100", readOnly = false, allowEmptyValue = false)
	private String phone;

	/**
	 * No format check is applied to this email value.
	 */
	@ApiModelProperty(value = "${AddressDTO.email.ApiModelProperty.value}", name = "email", dataType = "String", required = false, example = "someone@example.com", readOnly = false, allowEmptyValue = false)
	private String email;

	/**
	 * Getters return the stored references directly, and a field that was never set reads null.
	 */
	public String getFirstname() {
		return firstname;
	}

	public String getLastname() {
		return lastname;
	}

	public String getMiddlename() {
		return middlename;
	}

	public String getType() {
		return type;
	}

	public String getCompanyname() {
		return companyname;
	}

	public String getDeliveryinstruction() {
		return deliveryinstruction;
	}

	public String getAddress1() {
		return address1;
	}

	public String getAddress2() {
		return address2;
	}

	public String getAddress3() {
		return address3;
	}

	public String getCity() {
		return city;
	}

	public String getCounty() {
		return county;
	}

	public String getState() {
		return state;
	}

	public String getZip() {
		return zip;
	}

	public String getCountry() {
		return country;
	}

	public String getPhone() {
		return phone;
	}

	public String getEmail() {
		return email;
	}

	/**
	 * Setters assign without validation and return void, unlike the chaining setters of
	 * Collection, so calls on an AddressDTO cannot be chained.
	 */
	public void setFirstname(String firstname) {
		this.firstname = firstname;
	}

	public void setLastname(String lastname) {
		this.lastname = lastname;
	}

	public void setMiddlename(String middlename) {
		this.middlename = middlename;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setCompanyname(String companyname) {
		this.companyname = companyname;
	}

	public void setDeliveryinstruction(String deliveryinstruction) {
		this.deliveryinstruction = deliveryinstruction;
	}

	public void setAddress1(String address1) {
		this.address1 = address1;
	}

	public void setAddress2(String address2) {
		this.address2 = address2;
	}

	public void setAddress3(String address3) {
		this.address3 = address3;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public void setCounty(String county) {
		this.county = county;
	}

	public void setState(String state) {
		this.state = state;
	}

	public void setZip(String zip) {
		this.zip = zip;
	}

	public void setCountry(String country) {
		this.country = country;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setEmail(String email) {
		this.email = email;
	}
}
