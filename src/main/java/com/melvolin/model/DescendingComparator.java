package com.melvolin.model;

import java.util.Comparator;

final class DescendingComparator
    implements Comparator
{

    @Override
    public final int compare(Object obj, Object obj1)
    {
        ContactEntry contactentry = (ContactEntry)obj;
        ContactEntry contactentry1 = (ContactEntry)obj1;
        // Arguments are swapped relative to AscendingComparator, which reverses the shared
        // collator order.
        return ContactEntry.collator.compare(contactentry1.sortKey, contactentry.sortKey);
    }
}
