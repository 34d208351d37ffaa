/*
 * Publishes order events on an AMQP topic exchange. At startup init declares the exchange named by
 * renvazo.oms.topicName. publishDelegateEvent wraps an event in a Message envelope, with the
 * application name as sender and OmsEvent.OMS_EVENT_TYPE as type, turns it into UTF-8 bytes with
 * CastUtil.toJSON and sends it under the routing key "<application name>.<event name>". When
 * events are disabled, both init and publishing return without touching the optional AMQP beans.
 */
package com.renvazo.oms.event;

import com.renvazo.core.auth.AuthTokenHandler;
import com.renvazo.core.event.Message;
import com.renvazo.core.util.CastUtil;
import com.renvazo.oms.event.model.OmsEvent;

import java.nio.charset.StandardCharsets;

import javax.annotation.PostConstruct;

import org.apache.http.entity.ContentType;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.amqp.core.AmqpAdmin;
import org.springframework.amqp.core.AmqpTemplate;
import org.springframework.amqp.core.MessageProperties;
import org.springframework.amqp.core.TopicExchange;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Component;

/**
 * Publishes OmsEvents to a topic exchange. The AMQP beans are optional and are only used when
 * renvazo.event.enabled is true.
 */
@Component
public class OmsEventService {

    private static final Logger LOGGER = LoggerFactory.getLogger(OmsEventService.class);

    @Autowired(required = false)
    private AmqpTemplate amqpTemplate;

    @Autowired(required = false)
    private AmqpAdmin amqpAdmin;

    @Value("${renvazo.event.enabled}")
    private boolean isEventEnabled;

    @Value("${renvazo.oms.topicName}")
    private String topicName;

    @Value("${spring.application.name}")
    private String serviceName;

    @PostConstruct
    public void init() {
        if (isEventEnabled) {
            // Declared durable and not auto-deleted.
            TopicExchange topicExchange = new TopicExchange(topicName, true, false);
            amqpAdmin.declareExchange(topicExchange);
        }
    }

    /**
     * The routing key comes from the event's name. For example, with application name "orders" and
     * a CHECK_FRAUD event it is "orders.order.checkfraud".
     */
    public void publishDelegateEvent(long collectionId, OmsEvent updateEvent) {
        publishEvent(collectionId, getRoutingKey(updateEvent.getName()), updateEvent);
    }

    private void publishEvent(Long collectionId, String routingKey, OmsEvent event) {
        if (isEventEnabled) {
            MessageProperties messageProperties = new MessageProperties();

            // A collection id of zero or below leaves the x-collection-id header off.
            if (collectionId > 0) {
                messageProperties.setHeader("x-collection-id", collectionId);
            }

            long businessId = AuthTokenHandler.getBusinessId();
            // The business id comes from AuthTokenHandler; zero or a negative value leaves the
            // business-id header off.
            if (businessId > 0) {
                messageProperties.setHeader("business-id", businessId);
            }

            // The body bytes hold the JSON text of the envelope, and the MIME type set here is
            // text/plain.
            messageProperties.setContentType(ContentType.TEXT_PLAIN.getMimeType());

            Message<OmsEvent> body =
                    new Message().setSender(serviceName).setMessageType(OmsEvent.OMS_EVENT_TYPE).setPayload(event);
            org.springframework.amqp.core.Message message = new org.springframework.amqp.core.Message(
                    CastUtil.toJSON(body).getBytes(StandardCharsets.UTF_8), messageProperties);
            amqpTemplate.send(topicName, routingKey, message);
            if (LOGGER.isDebugEnabled()) {
                LOGGER.debug("Event Published : {}", event);
            }
        }
    }

    private String getRoutingKey(String actionName) {
        return serviceName + '.' + actionName;
    }
}
