package com.jalmetor.allcollection.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.jalmetor.allcollection.common.DesUtil;
import com.jalmetor.allcollection.common.MD5Factory;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

/**
 * Stand-in for the app's backend (it can't be had here). A small HTTP server on 127.0.0.1 that
 * speaks the app's protocol: the form fields cipherText/signature, DES-decrypted with the app's own
 * DesUtil, dispatched on businessType to the handlers the areas register, and answered encrypted
 * the way GsonPostRequest reads it. It also takes uploads and serves files and pages. Its data is
 * an in-memory Store seeded from the data files beside it. Signatures are not judged.
 */
public class StubServer {
	public static final String PROTOCOL_PATH = "/SSMWeb/webApi/http/httpRequest.com";
	public static final String UPLOAD_PATH = "/SSMWeb/uploadApp/uploadFile.com";
	public static final String FILES_PATH = "/files/";

	/** A handler gets the request's fields and answers the reply's data, or throws Refused. */
	public interface Handler {
		JsonElement handle(Map<String, String> request) throws Refused;
	}

	/** A refused request: result "0" with this message. */
	public static class Refused extends Exception {
		public Refused(String message) {
			super(message);
		}
	}

	public final Store store;
	private final HttpServer http;
	private final Map<String, Handler> handlers = new HashMap<String, Handler>();
	private final Gson gson = new Gson();

	private StubServer() throws IOException {
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		store = new Store(this);
		http.createContext(PROTOCOL_PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				protocol(exchange);
			}
		});
		http.createContext(UPLOAD_PATH, new Uploads(this));
		http.createContext(FILES_PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				byte[] file = store.file(exchange.getRequestURI().getPath().substring(FILES_PATH.length()));
				if (file == null) {
					send(exchange, 404, "text/plain", "not found".getBytes("UTF-8"));
				} else {
					send(exchange, 200, "application/octet-stream", file);
				}
			}
		});
		CityHandlers.register(this);
		OrderHandlers.register(this);
		FoundHandlers.register(this);
		ServiceHandlers.register(this);
		AccountHandlers.register(this);
		MineHandlers.register(this);
		CarHandlers.register(this);
		EarnHandlers.register(this);
		http.setExecutor(Executors.newFixedThreadPool(4));
		http.start();
	}

	/** Starts a server on a free port and points the app's setting (allcollection.server) at it. */
	public static StubServer start() throws IOException {
		StubServer server = new StubServer();
		System.setProperty("allcollection.server", server.base());
		return server;
	}

	public void stop() {
		http.stop(0);
	}

	public String base() {
		return "http://127.0.0.1:" + http.getAddress().getPort();
	}

	/** The URL under which the server serves a stored file. */
	public String fileUrl(String name) {
		return base() + FILES_PATH + name;
	}

	public void on(String businessType, Handler handler) {
		handlers.put(businessType, handler);
	}

	public void context(String path, HttpHandler handler) {
		http.createContext(path, handler);
	}

	private void protocol(HttpExchange exchange) throws IOException {
		JsonObject reply = new JsonObject();
		try {
			Map<String, String> form = form(new String(read(exchange.getRequestBody()), "UTF-8"));
			Map<String, String> request = decrypt(form.get("cipherText"));
			Handler handler = handlers.get(request.get("businessType"));
			if (handler == null) {
				throw new Refused("未知业务: " + request.get("businessType"));
			}
			JsonElement data;
			synchronized (store) {
				data = handler.handle(request);
			}
			reply.addProperty("result", "1");
			reply.addProperty("message", "成功");
			if (data != null) {
				reply.add("data", data);
			}
		} catch (Refused refused) {
			reply.addProperty("result", "0");
			reply.addProperty("message", refused.getMessage());
		}
		send(exchange, 200, "text/plain; charset=UTF-8", encrypt(reply.toString()).getBytes("UTF-8"));
	}

	/** The request's fields: DES text of the lenient JSON that Utils.parseMapToJson writes. */
	public static Map<String, String> decrypt(String cipherText) throws Refused {
		try {
			JsonReader reader = new JsonReader(new StringReader(new DesUtil().ebotongDecrypto(cipherText)));
			reader.setLenient(true);
			return new Gson().fromJson(reader, new TypeToken<Map<String, String>>() {
			}.getType());
		} catch (Exception e) {
			throw new Refused("请求无法解密");
		}
	}

	/** The reply: the data encrypted, signed, wrapped and encrypted again. */
	public static String encrypt(String json) {
		DesUtil des = new DesUtil();
		String cipherText = des.ebotongEncrypto(json);
		MD5Factory key = new MD5Factory("SERVER_KEY");
		key.digestStr();
		MD5Factory sign = new MD5Factory(cipherText + key.getResult());
		sign.digestStr();
		JsonObject outer = new JsonObject();
		outer.addProperty("cipherText", cipherText);
		outer.addProperty("signature", sign.getResult());
		return des.ebotongEncrypto(outer.toString());
	}

	static Map<String, String> form(String body) throws IOException {
		Map<String, String> fields = new HashMap<String, String>();
		for (String pair : body.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				fields.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		return fields;
	}

	static byte[] read(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[8192];
		int len;
		while ((len = in.read(buffer)) != -1) {
			out.write(buffer, 0, len);
		}
		return out.toByteArray();
	}

	static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}
}
