package com.renvazo.oms.model.strategy;

/**
 * Every setter returns this so a config can be built in one chain.
 */
public class DefaultShippingLabelConfig {

	/**
	 * All fields are plain strings with no defaults or checks; a getter returns null for any field
	 * never set.
	 */
	private String userid;
	private String password;
	private String domainURL;
	private String imageURL;
	private String apiKey;

	@Override
	public String toString() {
		return "DefaultShippingLabelConfig [userid=" + userid + ", password=" + (password == null ? null : "****") + ", domainURL=" + domainURL + ", imageURL=" + imageURL +", apiKey=" + (apiKey == null ? null : "****") + "]";
	}

	/**
	 * @return the userid
	 */
	public String getUserid() {
		return userid;
	}

	/**
	 * @return the password
	 */
	public String getPassword() {
		return password;
	}

	/**
	 * @return the domainURL
	 */
	public String getDomainURL() {
		return domainURL;
	}

	/**
	 * @return the imageURL
	 */
	public String getImageURL() {
		return imageURL;
	}

	/**
	 * @return the apiKey
	 */
	public String getApiKey() {
		return apiKey;
	}

	/**
	 * @param userid the userid to set
	 */
	public DefaultShippingLabelConfig setUserid(String userid) {
		this.userid = userid;
		return this;
	}

	/**
	 * @param password the password to set
	 */
	public DefaultShippingLabelConfig setPassword(String password) {
		this.password = password;
		return this;
	}

	/**
	 * @param domainURL the domainURL to set
	 */
	public DefaultShippingLabelConfig setDomainURL(String domainURL) {
		this.domainURL = domainURL;
		return this;
	}

	/**
	 * @param imageURL the imageURL to set
	 */
	public DefaultShippingLabelConfig setImageURL(String imageURL) {
		this.imageURL = imageURL;
		return this;
	}

	/**
	 * @param apiKey the apiKey to set
	 */
	public DefaultShippingLabelConfig setApiKey(String apiKey) {
		this.apiKey = apiKey;
		return this;
	}

}
