package com.renvazo.oms.model.entity.order;

import java.io.Serializable;

/**
 * 
 * <blockquote>
 * 
 * The Note class holds a note's description, who created the note and the note's created time.
 * 
 * </blockquote>
 */
public class Note implements Serializable {

	private static final long serialVersionUID = -521911597756520393L;

	private String description;

	private String createdby;

	/**
	 * The created time is held as text, and this class checks no format on it. Notification keeps
	 * its created time as a Long instead.
	 */
	private String createdtime;

	public String getDescription() {
		return description;
	}

	public String getCreatedby() {
		return createdby;
	}

	public String getCreatedtime() {
		return createdtime;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public void setCreatedby(String createdby) {
		this.createdby = createdby;
	}

	public void setCreatedtime(String createdtime) {
		this.createdtime = createdtime;
	}

}
