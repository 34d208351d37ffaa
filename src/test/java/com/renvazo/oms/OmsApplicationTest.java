/*
 * Checks that the started context answers GET /ping, sent without a token, with a fixed text
 * followed by a number.
 */
package com.renvazo.oms;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;

class OmsApplicationTest extends OmsTestSupport {

	@Test
	void pingAnswers() throws Exception {
		mvc.perform(get("/ping")).andExpect(status().isOk())
				.andExpect(content().string(Matchers.matchesPattern(" oms ping controller : \\d+")));
	}
}
