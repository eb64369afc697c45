package com.melvolin.model;

import java.util.Comparator;

/**
 * Orders ContactEntry objects by sortKey using the shared Chinese-locale collator.
 */
final class AscendingComparator
    implements Comparator
{

    @Override
    public final int compare(Object obj, Object obj1)
    {
        ContactEntry contactentry = (ContactEntry)obj;
        ContactEntry contactentry1 = (ContactEntry)obj1;
        return ContactEntry.collator.compare(contactentry.sortKey, contactentry1.sortKey);
    }
}
