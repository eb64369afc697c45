package Conference;

import java.io.Serializable;

import IceInternal.b_2;

public enum ConferenceStatus implements Serializable
{
   AUNKNOWN, 
   ANULL, 
   ACLOSE, 
   AOPEN, 
   AOPENING;

    public static ConferenceStatus read(b_2 istr)
    {
        byte ordinalReplica = istr.d(5);
        // Indexed by ordinal: reordering constants changes decoding; bytes outside 0..4 throw.
        return ConferenceStatus.values()[ordinalReplica];
    }
}
