/*
 * Holds a phone number, an email address and the preferred contact method, with plain getters and
 * setters and no checks between them.
 */
package com.renvazo.oms.model.entity.order;

import com.renvazo.oms.constant.ContactMethod;

import java.io.Serializable;

/**
 * Information on how to contact concerned party
 */

public class ContactInfo implements Serializable {

	private static final long serialVersionUID = -5966385574260740575L;
	private String phone;
	private String email;
    /**
     * Nothing here requires the value for the preferred method to be set.
     */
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
	
	public void setPhone(String phone) { this.phone = phone;}
	public void setEmail(String email) { this.email = email;}
	public void setPreferredcontact(ContactMethod preferredcontact) { this.preferredcontact = preferredcontact;}
}
