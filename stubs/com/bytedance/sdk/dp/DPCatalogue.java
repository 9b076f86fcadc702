// Stand-in part of the ByteDance short-drama SDK (com.bytedance.sdk.dp): the drama catalogue read from dramas.json
// on the class path (stubs/dramas.json): id, title, total episodes, desc and episode length in seconds.
package com.bytedance.sdk.dp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the drama list from dramas.json on the class path into id-keyed maps in file order; a
 * repeated id keeps its first position but the later values. page (1-based) and byIds hand out
 * copies and skip unknown or null ids. A page past the end is empty, and an unknown id's episode
 * lasts 60 seconds.
 */
final class DPCatalogue {
    static final String RESOURCE = "dramas.json";

    private final Map<Long, DPDrama> dramas = new LinkedHashMap<>();
    private final Map<Long, Integer> episodeSeconds = new HashMap<>();

    static DPCatalogue load() throws IOException, JSONException {
        InputStream in = DPCatalogue.class.getClassLoader().getResourceAsStream(RESOURCE);
        if (in == null) {
            throw new IOException(RESOURCE + " is not on the class path");
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try (InputStream stream = in) {
            byte[] buffer = new byte[8192];
            for (int n; (n = stream.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
        JSONArray array = new JSONArray(new String(out.toByteArray(), StandardCharsets.UTF_8));
        DPCatalogue catalogue = new DPCatalogue();
        for (int i = 0; i < array.length(); i++) {
            JSONObject item = array.getJSONObject(i);
            DPDrama drama = new DPDrama();
            drama.id = item.getLong("id");
            drama.title = item.getString("title");
            drama.total = item.getInt("total");
            drama.coverImage = item.optString("cover");
            drama.desc = item.optString("desc");
            catalogue.dramas.put(drama.id, drama);
            catalogue.episodeSeconds.put(drama.id, item.getInt("duration"));
        }
        return catalogue;
    }

    int size() {
        return dramas.size();
    }

    /** Copies of page {@code page} (1-based) of {@code count} dramas. */
    List<DPDrama> page(int page, int count) {
        List<DPDrama> all = new ArrayList<>(dramas.values());
        long from = (long) (page - 1) * count;
        if (from >= all.size()) {
            return Collections.emptyList();
        }
        int to = (int) Math.min(all.size(), from + count);
        List<DPDrama> result = new ArrayList<>();
        for (DPDrama drama : all.subList((int) from, to)) {
            result.add(copy(drama));
        }
        return result;
    }

    List<DPDrama> byIds(List<Long> ids) {
        List<DPDrama> result = new ArrayList<>();
        for (Long id : ids) {
            DPDrama drama = id == null ? null : dramas.get(id);
            if (drama != null) {
                result.add(copy(drama));
            }
        }
        return result;
    }

    int episodeSeconds(long id) {
        Integer seconds = episodeSeconds.get(id);
        return seconds == null ? 60 : seconds;
    }

    private static DPDrama copy(DPDrama drama) {
        DPDrama copy = new DPDrama();
        copy.id = drama.id;
        copy.title = drama.title;
        copy.coverImage = drama.coverImage;
        copy.desc = drama.desc;
        copy.total = drama.total;
        return copy;
    }
}
