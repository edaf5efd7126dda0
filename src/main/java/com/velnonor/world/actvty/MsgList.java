/*
 * Shows the user's message list in a pull-to-refresh list. onCreate sets up the title bar, adds a
 * footer and an empty header, attaches refresh, last-item and tap-to-refresh listeners, sets
 * MsgListAdapter, and starts the first LoadMsgTask. The fields are package-private, and the helper
 * objects built with this activity can reach the list, adapter, page counter and dialog.
 */
package com.velnonor.world.actvty;

import android.app.ListActivity;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnonor.world.R;
import com.velnonor.world.dialog.LoadingDialog;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.UiUtil;

public final class MsgList extends ListActivity {

    LoadingDialog loadingDialog = null;

    /**
     * Starts at 1. No code in this class changes it.
     */
    int pageNumber = 1;

    MsgListAdapter adapter;

    PullToRefreshListView listView;

    String myEsid;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.follow_activity);

        myEsid = AppUtil.getMyEsid(this);
        loadingDialog = new LoadingDialog(this, false);
        UiUtil.bindPressButtons(this, new MsgListFinisher(this), new MsgListNoOpRunnable(this), false);

        ((RelativeLayout) findViewById(R.id.relative_layout_title_bar)).setVisibility(View.VISIBLE);
        ((ImageView) findViewById(R.id.image_view_title_icon)).setVisibility(View.VISIBLE);
        ((LinearLayout) findViewById(R.id.linearLayout_title_back)).setVisibility(View.VISIBLE);
        ((TextView) findViewById(R.id.text_view_title_txt)).setText("我的消息");
        listView = (PullToRefreshListView) findViewById(R.id.follow_list_view_id);
        // Inflated without a parent, so the ListView supplies the footer's layout parameters when
        // the footer is added.
        View footerView = LayoutInflater.from(this).inflate(R.layout.pull_to_refresh_background, null);
        listView.getRefreshableView().addFooterView(footerView);
        // The footer and header are added before setAdapter, which older ListView versions
        // require.
        listView.getRefreshableView().addHeaderView(new View(this));

        TextView nomessagePullToRefreshTxt = (TextView) findViewById(R.id.no_message_pull_to_refresh_txt);

        nomessagePullToRefreshTxt.setOnClickListener(new MsgRefreshClickListener(this));

        // Pulling down and scrolling to the last item each trigger their own listener, both built
        // with this activity.
        listView.setOnRefreshListener(new MsgRefreshListener(this));
        listView.setOnLastItemVisibleListener(new LastItemVisibleListener(this));

        ListView lv = listView.getRefreshableView();
        adapter = new MsgListAdapter(this, this);
        lv.setAdapter(adapter);

        // Started only after the adapter is attached, so the first results have a list to fill.
        LoadMsgTask loadMsgTask = new LoadMsgTask(this, this);
        loadMsgTask.execute();
    }
}
