/*
 * Runs the check-services request classes against a local stub HTTP server. It covers executed
 * round trips, auto-redirect URLs that carry an encrypted packet, error statuses for a missing
 * field, a non-200 reply and an empty body, reading the older check-view packet format, and the
 * XML round trip of a response. Both packet classes get the same master key before any test runs.
 * The request host name is static state shared by every test: start points it at the stub and stop
 * restores the default, and a test that repoints it restores it in a finally block.
 */
package com.dorlafen.commons.model.checkservices;

import static org.junit.jupiter.api.Assertions.*;

import com.dorlafen.commons.model.CheckViewServiceDataPacket;
import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Date;

import org.junit.jupiter.api.AfterAll;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import stub.checkservices.CheckServicesServer;

class CheckServicesRequestTest {

	/**
	 * Shared by all tests; port 0 lets the operating system pick a free port, which getPort reads
	 * back.
	 */
	private static CheckServicesServer server;
	private static String base;

	@BeforeAll
	static void start() throws Exception {
		// Both classes get the same key, so a packet encrypted by CheckViewServiceDataPacket can
		// be read back through CheckServicesRequest in oldStyleCheckViewPacketReadsBackBothWays.
		CheckServicesRequest.setMasterKey("test master key");
		CheckViewServiceDataPacket.setMasterKey("test master key");
		server = new CheckServicesServer(0, "/checkservices/");
		base = "http://127.0.0.1:" + server.getPort() + "/";
		// The host name ends in a slash, and the auto-redirect test expects request URLs to be
		// this value followed by a path such as checkorder.
		CheckServicesRequest.setHostName(base + "checkservices/");
	}

	@AfterAll
	static void stop() {
		server.stop();
		// Restores the default so later code in the same JVM does not send requests to the stopped
		// stub.
		CheckServicesRequest.setHostName(CheckServicesRequest.DEFAULT_HOSTNAME);
	}

	/**
	 * Builds an order with every field set; tests clear a single field to provoke a missing-field
	 * status.
	 */
	private static CheckOrderRequest order() {
		CheckOrderRequest order = new CheckOrderRequest();
		order.setCuid("CU07");
		order.setRoutingAndTransitNumber("324377516");
		order.setAccountMicrNumber("000123456");
		order.setProcessorID(CheckOrderProcessorIDS.DELUXE);
		order.setFirstName("Ann");
		order.setLastName("Lee");
		return order;
	}

	@Test
	void requestsExecutedAgainstTheServerComeBackWithTheirData() throws Exception {
		CheckOrderResponse ordered = order().execute();
		assertEquals(CheckServicesStatusCodes.STATUS_SUCCESS, ordered.getStatus());
		// The expected text, including the double space between the names, is exactly what the
		// stub replies for these fields.
		assertEquals("Order for Ann  Lee on 000123456 through Deluxe", ordered.getData());

		CheckViewRequest view = new CheckViewRequest();
		view.setCuid("CU07");
		view.setRoutingAndTransitNumber("324377516");
		view.setAccountMicrNumber("000123456");
		view.setAmount("125.00");
		view.setSide("F");
		CheckOrderResponse viewed = view.execute();
		assertEquals(CheckServicesStatusCodes.STATUS_SUCCESS, viewed.getStatus());
		assertEquals("Check 000123456 at 324377516 for 125.00, side F", viewed.getData());

		// The teller user type comes back as the word Teller in the stub's reply.
		CheckOrderResponse info = new CheckOrderInfoRequest("CU07", CheckOrderInfoRequest.USER_TYPE_TELLER).execute();
		assertEquals("Order information for Teller", info.getData());
	}

	@Test
	void autoRedirectCarriesAPacketTheServerDecrypts() throws Exception {
		URI uri = new URI(order().getAutoRedirect());
		assertTrue(uri.toString().startsWith(base + "checkservices/checkorder?data="));
		String data = null;
		String cuid = null;
		// The raw query keeps its percent-encoding, so an encoded & or = inside the data value
		// cannot split the pairs wrongly; only data is URL-decoded, and any other key is taken as
		// the cuid.
		for (String pair : uri.getRawQuery().split("&")) {
			String[] kv = pair.split("=", 2);
			if (kv[0].equals("data"))
				data = URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
			else
				cuid = kv[1];
		}
		assertEquals("CU07", cuid);
		// Decrypting needs the cuid as well as the data, and returns the base request type, hence
		// the cast.
		CheckOrderRequest back = (CheckOrderRequest) CheckServicesRequest.decryptDataPacket(cuid, data);
		// isAuto is true on a packet that came from getAutoRedirect.
		assertTrue(back.isAuto());
		assertEquals("000123456", back.getAccountMicrNumber());
	}

	@Test
	void missingFieldNon200AndEmptyBodyAreReported() throws Exception {
		CheckOrderRequest order = order();
		// A null processor id is reported as STATUS_MISSING_FIELDS in the response, not thrown.
		order.setProcessorID(null);
		assertEquals(CheckServicesStatusCodes.STATUS_MISSING_FIELDS, order.execute().getStatus());

		try {
			// The stub has no context under nowhere/, so it answers 404, and that code appears in
			// the error text.
			CheckServicesRequest.setHostName(base + "nowhere/");
			CheckOrderResponse notFound = order().execute();
			assertEquals(CheckServicesStatusCodes.STATUS_ERROR, notFound.getStatus());
			assertEquals("Server returned invalid http status code: 404", notFound.getData());

			// A second server that answers 200 with a response length of -1, which sends no body
			// at all.
			HttpServer empty = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
			empty.createContext("/", exchange -> {
				exchange.sendResponseHeaders(200, -1);
				exchange.close();
			});
			empty.start();
			try {
				CheckServicesRequest.setHostName("http://127.0.0.1:" + empty.getAddress().getPort() + "/");
				CheckOrderResponse none = order().execute();
				assertEquals(CheckServicesStatusCodes.STATUS_ERROR, none.getStatus());
				assertEquals("No response body from server", none.getData());
			} finally {
				empty.stop(0);
			}
		} finally {
			// Restores the stub's host even when an assertion above fails, so the other tests
			// still reach it.
			CheckServicesRequest.setHostName(base + "checkservices/");
		}
	}

	@Test
	void oldStyleCheckViewPacketReadsBackBothWays() throws Exception {
		CheckViewServiceDataPacket packet = new CheckViewServiceDataPacket();
		packet.setCuid("CU07");
		packet.setAccountMicrNumber("000123456");
		// 86400000 ms is exactly one day after the epoch; Date equality compares milliseconds, so
		// the value must survive the round trip unchanged.
		packet.setEffectiveDate(new Date(86400000L));
		packet.setMaxImageWidth(800);
		String hex = CheckViewServiceDataPacket.getEncryptedPacket("CU07", packet);

		CheckViewServiceDataPacket same = CheckViewServiceDataPacket.decryptDataPacket("CU07", hex);
		assertEquals("000123456", same.getAccountMicrNumber());
		assertEquals(new Date(86400000L), same.getEffectiveDate());

		// The same encrypted string, read through CheckServicesRequest, becomes a CheckViewRequest
		// with the cuid, account and maximum image width copied across.
		CheckViewRequest asRequest = (CheckViewRequest) CheckServicesRequest.decryptDataPacket("CU07", hex);
		assertEquals("CU07", asRequest.getCuid());
		assertEquals("000123456", asRequest.getAccountMicrNumber());
		assertEquals(800, asRequest.getMaxImageWidth());
	}

	@Test
	void responseXmlRoundTripAndProcessorNames() {
		// The data holds <, > and &, so the assertion checks that XML escaping is undone on the
		// way back.
		CheckOrderResponse response = CheckOrderResponse.fromXML(
				new CheckOrderResponse(CheckServicesStatusCodes.STATUS_TOKEN_EXPIRED, "token <old> & gone").toXML());
		assertEquals(CheckServicesStatusCodes.STATUS_TOKEN_EXPIRED, response.getStatus());
		assertEquals("token <old> & gone", response.getData());
		assertEquals("Harland/Clarke/Liberty", new CheckOrderProcessorIDS().getName(CheckOrderProcessorIDS.HARLAND_CLARKE_LIBERTY));
		// An unknown processor id yields null rather than an exception.
		assertNull(new CheckOrderProcessorIDS().getName("NONE"));
	}
}
