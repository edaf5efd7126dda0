/*
 * TypeToken subclass carrying the List<UserMsg> type, which lets LoadMsgTask's Gson call build a
 * typed list of UserMsg.
 */
package com.velnonor.world.actvty;

import com.google.gson.reflect.TypeToken;
import com.velnonor.world.entitys.UserMsg;

import java.util.List;

final class UserMsgListToken extends TypeToken<List<UserMsg>> {
  final LoadMsgTask task;

  UserMsgListToken(final LoadMsgTask task) {
    this.task = task;
  }
}
