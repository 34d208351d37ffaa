// Stand-in for the maker's library com.renvazo.core, written from its callers in this project.
package com.renvazo.core.event;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonInclude;

import java.io.Serializable;

/**
 * Envelope of a message exchanged between services, serialized as JSON. The sender names the
 * sending service (and its queue); the setters return this message for chaining.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
@JsonInclude(JsonInclude.Include.NON_NULL)
public class Message<T> implements Serializable {

	private static final long serialVersionUID = 1L;

	private String correlationId;

	private String sender;

	private String messageType;

	private String collectionId;

	private String version;

	private String authToken;

	private T payload;

	public Message() {
	}

	public Message(String correlationId, String sender, T payload) {
		this.correlationId = correlationId;
		this.sender = sender;
		this.payload = payload;
	}

	public String getCorrelationId() {
		return correlationId;
	}

	public Message<T> setCorrelationId(String correlationId) {
		this.correlationId = correlationId;
		return this;
	}

	public String getSender() {
		return sender;
	}

	public Message<T> setSender(String sender) {
		this.sender = sender;
		return this;
	}

	public String getMessageType() {
		return messageType;
	}

	public Message<T> setMessageType(String messageType) {
		this.messageType = messageType;
		return this;
	}

	public String getCollectionId() {
		return collectionId;
	}

	public Message<T> setCollectionId(String collectionId) {
		this.collectionId = collectionId;
		return this;
	}

	public String getVersion() {
		return version;
	}

	public Message<T> setVersion(String version) {
		this.version = version;
		return this;
	}

	public String getAuthToken() {
		return authToken;
	}

	public Message<T> setAuthToken(String authToken) {
		this.authToken = authToken;
		return this;
	}

	public T getPayload() {
		return payload;
	}

	public Message<T> setPayload(T payload) {
		this.payload = payload;
		return this;
	}
}
