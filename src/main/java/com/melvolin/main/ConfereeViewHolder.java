/*
 * Caches the views of one member row. getView fills these fields once per inflated row and stores
 * the holder as the row's tag.
 */
package com.melvolin.main;

import android.widget.ImageView;
import android.widget.TextView;

final class ConfereeViewHolder
{
  ImageView icon;
  TextView title;
  TextView phoneText;
  TextView stateText;
  ImageView button1;
  ImageView button2;
  TextView hostPrompt;
  final ConferenceMemberAdapter adapter;

  ConfereeViewHolder(ConferenceMemberAdapter adapter)
  {
    this.adapter = adapter;
  }
}
