/*
 * Gson type token for List<UserBaseInfo>. LoadFriendsTask uses it to parse the user array taken
 * from the response's data map.
 */
package com.velnonor.world.actvty;

import com.google.gson.reflect.TypeToken;
import com.velnonor.world.entitys.UserBaseInfo;

import java.util.List;

final class FriendListTypeToken extends TypeToken<List<UserBaseInfo>> {
    final LoadFriendsTask loadTask;

    FriendListTypeToken(final LoadFriendsTask loadFriendsTask) {
        loadTask = loadFriendsTask;
    }
}
