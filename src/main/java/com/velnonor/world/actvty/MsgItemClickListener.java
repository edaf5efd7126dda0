/*
 * Handles a tap on one message row. It looks up the row's MsgItem by its stored position in the
 * adapter's current items. An empty url opens HuoBanHomeActvty for the sender's uid; any other url
 * starts ZaraWebActivity with the url plus esid and a generated token as link_go_page.
 */
package com.velnonor.world.actvty;

import android.content.Intent;
import android.view.View;

import com.velnonor.world.DysApplication;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.zara.ZaraWebActivity;

import java.util.List;

final class MsgItemClickListener implements View.OnClickListener {

  final MsgListAdapter adapter;
  private final int position;
  private final String userId;

  MsgItemClickListener(final MsgListAdapter msgListAdapter, final int position1,
                        final String fruid) {
    this.adapter = msgListAdapter;
    // position indexes adapter.items at click time, so it must still be in range then. getView
    // builds a new listener on every bind.
    this.position = position1;
    this.userId = fruid;
  }

  @Override
  public final void onClick(View v) {

    List items = this.adapter.items;
    Object itemAtPos = items.get(this.position);
    String url = ((MsgItem) itemAtPos).getUrl();
    boolean isEmptyUrl = AppUtil.isEmpty(url);
    if (isEmptyUrl) {
      Intent intent = new Intent(this.adapter.activity, HuoBanHomeActvty.class);
      intent.putExtra("test_param", "test_param");
      // user_id is the fr_uid captured as text when the row was bound.
      intent.putExtra("user_id", this.userId);
      this.adapter.activity.startActivity(intent);
    } else {
      DysApplication app = DysApplication.getInstance();
      String currentEsid = this.adapter.activity.myEsid;
      long expireAfter = -1L;
      // The token is generated from the activity's myEsid, which is also the value appended as
      // esid.
      String encryptedEsid = app.generate(currentEsid, expireAfter);
      Intent intent = new Intent(this.adapter.activity, ZaraWebActivity.class);
      List items0 = this.adapter.items;
      Object itemAtPos0 = items0.get(this.position);
      String msgHyperlinkUrl = ((MsgItem) itemAtPos0).getUrl();
      StringBuilder builder = new StringBuilder(String.valueOf(msgHyperlinkUrl));
      // Example: "news/a.html" with esid E and token T becomes "news/a.html?esid=E&encrypt=T";
      // a link that already has a query gets "&esid=E&encrypt=T".
      StringBuilder params = builder.append(msgHyperlinkUrl.contains("?") ? "&esid=" : "?esid=").append(this.adapter.activity.myEsid);
      StringBuilder linkParams = params.append("&encrypt=").append(encryptedEsid);
      String hyperlinkPath = linkParams.toString();
      intent.putExtra("link_go_page", hyperlinkPath);
      this.adapter.activity.startActivity(intent);
    }
  }
}
