package com.melvolin.model;

/**
 * Position holder whose tolerance starts at 0.2, with all other fields zero.
 */
public final class LocationFix
{
    public double latitude;
    public double longitude;
    public double tolerance;
    public long timestamp;

    public LocationFix()
    {
        tolerance = 0.20000000000000001D;
    }
}
