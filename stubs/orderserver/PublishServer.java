// Stand-in for the order server: a message queue's HTTP publish endpoint on loopback.
// POST /pub?topic=NAME takes the body as one message for that topic, prints it, keeps it and
// answers OK.
package orderserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public class PublishServer {
    public final HttpServer server;
    public final Map<String, List<String>> messages = new ConcurrentHashMap<>();

    /** Starts on a free loopback port. */
    public PublishServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/pub", exchange -> {
            String topic = exchange.getRequestURI().getQuery().replaceFirst("^topic=", "");
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            System.out.println("order server: " + topic + ": " + body);
            messages.computeIfAbsent(topic, name -> new CopyOnWriteArrayList<>()).add(body);
            byte[] answer = "OK".getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, answer.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(answer);
            }
        });
        server.start();
    }

    public String url() {
        return "http://" + server.getAddress().getAddress().getHostAddress() + ":" + server.getAddress().getPort() + "/";
    }

    public List<String> messages(String topic) {
        return messages.getOrDefault(topic, new CopyOnWriteArrayList<>());
    }

    public void stop() {
        server.stop(0);
    }
}
