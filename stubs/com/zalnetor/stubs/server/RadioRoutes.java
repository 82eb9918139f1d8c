// Stand-in for the radio calls of the app's HTTP API (walkie/*, program/*, app/value,
// app/defaultValue): brands, models and their series from the seed, each series' settings (the
// SystemBean tree), its read and write command lists, the decoding of what a radio answered, and
// the users' plans (save, update, list, delete, collect).
package com.zalnetor.stubs.server;

import com.google.gson.JsonParseException;
import com.google.gson.reflect.TypeToken;
import com.zalnetor.stubs.server.ApiServer.ApiError;
import com.zalnetor.stubs.server.ApiServer.Call;
import com.zalnetor.stubs.server.StandInState.Account;
import com.zalnetor.stubs.server.StandInState.Plan;
import com.zalnetor.stubs.server.StandInState.Seed;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import static com.zalnetor.stubs.server.AccountRoutes.map;

class RadioRoutes {
    static void register(ApiServer api) {
        api.route("walkie/brandModel", c -> {
            List<Object> result = new ArrayList<>();
            int brandId = c.i("deviceId", 0);
            for (Seed.Brand brand : c.state.seed.brands) {
                if (brandId == 0) {
                    result.add(map("id", brand.id, "brandModelName", brand.name, "frequencyId", 0, "frequencyName", ""));
                } else if (brand.id == brandId) {
                    for (Seed.Model m : brand.models) {
                        result.add(map("id", m.id, "brandModelName", m.name, "frequencyId", m.series,
                                "frequencyName", c.state.seed.series(m.series).name));
                    }
                }
            }
            if (brandId != 0 && result.isEmpty()) {
                throw new ApiError(404, "No such brand");
            }
            return result;
        });
        api.route("walkie/models", c -> {
            List<Object> result = new ArrayList<>();
            for (Seed.Brand brand : c.state.seed.brands) {
                for (Seed.Model m : brand.models) {
                    result.add(map("name", m.name));
                }
            }
            return result;
        });
        api.route("walkie/system", c -> {
            List<Object> result = new ArrayList<>();
            for (Seed.Series s : c.state.seed.series) {
                result.add(map("id", s.id, "name", s.name, "englishName", s.name, "fieldName", s.name, "operation", 0,
                        "frequencyDataVOS", new ArrayList<>()));
            }
            return result;
        });
        api.route("walkie/model", c -> {
            int id = c.i("id", 0);
            Seed.Series series = c.state.seed.series(id);
            Seed.Setting parent = c.state.seed.settingById.get(id);
            List<Seed.Setting> settings = series != null ? series.settings : parent != null ? parent.children : null;
            if (settings == null) {
                throw new ApiError(404, "No settings for " + id);
            }
            Seed.Series owner = series != null ? series : c.state.seed.seriesBySetting.get(id);
            List<Object> result = new ArrayList<>();
            for (Seed.Setting s : settings) {
                List<Object> values = new ArrayList<>();
                List<List<String>> options = "channels".equals(s.options) ? channelNumbers(owner) : c.state.seed.options(s);
                for (int i = 0; i < options.size(); i++) {
                    values.add(map("frequencyDataId", s.id * 1000 + i, "dataValue", options.get(i).get(0),
                            "dataEnglishValue", options.get(i).get(options.get(i).size() - 1)));
                }
                result.add(map("id", s.id, "name", s.name, "englishName", s.englishName, "fieldName", s.fieldName,
                        "operation", s.operation, "frequencyDataVOS", values));
            }
            return result;
        });
        api.route("walkie/protocol", c -> codec(c, seriesNamed(c, c.need("key"))).readProtocol());
        api.route("app/value", c -> {
            RadioCodec codec = codec(c, seriesNamed(c, c.need("type")));
            try {
                return StandInState.GSON.toJson(codec.decode(RadioCodec.frames(c.need("key")), english(c.s("language"))));
            } catch (JsonParseException e) {
                throw new ApiError(400, "Unreadable radio data");
            }
        });
        // The plan screen asks for the defaults of the series it edits, by name.
        api.route("app/defaultValue", c -> StandInState.GSON.toJson(
                codec(c, seriesNamed(c, c.need("id"))).decode(new HashMap<>(), english(c.s("language")))));
        api.route("walkie/wf", c -> {
            Plan p = plan(c, c.i("deviceId", 0));
            return codec(c, c.state.seed.series(p.series)).writeProtocol(settings(p.content));
        });
        // The plan screen writes the settings it shows: the series as name, its settings as id.
        api.route("walkie/wfDirect", c -> codec(c, seriesNamed(c, c.need("name"))).writeProtocol(settings(c.need("id"))));
        // ...and reports the outcome with the radio's name as id and the series as code.
        api.route("walkie/wfDirect/ok", c -> writeReport(c, true));
        api.route("walkie/wfDirect/error", c -> writeReport(c, false));
        api.route("walkie/readFail", c -> {
            c.state.radioReports.add(Map.of("kind", "read failed", "series", String.valueOf(c.s("failId")),
                    "model", String.valueOf(c.s("msgId")), "log", String.valueOf(c.s("type")), "time", StandInState.now()));
            AccountRoutes.log("read failure on " + c.s("msgId") + " (" + c.s("failId") + ")");
            return null;
        });

        api.route("program/list", c -> {
            Account me = c.user();
            int series = c.i("id", 0);
            String search = c.s("search");
            // The index screen sends its language (zh_CN, en_US) here, which filters nothing; any
            // other text is looked for in the plan names.
            boolean byName = search != null && !search.isEmpty() && !search.matches("[a-z]{2}_[A-Z]{2}");
            List<Object> result = new ArrayList<>();
            for (Plan p : c.state.plans.values()) {
                if (p.series == series && (p.owner == me.id || me.plans.contains(p.id))
                        && (!byName || p.name.toLowerCase().contains(search.toLowerCase()))) {
                    result.add(scheme(c, p, me));
                }
            }
            return result;
        });
        // A plan shared in a chat is opened by its id alone, so any signed-in user may read it.
        api.route("program/content", c -> {
            Plan p = c.state.plans.get(c.i("id", 0));
            if (p == null) {
                throw new ApiError(404, "No such plan");
            }
            return scheme(c, p, c.user());
        });
        api.route("program/save", c -> {
            Account me = c.user();
            Plan p = new Plan();
            p.id = c.state.nextId();
            p.owner = me.id;
            p.created = StandInState.now();
            fill(c, p, me);
            c.state.plans.put(p.id, p);
            return (long) p.id;
        });
        api.route("program/update", c -> {
            Account me = c.user();
            Plan p = plan(c, c.i("programId", 0));
            if (p.owner != me.id) {
                throw new ApiError(403, "Not your plan");
            }
            fill(c, p, me);
            return (long) p.id;
        });
        api.route("program/delete", c -> {
            Account me = c.user();
            int done = 0;
            // The plan list sends the JSON list of the ids it deletes, e.g. [12,15].
            for (String id : c.need("id").replaceAll("[\\[\\]]", "").split(",")) {
                Plan p = c.state.plans.get(Integer.parseInt(id.trim()));
                if (p != null && p.owner == me.id) {
                    c.state.plans.remove(p.id);
                    done++;
                } else if (p != null && me.plans.remove(p.id)) {
                    done++;
                }
            }
            if (done == 0) {
                throw new ApiError(404, "No such plan");
            }
            return done;
        });
        api.route("program/collect", c -> {
            // The only caller passes the plan's author as deviceID and the plan as userID.
            Account me = c.user();
            Plan p = plan(c, c.i("userID", 0));
            if (!p.isPublic && p.owner != me.id) {
                throw new ApiError(403, "This plan is not shared");
            }
            if (p.owner != me.id) {
                me.plans.add(p.id);
            }
            return p.id;
        });
    }

    static void fill(Call c, Plan p, Account me) throws ApiError {
        Seed.Series series = c.state.seed.series(c.i("deviceId", 0));
        if (series == null) {
            throw new ApiError(404, "No such model");
        }
        String name = c.need("fileName");
        for (Plan other : c.state.plans.values()) {
            if (other != p && other.owner == me.id && other.series == series.id && other.name.equals(name)) {
                throw new ApiError(409, "A plan with this name exists");
            }
        }
        String content = c.need("content");
        settings(content);
        p.series = series.id;
        p.name = name;
        p.content = content;
        p.channelInfo = c.s("channelInfo");
        p.isPublic = "1".equals(c.s("isPublic")) || "true".equalsIgnoreCase(c.s("isPublic"));
    }

    static Map<String, String> settings(String content) throws ApiError {
        try {
            Map<String, String> map = StandInState.GSON.fromJson(content, new TypeToken<Map<String, String>>() {
            }.getType());
            if (map == null) {
                throw new ApiError(400, "The plan is empty");
            }
            return map;
        } catch (JsonParseException e) {
            throw new ApiError(400, "The plan is not a settings map");
        }
    }

    static Object scheme(Call c, Plan p, Account me) throws ApiError {
        Seed.Series series = c.state.seed.series(p.series);
        return map("id", p.id, "name", p.name, "modelId", p.series, "modelValue", series.name,
                "frequencyRecordDetail", p.content, "save", me != null && (p.owner == me.id || me.plans.contains(p.id)),
                "language", codec(c, series).language(settings(p.content)));
    }

    static Plan plan(Call c, int id) throws ApiError {
        Plan p = c.state.plans.get(id);
        Account me = c.me();
        if (p == null || !p.isPublic && (me == null || p.owner != me.id && !me.plans.contains(p.id))) {
            throw new ApiError(404, "No such plan");
        }
        return p;
    }

    static Object writeReport(Call c, boolean ok) {
        c.state.radioReports.add(Map.of("kind", ok ? "written" : "write failed", "model", String.valueOf(c.s("id")),
                "series", String.valueOf(c.s("code")), "time", StandInState.now()));
        return null;
    }

    static Seed.Series seriesNamed(Call c, String name) throws ApiError {
        Seed.Series series = c.state.seed.series(name);
        if (series == null) {
            throw new ApiError(404, "No protocol for " + name);
        }
        return series;
    }

    static List<List<String>> channelNumbers(Seed.Series series) {
        List<List<String>> result = new ArrayList<>();
        for (int i = 1; series != null && i <= series.channels; i++) {
            result.add(List.of(String.valueOf(i), String.valueOf(i)));
        }
        return result;
    }

    static RadioCodec codec(Call c, Seed.Series series) {
        return new RadioCodec(c.state.seed, series);
    }

    static boolean english(String language) {
        return language == null || !language.startsWith("zh");
    }
}
