package com.renvazo.oms.processor;

import com.fasterxml.jackson.databind.JsonNode;

/**
 * This interface provides abstraction to process the input argument
 * 
 *
 */
public interface DefaultProcessor {
    /**
     * processes the input argument..   
     * @param jsonNode
     * Jsonnode to process
     * @return processed output.
     */
    public JsonNode process(JsonNode jsonNode);
}
