/*
 * Wraps an Invitee with a sort key, and holds the shared collator and the two comparators that
 * sort entries by that key.
 */
package com.melvolin.model;

import Conference.Invitee;

import java.text.Collator;
import java.util.Comparator;
import java.util.Locale;

public final class ContactEntry
{
    /**
     * Chinese-locale collation; both comparators read this field.
     */
    static Comparator collator = Collator.getInstance(Locale.CHINA);
    public static Comparator descComparator = new DescendingComparator();
    public static Comparator ascComparator = new AscendingComparator();
    public String sortKey;
    public Invitee info;

    public ContactEntry(Invitee invitee)
    {
        info = invitee;
    }
}
