package com.renvazo.oms;

import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import org.hamcrest.Matchers;
import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.web.servlet.MockMvc;

/**
 * The program's context starts as the program starts it, against the servers of stubs/servers.
 */
@SpringBootTest(webEnvironment = SpringBootTest.WebEnvironment.RANDOM_PORT)
@AutoConfigureMockMvc
class OmsApplicationTest {

	@Autowired
	private MockMvc mvc;

	@Test
	void pingAnswers() throws Exception {
		mvc.perform(get("/ping")).andExpect(status().isOk())
				.andExpect(content().string(Matchers.matchesPattern(" oms ping controller : \\d+")));
	}
}
