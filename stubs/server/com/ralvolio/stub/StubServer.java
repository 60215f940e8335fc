// Stand-in for the app's API server, which can't be had here: serves every path the app calls under
// /musicapp/api/ on 127.0.0.1, with its state in memory, seeded from stubs/data/stub-data.json.
// Song, video and image URLs point back at it; it serves small placeholder files for them.
package com.ralvolio.stub;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.function.Function;

/**
 * Answers the app's API calls from the JSON data each instance reads in its constructor and keeps
 * in memory, so a new instance starts again from the seeded state. handle is synchronized, so
 * calls run one at a time over the shared maps. It sends media/ and assets/ paths to placeholder
 * files, strips a trailing slash and looks the rest up in routes. A route gets a Request parsed
 * from the query plus a form, JSON or multipart body, and its body goes out with HTTP 200 even
 * when its status field says 404 or 422. Paged routes cut ten rows a page: 23 rows give last_page
 * 3, and page 4 is refused.
 */
public class StubServer {
    public static final String API = "/musicapp/api/";
    static final int PAGE_SIZE = 10;
    private static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGNgYGAAAAAEAAH2FzhVAAAAAElFTkSuQmCC");

    private final HttpServer server;
    private final String base;
    private final JsonObject data;
    private final Map<String, Function<Request, JsonObject>> routes = new HashMap<>();

    private final List<JsonObject> users = new ArrayList<>();
    private final Map<Integer, JsonObject> songs = new LinkedHashMap<>();
    private final Map<String, Set<Integer>> favourites = new HashMap<>();
    private final Map<String, Set<Integer>> likes = new HashMap<>();
    private final Map<Integer, Integer> shares = new HashMap<>();
    private final List<JsonObject> playlists = new ArrayList<>();
    private final Set<String> videoLikes = new HashSet<>();
    private final List<JsonObject> comments = new ArrayList<>();
    private final Map<Integer, Integer> videoPlays = new HashMap<>();
    private final Map<Integer, Integer> radioListeners = new HashMap<>();
    private final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 100;

    public StubServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        base = "http://127.0.0.1:" + server.getAddress().getPort() + API;
        try (InputStream in = StubServer.class.getResourceAsStream("/stub-data.json")) {
            data = withBase(new JsonParser().parse(new InputStreamReader(in, StandardCharsets.UTF_8))).getAsJsonObject();
        }
        for (JsonElement user : data.getAsJsonArray("users")) {
            users.add(user.getAsJsonObject());
        }
        for (JsonElement element : data.getAsJsonArray("songs")) {
            JsonObject song = element.getAsJsonObject();
            int id = song.get("song_id").getAsInt();
            song.addProperty("song_image", base + "media/song" + id + ".png");
            song.addProperty("song", base + "media/song" + id + ".wav");
            song.addProperty("date", "2026-12-01");
            songs.put(id, song);
        }
        routes();
        server.createContext("/", this::handle);
    }

    public static void main(String[] args) throws IOException {
        StubServer stub = new StubServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        stub.start();
        System.out.println("Stub API server at " + stub.getBaseUrl());
    }

    public void start() {
        server.start();
    }

    public void stop() {
        server.stop(0);
    }

    /** The address to give the app (the system property ralvolio.api). */
    public String getBaseUrl() {
        return base;
    }

    /** Turns the data file's relative "media/…" values into URLs of this server. */
    private JsonElement withBase(JsonElement element) {
        if (element.isJsonObject()) {
            JsonObject copy = new JsonObject();
            for (Map.Entry<String, JsonElement> entry : element.getAsJsonObject().entrySet()) {
                copy.add(entry.getKey(), withBase(entry.getValue()));
            }
            return copy;
        }
        if (element.isJsonArray()) {
            JsonArray copy = new JsonArray();
            for (JsonElement item : element.getAsJsonArray()) {
                copy.add(withBase(item));
            }
            return copy;
        }
        if (element.isJsonPrimitive() && element.getAsJsonPrimitive().isString() && element.getAsString().startsWith("media/")) {
            return new JsonPrimitive(base + element.getAsString());
        }
        return element;
    }

    // ---- the routes ----

    private void routes() {
        routes.put("radio", r -> {
            JsonArray stations = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("radio")) {
                JsonObject station = element.getAsJsonObject().deepCopy();
                int id = station.get("liveradio_id").getAsInt();
                station.addProperty("liveradio_image", image("radio" + id));
                for (int i = 2; i <= 5; i++) {
                    station.addProperty("liveradio_image" + i, image("radio" + id + "_" + i));
                }
                station.addProperty("date", "2026-12-01");
                stations.add(station);
            }
            return ok().apply("liveRadio", stations);
        });
        routes.put("radio/radiocount", r -> {
            int listeners = radioListeners.merge(r.integer("radio_id"), 1, Integer::sum);
            JsonObject body = ok().body;
            body.addProperty("radio_count", listeners);
            return body;
        });
        routes.put("sponsorship", r -> ok().apply("data", withImages(data.getAsJsonArray("sponsors"), "sponsorship_id", "sponsorship_image", "sponsor")));
        routes.put("sponsorslider", r -> ok().apply("sponsor_slider", withImages(data.getAsJsonArray("sponsor_slides"), "sponsor_slider_id", "sponsor_slider_image", "slide")));
        routes.put("frontslider", r -> ok().apply("slidersongs", songList(r, data.getAsJsonObject("lists").getAsJsonArray("slider"))));
        routes.put("songs/tophits", r -> paged(r, "songs", songList(r, list("tophits"))));
        routes.put("songs/musicnueva", r -> paged(r, "songs", songList(r, list("musicnueva"))));
        routes.put("songs/nuevostalentos", r -> paged(r, "songs", songList(r, list("nuevostalentos"))));
        routes.put("podcast", r -> paged(r, "songs", songList(r, list("podcast"))));
        routes.put("mostplayed/songlist", r -> {
            List<JsonObject> byPlays = new ArrayList<>(songs.values());
            byPlays.sort((a, b) -> b.get("most_played").getAsInt() - a.get("most_played").getAsInt());
            JsonArray ids = new JsonArray();
            byPlays.forEach(song -> ids.add(song.get("song_id")));
            return ok().apply("songs", songList(r, ids));
        });
        routes.put("smartsearch", r -> {
            String word = r.string("search").toLowerCase();
            JsonArray ids = new JsonArray();
            for (JsonObject song : songs.values()) {
                if (song.get("song_name").getAsString().toLowerCase().contains(word)
                        || song.get("song_artist").getAsString().toLowerCase().contains(word)) {
                    ids.add(song.get("song_id"));
                }
            }
            return ids.size() == 0 ? fail(404, "No se encontraron canciones") : ok().apply("songs", songList(r, ids));
        });
        routes.put("artist/list", r -> {
            JsonArray artists = new JsonArray();
            for (JsonElement element : data.getAsJsonArray("artists")) {
                JsonObject artist = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("artists_id", artist.get("artists_id"));
                row.add("artists_name", artist.get("artists_name"));
                row.addProperty("artists_image", image("artist" + artist.get("artists_id").getAsInt()));
                row.addProperty("albums_count", artist.getAsJsonArray("albums").size());
                row.addProperty("date", "2026-12-01");
                artists.add(row);
            }
            return paged(r, "artists", artists);
        });
        routes.put("artist/albumslist", r -> {
            JsonObject artist = find(data.getAsJsonArray("artists"), "artists_id", r.integer("artists_id"));
            if (artist == null) {
                return fail(404, "Artista no encontrado");
            }
            JsonArray albums = new JsonArray();
            for (JsonElement element : artist.getAsJsonArray("albums")) {
                JsonObject album = element.getAsJsonObject();
                JsonObject row = new JsonObject();
                row.add("albums_id", album.get("albums_id"));
                row.add("albums_name", album.get("albums_name"));
                row.add("artists_id", artist.get("artists_id"));
                row.add("artists_name", artist.get("artists_name"));
                row.addProperty("albums_image", image("album" + album.get("albums_id").getAsInt()));
                row.addProperty("song_count", album.getAsJsonArray("songs").size());
                row.addProperty("date", "2026-12-01");
                albums.add(row);
            }
            return paged(r, "albums", albums);
        });
        routes.put("artist/albumsongs", r -> {
            for (JsonElement artist : data.getAsJsonArray("artists")) {
                JsonObject album = find(artist.getAsJsonObject().getAsJsonArray("albums"), "albums_id", r.integer("albums_id"));
                if (album != null) {
                    return paged(r, "songs", songList(r, album.getAsJsonArray("songs")));
                }
            }
            return fail(404, "Álbum no encontrado");
        });
        routes.put("mostplayed/totalcount", r -> {
            int id = r.integer("song_id");
            JsonObject song = songs.get(id);
            if (song == null) {
                return fail(422, "Canción no encontrada");
            }
            String user = r.string("user_id");
            JsonObject body = ok().body;
            body.add("play_count", song.get("most_played"));
            body.addProperty("share_count", shares.getOrDefault(id, 0));
            body.addProperty("share_status", 0);
            body.addProperty("like_count", likeCount(id));
            int favouriteCount = 0;
            for (Set<Integer> set : favourites.values()) {
                favouriteCount += set.contains(id) ? 1 : 0;
            }
            body.addProperty("favourites_count", favouriteCount);
            body.addProperty("favourites_status", set(favourites, user).contains(id) ? 1 : 0);
            int playlistCount = 0;
            int playlistStatus = 0;
            for (JsonObject playlist : playlists) {
                if (playlist.getAsJsonArray("songs").contains(new JsonPrimitive(id))) {
                    playlistCount++;
                    playlistStatus |= playlist.get("user_id").getAsString().equals(user) ? 1 : 0;
                }
            }
            body.addProperty("playlist_count", playlistCount);
            body.addProperty("playlist_status", playlistStatus);
            return body;
        });
        routes.put("mostplayed/playedcount", r -> {
            if (r.has("track")) {
                JsonObject song = songs.get(r.integer("track"));
                if (song == null) {
                    return fail(404, "Canción no encontrada");
                }
                song.addProperty("most_played", song.get("most_played").getAsInt() + 1);
            } else {
                videoPlays.merge(r.integer("video"), 1, Integer::sum);
            }
            return ok().body;
        });
        routes.put("mostplayed/sharecount", r -> {
            shares.merge(r.integer("song_id"), 1, Integer::sum);
            return ok().body;
        });
        routes.put("mostplayed/videolist", r -> {
            List<JsonObject> all = new ArrayList<>();
            for (String kind : new String[]{"reacciones", "exclusivos"}) {
                for (JsonElement video : data.getAsJsonObject("videos").getAsJsonArray(kind)) {
                    all.add(video.getAsJsonObject());
                }
            }
            all.sort((a, b) -> videoPlays.getOrDefault(b.get("video_id").getAsInt(), 0) - videoPlays.getOrDefault(a.get("video_id").getAsInt(), 0));
            JsonArray videos = new JsonArray();
            for (JsonObject video : all) {
                JsonObject row = video(video);
                row.add("date", video.get("updated_at"));
                videos.add(row);
            }
            return ok().apply("videos", videos);
        });
        routes.put("video/exclusivevideo", r -> ok().apply("videos", videos("exclusivos")));
        routes.put("video/reaccionesvideo", r -> ok().apply("videos", videos("reacciones")));
        routes.put("favourite/favouriteSongs", r -> {
            JsonArray ids = new JsonArray();
            set(favourites, r.string("user_id")).forEach(ids::add);
            if (ids.size() == 0) {
                return fail(404, "No hay favoritos");
            }
            JsonArray rows = songList(r, ids);
            for (JsonElement row : rows) {
                row.getAsJsonObject().add("favourite_id", row.getAsJsonObject().get("song_id"));
            }
            return paged(r, "data", rows);
        });
        routes.put("favourite/add", r -> {
            boolean added = set(favourites, r.string("user_id")).add(r.integer("song_id"));
            JsonObject body = added ? ok("Agregado a favoritos").body : fail(422, "Ya está en favoritos");
            body.addProperty("favourite_status", 1);
            return body;
        });
        routes.put("favourite/remove", r -> {
            boolean removed = set(favourites, r.string("user_id")).remove(r.integer("song_id"));
            JsonObject body = removed ? ok("Eliminado de favoritos").body : fail(422, "No está en favoritos");
            body.addProperty("favourite_status", 0);
            return body;
        });
        routes.put("like/songlike", r -> {
            int id = r.integer("song_id");
            Set<Integer> liked = set(likes, r.string("user_id"));
            boolean nowLiked = liked.add(id) || !liked.remove(id);
            JsonObject body = ok(nowLiked ? "Te gusta" : "Ya no te gusta").body;
            body.addProperty("like_status", nowLiked ? 1 : 0);
            body.addProperty("like_count", likeCount(id));
            return body;
        });
        routes.put("playlist/playlist", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject playlist : playlists) {
                if (playlist.get("user_id").getAsString().equals(r.string("user_id"))) {
                    JsonObject row = new JsonObject();
                    row.addProperty("playlist_id", playlist.get("playlist_id").getAsInt());
                    row.add("user_id", playlist.get("user_id"));
                    row.add("playlist_name", playlist.get("playlist_name"));
                    rows.add(row);
                }
            }
            return rows.size() == 0 ? fail(404, "No hay playlists") : ok().apply("data", rows);
        });
        routes.put("playlist/add", r -> {
            String name = r.string("playlist_name").trim();
            if (name.isEmpty() || r.string("user_id").isEmpty()) {
                return fail(422, "Falta el nombre de la playlist");
            }
            JsonObject playlist = new JsonObject();
            playlist.addProperty("playlist_id", nextId++);
            playlist.addProperty("user_id", r.string("user_id"));
            playlist.addProperty("playlist_name", name);
            playlist.add("songs", new JsonArray());
            playlists.add(playlist);
            return ok("Playlist creada").body;
        });
        routes.put("playlist/playlistsongs/playlistsongs", r -> {
            JsonObject playlist = playlist(r.integer("playlist_id"));
            if (playlist == null || playlist.getAsJsonArray("songs").size() == 0) {
                return fail(404, "La playlist está vacía");
            }
            JsonArray rows = songList(r, playlist.getAsJsonArray("songs"));
            for (JsonElement row : rows) {
                row.getAsJsonObject().add("playlist_id", playlist.get("playlist_id"));
            }
            return paged(r, "songs", rows);
        });
        routes.put("playlist/playlistsongs/add", r -> {
            JsonObject playlist = playlist(r.integer("playlist_id"));
            JsonPrimitive id = new JsonPrimitive(r.integer("song_id"));
            if (playlist == null || !songs.containsKey(id.getAsInt())) {
                return fail(404, "Playlist no encontrada");
            }
            if (playlist.getAsJsonArray("songs").contains(id)) {
                return fail(422, "La canción ya está en la playlist");
            }
            playlist.getAsJsonArray("songs").add(id);
            return ok("Canción agregada a la playlist").body;
        });
        routes.put("playlist/playlistsongs/remove", r -> {
            JsonObject playlist = playlist(r.integer("playlist_id"));
            if (playlist == null || !playlist.getAsJsonArray("songs").remove(new JsonPrimitive(r.integer("song_id")))) {
                return fail(404, "La canción no está en la playlist");
            }
            return ok("Canción eliminada de la playlist").body;
        });
        routes.put("livevideo", r -> {
            JsonObject live = data.getAsJsonObject("videos").getAsJsonObject("live").deepCopy();
            int id = live.get("embedded_video_id").getAsInt();
            live.addProperty("like_status", videoLikes.contains(r.string("user_id") + "/" + id) ? 1 : 0);
            live.addProperty("like_count", live.get("like_count").getAsInt() + videoLikeCount(id));
            return ok().apply("data", live);
        });
        routes.put("videolike/videolikedislike", r -> {
            JsonObject live = data.getAsJsonObject("videos").getAsJsonObject("live");
            int id = r.integer("embedded_video_id");
            String key = r.string("user_id") + "/" + id;
            if (r.integer("video_like_status") == 1) {
                videoLikes.add(key);
            } else {
                videoLikes.remove(key);
            }
            JsonObject body = ok(videoLikes.contains(key) ? "Te gusta" : "Ya no te gusta").body;
            body.addProperty("user_id", r.string("user_id"));
            body.addProperty("embedded_video_id", id);
            body.addProperty("like_status", videoLikes.contains(key) ? 1 : 0);
            body.addProperty("like_count", live.get("like_count").getAsInt() + videoLikeCount(id));
            return body;
        });
        routes.put("videocomment/list", r -> {
            JsonArray rows = new JsonArray();
            for (JsonObject comment : comments) {
                if (comment.get("embedded_video_id").getAsInt() == r.integer("embedded_video_id")) {
                    rows.add(comment);
                }
            }
            JsonObject body = paged(r, "data", rows);
            body.add("msg", body.remove("message"));
            return body;
        });
        routes.put("videocomment/addcomment", r -> {
            JsonObject user = user(r.string("user_id"));
            if (user == null || r.string("user_comment").trim().isEmpty()) {
                return fail(422, "No se pudo enviar el comentario");
            }
            JsonObject comment = new JsonObject();
            comment.addProperty("message_board_id", String.valueOf(nextId++));
            comment.addProperty("embedded_video_id", r.integer("embedded_video_id"));
            comment.addProperty("user_comment", r.string("user_comment"));
            comment.add("user_image", user.get("image"));
            comment.add("user_name", user.get("name"));
            comment.addProperty("time", "12:00");
            comment.add("admin_comment", new JsonArray());
            comments.add(comment);
            JsonObject body = ok("Comentario enviado").body;
            body.addProperty("video_id", r.integer("embedded_video_id"));
            body.addProperty("user_id", r.string("user_id"));
            body.addProperty("user_comment", r.string("user_comment"));
            return body;
        });
        routes.put("notify", r -> ok().apply("data", data.getAsJsonArray("notifications")));
        routes.put("insta", r -> merge(ok().body, data.getAsJsonObject("insta")));
        routes.put("social", r -> merge(ok().body, data.getAsJsonObject("social")));
        routes.put("googleads", r -> merge(ok().body, data.getAsJsonObject("googleads")));
        routes.put("shareapp", r -> merge(ok().body, data.getAsJsonObject("shareapp")));
        routes.put("login", r -> {
            for (JsonObject user : users) {
                if (user.get("user_name").getAsString().equals(r.string("userName"))
                        && user.get("password").getAsString().equals(r.string("password"))) {
                    user.addProperty("gcm_id", r.string("gcm"));
                    JsonObject body = ok("Bienvenido").body;
                    for (String key : new String[]{"user_id", "user_name", "name", "email", "image"}) {
                        body.add(key, user.get(key));
                    }
                    return body;
                }
            }
            return fail(422, "Usuario o contraseña incorrectos");
        });
        routes.put("appusers/signup", r -> {
            for (String key : new String[]{"name", "email", "user_name", "password"}) {
                if (r.string(key).trim().isEmpty()) {
                    return fail(422, "Faltan datos: " + key);
                }
            }
            for (JsonObject user : users) {
                if (user.get("user_name").getAsString().equals(r.string("user_name"))) {
                    return fail(422, "El usuario ya existe");
                }
            }
            JsonObject user = new JsonObject();
            user.addProperty("user_id", nextId++);
            for (String key : new String[]{"name", "email", "user_name", "password", "gcm"}) {
                user.addProperty(key.equals("gcm") ? "gcm_id" : key, r.string(key));
            }
            user.addProperty("contact", "");
            user.addProperty("image", "");
            users.add(user);
            return ok("Cuenta creada").body;
        });
        routes.put("password/forgotpassword", r -> {
            for (JsonObject user : users) {
                if (user.get("email").getAsString().equalsIgnoreCase(r.string("email"))) {
                    return ok("Te enviamos un correo para recuperar tu contraseña").body;
                }
            }
            return fail(404, "El correo no está registrado");
        });
        routes.put("password/changepassword", r -> {
            JsonObject user = user(r.string("user_id"));
            if (user == null || !user.get("password").getAsString().equals(r.string("current_password"))) {
                return fail(422, "La contraseña actual no es correcta");
            }
            if (!r.string("new_password").equals(r.string("confirm_password")) || r.string("new_password").isEmpty()) {
                return fail(422, "La contraseña no coincide");
            }
            user.addProperty("password", r.string("new_password"));
            return ok("Contraseña cambiada").body;
        });
        routes.put("logout", r -> user(r.string("logout")) == null ? fail(404, "Usuario no encontrado") : ok("Sesión cerrada").body);
        routes.put("profile/getprofile", r -> {
            JsonObject user = user(r.string("filter"));
            if (user == null) {
                return fail(404, "Usuario no encontrado");
            }
            JsonArray rows = new JsonArray();
            rows.add(profile(user));
            return ok().apply("data", rows);
        });
        routes.put("profile/updateprofile", r -> {
            JsonObject user = user(r.string("user_id"));
            if (user == null) {
                return fail(404, "Usuario no encontrado");
            }
            for (String key : new String[]{"name", "user_name", "email", "contact"}) {
                if (r.string(key).trim().isEmpty()) {
                    return fail(422, "Faltan datos: " + key);
                }
                user.addProperty(key, r.string(key));
            }
            if (!r.string("image").isEmpty()) {
                user.addProperty("image", r.string("image"));
            }
            return merge(ok("Perfil actualizado").body, profile(user));
        });
        routes.put("profile/upload", r -> {
            byte[] image = r.files.get("image");
            if (image == null || image.length == 0) {
                JsonObject body = fail(422, "No se recibió la imagen");
                body.addProperty("image", "1");
                return body;
            }
            String path = "media/upload" + (nextId++) + ".png";
            uploads.put(path, image);
            JsonObject body = ok("Imagen subida").body;
            body.addProperty("image", base + path);
            return body;
        });
    }

    // ---- helpers of the routes ----

    private static final class Reply {
        final JsonObject body = new JsonObject();

        JsonObject apply(String key, JsonElement value) {
            body.add(key, value);
            return body;
        }
    }

    private Reply ok() {
        return ok("Éxito");
    }

    private Reply ok(String message) {
        Reply reply = new Reply();
        reply.body.addProperty("status", 200);
        reply.body.addProperty("message", message);
        return reply;
    }

    private JsonObject fail(int status, String message) {
        JsonObject body = new JsonObject();
        body.addProperty("status", status);
        body.addProperty("message", message);
        return body;
    }

    private JsonObject merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            into.add(entry.getKey(), entry.getValue());
        }
        return into;
    }

    /** The rows of the page asked for (page 1 when none is), and last_page. */
    private JsonObject paged(Request r, String key, JsonArray rows) {
        int page = Math.max(1, r.has("page") ? r.integer("page") : 1);
        int lastPage = Math.max(1, (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE);
        if (page > lastPage) {
            return fail(404, "No hay más resultados");
        }
        JsonArray slice = new JsonArray();
        for (int i = (page - 1) * PAGE_SIZE; i < Math.min(rows.size(), page * PAGE_SIZE); i++) {
            slice.add(rows.get(i));
        }
        JsonObject body = ok().apply(key, slice);
        body.addProperty("last_page", lastPage);
        return body;
    }

    private JsonArray list(String name) {
        return data.getAsJsonObject("lists").getAsJsonArray(name);
    }

    /** The songs of these ids, with the like and favourite marks of the asking user. */
    private JsonArray songList(Request r, JsonArray ids) {
        String user = r.string("user_id");
        JsonArray rows = new JsonArray();
        for (JsonElement id : ids) {
            JsonObject song = songs.get(id.getAsInt()).deepCopy();
            song.addProperty("like_count", String.valueOf(likeCount(id.getAsInt())));
            song.addProperty("like_status", set(likes, user).contains(id.getAsInt()) ? 1 : 0);
            song.addProperty("favourite_status", set(favourites, user).contains(id.getAsInt()) ? 1 : 0);
            rows.add(song);
        }
        return rows;
    }

    private int likeCount(int id) {
        int count = songs.get(id).get("like_count").getAsInt();
        for (Set<Integer> liked : likes.values()) {
            count += liked.contains(id) ? 1 : 0;
        }
        return count;
    }

    private int videoLikeCount(int id) {
        int count = 0;
        for (String key : videoLikes) {
            count += key.endsWith("/" + id) ? 1 : 0;
        }
        return count;
    }

    private JsonArray videos(String kind) {
        JsonArray rows = new JsonArray();
        for (JsonElement video : data.getAsJsonObject("videos").getAsJsonArray(kind)) {
            JsonObject row = video(video.getAsJsonObject());
            row.add("updated_at", video.getAsJsonObject().get("updated_at"));
            rows.add(row);
        }
        return rows;
    }

    private JsonObject video(JsonObject video) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"video_id", "video_name", "video_link"}) {
            row.add(key, video.get(key));
        }
        row.addProperty("video_image", image("video" + video.get("video_id").getAsInt()));
        return row;
    }

    private JsonObject profile(JsonObject user) {
        JsonObject row = new JsonObject();
        for (String key : new String[]{"gcm_id", "user_name", "name", "image", "email", "contact"}) {
            row.addProperty(key, user.has(key) ? user.get(key).getAsString() : "");
        }
        return row;
    }

    private JsonObject user(String id) {
        for (JsonObject user : users) {
            if (user.get("user_id").getAsString().equals(id)) {
                return user;
            }
        }
        return null;
    }

    private JsonObject playlist(int id) {
        for (JsonObject playlist : playlists) {
            if (playlist.get("playlist_id").getAsInt() == id) {
                return playlist;
            }
        }
        return null;
    }

    private static JsonObject find(JsonArray rows, String key, int id) {
        for (JsonElement row : rows) {
            if (row.getAsJsonObject().get(key).getAsInt() == id) {
                return row.getAsJsonObject();
            }
        }
        return null;
    }

    private static Set<Integer> set(Map<String, Set<Integer>> map, String user) {
        return map.computeIfAbsent(user, u -> new LinkedHashSet<>());
    }

    /** Copies of the rows, each with the URL of its placeholder image under imageKey. */
    private JsonArray withImages(JsonArray rows, String idKey, String imageKey, String prefix) {
        JsonArray copies = new JsonArray();
        for (JsonElement element : rows) {
            JsonObject row = element.getAsJsonObject().deepCopy();
            row.addProperty(imageKey, image(prefix + row.get(idKey).getAsString()));
            copies.add(row);
        }
        return copies;
    }

    private String image(String name) {
        return base + "media/" + name + ".png";
    }

    // ---- HTTP ----

    private synchronized void handle(HttpExchange exchange) throws IOException {
        try {
            String path = exchange.getRequestURI().getPath();
            if (!path.startsWith(API)) {
                send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
                return;
            }
            path = path.substring(API.length());
            if (path.startsWith("media/") || path.startsWith("assets/")) {
                media(exchange, path);
                return;
            }
            if (path.endsWith("/")) {
                path = path.substring(0, path.length() - 1);
            }
            Function<Request, JsonObject> route = routes.get(path);
            if (route == null) {
                send(exchange, 404, "application/json", fail(404, "No such path: " + path).toString().getBytes(StandardCharsets.UTF_8));
                return;
            }
            JsonObject body = route.apply(new Request(exchange));
            send(exchange, 200, "application/json", body.toString().getBytes(StandardCharsets.UTF_8));
        } catch (RuntimeException e) {
            send(exchange, 500, "application/json", fail(500, String.valueOf(e)).toString().getBytes(StandardCharsets.UTF_8));
        }
    }

    /** Uploaded pictures, and placeholder files: a one-pixel PNG for images, a second of silence for sound, a page for links. */
    private void media(HttpExchange exchange, String path) throws IOException {
        if (uploads.containsKey(path)) {
            send(exchange, 200, "image/png", uploads.get(path));
        } else if (path.endsWith(".png")) {
            send(exchange, 200, "image/png", PNG);
        } else if (path.endsWith(".wav") || path.endsWith(".mp4")) {
            send(exchange, 200, "audio/wav", silence());
        } else {
            String page = "<html><body><h1>" + path.substring(path.indexOf('/') + 1) + "</h1></body></html>";
            send(exchange, 200, "text/html", page.getBytes(StandardCharsets.UTF_8));
        }
    }

    private static byte[] silence() {
        int rate = 8000;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.writeBytes("RIFF".getBytes(StandardCharsets.US_ASCII));
        int[] header = {36 + rate, 0x45564157, 0x20746d66, 16, 0x00010001, rate, rate, 0x00080001, 0x61746164, rate};
        for (int value : header) {
            out.write(value);
            out.write(value >> 8);
            out.write(value >> 16);
            out.write(value >> 24);
        }
        out.writeBytes(new byte[rate]);
        return out.toByteArray();
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The parameters of a request, from its query and its form, JSON or multipart body. */
    static final class Request {
        final Map<String, String> params = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Request(HttpExchange exchange) throws IOException {
            form(exchange.getRequestURI().getRawQuery());
            byte[] body = exchange.getRequestBody().readAllBytes();
            String type = String.valueOf(exchange.getRequestHeaders().getFirst("Content-Type"));
            String text = new String(body, StandardCharsets.UTF_8).trim();
            if (type.startsWith("multipart/form-data")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9));
            } else if (text.startsWith("{")) {
                for (Map.Entry<String, JsonElement> entry : new JsonParser().parse(text).getAsJsonObject().entrySet()) {
                    params.put(entry.getKey(), entry.getValue().isJsonNull() ? "" : entry.getValue().getAsString());
                }
            } else {
                form(text);
            }
        }

        private void form(String encoded) {
            if (encoded == null || encoded.isEmpty()) {
                return;
            }
            for (String pair : encoded.split("&")) {
                int eq = pair.indexOf('=');
                String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
                params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }

        private void multipart(byte[] body, String boundary) {
            String text = new String(body, StandardCharsets.ISO_8859_1);
            for (String part : text.split("--" + boundary)) {
                int split = part.indexOf("\r\n\r\n");
                int name = part.indexOf("name=\"");
                if (split < 0 || name < 0 || name > split) {
                    continue;
                }
                String key = part.substring(name + 6, part.indexOf('"', name + 6));
                String content = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
                files.put(key, content.getBytes(StandardCharsets.ISO_8859_1));
            }
        }

        boolean has(String key) {
            return params.containsKey(key) && !params.get(key).isEmpty();
        }

        String string(String key) {
            return params.getOrDefault(key, "");
        }

        int integer(String key) {
            try {
                return Integer.parseInt(string(key).trim());
            } catch (NumberFormatException e) {
                return 0;
            }
        }
    }
}
