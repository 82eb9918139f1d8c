// Stand-in for the social calls of the app's HTTP API (social/*, post/*, topic/*, message/*,
// circle/*, repeater/*): posts of every kind (text, pictures, HTML, shared plans, repeaters) with
// visibility, comments and replies, likes, collections, follows, topics and their discussions,
// searches, reports, and the notices and system messages these raise. The social feed and the
// older friend circle show the same posts.
package com.zalnetor.stubs.server;

import com.zalnetor.stubs.server.ApiServer.ApiError;
import com.zalnetor.stubs.server.ApiServer.Call;
import com.zalnetor.stubs.server.StandInState.Account;
import com.zalnetor.stubs.server.StandInState.Comment;
import com.zalnetor.stubs.server.StandInState.Notice;
import com.zalnetor.stubs.server.StandInState.Post;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;

import static com.zalnetor.stubs.server.AccountRoutes.map;
import static com.zalnetor.stubs.server.ContactRoutes.page;

class FeedRoutes {
    static final int PAGE = 10;
    static final int TYPE_TEXT = 1, TYPE_PICTURES = 2, TYPE_REPEATER = 5;
    static final int NOTE_SYSTEM = 0, NOTE_LIKE = 1, NOTE_FOLLOW = 2, NOTE_COMMENT = 3;
    static final int LOOK_ALL = 0, LOOK_FRIENDS = 1, LOOK_SELF = 2;
    static final Map<String, String> BANDS = Map.of("2m", "144-148", "70cm", "420-450");

    static void register(ApiServer api) {
        // ---- users and follows ----
        api.route("social/myUserInfo", c -> {
            Account me = c.user();
            return map("username", me.name, "avatar", me.avatar, "gender", me.sex, "fans", fans(c, me).size(),
                    "follow", me.follows.size(), "collectionNum", count(c, p -> p.collects.contains(me.id)),
                    "postNum", count(c, p -> p.uid == me.id));
        });
        api.route("social/userInfo", c -> {
            Account a = c.account(c.i("uid", c.i("id", 0)));
            Account me = c.me();
            return map("uid", a.id, "username", a.name, "avatar", a.avatar, "gender", a.sex, "fans", fans(c, a).size(),
                    "follow", a.follows.size(), "isFollow", me != null && me.follows.contains(a.id),
                    "collectionNum", count(c, p -> p.collects.contains(a.id)), "postNum", count(c, p -> p.uid == a.id && visible(c, p)));
        });
        api.route("social/followed", c -> {
            Account a = c.account(c.i("userId", 0));
            List<Account> list = new ArrayList<>();
            for (int id : a.follows) {
                if (c.state.accounts.containsKey(id)) {
                    list.add(c.state.accounts.get(id));
                }
            }
            return persons(c, list, c.i("page", 1));
        });
        api.route("social/fans", c -> persons(c, fans(c, c.account(c.i("userId", 0))), c.i("page", 1)));
        api.route("social/follow", c -> {
            Account me = c.user();
            Account a = c.account(c.i("id", c.i("uid", 0)));
            if (a.id == me.id) {
                throw new ApiError(400, "Cannot follow yourself");
            }
            if (me.follows.add(a.id)) {
                notice(c, a.id, me.id, NOTE_FOLLOW, 0, me.name + " followed you");
            }
            return me.follows.size();
        });
        api.route("social/follow/cancel", c -> {
            Account me = c.user();
            me.follows.remove(c.i("id", c.i("uid", 0)));
            return me.follows.size();
        });
        api.route("social/userSearch", c -> {
            String word = c.need("keyWord");
            remember(c, word);
            List<Account> list = new ArrayList<>();
            for (Account a : c.state.accounts.values()) {
                if (a.name.toLowerCase().contains(word.toLowerCase()) || String.valueOf(a.ptt).equals(word)) {
                    list.add(a);
                }
            }
            return persons(c, list, c.i("pageNum", 1));
        });
        api.route("social/searchHistory", c -> {
            List<Object> result = new ArrayList<>();
            for (String s : c.user().searches) {
                result.add(map("content", s));
            }
            return result;
        });
        api.route("social/hotSearch", c -> {
            Map<String, Integer> counts = new LinkedHashMap<>();
            for (Account a : c.state.accounts.values()) {
                for (String s : a.searches) {
                    counts.merge(s, 1, Integer::sum);
                }
            }
            List<Map.Entry<String, Integer>> entries = new ArrayList<>(counts.entrySet());
            entries.sort((x, y) -> y.getValue() - x.getValue());
            List<Object> result = new ArrayList<>();
            for (Map.Entry<String, Integer> e : entries.subList(0, Math.min(10, entries.size()))) {
                result.add(map("content", e.getKey()));
            }
            return result;
        });
        api.route("social/searchHistory/delete", c -> {
            c.user().searches.clear();
            return null;
        });
        api.route("social/banner", c -> {
            List<Object> result = new ArrayList<>();
            int type = c.i("type", 0);
            for (Map<String, Object> banner : c.state.seed.banners) {
                if (type != 0 && type != ((Number) banner.get("type")).intValue()) {
                    continue;
                }
                result.add(map("type", ((Number) banner.get("type")).intValue(),
                        "img", c.url(AccountRoutes.picture(c.state, (String) banner.get("img"), 0x43A047)), "url", banner.get("url")));
            }
            return result;
        });

        // ---- posts ----
        api.route("post/add", c -> add(c).id);
        api.route("post/publish", c -> {
            Post p = own(c, c.i("id", 0));
            p.lookType = LOOK_ALL;
            return p.id;
        });
        api.route("post/lookType", c -> own(c, c.i("id", 0)).lookType = c.i("lookType", LOOK_ALL));
        api.route("post/delete", c -> delete(c, own(c, c.i("id", 0))));
        api.route("circle/delete", c -> delete(c, own(c, c.i("sid", 0))));
        api.route("post/detail", c -> {
            Post p = post(c, c.i("postId", 0));
            p.readCount++;
            Map<String, Object> detail = newItem(c, p);
            detail.keySet().removeAll(List.of("topicName", "discussTitle", "follow", "topicId", "discussId"));
            return detail;
        });
        api.route("post/list", c -> {
            int topic = c.i("topicId", 0), uid = c.i("uid", 0), type = c.i("type", 0), discuss = c.i("discussId", 0);
            Comparator<Post> order = "read_count desc".equals(c.s("order")) ? BY_READS : NEWEST;
            return newPage(c, p -> (topic == 0 || p.topicId == topic) && (uid == 0 || p.uid == uid)
                    && (type == 0 || p.type == type) && (discuss == 0 || p.discussId == discuss), order, c.i("page", 1));
        });
        api.route("post/byType", c -> {
            int type = c.i("type", 0);
            return newPage(c, p -> type == 0 || p.type == type, NEWEST, c.i("pageNum", 1));
        });
        api.route("post/joinTopic", c -> {
            Account me = c.user();
            return newPage(c, p -> me.topics.contains(p.topicId), "read_count desc".equals(c.s("order")) ? BY_READS : NEWEST,
                    c.i("page", 1));
        });
        api.route("post/follow", c -> {
            Account me = c.user();
            return newPage(c, p -> me.follows.contains(p.uid), NEWEST, c.i("pageNum", 1));
        });
        api.route("post/hot", c -> newPage(c, p -> true, BY_READS, c.i("page", 1)));
        api.route("post/last", c -> newPage(c, p -> true, NEWEST, c.i("page", 1)));
        api.route("post/my", c -> {
            Account me = c.user();
            return newPage(c, p -> p.uid == me.id, NEWEST, c.i("page", 1));
        });
        api.route("post/myCollect", c -> {
            Account me = c.user();
            return newPage(c, p -> p.collects.contains(me.id), NEWEST, c.i("page", 1));
        });
        api.route("post/search", c -> {
            String word = c.need("keyWord").toLowerCase();
            remember(c, word);
            return newPage(c, p -> (p.title + " " + p.content).toLowerCase().contains(word), NEWEST, c.i("pageNum", 1));
        });
        api.route("post/collection", c -> {
            Account me = c.user();
            Post p = post(c, c.i("id", 0));
            if (p.collects.add(me.id)) {
                notice(c, p.uid, me.id, NOTE_LIKE, p.id, me.name + " liked your post");
            }
            return p.collects.size();
        });
        api.route("post/collection/cancel", c -> {
            Post p = post(c, c.i("id", 0));
            p.collects.remove(c.user().id);
            return p.collects.size();
        });
        api.route("circle/like", c -> {
            Account me = c.user();
            Post p = post(c, c.i("replyId", 0));
            if (p.likes.remove(me.id)) {
                return p.likes.size();
            }
            p.likes.add(me.id);
            notice(c, p.uid, me.id, NOTE_LIKE, p.id, me.name + " liked your post");
            return p.likes.size();
        });
        api.route("post/likeList", c -> {
            List<Object> result = new ArrayList<>();
            for (int id : post(c, c.i("postId", 0)).likes) {
                Account a = c.state.accounts.get(id);
                if (a != null) {
                    result.add(map("uid", (long) a.id, "name", a.name, "icon", a.avatar));
                }
            }
            return result;
        });
        api.route("post/thumbs", c -> {
            Comment comment = comment(c, c.i("id", 0));
            comment.thumbs.add(c.user().id);
            return comment.thumbs.size();
        });
        api.route("post/thumbs/cancel", c -> {
            Comment comment = comment(c, c.i("id", 0));
            comment.thumbs.remove(c.user().id);
            return comment.thumbs.size();
        });
        api.route("post/report", c -> {
            if (c.i("cateId", 0) == 3) {
                c.user();
                return AccountRoutes.report(c, "user", c.account(c.i("linkId", 0)).id, c.s("content")).id;
            }
            return report(c, c.i("linkId", 0), c.s("cateId") + ": " + c.s("content"));
        });
        api.route("circle/report", c -> report(c, c.i("id", 0), c.need("reason")));

        // ---- comments ----
        api.route("post/comment/list", c -> {
            Post p = post(c, c.i("id", 0));
            Account me = c.me();
            List<Comment> top = new ArrayList<>();
            for (Comment comment : c.state.comments.values()) {
                if (comment.postId == p.id && comment.pid == 0) {
                    top.add(0, comment);
                }
            }
            List<Object> data = new ArrayList<>();
            for (Comment comment : page(top, c.i("page", 1), PAGE)) {
                List<Object> children = new ArrayList<>();
                for (Comment reply : c.state.comments.values()) {
                    if (reply.pid == comment.id) {
                        Map<String, Object> child = commentItem(c, reply, me);
                        child.put("pid", reply.pid);
                        child.put("toUser", userInfo(c, reply.toUid));
                        children.add(child);
                    }
                }
                Map<String, Object> item = commentItem(c, comment, me);
                item.put("children", children);
                data.add(item);
            }
            return map("total", top.size(), "data", data);
        });
        api.route("post/comment/add", c -> addComment(c, c.i("postId", 0), c.i("pid", 0), c.i("toUid", 0), c.need("content")).id);
        api.route("circle/comment", c -> addComment(c, c.i("pId", 0), 0, 0, c.need("comment")).id);
        api.route("circle/reply", c -> {
            Comment parent = comment(c, c.i("rId", 0));
            return addComment(c, parent.postId, parent.pid == 0 ? parent.id : parent.pid, c.i("toUserId", parent.uid), c.need("comment")).id;
        });
        api.route("post/comment/delete", c -> deleteComment(c, comment(c, c.i("id", 0))));
        api.route("circle/comment/delete", c -> deleteComment(c, comment(c, c.i("id", 0))));
        api.route("circle/comment/list", c -> {
            Post p = post(c, c.i("id", 0));
            List<Comment> all = new ArrayList<>();
            for (Comment comment : c.state.comments.values()) {
                if (comment.postId == p.id) {
                    all.add(comment);
                }
            }
            List<Object> items = new ArrayList<>();
            for (Comment comment : page(all, c.i("page", 1), PAGE)) {
                Account author = c.state.accounts.get(comment.uid);
                Account to = c.state.accounts.get(comment.toUid);
                items.add(map("id", comment.id, "friendId", comment.uid, "type", comment.pid == 0 ? 1 : 2,
                        "content", comment.content, "createTime", comment.created, "commentUserId", String.valueOf(comment.uid),
                        "userName", author == null ? "" : author.name, "userPortrait", author == null ? null : author.avatar,
                        "replyUserId", to == null ? null : String.valueOf(to.id), "replyUserName", to == null ? null : to.name,
                        "replyUserPortrait", to == null ? null : to.avatar));
            }
            return map("totalPage", pages(all.size(), PAGE), "items", items);
        });

        // ---- the friend circle ----
        api.route("circle/list", c -> {
            // The feed asks for its text posts with id "1": the id is the kind of post.
            int type = c.i("id", 0);
            return circlePage(c, p -> type == 0 || p.type == type, NEWEST, c.i("page", 1), c.i("size", PAGE));
        });
        api.route("circle/mine", c -> {
            Account me = c.user();
            return circlePage(c, p -> p.uid == me.id, NEWEST, c.i("pageNum", 1), c.i("pageSize", PAGE));
        });
        api.route("circle/friend", c -> {
            int uid = c.i("userId", 0);
            return circlePage(c, p -> p.uid == uid, NEWEST, c.i("pageNub", 1), PAGE);
        });
        api.route("circle/location", c -> circlePage(c, p -> p.lat != null,
                nearest(c.d("lat"), c.d("lng")), c.i("page", 1), c.i("size", PAGE)));

        // ---- repeaters: posts of type 5 ----
        api.route("repeater/add", c -> {
            Account me = c.user();
            Post p = new Post();
            p.id = c.state.nextId();
            p.uid = me.id;
            p.type = TYPE_REPEATER;
            p.title = c.need("call");
            p.created = StandInState.now();
            p.city = c.s("city");
            p.lat = c.d("lat");
            p.lng = c.d("lon");
            for (String key : List.of("email", "frequencyDownlink", "frequencyUplink", "toneUp", "down", "city", "county", "lon", "lat",
                    "grid", "coverage", "coverageRadius", "use", "opStatus", "bandM", "feature")) {
                if (c.s(key) != null) {
                    p.fields.put(key, c.s(key));
                }
            }
            p.content = StandInState.GSON.toJson(map("id", p.id, "call", p.title, "frequencyDownlink", c.need("frequencyDownlink"),
                    "frequencyUplink", c.s("frequencyUplink"), "toneUp", c.s("toneUp"), "down", c.s("down")));
            c.state.posts.put(p.id, p);
            return p.id;
        });
        api.route("repeater/list", c -> {
            String q = lower(c.s("q")), brand = c.s("brand"), model = c.s("model"), band = c.s("type");
            Comparator<Post> order = "asc".equalsIgnoreCase(c.s("sortOrder")) ? NEWEST.reversed() : NEWEST;
            return circlePage(c, p -> p.type == TYPE_REPEATER && matches(p, q) && inBand(p, band)
                    && (brand == null || brand.equals(p.fields.get("brand"))) && (model == null || model.equals(p.fields.get("model"))),
                    order, c.i("page", 1), c.i("pageSize", PAGE));
        });
        // The feed's repeater tab: bands and features are JSON lists (a band by the output frequency, a feature
        // the mode), distance in km from lat/lng (a repeater without a position is kept), sort "1"
        // nearest first, and a keyword; an empty filter takes all.
        api.route("repeater/search", c -> {
            String q = lower(c.s("keyword"));
            List<String> bands = words(c.s("band")), features = words(c.s("feature"));
            Double lat = c.d("lat"), lng = c.d("lng"), km = c.d("distance");
            return circlePage(c, p -> p.type == TYPE_REPEATER && matches(p, q)
                    && (bands.isEmpty() || bands.stream().anyMatch(b -> BANDS.containsKey(b) && inBand(p, BANDS.get(b))))
                    && (features.isEmpty() || features.contains(p.fields.get("feature")))
                    && (km == null || lat == null || lng == null || p.lat == null || p.lng == null
                    || 6371 * Math.toRadians(Math.hypot(p.lat - lat, (p.lng - lng) * Math.cos(Math.toRadians(lat)))) <= km),
                    "1".equals(c.s("sortBy")) ? nearest(lat, lng) : NEWEST, c.i("page", 1), c.i("pageSize", PAGE));
        });
        // The repeater screens send their longitude as cacheTime and latitude as lastUpdate.
        api.route("repeater/lastUpdate", c -> circlePage(c, p -> p.type == TYPE_REPEATER,
                nearest(c.d("lastUpdate"), c.d("cacheTime")), c.i("page", 1), c.i("pageSize", PAGE)));
        api.route("repeater/collect/list", c -> {
            Account me = c.user();
            return circlePage(c, p -> p.type == TYPE_REPEATER && me.repeaterCollects.contains((long) p.id),
                    nearest(c.d("lastUpdate"), c.d("cacheTime")), c.i("page", 1), c.i("pageSize", PAGE));
        });
        api.route("repeater/collect/add", c -> {
            Account me = c.user();
            Post p = post(c, c.i("repeaterBookId", 0));
            if (p.type != TYPE_REPEATER) {
                throw new ApiError(404, "No such repeater");
            }
            me.repeaterCollects.add((long) p.id);
            return me.repeaterCollects.size();
        });
        api.route("repeater/collect/delete", c -> {
            Account me = c.user();
            if (!me.repeaterCollects.remove((long) c.i("repeaterBookId", 0))) {
                throw new ApiError(404, "Not collected");
            }
            return me.repeaterCollects.size();
        });

        // ---- topics ----
        api.route("topic/hot", c -> {
            List<Map<String, Object>> topics = new ArrayList<>(c.state.seed.topics);
            topics.sort(Comparator.comparingInt(t -> -count(c, p -> p.topicId == id(t))));
            List<Object> result = new ArrayList<>();
            for (Map<String, Object> t : topics) {
                result.add(topicItem(c, t));
            }
            return result;
        });
        api.route("topic/all", c -> {
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> t : c.state.seed.topics) {
                data.add(topicItem(c, t));
            }
            return map("total", data.size(), "data", data);
        });
        api.route("topic/joined", c -> {
            Account me = c.user();
            List<Object> data = new ArrayList<>();
            for (Map<String, Object> t : c.state.seed.topics) {
                if (me.topics.contains(id(t))) {
                    data.add(topicItem(c, t));
                }
            }
            return map("total", data.size(), "data", page(data, c.i("page", 1), PAGE));
        });
        api.route("topic/detail", c -> {
            Map<String, Object> t = topic(c, c.i("topId", 0));
            int id = id(t);
            Account me = c.me();
            List<Post> posts = posts(c, p -> p.topicId == id, BY_READS);
            List<Object> top = new ArrayList<>();
            for (Post p : posts.subList(0, Math.min(3, posts.size()))) {
                top.add(map("id", p.id, "title", p.title));
            }
            List<Object> users = new ArrayList<>();
            for (Account a : joined(c, id)) {
                if (users.size() < 5) {
                    users.add(map("uid", a.id, "username", a.name, "avatar", a.avatar));
                }
            }
            return map("id", id, "cateId", ((Number) t.get("cateId")).intValue(), "topicName", t.get("topicName"),
                    "description", t.get("description"), "coverImage", cover(c, id), "bgImage", cover(c, id),
                    "userNum", joined(c, id).size(), "postCount", posts.size(), "join", me != null && me.topics.contains(id),
                    "topPost", top, "discussList", discussions(t), "userList", users);
        });
        api.route("topic/details", c -> {
            Map<String, Object> t = topic(c, c.i("id", 0));
            int reads = 0;
            List<Post> posts = posts(c, p -> p.topicId == id(t), NEWEST);
            for (Post p : posts) {
                reads += p.readCount;
            }
            return map("introduce", t.get("description"), "postCount", posts.size(), "readCount", reads);
        });
        api.route("topic/users", c -> persons(c, joined(c, id(topic(c, c.i("id", 0)))), c.i("page", 1)));
        api.route("topic/discuss", c -> {
            List<Object> all = discussions(topic(c, c.i("topicId", 0)));
            return map("total", all.size(), "data", page(all, c.i("page", 1), PAGE));
        });
        api.route("topic/join", c -> {
            Account me = c.user();
            me.topics.add(id(topic(c, c.i("id", 0))));
            return me.topics.size();
        });
        api.route("topic/quit", c -> {
            Account me = c.user();
            me.topics.remove(id(topic(c, c.i("id", 0))));
            return me.topics.size();
        });

        // ---- notices ----
        // The message screen asks for a kind of notice (1 likes, 2 follows, 3 comments) as pageNum
        // and for the page as pageSize.
        api.route("message/list", c -> {
            Account me = c.user();
            int type = c.i("pageNum", NOTE_LIKE);
            List<Notice> list = notices(c, me, type);
            List<Object> data = new ArrayList<>();
            for (Notice n : page(list, c.i("pageSize", 1), PAGE)) {
                Post p = c.state.posts.get(n.postId);
                Account from = c.state.accounts.get(n.from);
                data.add(map("mid", n.id, "postId", n.postId, "status", n.read ? 1 : 0,
                        "hasFollow", me.follows.contains(n.from) ? 1 : 0, "contentType", p == null ? 0 : p.type,
                        "content", n.content, "createTime", n.created,
                        "titleOrUrl", p == null ? null : p.media.isEmpty() ? p.title : p.media.get(0),
                        "postContent", p == null ? null : p.content,
                        "userInfo", from == null ? null : map("uid", from.id, "username", from.name, "avatar", from.avatar, "gender", from.sex)));
            }
            return map("total", list.size(), "data", data);
        });
        api.route("message/num", c -> {
            Account me = c.user();
            int unread = 0;
            for (Notice n : c.state.notices.values()) {
                unread += n.to == me.id && !n.read ? 1 : 0;
            }
            return map("allCount", unread);
        });
        api.route("message/read", c -> {
            Account me = c.user();
            int mid = c.i("mid", 0), postId = c.i("postId", 0), done = 0;
            Notice one = c.state.notices.get(mid);
            for (Notice n : c.state.notices.values()) {
                // mid names one notice, or else a kind of notice (of the post given).
                boolean hit = one != null ? n == one : n.type == mid && (postId == 0 || n.postId == postId);
                if (n.to == me.id && hit && !n.read) {
                    n.read = true;
                    done++;
                }
            }
            return done;
        });
        api.route("message/typeStatus", c -> c.user().messageStatus = c.i("status", 1));
        api.route("message/system/list", c -> {
            Account me = c.user();
            List<Object> result = new ArrayList<>();
            for (Notice n : page(notices(c, me, NOTE_SYSTEM), c.i("page", 1), PAGE)) {
                result.add(map("status", n.read ? 1 : 0, "content", n.content, "createTime", n.created));
            }
            return result;
        });
        api.route("message/system/status", c -> {
            Account me = c.user();
            for (Notice n : notices(c, me, NOTE_SYSTEM)) {
                n.read = true;
            }
            return null;
        });
        api.route("circle/message/list", c -> {
            Account me = c.user();
            List<Notice> list = new ArrayList<>();
            for (Notice n : c.state.notices.values()) {
                if (n.to == me.id && n.postId != 0) {
                    list.add(0, n);
                }
            }
            List<Object> items = new ArrayList<>();
            for (Notice n : page(list, c.i("pageNum", 1), c.i("pageSize", PAGE))) {
                items.add(map("id", n.id, "type", n.type, "friendCircleId", n.postId,
                        "replyUserId", n.type == NOTE_COMMENT ? n.from : 0, "likeUserId", n.type == NOTE_LIKE ? n.from : 0));
            }
            return map("totalPage", pages(list.size(), c.i("pageSize", PAGE)), "items", items);
        });
        api.route("circle/message/detail", c -> {
            Post p = post(c, c.i("msgId", 0));
            int me = c.user().id;
            for (Notice n : c.state.notices.values()) {
                n.read |= n.to == me && n.postId == p.id;
            }
            return circleItem(c, p, c.me());
        });
        api.route("circle/message/num", c -> {
            Account me = c.user();
            int unread = 0;
            for (Notice n : c.state.notices.values()) {
                unread += n.to == me.id && n.postId != 0 && !n.read ? 1 : 0;
            }
            return map("count", unread);
        });
        api.route("circle/message/delete", c -> c.state.notices.remove(notice(c, c.i("msgId", 0)).id).id);
        api.route("circle/message/deleteAll", c -> {
            int me = c.user().id;
            c.state.notices.values().removeIf(n -> n.to == me && n.postId != 0);
            return null;
        });
        api.route("circle/message/readAll", c -> {
            int me = c.user().id;
            for (Notice n : c.state.notices.values()) {
                n.read |= n.to == me && n.postId != 0;
            }
            return null;
        });
    }

    static final Comparator<Post> NEWEST = Comparator.comparingInt((Post p) -> -p.id);
    static final Comparator<Post> BY_READS = Comparator.comparingInt((Post p) -> -(p.readCount + p.likes.size() + p.collects.size()))
            .thenComparing(NEWEST);

    static Post add(Call c) throws ApiError {
        Account me = c.user();
        Post p = new Post();
        p.title = c.s("title") == null ? "" : c.s("title").trim();
        p.content = c.s("content") == null ? "" : c.s("content");
        for (String m : c.list("media")) {
            if (!m.trim().isEmpty()) {
                p.media.add(m.trim());
            }
        }
        if (p.title.isEmpty() && p.content.trim().isEmpty() && p.media.isEmpty()) {
            throw new ApiError(400, "The post is empty");
        }
        p.topicId = c.i("topicId", 0);
        if (p.topicId > 0) {
            topic(c, p.topicId);
        }
        p.discussId = c.i("discussId", 0);
        p.id = c.state.nextId();
        p.uid = me.id;
        int type = c.i("type", TYPE_TEXT);
        p.type = type == TYPE_TEXT && !p.media.isEmpty() ? TYPE_PICTURES : type;
        p.lookType = c.i("lookType", LOOK_ALL);
        p.city = c.s("city");
        p.place = c.s("titel") != null ? c.s("titel") : c.s("address");
        p.lat = c.d("latitude");
        p.lng = c.d("longitude");
        p.created = StandInState.now();
        c.state.posts.put(p.id, p);
        return p;
    }

    static Object delete(Call c, Post p) {
        c.state.posts.remove(p.id);
        c.state.comments.values().removeIf(comment -> comment.postId == p.id);
        c.state.notices.values().removeIf(n -> n.postId == p.id);
        return p.id;
    }

    static Comment addComment(Call c, int postId, int pid, int toUid, String text) throws ApiError {
        Account me = c.user();
        Post p = post(c, postId);
        if (pid != 0 && comment(c, pid).postId != p.id) {
            throw new ApiError(400, "The comment is not on this post");
        }
        Comment comment = new Comment();
        comment.id = c.state.nextId();
        comment.postId = p.id;
        comment.pid = pid;
        comment.uid = me.id;
        comment.toUid = toUid;
        comment.content = text;
        comment.created = StandInState.now();
        c.state.comments.put(comment.id, comment);
        notice(c, p.uid, me.id, NOTE_COMMENT, p.id, text);
        if (toUid != 0 && toUid != p.uid) {
            notice(c, toUid, me.id, NOTE_COMMENT, p.id, text);
        }
        return comment;
    }

    static Object deleteComment(Call c, Comment comment) throws ApiError {
        Account me = c.user();
        Post p = c.state.posts.get(comment.postId);
        if (comment.uid != me.id && (p == null || p.uid != me.id)) {
            throw new ApiError(403, "Not your comment");
        }
        c.state.comments.values().removeIf(x -> x.id == comment.id || x.pid == comment.id);
        return comment.id;
    }

    static Object report(Call c, int postId, String reason) throws ApiError {
        Account me = c.user();
        Post p = post(c, postId);
        StandInState.Report r = AccountRoutes.report(c, "post", p.id, reason);
        notice(c, me.id, 0, NOTE_SYSTEM, 0, "Your report on post " + p.id + " was received");
        return r.id;
    }

    static void notice(Call c, int to, int from, int type, int postId, String content) {
        if (to == from || !c.state.accounts.containsKey(to)) {
            return;
        }
        notice(c.state, to, from, type, postId, content);
    }

    static void notice(StandInState state, int to, int from, int type, int postId, String content) {
        Notice n = new Notice();
        n.id = state.nextId();
        n.to = to;
        n.from = from;
        n.type = type;
        n.postId = postId;
        n.content = content;
        n.created = StandInState.now();
        state.notices.put(n.id, n);
    }

    static Notice notice(Call c, int id) throws ApiError {
        Notice n = c.state.notices.get(id);
        if (n == null || n.to != c.user().id) {
            throw new ApiError(404, "No such message");
        }
        return n;
    }

    static List<Notice> notices(Call c, Account me, int type) {
        List<Notice> list = new ArrayList<>();
        for (Notice n : c.state.notices.values()) {
            if (n.to == me.id && n.type == type) {
                list.add(0, n);
            }
        }
        return list;
    }

    static Post post(Call c, int id) throws ApiError {
        Post p = c.state.posts.get(id);
        if (p == null || !visible(c, p)) {
            throw new ApiError(404, "No such post");
        }
        return p;
    }

    static Post own(Call c, int id) throws ApiError {
        Post p = post(c, id);
        if (p.uid != c.user().id) {
            throw new ApiError(403, "Not your post");
        }
        return p;
    }

    static Comment comment(Call c, int id) throws ApiError {
        Comment comment = c.state.comments.get(id);
        if (comment == null) {
            throw new ApiError(404, "No such comment");
        }
        return comment;
    }

    /** Whether the caller may see a post: its audience, and not from someone the caller blocked. */
    static boolean visible(Call c, Post p) {
        Account me = c.me();
        if (me != null && p.uid == me.id) {
            return true;
        }
        if (me != null && me.blacks.contains(p.uid)) {
            return false;
        }
        return p.lookType == LOOK_ALL || p.lookType == LOOK_FRIENDS && me != null && me.friends.contains(p.uid);
    }

    static List<Post> posts(Call c, Predicate<Post> filter, Comparator<Post> order) {
        List<Post> list = new ArrayList<>();
        for (Post p : c.state.posts.values()) {
            if (visible(c, p) && filter.test(p)) {
                list.add(p);
            }
        }
        list.sort(order);
        return list;
    }

    static int count(Call c, Predicate<Post> filter) {
        return posts(c, filter, NEWEST).size();
    }

    static Object newPage(Call c, Predicate<Post> filter, Comparator<Post> order, int page) {
        List<Post> all = posts(c, filter, order);
        List<Object> data = new ArrayList<>();
        for (Post p : page(all, page, PAGE)) {
            data.add(newItem(c, p));
        }
        return map("total", all.size(), "data", data);
    }

    static Map<String, Object> newItem(Call c, Post p) {
        Account me = c.me();
        Map<String, Object> topic = null;
        for (Map<String, Object> t : c.state.seed.topics) {
            topic = id(t) == p.topicId ? t : topic;
        }
        String discuss = null;
        for (Object d : topic == null ? List.of() : discussions(topic)) {
            discuss = ((Map<?, ?>) d).get("id").equals(p.discussId) ? (String) ((Map<?, ?>) d).get("title") : discuss;
        }
        int comments = 0;
        for (Comment comment : c.state.comments.values()) {
            comments += comment.postId == p.id ? 1 : 0;
        }
        return map("id", p.id, "uid", p.uid, "type", p.type, "title", p.title, "content", p.content, "media", p.media,
                "createTime", p.created, "topicId", p.topicId, "topicName", topic == null ? null : topic.get("topicName"),
                "discussId", p.discussId, "discussTitle", discuss, "follow", me != null && me.follows.contains(p.uid),
                "collection", me != null && p.collects.contains(me.id), "collectionCount", p.collects.size(),
                "commentCount", comments, "readCount", p.readCount, "userInfo", userInfo(c, p.uid));
    }

    static Object circlePage(Call c, Predicate<Post> filter, Comparator<Post> order, int page, int size) {
        List<Post> all = posts(c, filter, order);
        Account me = c.me();
        List<Object> items = new ArrayList<>();
        for (Post p : page(all, page, size)) {
            items.add(circleItem(c, p, me));
        }
        return map("totalPage", pages(all.size(), size), "items", items);
    }

    static Object circleItem(Call c, Post p, Account me) {
        Account author = c.state.accounts.get(p.uid);
        List<Object> images = new ArrayList<>();
        for (String m : p.media) {
            images.add(map("image", m));
        }
        return map("id", p.id, "userId", p.uid, "userName", author == null ? "" : author.name,
                "userPortrait", author == null ? null : author.avatar, "type", p.type, "content", p.content,
                "createTime", p.created, "city", p.city, "titel", p.type == TYPE_REPEATER ? p.title : p.place,
                "likeCount", p.likes.size(), "likeStatus", me != null && p.likes.contains(me.id) ? 1 : 0,
                "lookType", p.lookType, "imageLIst", images,
                "repeaterCollection", p.type == TYPE_REPEATER ? me != null && me.repeaterCollects.contains((long) p.id) : null);
    }

    static Map<String, Object> commentItem(Call c, Comment comment, Account me) {
        return map("id", comment.id, "uid", comment.uid, "content", comment.content, "createTime", comment.created,
                "thumbs", comment.thumbs.size(), "isThumbs", me != null && comment.thumbs.contains(me.id),
                "userInfo", userInfo(c, comment.uid));
    }

    static Object userInfo(Call c, int uid) {
        Account a = c.state.accounts.get(uid);
        return a == null ? null : map("uid", a.id, "username", a.name, "avatar", a.avatar, "type", 0, "gender", a.sex);
    }

    static Object persons(Call c, List<Account> list, int page) {
        Account me = c.me();
        List<Object> data = new ArrayList<>();
        for (Account a : page(list, page, PAGE)) {
            data.add(map("uid", a.id, "username", a.name, "avatar", a.avatar, "type", 0, "gender", a.sex,
                    "hasFollow", me != null && me.follows.contains(a.id) ? 1 : 0));
        }
        return map("last_page", pages(list.size(), PAGE), "data", data);
    }

    static List<Account> fans(Call c, Account a) {
        List<Account> list = new ArrayList<>();
        for (Account other : c.state.accounts.values()) {
            if (other.follows.contains(a.id)) {
                list.add(other);
            }
        }
        return list;
    }

    static List<Account> joined(Call c, int topic) {
        List<Account> list = new ArrayList<>();
        for (Account a : c.state.accounts.values()) {
            if (a.topics.contains(topic)) {
                list.add(a);
            }
        }
        return list;
    }

    static void remember(Call c, String word) {
        Account me = c.me();
        if (me != null) {
            me.searches.remove(word);
            me.searches.add(0, word);
            while (me.searches.size() > 10) {
                me.searches.remove(10);
            }
        }
    }

    static Map<String, Object> topic(Call c, int id) throws ApiError {
        for (Map<String, Object> t : c.state.seed.topics) {
            if (id(t) == id) {
                return t;
            }
        }
        throw new ApiError(404, "No such topic");
    }

    static int id(Map<String, Object> topic) {
        return ((Number) topic.get("id")).intValue();
    }

    static Object topicItem(Call c, Map<String, Object> t) {
        return map("id", id(t), "topicName", t.get("topicName"), "coverImage", cover(c, id(t)));
    }

    static String cover(Call c, int topic) {
        return c.url(AccountRoutes.picture(c.state, "topic-" + topic, 0xFB8C00 + 0x001100 * topic));
    }

    static List<Object> discussions(Map<String, Object> topic) {
        List<Object> result = new ArrayList<>();
        for (Object d : (List<?>) topic.get("discuss")) {
            List<?> pair = (List<?>) d;
            result.add(map("id", ((Number) pair.get(0)).intValue(), "title", pair.get(1)));
        }
        return result;
    }

    static int pages(int total, int size) {
        return (total + Math.max(size, 1) - 1) / Math.max(size, 1);
    }

    /** Nearest first (posts without a position last), or newest first without a position to sort by. */
    static Comparator<Post> nearest(Double lat, Double lng) {
        if (lat == null || lng == null) {
            return NEWEST;
        }
        return Comparator.comparingDouble((Post p) -> p.lat == null || p.lng == null ? Double.MAX_VALUE
                : Math.pow(p.lat - lat, 2) + Math.pow((p.lng - lng) * Math.cos(Math.toRadians(lat)), 2)).thenComparing(NEWEST);
    }

    static String lower(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim().toLowerCase();
    }

    /** The items of a list such as ["2m","70cm"]. */
    static List<String> words(String list) {
        String s = list == null ? "" : list.replaceAll("[\\[\\]\"\\s]", "");
        return s.isEmpty() ? List.of() : List.of(s.split(","));
    }

    static boolean matches(Post p, String q) {
        return q == null || (p.title + " " + p.content).toLowerCase().contains(q);
    }

    /** A band "400-480" (or "400_480") holds the repeater's output frequency in MHz. */
    static boolean inBand(Post p, String band) {
        if (band == null || !band.matches("\\d+(\\.\\d+)?[-_]\\d+(\\.\\d+)?")) {
            return true;
        }
        String[] ends = band.split("[-_]");
        try {
            double f = Double.parseDouble(p.fields.get("frequencyDownlink"));
            return f >= Double.parseDouble(ends[0]) && f <= Double.parseDouble(ends[1]);
        } catch (RuntimeException e) {
            return false;
        }
    }
}
