package Conference;

/**
 * Parameter of the callback rightChanged. Its fields are not known here, so it keeps the
 * parameter's bytes as they came: read must be the first read of the request's parameters.
 */
public class AudioFrame implements java.io.Serializable
{
    public byte[] data;

    public final void read(IceInternal.BasicStream __is)
    {
        data = __is.readBlob(__is.getReadEncapsSize());
    }

    @Override
    public String toString()
    {
        return "AudioFrame(" + (data == null ? 0 : data.length) + " bytes)";
    }
}
