/*
 * Callback that a ScrollLayout invokes with the index of the page it has just moved to.
 */
package com.melvolin.model;

public interface OnPageChangeListener
{
     void onPageSelected(int i);
}
