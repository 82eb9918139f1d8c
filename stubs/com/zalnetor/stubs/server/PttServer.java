// Stand-in for the app's PTT and push server (it cannot be had): speaks the app's protobuf
// messages in NetPack frames (16-byte header: length, version, command, sequence) on 127.0.0.1,
// over UDP, where the SDK's MINA client connects, and over TCP on the same port. It logs users in
// by heartbeat and session key, keeps buddy lists and groups with their change logs, online
// status, group talk with one speaker at a time, one-to-one and temporary group calls, one-to-one
// and group messages with offline delivery, SOS and positions, and routes all of it between the
// clients connected to it. Accounts, friends and groups are the HTTP stand-in's (StandInState).
package com.zalnetor.stubs.server;

import com.google.protobuf.ByteString;
import com.google.protobuf.GeneratedMessage;
import com.google.protobuf.InvalidProtocolBufferException;
import com.zalnetor.pocsdk.protobuf.bean.ProtoBufManager.*;
import com.zalnetor.pocsdk.protobuf.data.NetPack;
import com.zalnetor.stubs.server.StandInState.Account;
import com.zalnetor.stubs.server.StandInState.Group;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.SocketAddress;
import java.nio.ByteBuffer;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

public class PttServer {
    /** Buddy list changes (UserChangeReq.action) and relations (BuddyRep.type). */
    static final int BUDDY_I_ADD = 1, BUDDY_DEL = 2, BUDDY_OTHER_ADDS = 3, BUDDY_AGREE = 4, BUDDY_REFUSE = 5;
    static final int REL_FRIEND = 1, REL_I_ADDED = 2, REL_OTHER_ADDED = 3;
    /** Group changes (GroupChangeReq.action). */
    static final int GROUP_ADD = 1, GROUP_DEL = 2, GROUP_INFO = 3;
    /** UserStatusChangeReq.status: presence, and own-uin notes (added to / removed from a group, info, buddies). */
    static final int STATUS_OFFLINE = 0, STATUS_ONLINE = 1, IN_GROUP = 10, OUT_OF_GROUP = 20, INFO_CHANGED = 30, BUDDIES_CHANGED = 70;
    /** GroupUserActionReq.cmd and the replies' "already" codes. */
    static final int CMD_JOIN = 1, CMD_QUIT = 2, CMD_ENTER = 3, CMD_LEAVE = 4, CMD_START_TALK = 5, CMD_STOP_TALK = 6;
    static final int RET_ENTERED = 1, RET_LEFT = 2, RET_TALKING = 3, RET_NOT_TALKING = 4, RET_FLOOR_BUSY = -2;
    /** BuddyStatusReq.status in group talk. */
    static final int TALK_START = 4, TALK_STOP = 5, TALK_STOP_FORCED = 6;
    /** NotifyUserStatusReq.status in a one-to-one call. */
    static final int CALL_CANCELLED = 1, CALL_CONNECTED = 2, CALL_REFUSED = 3, CALL_CLOSED = 5, CALL_SPEAKING = 8, CALL_SILENT = 9;
    static final int SESSION_TIMEOUT = -10501, MULTI_LOGIN = -4, NEW_KEY = 1;
    static final long TALK_LIMIT_MS = 60000, UDP_IDLE_MS = 180000;

    final StandInState state;
    final SecureRandom random = new SecureRandom();
    final AtomicInteger pushSeq = new AtomicInteger(0x40000000);
    final AtomicInteger ssrcs = new AtomicInteger(1000);
    final Map<Integer, Session> online = new ConcurrentHashMap<>();
    final Map<SocketAddress, Session> udpSessions = new ConcurrentHashMap<>();
    final Map<Integer, Set<Integer>> entered = new HashMap<>();
    final Map<Integer, int[]> floor = new HashMap<>();
    final Map<Integer, ScheduledFuture<?>> floorTimers = new HashMap<>();
    final Map<Integer, int[]> calls = new HashMap<>();
    final Map<Integer, GPSInfoReq> positions = new HashMap<>();
    final ScheduledExecutorService timers = Executors.newSingleThreadScheduledExecutor();
    final ExecutorService workers = Executors.newCachedThreadPool();
    ServerSocket tcp;
    DatagramSocket udp;
    volatile boolean stopped;

    /** A connected client: a TCP connection or a UDP peer, and the account it logged in as. */
    abstract class Session {
        Account account;
        int key;
        int status = STATUS_ONLINE;
        boolean replaced;
        long seen = System.currentTimeMillis();

        abstract void write(byte[] frame) throws IOException;

        abstract void close();

        void send(int seq, GeneratedMessage message) {
            try {
                write(frame(NetPack.cmdOf(message), seq, message.toByteArray()));
            } catch (IOException e) {
                close();
            }
        }

        void push(GeneratedMessage message) {
            send(pushSeq.incrementAndGet(), message);
        }

        int uin() {
            return account == null ? 0 : account.ptt;
        }
    }

    class TcpSession extends Session {
        final Socket socket;
        final OutputStream out;

        TcpSession(Socket socket) throws IOException {
            this.socket = socket;
            this.out = socket.getOutputStream();
        }

        @Override
        synchronized void write(byte[] frame) throws IOException {
            out.write(frame);
            out.flush();
        }

        @Override
        void close() {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
        }
    }

    class UdpSession extends Session {
        final SocketAddress peer;

        UdpSession(SocketAddress peer) {
            this.peer = peer;
        }

        @Override
        void write(byte[] frame) throws IOException {
            udp.send(new DatagramPacket(frame, frame.length, peer));
        }

        @Override
        void close() {
            udpSessions.remove(peer);
        }
    }

    PttServer(StandInState state) {
        this.state = state;
        state.ptt = this;
    }

    void start(int port) throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        for (int tries = 1; ; tries++) {
            tcp = new ServerSocket();
            tcp.bind(new InetSocketAddress(loopback, port));
            try {
                udp = new DatagramSocket(new InetSocketAddress(loopback, tcp.getLocalPort()));
                break;
            } catch (IOException busy) {
                // a free TCP port whose UDP twin is taken: with port 0, try another one
                tcp.close();
                if (port != 0 || tries == 10) throw busy;
            }
        }
        workers.execute(this::acceptTcp);
        workers.execute(this::receiveUdp);
        timers.scheduleAtFixedRate(this::dropIdle, 30, 30, TimeUnit.SECONDS);
    }

    int port() {
        return tcp.getLocalPort();
    }

    void stop() {
        stopped = true;
        try {
            tcp.close();
        } catch (IOException ignored) {
        }
        udp.close();
        for (Session s : new ArrayList<>(online.values())) {
            s.close();
        }
        workers.shutdownNow();
        timers.shutdownNow();
        state.ptt = null;
    }

    private void acceptTcp() {
        while (!tcp.isClosed()) {
            try {
                Socket socket = tcp.accept();
                workers.execute(() -> serveTcp(socket));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void serveTcp(Socket socket) {
        TcpSession session = null;
        try (DataInputStream in = new DataInputStream(socket.getInputStream())) {
            session = new TcpSession(socket);
            while (true) {
                int length = in.readInt();
                if (length < NetPack.HEAD_LENGTH || length > (4 << 20)) {
                    return;
                }
                byte[] rest = new byte[length - 4];
                in.readFully(rest);
                ByteBuffer b = ByteBuffer.wrap(rest);
                byte[] body = new byte[length - NetPack.HEAD_LENGTH];
                NetPack pack = new NetPack(b.getInt(), b.getInt(), b.getInt(), body);
                b.get(body);
                handle(session, pack);
            }
        } catch (IOException e) {
            // the client went away
        } finally {
            if (session != null) {
                gone(session);
            }
        }
    }

    private void receiveUdp() {
        byte[] buffer = new byte[65536];
        while (!udp.isClosed()) {
            try {
                DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
                udp.receive(packet);
                Session session = udpSessions.computeIfAbsent(packet.getSocketAddress(), UdpSession::new);
                ByteBuffer b = ByteBuffer.wrap(packet.getData(), 0, packet.getLength());
                while (b.remaining() >= NetPack.HEAD_LENGTH) {
                    int length = b.getInt();
                    if (length < NetPack.HEAD_LENGTH || length - 4 > b.remaining()) {
                        break;
                    }
                    byte[] body = new byte[length - NetPack.HEAD_LENGTH];
                    NetPack pack = new NetPack(b.getInt(), b.getInt(), b.getInt(), body);
                    b.get(body);
                    handle(session, pack);
                }
            } catch (IOException e) {
                if (udp.isClosed()) {
                    return;
                }
            }
        }
    }

    /** UDP peers that stopped sending heartbeats are logged out. */
    private void dropIdle() {
        for (Session s : new ArrayList<>(udpSessions.values())) {
            if (System.currentTimeMillis() - s.seen > UDP_IDLE_MS) {
                s.close();
                gone(s);
            }
        }
    }

    static byte[] frame(int cmd, int seq, byte[] body) {
        ByteBuffer b = ByteBuffer.allocate(NetPack.HEAD_LENGTH + body.length);
        b.putInt(NetPack.HEAD_LENGTH + body.length).putInt(NetPack.VERSION).putInt(cmd).putInt(seq).put(body);
        return b.array();
    }

    private void handle(Session session, NetPack pack) {
        session.seen = System.currentTimeMillis();
        GeneratedMessage message;
        try {
            message = pack.parseBody();
        } catch (InvalidProtocolBufferException e) {
            return;
        }
        if (message == null) {
            return;
        }
        GeneratedMessage reply;
        synchronized (state) {
            try {
                reply = answer(session, message);
            } catch (InvalidProtocolBufferException e) {
                reply = null;
            }
            state.save();
        }
        if (reply != null) {
            session.send(pack.seq, reply);
        }
    }

    // ---------------------------------------------------------------- requests

    private GeneratedMessage answer(Session s, GeneratedMessage m) throws InvalidProtocolBufferException {
        if (m instanceof PingRequest) {
            return ping(s, ((PingRequest) m).getBaseRequest());
        }
        if (m instanceof OnlineUserMsgRep) {
            delivered(s, ((OnlineUserMsgRep) m).getMsgId());
            return null;
        }
        if (m instanceof OnlineGroupMsgRep) {
            delivered(s, ((OnlineGroupMsgRep) m).getMsgId());
            return null;
        }
        if (m.getClass().getSimpleName().endsWith("Rep") || m instanceof SosRecvResponse) {
            return null; // the clients' answers to pushes
        }
        Account me = s.account;
        if (me == null || s.replaced || !state.accounts.containsKey(me.id)) {
            return refusal(m, SESSION_TIMEOUT, "not logged in");
        }
        if (m instanceof GetUserOwnInfoReq) {
            return GetUserOwnInfoRep.newBuilder().setBaseResponse(ok()).setUserName(str(me.name)).setPhone(str(me.account))
                    .setVer(me.buddyVer).setGpsIntervalms(30000).build();
        }
        if (m instanceof UserBaseInfoUpdateReq) {
            return UserBaseInfoUpdateRep.newBuilder().setBaseResponse(ok()).build();
        }
        if (m instanceof UpdateUserNameReq) {
            String name = ((UpdateUserNameReq) m).getUserName().getString().trim();
            if (name.isEmpty()) {
                return UpdateUserNameRep.newBuilder().setBaseResponse(ret(-1, "empty name")).build();
            }
            me.name = name;
            infoChanged(me);
            return UpdateUserNameRep.newBuilder().setBaseResponse(ok()).build();
        }
        if (m instanceof UpdateUserPasswordReq) {
            UpdateUserPasswordReq r = (UpdateUserPasswordReq) m;
            String old = r.getOldPassword().getString(), now = r.getNewPassword().getString();
            if (!old.equalsIgnoreCase(me.password) && !AccountRoutes.md5(old).equalsIgnoreCase(me.password)) {
                return UpdateUserPasswordRep.newBuilder().setBaseResponse(ret(-4, "wrong password")).build();
            }
            if (now.length() < 6) {
                return UpdateUserPasswordRep.newBuilder().setBaseResponse(ret(-3, "wrong format")).build();
            }
            me.password = now.matches("[0-9a-fA-F]{32}") ? now : AccountRoutes.md5(now);
            return UpdateUserPasswordRep.newBuilder().setBaseResponse(ok()).build();
        }
        if (m instanceof SetUserAvatarReq) {
            me.avatar = ((SetUserAvatarReq) m).getAvatar().getString();
            infoChanged(me);
            return SetUserAvatarRep.newBuilder().setBaseResponse(ok()).build();
        }
        if (m instanceof SetUserStatusReq) {
            s.status = ((SetUserStatusReq) m).getStatus();
            presence(me, s.status);
            return SetUserStatusRep.newBuilder().setBaseResponse(ok()).build();
        }
        if (m instanceof GetUserInfoReq) {
            List<GeneratedMessage> infos = new ArrayList<>();
            for (int uin : uins(((GetUserInfoReq) m).getUserList())) {
                Account a = state.byPtt(uin);
                if (a != null) {
                    infos.add(userInfo(a));
                }
            }
            return GetUserInfoRep.newBuilder().setBaseResponse(ok()).setUserInfoList(list(infos)).build();
        }
        if (m instanceof GetUserStatusReq) {
            List<GeneratedMessage> statuses = new ArrayList<>();
            for (int uin : uins(((GetUserStatusReq) m).getUserList())) {
                Account a = state.byPtt(uin);
                if (a != null) {
                    statuses.add(UserStatusRep.newBuilder().setUin(uin).setStatus(statusOf(a)).build());
                }
            }
            return GetUserStatusRep.newBuilder().setBaseResponse(ok()).setUserStatusList(list(statuses)).build();
        }
        if (m instanceof GetOnlineUsersReq) {
            GetOnlineUsersReq r = (GetOnlineUsersReq) m;
            List<String> uins = new ArrayList<>();
            for (int id : contacts(me)) {
                Account a = state.accounts.get(id);
                if (a != null && statusOf(a) != STATUS_OFFLINE) {
                    uins.add(String.valueOf(a.ptt));
                }
            }
            List<String> page = ContactRoutes.page(uins, r.getIndex() / Math.max(1, r.getNum()) + 1, Math.max(1, r.getNum()));
            return GetOnlineUsersRep.newBuilder().setBaseResponse(ok()).setIndex(r.getIndex()).setTotal(uins.size())
                    .setUins(String.join(";", page)).build();
        }

        // ---- buddies ----
        if (m instanceof SearchUserReq) {
            return SearchUserRep.newBuilder().setBaseResponse(ok())
                    .setUserList(list(search(state.accounts.values(), ((SearchUserReq) m).getKeyword().getString(), me))).build();
        }
        if (m instanceof UserBuddysSearchReq) {
            // The paged user search behind the app's add-contacts screen: every user but the caller.
            UserBuddysSearchReq r = (UserBuddysSearchReq) m;
            List<GeneratedMessage> found = search(state.accounts.values(), r.getKeyword().getString(), me);
            int num = r.getNum() > 0 ? r.getNum() : 20;
            return UserBuddysSearchRep.newBuilder().setBaseResponse(ok()).setIndex(r.getIndex()).setTotal(found.size())
                    .setUserlist(list(ContactRoutes.page(found, r.getIndex() / num + 1, num))).build();
        }
        if (m instanceof UserAddBuddyReq) {
            UserAddBuddyReq r = (UserAddBuddyReq) m;
            Account other = state.byPtt(r.getUin());
            int ret = 0;
            if (other == null) {
                ret = -4;
            } else if (me.friends.contains(other.id)) {
                ret = -2;
            } else if (pending(me.id, other.id) != null) {
                ret = -3;
            } else {
                try {
                    ContactRoutes.request(state, me, other, r.getVerifymsg().getString());
                } catch (ApiServer.ApiError e) {
                    ret = -1;
                }
            }
            return UserAddBuddyRep.newBuilder().setBaseResponse(ret(ret, "")).setUin(r.getUin()).build();
        }
        if (m instanceof UserDelBuddyReq) {
            int buddy = ((UserDelBuddyReq) m).getBuddy();
            Account other = state.byPtt(buddy);
            boolean done = other != null && ContactRoutes.unfriend(state, me, other);
            return UserDelBuddyRep.newBuilder().setBaseResponse(ret(done ? 0 : -2, "")).setBuddy(buddy).build();
        }
        if (m instanceof UserBuddyActionReq) {
            UserBuddyActionReq r = (UserBuddyActionReq) m;
            Account other = state.byPtt(r.getUin());
            StandInState.FriendRequest request = other == null ? null : pending(other.id, me.id);
            int ret;
            if (other != null && me.friends.contains(other.id)) {
                ret = -3;
            } else if (request == null) {
                ret = -2;
            } else {
                ContactRoutes.answer(state, request, r.getAction() == 1);
                ret = 0;
            }
            return UserBuddyActionRep.newBuilder().setBaseResponse(ret(ret, "")).setUin(r.getUin()).setAction(r.getAction()).build();
        }
        if (m instanceof GetUserBuddyListReq) {
            GetUserBuddyListReq r = (GetUserBuddyListReq) m;
            List<GeneratedMessage> buddies = new ArrayList<>();
            for (int id : me.friends) {
                Account a = state.accounts.get(id);
                if (a != null) {
                    buddies.add(BuddyRep.newBuilder().setUin(a.ptt).setType(REL_FRIEND).build());
                }
            }
            for (StandInState.FriendRequest q : state.requests.values()) {
                Account a = state.accounts.get(q.from == me.id ? q.to : q.from);
                if (q.status == ContactRoutes.REQUEST_PENDING && a != null && (q.from == me.id || q.to == me.id)) {
                    buddies.add(BuddyRep.newBuilder().setUin(a.ptt).setType(q.from == me.id ? REL_I_ADDED : REL_OTHER_ADDED)
                            .setVerifymsg(str(q.message)).build());
                }
            }
            int num = r.getNum() > 0 ? r.getNum() : 60;
            return GetUserBuddyListRep.newBuilder().setBaseResponse(ok()).setIndex(r.getIndex()).setTotal(buddies.size())
                    .setVer(me.buddyVer).setBuddyList(list(ContactRoutes.page(buddies, r.getIndex() / num + 1, num))).build();
        }
        if (m instanceof GetUserChangeListReq) {
            int ver = ((GetUserChangeListReq) m).getVer();
            List<GeneratedMessage> changes = new ArrayList<>();
            for (StandInState.BuddyChange c : me.buddyChanges) {
                if (c.ver > ver) {
                    changes.add(UserChangeReq.newBuilder().setUin(c.uin).setAction(c.action).setStamp(c.stamp)
                            .setVerifymsg(str(c.message)).build());
                }
            }
            return GetUserChangeListRep.newBuilder().setBaseResponse(ok()).setCurrentVer(me.buddyVer).setMaxVer(me.buddyVer)
                    .setUserChangeList(list(changes)).build();
        }

        // ---- groups ----
        if (m instanceof GetUserGroupIDListReq) {
            List<GeneratedMessage> ids = new ArrayList<>();
            for (Group g : groupsOf(me)) {
                ids.add(GroupIDRep.newBuilder().setGroupId(g.id).build());
            }
            return GetUserGroupIDListRep.newBuilder().setBaseResponse(ok()).setGroupList(list(ids)).build();
        }
        if (m instanceof GetUserGroupListReq) {
            List<GeneratedMessage> infos = new ArrayList<>();
            for (Group g : groupsOf(me)) {
                infos.add(GroupInfoRep.newBuilder().setGroupId(g.id).setGroupName(str(g.name)).setGroupAvatar(str(g.avatar))
                        .setGroupMemNum(g.members.size()).setCrtime((int) g.created).setAdmin(ptt(g.admin)).setGroupSeq(g.seq).build());
            }
            return GetUserGroupListRep.newBuilder().setBaseResponse(ok()).setGroupList(list(infos)).build();
        }
        if (m instanceof GetGroupInfoReq) {
            Group g = state.groups.get(((GetGroupInfoReq) m).getGroupId());
            if (g == null) {
                return GetGroupInfoRep.newBuilder().setBaseResponse(ret(-1, "no such group")).setGroupId(((GetGroupInfoReq) m).getGroupId()).build();
            }
            return GetGroupInfoRep.newBuilder().setBaseResponse(ok()).setGroupId(g.id).setGroupName(str(g.name))
                    .setGroupAvatar(str(g.avatar)).setGroupMemNum(g.members.size()).setCrtime((int) g.created)
                    .setAdmin(ptt(g.admin)).setGroupSeq(g.seq).build();
        }
        if (m instanceof GetGroupChangeListReq) {
            GetGroupChangeListReq r = (GetGroupChangeListReq) m;
            Group g = state.groups.get(r.getGroupId());
            if (g == null) {
                return GetGroupChangeListRep.newBuilder().setBaseResponse(ret(-1, "no such group")).setGroupId(r.getGroupId()).build();
            }
            List<GeneratedMessage> changes = new ArrayList<>();
            int current = r.getGroupSeq();
            for (int[] c : g.changes) {
                if (c[0] > r.getGroupSeq() && changes.size() < 50) {
                    changes.add(GroupChangeReq.newBuilder().setAction(c[1]).setUin(c[2]).build());
                    current = c[0];
                }
            }
            return GetGroupChangeListRep.newBuilder().setBaseResponse(ok()).setGroupId(g.id).setMaxSeq(g.seq)
                    .setCurrentSeq(changes.isEmpty() ? g.seq : current).setGroupChangeList(list(changes)).build();
        }
        if (m instanceof GetGroupUserListReq) {
            GetGroupUserListReq r = (GetGroupUserListReq) m;
            Group g = state.groups.get(r.getGroupId());
            if (g == null) {
                return GetGroupUserListRep.newBuilder().setBaseResponse(ret(-1, "no such group")).setGroupId(r.getGroupId()).build();
            }
            List<GeneratedMessage> users = new ArrayList<>();
            for (int id : g.members) {
                users.add(UserListReq.newBuilder().setUin(ptt(id)).build());
            }
            int num = r.getNum() > 0 ? r.getNum() : 100;
            return GetGroupUserListRep.newBuilder().setBaseResponse(ok()).setGroupId(g.id).setIndex(r.getIndex())
                    .setTotal(users.size()).setUserList(list(users.subList(Math.min(r.getIndex(), users.size()),
                            Math.min(users.size(), r.getIndex() + num)))).build();
        }
        if (m instanceof SetDefaultGroupReq) {
            int gid = ((SetDefaultGroupReq) m).getGroupId();
            Group g = state.groups.get(gid);
            boolean ok = gid == 0 || g != null && g.members.contains(me.id);
            if (ok) {
                me.defaultGroup = gid;
            }
            return SetDefaultGroupRep.newBuilder().setBaseResponse(ret(ok ? 0 : -1, "")).setGroupId(gid).build();
        }
        if (m instanceof GroupSearchReq) {
            GroupSearchReq r = (GroupSearchReq) m;
            String key = r.getKeyword().getString().trim().toLowerCase();
            List<GeneratedMessage> ids = new ArrayList<>();
            for (Group g : state.groups.values()) {
                if (!g.temporary && !key.isEmpty() && (g.name.toLowerCase().contains(key) || String.valueOf(g.id).equals(key))) {
                    ids.add(GroupIDRep.newBuilder().setGroupId(g.id).build());
                }
            }
            return GroupSearchRep.newBuilder().setBaseResponse(ok()).setIndex(r.getIndex()).setTotal(ids.size())
                    .setGidlist(list(ContactRoutes.page(ids, r.getIndex() / 20 + 1, 20))).build();
        }
        if (m instanceof CreateGroupReq) {
            Group g = ContactRoutes.create(state, me, name(((CreateGroupReq) m).getGroupName().getString(), me), List.of(me.id), false);
            return CreateGroupRep.newBuilder().setBaseResponse(ok()).setGid(g.id).build();
        }
        if (m instanceof CreateGroupWithUsersReq) {
            CreateGroupWithUsersReq r = (CreateGroupWithUsersReq) m;
            Group g = ContactRoutes.create(state, me, name(r.getGroupName().getString(), me), users(uins(r.getUserList())), false);
            return CreateGroupWithUsersRep.newBuilder().setBaseResponse(ok()).setGid(g.id).build();
        }
        if (m instanceof AddGroupReq) {
            AddGroupReq r = (AddGroupReq) m;
            Group g = state.groups.get(r.getGid());
            Account who = r.getUin() == 0 ? me : state.byPtt(r.getUin());
            if (g == null || g.temporary || who == null) {
                return AddGroupRep.newBuilder().setBaseResponse(ret(-1, "no such group")).setGid(r.getGid()).build();
            }
            ContactRoutes.join(state, g, who.id);
            return AddGroupRep.newBuilder().setBaseResponse(ok()).setGid(g.id).build();
        }
        if (m instanceof DeleteGroupReq) {
            int gid = ((DeleteGroupReq) m).getGid();
            Group g = state.groups.get(gid);
            boolean ok = g != null && g.admin == me.id;
            if (ok) {
                ContactRoutes.dissolve(state, g);
            }
            return DeleteGroupRep.newBuilder().setBaseResponse(ret(ok ? 0 : -1, "")).setGid(gid).build();
        }
        if (m instanceof DeleteMemberReq) {
            DeleteMemberReq r = (DeleteMemberReq) m;
            Group g = state.groups.get(r.getGid());
            Account who = state.byPtt(r.getMember());
            boolean ok = g != null && g.admin == me.id && who != null && g.members.contains(who.id);
            if (ok) {
                ContactRoutes.leave(state, g, who.id);
            }
            return DeleteMemberRep.newBuilder().setBaseResponse(ret(ok ? 0 : -1, "")).build();
        }
        if (m instanceof GroupMemberBatchAddReq) {
            GroupMemberBatchAddReq r = (GroupMemberBatchAddReq) m;
            Group g = state.groups.get(r.getGid());
            boolean ok = g != null && g.members.contains(me.id);
            if (ok) {
                for (int id : users(uins(r.getUserList()))) {
                    ContactRoutes.join(state, g, id);
                }
            }
            return GroupMemberBatchAddRep.newBuilder().setBaseResponse(ret(ok ? 0 : -1, "")).setGid(r.getGid()).build();
        }
        if (m instanceof GroupMemberBatchDelReq) {
            GroupMemberBatchDelReq r = (GroupMemberBatchDelReq) m;
            Group g = state.groups.get(r.getGid());
            boolean ok = g != null && g.admin == me.id;
            if (ok) {
                for (int id : users(uins(r.getUserList()))) {
                    ContactRoutes.leave(state, g, id);
                }
            }
            return GroupMemberBatchDelRep.newBuilder().setBaseResponse(ret(ok ? 0 : -1, "")).setGid(r.getGid()).build();
        }
        if (m instanceof GroupMemberLogOutReq) {
            int gid = ((GroupMemberLogOutReq) m).getGid();
            Group g = state.groups.get(gid);
            boolean ok = g != null && g.members.contains(me.id);
            if (ok) {
                leaveTalk(me, gid);
                ContactRoutes.leave(state, g, me.id);
                if (g.members.isEmpty()) {
                    state.groups.remove(gid);
                }
            }
            return GroupMemberLogOutRep.newBuilder().setBaseResponse(ret(ok ? 0 : -1, "")).setGid(gid).build();
        }
        if (m instanceof GroupNameModifyReq || m instanceof GroupIconModifyReq || m instanceof SetGroupAvatarReq) {
            int gid = m instanceof GroupNameModifyReq ? ((GroupNameModifyReq) m).getGid()
                    : m instanceof GroupIconModifyReq ? ((GroupIconModifyReq) m).getGid() : ((SetGroupAvatarReq) m).getGid();
            Group g = state.groups.get(gid);
            boolean ok = g != null && g.members.contains(me.id);
            if (ok) {
                if (m instanceof GroupNameModifyReq) {
                    g.name = name(((GroupNameModifyReq) m).getGroupname().getString(), me);
                } else {
                    g.avatar = m instanceof GroupIconModifyReq ? ((GroupIconModifyReq) m).getIconname().getString()
                            : ((SetGroupAvatarReq) m).getAvatar().getString();
                }
                groupChanged(state, g, GROUP_INFO, 0);
            }
            BaseResponse base = ret(ok ? 0 : -1, "");
            return m instanceof GroupNameModifyReq ? GroupNameModifyRep.newBuilder().setBaseResponse(base).setGid(gid).build()
                    : m instanceof GroupIconModifyReq ? GroupIconModifyRep.newBuilder().setBaseResponse(base).setGid(gid).build()
                    : SetGroupAvatarRep.newBuilder().setBaseResponse(base).build();
        }

        // ---- group talk ----
        if (m instanceof GroupUserActionReq) {
            GroupUserActionReq r = (GroupUserActionReq) m;
            int[] result = groupAction(me, r.getCmd(), r.getGroupId());
            return GroupUserActionRep.newBuilder().setBaseResponse(ret(result[0], "")).setCmd(r.getCmd()).setGroupId(r.getGroupId())
                    .setMediaip(mediaIp()).setMediaport(port()).setSsrc(result[1]).build();
        }
        if (m instanceof GroupUserSpeakReq) {
            GroupUserSpeakReq r = (GroupUserSpeakReq) m;
            int[] result = groupAction(me, r.getAction() == 1 ? CMD_START_TALK : CMD_STOP_TALK, r.getGroupId());
            return GroupUserSpeakRep.newBuilder().setBaseResponse(ret(result[0], "")).setSsrc(result[1]).build();
        }

        // ---- one-to-one calls ----
        if (m instanceof CallUserReq) {
            CallUserReq r = (CallUserReq) m;
            Account callee = state.byPtt(r.getUin());
            Session peer = callee == null ? null : online.get(callee.id);
            int ret = peer == null ? 2 : calls.containsKey(callee.id) || calls.containsKey(me.id) ? 3 : 0;
            if (ret == 0) {
                calls.put(me.id, new int[]{callee.id, 0});
                calls.put(callee.id, new int[]{me.id, 0});
                peer.push(UserCalledNotifyReq.newBuilder().setUin(me.ptt).setMediaip(mediaIp()).setMediaport(port())
                        .setSampleRate(r.getSampleRate()).setCodec(r.getCodec()).setCalltype(r.getCalltype()).build());
            }
            return CallUserRep.newBuilder().setBaseResponse(ret(ret, "")).setMediaip(mediaIp()).setMediaport(port())
                    .setCalltype(r.getCalltype()).build();
        }
        if (m instanceof CalledUserActionReq) {
            CalledUserActionReq r = (CalledUserActionReq) m;
            int[] call = calls.get(me.id);
            Account caller = state.byPtt(r.getUin());
            if (call == null || caller == null || call[0] != caller.id) {
                return CalledUserActionRep.newBuilder().setBaseResponse(ret(-1, "no such call")).build();
            }
            if (r.getAction() == 1) {
                call[1] = 1;
                calls.get(caller.id)[1] = 1;
                notifyCall(caller.id, me.ptt, CALL_CONNECTED, 0);
            } else {
                endCall(me.id);
                notifyCall(caller.id, me.ptt, r.getAction() == 3 ? CALL_REFUSED : CALL_CANCELLED, 0);
            }
            return CalledUserActionRep.newBuilder().setBaseResponse(ok()).build();
        }
        if (m instanceof UserSpeakReq) {
            int[] call = calls.get(me.id);
            if (call == null || call[1] == 0) {
                return UserSpeakRep.newBuilder().setBaseResponse(ret(-1, "no call")).build();
            }
            int ssrc = ((UserSpeakReq) m).getAction() == 1 ? ssrcs.incrementAndGet() : 0;
            notifyCall(call[0], me.ptt, ssrc > 0 ? CALL_SPEAKING : CALL_SILENT, ssrc);
            return UserSpeakRep.newBuilder().setBaseResponse(ok()).setSsrc(ssrc).build();
        }
        if (m instanceof UserCloseCallReq) {
            int[] call = calls.get(me.id);
            if (call == null) {
                return UserCloseCallRep.newBuilder().setBaseResponse(ret(1, "no call")).build();
            }
            int peer = call[0];
            boolean connected = call[1] == 1;
            endCall(me.id);
            notifyCall(peer, me.ptt, connected ? CALL_CLOSED : CALL_CANCELLED, 0);
            return UserCloseCallRep.newBuilder().setBaseResponse(ok()).build();
        }

        // ---- temporary group calls ----
        if (m instanceof CallGroupUserReq) {
            List<Integer> ids = users(split(((CallGroupUserReq) m).getCalleds().getString()));
            ids.remove((Integer) me.id);
            if (ids.isEmpty()) {
                return CallGroupUserRep.newBuilder().setBaseResponse(ret(-1, "nobody to call")).build();
            }
            Group g = ContactRoutes.create(state, me, me.name + " call", List.of(me.id), true);
            String called = invite(me, g, ids);
            return CallGroupUserRep.newBuilder().setBaseResponse(ok()).setGid(g.id).setMediaip(mediaIp()).setMediaport(port())
                    .setUins(str(called)).build();
        }
        if (m instanceof InviteUserIngroupReq) {
            InviteUserIngroupReq r = (InviteUserIngroupReq) m;
            Group g = state.groups.get(r.getGid());
            boolean ok = g != null && g.temporary && g.members.contains(me.id);
            if (ok) {
                invite(me, g, users(split(r.getUins().getString())));
            }
            return InviteUserIngroupRep.newBuilder().setBaseResponse(ret(ok ? 0 : -1, "")).setGid(r.getGid()).build();
        }
        if (m instanceof CalledGroupUserActionReq) {
            CalledGroupUserActionReq r = (CalledGroupUserActionReq) m;
            Group g = state.groups.get(r.getGid());
            if (g == null || !g.temporary) {
                return CalledGroupUserActionRep.newBuilder().setBaseResponse(ret(-2, "the call is over")).setGid(r.getGid())
                        .setAction(r.getAction()).build();
            }
            if (r.getAction() == 1) {
                ContactRoutes.join(state, g, me.id);
                groupAction(me, CMD_ENTER, g.id);
            }
            tempStatus(g, me, r.getAction() == 1 ? 1 : 0);
            return CalledGroupUserActionRep.newBuilder().setBaseResponse(ok()).setGid(g.id).setAction(r.getAction())
                    .setMediaip(mediaIp()).setMediaport(port()).build();
        }
        if (m instanceof UserCloseGroupCallReq) {
            int gid = ((UserCloseGroupCallReq) m).getGid();
            Group g = state.groups.get(gid);
            boolean ok = g != null && g.temporary && g.members.contains(me.id);
            if (ok) {
                leaveTemporary(g, me);
            }
            return UserCloseGroupCallRep.newBuilder().setBaseResponse(ret(ok ? 0 : -1, "")).setGid(gid).build();
        }

        // ---- video ----
        if (m instanceof UserVedioReq) {
            UserVedioReq r = (UserVedioReq) m;
            Account dst = state.byPtt(r.getDstuin());
            Session peer = dst == null ? null : online.get(dst.id);
            if (peer != null) {
                peer.push(r.toBuilder().setSrcuin(me.ptt).build());
            }
            return UserVedioRep.newBuilder().setBaseResponse(ret(peer == null ? -1 : 0, "")).setSrcuin(me.ptt).build();
        }
        if (m instanceof UserVedioActionReq) {
            UserVedioActionReq r = (UserVedioActionReq) m;
            Account src = state.byPtt(r.getSrcuin());
            Session peer = src == null ? null : online.get(src.id);
            if (peer != null) {
                peer.push(PushVedioStatuReq.newBuilder().setUin(me.ptt).setStatus(r.getAction()).build());
            }
            return UserVedioActionRep.newBuilder().setBaseResponse(ret(peer == null ? -1 : 0, "")).build();
        }

        // ---- messages ----
        if (m instanceof SendUserMsgReq) {
            SendUserMsgReq r = (SendUserMsgReq) m;
            Account to = state.byPtt(r.getTaruin());
            if (to == null) {
                return SendUserMsgRep.newBuilder().setBaseResponse(ret(-1, "no such user")).build();
            }
            if (to.blacks.contains(me.id)) {
                return SendUserMsgRep.newBuilder().setBaseResponse(ret(-2, "refused")).build();
            }
            StandInState.Message msg = message(me, to.id, 0, r.getMsgBuf().getString(), r.getMsgtime(), List.of(to.id));
            deliver(msg);
            return SendUserMsgRep.newBuilder().setBaseResponse(ok()).setMsgid(msg.id).build();
        }
        if (m instanceof SendGroupMsgReq) {
            SendGroupMsgReq r = (SendGroupMsgReq) m;
            Group g = state.groups.get(r.getGid());
            if (g == null || !g.members.contains(me.id)) {
                return SendGroupMsgRep.newBuilder().setBaseResponse(ret(-1, "not in this group")).build();
            }
            List<Integer> to = new ArrayList<>(g.members);
            to.remove((Integer) me.id);
            StandInState.Message msg = message(me, 0, g.id, r.getMsgBuf().getString(), r.getMsgtime(), to);
            deliver(msg);
            return SendGroupMsgRep.newBuilder().setBaseResponse(ok()).setMsgid(msg.id).build();
        }
        if (m instanceof MsgConfirmRequest) {
            StandInState.Message msg = state.messages.get((long) ((MsgConfirmRequest) m).getMsgid());
            boolean ok = msg != null && (msg.to == me.id || msg.group != 0);
            if (ok) {
                delivered(s, msg.id);
            }
            return MsgConfirmResponse.newBuilder().setBaseResponse(ret(ok ? 0 : -1, "")).build();
        }
        if (m instanceof AppCustomMessageReq) {
            AppCustomMessageReq r = (AppCustomMessageReq) m;
            StandInState.Report report = new StandInState.Report();
            report.id = state.nextId();
            report.from = me.id;
            report.kind = "dispatch";
            report.reason = r.getContent().getString();
            report.created = StandInState.now();
            state.reports.add(report);
            return AppCustomMessageRep.newBuilder().setBaseResponse(ok()).build();
        }
        if (m instanceof GetUserOfflineMsgIdReq) {
            long first = Long.MAX_VALUE;
            Set<String> gids = new LinkedHashSet<>();
            for (StandInState.Message msg : state.messages.values()) {
                if (msg.pending.contains(me.id)) {
                    first = Math.min(first, msg.id);
                    if (msg.group != 0) {
                        gids.add(String.valueOf(msg.group));
                    }
                }
            }
            return GetUserOfflineMsgIDRep.newBuilder().setBaseResponse(ok()).setMsgId(first == Long.MAX_VALUE ? 0 : first - 1)
                    .setGids(str(String.join(";", gids))).build();
        }
        if (m instanceof GetUserOfflineMsgReq) {
            GetUserOfflineMsgReq r = (GetUserOfflineMsgReq) m;
            List<MsgItem> items = offline(me, 0, r.getMsgId());
            return GetUserOfflineMsgRep.newBuilder().setBaseResponse(ok()).setCurcount(0).setTotal(items.size())
                    .setMsg(msgs(items.subList(0, Math.min(20, items.size())))).build();
        }
        if (m instanceof GetOfflineGroupMsgReq) {
            GetOfflineGroupMsgReq r = (GetOfflineGroupMsgReq) m;
            List<MsgItem> items = offline(me, r.getGid(), r.getMsgId());
            return GetOfflineGroupMsgRep.newBuilder().setBaseResponse(ok()).setGid(r.getGid()).setCurcount(r.getCurcount())
                    .setTotal(r.getCurcount() + items.size()).setGroupmsg(msgs(items.subList(0, Math.min(20, items.size())))).build();
        }
        if (m instanceof GetOfflineBroadcastMsgReq) {
            return GetOfflineBroadcastMsgRep.newBuilder().setBaseResponse(ok()).setMsglist(msgs(List.of())).build();
        }

        // ---- SOS and positions ----
        if (m instanceof SosSendRequest) {
            SosSendRequest r = (SosSendRequest) m;
            SosRecvRequest alarm = SosRecvRequest.newBuilder().setMsgid(state.nextId()).setSenduin(me.ptt).setSendname(str(me.name))
                    .setLat(r.getLat()).setLon(r.getLon()).setTime(r.getTime()).setAddress(r.getAddress()).build();
            for (int id : contacts(me)) {
                Session peer = online.get(id);
                if (peer != null) {
                    peer.push(alarm);
                }
            }
            return SosSendResponse.newBuilder().setBaseResponse(ok()).build();
        }
        if (m instanceof ReportUserGPSReq) {
            for (CmdItem item : ((ReportUserGPSReq) m).getUserGpsList().getListList()) {
                positions.put(me.id, GPSInfoReq.parseFrom(item.getCmdBuf().getBuffer()));
            }
            return ReportUserGPSRep.newBuilder().setBaseResponse(ok()).build();
        }
        if (m instanceof QueryUserGPSReq) {
            List<GeneratedMessage> found = new ArrayList<>();
            for (int uin : uins(((QueryUserGPSReq) m).getUserList())) {
                Account a = state.byPtt(uin);
                GPSInfoReq p = a == null ? null : positions.get(a.id);
                if (p != null && contacts(me).contains(a.id)) {
                    found.add(GPSInfoRep.newBuilder().setUin(uin).setLatitude(p.getLatitude()).setLongitude(p.getLongitude())
                            .setDuLat(p.getDuLat()).setDuLon(p.getDuLon()).setLocType(p.getLocType()).setUpTime(p.getUpTime()).build());
                }
            }
            return QueryUserGPSRep.newBuilder().setBaseResponse(ok()).setUserGpsList(list(found)).build();
        }
        if (m instanceof UserReportFenceInfoReq) {
            return UserReportFenceInfoRep.newBuilder().setBaseResponse(ok()).build();
        }
        return null;
    }

    // ---------------------------------------------------------------- login and presence

    /** The heartbeat: the first one (no valid key) logs the uin in and brings a new session key. */
    private PingResponse ping(Session s, BaseRequest base) {
        Account a = state.byPtt(base.getUin());
        PingResponse.Builder rep = PingResponse.newBuilder().setAppIP(mediaIp()).setAppPort(port());
        if (a == null || a.token == null) {
            return rep.setBaseResponse(ret(SESSION_TIMEOUT, "log in first")).build();
        }
        if (s.account != null && s.account.id == a.id && s.replaced) {
            return rep.setBaseResponse(ret(MULTI_LOGIN, "logged in elsewhere")).build();
        }
        String key = base.getSessionKey().toStringUtf8();
        if (s.account != null && s.account.id == a.id && key.equals(String.valueOf(s.key))) {
            return rep.setBaseResponse(ok()).build();
        }
        Session old = online.get(a.id);
        if (old != null && old != s) {
            old.replaced = true;
        }
        s.account = a;
        s.key = 1 + random.nextInt(999999999);
        s.replaced = false;
        online.put(a.id, s);
        AccountRoutes.log("PTT login of " + a.account + " (uin " + a.ptt + ")");
        presence(a, s.status);
        return rep.setBaseResponse(ret(NEW_KEY, String.valueOf(s.key))).build();
    }

    private void gone(Session s) {
        synchronized (state) {
            if (!stopped && s.account != null && online.get(s.account.id) == s) {
                online.remove(s.account.id);
                Account a = s.account;
                for (Set<Integer> in : entered.values()) {
                    in.remove(a.id);
                }
                for (Group g : new ArrayList<>(state.groups.values())) {
                    releaseFloor(g.id, a.id, TALK_STOP_FORCED);
                    if (g.temporary && g.members.contains(a.id)) {
                        leaveTemporary(g, a);
                    }
                }
                int[] call = calls.get(a.id);
                if (call != null) {
                    endCall(a.id);
                    notifyCall(call[0], a.ptt, CALL_CLOSED, 0);
                }
                presence(a, STATUS_OFFLINE);
                state.save();
            }
        }
    }

    int statusOf(Account a) {
        Session s = online.get(a.id);
        return s == null || s.replaced ? STATUS_OFFLINE : s.status;
    }

    /** The users who see this one's status: buddies and the members of its groups. */
    Set<Integer> contacts(Account a) {
        Set<Integer> ids = new LinkedHashSet<>(a.friends);
        for (Group g : state.groups.values()) {
            if (g.members.contains(a.id)) {
                ids.addAll(g.members);
            }
        }
        ids.remove(a.id);
        return ids;
    }

    private void presence(Account a, int status) {
        pushStatus(contacts(a), UserStatusChangeReq.newBuilder().setUin(a.ptt).setStatus(status).build());
    }

    private void infoChanged(Account a) {
        pushStatus(contacts(a), UserStatusChangeReq.newBuilder().setUin(a.ptt).setStatus(INFO_CHANGED).build());
    }

    private void pushStatus(Collection<Integer> to, UserStatusChangeReq change) {
        for (int id : to) {
            Session s = online.get(id);
            if (s != null) {
                int seq = pushSeq.incrementAndGet();
                s.send(seq, PushUserStatusReq.newBuilder().setSeq(seq)
                        .setUserStatus(list(List.of(change.toBuilder().setSeq(seq).build()))).build());
            }
        }
    }

    /** Records a change of a user's buddy list and tells the user, if online, to fetch it. */
    static void buddyChanged(StandInState state, int userId, int otherId, int action, String message) {
        Account a = state.accounts.get(userId);
        Account other = state.accounts.get(otherId);
        if (a == null || other == null) {
            return;
        }
        StandInState.BuddyChange c = new StandInState.BuddyChange();
        c.ver = ++a.buddyVer;
        c.uin = other.ptt;
        c.action = action;
        c.stamp = (int) (System.currentTimeMillis() / 1000);
        c.message = message;
        a.buddyChanges.add(c);
        if (state.ptt != null) {
            state.ptt.pushStatus(List.of(userId), UserStatusChangeReq.newBuilder().setUin(a.ptt).setStatus(BUDDIES_CHANGED).build());
        }
    }

    /**
     * Records a change of a group (a member added or removed, or its name, avatar or admin) and
     * tells the members online: the one added or removed by its own status, the others by the
     * group's.
     */
    static void groupChanged(StandInState state, Group g, int action, int userId) {
        Account who = state.accounts.get(userId);
        g.seq++;
        g.changes.add(new int[]{g.seq, action, who == null ? 0 : who.ptt});
        PttServer ptt = state.ptt;
        if (ptt == null) {
            return;
        }
        List<Integer> others = new ArrayList<>(g.members);
        if (action == GROUP_INFO || who == null) {
            ptt.pushStatus(others, UserStatusChangeReq.newBuilder().setUin(0).setGroupId(g.id).setStatus(INFO_CHANGED).build());
            return;
        }
        int status = action == GROUP_ADD ? IN_GROUP : OUT_OF_GROUP;
        others.remove((Integer) userId);
        ptt.pushStatus(List.of(userId), UserStatusChangeReq.newBuilder().setUin(who.ptt).setGroupId(g.id).setStatus(status).build());
        ptt.pushStatus(others, UserStatusChangeReq.newBuilder().setUin(who.ptt).setGroupId(g.id).setStatus(status).build());
        if (action == GROUP_DEL) {
            ptt.leaveTalk(who, g.id);
        }
    }

    // ---------------------------------------------------------------- group talk

    /** Who holds the floor of a group now (a user id), or null. */
    static Integer speaker(StandInState state, int gid) {
        PttServer ptt = state.ptt;
        int[] holder = ptt == null ? null : ptt.floor.get(gid);
        return holder == null ? null : holder[0];
    }

    /** {ret, ssrc} of a group action. */
    private int[] groupAction(Account me, int cmd, int gid) {
        Group g = state.groups.get(gid);
        if (g == null || !g.members.contains(me.id)) {
            return new int[]{-1, 0};
        }
        Set<Integer> in = entered.computeIfAbsent(gid, k -> new LinkedHashSet<>());
        switch (cmd) {
            case CMD_JOIN:
            case CMD_ENTER:
                return new int[]{in.add(me.id) ? 0 : RET_ENTERED, 0};
            case CMD_QUIT:
            case CMD_LEAVE:
                return new int[]{leaveTalk(me, gid) ? 0 : RET_LEFT, 0};
            case CMD_START_TALK: {
                if (!in.contains(me.id)) {
                    return new int[]{RET_LEFT, 0};
                }
                int[] holder = floor.get(gid);
                if (holder != null && holder[0] == me.id) {
                    return new int[]{RET_TALKING, holder[1]};
                }
                if (holder != null) {
                    return new int[]{RET_FLOOR_BUSY, 0};
                }
                int ssrc = ssrcs.incrementAndGet();
                floor.put(gid, new int[]{me.id, ssrc});
                floorTimers.put(gid, timers.schedule(() -> {
                    synchronized (state) {
                        releaseFloor(gid, me.id, TALK_STOP_FORCED);
                    }
                }, TALK_LIMIT_MS, TimeUnit.MILLISECONDS));
                talkStatus(g, me, TALK_START, ssrc, true);
                return new int[]{0, ssrc};
            }
            case CMD_STOP_TALK: {
                int[] holder = floor.get(gid);
                return holder != null && holder[0] == me.id && releaseFloor(gid, me.id, TALK_STOP)
                        ? new int[]{0, holder[1]} : new int[]{RET_NOT_TALKING, 0};
            }
            default:
                return new int[]{-1, 0};
        }
    }

    private boolean leaveTalk(Account me, int gid) {
        releaseFloor(gid, me.id, TALK_STOP_FORCED);
        Set<Integer> in = entered.get(gid);
        return in != null && in.remove(me.id);
    }

    private boolean releaseFloor(int gid, int userId, int status) {
        int[] holder = floor.get(gid);
        if (holder == null || holder[0] != userId) {
            return false;
        }
        floor.remove(gid);
        ScheduledFuture<?> timer = floorTimers.remove(gid);
        if (timer != null) {
            timer.cancel(false);
        }
        Group g = state.groups.get(gid);
        Account a = state.accounts.get(userId);
        if (g != null && a != null) {
            talkStatus(g, a, status, holder[1], status == TALK_STOP_FORCED);
        }
        return true;
    }

    /** A talk status to the group's members in the group (and to the talker itself when forced). */
    private void talkStatus(Group g, Account talker, int status, int ssrc, boolean toTalker) {
        int seq = pushSeq.incrementAndGet();
        BuddyStatusReq item = BuddyStatusReq.newBuilder().setUin(talker.ptt).setStatus(status).setGroupId(g.id).setSsrc(ssrc).build();
        PushGroupMemberStatusReq push = PushGroupMemberStatusReq.newBuilder().setSeq(seq).setSeqs(str(String.valueOf(seq)))
                .setMasterip(mediaIp()).setUserStatus(list(List.of(item))).build();
        for (int id : entered.getOrDefault(g.id, Set.of())) {
            Session s = online.get(id);
            if (s != null && (id != talker.id || toTalker)) {
                s.send(seq, push);
            }
        }
    }

    // ---------------------------------------------------------------- calls

    private void notifyCall(int userId, int uin, int status, int ssrc) {
        Session s = online.get(userId);
        if (s != null) {
            int seq = pushSeq.incrementAndGet();
            s.send(seq, NotifyUserStatusReq.newBuilder().setUin(uin).setSeq(seq).setStatus(status).setSsrc(ssrc).build());
        }
    }

    private void endCall(int userId) {
        int[] call = calls.remove(userId);
        if (call != null) {
            calls.remove(call[0]);
        }
    }

    /** Rings the users of a temporary group call; the uins rung, ";"-separated. */
    private String invite(Account caller, Group g, List<Integer> ids) {
        List<String> rung = new ArrayList<>();
        for (int id : ids) {
            Account a = state.accounts.get(id);
            Session s = a == null ? null : online.get(id);
            if (s != null) {
                rung.add(String.valueOf(a.ptt));
            }
        }
        String uins = String.join(";", rung);
        for (int id : ids) {
            Session s = online.get(id);
            if (s != null) {
                int seq = pushSeq.incrementAndGet();
                s.send(seq, UserCalledGroupNotifyReq.newBuilder().setSeq(seq).setGid(g.id).setCaller(caller.ptt).setType(0)
                        .setUins(str(uins)).build());
            }
        }
        groupAction(caller, CMD_ENTER, g.id);
        return uins;
    }

    private void tempStatus(Group g, Account who, int status) {
        int seq = pushSeq.incrementAndGet();
        PushGroupUserStatusReq push = PushGroupUserStatusReq.newBuilder().setSeq(seq).setUserStatus(list(List.of(
                NotifyGroupUserStatusReq.newBuilder().setUin(who.ptt).setStatus(status).setGid(g.id).build()))).build();
        for (int id : g.members) {
            Session s = online.get(id);
            if (s != null && id != who.id) {
                s.send(seq, push);
            }
        }
    }

    private void leaveTemporary(Group g, Account who) {
        leaveTalk(who, g.id);
        tempStatus(g, who, 0);
        ContactRoutes.leave(state, g, who.id);
        if (g.members.size() < 2) {
            for (int id : new ArrayList<>(g.members)) {
                Account last = state.accounts.get(id);
                if (last != null) {
                    leaveTalk(last, g.id);
                    tempStatus(g, last, 0);
                }
            }
            state.groups.remove(g.id);
            entered.remove(g.id);
        }
    }

    // ---------------------------------------------------------------- messages

    private StandInState.Message message(Account from, int to, int group, String body, long time, List<Integer> addressees) {
        StandInState.Message msg = new StandInState.Message();
        msg.id = state.nextId();
        msg.from = from.id;
        msg.to = to;
        msg.group = group;
        msg.time = (int) (time > 100000000000L ? time / 1000 : time);
        msg.body = body;
        msg.pending.addAll(addressees);
        state.messages.put(msg.id, msg);
        return msg;
    }

    private MsgItem item(StandInState.Message msg) {
        Account to = state.accounts.get(msg.to);
        return MsgItem.newBuilder().setMsgId(msg.id).setSrcuin(ptt(msg.from)).setTaruin(msg.group != 0 ? msg.group : to == null ? 0 : to.ptt)
                .setMsgtime(msg.time).setMsgtype(msg.type).setMsgBuf(str(msg.body)).build();
    }

    /** Sends a message to its addressees online; it stays pending for each until they answer. */
    private void deliver(StandInState.Message msg) {
        for (int id : msg.pending) {
            Session s = online.get(id);
            if (s != null && !s.replaced) {
                int seq = pushSeq.incrementAndGet();
                s.send(seq, msg.group != 0 ? OnlineGroupMsgReq.newBuilder().setSeq(seq).setUsermsg(item(msg)).build()
                        : OnlineUserMsgReq.newBuilder().setSeq(seq).setUsermsg(item(msg)).build());
            }
        }
    }

    private void delivered(Session s, long msgId) {
        if (s.account == null) {
            return;
        }
        StandInState.Message msg = state.messages.get(msgId);
        if (msg != null && msg.pending.remove(s.account.id) && msg.pending.isEmpty()) {
            state.messages.remove(msgId);
        }
    }

    /** The messages still waiting for the user (of a group, or one-to-one with group 0) after an id. */
    private List<MsgItem> offline(Account me, int group, long after) {
        List<MsgItem> items = new ArrayList<>();
        for (StandInState.Message msg : new ArrayList<>(state.messages.values())) {
            if (msg.pending.contains(me.id) && msg.group == group) {
                if (msg.id <= after) {
                    msg.pending.remove(me.id);
                    if (msg.pending.isEmpty()) {
                        state.messages.remove(msg.id);
                    }
                } else {
                    items.add(item(msg));
                }
            }
        }
        return items;
    }

    // ---------------------------------------------------------------- helpers

    private List<GeneratedMessage> search(Collection<Account> accounts, String keyword, Account me) {
        String key = keyword.trim().toLowerCase();
        List<GeneratedMessage> found = new ArrayList<>();
        for (Account a : accounts) {
            if (a != null && a != me && !key.isEmpty() && (a.name.toLowerCase().contains(key)
                    || a.account.equalsIgnoreCase(key) || String.valueOf(a.ptt).equals(key))) {
                found.add(userInfo(a));
            }
        }
        return found;
    }

    private UserInfoRep userInfo(Account a) {
        return UserInfoRep.newBuilder().setUin(a.ptt).setUserName(str(a.name)).setUserAvatar(str(a.avatar))
                .setPhone(str(a.account)).setStatus(statusOf(a)).build();
    }

    private StandInState.FriendRequest pending(int from, int to) {
        for (StandInState.FriendRequest r : state.requests.values()) {
            if (r.status == ContactRoutes.REQUEST_PENDING && r.from == from && r.to == to) {
                return r;
            }
        }
        return null;
    }

    private List<Group> groupsOf(Account a) {
        List<Group> list = new ArrayList<>();
        for (Group g : state.groups.values()) {
            if (!g.temporary && g.members.contains(a.id)) {
                list.add(g);
            }
        }
        return list;
    }

    private int ptt(int userId) {
        Account a = state.accounts.get(userId);
        return a == null ? 0 : a.ptt;
    }

    private List<Integer> users(List<Integer> uins) {
        List<Integer> ids = new ArrayList<>();
        for (int uin : uins) {
            Account a = state.byPtt(uin);
            if (a != null && !ids.contains(a.id)) {
                ids.add(a.id);
            }
        }
        return ids;
    }

    private static String name(String name, Account me) {
        return name == null || name.trim().isEmpty() ? me.name + "'s group" : name.trim();
    }

    private static List<Integer> split(String uins) {
        List<Integer> list = new ArrayList<>();
        for (String part : uins.split("[;,]")) {
            try {
                list.add(Integer.parseInt(part.trim()));
            } catch (NumberFormatException ignored) {
            }
        }
        return list;
    }

    static List<Integer> uins(CmdList list) throws InvalidProtocolBufferException {
        List<Integer> uins = new ArrayList<>();
        for (CmdItem item : list.getListList()) {
            uins.add(UserListReq.parseFrom(item.getCmdBuf().getBuffer()).getUin());
        }
        return uins;
    }

    static CmdList list(List<? extends GeneratedMessage> items) {
        CmdList.Builder list = CmdList.newBuilder().setCount(items.size());
        for (GeneratedMessage item : items) {
            byte[] bytes = item.toByteArray();
            list.addList(CmdItem.newBuilder().setCmdId(NetPack.cmdOf(item))
                    .setCmdBuf(CmdBuf.newBuilder().setILen(bytes.length).setBuffer(ByteString.copyFrom(bytes))));
        }
        return list.build();
    }

    static MsgList msgs(List<MsgItem> items) {
        return MsgList.newBuilder().setCount(items.size()).addAllList(items).build();
    }

    static StringBuf str(String s) {
        return StringBuf.newBuilder().setString(s == null ? "" : s).build();
    }

    static BaseResponse ok() {
        return ret(0, "");
    }

    static BaseResponse ret(int ret, String message) {
        return BaseResponse.newBuilder().setRet(ret).setErrMsg(str(message)).build();
    }

    /** The reply type of a request, holding only a refusal; null when it has none. */
    private static GeneratedMessage refusal(GeneratedMessage request, int ret, String message) {
        String name = request.getClass().getName().replaceAll("(Req|Request)$", "");
        for (String suffix : new String[]{"Rep", "Response"}) {
            try {
                Class<?> type = Class.forName(name + suffix);
                GeneratedMessage.Builder<?> builder = (GeneratedMessage.Builder<?>) type.getMethod("newBuilder").invoke(null);
                builder.setField(builder.getDescriptorForType().findFieldByName("baseResponse"), ret(ret, message));
                return (GeneratedMessage) builder.build();
            } catch (ReflectiveOperationException | RuntimeException ignored) {
            }
        }
        return null;
    }

    /** 127.0.0.1 as the app reads addresses: the first octet in the lowest byte. */
    static int mediaIp() {
        return 127 | 1 << 24;
    }
}
