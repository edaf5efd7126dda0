/*
 * Display data for one message row, built by LoadMsgTask from a UserMsg and read by MsgListAdapter
 * and MsgItemClickListener; every field is text.
 */
package com.velnonor.world.actvty;

final class MsgItem {

  final MsgList activity;
  /**
   * When url is empty, a tap opens the sender's profile screen; otherwise the url is opened as a
   * web page with esid and token appended.
   */
  private String url;
  private String frUid;
  /**
   * MsgListAdapter recognises the types "1", "2" and "3", and the statuses "1" and "0".
   */
  private String type;
  private String content;
  private String time;
  private String status;

  public MsgItem(final MsgList msgList) {
    this.activity = msgList;
  }

  public final String getUrl() {
    return this.url;
  }

  public final void setUrl(final String url0) {
    this.url = url0;
  }

  public final String getFrUid() {
    return this.frUid;
  }

  public final void setFrUid(final String frUid0) {
    this.frUid = frUid0;
  }

  public final String getType() {
    return this.type;
  }

  public final void setType(final String type0) {
    this.type = type0;
  }

  public final String getContent() {
    return this.content;
  }

  public final void setContent(final String content0) {
    this.content = content0;
  }

  public final String getTime() {
    return this.time;
  }

  public final void setTime(final String time0) {
    this.time = time0;
  }

  public final String getStatus() {
    return this.status;
  }

  public final void setStatus(final String status0) {
    this.status = status0;
  }
}
