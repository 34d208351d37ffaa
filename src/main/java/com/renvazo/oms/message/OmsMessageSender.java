/*
 * Builds OMS messages and publishes them through an AmqpTemplate. send copies the caller's headers
 * into new MessageProperties, adds reply-to, collection-id and (through a repository lookup)
 * business-id headers, and writes an audit record. If the message has no auth token it attaches
 * one, then picks the exchange and queue and passes the message to amqpSend as UTF-8 JSON. When
 * default listeners are enabled, defaultListenerProcess may replace the queue name with the
 * message's sender, depending on the collection's skipDefaultQueue property. Without an
 * AmqpTemplate bean nothing is sent.
 */
package com.renvazo.oms.message;

import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.event.Message;
import com.renvazo.core.properties.AuthorizationProperties;
import com.renvazo.oms.configuration.OmsProperties;
import com.renvazo.oms.helper.CollectionHelper;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.repository.collection.CollectionRepository;
import com.renvazo.oms.util.ServiceUtil;

import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Optional;

import org.apache.http.entity.ContentType;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.context.annotation.Configuration;
import org.springframework.stereotype.Component;

/**
 * Sends OMS messages to the queue (exchange).
 */
@SuppressWarnings("rawtypes")
@Configuration
@Component
@ConditionalOnProperty(prefix = "renvazo.event.rabbitmq", name = "enabled", havingValue = "true")
public class OmsMessageSender {

	@Autowired(required = false)
	private AmqpTemplate amqpTemplate;

	@Autowired
	private OmsProperties omsProperties;

	@Autowired
	public AuthTokenHandler authTokenHandler;

	@Autowired
	public AuthorizationProperties authProps;
	
	@Autowired
	public CollectionHelper collectionHelper;
	
	@Autowired
	private CollectionRepository collectionRespository;
	
	/**
	 * Header key for the collection id, read by setMessageProperties and defaultListenerProcess.
	 */
	public static final String COLLECTIONID = "collectionId";
	
	/**
	 * Header key holding the user id that is put into a generated auth token.
	 */
	public static final String USERID = "x-user-id";
	
	/**
	 * Sending message to the queue using amqTemplate.
	 * 
	 * @param omsMessage
	 * @param topicName
	 * @param queueName
	 * @param routingkey
	 * @param messageHeader
	 */
	public void send(Message<?> omsMessage, String topicName, String queueName, String routingkey,
			Map<String, Object> messageHeader) {
		// The template is optional. When it is absent, send returns without auditing, generating a
		// token or sending.
		if (amqpTemplate != null) {
			
			// Caller headers are copied first, so the reply-to and x-collection-id values set next
			// overwrite any caller headers of the same name.
			MessageProperties messageProperties = getMessageProperties(messageHeader);
			messageProperties.setReplyTo("oms.omsReplyToQueue");
			messageProperties.setHeader("x-collection-id", omsMessage.getCollectionId());
			messageProperties = setMessageProperties( messageHeader,  messageProperties);
			Map<String, Object> fields = new HashMap<>();
			fields.put("MessageSender", omsMessage.getSender());
			fields.put("MessageType", omsMessage.getMessageType());
			fields.put("CorrelationId", omsMessage.getCorrelationId());
			fields.put("CollectionId", omsMessage.getCollectionId());
			fields.put("EventName", "Order Message Send");
			ServiceUtil.audit(fields);
			// A missing token is replaced by a JWT with the super-admin role for the user in the
			// x-user-id header, or "1" when that header is absent or null. The header value must
			// be a String. The expiry is given in minutes and converted to milliseconds, so 30
			// minutes becomes 1,800,000.
			if (omsMessage.getAuthToken() == null) {
				String userid = "1";
				if (messageHeader != null && messageHeader.containsKey(USERID)
						&& messageHeader.get(USERID) != null) {
					userid = (String) messageHeader.get(USERID);
				}
				omsMessage.setAuthToken(authTokenHandler.getJwtForPrivilegesAndRoles(userid, 0l, new String[] {},
						new String[] { authProps.getSuperAdminRoleName() },
						authProps.getAuthExpiryTimeMins() * 60000L));
			}
			// The configured topic is used only when the caller gave neither a topic nor a queue.
			if (topicName == null && queueName == null) {
				topicName = omsProperties.getTopicName();
			}
			if (omsProperties.isEnableDefaultListeners()) {
				queueName = defaultListenerProcess(omsMessage, queueName, messageProperties);
			}
			org.springframework.amqp.core.Message message = new org.springframework.amqp.core.Message(
					ServiceUtil.toJSON(omsMessage).getBytes(StandardCharsets.UTF_8), messageProperties);
			amqpSend(topicName, queueName, routingkey, message);
		}
	}

	/**
	 * The collectionId header must be a String holding a number, because Long.parseLong throws on
	 * anything else. business-id is added only when the collection exists and its businessId is
	 * positive.
	 */
	private MessageProperties setMessageProperties(Map<String, Object> messageHeader,
			MessageProperties messageProperties) {
		if (messageHeader != null && messageHeader.containsKey(COLLECTIONID)
				&& messageHeader.get(COLLECTIONID) != null) {
			Long collectionId = Long.parseLong((String) messageHeader.get("collectionId"));
			Optional<Collection> collection = collectionRespository.findById(collectionId);
			if (collection.isPresent() && collection.get().getBusinessId() > 0) {
				messageProperties.setHeader("business-id", collection.get().getBusinessId());
			}
		}
		return messageProperties;
	}

	/**
	 * x-status defaults to "201" unless the caller supplied it. The queue is reconsidered only
	 * when a collectionId header is present; otherwise queueName comes back unchanged.
	 */
	private String defaultListenerProcess(Message<?> omsMessage, String queueName,
			MessageProperties messageProperties) {
		if (!messageProperties.getHeaders().containsKey("x-status")) {
			messageProperties.setHeader("x-status", "201");
		}
		boolean isOverride = false;
		if (messageProperties.getHeaders() != null && messageProperties.getHeaders().containsKey(COLLECTIONID)) {
			String collectionId = (String) messageProperties.getHeaders().get(COLLECTIONID);
			isOverride = isOverrideDefaultQueue(queueName, collectionId);
		}
		if (isOverride) {
			queueName = omsMessage.getSender();
		}
		return queueName;
	}

	/**
	 * With both a topic and a routing key, the message is routed by the key. Otherwise queueName
	 * is passed in the routing-key position, and topicName may be null.
	 */
	private void amqpSend(String topicName, String queueName, String routingkey,
			org.springframework.amqp.core.Message message) {
		if (topicName != null && routingkey != null) {
			amqpTemplate.send(topicName, routingkey, message);
		}else {
			amqpTemplate.send(topicName, queueName, message);
		}
	}

	/**
	 * Returns false only when the collection's skipDefaultQueue value, split on commas, contains
	 * queueName exactly. For example, "a,b" with queue "b" keeps the queue, but "a, b" does not
	 * match "b" because spaces are not trimmed. A null collectionId or property returns true.
	 */
	private boolean isOverrideDefaultQueue(String queueName, String collectionId) {
		if (collectionId != null) {
			String name = "skipDefaultQueue";
			String value = collectionHelper.getCollectionPropertyByName(collectionId, name);
			if (value != null) {
				List<String> valueSet = Arrays.asList(value.split(","));
				if (valueSet.contains(queueName)) {
					return false;
				}
			}
		}
		return true;
	}

	/**
	 * New properties get a text/plain content type and the current time as timestamp, then every
	 * caller header is copied. A null map adds no headers.
	 */
	private static MessageProperties getMessageProperties(Map<String, Object> messageHeader) {
		MessageProperties messageProperties = new MessageProperties();
		messageProperties.setContentType(ContentType.TEXT_PLAIN.getMimeType());
		messageProperties.setTimestamp(new Date());
		if (messageHeader != null) {
			messageHeader.forEach((key, value) -> {
				messageProperties.setHeader(key, value);
			});
		}
		return messageProperties;
	}
	
	
}
