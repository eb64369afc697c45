/*
 * Server-side Ice skeleton for the ::Conference::ConferenceCallback type, turning each incoming
 * conference event into a call on its on-prefixed handler. __dispatch finds the operation name in
 * a sorted table and uses the index as the switch case. Each case checks the operation mode, reads
 * arguments between startReadParams and endReadParams in wire order, calls the handler, then
 * writes an empty reply. exeCmd and notifyReportStatus are instead handed to callback objects
 * built from the request and return DispatchAsync, and a few operations are read with no handler
 * call.
 */
package Conference;

import Ice.OperationNotExistException;

import java.util.Arrays;

public abstract class ConferenceCallbackDispatcher extends Ice.ObjectImpl implements ConferenceCallback
{
    /**
     * Kept sorted for ice_isA's binary search, with the most-derived id first because ice_id
     * returns index 0.
     */
    public static final String[] typeIds = 
    {
	"::Conference::ConferenceCallback", 
	"::Ice::Object"
    };

    /**
     * Strict ascending order is required by the binary search in __dispatch, and each name's index
     * is its case number. For example, "memberCount" sits at 14; inserting "leftAll" after "left"
     * would shift it to 15 and unmarshal memberCount requests as nicknameChanged.
     */
    private static final String[] operationNames =
    {
        "actorChanged", 
        "agendaUpdated", 
        "autoEndCancelled", 
        "conferenceBegan", 
        "conferenceEnded", 
        "confirmAutoEnd", 
        "entered", 
        "exeCmd", 
        "ice_id", 
        "ice_ids", 
        "ice_isA", 
        "ice_ping", 
        "inviteStateChanged", 
        "left", 
        "memberCount", 
        "nicknameChanged", 
        "notifyApplyDemo", 
        "notifyApplyRejected", 
        "notifyAssistantChanged", 
        "notifyReportStatus", 
        "optionChanged", 
        "rightChanged", 
        "roomKnocked", 
        "roomStateChanged", 
        "serverNotify", 
        "serverNotifyMsg", 
        "subjectUpdated", 
        "updateAppStatus"
    };

    @Override
    public final Ice.DispatchStatus
    __dispatch(IceInternal.Incoming in, Ice.Current current)
    {
        // The lookup is case-sensitive; a miss gives a negative insertion point, reported below as
        // OperationNotExistException with the target's identity, facet and operation.
        int pos = Arrays.binarySearch(operationNames, current.operation);
        if(pos < 0)
        {
            throw new OperationNotExistException(current.id, current.facet, current.operation);
        }

        switch(pos)
        {
            // actorChanged (0) is delivered to onActorChanged with two shorts and a byte flag.
            case 0:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                // Reads must follow the sender's order exactly, because the encoding carries no
                // field names; reading the byte before the shorts would misread every value after
                // it.
                IceInternal.BasicStream __is = in.startReadParams();
                short first = __is.readShort();
                short second = __is.readShort();
                byte flag = __is.readByte();
                in.endReadParams();
                // The handler runs before __writeEmptyParams. If it throws, the exception leaves
                // __dispatch and the empty reply is never written, so each handler's completion
                // gates its reply.
                onActorChanged(first, second, flag);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // agendaUpdated (1) passes its single string to onAgendaUpdated.
            case 1:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                String text = __is.readString();
                in.endReadParams();
                onAgendaUpdated(text);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // autoEndCancelled (2) has no arguments and calls onAutoEndCancelled.
            case 2:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                // readEmptyParams still consumes the empty parameter encapsulation that an
                // argument-less request carries.
                in.readEmptyParams();
                onAutoEndCancelled();
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // conferenceBegan (3) calls onConferenceBegan.
            case 3:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                in.readEmptyParams();
                onConferenceBegan();
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // conferenceEnded (4) reads the Invitee before the string that follows it, then calls
            // onConferenceEnded.
            case 4:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                // Invitee is filled by an instance read on a fresh object, whereas InviteType in
                // case 12 uses a static read that returns the value.
                Invitee invitee = new Invitee();
                invitee.read(__is);
                String text = __is.readString();
                in.endReadParams();
                onConferenceEnded(invitee, text);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // confirmAutoEnd (5) passes its int to onConfirmAutoEnd.
            case 5:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                int value = __is.readInt();
                in.endReadParams();
                onConfirmAutoEnd(value);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // entered (6) reads a MediaInfo for onEntered.
            case 6:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                MediaInfo info = new MediaInfo();
                // MediaInfo is unmarshalled with __read, not the read method that Invitee and
                // AudioFrame use.
                info.__read(__is);
                in.endReadParams();
                onEntered(info);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // exeCmd consumes its string, then hands the Incoming to an ExeCmdCallback;
            // DispatchAsync tells the Ice runtime that the reply comes later through that object
            // rather than from this method.
            case 7:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                __is.readString();
                in.endReadParams();
                new ExeCmdCallback(in);
                return Ice.DispatchStatus.DispatchAsync;
            }
            // Cases 8 to 11 are Ice's built-in operations, answered by ObjectImpl helpers from
            // this class's type id methods.
            case 8:
            {
                return ___ice_id(this, in, current);
            }
            case 9:
            {
                return ___ice_ids(this, in, current);
            }
            case 10:
            {
                return ___ice_isA(this, in, current);
            }
            case 11:
            {
                return ___ice_ping(this, in, current);
            }
            // inviteStateChanged sends the InviteType first and then the InviteeEntry; both reach
            // onInviteStateChanged in that order.
            case 12:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                InviteType type = InviteType.read(__is);
                InviteeEntry entry = new InviteeEntry();
                entry.read(__is);
                in.endReadParams();
                onInviteStateChanged(type, entry);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // left (13) goes to onLeft: two shorts, then two strings, in that order.
            case 13:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                short first = __is.readShort();
                short second = __is.readShort();
                // The first string becomes onLeft's callbackCategory and the second its reason,
                // following the parameter order in ConferenceCallbackMethods.
                String text = __is.readString();
                String extra = __is.readString();
                in.endReadParams();
                onLeft(first, second, text, extra);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // memberCount's name differs from its handler: the int is delivered to
            // onMemberCountChanged as cur_cnt.
            case 14:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                int value = __is.readInt();
                in.endReadParams();
                onMemberCountChanged(value);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // nicknameChanged reads two shorts and then the nickname string, passed to
            // onNicknameChanged in wire order.
            case 15:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                short first = __is.readShort();
                short second = __is.readShort();
                String text = __is.readString();
                in.endReadParams();
                onNicknameChanged(first, second, text);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // notifyApplyDemo (16) passes one short to onNotifyApplyDemo.
            case 16:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                short first = __is.readShort();
                in.endReadParams();
                onNotifyApplyDemo(first);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // notifyApplyRejected (17) passes two shorts to onNotifyApplyRejected.
            case 17:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                short first = __is.readShort();
                short second = __is.readShort();
                in.endReadParams();
                onNotifyApplyRejected(first, second);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // notifyAssistantChanged reads two shorts and then a bool, in that order, followed by
            // an empty reply and no handler call.
            case 18:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                __is.readShort();
                __is.readShort();
                __is.readBool();
                in.endReadParams();
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // notifyReportStatus reads a short and an int, then a NotifyReportStatusCallback takes
            // over the request and DispatchAsync leaves the reply to it.
            case 19:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                __is.readShort();
                __is.readInt();
                in.endReadParams();
                new NotifyReportStatusCallback(in);
                return Ice.DispatchStatus.DispatchAsync;
            }
            // optionChanged (20) passes its int to onOptionChanged.
            case 20:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                int value = __is.readInt();
                in.endReadParams();
                onOptionChanged(value);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // rightChanged carries an AudioFrame, which onRightChanged receives as right_status.
            case 21:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                AudioFrame frame = new AudioFrame();
                frame.read(__is);
                in.endReadParams();
                onRightChanged(frame);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // roomKnocked (22) reads and drops the string after the Invitee; only the Invitee
            // reaches onRoomKnocked.
            case 22:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                Invitee invitee = new Invitee();
                invitee.read(__is);
                __is.readString();
                in.endReadParams();
                onRoomKnocked(invitee);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // roomStateChanged (23) passes its boolean to onRoomStateChanged.
            case 23:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                boolean flag = __is.readBool();
                in.endReadParams();
                onRoomStateChanged(flag);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // serverNotify (24) passes its int to onServerNotify.
            case 24:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                int value = __is.readInt();
                in.endReadParams();
                onServerNotify(value);
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // Cases 25 and 26 (serverNotifyMsg and subjectUpdated) each read one string and reply
            // empty with no handler call. serverNotifyMsg sits right after serverNotify because
            // "serverNotify" is a prefix of it, so it sorts later.
            case 25:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                __is.readString();
                in.endReadParams();
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            case 26:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                __is.readString();
                in.endReadParams();
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
            // updateAppStatus reads two size-prefixed short sequences in order before the empty
            // reply; readShortSeq yields a zero-length array for an empty sequence.
            case 27:
            {
                __checkMode(Ice.OperationMode.Normal, current.mode);
                IceInternal.BasicStream __is = in.startReadParams();
                __is.readShortSeq();
                __is.readShortSeq();
                in.endReadParams();
                in.__writeEmptyParams();
                return Ice.DispatchStatus.DispatchOK;
            }
        }

        // Reachable only if operationNames gains a name that has no case; with assertions
        // disabled, the throw still rejects the request.
        assert(false);
        throw new OperationNotExistException(current.id, current.facet, current.operation);
    }

    @Override
    protected final void
    __readImpl(IceInternal.BasicStream __is)
    {
        // The class marshals no data members of its own, so its slice is opened and closed with
        // nothing in between.
        __is.startReadSlice();
        __is.endReadSlice();
    }

    @Override
    public final boolean
    ice_isA(String id, Ice.Current current)
    {
        // Valid only because typeIds is sorted; only the two listed ids give a non-negative index
        // and true.
        return Arrays.binarySearch(typeIds, id) >= 0;
    }

    @Override
    public final String[]
    ice_ids(Ice.Current current)
    {
         return typeIds;
    }

    @Override
    public final String
    ice_id(Ice.Current current)
    {
        // Index 0 holds the most-derived id, ::Conference::ConferenceCallback.
        return typeIds[0];
    }
}
