/*
 * Opens HuoBanHomeActvty for one friend row when that row's info area is clicked, passing the
 * row's id as the user_id extra.
 */
package com.velnonor.world.actvty;

import android.content.Intent;
import android.view.View;

final class FriendItemClickListener implements View.OnClickListener {
    final FriendListAdapter adapter;
    private final String userId;
    private final int position;

    FriendItemClickListener(final FriendListAdapter adapterTmp, final String userId, final int itemPosition) {
        adapter = adapterTmp;
        this.userId = userId;
        position = itemPosition;
    }

    public final void onClick(final View view) {
        final Intent intent = new Intent(adapter.list, HuoBanHomeActvty.class);
        intent.putExtra("test_param", "test_param");
        intent.putExtra("user_id", userId);
        adapter.list.startActivity(intent);

        // With load type 2, which the show-all popup choice sets, the clicked row is also removed
        // from the adapter by its captured position and the list is redrawn.
        if (adapter.list.loadType == 2) {
            adapter.items.remove(position);
            adapter.list.friendAdapter.notifyDataSetChanged();
        }
    }
}
