/*
 * Stand-in for the app's update server, which can't be had here: a small JDK-only HTTP server for
 * runs and tests on this machine. It serves the packages in a folder, each named <versionCode>.apk,
 * and reads the folder again on every request:
 *   GET /latest        the highest version code in the folder (404 when it holds no package)
 *   GET /<code>.apk    that package's bytes (404 when it is absent)
 * Start: java stubs/update-server/UpdateServer.java <port> <folder>
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.OptionalLong;
import java.util.stream.Stream;

public class UpdateServer {

  public static void main(String[] args) throws IOException {
    int port = Integer.parseInt(args[0]);
    Path folder = Path.of(args[1]);
    HttpServer server =
        HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
    server.createContext("/", exchange -> {
      String path = exchange.getRequestURI().getPath();
      byte[] body = null;
      if (path.equals("/latest")) {
        OptionalLong newest = newestVersion(folder);
        if (newest.isPresent()) {
          body = Long.toString(newest.getAsLong()).getBytes(StandardCharsets.US_ASCII);
        }
      } else if (path.matches("/[0-9]+\\.apk") && Files.isRegularFile(folder.resolve(path.substring(1)))) {
        body = Files.readAllBytes(folder.resolve(path.substring(1)));
      }
      respond(exchange, body);
    });
    server.start();
    System.out.println("Update server on port " + port + ", serving " + folder.toAbsolutePath());
  }

  private static OptionalLong newestVersion(Path folder) throws IOException {
    try (Stream<Path> files = Files.list(folder)) {
      return files.map(p -> p.getFileName().toString())
          .filter(name -> name.matches("[0-9]+\\.apk"))
          .mapToLong(name -> Long.parseLong(name.substring(0, name.length() - 4)))
          .max();
    }
  }

  private static void respond(HttpExchange exchange, byte[] body) throws IOException {
    if (body == null) {
      exchange.sendResponseHeaders(404, -1);
    } else {
      exchange.sendResponseHeaders(200, body.length);
      try (OutputStream out = exchange.getResponseBody()) {
        out.write(body);
      }
    }
    exchange.close();
  }
}
