/*
 * Stand-in for the app's web service, which can't be had here: a small HTTP server on this
 * machine that answers the calls the app makes, from the data files in stubs/server/data, through
 * the app's own DTO classes and Gson.
 */
package com.velvotor.webservice.standin;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velvotor.webservice.dto.TrainingProgramDeepDto;
import com.velvotor.webservice.dto.UserDto;
import com.velvotor.webservice.dto.WorkoutApplicationPublicDto;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

public class WebServiceStandIn {
    /** The port of R.string.api_url. */
    public static final int PORT = 8089;

    private final HttpServer mServer;
    private final File mDataDir;
    private final Gson mGson = new Gson();
    private final Map<String, UserDto> mUsers = new LinkedHashMap<>();
    private final AtomicInteger mNextUserId = new AtomicInteger(1);

    public WebServiceStandIn(File dataDir, int port) throws IOException {
        mDataDir = dataDir;
        mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        mServer.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        new WebServiceStandIn(new File(args.length > 0 ? args[0] : "stubs/server/data"), PORT).start();
        System.out.println("Web service stand-in listening on 127.0.0.1:" + PORT);
    }

    public void start() {
        mServer.start();
    }

    public void stop() {
        mServer.stop(0);
    }

    public synchronized Map<String, UserDto> getUsers() {
        return new LinkedHashMap<>(mUsers);
    }

    private void handle(HttpExchange exchange) throws IOException {
        final String method = exchange.getRequestMethod();
        final String path = exchange.getRequestURI().getPath();
        final String base = "http://" + exchange.getRequestHeaders().getFirst("Host");
        try {
            if (method.equals("GET") && path.startsWith("/v1/workout_applications/android/")) {
                sendJson(exchange, 200, read("workout_applications/" + lastSegment(path) + ".json",
                        WorkoutApplicationPublicDto.class), base);
            } else if (method.equals("GET") && path.startsWith("/v1/training_programs/")) {
                sendJson(exchange, 200, read("training_programs/" + lastSegment(path) + ".json",
                        TrainingProgramDeepDto.class), base);
            } else if (method.equals("GET") && path.equals("/v1/event_listing/")) {
                sendJson(exchange, 200, EventListing.answer(this, exchange.getRequestURI().getRawQuery()), base);
            } else if (method.equals("POST") && path.equals("/v1/users/")) {
                sendJson(exchange, 201, createUser(readBody(exchange)), base);
            } else if (method.equals("PUT") && path.startsWith("/v1/users/")) {
                send(exchange, updateUser(path, readBody(exchange)) ? 204 : 404, null, null);
            } else if (method.equals("GET") && path.startsWith("/images/")) {
                send(exchange, 200, "image/png", Files.readAllBytes(dataFile(path.substring(1)).toPath()));
            } else {
                send(exchange, 404, null, null);
            }
        } catch (FileNotFoundException | java.nio.file.NoSuchFileException e) {
            send(exchange, 404, null, null);
        } catch (IOException | JsonParseException | IllegalArgumentException e) {
            send(exchange, 500, null, null);
        }
    }

    private synchronized UserDto createUser(UserDto user) {
        user.setSelfRef("/v1/users/" + mNextUserId.getAndIncrement());
        mUsers.put(user.getSelfRef(), user);
        return user;
    }

    private synchronized boolean updateUser(String path, UserDto user) {
        if (!mUsers.containsKey(path)) {
            return false;
        }
        user.setSelfRef(path);
        mUsers.put(path, user);
        return true;
    }

    private UserDto readBody(HttpExchange exchange) {
        return mGson.fromJson(new InputStreamReader(exchange.getRequestBody(), StandardCharsets.UTF_8), UserDto.class);
    }

    /** Reads one data file into the given DTO; a missing file throws FileNotFoundException. */
    <T> T read(String name, Class<T> type) throws IOException {
        final File file = dataFile(name);
        if (!file.isFile()) {
            throw new FileNotFoundException(name);
        }
        final T dto = mGson.fromJson(new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8), type);
        if (dto == null) {
            throw new JsonParseException("empty " + name);
        }
        return dto;
    }

    private File dataFile(String name) throws IOException {
        final File file = new File(mDataDir, name);
        if (!file.getCanonicalPath().startsWith(mDataDir.getCanonicalPath() + File.separator)) {
            throw new FileNotFoundException(name);
        }
        return file;
    }

    private static String lastSegment(String path) {
        return path.substring(path.lastIndexOf('/') + 1);
    }

    /** Image refs in the data are paths on this server; they are answered as full URLs. */
    private void sendJson(HttpExchange exchange, int status, Object dto, String base) throws IOException {
        final String json = mGson.toJson(dto).replace("\"/images/", "\"" + base + "/images/");
        send(exchange, status, "application/json", json.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        if (contentType != null) {
            exchange.getResponseHeaders().set("Content-Type", contentType);
        }
        // No connection is kept alive: a stopped server leaves none behind in the client's pool.
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(status, body == null ? -1 : body.length);
        if (body != null) {
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        }
        exchange.close();
    }
}
