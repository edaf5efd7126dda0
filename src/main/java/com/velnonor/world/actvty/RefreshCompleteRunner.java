/*
 * Runnable that calls onRefreshComplete on the listView of the friend list reached through its
 * LoadFriendsTask.
 */
package com.velnonor.world.actvty;

final class RefreshCompleteRunner implements Runnable {
	final LoadFriendsTask owner;

	RefreshCompleteRunner(LoadFriendsTask loadFriendsTask) {
		owner = loadFriendsTask;
	}

	@Override
	public final void run() {
		owner.friendList.listView.onRefreshComplete();
	}
}
