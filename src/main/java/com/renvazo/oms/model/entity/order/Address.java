/*
 * Holds a postal address in the stored order model as a plain JavaBean: sixteen String fields,
 * each with a direct getter and a void setter. It has the same sixteen property names as
 * AddressDTO, so a name-based copy between the two needs no renaming. No field is checked, trimmed
 * or defaulted here.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

/**
 * A postal address, used for both shipping and return. Every field is a plain String and may be
 * null.
 */
public class Address implements Serializable {

	/**
	 * Must stay unchanged for serialized Address instances to read back after compatible class
	 * changes.
	 */
	private static final long serialVersionUID = 1912351997385462935L;

	private String firstname;
	private String lastname;
	private String middlename;
	/**
	 * Free text here too; nothing ties type to a shipping or return value.
	 */
	private String type;
	private String companyname;
	/**
	 * Carried as given, with no length limit.
	 */
	private String deliveryinstruction;
	private String address1;
	private String address2;
	private String address3;
	private String city;
	private String county;
	private String state;
	/**
	 * Kept as a String so leading zeros and letters in postcodes survive.
	 */
	private String zip;
	private String country;
	/**
	 * Stored as given, with no normalisation of spaces, dashes or a leading +.
	 */
	private String phone;
	private String email;

	/**
	 * Getters return the stored references, and an unset field reads null.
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
	 * Setters overwrite without any check and return void, so calls cannot be chained; passing
	 * null clears the field.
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
