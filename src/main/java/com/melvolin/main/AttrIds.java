package com.melvolin.main;

import com.cmeetingphone.main.R;

/**
 * Lists two attribute ids; index 0 is circleColor, index 1 outerCircleWidth.
 */
public final class AttrIds {
	public static final int[] attrIds = new int[] { R.attr.circleColor,
			R.attr.outerCircleWidth };
}
