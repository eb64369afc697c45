/*
 * Part of the conference server stand-in (see ConferenceServer): one meeting of the phone bridge,
 * kept in memory. Its invitees (each with the call state the app shows: 0 waiting, 1 calling,
 * 2 ringing, 3 connected, 4 hung up, 10 hanging up), the members in the room (phones that
 * answered and the app clients logged in), the room lock and each member's mic. The bridge does
 * not dial: a call rings until answer() (or the auto-answer delay) and ends with cancelCall. Every change is told to the logged-in clients by their callbacks.
 */
package stubs.conference;

import Common.ConferenceError;
import Conference.CallStatus;
import Conference.ConferenceInfo;
import Conference.ConferenceState;
import Conference.ConferenceStatus;
import Conference.InviteType;
import Conference.Invitee;
import Conference.InviteeEntry;
import Conference.InviteeNotFoundError;
import Conference.MediaInfo;
import Conference.VideoState;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class Meeting {
    /** A phone the bridge calls: the app's InviteeEntry, plus the member it became on answer. */
    static final class Call {
        final InviteeEntry entry = new InviteeEntry();
        MediaInfo member;
    }

    /** An app client logged in to the meeting, with its callbacks over its own connection. */
    static final class Client {
        final String category;
        final Ice.Connection connection;
        final Ice.ObjectPrx conferenceCallback;
        final Ice.ObjectPrx audioCallback;
        final String routerCategory;
        final MediaInfo member;
        final Invitee profile;

        Client(String category, Ice.Connection connection, Ice.ObjectPrx conferenceCallback,
               Ice.ObjectPrx audioCallback, String routerCategory, MediaInfo member, Invitee profile) {
            this.category = category;
            this.connection = connection;
            this.conferenceCallback = conferenceCallback;
            this.audioCallback = audioCallback;
            this.routerCategory = routerCategory;
            this.member = member;
            this.profile = profile;
        }
    }

    public final int meetId;
    public final String meetCode;
    public final int accountId;
    public final String account;
    public final String pstnNumber;

    private final Map<Integer, Call> calls = new LinkedHashMap<>();
    private final Map<Short, MediaInfo> members = new LinkedHashMap<>();
    private final List<Client> clients = new ArrayList<>();
    private final int hostInviteId;
    private int nextInviteId = 1;
    private short nextTermId = 1;
    private boolean began;
    private boolean locked;
    private boolean ended;
    private boolean autoEndPending;
    private int option;

    Meeting(int meetId, String meetCode, int accountId, String account, String hostPhone, String pstnNumber) {
        this.meetId = meetId;
        this.meetCode = meetCode;
        this.accountId = accountId;
        this.account = account;
        this.pstnNumber = pstnNumber;
        Invitee host = new Invitee();
        host.name = "";
        host.address = hostPhone;
        hostInviteId = add(host).entry.invitee.inviteId;
    }

    // ---- state, for tests ----

    public synchronized boolean isBegan() {
        return began;
    }

    public synchronized boolean isLocked() {
        return locked;
    }

    public synchronized boolean isEnded() {
        return ended;
    }

    public synchronized boolean isAutoEndPending() {
        return autoEndPending;
    }

    public synchronized int clientCount() {
        return clients.size();
    }

    /** The call state of the invitee with this phone, or -1 when the bridge has no such invitee. */
    public synchronized int callState(String phone) {
        Call c = byPhone(phone);
        return c == null ? -1 : c.entry.priority;
    }

    /** The mic state of the member with this phone, or null when that phone is not in the room. */
    public synchronized ConferenceStatus micState(String phone) {
        Call c = byPhone(phone);
        return c == null || c.member == null ? null : c.member.quality;
    }

    // ---- the person at a phone ----

    synchronized void answer(String phone) {
        Call c = byPhone(phone);
        if (c != null && (c.entry.priority == 1 || c.entry.priority == 2)) {
            c.entry.priority = 3;
            c.entry.active = true;
            MediaInfo m = newMember(c.entry.invitee.name, c.entry.invitee.address);
            m.quality = ConferenceStatus.AOPEN;
            m.shareInfo = new CallStatus(c.entry.invitee.inviteId, c.entry.invitee.level);
            c.member = m;
            members.put(m.codec, m);
            stateChanged(c);
            for (Client client : clients) {
                entered(client, m);
            }
            if (autoEndPending) {
                autoEndCancelled();
            }
            if (!began && c.entry.invitee.inviteId == hostInviteId) {
                began = true;
                for (Client client : clients) {
                    Wire.send(client.conferenceCallback, "conferenceBegan", null);
                }
                for (Call other : calls.values()) {
                    if (other.entry.priority == 0) {
                        call(other);
                    }
                }
            }
        }
    }

    synchronized void promptAutoEnd(int seconds) {
        autoEndPending = true;
        for (Client client : clients) {
            Wire.send(client.conferenceCallback, "confirmAutoEnd", os -> os.writeInt(seconds));
        }
    }

    // ---- login and leaving ----

    synchronized ConferenceState login(ConferenceInfo info, Ice.Current current, String routerCategory,
                                       String category) throws ConferenceError {
        if (ended) {
            throw error(new Conference.ConferenceEndError(), "conference " + meetId + " has ended");
        }
        if (!meetCode.equals(info.title)) {
            throw error(new Conference.PINError(), "wrong meeting code");
        }
        if (locked && !account.equals(info.url)) {
            throw error(new Conference.RoomLockedError(), "room " + meetId + " is locked");
        }
        if (!account.equals(info.url) || info.timeout != accountId) {
            throw error(new Conference.AuthError(), "account " + info.url + " is not in meeting " + meetId);
        }
        Ice.ObjectPrx cc = (Ice.ObjectPrx) info.attributes.get("ConferenceCallback");
        Ice.ObjectPrx ac = (Ice.ObjectPrx) info.attributes.get("AudioCallback");
        Invitee profile = new Invitee();
        profile.inviteId = accountId;
        profile.level = info.mode;
        profile.name = account;
        profile.number = "";
        profile.email = "";
        profile.address = "";
        MediaInfo self = newMember(account, "");
        Client client = new Client(category, current.con,
                cc == null ? null : current.con.createProxy(cc.ice_getIdentity()),
                ac == null ? null : current.con.createProxy(ac.ice_getIdentity()),
                routerCategory, self, profile);
        for (Client other : clients) {
            entered(other, self);
        }
        members.put(self.codec, self);
        clients.add(client);

        ConferenceState s = new ConferenceState();
        s.format = self.codec;
        s.width = option;
        s.profile = profile;
        Map<String, Ice.ObjectPrx> metadata = new HashMap<>();
        metadata.put("ConferenceSession", current.adapter.createProxy(new Ice.Identity("ConferenceSession", category)));
        metadata.put("AudioCtrl", current.adapter.createProxy(new Ice.Identity("AudioCtrl", category)));
        s.metadata = metadata;
        s.mediaStreams = members.values().toArray(new MediaInfo[0]);
        s.frameRate = (int) (System.currentTimeMillis() / 1000);
        Map<String, String> labels = new HashMap<>();
        labels.put("pstnnum", pstnNumber);
        s.labels = labels;
        s.muted = locked;
        s.locked = began;
        return s;
    }

    synchronized Client client(String category) {
        for (Client c : clients) {
            if (c.category.equals(category)) {
                return c;
            }
        }
        return null;
    }

    /** The client leaves the room (exit, or its connection closed). */
    synchronized void leave(Client client, String reason) {
        if (clients.remove(client)) {
            members.remove(client.member.codec);
            for (Client other : clients) {
                left(other, client.member.codec, client.member.codec, client.routerCategory, reason);
            }
        }
    }

    synchronized List<Client> clients() {
        return new ArrayList<>(clients);
    }

    synchronized void dropConnections() {
        for (Client c : new ArrayList<>(clients)) {
            c.connection.close(true);
        }
    }

    // ---- ConferenceSession ----

    /** The client's option bits; the next login's state carries them back (width). */
    synchronized void changeOption(int option) {
        this.option = option;
    }

    synchronized CallStatus beginConference(Invitee host) throws ConferenceError {
        Call c = calls.get(host.inviteId);
        if (c == null || host.inviteId != hostInviteId) {
            throw error(new InviteeNotFoundError(), "no host " + host.inviteId);
        }
        if (c.entry.priority != 1 && c.entry.priority != 2 && c.entry.priority != 3) {
            call(c);
        }
        return new CallStatus(c.entry.invitee.inviteId, c.entry.invitee.level);
    }

    synchronized void cancelCall(Client client, CallStatus contact) {
        Call c = calls.get(contact.code);
        if (c != null) {
            endCall(c, client.member.codec, "kick");
        }
    }

    synchronized void removeInvitee(Client client, InviteType type, Invitee invitee) throws ConferenceError {
        Call c = type == InviteType.TP_CALL ? calls.get(invitee.inviteId) : null;
        if (c == null || invitee.inviteId == hostInviteId) {
            throw error(new InviteeNotFoundError(), "no invitee " + invitee.inviteId);
        }
        endCall(c, client.member.codec, "kick");
        calls.remove(invitee.inviteId);
    }

    synchronized void cancelAutoEnd() {
        if (autoEndPending) {
            autoEndCancelled();
        }
    }

    synchronized void lockRoom(boolean lock) {
        locked = lock;
        for (Client client : clients) {
            Wire.send(client.conferenceCallback, "roomStateChanged", os -> os.writeBool(lock));
        }
    }

    /** One CallStatus per invitee, in order; a phone already invited keeps its entry. */
    synchronized CallStatus[] addPSTNInvite(Invitee[] invitees, boolean callNow) {
        CallStatus[] result = new CallStatus[invitees.length];
        for (int i = 0; i < invitees.length; i++) {
            Call c = byPhone(invitees[i].address);
            if (c == null) {
                c = add(invitees[i]);
            }
            if (began && callNow && c.entry.priority != 1 && c.entry.priority != 2 && c.entry.priority != 3) {
                call(c);
            }
            result[i] = new CallStatus(c.entry.invitee.inviteId, c.entry.invitee.level);
        }
        return result;
    }

    synchronized void endConference(Invitee operator, String reason) {
        if (ended) {
            return;
        }
        ended = true;
        for (Call c : calls.values()) {
            c.member = null;
            if (c.entry.priority == 1 || c.entry.priority == 2 || c.entry.priority == 3) {
                c.entry.priority = 4;
            }
        }
        members.clear();
        for (Client client : clients) {
            Wire.send(client.conferenceCallback, "conferenceEnded", os -> {
                operator.write(os);
                os.writeString(reason);
            });
        }
    }

    synchronized CallStatus[] callInvite(Invitee[] invitees) throws ConferenceError {
        CallStatus[] result = new CallStatus[invitees.length];
        for (int i = 0; i < invitees.length; i++) {
            Call c = calls.get(invitees[i].inviteId);
            if (c == null) {
                throw error(new InviteeNotFoundError(), "no invitee " + invitees[i].inviteId);
            }
            if (c.entry.priority != 1 && c.entry.priority != 2 && c.entry.priority != 3) {
                call(c);
            }
            result[i] = new CallStatus(c.entry.invitee.inviteId, c.entry.invitee.level);
        }
        return result;
    }

    synchronized InviteeEntry[] invitees() {
        InviteeEntry[] result = new InviteeEntry[calls.size()];
        int i = 0;
        for (Call c : calls.values()) {
            result[i++] = c.entry;
        }
        return result;
    }

    synchronized CallStatus host() {
        Call c = calls.get(hostInviteId);
        return new CallStatus(c.entry.invitee.inviteId, c.entry.invitee.level);
    }

    // ---- AudioCtrl ----

    synchronized void setMic(Client client, short termId, ConferenceStatus status) throws ConferenceError {
        MediaInfo m = members.get(termId);
        if (m == null) {
            throw error(new InviteeNotFoundError(), "no member " + termId);
        }
        m.quality = status;
        for (Client c : clients) {
            Wire.send(c.audioCallback, "updateStatus", os -> {
                os.writeShort(client.member.codec);
                os.writeShort(termId);
                Wire.writeStatus(os, status);
            });
        }
    }

    /** Every phone in the room but the host's is muted, as the clients do on the closeAll callback. */
    synchronized void closeAll(Client client) {
        for (Call c : calls.values()) {
            if (c.member != null && c.entry.invitee.inviteId != hostInviteId) {
                c.member.quality = ConferenceStatus.ACLOSE;
            }
        }
        for (Client c : clients) {
            Wire.send(c.audioCallback, "closeAll", os -> os.writeShort(client.member.codec));
        }
    }

    // ---- inside ----

    private Call add(Invitee invitee) {
        Call c = new Call();
        Invitee copy = (Invitee) invitee.clone();
        copy.inviteId = nextInviteId++;
        c.entry.invitee = copy;
        c.entry.active = false;
        c.entry.priority = 0;
        calls.put(copy.inviteId, c);
        return c;
    }

    private Call byPhone(String phone) {
        String key = digits(phone);
        for (Call c : calls.values()) {
            if (!key.isEmpty() && key.equals(digits(c.entry.invitee.address))) {
                return c;
            }
        }
        return null;
    }

    private static String digits(String phone) {
        return phone == null ? "" : phone.replaceAll("[^0-9]", "");
    }

    private MediaInfo newMember(String label, String owner) {
        MediaInfo m = new MediaInfo();
        m.codec = nextTermId++;
        m.label = label == null ? "" : label;
        m.quality = ConferenceStatus.ANULL;
        m.state = VideoState.VNULL;
        m.enabled = true;
        m.payload = new byte[0];
        m.shareInfo = new CallStatus(0, (byte) 0);
        m.owner = owner;
        m.properties = new HashMap<String, String>();
        return m;
    }

    /** The bridge dials: calling now, ringing a moment later, answered after the auto-answer delay. */
    private void call(Call c) {
        c.entry.priority = 1;
        stateChanged(c);
        final String phone = c.entry.invitee.address;
        // No phone line is involved: ringing and answering are only timers, so with an auto-answer
        // delay of 2000 ms a call shows calling at once, ringing after 300 ms and connected after
        // 2300 ms. A negative delay leaves it ringing until answer() is called. A bridge on the
        // telephone network would learn these states from the network instead.
        ConferenceServer.schedule(() -> ring(phone), 300);
        long answerMs = ConferenceServer.autoAnswerMs();
        if (answerMs >= 0) {
            ConferenceServer.schedule(() -> answer(phone), 300 + answerMs);
        }
    }

    private synchronized void ring(String phone) {
        Call c = byPhone(phone);
        if (c != null && c.entry.priority == 1) {
            c.entry.priority = 2;
            stateChanged(c);
        }
    }

    /** A call ends: a connected phone leaves the room, a ringing one is hung up. */
    private void endCall(Call c, short operatorId, String reason) {
        int state = c.entry.priority;
        if (state == 3 && c.member != null) {
            members.remove(c.member.codec);
            for (Client client : clients) {
                left(client, operatorId, c.member.codec, "", reason);
            }
            c.member = null;
        } else if (state == 1 || state == 2) {
            c.entry.priority = 10;
            stateChanged(c);
        } else {
            return;
        }
        c.entry.priority = 4;
        c.entry.active = false;
        stateChanged(c);
        if (began && !ended && !autoEndPending && nobodyElse()) {
            promptAutoEnd(ConferenceServer.AUTO_END_SECONDS);
        }
    }

    /** True when no phone but the host's is in the room or being called. */
    private boolean nobodyElse() {
        for (Call c : calls.values()) {
            int s = c.entry.priority;
            if (c.entry.invitee.inviteId != hostInviteId && (s == 1 || s == 2 || s == 3)) {
                return false;
            }
        }
        return true;
    }

    private void autoEndCancelled() {
        autoEndPending = false;
        for (Client client : clients) {
            Wire.send(client.conferenceCallback, "autoEndCancelled", null);
        }
    }

    private void stateChanged(Call c) {
        InviteeEntry entry = (InviteeEntry) c.entry.clone();
        for (Client client : clients) {
            Wire.send(client.conferenceCallback, "inviteStateChanged", os -> {
                InviteType.TP_CALL.write(os);
                Wire.writeEntry(os, entry);
            });
        }
    }

    private static void entered(Client to, MediaInfo m) {
        MediaInfo copy = (MediaInfo) m.clone();
        Wire.send(to.conferenceCallback, "entered", os -> Wire.writeMedia(os, copy));
    }

    private static void left(Client to, short operatorId, short termId, String category, String reason) {
        Wire.send(to.conferenceCallback, "left", os -> {
            os.writeShort(operatorId);
            os.writeShort(termId);
            os.writeString(category);
            os.writeString(reason);
        });
    }

    static <T extends ConferenceError> T error(T e, String message) {
        e.message = message;
        return e;
    }
}
