/*
 * Base event that carries only a name. Subclasses set it from Events, OmsEventService uses it in
 * the routing key, and OMS_EVENT_TYPE labels the message envelope.
 */
package com.renvazo.oms.event.model;

import java.io.Serializable;

public class OmsEvent implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String OMS_EVENT_TYPE = "OmsEvents";

    protected String name;

    public String getName() {
        return name;
    }

    public OmsEvent setName(String name) {
        this.name = name;
        return this;
    }
}
