// Stand-in for the contact calls of the app's HTTP API (friend/*, black/*, verification/*, group/*,
// channel/*): friends and their requests, recommendations, remarks, the black list, and the PTT
// groups (channels) with their members, shared with the PTT stand-in.
package com.zalnetor.stubs.server;

import com.zalnetor.stubs.server.ApiServer.ApiError;
import com.zalnetor.stubs.server.ApiServer.Call;
import com.zalnetor.stubs.server.StandInState.Account;
import com.zalnetor.stubs.server.StandInState.FriendRequest;
import com.zalnetor.stubs.server.StandInState.Group;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

import static com.zalnetor.stubs.server.AccountRoutes.map;

class ContactRoutes {
    static final int REQUEST_PENDING = 0, REQUEST_ACCEPTED = 1, REQUEST_REFUSED = 2;

    static void register(ApiServer api) {
        api.route("friend/list", c -> {
            Account owner = c.account(c.i("userId", c.user().id));
            List<Object> items = new ArrayList<>();
            for (int id : owner.friends) {
                Account f = c.state.accounts.get(id);
                if (f != null) {
                    items.add(map("userId", f.id, "pttUserId", f.ptt, "userName", f.name, "userPortrait", f.avatar,
                            "sex", f.sex, "remark", owner.remarks.get(id)));
                }
            }
            return map("items", items);
        });
        api.route("friend/num", c -> c.user().friends.size());
        api.route("friend/recommended", c -> {
            Account me = c.user();
            List<Account> others = new ArrayList<>();
            for (Account a : c.state.accounts.values()) {
                if (a.id != me.id && !me.friends.contains(a.id) && !me.blacks.contains(a.id)) {
                    others.add(a);
                }
            }
            others.sort(Comparator.comparingInt((Account a) -> -mutual(me, a)).thenComparingInt(a -> -a.id));
            List<Object> items = new ArrayList<>();
            for (Account a : others.subList(0, Math.min(others.size(), c.i("takeNum", 10)))) {
                items.add(map("uid", a.id, "name", a.name, "icon", a.avatar, "sex", a.sex));
            }
            return map("totalPage", 1, "items", items);
        });
        api.route("friend/info", c -> friendInfo(c, c.state.accounts.get(c.i("id", 0))));
        api.route("friend/infoByPttId", c -> friendInfo(c, c.state.byPtt(c.i("id", 0))));
        api.route("friend/add", c -> {
            Account me = c.user();
            return request(c.state, me, c.account(c.i("friendId", 0)), c.s("id")).id;
        });
        api.route("friend/delete", c -> {
            Account me = c.user();
            Account other = c.account(c.i("id", 0));
            unfriend(c.state, me, other);
            return null;
        });
        api.route("friend/remark", c -> {
            Account me = c.user();
            int id = c.i("userId", 0);
            if (!me.friends.contains(id)) {
                throw new ApiError(404, "Not a friend");
            }
            me.remarks.put(id, c.s("remark"));
            return c.s("remark");
        });
        api.route("black/list", c -> blackList(c));
        api.route("black/newList", c -> blackList(c));
        api.route("black/add", c -> {
            Account me = c.user();
            Account other = c.account(c.i("userId", 0));
            if (other.id == me.id) {
                throw new ApiError(400, "Cannot block yourself");
            }
            me.blacks.add(other.id);
            return me.blacks.size();
        });
        api.route("black/delete", c -> {
            Account me = c.user();
            if (!me.blacks.remove(c.i("userId", 0))) {
                throw new ApiError(404, "Not on the black list");
            }
            return me.blacks.size();
        });
        api.route("verification/list", c -> {
            Account me = c.user();
            List<FriendRequest> mine = new ArrayList<>();
            for (FriendRequest r : c.state.requests.values()) {
                if (r.to == me.id || r.from == me.id) {
                    mine.add(0, r);
                }
            }
            List<Object> items = new ArrayList<>();
            for (FriendRequest r : page(mine, c.i("pageNum", 1), c.i("pageSize", 20))) {
                Account other = c.state.accounts.get(r.to == me.id ? r.from : r.to);
                items.add(map("id", r.id, "type", r.to == me.id ? 1 : 2, "status", r.status, "message", r.message,
                        "createTime", r.time, "userId", other == null ? 0 : other.id, "pttUserId", other == null ? 0 : other.ptt,
                        "userName", other == null ? "" : other.name, "userPortrait", other == null ? null : other.avatar));
            }
            return map("total", mine.size(), "items", items);
        });
        api.route("verification/update", c -> {
            Account me = c.user();
            FriendRequest r = c.state.requests.get(c.i("id", 0));
            if (r == null || r.to != me.id) {
                throw new ApiError(404, "No such request");
            }
            answer(c.state, r, c.i("status", REQUEST_ACCEPTED) == REQUEST_ACCEPTED);
            return r.status;
        });

        api.route("group/list", c -> {
            Account owner = c.account(c.i("userId", c.user().id));
            List<Object> items = new ArrayList<>();
            for (Group g : c.state.groups.values()) {
                if (!g.temporary && g.members.contains(owner.id)) {
                    items.add(groupItem(g));
                }
            }
            return map("items", items);
        });
        api.route("group/recommended", c -> {
            Account me = c.user();
            List<Group> others = new ArrayList<>();
            for (Group g : c.state.groups.values()) {
                if (!g.temporary && !g.members.contains(me.id)) {
                    others.add(g);
                }
            }
            others.sort(Comparator.comparingInt((Group g) -> -g.members.size()));
            List<Object> items = new ArrayList<>();
            for (Group g : others.subList(0, Math.min(others.size(), c.i("takeNum", 10)))) {
                items.add(map("gid", g.id, "groupName", g.name, "groupIcon", g.avatar));
            }
            return map("totalPage", 1, "items", items);
        });
        api.route("group/peoples", c -> {
            Group g = group(c, c.i("id", 0));
            List<Object> items = new ArrayList<>();
            for (int id : g.members) {
                Account a = c.state.accounts.get(id);
                if (a != null) {
                    items.add(map("userId", a.id, "pttUserId", a.ptt, "userName", a.name, "userPortrait", a.avatar,
                            "admin", a.id == g.admin));
                }
            }
            return map("total", items.size(), "items", items);
        });
        api.route("group/add", c -> {
            Account me = c.user();
            Group g = group(c, c.i("groupId", 0));
            join(c.state, g, me.id);
            return g.members.size();
        });
        api.route("group/invite", c -> {
            Account me = c.user();
            Group g = member(c, c.i("id", 0), me);
            for (String id : c.list("list")) {
                join(c.state, g, c.account(Integer.parseInt(id.trim())).id);
            }
            return g.members.size();
        });
        api.route("group/kick", c -> {
            Group g = admin(c, c.i("id", 0));
            for (String id : c.list("list")) {
                leave(c.state, g, Integer.parseInt(id.trim()));
            }
            return g.members.size();
        });
        api.route("channel/info", c -> channel(c, group(c, c.i("groupId", 0))));
        api.route("channel/byRoomId", c -> {
            for (Group g : c.state.groups.values()) {
                if (g.roomId.equals(c.s("roomId"))) {
                    return groupItem(g);
                }
            }
            throw new ApiError(404, "No such room");
        });
        api.route("channel/checkTalking", c -> {
            Group g = group(c, c.i("channelId", 0));
            Integer speaker = PttServer.speaker(c.state, g.id);
            return speaker == null ? "" : String.valueOf(speaker);
        });
        api.route("channel/friends", c -> {
            Account me = c.user();
            Group g = group(c, c.i("id", 0));
            List<Object> items = new ArrayList<>();
            for (int id : me.friends) {
                Account f = c.state.accounts.get(id);
                if (f != null && !g.members.contains(id) && items.size() < c.i("size", Integer.MAX_VALUE)) {
                    items.add(map("userId", f.id, "pttUserId", f.ptt, "userName", f.name, "userPortrait", f.avatar));
                }
            }
            return map("items", items);
        });
        api.route("channel/apply", c -> {
            Account me = c.user();
            return channel(c, create(c.state, me, me.name + "'s channel", List.of(me.id), false));
        });
        api.route("channel/delete", c -> {
            Group g = admin(c, c.i("channelId", 0));
            dissolve(c.state, g);
            return g.id;
        });
        api.route("channel/avatar", c -> {
            Group g = admin(c, c.i("id", 0));
            g.avatar = c.need("channelAvatar");
            PttServer.groupChanged(c.state, g, PttServer.GROUP_INFO, 0);
            return g.avatar;
        });
        api.route("channel/name", c -> {
            Group g = admin(c, c.i("id", 0));
            g.name = c.need("channelName");
            PttServer.groupChanged(c.state, g, PttServer.GROUP_INFO, 0);
            return g.name;
        });
    }

    static int mutual(Account a, Account b) {
        int n = 0;
        for (int id : a.friends) {
            n += b.friends.contains(id) ? 1 : 0;
        }
        return n;
    }

    static Object friendInfo(Call c, Account a) throws ApiError {
        if (a == null) {
            return map("status", 0);
        }
        Account me = c.me();
        List<String> images = new ArrayList<>();
        List<StandInState.Post> posts = new ArrayList<>(c.state.posts.values());
        for (int i = posts.size() - 1; i >= 0 && images.size() < 4; i--) {
            if (posts.get(i).uid == a.id) {
                for (String m : posts.get(i).media) {
                    if (images.size() < 4) {
                        images.add(m);
                    }
                }
            }
        }
        boolean friend = me != null && me.friends.contains(a.id);
        return map("status", 1, "vecPtUid", a.ptt, "friendCircleImages", images, "user", map("userId", a.id,
                "userName", a.name, "userPortrait", a.avatar, "sex", a.sex, "birthday", a.birthday,
                "remark", me == null ? null : me.remarks.get(a.id), "friendStatus", friend ? 1 : 0, "backgroundUrl", a.background));
    }

    /** A friend request; one crossing an open request the other way makes them friends at once. */
    static FriendRequest request(StandInState state, Account from, Account to, String message) throws ApiError {
        if (from.id == to.id) {
            throw new ApiError(400, "Cannot add yourself");
        }
        if (from.friends.contains(to.id)) {
            throw new ApiError(409, "Already friends");
        }
        if (to.blacks.contains(from.id)) {
            throw new ApiError(403, "Refused");
        }
        for (FriendRequest r : state.requests.values()) {
            if (r.status == REQUEST_PENDING && r.from == to.id && r.to == from.id) {
                answer(state, r, true);
                return r;
            }
            if (r.status == REQUEST_PENDING && r.from == from.id && r.to == to.id) {
                r.message = message;
                return r;
            }
        }
        FriendRequest r = new FriendRequest();
        r.id = state.nextId();
        r.from = from.id;
        r.to = to.id;
        r.message = message;
        r.time = StandInState.now();
        state.requests.put(r.id, r);
        PttServer.buddyChanged(state, from.id, to.id, PttServer.BUDDY_I_ADD, message);
        PttServer.buddyChanged(state, to.id, from.id, PttServer.BUDDY_OTHER_ADDS, message);
        return r;
    }

    static void answer(StandInState state, FriendRequest r, boolean accept) {
        r.status = accept ? REQUEST_ACCEPTED : REQUEST_REFUSED;
        Account from = state.accounts.get(r.from);
        Account to = state.accounts.get(r.to);
        if (accept && from != null && to != null) {
            from.friends.add(to.id);
            to.friends.add(from.id);
            PttServer.buddyChanged(state, to.id, from.id, PttServer.BUDDY_AGREE, null);
        }
        PttServer.buddyChanged(state, r.from, r.to, accept ? PttServer.BUDDY_AGREE : PttServer.BUDDY_REFUSE, null);
    }

    static boolean unfriend(StandInState state, Account me, Account other) {
        if (!me.friends.remove(other.id)) {
            return false;
        }
        other.friends.remove(me.id);
        PttServer.buddyChanged(state, other.id, me.id, PttServer.BUDDY_DEL, null);
        return true;
    }

    static Object blackList(Call c) throws ApiError {
        Account me = c.user();
        List<Object> items = new ArrayList<>();
        for (int id : me.blacks) {
            Account a = c.state.accounts.get(id);
            if (a != null) {
                items.add(0, map("userId", a.id, "userName", a.name, "userPortrait", a.avatar));
            }
        }
        return map("items", items);
    }

    static <T> List<T> page(List<T> all, int page, int size) {
        int from = Math.max(0, (Math.max(page, 1) - 1) * Math.max(size, 1));
        return from >= all.size() ? new ArrayList<>() : all.subList(from, Math.min(all.size(), from + Math.max(size, 1)));
    }

    static Object groupItem(Group g) {
        return map("channelId", String.valueOf(g.id), "roomId", g.roomId, "channelName", g.name, "channelAvatar", g.avatar,
                "admin", g.admin, "memberNum", g.members.size());
    }

    static Object channel(Call c, Group g) {
        Integer speaker = PttServer.speaker(c.state, g.id);
        return map("id", g.id, "roomId", g.roomId, "channelName", g.name, "channelAvatar", g.avatar, "admin", g.admin,
                "memberNum", g.members.size(), "talking", speaker);
    }

    static Group create(StandInState state, Account admin, String name, List<Integer> members, boolean temporary) {
        Group g = new Group();
        g.id = state.nextId();
        g.roomId = "room-" + g.id;
        g.name = name;
        g.admin = admin.id;
        g.temporary = temporary;
        g.created = System.currentTimeMillis() / 1000;
        for (int id : members) {
            if (!g.members.contains(id)) {
                g.members.add(id);
            }
        }
        if (!g.members.contains(admin.id)) {
            g.members.add(0, admin.id);
        }
        state.groups.put(g.id, g);
        for (int id : new ArrayList<>(g.members)) {
            PttServer.groupChanged(state, g, PttServer.GROUP_ADD, id);
        }
        return g;
    }

    static void join(StandInState state, Group g, int userId) {
        if (!g.members.contains(userId)) {
            g.members.add(userId);
            PttServer.groupChanged(state, g, PttServer.GROUP_ADD, userId);
        }
    }

    static void leave(StandInState state, Group g, int userId) {
        if (g.members.remove((Integer) userId)) {
            PttServer.groupChanged(state, g, PttServer.GROUP_DEL, userId);
            if (g.admin == userId && !g.members.isEmpty()) {
                g.admin = g.members.get(0);
                PttServer.groupChanged(state, g, PttServer.GROUP_INFO, 0);
            }
        }
    }

    static void dissolve(StandInState state, Group g) {
        for (int id : new ArrayList<>(g.members)) {
            leave(state, g, id);
        }
        state.groups.remove(g.id);
    }

    static Group group(Call c, int id) throws ApiError {
        Group g = c.state.groups.get(id);
        if (g == null) {
            throw new ApiError(404, "No such group");
        }
        return g;
    }

    static Group member(Call c, int id, Account me) throws ApiError {
        Group g = group(c, id);
        if (!g.members.contains(me.id)) {
            throw new ApiError(403, "Not a member of this group");
        }
        return g;
    }

    static Group admin(Call c, int id) throws ApiError {
        Group g = group(c, id);
        if (g.admin != c.user().id) {
            throw new ApiError(403, "Only the group's admin can do this");
        }
        return g;
    }
}
