// The stub web server's answers for Deezer, the YouTube Data API, Musixmatch and iTunes search, computed from the catalog, in each API's shape.
package stubs;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import stubs.StubServer.Answer;

final class StubApis {

    private static final String IMAGES = "https://e-cdns-images.dzcdn.net/images/";

    private final JSONObject catalog;
    private final JSONObject keys;

    StubApis(JSONObject catalog, JSONObject keys) {
        this.catalog = catalog;
        this.keys = keys;
    }

    // ---- Deezer (api.deezer.com) ----

    Answer deezer(String path, Map<String, String> query) throws JSONException {
        int limit = number(query.get("limit"), 25);
        // The chart lists the songs by video view count, plus every catalog album and artist. The
        // real Deezer chart also holds playlists and podcasts and gives each entry a position.
        if (path.matches("/chart(/0)?/?")) {
            List<JSONObject> songs = songs();
            songs.sort(Comparator.comparingLong(song -> -Long.parseLong(song.optJSONObject("video").optString("views", "0"))));
            JSONArray tracks = new JSONArray(), albums = new JSONArray(), artists = new JSONArray();
            for (JSONObject song : songs) {
                tracks.put(track(song));
            }
            for (JSONObject album : list("albums")) {
                albums.put(album(album));
            }
            for (JSONObject artist : list("artists")) {
                artists.put(artist(artist));
            }
            return Answer.json(200, new JSONObject().put("tracks", page(tracks, limit)).put("albums", page(albums, limit))
                    .put("artists", page(artists, limit)));
        }
        if (path.equals("/search")) {
            JSONArray data = new JSONArray();
            for (JSONObject song : search(query.get("q"))) {
                data.put(track(song));
            }
            return Answer.json(200, page(data, limit));
        }
        Matcher match = Pattern.compile("/(album|artist)/(\\d+)(/top|/albums)?/?").matcher(path);
        if (!match.matches()) {
            return deezerError("Exception", "Unknown path components : " + path, 600);
        }
        JSONObject item = find(match.group(1) + "s", Integer.parseInt(match.group(2)));
        if (item == null) {
            return deezerError("DataException", "no data", 800);
        }
        JSONArray data = new JSONArray();
        if (match.group(1).equals("album")) {
            if (match.group(3) != null) {
                return deezerError("Exception", "Unknown path components : " + path, 600);
            }
            for (JSONObject song : songs()) {
                if (song.getInt("album") == item.getInt("id")) {
                    data.put(track(song));
                }
            }
            return Answer.json(200, album(item).put("nb_tracks", data.length()).put("tracks", new JSONObject().put("data", data)));
        }
        if ("/albums".equals(match.group(3))) {
            for (JSONObject album : list("albums")) {
                if (album.getInt("artist") == item.getInt("id")) {
                    data.put(album(album));
                }
            }
            return Answer.json(200, page(data, limit));
        }
        if ("/top".equals(match.group(3))) {
            for (JSONObject song : songs()) {
                if (song.getInt("artist") == item.getInt("id")) {
                    data.put(track(song));
                }
            }
            return Answer.json(200, page(data, limit));
        }
        return Answer.json(200, artist(item));
    }

    private JSONObject artist(JSONObject artist) throws JSONException {
        int id = artist.getInt("id");
        return new JSONObject().put("id", id).put("name", artist.getString("name")).put("nb_fan", artist.getInt("nb_fan"))
                .put("picture_medium", image("artist", id, 250)).put("picture_big", image("artist", id, 500));
    }

    private JSONObject album(JSONObject album) throws JSONException {
        int id = album.getInt("id");
        return new JSONObject().put("id", id).put("title", album.getString("title"))
                .put("cover_medium", image("cover", id, 250)).put("cover_big", image("cover", id, 500))
                .put("cover_xl", image("cover", id, 1000)).put("label", album.getString("label"))
                .put("release_date", album.getString("release_date")).put("record_type", album.getString("record_type"))
                .put("artist", artist(find("artists", album.getInt("artist"))));
    }

    private JSONObject track(JSONObject song) throws JSONException {
        // Tracks carry only id, title, artist and album, without the duration, preview or rank
        // fields of real Deezer tracks.
        return new JSONObject().put("id", song.getInt("id")).put("title", song.getString("title"))
                .put("artist", artist(find("artists", song.getInt("artist"))))
                .put("album", album(find("albums", song.getInt("album"))));
    }

    private static String image(String kind, int id, int size) {
        return IMAGES + kind + "/" + id + "/" + size + "x" + size + "-000000-80-0-0.jpg";
    }

    /**
     * Only the first limit items are returned, along with a total. Deezer's index parameter is
     * ignored and no next link is given, unlike the real API's paging.
     */
    private static JSONObject page(JSONArray data, int limit) throws JSONException {
        JSONArray first = new JSONArray();
        for (int i = 0; i < Math.min(limit, data.length()); i++) {
            first.put(data.get(i));
        }
        return new JSONObject().put("data", first).put("total", data.length());
    }

    private static Answer deezerError(String type, String message, int code) throws JSONException {
        return Answer.json(200, new JSONObject().put("error",
                new JSONObject().put("type", type).put("message", message).put("code", code)));
    }

    // ---- YouTube Data API (www.googleapis.com/youtube/v3) ----

    Answer youtube(String path, Map<String, String> query) throws JSONException {
        if (!keys.getString("GOOGLE_YT_API_KEY").equals(query.get("key"))) {
            String message = "API key not valid. Please pass a valid API key.";
            return Answer.json(400, new JSONObject().put("error", new JSONObject().put("code", 400).put("message", message)
                    .put("errors", new JSONArray().put(new JSONObject().put("message", message).put("domain", "global")
                            .put("reason", "badRequest"))).put("status", "INVALID_ARGUMENT")));
        }
        JSONArray items = new JSONArray();
        // The part parameter is ignored, and every item carries a snippet holding only a title and
        // a high thumbnail.
        if (path.equals("/youtube/v3/search")) {
            List<JSONObject> found = search(query.get("q"));
            for (JSONObject song : found.subList(0, Math.min(found.size(), number(query.get("maxResults"), 5)))) {
                String videoId = song.getJSONObject("video").getString("id");
                String artist = find("artists", song.getInt("artist")).getString("name");
                JSONObject high = new JSONObject().put("url", "https://i.ytimg.com/vi/" + videoId + "/hqdefault.jpg");
                items.put(new JSONObject().put("id", new JSONObject().put("kind", "youtube#video").put("videoId", videoId))
                        .put("snippet", new JSONObject().put("title", artist + " - " + song.getString("title") + " (Official Video)")
                                .put("thumbnails", new JSONObject().put("high", high))));
            }
            return Answer.json(200, new JSONObject().put("items", items));
        }
        if (path.equals("/youtube/v3/videos")) {
            // Statistics are sent whatever the part parameter asks for.
            for (String videoId : String.valueOf(query.get("id")).split(",")) {
                for (JSONObject song : songs()) {
                    JSONObject video = song.getJSONObject("video");
                    if (video.getString("id").equals(videoId)) {
                        items.put(new JSONObject().put("id", videoId)
                                .put("statistics", new JSONObject().put("viewCount", video.getString("views"))
                                        .put("likeCount", video.getString("likes"))
                                        .put("commentCount", video.getString("comments"))));
                    }
                }
            }
            return Answer.json(200, new JSONObject().put("items", items));
        }
        return Answer.json(404, new JSONObject().put("error", new JSONObject().put("code", 404).put("message", "Not Found")));
    }

    // ---- Musixmatch (api.musixmatch.com/ws/1.1) ----

    Answer musixmatch(String path, Map<String, String> query) throws JSONException {
        if (!keys.getString("MUSIXMATCH_API_KEY").equals(query.get("apikey"))) {
            return musixmatch(401, "");
        }
        if (path.equals("/ws/1.1/track.search")) {
            String words = String.join(" ", String.valueOf(query.getOrDefault("q_track", "")),
                    String.valueOf(query.getOrDefault("q_artist", "")), String.valueOf(query.getOrDefault("q", "")));
            List<JSONObject> found = search(words);
            JSONArray list = new JSONArray();
            for (JSONObject song : found.subList(0, Math.min(found.size(), number(query.get("page_size"), 10)))) {
                list.put(new JSONObject().put("track", new JSONObject().put("track_id", song.getInt("id"))
                        .put("track_name", song.getString("title"))
                        .put("artist_name", find("artists", song.getInt("artist")).getString("name"))));
            }
            return musixmatch(200, new JSONObject().put("track_list", list));
        }
        if (path.equals("/ws/1.1/track.lyrics.get")) {
            JSONObject song = find("songs", number(query.get("track_id"), -1));
            if (song == null) {
                return musixmatch(404, "");
            }
            return musixmatch(200, new JSONObject().put("lyrics", new JSONObject().put("lyrics_body", song.getString("lyrics"))));
        }
        return musixmatch(404, "");
    }

    private static Answer musixmatch(int status, Object body) throws JSONException {
        return Answer.json(200, new JSONObject().put("message", new JSONObject()
                .put("header", new JSONObject().put("status_code", status)).put("body", body)));
    }

    // ---- iTunes search (itunes.apple.com) ----

    Answer itunes(String path, Map<String, String> query) throws JSONException {
        if (!path.equals("/search")) {
            return Answer.json(404, new JSONObject().put("errorMessage", "Invalid request"));
        }
        // Parameters such as media, entity and country are ignored. Each result holds only four of
        // the fields the real iTunes search returns.
        List<JSONObject> found = search(query.get("term"));
        JSONArray results = new JSONArray();
        for (JSONObject song : found.subList(0, Math.min(found.size(), number(query.get("limit"), 50)))) {
            JSONObject album = find("albums", song.getInt("album"));
            results.put(new JSONObject().put("trackName", song.getString("title"))
                    .put("artistName", find("artists", song.getInt("artist")).getString("name"))
                    .put("trackViewUrl", "https://music.apple.com/us/album/" + album.getInt("id") + "?i=" + song.getInt("id"))
                    .put("artworkUrl100", "https://is1-ssl.mzstatic.com/image/thumb/" + album.getInt("id") + "/100x100bb.jpg"));
        }
        return Answer.json(200, new JSONObject().put("resultCount", results.length()).put("results", results));
    }

    // ---- the catalog ----

    /** The songs whose title, artist and album hold every word of the query. */
    List<JSONObject> search(String query) throws JSONException {
        List<JSONObject> found = new ArrayList<>();
        // A song matches only if every word of the query appears as a substring, and results are
        // not ranked, whereas the real services rank looser matches by relevance.
        String[] words = String.valueOf(query).toLowerCase(Locale.ROOT).split("[^\\p{L}\\p{N}']+");
        for (JSONObject song : songs()) {
            String text = (song.getString("title") + " " + find("artists", song.getInt("artist")).getString("name") + " "
                    + find("albums", song.getInt("album")).getString("title")).toLowerCase(Locale.ROOT);
            boolean all = query != null && !query.trim().isEmpty();
            for (String word : words) {
                all &= word.isEmpty() || text.contains(word);
            }
            if (all) {
                found.add(song);
            }
        }
        return found;
    }

    private List<JSONObject> songs() throws JSONException {
        return list("songs");
    }

    private List<JSONObject> list(String name) throws JSONException {
        List<JSONObject> items = new ArrayList<>();
        JSONArray array = catalog.getJSONArray(name);
        for (int i = 0; i < array.length(); i++) {
            items.add(array.getJSONObject(i));
        }
        return items;
    }

    private JSONObject find(String list, int id) throws JSONException {
        for (JSONObject item : list(list)) {
            if (item.getInt("id") == id) {
                return item;
            }
        }
        return null;
    }

    private static int number(String value, int fallback) {
        try {
            return Integer.parseInt(value.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }
}
