/*
 * Five conference states, decoded from an Ice stream by ordinal.
 */
package Conference;

import java.io.Serializable;

import IceInternal.BasicStream;

public enum ConferenceStatus implements Serializable
{
   AUNKNOWN, 
   ANULL, 
   ACLOSE, 
   AOPEN, 
   AOPENING;

    public static ConferenceStatus read(BasicStream istr)
    {
        int ordinalReplica = istr.readEnum(4);
        // The decoded value indexes values(), so constant order must match the sender's.
        return ConferenceStatus.values()[ordinalReplica];
    }
}
