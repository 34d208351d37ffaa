/*
 * Deploys the BPMN process definitions stored as properties of a collection to the Camunda engine,
 * each as its own deployment under a tenant id equal to the collection id. deployBpmForCollection
 * picks which properties to deploy and, when no submit-order process is supplied, loads a default
 * one from the classpath. deployBPM builds each deployment after parseAndAddToDeploymentBuild has
 * parsed the XML with the factory that init creates, so init must run before any parse.
 */
package com.renvazo.oms.service;

import com.renvazo.oms.constant.OrderConstants;
import com.renvazo.oms.constant.ResponseCode;
import com.renvazo.oms.exception.OmsServiceException;
import com.renvazo.oms.model.entity.collection.Collection;
import com.renvazo.oms.model.entity.collection.CollectionProperties;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;

import javax.annotation.PostConstruct;
import javax.xml.XMLConstants;
import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.apache.commons.io.IOUtils;
import org.camunda.bpm.engine.ProcessEngine;
import org.camunda.bpm.engine.repository.DeploymentBuilder;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.autoconfigure.condition.ConditionalOnProperty;
import org.springframework.core.io.ClassPathResource;
import org.springframework.core.io.Resource;
import org.springframework.stereotype.Component;
import org.xml.sax.InputSource;
import org.xml.sax.SAXException;

/**
 * This class is used to register the Business Process Definitions of a collection to Camunda Repository
 * */
@Component
@ConditionalOnProperty( prefix = "renvazo.event.rabbitmq.listener",
        name="enabled",havingValue = "true")
public class BPMService {

    private static final Logger LOGGER = LoggerFactory.getLogger(BPMService.class);

    private static final String JAXP_SCHEMA_LANGUAGE = "http://java.sun.com/xml/jaxp/properties/schemaLanguage";

    private static final String W3C_XML_SCHEMA = "http://www.w3.org/2001/XMLSchema";

    private DocumentBuilderFactory factory;

    @Autowired
    private ProcessEngine processEngine;

    public static final String DEFAULT_BPM = "DefaultSubmitOrderBPM.xml";

    /**
     * Builds one namespace-aware factory reused by every parse, with validation switched on and
     * W3C XML Schema as the schema language.
     */
    @PostConstruct
    public void init() {
        factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(true);
        factory.setNamespaceAware(true);
        factory.setAttribute(JAXP_SCHEMA_LANGUAGE, W3C_XML_SCHEMA);
    }

    public void deployBPM(long collectionId, CollectionProperties collectionProperty) {
        LOGGER.debug("-- >> deployBPM()");
        // Each call creates a separate deployment named dynamic-deployment; a collection id of 42
        // becomes tenant id "42", which keeps one collection's definitions apart from another's.
        DeploymentBuilder deploymentBuilder = processEngine.getRepositoryService().createDeployment()
                .name("dynamic-deployment").tenantId(String.valueOf(collectionId));
        parseAndAddToDeploymentBuild(collectionId, collectionProperty, deploymentBuilder);
        deploymentBuilder.deploy();
        LOGGER.debug("-- << deployBPM()");
    }

    private void parseAndAddToDeploymentBuild(long collectionId,
                                              CollectionProperties collectionProperty, DeploymentBuilder deploymentBuilder) {
        LOGGER.debug("-- >> parseAndAddToDeploymentBuild()");
        // Two streams are built from the same UTF-8 bytes because parsing consumes one, while the
        // other is handed unread to the deployment builder. Closing a ByteArrayInputStream has no
        // effect, so it can still be read when deploy() runs after this block.
        try (InputStream inputStreamAfterAllign = new ByteArrayInputStream(collectionProperty.getValue().getBytes(StandardCharsets.UTF_8))){
            try (InputStream inputStream = new ByteArrayInputStream(collectionProperty.getValue().getBytes(StandardCharsets.UTF_8))){
                factory.setFeature(XMLConstants.FEATURE_SECURE_PROCESSING, true);
                DocumentBuilder builder = factory.newDocumentBuilder();
                builder.parse(new InputSource(inputStream));
                // The resource name gets a .bpmn suffix, so property BPM_Refund is deployed as
                // BPM_Refund.bpmn.
                deploymentBuilder.addInputStream(collectionProperty.getName()+".bpmn", inputStreamAfterAllign);
            }
        } catch (SAXException | IOException | ParserConfigurationException e) {
            LOGGER.error("XML parsing exception : ", e);
            // Any parse, read or factory failure becomes an XML_VALIDATION_ERROR naming the
            // collection id and property, and deployBPM then never reaches deploy().
            throw new OmsServiceException(ResponseCode.XML_VALIDATION_ERROR, collectionId, collectionProperty.getName());
        }
        LOGGER.debug("-- << parseAndAddToDeploymentBuild()");
    }

    public Collection deployBpmForCollection(Collection collection) {
        LOGGER.debug("-- >> deployBpmForCollection()");

        boolean dynamicBPM = true;

        if( collection.getProperties() != null ) {
            for (CollectionProperties collectionProperty : collection.getProperties()) {
                // Every BPM_ property with a non-empty value is deployed as it is met, so
                // deployments made earlier in the loop stay in place if a later one fails.
                if (collectionProperty.getName().startsWith("BPM_") && collectionProperty.getValue() != null
                        && !collectionProperty.getValue().isEmpty()) {
                    deployBPM(collection.getId(), collectionProperty);
                }
                // A non-empty property starting with BPM_SubmitOrder supplies the submit-order
                // process and suppresses the default; it has already been deployed by the check
                // above.
                if( collectionProperty.getName().startsWith("BPM_SubmitOrder") &&
                        collectionProperty.getValue() != null && !collectionProperty.getValue().isEmpty()) {
                    dynamicBPM = false;
                }
            }
        }

        if( dynamicBPM ) {
            CollectionProperties collectionProperty = null;
            // Example: with no properties, or none named defaultBPM, DefaultSubmitOrderBPM.xml is
            // read from the classpath and deployed as BPM_SubmitOrder.bpmn.
            String defaultBpmName = getDefaultBPMNameFromCollectionProperties(collection.getProperties());
            try ( InputStream inputStream = getResource(defaultBpmName).getInputStream() ){
                String result = IOUtils.toString(inputStream, StandardCharsets.UTF_8);
                collectionProperty = new CollectionProperties().setName("BPM_SubmitOrder").setValue(result);
            } catch (IOException ioException) {
                // A missing or unreadable classpath resource surfaces here and is turned into
                // UNPROCESSABLE_DEFAULT_BPM.
                LOGGER.error("Exception : ", ioException);
                throw new OmsServiceException(ResponseCode.UNPROCESSABLE_DEFAULT_BPM);
            }
            deployBPM(collection.getId(), collectionProperty);
        }

        LOGGER.debug("-- << deployBpmForCollection()");
        return collection;
    }

    /**
     * Only the first defaultBPM property with a non-empty value decides. Its value is returned if
     * OrderConstants.isBPMAvailable accepts it; otherwise
     * COLLECTION_PROPERTY_DEFAULT_BPM_INCORRECT is thrown and no default is deployed.
     */
    private static String getDefaultBPMNameFromCollectionProperties(CollectionProperties[] collectionProperties){
        if (collectionProperties == null) {
            return DEFAULT_BPM;
        }
        for(CollectionProperties collectionProperty : collectionProperties){
            if("defaultBPM".equals(collectionProperty.getName()) && collectionProperty.getValue() != null && !collectionProperty.getValue().isEmpty()){
                if(OrderConstants.isBPMAvailable(collectionProperty.getValue()))
                    return collectionProperty.getValue();
                else
                    throw new OmsServiceException(ResponseCode.COLLECTION_PROPERTY_DEFAULT_BPM_INCORRECT);
            }
        }
        return DEFAULT_BPM;
    }

    public static Resource getResource(String path) {
        return new ClassPathResource(path);
    }
}
