package statsserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;

/**
 * Stand-in for the project's statistics server: HTTP on 127.0.0.1:80 (the JVM's hosts file, stubs/hosts,
 * points the app's server names here). It keeps and prints every report it receives (install, pay)
 * and answers the app's queries from its own data file, stubs/statsserver/answers.properties.
 */
public class StatsServer {

    public final Properties answers = new Properties();
    public final List<Map<String, String>> reports = Collections.synchronizedList(new ArrayList<>());
    private final HttpServer server;

    public StatsServer() throws IOException {
        try (Reader in = Files.newBufferedReader(Paths.get("stubs/statsserver/answers.properties"))) {
            answers.load(in);
        }
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String query = "GET".equals(exchange.getRequestMethod()) ? exchange.getRequestURI().getRawQuery()
                : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Map<String, String> params = parse(query);
        String answer;
        switch (exchange.getRequestURI().getPath()) {
            case "/jl/install":
                answer = report("install", params);
                break;
            case "/jl/pay":
                answer = report("pay", params) + answers.getProperty("paysdk");
                break;
            case "/jl/province":
                answer = "sdk.location.province=" + answers.getProperty("province");
                break;
            case "/jl/order":
                answer = "sdk.order=" + answers.getProperty("order." + params.get("province"), answers.getProperty("order"));
                break;
            case "/jl/config.txt":
                answer = answers.getProperty("jl");
                break;
            default:
                exchange.sendResponseHeaders(404, -1);
                exchange.close();
                return;
        }
        byte[] body = answer.getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private String report(String kind, Map<String, String> params) {
        Map<String, String> report = new LinkedHashMap<>();
        report.put("report", kind);
        report.putAll(params);
        reports.add(report);
        System.out.println("server: " + report);
        return "";
    }

    private static Map<String, String> parse(String query) {
        Map<String, String> params = new LinkedHashMap<>();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] keyValue = pair.split("=", 2);
                params.put(URLDecoder.decode(keyValue[0], StandardCharsets.UTF_8),
                        keyValue.length > 1 ? URLDecoder.decode(keyValue[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }
}
