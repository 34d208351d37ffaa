/*
 * Starts the Spring Boot order service and publishes Swagger 2 documentation for its endpoints.
 * The api bean builds a Docket that attaches the auth header parameter to every documented
 * operation. When SwaggerGlobalParameters is enabled, it also attaches any configured global
 * parameters, and apiInfo supplies the title, description and VERSION. The
 * spring.additionalPackages.scan value is used twice: to widen the component scan, and to select
 * which handlers are documented. The class also sets up a plain RestTemplate bean, turns off
 * Spring Security auto-configuration and enables caching.
 */
package com.renvazo.oms;

import com.google.common.base.Predicates;
import com.renvazo.core.configuration.SwaggerGlobalParameters;
import com.renvazo.core.model.SwaggerGlobalParameter;
import com.renvazo.core.yaml.YamlPropertySourceFactory;
import com.renvazo.oms.repository.collection.CollectionRepository;
import com.renvazo.oms.service.BPMService;
import com.renvazo.oms.util.DocketUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Set;

import org.redisson.api.RedissonClient;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.boot.SpringApplication;
import org.springframework.boot.autoconfigure.SpringBootApplication;
import org.springframework.boot.autoconfigure.security.servlet.SecurityAutoConfiguration;
import org.springframework.cache.annotation.EnableCaching;
import org.springframework.context.annotation.Bean;
import org.springframework.context.annotation.PropertySource;
import org.springframework.web.client.RestTemplate;

import springfox.documentation.builders.ParameterBuilder;
import springfox.documentation.builders.PathSelectors;
import springfox.documentation.schema.ModelRef;
import springfox.documentation.service.ApiInfo;
import springfox.documentation.service.Parameter;
import springfox.documentation.spi.DocumentationType;
import springfox.documentation.spring.web.plugins.Docket;
import springfox.documentation.swagger2.annotations.EnableSwagger2;

/**
 * The scan string is resolved and then split at the comma, so com.renvazo and each listed
 * additional package are scanned; swagger-docs.yml is read through the YAML property source
 * factory.
 */
@EnableSwagger2
@PropertySource(value = "swagger-docs.yml", factory = YamlPropertySourceFactory.class)
@SpringBootApplication(exclude = { SecurityAutoConfiguration.class }, scanBasePackages = {
		"com.renvazo,${spring.additionalPackages.scan}" })
@EnableCaching
public class OmsApplication {

	// Decides in api() whether any parameters beyond the auth header are documented.
	@Autowired
	private SwaggerGlobalParameters globalParamProps;

	private static final Logger LOGGER = LoggerFactory.getLogger(OmsApplication.class);
	public static final String VERSION = "8.8.0";
	protected RedissonClient redisson;

	@Autowired
	protected CollectionRepository collectionRepository;

	// Optional: this stays null when no BPMService bean exists, so any use of it must check for
	// null first.
	@Autowired(required = false)
	protected BPMService bpmService;

	// Used as the name of the required header parameter on every documented operation.
	@Value("${renvazo.authorization.authHeader}")
	private String authHeader;

	// Passed to DocketUtil together with "com.renvazo" so handlers in these packages are
	// documented too; the same property also feeds scanBasePackages.
	@Value("${spring.additionalPackages.scan}")
	private String additionalPackages;

	protected OmsApplication() {
	}

	public static void main(String[] args) {
		// Logged before the context starts, so it appears even if startup later fails.
		LOGGER.info("### OMS Application started ###");
		SpringApplication.run(OmsApplication.class, args);
	}

	// Shown as the API description in apiInfo; the CRLF breaks separate the paragraphs in the
	// rendered docs.
	private static final String API_DESCRIPTION = "The Order microservice allows the Order Manager to manage orders created by users (end customers).\r\n\r\n "
			+ "The orders are grouped within a collection. The properties of the collection determine the functionality or business flow of the orders within the collection. Each order holds information relevant to the order such as product details, the status of the order and order items, payment details, promotion details, etc. Additionally, notes can also be added to an order, wherein the user can capture any additional information.\r\n "
			+ "However, once an order is created, the status of the order or order item(s) can be updated via the PATCH API call by providing relevant information as required.";

	// Description text for the auth header parameter; the embedded HTML list is rendered by the
	// Swagger UI.
	private static final String AUTH_TOKEN_DESCRIPTION = "Holds a valid authorization token generated using the Authorization microservice for a user. The Auth "
			+ "Token (JWT format) represents claims containing the roles and privileges of the user accessing this API. The JSON Web Token (JWT) is an open standard "
			+ "(RFC 7519) that defines a compact and self-contained way for securely transmitting information between parties as a JSON object. Since the token is a "
			+ "required field for this API, it has to be generated beforehand by invoking the /auth/sessions API provided by Authorization microservice. The output is three "
			+ "Base64 strings separated by dots that can be easily passed in the HTML and HTTP environments while being more compact when compared to XML-based standards "
			+ "such as SAML. Thus, the generated token has to be passed to this service and the request will be processed only if the following conditions are met:"
			+ "<ul><li>Token validation against the secret key</li><li>Expiry time should be in the future</li><li>Necessary privileges are available for the user to perform the action on the subjected resource.</li></ul>";

	@Bean
	public Docket api() {

		// Handed to produces(), which overrides the media types declared on each handler in the
		// generated docs.
		Set<String> contentType = new HashSet<>();
		contentType.add("application/json");

		ParameterBuilder parameterBuilder = new ParameterBuilder();

		// The header name comes from renvazo.authorization.authHeader. It is marked required, so
		// every documented operation shows it.
		parameterBuilder.name(authHeader).description(AUTH_TOKEN_DESCRIPTION).modelRef(new ModelRef("string"))
				.parameterType("header").required(true).build();
		// The auth header always comes first, followed by the global parameters in their
		// configured order.
		List<Parameter> operationParameters = new ArrayList<>();
		operationParameters.add(parameterBuilder.build());

		// add other query parameters
		if (globalParamProps.isEnabled()) {
			operationParameters.addAll(this.globalQueryParams());
		}

		// Only handlers under com.renvazo and the additional packages are documented. Paths ending
		// in /getTestTokens are hidden, and every operation is listed as producing
		// application/json.
		return new Docket(DocumentationType.SWAGGER_2).select()
				.apis(DocketUtil.getPredicateForBasePackageAndAdditionalPackages("com.renvazo", additionalPackages))
				.paths(Predicates.not(PathSelectors.regex(".*\\/getTestTokens"))).build().produces(contentType).apiInfo(apiInfo())
				.globalOperationParameters(operationParameters);
	}

	/**
	 * Method to load other parameters to be set as global
	 * 
	 * @return the configured global parameters
	 */
	private List<Parameter> globalQueryParams() {

		// Builds one Parameter per configured SwaggerGlobalParameter, copying its name,
		// description, data type, parameter type and required flag. For example, an entry with
		// parameterType "query" and dataType "string" becomes a string query parameter on every
		// operation. An empty list is returned when the properties are null or hold no parameters.
		List<Parameter> parameterBuilders = new ArrayList<>();
		Iterator<SwaggerGlobalParameter> iterator = null;
		SwaggerGlobalParameter globalParameter = null;

		// The null and empty checks let api() add the result without a guard.
		if (globalParamProps != null && !globalParamProps.getParameters().isEmpty()) {
			iterator = globalParamProps.getParameters().iterator();
			while (iterator.hasNext()) {
				globalParameter = iterator.next();
				parameterBuilders.add(
						new ParameterBuilder().name(globalParameter.getParameterName()).description(globalParameter.getDescription())
								.modelRef(new ModelRef(globalParameter.getDataType())).parameterType(globalParameter.getParameterType())
								.required(globalParameter.isRequired()).build());
			}
		}
		return parameterBuilders;
	}

	private static ApiInfo apiInfo() {
		// Only the title, description and version are set; the other fields are null and the
		// vendor extensions are an empty list.
		return new ApiInfo("Order Services", API_DESCRIPTION, VERSION, null, null, null, null, Collections.emptyList());
	}

	@Bean
	public RestTemplate restTemplate() {
		// A default-configured client, shared as a bean so services can inject it rather than
		// create their own.
		return new RestTemplate();
	}
}
