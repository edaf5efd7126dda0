/*
 * Shows a pull-to-refresh friend list backed by FriendListAdapter, with a loading dialog up while
 * the first LoadFriendsTask runs. A refresh listener, a last-item listener and a load-more footer
 * drive further loads, and each is given this activity. currentPage and loadType are
 * package-visible fields that both start at 1. When DysApplication.isSpecialSource is set, a
 * top-right popup menu with two listeners opens from the right button or the menu key. Otherwise
 * the back arrow is hidden and there is no popup.
 */
package com.velnonor.world.actvty;

import android.app.ListActivity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.dialog.LoadingDialog;

public final class ChooseFriendList extends ListActivity {
	LoadingDialog loadingDialog = null;
	PullToRefreshListView listView;
	PopupWindow popupWindow;

	int currentPage = 1;
	int loadType = 1;
	FriendListAdapter friendAdapter;
	@Override
	public final void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_choose_friend_list);
		loadingDialog = new LoadingDialog(this, true);		
		// Shown before the list is built, so it covers the whole first load started at the end of
		// onCreate.
		loadingDialog.showMessage("");
		RelativeLayout bar = (RelativeLayout) findViewById(R.id.head_bar);
		bar.setVisibility(View.VISIBLE);
		ImageView back = (ImageView) findViewById(R.id.ABackMainLeft);
		back.setVisibility(View.VISIBLE);
		back.setOnClickListener(new FinishOnClickListener(this));
		LinearLayout title = (LinearLayout) findViewById(R.id.ABackMainTitle);
		title.setVisibility(View.VISIBLE);
		TextView tv = (TextView) findViewById(R.id.BarCenterTxt);
		tv.setText("可挑选的伙伴");
		ImageView right = (ImageView) findViewById(R.id.ABackMainRight);
		if (DysApplication.isSpecialSource) {
			right.setVisibility(View.VISIBLE);
			right.setBackgroundResource(R.drawable.main_menu_selector);
			// If building the menu throws before the PopupWindow is created, popupWindow stays
			// null, which onKeyDown checks before showing it.
			try {
				LayoutInflater inflater = getLayoutInflater();  
				View contentView = inflater.inflate(R.layout.top_right_menu, null);
				contentView.setBackgroundColor(Color.argb(200, 0, 0, 0));
				// -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both width and height, and the
				// last argument makes the popup focusable.
				popupWindow = new PopupWindow(contentView, -2, -2, true);
				popupWindow.setTouchable(true);
				popupWindow.setBackgroundDrawable(new ColorDrawable(0));
				popupWindow.setOutsideTouchable(false);
				popupWindow.setFocusable(true);
				popupWindow.update();
				popupWindow.setOnDismissListener(new CloseDismissListener(this));
				contentView.findViewById(R.id.menu_otherinfo1).setOnClickListener(new ShowAllFriendsClickListener(this));
				contentView.findViewById(R.id.menu_otherinfo2).setOnClickListener(new ShowOnlineFriendsClickListener(this));
			} catch (Exception e) {
				e.printStackTrace();
			}
			right.setOnClickListener(new DropDownClickListener(this));
		} else {
			// Without the special source, popupWindow is never created, so the menu key is
			// consumed but shows nothing.
			back.setVisibility(View.GONE);
		}
		listView = (PullToRefreshListView) findViewById(R.id.list_main);
		View footer = LayoutInflater.from(this).inflate(R.layout.load_more, null);
		// Footer and header are added before the adapter is set, which older ListView versions
		// require.
		listView.getRefreshableView().addFooterView(footer);
		View headerView = new View(this);
		listView.getRefreshableView().addHeaderView(headerView);
		TextView loadMore = (TextView) findViewById(R.id.load_more);
		loadMore.setOnClickListener(new LoadMoreClickListener(this));		
		listView.setOnRefreshListener(new FriendListRefreshListener(this));
		listView.setOnLastItemVisibleListener(new FriendListEndListener(this));;
		final ListView A_listViews = listView.getRefreshableView();		
		friendAdapter = new FriendListAdapter(this, this);
		A_listViews.setAdapter(friendAdapter);
		// Started only after the adapter is attached, so the task has a live adapter to fill.
		new LoadFriendsTask(this, this).execute();
	}
	@Override
	public final boolean onKeyDown(int keyCode, KeyEvent event) { 
		// Only the first event of a held menu key can open the popup, and repeats fall through to
		// the else branch.
		if (KeyEvent.KEYCODE_MENU == keyCode && event.getRepeatCount() == 0) {
			if (null != popupWindow && !popupWindow.isShowing()) {
				popupWindow.showAsDropDown(findViewById(R.id.ABackMainRight));
			}
			// The first menu press is consumed even when the popup is missing or already showing.
			return true;
		} else {
			return super.onKeyDown(keyCode, event); 
		}
	}
}
