// Stand-in for the Taboola SDK (a recommendations and ad service, not rebuilt here): told of item clicks (the answer says
// whether the widget opens the item itself) and of the widget's new height.
package com.taboola.android.listeners;

import com.taboola.android.TaboolaWidget;

public interface TaboolaEventListener {
  boolean taboolaViewItemClickHandler(String url, boolean isOrganic);

  void taboolaViewResizeHandler(TaboolaWidget taboolaWidget, int newHeight);
}
