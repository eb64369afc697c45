/*
 * Stand-in for the conference server the app talks ZeroC Ice to: the phone bridge behind a Glacier2
 * router (router "s<id>/Access", the meeting rooms "c<meetId>/ConferenceRoom" with their
 * ConferenceSession and AudioCtrl services) and the Ice log server "Log.ClientLogServer". The real
 * servers can't be had. This one runs on com.zeroc:ice 3.6.5 on 127.0.0.1, port 14064 (system
 * property stubs.conference.port), answers the router calls the app and its Ice runtime make, and
 * serves the requests that come in over the router connection itself, so its callbacks reach the
 * client back over that connection. Meetings are opened by the web stand-in (openMeeting, in the
 * same JVM) and kept in memory (see Meeting); a login to any other meeting id fails with
 * ConfIdError, as the access token does not carry the host's phone. The bridge does not dial: a
 * call rings until answer(), or until the auto-answer delay (stubs.conference.answerMs, default
 * 1000 ms, negative for never). Log reports that arrive are kept (errLogs, detailLogs); the log
 * server also listens on port 12005 (stubs.log.icePort), where the app reports before a login.
 * Start: main() or start().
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
import IceInternal.BasicStream;
import IceInternal.Incoming;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

public final class ConferenceServer {
    public static final String HOST = "127.0.0.1";

    /** A detail log as reportDetailLog delivers it. */
    public static final class DetailLog {
        public final int id;
        public final String name;
        public final byte[] data;

        DetailLog(int id, String name, byte[] data) {
            this.id = id;
            this.name = name;
            this.data = data;
        }
    }

    private static final Map<Integer, Meeting> meetings = new HashMap<>();
    private static final List<byte[]> errLogs = Collections.synchronizedList(new ArrayList<>());
    private static final List<DetailLog> detailLogs = Collections.synchronizedList(new ArrayList<>());
    private static final ScheduledExecutorService timer = Executors.newSingleThreadScheduledExecutor(r -> {
        Thread t = new Thread(r, "conference-stand-in-timer");
        t.setDaemon(true);
        return t;
    });
    private static volatile long autoAnswerMs = Long.getLong("stubs.conference.answerMs", 1000);
    static final int AUTO_END_SECONDS = 60;
    private static Ice.Communicator communicator;
    private static Ice.ObjectAdapter adapter;
    private static int port;

    private ConferenceServer() {
    }

    public static void main(String[] args) {
        start();
        communicator.waitForShutdown();
    }

    /** Starts the stand-in once per JVM (later calls keep the running one). */
    public static synchronized void start() {
        if (communicator != null) {
            return;
        }
        port = Integer.getInteger("stubs.conference.port", 14064);
        Ice.InitializationData init = new Ice.InitializationData();
        init.properties = Ice.Util.createProperties();
        init.properties.setProperty("Ice.ThreadPool.Server.SizeMax", "4");
        init.properties.setProperty("Ice.ACM.Server.Close", "0");
        init.properties.setProperty("Ice.Warn.Connections", "0");
        communicator = Ice.Util.initialize(init);
        adapter = communicator.createObjectAdapterWithEndpoints("ConferenceStandIn", "tcp -h " + HOST + " -p " + port);
        adapter.add(new LogServer(), new Ice.Identity("Log.ClientLogServer", ""));
        adapter.addServantLocator(new Locator(), "");
        adapter.activate();
        // The log server the app reports to before a login names one: port 12005 of R.string.logsvr.
        Ice.ObjectAdapter logAdapter = communicator.createObjectAdapterWithEndpoints("LogStandIn",
                "tcp -h " + HOST + " -p " + Integer.getInteger("stubs.log.icePort", 12005));
        logAdapter.add(new LogServer(), new Ice.Identity("Log.ClientLogServer", ""));
        logAdapter.activate();
        System.out.println("[conference stand-in] listening on tcp -h " + HOST + " -p " + port);
    }

    public static synchronized void stop() {
        if (communicator != null) {
            communicator.destroy();
            communicator = null;
            adapter = null;
        }
    }

    // ---- meetings: the web stand-in opens and closes them ----

    /** A meeting the app may log in to, with its owner account and the phone of its host. */
    public static void openMeeting(int meetId, String meetCode, int accountId, String account, String hostPhone) {
        synchronized (meetings) {
            meetings.put(meetId, new Meeting(meetId, meetCode, accountId, account, hostPhone,
                    System.getProperty("stubs.conference.pstnnum", "01058001234")));
        }
    }

    /** The meeting is stopped from the web service: the clients are told it ended ("web"). */
    public static void closeMeeting(int meetId, int accountId, String account) {
        Meeting m = meeting(meetId);
        if (m != null) {
            Invitee operator = new Invitee();
            operator.inviteId = accountId;
            operator.name = account;
            m.endConference(operator, "web");
        }
    }

    public static Meeting meeting(int meetId) {
        synchronized (meetings) {
            return meetings.get(meetId);
        }
    }

    // ---- for tests: the people at the phones, the prompt, a drop ----

    public static void answer(int meetId, String phone) {
        meeting(meetId).answer(phone);
    }

    public static void promptAutoEnd(int meetId, int seconds) {
        meeting(meetId).promptAutoEnd(seconds);
    }

    /** Closes the connections of the meeting's clients, as a network drop does. */
    public static void dropConnections(int meetId) {
        meeting(meetId).dropConnections();
    }

    public static void setAutoAnswerMs(long ms) {
        autoAnswerMs = ms;
    }

    public static List<byte[]> errLogs() {
        return new ArrayList<>(errLogs);
    }

    public static List<DetailLog> detailLogs() {
        return new ArrayList<>(detailLogs);
    }

    static long autoAnswerMs() {
        return autoAnswerMs;
    }

    static void schedule(Runnable r, long delayMs) {
        timer.schedule(r, delayMs, TimeUnit.MILLISECONDS);
    }

    // ---- the router ----

    /** The router sessions: one per client connection, as Glacier2 keeps them, by category. */
    private static final Map<Ice.Connection, String> sessions = new HashMap<>();
    private static int nextCategory = 1;

    private static String session(Ice.Connection con) {
        synchronized (sessions) {
            return sessions.get(con);
        }
    }

    private static final class Router extends Glacier2._RouterDisp {
        @Override
        public Ice.ObjectPrx getClientProxy(Ice.Current current) {
            return null; // the client sends routed requests to the router's own endpoints
        }

        /**
         * The endpoint the client publishes for its callback objects. It must differ from this
         * adapter's own: the client takes a proxy on its published endpoints for one of its own
         * objects. Callbacks reach it over its connection, so nothing needs to listen there.
         */
        @Override
        public Ice.ObjectPrx getServerProxy(Ice.Current current) {
            return current.adapter.getCommunicator().stringToProxy("router:tcp -h " + HOST + " -p " + (port + 1));
        }

        @Override
        public Ice.ObjectPrx[] addProxies(Ice.ObjectPrx[] proxies, Ice.Current current) {
            // This always returns an empty array, so no proxy is ever reported as evicted;
            // Glacier2 keeps a routing table and returns the proxies it evicts from it.
            return new Ice.ObjectPrx[0];
        }

        @Override
        public String getCategoryForClient(Ice.Current current) {
            String s = session(current.con);
            return s == null ? "" : s;
        }

        @Override
        public void createSession_async(Glacier2.AMD_Router_createSession cb, String userId, String password,
                                        Ice.Current current) {
            // The user id and password are ignored and every login succeeds, whereas Glacier2
            // checks them with its permissions verifier.
            synchronized (sessions) {
                sessions.put(current.con, "cb" + nextCategory++);
            }
            final Ice.Connection con = current.con;
            con.setCallback(new Ice.ConnectionCallback() {
                @Override
                public void heartbeat(Ice.Connection c) {
                }

                @Override
                public void closed(Ice.Connection c) {
                    synchronized (sessions) {
                        sessions.remove(c);
                    }
                    for (Meeting m : allMeetings()) {
                        for (Meeting.Client client : clientsOn(m, c)) {
                            m.leave(client, "offline");
                        }
                    }
                }
            });
            cb.ice_response(null);
        }

        @Override
        public void createSessionFromSecureConnection_async(Glacier2.AMD_Router_createSessionFromSecureConnection cb,
                                                            Ice.Current current)
                throws Glacier2.PermissionDeniedException {
            // Glacier2 can create sessions from SSL connections through its SSL permissions
            // verifier; here every such request is denied.
            throw new Glacier2.PermissionDeniedException("no secure connections here");
        }

        @Override
        public void refreshSession_async(Glacier2.AMD_Router_refreshSession cb, Ice.Current current)
                throws Glacier2.SessionNotExistException {
            if (session(current.con) == null) {
                throw new Glacier2.SessionNotExistException();
            }
            cb.ice_response();
        }

        @Override
        public void destroySession(Ice.Current current) throws Glacier2.SessionNotExistException {
            synchronized (sessions) {
                if (sessions.remove(current.con) == null) {
                    throw new Glacier2.SessionNotExistException();
                }
            }
        }

        @Override
        public long getSessionTimeout(Ice.Current current) {
            // This always returns 0, whereas Glacier2 returns its configured session timeout.
            return 0;
        }

        @Override
        public int getACMTimeout(Ice.Current current) {
            // This always returns 0, whereas Glacier2 returns its configured ACM timeout.
            return 0;
        }
    }

    private static List<Meeting> allMeetings() {
        synchronized (meetings) {
            return new ArrayList<>(meetings.values());
        }
    }

    private static List<Meeting.Client> clientsOn(Meeting m, Ice.Connection con) {
        List<Meeting.Client> result = new ArrayList<>();
        for (Meeting.Client c : m.clients()) {
            if (c.connection == con) {
                result.add(c);
            }
        }
        return result;
    }

    /**
     * Finds the servant of a request: "s<id>/Access" is the router, "c<meetId>/ConferenceRoom" a
     * room, "<client>/ConferenceSession" and "<client>/AudioCtrl" the services of one logged-in
     * client.
     */
    private static final class Locator implements Ice.ServantLocator {
        private final Router router = new Router();

        @Override
        public Ice.Object locate(Ice.Current current, Ice.LocalObjectHolder cookie) {
            String name = current.id.name;
            String category = current.id.category;
            if (name.equals("Access") && category.startsWith("s")) {
                return router;
            }
            if (name.equals("ConferenceRoom") && category.startsWith("c")) {
                try {
                    return new Room(Integer.parseInt(category.substring(1)));
                } catch (NumberFormatException e) {
                    return null;
                }
            }
            for (Meeting m : allMeetings()) {
                Meeting.Client client = m.client(category);
                if (client != null && name.equals("ConferenceSession")) {
                    return new SessionService(m, client);
                }
                if (client != null && name.equals("AudioCtrl")) {
                    return new AudioService(m, client);
                }
            }
            return null;
        }

        @Override
        public void finished(Ice.Current current, Ice.Object servant, java.lang.Object cookie) {
        }

        @Override
        public void deactivate(String category) {
        }
    }

    // ---- the services: each dispatches its operations by name ----

    private abstract static class Service extends Ice.ObjectImpl {
        private final String typeId;

        Service(String typeId) {
            this.typeId = typeId;
        }

        @Override
        public boolean ice_isA(String id, Ice.Current current) {
            return id.equals(typeId) || id.equals("::Ice::Object");
        }

        @Override
        public String ice_id(Ice.Current current) {
            return typeId;
        }

        @Override
        public String[] ice_ids(Ice.Current current) {
            return new String[] {"::Ice::Object", typeId};
        }

        @Override
        public Ice.DispatchStatus __dispatch(Incoming in, Ice.Current current) {
            switch (current.operation) {
                case "ice_ping":
                    return ___ice_ping(this, in, current);
                case "ice_isA":
                    return ___ice_isA(this, in, current);
                case "ice_id":
                    return ___ice_id(this, in, current);
                case "ice_ids":
                    return ___ice_ids(this, in, current);
                default:
                    break;
            }
            __checkMode(Ice.OperationMode.Normal, current.mode);
            try {
                if (!dispatch(current.operation, in, current)) {
                    throw new Ice.OperationNotExistException(current.id, current.facet, current.operation);
                }
                return Ice.DispatchStatus.DispatchOK;
            } catch (ConferenceError e) {
                in.__writeUserException(e, Ice.FormatType.DefaultFormat);
                return Ice.DispatchStatus.DispatchUserException;
            }
        }

        /** Reads the parameters, does the operation and writes the reply; false for an unknown one. */
        abstract boolean dispatch(String op, Incoming in, Ice.Current current) throws ConferenceError;

        static void reply(Incoming in, Wire.Params result) {
            BasicStream os = in.__startWriteParams(Ice.FormatType.DefaultFormat);
            result.write(os);
            in.__endWriteParams(true);
        }
    }

    private static final class Room extends Service {
        private final int meetId;

        Room(int meetId) {
            super("::Conference::ConferenceRoom");
            this.meetId = meetId;
        }

        @Override
        boolean dispatch(String op, Incoming in, Ice.Current current) throws ConferenceError {
            if (!op.equals("login")) {
                return false;
            }
            ConferenceInfo info = Wire.readInfo(in.startReadParams());
            in.endReadParams();
            Meeting m = meeting(meetId);
            if (m == null || info.version != meetId) {
                throw Meeting.error(new Conference.ConfIdError(), "no meeting " + info.version);
            }
            String s = session(current.con);
            String category;
            synchronized (sessions) {
                category = "k" + nextCategory++;
            }
            ConferenceState state = m.login(info, current, s == null ? "" : s, category);
            reply(in, os -> Wire.writeState(os, state));
            return true;
        }
    }

    private static final class SessionService extends Service {
        private final Meeting m;
        private final Meeting.Client client;

        SessionService(Meeting m, Meeting.Client client) {
            super("::Conference::ConferenceSession");
            this.m = m;
            this.client = client;
        }

        @Override
        boolean dispatch(String op, Incoming in, Ice.Current current) throws ConferenceError {
            switch (op) {
                case "changeOption": {
                    int option = in.startReadParams().readInt();
                    in.endReadParams();
                    m.changeOption(option);
                    break;
                }
                case "beginConference": {
                    Invitee host = new Invitee();
                    host.read(in.startReadParams());
                    in.endReadParams();
                    CallStatus s = m.beginConference(host);
                    reply(in, s::write);
                    return true;
                }
                case "cancelCall": {
                    CallStatus contact = new CallStatus();
                    contact.read(in.startReadParams());
                    in.endReadParams();
                    m.cancelCall(client, contact);
                    break;
                }
                case "removeInvitee": {
                    BasicStream is = in.startReadParams();
                    InviteType type = InviteType.read(is);
                    Invitee invitee = new Invitee();
                    invitee.read(is);
                    in.endReadParams();
                    m.removeInvitee(client, type, invitee);
                    break;
                }
                case "cancelAutoEnd":
                    in.readEmptyParams();
                    m.cancelAutoEnd();
                    break;
                case "lockRoom": {
                    boolean lock = in.startReadParams().readBool();
                    in.endReadParams();
                    m.lockRoom(lock);
                    break;
                }
                case "addPSTNInvite":
                case "callInvite": {
                    BasicStream is = in.startReadParams();
                    Invitee[] invitees = new Invitee[is.readAndCheckSeqSize(14)];
                    for (int i = 0; i < invitees.length; i++) {
                        invitees[i] = new Invitee();
                        invitees[i].read(is);
                    }
                    boolean callNow = is.readBool();
                    in.endReadParams();
                    CallStatus[] result = op.equals("callInvite") ? m.callInvite(invitees)
                            : m.addPSTNInvite(invitees, callNow);
                    reply(in, os -> Wire.writeStatuses(os, result));
                    return true;
                }
                case "endConference":
                    in.readEmptyParams();
                    m.endConference(client.profile, "term");
                    break;
                case "getInviteMembers": {
                    in.readEmptyParams();
                    InviteeEntry[] entries = m.invitees();
                    reply(in, os -> {
                        os.writeSize(1);
                        InviteType.TP_CALL.write(os);
                        os.writeSize(entries.length);
                        for (InviteeEntry e : entries) {
                            Wire.writeEntry(os, e);
                        }
                    });
                    return true;
                }
                case "getPSTNHostActor": {
                    in.readEmptyParams();
                    CallStatus host = m.host();
                    reply(in, host::write);
                    return true;
                }
                case "keepAlive":
                    in.startReadParams().readSize();
                    in.endReadParams();
                    break;
                case "exit":
                    String reason = in.startReadParams().readString();
                    in.endReadParams();
                    m.leave(client, reason);
                    break;
                default:
                    return false;
            }
            in.__writeEmptyParams();
            return true;
        }
    }

    private static final class AudioService extends Service {
        private final Meeting m;
        private final Meeting.Client client;

        AudioService(Meeting m, Meeting.Client client) {
            super("::Conference::AudioCtrl");
            this.m = m;
            this.client = client;
        }

        @Override
        boolean dispatch(String op, Incoming in, Ice.Current current) throws ConferenceError {
            switch (op) {
                case "openMicEx":
                case "closeMicEx": {
                    short termId = in.startReadParams().readShort();
                    in.endReadParams();
                    m.setMic(client, termId, op.equals("openMicEx") ? ConferenceStatus.AOPEN : ConferenceStatus.ACLOSE);
                    break;
                }
                case "closeAll":
                    in.readEmptyParams();
                    m.closeAll(client);
                    break;
                default:
                    return false;
            }
            in.__writeEmptyParams();
            return true;
        }
    }

    /** "Log.ClientLogServer": keeps each report that arrives. */
    private static final class LogServer extends Service {
        LogServer() {
            super("::Log::ClientLog");
        }

        @Override
        boolean dispatch(String op, Incoming in, Ice.Current current) {
            if (op.equals("reportErrLog")) {
                errLogs.add(in.startReadParams().readByteSeq());
                in.endReadParams();
            } else if (op.equals("reportDetailLog")) {
                BasicStream is = in.startReadParams();
                int id = is.readInt();
                String name = is.readString();
                detailLogs.add(new DetailLog(id, name, is.readByteSeq()));
                in.endReadParams();
            } else {
                return false;
            }
            in.__writeEmptyParams();
            return true;
        }
    }
}
