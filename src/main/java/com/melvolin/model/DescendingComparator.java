/*
 * Same collator comparison as AscendingComparator, but with the arguments swapped, so entries sort
 * by sortKey from Z to A.
 */
package com.melvolin.model;

import java.util.Comparator;

final class DescendingComparator
    implements Comparator
{

    @Override
    public final int compare(Object first, Object second)
    {
        ContactEntry firstEntry = (ContactEntry)first;
        ContactEntry secondEntry = (ContactEntry)second;
        return ContactEntry.collator.compare(secondEntry.sortKey, firstEntry.sortKey);
    }
}
