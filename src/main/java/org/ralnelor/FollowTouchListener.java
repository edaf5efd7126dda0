/*
 * Touch handler for a follow button shown during a call, using the button's tag as the followed
 * state. A press darkens the button unless the tag is already "guangzhu_ok". A release either
 * shows a toast, because the user is already followed or activity.canReport is false, or marks the
 * button followed and enqueues a "2020" request carrying a GuanZhuInfo for the target user through
 * NettyClient.
 */
package org.ralnelor;

import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import app.netty.NettyClient;

import com.velnonor.world.R;
import com.velnonor.world.entitys.GuanZhuInfo;
import com.velnonor.world.entitys.NettyRequest;
import com.velnonor.world.util.PubConst;
import com.velnonor.world.util.UiUtil;

final class FollowTouchListener implements View.OnTouchListener {
    final VdoRealActvty activity;
    private final ImageView followButton;
    private final String userId;

    FollowTouchListener(VdoRealActvty activity, ImageView imageView, String targetUserId) {
        this.activity = activity;
        this.followButton = imageView;
        this.userId = targetUserId;
    }

    @Override
    public final boolean onTouch(View paramView, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // The pressed image is skipped once the user is followed, so the followed image stays
            // in place.
            if (!"guangzhu_ok".equals(String.valueOf(this.followButton.getTag()))) {
                this.followButton.setBackgroundResource(R.drawable.guanzhu_dark_yel);
            }
            return true;
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            // The normal image is restored first, which undoes the pressed look before the outcome
            // is decided.
            if (!"guangzhu_ok".equals(String.valueOf(this.followButton.getTag()))) {
                this.followButton.setBackgroundResource(R.drawable.guanzhu_l);
            }
            if ("guangzhu_ok".equals(String.valueOf(this.followButton.getTag()))) {
                UiUtil.showToast(this.activity, "已关注对方,在个人中心的伙伴记录里能找到TA", false);
            } else if (this.activity.canReport) {
                // The tag is set before sending, so a second release shows the already-followed
                // toast instead of sending another request.
                this.followButton.setTag("guangzhu_ok");
                this.followButton.setBackgroundResource(R.drawable.guanzhu_ok);
                // The request carries the room id, the serialized GuanZhuInfo and the channel key
                // cached in PubConst.sessionCache under "room_channel_cache_key".
                NettyRequest chatResquest = new NettyRequest(this.activity.roomId, "2020", this.activity.gson.toJson(new GuanZhuInfo(this.userId)), PubConst.sessionCache.get("room_channel_cache_key"));
                NettyClient.enqueue(this.activity.gson.toJson(chatResquest));
            } else {
                UiUtil.showToast(this.activity, "视频开始时, 才能关注TA!", false);
            }
            return true;
        } else {
            // Other actions, such as moves, are consumed as well, so the view does no further
            // handling of the gesture.
            return true;
        }
    }
}
