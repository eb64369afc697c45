/*
 * Orders ContactEntry objects by sortKey from A to Z, using the shared China-locale collator;
 * casting fails with a ClassCastException for any other type.
 */
package com.melvolin.model;

import java.util.Comparator;

final class AscendingComparator
    implements Comparator
{

    @Override
    public final int compare(Object first, Object second)
    {
        ContactEntry firstEntry = (ContactEntry)first;
        ContactEntry secondEntry = (ContactEntry)second;
        return ContactEntry.collator.compare(firstEntry.sortKey, secondEntry.sortKey);
    }
}
