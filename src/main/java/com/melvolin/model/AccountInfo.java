package com.melvolin.model;

/**
 * Account figures of the account-info reply. charges starts at 0.2, all other fields at zero.
 */
public final class AccountInfo
{
    public double accountBalance;
    public double commuBalance;
    public double charges;
    public long expirationTime;

    public AccountInfo()
    {
        charges = 0.20000000000000001D;
    }
}
