/*
 * Carries one user's profile for display: id, account status, esid, account name, avatar bytes and
 * server avatar path, nickname, city, bound email and mobile, sex and login source type. Fields
 * are set all at once by the twelve-argument constructor or one at a time through setters, with no
 * validation either way.
 */
package com.velnonor.world.entitys;

/**
 *<p>
 *显示个人资料
 *</p>
 */
public class MyInfoVo{
	 
	    /**
	     * Leaves every field null, so each getter returns null until its matching setter runs.
	     */
	    public MyInfoVo(){
	    	
	    }
    	/**
    	 * The argument order differs from the field order: city comes second, and bindMobile comes
    	 * before bindEmail. Five String parameters sit next to each other, so swapping two of them
    	 * still compiles and silently stores values in the wrong fields.
    	 */
    	public MyInfoVo(Integer userId, String userCity,String account, String bindMobile,String bindEmail,String nickName,   
        Integer status ,String myEsid,byte[] headByteArr,String headPath,Integer sex, Integer srcType){
	    	this.user_id=userId;
    		this.user_city=userCity;
    		this.account=account;
    		this.bind_mobile=bindMobile;
    		this.bind_email=bindEmail;
    		this.nick_name=nickName;
    		this.status=status;
    		this.my_esid=myEsid;
    		// The avatar array is stored by reference, not copied.
    		this.head_byte_arr=headByteArr;
    		this.head_path=headPath;
    		this.user_sex=sex;
    		this.src_type=srcType;
    	}
		// 主键
		private Integer user_id;
		// 账号状态 默认为1，1正常，2登录被禁止 3注册被禁止，4登录、注册被禁止，
		private Integer status;
		// 注册用户的ES相关id
		private String my_esid;
		// 用户账号
		private String account;
		// 用户头像的二进制数组
		private byte[] head_byte_arr;
		//服务器上的头像
		private String head_path;
		// 用户昵称
		private String nick_name;
		// 用户所在城市
		private String user_city;
		// 绑定的邮箱
		private String bind_email;
		// 绑定的手机
		private String bind_mobile;
		// 用户的性别 1代表男，2代表女
		private Integer user_sex;
		// 系统登录参数
		private Integer src_type;
		//所有的属性方法
		
		public String getAccount() {
			return account;
		}
		public String getBind_email() {
			return bind_email;
		}
		public String getBind_mobile() {
			return bind_mobile;
		}
		public byte[] getHead_byte_arr() {
			return head_byte_arr;
		}
		public String getHead_path() {
			return head_path;
		}
		public String getMy_esid() {
			return my_esid;
		}
	 
		public String getNick_name() {
			return nick_name;
		}
		public Integer getSrc_type() {
			return src_type;
		}
		/**
		 * Returns the boxed status code, which may be null. Nothing here enforces the listed codes
		 * 1 to 4.
		 */
		public Integer getStatus() {
			return status;
		}
		public String getUser_city() {
			return user_city;
		}
		public Integer getUser_id() {
			return user_id;
		}
		public Integer getUser_sex() {
			return user_sex;
		}
		public void setAccount(String account) {
			this.account = account;
		}
		public void setBind_email(String bindEmail) {
			bind_email = bindEmail;
		}
		public void setBind_mobile(String bindMobile) {
			bind_mobile = bindMobile;
		}
		public void setHead_byte_arr(byte[] headByteArr) {
			head_byte_arr = headByteArr;
		}
		public void setHead_path(String headPath) {
			head_path = headPath;
		}
		public void setMy_esid(String myEsid) {
			my_esid = myEsid;
		}
		public void setNick_name(String nickName) {
			nick_name = nickName;
		}
		public void setSrc_type(Integer srcType) {
			src_type = srcType;
		}
		public void setStatus(Integer status) {
			this.status = status;
		}
		public void setUser_city(String userCity) {
			user_city = userCity;
		}
		public void setUser_id(Integer userId) {
			user_id = userId;
		}
		public void setUser_sex(Integer userSex) {
			user_sex = userSex;
		}
 
 
}
