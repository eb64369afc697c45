/*
 * Part of the conference server stand-in (see ConferenceServer): the wire forms the server side
 * needs and the app's Slice classes do not have (they only read what the server sends and write
 * what the client sends). Field order as Conference.ConferenceInfo.__write and the __read/read
 * methods of ConferenceState, MediaInfo, InviteeEntry and CallStatus.
 */
package stubs.conference;

import Conference.CallStatus;
import Conference.ConferenceInfo;
import Conference.ConferenceState;
import Conference.ConferenceStatus;
import Conference.InviteeEntry;
import Conference.MediaInfo;
import IceInternal.BasicStream;

import java.util.HashMap;
import java.util.Map;

final class Wire {
    private Wire() {
    }

    interface Params {
        void write(BasicStream os);
    }

    static ConferenceInfo readInfo(BasicStream is) {
        ConferenceInfo info = new ConferenceInfo();
        info.version = is.readInt();
        info.title = is.readString();
        info.flags = is.readShort();
        info.timeout = is.readInt();
        info.mode = is.readByte();
        info.url = is.readString();
        Map<String, Ice.ObjectPrx> attributes = new HashMap<>();
        for (int i = is.readSize(); i > 0; i--) {
            attributes.put(is.readString(), is.readProxy());
        }
        info.attributes = attributes;
        info.count = is.readInt();
        info.name = is.readString();
        info.description = is.readString();
        info.token = is.readString();
        info.settings = readStringMap(is);
        return info;
    }

    static Map<String, String> readStringMap(BasicStream is) {
        Map<String, String> map = new HashMap<>();
        for (int i = is.readSize(); i > 0; i--) {
            map.put(is.readString(), is.readString());
        }
        return map;
    }

    static void writeStringMap(BasicStream os, Map<?, ?> map) {
        os.writeSize(map == null ? 0 : map.size());
        if (map != null) {
            for (Map.Entry<?, ?> e : map.entrySet()) {
                os.writeString((String) e.getKey());
                os.writeString((String) e.getValue());
            }
        }
    }

    static void writeStatus(BasicStream os, ConferenceStatus status) {
        os.writeEnum(status.ordinal(), ConferenceStatus.values().length - 1);
    }

    static void writeMedia(BasicStream os, MediaInfo m) {
        os.writeShort(m.codec);
        os.writeShort(m.channels);
        os.writeByte(m.rate);
        os.writeString(m.label);
        os.writeByte(m.priority);
        writeStatus(os, m.quality);
        os.writeEnum(m.state.ordinal(), Conference.VideoState.values().length - 1);
        os.writeBool(m.enabled);
        os.writeByteSeq(m.payload);
        m.shareInfo.write(os);
        os.writeString(m.owner);
        writeStringMap(os, m.properties);
    }

    static void writeEntry(BasicStream os, InviteeEntry e) {
        e.invitee.write(os);
        os.writeBool(e.active);
        os.writeInt(e.priority);
    }

    static void writeStatuses(BasicStream os, CallStatus[] statuses) {
        os.writeSize(statuses.length);
        for (CallStatus s : statuses) {
            s.write(os);
        }
    }

    /** A ConferenceState with the fields the client reads, the others empty or zero. */
    static void writeState(BasicStream os, ConferenceState s) {
        os.writeShort(s.format);
        os.writeInt(s.width);
        s.profile.write(os);
        os.writeSize(s.metadata.size());
        for (Object o : s.metadata.entrySet()) {
            Map.Entry<?, ?> e = (Map.Entry<?, ?>) o;
            os.writeString((String) e.getKey());
            os.writeProxy((Ice.ObjectPrx) e.getValue());
        }
        os.writeSize(s.mediaStreams.length);
        for (MediaInfo m : s.mediaStreams) {
            writeMedia(os, m);
        }
        os.writeInt(s.frameRate);
        os.writeBool(s.muted);
        writeStringMap(os, s.labels);
        os.writeBool(s.locked);
        os.writeInt(s.sequence);
        os.writeSize(0); // speakers
        os.writeSize(0); // videoTracks
        os.writeEnum(0, Conference.ConfLockType.values().length - 1);
        os.writeShort(s.layout);
        os.writeEnum(0, Conference.VideoLayout.values().length - 1);
        os.writeBool(s.recording);
        os.writeShort((short) 0); // thumbnailSize
        os.writeShort((short) 0);
        os.writeShort((short) 0); // previewSize
        os.writeShort((short) 0);
        os.writeBool(s.shared);
        os.writeEnum(0, Conference.SyncMode.values().length - 1);
        os.writeShort(s.offsetX);
        os.writeShort(s.offsetY);
        os.writeSize(0); // wbPages
    }

    /**
     * Sends one callback request (mode Normal) to the client over the given proxy, which is bound
     * to the client's own connection. The reply is not waited for.
     */
    static void send(Ice.ObjectPrx target, String op, Params params) {
        IceInternal.OutgoingAsync r = new IceInternal.OutgoingAsync(target, op, null);
        try {
            r.prepare(op, Ice.OperationMode.Normal, null, false, false);
            BasicStream os = r.startWriteParams(Ice.FormatType.DefaultFormat);
            if (params != null) {
                params.write(os);
            }
            r.endWriteParams();
            r.invoke();
        } catch (Ice.Exception ex) {
            r.abort(ex);
        }
    }
}
