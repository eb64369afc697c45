package Conference;

import Ice.OperationNotExistException;

import java.util.Arrays;

public abstract class ConferenceCallbackDispatcher extends Ice.ay implements ConferenceCallback
{
    /**
     * Kept sorted for the binary search in ice_isA; typeIds[0] is the id that ice_id returns.
     */
    public static final String[] typeIds = 
    {
	"::Conference::ConferenceCallback", 
	"::Ice::Object"
    };

    /**
     * Twenty-eight names, indices 0 to 27. They must stay sorted, and each case number equals the
     * name's index here.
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
    public final Ice.aa
    a(IceInternal.ah in, Ice.z current)
    {
        // A name that is not listed gives a negative index and is rejected as an unknown
        // operation.
        int pos = Arrays.binarySearch(operationNames, current.e);
        if(pos < 0)
        {
            throw new OperationNotExistException(current.c, current.d, current.e);
        }

        switch(pos)
        {
            // actorChanged (0) is delivered to onAgendaChanged with two shorts and a byte flag.
            case 0:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                short first = __is.u();
                short second = __is.u();
                byte flag = __is.r();
                __is.h();
                onAgendaChanged(first, second, flag);
                return Ice.aa.DispatchOK;
            }
            // agendaUpdated (1) passes its single string to onServerNotify.
            case 1:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                String text = __is.x();
                __is.h();
                onServerNotify(text);
                return Ice.aa.DispatchOK;
            }
            // autoEndCancelled (2) has no arguments and calls onConferenceBegan, as
            // AutoEndCancelledCallback does.
            case 2:
            {
                a(Ice.bf.Normal, current.f);
                in.b().i();
                onConferenceBegan();
                return Ice.aa.DispatchOK;
            }
            // conferenceBegan (3) calls onConferenceEnded.
            case 3:
            {
                a(Ice.bf.Normal, current.f);
                in.b().i();
                onConferenceEnded();
                return Ice.aa.DispatchOK;
            }
            // conferenceEnded (4) reads the Invitee before the string that follows it, then calls
            // onAgendaUpdated.
            case 4:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                Invitee invitee = new Invitee();
                invitee.read(__is);
                String text = __is.x();
                __is.h();
                onAgendaUpdated(invitee, text);
                return Ice.aa.DispatchOK;
            }
            // confirmAutoEnd (5) passes its int to onLeft.
            case 5:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                int value = __is.w();
                __is.h();
                onLeft(value);
                return Ice.aa.DispatchOK;
            }
            // entered (6) reads a MediaInfo for onOptionChanged.
            case 6:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                MediaInfo info = new MediaInfo();
                info.read(__is);
                __is.h();
                onOptionChanged(info);
                return Ice.aa.DispatchOK;
            }
            // exeCmd (7) reads and drops its string; the reply is left to the callback built from
            // this request.
            case 7:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                __is.x();
                __is.h();
                new ExeCmdCallback(in);
                return Ice.aa.DispatchAsync;
            }
            // Positions 8 to 11 are ice_id, ice_ids, ice_isA and ice_ping.
            case 8:
            {
                return c(this, in);
            }
            case 9:
            {
                return b(this, in);
            }
            case 10:
            {
                return a(this, in);
            }
            case 11:
            {
                return a(in);
            }
            // inviteStateChanged (12) reads the InviteType first, then the InviteeEntry.
            case 12:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                InviteType type = InviteType.read(__is);
                InviteeEntry entry = new InviteeEntry();
                entry.read(__is);
                __is.h();
                onInviteStateChanged(type, entry);
                return Ice.aa.DispatchOK;
            }
            // left (13) goes to onSubjectUpdated: two shorts, then two strings, in that order.
            case 13:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                short first = __is.u();
                short second = __is.u();
                String text = __is.x();
                String extra = __is.x();
                __is.h();
                onSubjectUpdated(first, second, text, extra);
                return Ice.aa.DispatchOK;
            }
            // memberCount (14) passes its int to onMemberCountChanged.
            case 14:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                int value = __is.w();
                __is.h();
                onMemberCountChanged(value);
                return Ice.aa.DispatchOK;
            }
            // nicknameChanged (15) passes two shorts and a string to onNicknameChanged.
            case 15:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                short first = __is.u();
                short second = __is.u();
                String text = __is.x();
                __is.h();
                onNicknameChanged(first, second, text);
                return Ice.aa.DispatchOK;
            }
            // notifyApplyDemo (16) passes one short to onRoomKnocked.
            case 16:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                short first = __is.u();
                __is.h();
                onRoomKnocked(first);
                return Ice.aa.DispatchOK;
            }
            // notifyApplyRejected (17) passes two shorts to onMemberEntered.
            case 17:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                short first = __is.u();
                short second = __is.u();
                __is.h();
                onMemberEntered(first, second);
                return Ice.aa.DispatchOK;
            }
            // notifyAssistantChanged (18) reads its arguments and returns DispatchOK without
            // calling the servant.
            case 18:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                __is.u();
                __is.u();
                __is.t();
                __is.h();
                return Ice.aa.DispatchOK;
            }
            // notifyReportStatus (19) answers through NotifyReportStatusCallback, so this case
            // returns DispatchAsync.
            case 19:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                __is.u();
                __is.w();
                __is.h();
                new NotifyReportStatusCallback(in);
                return Ice.aa.DispatchAsync;
            }
            // optionChanged (20) passes its int to onStatusValue.
            case 20:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                int value = __is.w();
                __is.h();
                onStatusValue(value);
                return Ice.aa.DispatchOK;
            }
            // rightChanged (21) reads an AudioFrame for onRightChanged.
            case 21:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                AudioFrame frame = new AudioFrame();
                frame.read(__is);
                __is.h();
                onRightChanged(frame);
                return Ice.aa.DispatchOK;
            }
            // roomKnocked (22) reads and drops the string after the Invitee; only the Invitee
            // reaches onActorChanged.
            case 22:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                Invitee invitee = new Invitee();
                invitee.read(__is);
                __is.x();
                __is.h();
                onActorChanged(invitee);
                return Ice.aa.DispatchOK;
            }
            // roomStateChanged (23) passes its boolean to onAutoEndConfirm.
            case 23:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                boolean flag = __is.t();
                __is.h();
                onAutoEndConfirm(flag);
                return Ice.aa.DispatchOK;
            }
            // serverNotify (24) passes its int to onReportStatus.
            case 24:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                int value = __is.w();
                __is.h();
                onReportStatus(value);
                return Ice.aa.DispatchOK;
            }
            // serverNotifyMsg, subjectUpdated and updateAppStatus (25 to 27) read their arguments
            // and return DispatchOK without calling the servant.
            case 25:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                __is.x();
                __is.h();
                return Ice.aa.DispatchOK;
            }
            case 26:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                __is.x();
                __is.h();
                return Ice.aa.DispatchOK;
            }
            case 27:
            {
                a(Ice.bf.Normal, current.f);
                IceInternal.b_2 __is = in.b();
                __is.g();
                __is.v();
                __is.v();
                __is.h();
                return Ice.aa.DispatchOK;
            }
        }

        // Reached only if operationNames gains an entry with no case. The throw still rejects the
        // call when assertions are off.
        assert(false);
        throw new OperationNotExistException(current.c, current.d, current.e);
    }

    @Override
    public final void
    a(IceInternal.b_2 __os, boolean __writeSlice)
    {
        if(__writeSlice)
        {
            __os.q();
        }
        __os.n();
        IceInternal.b_2.o();
        super.a(__os, true);
    }

    @Override
    public final boolean
    a(String id)
    {
        return Arrays.binarySearch(typeIds, id) >= 0;
    }

    @Override
    public final String[]
    a_()
    {
         return typeIds;
    }

    @Override
    public final String
    b_()
    {
        return typeIds[0];
    }
}
