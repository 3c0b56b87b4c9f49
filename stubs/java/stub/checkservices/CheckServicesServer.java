/*
 * Stand-in for the check-services web server, which cannot be had here. It serves "checkorder" and
 * "checkview" under a path, decrypts the "data" packet for "cuid" with the library's own
 * CheckServicesRequest.decryptDataPacket (the master key set with CheckServicesRequest.setMasterKey)
 * and answers CheckOrderResponse XML computed from the request: STATUS_SUCCESS with data taken from
 * it, or STATUS_MISSING_FIELDS when a required field is missing.
 */
package stub.checkservices;

import com.dorlafen.commons.model.checkservices.CheckOrderInfoRequest;
import com.dorlafen.commons.model.checkservices.CheckOrderProcessorIDS;
import com.dorlafen.commons.model.checkservices.CheckOrderRequest;
import com.dorlafen.commons.model.checkservices.CheckOrderResponse;
import com.dorlafen.commons.model.checkservices.CheckServicesRequest;
import com.dorlafen.commons.model.checkservices.CheckServicesStatusCodes;
import com.dorlafen.commons.model.checkservices.CheckViewRequest;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.HashMap;
import java.util.Map;

public class CheckServicesServer {

	private final HttpServer server;

	/**
	 * Starts the server on 127.0.0.1.
	 *
	 * @param port the port, or 0 for any free one
	 * @param path the path the services are served under, such as "/checkservices/"
	 */
	public CheckServicesServer(int port, String path) throws IOException {
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext(path + "checkorder", this::reply);
		server.createContext(path + "checkview", this::reply);
		server.start();
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void reply(HttpExchange exchange) throws IOException {
		Map<String, String> params = query(exchange.getRequestURI().getRawQuery());
		byte[] body;
		try {
			body = answer(CheckServicesRequest.decryptDataPacket(params.get("cuid"), params.get("data"))).toXML()
					.getBytes(StandardCharsets.UTF_8);
		} catch (GeneralSecurityException e) {
			throw new IOException(e);
		}
		exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=UTF-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Map<String, String> query(String rawQuery) {
		Map<String, String> params = new HashMap<>();
		if (rawQuery != null)
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					params.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		return params;
	}

	private static CheckOrderResponse answer(CheckServicesRequest request) {
		if (request instanceof CheckViewRequest) {
			CheckViewRequest view = (CheckViewRequest) request;
			if (isEmpty(view.getRoutingAndTransitNumber()) || isEmpty(view.getAccountMicrNumber()) || isEmpty(view.getAmount()))
				return missing();
			return new CheckOrderResponse(CheckServicesStatusCodes.STATUS_SUCCESS, "Check " + view.getAccountMicrNumber() + " at "
					+ view.getRoutingAndTransitNumber() + " for " + view.getAmount() + ", side " + view.getSide());
		}
		if (request instanceof CheckOrderRequest) {
			CheckOrderRequest order = (CheckOrderRequest) request;
			if (isEmpty(order.getRoutingAndTransitNumber()) || isEmpty(order.getAccountMicrNumber()) || isEmpty(order.getProcessorID()))
				return missing();
			return new CheckOrderResponse(CheckServicesStatusCodes.STATUS_SUCCESS, "Order for " + order.getFullName() + " on "
					+ order.getAccountMicrNumber() + " through " + new CheckOrderProcessorIDS().getName(order.getProcessorID()));
		}
		CheckOrderInfoRequest info = (CheckOrderInfoRequest) request;
		if (info.getUserType() == null)
			return missing();
		return new CheckOrderResponse(CheckServicesStatusCodes.STATUS_SUCCESS, "Order information for " + info.getUserTypeAsString());
	}

	private static CheckOrderResponse missing() {
		return new CheckOrderResponse(CheckServicesStatusCodes.STATUS_MISSING_FIELDS, "A required field is missing");
	}

	private static boolean isEmpty(String s) {
		return s == null || s.length() == 0;
	}
}
