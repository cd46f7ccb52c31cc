/* Stand-in for the maker's app-list server, which can't be had here. It serves on 127.0.0.1
 * the apps held in a JSON file (an array of {"name", "icon_link", "package"}) on the path of
 * the URL that StartActivity.fetchApps() builds: the app reaches it with that URL unchanged,
 * through the JVM's http.proxyHost and http.proxyPort. It also serves the files of the icons/
 * folder beside that JSON file on any URL path /icons/NAME, for the apps' icon links.
 * Run by hand: java stubs/server/applist/AppListServer.java PORT stubs/apps.json */
package applist;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppListServer {

    public static final String PATH = "/laxmi/alternate148275android.php";

    private final HttpServer server;
    public volatile int requests;

    public AppListServer(int port, Path apps) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> {
            String path = exchange.getRequestURI().getPath();
            Path icon = apps.toAbsolutePath().resolveSibling("icons").resolve(path.replaceFirst("^/icons/", ""));
            if (path.startsWith("/icons/") && Files.isRegularFile(icon)) {
                exchange.getResponseHeaders().set("Content-Type", "image/png");
                exchange.sendResponseHeaders(200, Files.size(icon));
                try (OutputStream out = exchange.getResponseBody()) {
                    Files.copy(icon, out);
                }
                return;
            }
            requests++;
            String body = "";
            int status = 404;
            if (PATH.equals(path)) {
                String list = new String(Files.readAllBytes(apps), StandardCharsets.UTF_8).trim();
                body = list.matches("\\[\\s*\\]") ? "{\"status\":\"0\"}"
                        : "{\"status\":\"1\",\"data\":" + list + "}";
                status = 200;
            }
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(bytes);
            }
        });
        server.start();
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        AppListServer server = new AppListServer(Integer.parseInt(args[0]), Paths.get(args[1]));
        System.out.println("App-list stand-in on 127.0.0.1:" + server.port() + PATH);
    }
}
