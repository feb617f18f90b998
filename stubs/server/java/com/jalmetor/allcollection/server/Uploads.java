package com.jalmetor.allcollection.server;

import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;

import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * The stand-in's upload endpoint (part of stubs/server): stores each posted file and answers the
 * plain PictureBean JSON (not encrypted) with URLs on the server itself.
 */
class Uploads implements HttpHandler {
	private final StubServer server;

	Uploads(StubServer server) {
		this.server = server;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String type = exchange.getRequestHeaders().getFirst("Content-Type");
		byte[] body = StubServer.read(exchange.getRequestBody());
		String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
		JsonObject reply = new JsonObject();
		reply.addProperty("result", "0");
		reply.addProperty("message", "没有文件");
		String text = new String(body, StandardCharsets.ISO_8859_1);
		for (String part : text.split(boundary)) {
			int header = part.indexOf("\r\n\r\n");
			int filename = part.indexOf("filename=\"");
			if (header < 0 || filename < 0 || filename > header) {
				continue;
			}
			String original = part.substring(filename + 10, part.indexOf('"', filename + 10));
			String name;
			synchronized (server.store) {
				name = server.store.nextId() + "-" + original.replaceAll("[^\\w.-]", "_");
			}
			int end = part.endsWith("\r\n") ? part.length() - 2 : part.length();
			server.store.putFile(name, part.substring(header + 4, end).getBytes(StandardCharsets.ISO_8859_1));
			if ("0".equals(reply.get("result").getAsString())) {
				JsonObject data = new JsonObject();
				data.addProperty("imagePrimFormUrl", server.fileUrl(name));
				data.addProperty("imageComLookUrl", server.fileUrl(name));
				data.addProperty("imagePrimLookUrl", server.fileUrl(name));
				reply.addProperty("result", "1");
				reply.addProperty("message", "上传成功");
				reply.add("data", data);
			}
		}
		StubServer.send(exchange, 200, "application/json; charset=UTF-8", reply.toString().getBytes(StandardCharsets.UTF_8));
	}
}
