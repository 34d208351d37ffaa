/*
 * Gathers identity and context details for one user on a single object: name and zip, a guest flag
 * with a separate guest id, IP, account, cost centre, budget and user ids, and a nested
 * ContactInfo. Each setter returns this, so a caller can fill the object in one chained
 * expression. Nothing here checks that fields agree with each other, for example guestuser being
 * true while guestuserid is still null.
 */
package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

public class UserTracking implements Serializable {

    /**
     * Java compares this value when deserializing and fails on a mismatch, so it must stay fixed
     * for serialized copies to remain readable.
     */
    private static final long serialVersionUID = 4409503675368275572L;

    // USER TRACKING INFO

    private String firstname;
    private String lastname;
    private String zip;
    private boolean guestuser;
    private String guestuserid;
    private String ip;
    private String accountid;
    private String costcentre;
    private String budgetId;
    private String userid;
    /**
     * Serializing this object also serializes the nested ContactInfo, so that type must be
     * Serializable whenever this field is non-null, or writeObject throws
     * NotSerializableException.
     */
    private ContactInfo usercontact;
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
     * Reads false on a freshly built object, because boolean fields start false.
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
    public String getBudgetId() {
        return budgetId;
    }
    public String getUserid() {
        return userid;
    }
    public ContactInfo getUsercontact() {
        return usercontact;
    }
    public UserTracking setFirstname(String firstname) {
        this.firstname = firstname;
        return this;
    }
    public UserTracking setLastname(String lastname) {
        this.lastname = lastname;
        return this;
    }
    public UserTracking setZip(String zip) {
        this.zip = zip;
        return this;
    }
    public UserTracking setGuestuser(boolean guestuser) {
        this.guestuser = guestuser;
        return this;
    }
    public UserTracking setGuestuserid(String guestuserid) {
        this.guestuserid = guestuserid;
        return this;
    }
    public UserTracking setIp(String ip) {
        this.ip = ip;
        return this;
    }
    public UserTracking setAccountid(String accountid) {
        this.accountid = accountid;
        return this;
    }
    public UserTracking setCostcentre(String costcentre) {
        this.costcentre = costcentre;
        return this;
    }
    public UserTracking setBudgetId(String budgetId) {
        this.budgetId = budgetId;
        return this;
    }
    public UserTracking setUserid(String userid) {
        this.userid = userid;
        return this;
    }
    public UserTracking setUsercontact(ContactInfo usercontact) {
        this.usercontact = usercontact;
        return this;
    }
    
}
