/*
 * Loads one user's profile and fills the HuoBanHomeActvty screen with it. doInBackground posts a
 * load_my_match_info request for the activity's userId, sending the stored esid and a generated
 * token. onPostExecute runs on the UI thread: it parses the reply into the activity's userInfo,
 * appends one icon view per head icon, and writes each profile field into its TextView, or a
 * placeholder where the value is missing. The task reads and writes the activity's shared fields:
 * gson, loadingDialog, userInfo, headIconUrls, container, srcType and refreshLayout.
 */
package com.velnonor.world.actvty;

import android.content.Context;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.velnonor.world.DysApplication;
import com.velnonor.world.R;
import com.velnonor.world.entitys.RepJsonData;
import com.velnonor.world.entitys.UserBaseInfo;
import com.velnonor.world.util.AppUtil;
import com.velnonor.world.util.HttpUtil;
import com.velnonor.world.util.PubConst;

import java.util.List;
import java.util.Map;

final class HomeInfoTask extends AsyncTask {
  final HuoBanHomeActvty actvty;
  /**
   * Used only to read the stored esid for the request.
   */
  private Context context;

  public HomeInfoTask(final HuoBanHomeActvty actvty, final Context context) {
    this.actvty = actvty;
    this.context = context;
  }

  /**
   * Returns the raw reply text, or null when building or sending the request throws. The query
   * carries userId, esid and token, and the body argument is null.
   */
  private String fetchMatchInfo() {
    String nullProtectJson = null;
    try {
      String esid = AppUtil.getMyEsid(this.context);
      String generate = DysApplication.getInstance().generate(esid, -1L);
      StringBuilder sb = new StringBuilder(String.valueOf(PubConst.serverUrl));
      nullProtectJson = HttpUtil.postRequest(sb
          .append("s/ajax.jsp?req_method=load_my_match_info&my_uid=").append(
              this.actvty.userId).append("&esid=").append(esid).append(
              "&encrypt=").append(generate).toString(), (String) null);
    } catch (Exception e) {
      e.printStackTrace();
    }
    return nullProtectJson;
  }

  @Override
  protected final Object doInBackground(final Object[] params) {
    return this.fetchMatchInfo();
  }

  @Override
  protected final void onPostExecute(final Object result) {

    String repJsonData = (String) result;
    try {
      // Dismissed first, so the dialog closes even when parsing or rendering below throws.
      this.actvty.loadingDialog.dismissLoading();
      String userBaseInfoJson = null;
      // userInfo is replaced only when the reply parses and return_code is "0", compared ignoring
      // case. Otherwise the value the activity already held, possibly null, is what gets rendered.
      // A null reply makes fromJson return null.
      RepJsonData gson = this.actvty.gson.fromJson(repJsonData,
          RepJsonData.class);
      if (gson != null && "0".equalsIgnoreCase(gson.getReturn_code())) {
        Map dataMap = gson.getData_map();
        // String.valueOf turns a missing key into the text "null", which Gson parses to a null
        // userInfo.
        userBaseInfoJson = String.valueOf(dataMap.get("user_base_info_json"));
        this.actvty.userInfo = this.actvty.gson.fromJson(userBaseInfoJson, UserBaseInfo.class);
      }
      if (null != this.actvty.userInfo) {
        List headIconNameList = this.actvty.userInfo.getHeadIconList();
        if (null != headIconNameList) {
          // Each icon name gets one inflated view appended to container, and its full URL is
          // appended to headIconUrls in the same order. Views are only added here.
          java.util.Iterator i = headIconNameList.iterator();
          while (i.hasNext()) {
            String headIconName = (String) i.next();
            View friendItem = LayoutInflater.from(this.actvty).inflate(R.layout.huoban_friend_icon_render, (ViewGroup) null);
            ImageView img = (ImageView) friendItem.findViewById(R.id.app_video_quiet_row_img);
            // Each URL is PubConst.imgUrl with the icon name appended directly, with no separator
            // added between them.
            StringBuilder appendIconUrl = new StringBuilder(PubConst.imgUrl);
            String iconUrl = appendIconUrl.append(headIconName).toString();
            this.actvty.headIconUrls.add(iconUrl);
            ImageLoader.getInstance().displayImage(iconUrl, img, DysApplication.simpleImageOptions);
            this.actvty.container.addView(friendItem);
          }
        }
        // Stored as text, so a null src_type becomes "null".
        String srcType = String.valueOf(this.actvty.userInfo.getSrc_type());
        this.actvty.srcType = srcType;
        android.widget.TextView nickNameView = (TextView) this.actvty.findViewById(R.id.human_info_title_tx);
        String nickName = this.actvty.userInfo.getNick_name();
        nickNameView.setText(nickName);
        TextView birthdayView = (TextView) this.actvty.findViewById(R.id.information_nd_value);
        boolean isEmptyBerthday = AppUtil.isEmpty(this.actvty.userInfo.getBerthdayStr());
        if (isEmptyBerthday) {
          birthdayView.setText("保密");
        } else {
          // The date text comes from getBerthdayStr and the age from getBerthday. For example,
          // text B and years Y display as "B       Y岁".
          StringBuilder berthdayText = new StringBuilder(String.valueOf(this.actvty.userInfo.getBerthdayStr())).append("       ");
          String yearsSince = AppUtil.getYearsSince(this.actvty.userInfo.getBerthday());
          String berthdayInfo = berthdayText.append(yearsSince).append("岁").toString();
          birthdayView.setText(berthdayInfo);
        }
        TextView heightView = (TextView) this.actvty.findViewById(R.id.information_sg_value);
        boolean hasHeight = null != this.actvty.userInfo.getX_height();
        // Example: a height of 170 displays as "170cm"; a null height shows the 保密 placeholder.
        if (hasHeight) {
          StringBuilder heightText = new StringBuilder();
          String userHeight = String.valueOf(this.actvty.userInfo.getX_height());
          String heightInfo = heightText.append(userHeight).append("cm").toString();
          heightView.setText(heightInfo);
        } else {
          heightView.setText("保密");
        }
        TextView bustView = (TextView) this.actvty.findViewById(R.id.information_xwhtw_value);
        boolean hasBust = null != this.actvty.userInfo.getX_bust();
        // Only bust is checked for null. Waist and ass are appended as they are, so 86, 60 and 88
        // display as "86 / 60 / 88".
        if (hasBust) {
          StringBuilder bustText = new StringBuilder(String.valueOf(this.actvty.userInfo.getX_bust())).append(" / ");
          Integer waistSize = this.actvty.userInfo.getX_waist();
          String bustSizeInfo = bustText.append(waistSize).append(" / ").append(this.actvty.userInfo.getX_ass()).toString();
          bustView.setText(bustSizeInfo);
        } else {
          bustView.setText("保密");
        }
        TextView appearanceView = (TextView) this.actvty.findViewById(R.id.information_wgms_value);
        // Appearance, signature, job and interests each show their own text. When AppUtil.isEmpty
        // reports the value empty, a fixed placeholder is shown instead.
        boolean isEmptyAppearance = AppUtil.isEmpty(this.actvty.userInfo.getOutward());
        if (isEmptyAppearance) {
          appearanceView.setText("暂无描述");
        } else {
          String appearanceInfo = this.actvty.userInfo.getOutward();
          appearanceView.setText(appearanceInfo);
        }
        TextView signatureView = (TextView) this.actvty.findViewById(R.id.information_qm_value);
        boolean isEmptySignature = AppUtil.isEmpty(this.actvty.userInfo.getQian_ming());
        if (isEmptySignature) {
          signatureView.setText("暂无签名");
        } else {
          String signatureInfo = this.actvty.userInfo.getQian_ming();
          signatureView.setText(signatureInfo);
        }
        TextView jobView = (TextView) this.actvty.findViewById(R.id.information_jobs_value);
        boolean isEmptyJob = AppUtil.isEmpty(this.actvty.userInfo.getJobs());
        if (isEmptyJob) {
          jobView.setText("保密");
        } else {
          String jobInfo = this.actvty.userInfo.getJobs();
          jobView.setText(jobInfo);
        }
        TextView interestsView = (TextView) this.actvty.findViewById(R.id.information_interests_value);
        boolean isEmptyInterests = AppUtil.isEmpty(this.actvty.userInfo.getInterests());
        if (isEmptyInterests) {
          interestsView.setText("保密");
        } else {
          String interestsInfo = this.actvty.userInfo.getInterests();
          interestsView.setText(interestsInfo);
        }
        TextView titleNickView = (TextView) this.actvty.findViewById(R.id.human_info_nick_name);
        // The title is the nick name followed by "  的主页". String.valueOf prints a null nick name
        // as "null" here.
        StringBuilder nickText = new StringBuilder(String.valueOf(this.actvty.userInfo.getNick_name())).append("  的主页");
        String refreshTitle = nickText.toString();
        titleNickView.setText(refreshTitle);
      }
    } catch (Exception e) {
      e.printStackTrace();
    }
    // Placed outside the try, so the pull-to-refresh indicator stops even when parsing or
    // rendering threw.
    this.actvty.refreshLayout.onRefreshComplete();
    super.onPostExecute(result);
  }

}
