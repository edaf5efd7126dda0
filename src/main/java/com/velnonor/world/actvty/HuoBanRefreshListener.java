/*
 * Pull-to-refresh listener for the horizontal scroll view on HuoBanHomeActvty. Pulling in either
 * direction loads nothing and only ends the refresh through the activity's refreshLayout.
 */
package com.velnonor.world.actvty;

import android.widget.HorizontalScrollView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;

final class HuoBanRefreshListener implements PullToRefreshBase.OnRefreshListener2<HorizontalScrollView> {

	final HuoBanHomeActvty homeActivity;

	HuoBanRefreshListener(final HuoBanHomeActvty homeActivity) {
		this.homeActivity = homeActivity;
	}

	// 向下拉刷新
	@Override
	public final void onPullDownToRefresh(final PullToRefreshBase<HorizontalScrollView> refreshView) {
		// Calling onRefreshComplete at once hides the refresh indicator, so the view does not stay
		// in its refreshing state.
		homeActivity.refreshLayout.onRefreshComplete();
	}

	// 向上拉刷新
	@Override
	public final void onPullUpToRefresh(final PullToRefreshBase<HorizontalScrollView> refreshView) {
		homeActivity.refreshLayout.onRefreshComplete();
	}

}
