// Stand-in for the affiliate offers API, which can't be reached here: serves the offers file
// on GET /v1/all/json/. From the project: java stubs/OffersServer.java [offers.json]
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Accepts any non-empty id and token and returns one fixed local file, unlike the real offers API,
 * which validates the credentials.
 */
public class OffersServer {
    public static void main(String[] args) throws IOException {
        Path file = Path.of(args.length > 0 ? args[0] : "stubs/offers.json");
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", 8080), 0);
        server.createContext("/", exchange -> {
            byte[] body = {};
            int code = 200;
            String id = exchange.getRequestHeaders().getFirst("Fk-Affiliate-Id");
            String token = exchange.getRequestHeaders().getFirst("Fk-Affiliate-Token");
            if (!exchange.getRequestURI().getPath().equals("/v1/all/json/")) code = 404;
            else if (id == null || id.isEmpty() || token == null || token.isEmpty()) code = 401;
            else try {
                body = Files.readAllBytes(file);
            } catch (IOException e) {
                code = 500;
            }
            exchange.sendResponseHeaders(code, body.length > 0 ? body.length : -1);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
    }
}
