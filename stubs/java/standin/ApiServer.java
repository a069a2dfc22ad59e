/*
 * Stand-in for the two web services the mod calls: the players lookup (gfx/Online.java) and the
 * featured servers list (gfx/Featured.java). A small HTTP server on loopback that answers from a
 * JSON data file:
 *   {"players": {"<dashless uuid>": {"cosmetics": {"<slot>": "<item id>"}}},
 *    "servers": [{"name": "...", "address": "..."}]}
 * POST /online with {"uuids": [...]} answers the listed players among those ids with their
 * cosmetics; GET /servers answers the servers array. Nobody has a tier or a grant here: those are
 * entitlements and stay locked. The file is read again on every request.
 * Start: java -cp <class path> standin.ApiServer DATA.json [PORT]  (port 0 picks a free one).
 */
package standin;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public final class ApiServer {
    private final Path data;
    private final HttpServer http;

    public ApiServer(Path data, int port) throws IOException {
        this.data = data;
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/online", this::online);
        http.createContext("/servers", this::servers);
        http.start();
    }

    /** The base address, e.g. http://127.0.0.1:41234 */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() { http.stop(0); }

    private JsonObject file() throws IOException {
        return JsonParser.parseString(Files.readString(data, StandardCharsets.UTF_8)).getAsJsonObject();
    }

    private void online(HttpExchange ex) throws IOException {
        if (!ex.getRequestMethod().equals("POST")) { answer(ex, 405, "{}"); return; }
        JsonObject f = file();
        JsonObject players = f.has("players") ? f.getAsJsonObject("players") : new JsonObject();
        JsonArray asked = JsonParser.parseString(new String(ex.getRequestBody().readAllBytes(),
                StandardCharsets.UTF_8)).getAsJsonObject().getAsJsonArray("uuids");
        JsonArray online = new JsonArray();
        JsonObject cosmetics = new JsonObject();
        for (JsonElement id : asked) {
            JsonElement player = players.get(id.getAsString());
            if (player == null) continue;
            online.add(id.getAsString());
            JsonObject p = player.getAsJsonObject();
            if (p.has("cosmetics")) cosmetics.add(id.getAsString(), p.get("cosmetics"));
        }
        JsonObject out = new JsonObject();
        out.add("online", online);
        out.add("cosmetics", cosmetics);
        answer(ex, 200, out.toString());
    }

    private void servers(HttpExchange ex) throws IOException {
        JsonObject out = new JsonObject();
        JsonObject f = file();
        out.add("servers", f.has("servers") ? f.get("servers") : new JsonArray());
        answer(ex, 200, out.toString());
    }

    private static void answer(HttpExchange ex, int status, String body) throws IOException {
        byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, bytes.length);
        ex.getResponseBody().write(bytes);
        ex.close();
    }

    public static void main(String[] args) throws IOException {
        ApiServer server = new ApiServer(Path.of(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 0);
        System.out.println("[api] listening on " + server.base());
    }
}
