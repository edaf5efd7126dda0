/*
 * Builds and parses compact session-id strings over a 64-character digit alphabet. create packs a
 * flag character, creation time, serial, optional user id, first-visit time and cid into base-64
 * digits, then appends a one-digit checksum, reverses each half with switchPos and substitutes
 * characters with encode. explain undoes those steps in reverse order, checks the checksum and
 * field ranges, and fills a SessionIdInfo. explain also accepts two older plain formats. A static
 * counter shared under lock supplies serials when none is carried over from a reference id.
 */
package com.fennelin.session;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.Random;

public class SessionId {
    public static final int MIN_LENGTH = 11;
	public static final long LOGON_DATE = 1167580800000L; // 2007-1-1
	private static final long EARLY_DATE = 1225468800000L; // 2008-11-1
	private static final long OLD_EARLY_DATE = 1167580800000L; // 2007-1-1
	/**
	 * Shared by all threads and guarded by lock; after starting at 0 it yields 1..4094, then wraps
	 * to 0.
	 */
	private static long counter = 0L;
	private static byte[] lock = new byte[] {};
	private static final long VERSION = 0x10;
	/**
	 * Digit alphabet: a character's index is its value, so longToNum(64) is "10".
	 */
	private static final String range = "0123456789-_ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz";
	/**
	 * A permutation of range; encode maps range[i] to key[i] and decode maps back.
	 */
	private static final String key = "O3GQ2VEZ_ehzfInBH4jaDvcU9Y1lpX-mKqR6ACWL5xgT0iMrds8SNt7PkbyuowJF";

	/**
	 * Flag bits for the first character; ORed with VERSION they stay below 64, so the type always
	 * fits one digit.
	 */
	private static final long FROM_BOOKMARK = 0x01;
	private static final long WITH_CID = 0x02;
	private static final long WITH_USER_ID = 0x04;
	/**
	 * 4095; two base-64 digits hold at most 4095, so serials reduced by this always fit the
	 * 2-character field.
	 */
	private static final long MAX_COUNTER = 0xFFF;
	private static final long FROM_INVALID = 0x08;

	private static long binToLong(String s) {
		return carryToLong(s, "01");
	}

	public static String buildKey() {
		StringBuffer builder = new StringBuffer();
		Map<Character, String> map = new HashMap<Character, String>();
		char c;
		Random random = new Random();

		// Draws until all 64 distinct range characters are collected, so the result is a random
		// permutation in the same form as key.
		do {
			// 随机获取range中的一个字符
			c = range.charAt(random.nextInt(64));
			if (!map.containsKey(c)) {
				map.put(c, "");
				builder.append(c);
			}
		} while (builder.length() < 64);

		return builder.toString();
	}

	private static long carryToLong(String code, String range) {
		long value = 0;
		int carry = range.length();
		int length = code.length();
		for (int i = 0; i < length; i++)
			value += (long) Math.pow(carry, length - i - 1) * range.indexOf(code.charAt(i));
		return value;
	}

	private static String create(long userId, String forumCId, String refId, String lastdate) {
		StringBuffer id = new StringBuffer();
		long create = System.currentTimeMillis();
		long type = 0;
		long fromcId = 0;
		long serial = -1;
		long firstdate = 0;
		String cid = "";
		// 如果获取到cid，且正确
		SessionIdInfo idinfo;
		// Only values longer than one character and made of range characters are accepted, since
		// the cid is appended raw and must survive encode.
		if (forumCId != null && forumCId.length() > 1 && isCarryString(forumCId, range)) {
			type |= WITH_CID;
			cid = forumCId;
		}
		// 如果是登陆
		if (userId > 0) {
			type |= WITH_USER_ID;
		} else {
			userId = 0;
		}
		type |= SessionId.VERSION;
		// 如果有refid
		if (refId != null && !"".equals(refId)) {
			// A valid reference id carries over its first date, serial, cid and, for anonymous
			// callers, its user id.
			idinfo = explain(refId);
			if (idinfo.isValid()) {
				// 标记是否含有有效refid
				type |= FROM_BOOKMARK;
				firstdate = idinfo.getFirstDate();
				if (idinfo.getSerialNo() > 0)
					serial = idinfo.getSerialNo();
				// 延用cookie中的firstdate和createdate
				if (userId > 0) {
					if (idinfo.getCreateDate() >= EARLY_DATE)
						create = idinfo.getCreateDate();
					// 从浏览器cookie中获取serial，覆盖refid中的serial
					if (lastdate != null && lastdate.matches("\\d{1,31}")) {
						if (lastdate.length() == 8) {
							serial = Long.valueOf(lastdate) % MAX_COUNTER;
							if (firstdate == 0)
								firstdate = idinfo.getCreateDate();
						}
						if (lastdate.length() > 13) {
							firstdate = Long.valueOf(lastdate.substring(0, 13));
							serial = Long.valueOf(lastdate.substring(13)) % MAX_COUNTER;
						}

					}
					// 将登陆标签携带
					type |= WITH_USER_ID;
				} else { // 未登陆时设为临时id，userid从refid中继承
					if (idinfo.getUserId() > 0) {
						userId = idinfo.getUserId();
						// 将登陆标签携带
						type |= WITH_USER_ID;
					}
				}
				if (firstdate == 0)
					firstdate = idinfo.getCreateDate();
				// 如果id中有cid，则沿用refid中的cid作为cookie中的cid
				String refCId = idinfo.getCid();
				if (refCId != null && refCId.length() > 1) {
					type |= WITH_CID;
					cid = refCId;
				}
			} else {
				type |= FROM_INVALID;
			}
		}

		// Plain layout: type(1), create(7), serial(2), userId(5) if logged in, firstdate(7) if
		// set, cid, checksum(1).
		id.append(longToNum(type));

		id.append(longToNum(create));

		// A fresh serial is taken from the shared counter only when no reference id supplied one.
		if (serial == -1) synchronized (lock) {
			if (counter + 1 < MAX_COUNTER)
				counter++;
			else
				counter = 0;
			serial = counter;
		}
		// Left-pads with '0' (digit value 0) to exactly 2 characters, so explain can read fixed
		// offsets.
		String slen = "00" + longToNum(serial);
		id.append(slen.substring(slen.length() - 2));

		if (userId > 0) {
			String uLen = "00000" + longToNum(userId);
			id.append(uLen.substring(uLen.length() - 5));
		}
		if (firstdate > 0)
			id.append(longToNum(firstdate));

		// 在有cid时携带
		id.append(cid);

		// The checksum covers the plain text before switchPos and encode; explain strips and
		// recomputes it after undoing them.
		id.append(longToNum(getVerifyCode(id.toString())));
		return encode(switchPos(id.toString()));
	}

	public static String createLogonId(long userId, String refId, String lastdate) {
		return create(userId, "", refId, lastdate);
	}

	public static String createNewId(String forumCId, String refId) {
		return create(0, forumCId, refId, "");
	}

	/**
	 * Inverse of encode; characters outside key give index -1, so callers check isCarryString
	 * first.
	 */
	private static String decode(String code) {
		StringBuffer buffer = new StringBuffer();
		int length = code.length();
		for (int i = 0; i < length; i++)
			buffer.append(range.charAt(key.indexOf(code.charAt(i))));
		return buffer.toString();
	}

	private static String encode(String code) {
		StringBuffer buffer = new StringBuffer();
		int length = code.length();
		for (int i = 0; i < length; i++)
			buffer.append(key.charAt(range.indexOf(code.charAt(i))));
		return buffer.toString();
	}

	/**
	 * Returns an info object whose isValid is false on null or short input, bad alphabet, checksum
	 * mismatch or out-of-range dates. Decoding order is decode, switchPos, then the checksum.
	 */
	public static SessionIdInfo explain(String sessionid) {
		SessionIdInfo idinfo = new SessionIdInfo();

		// 最小合法id不可短于11位（1位标签+7位日期+2位计数+1位校验）
		if (sessionid == null || sessionid.length() < MIN_LENGTH) {
			idinfo.setValid(false);
			return idinfo;
		}

		// 允许存在一天误差
		long lateDate = System.currentTimeMillis() + 86400000;
		// 纯数字的旧格式
		if (sessionid.matches("\\d+") && sessionid.length() >= 14) {
			// userid
			idinfo.setUserId(Long.valueOf(sessionid.substring(sessionid.length() - 8)));
			// create date
			idinfo.setCreateDate(LOGON_DATE);
			// serial No
			idinfo.setSerialNo(Long.valueOf(sessionid.substring(0, 8)) % MAX_COUNTER);
			idinfo.setValid(true);
			idinfo.setPlainId(sessionid);
			idinfo.setVersion(0);
			return idinfo;
		}
		// 以点开头的格式（记录首次时间戳）
		else if (sessionid.startsWith(".")) {

			// A leading dot yields an empty first element, so ".a.b" splits into exactly three
			// parts.
			String[] regx = sessionid.split("\\.");
			// 第三部分的长度要大于13
			if (regx.length != 3 || regx[2].length() <= 13) {
				idinfo.setValid(false);
			} else {

				String idsection = regx[2];
				// Non-digit third parts leave isValid at its default false.
				if (idsection.matches("\\d{14,31}")) {
					long createdate = Long.valueOf(idsection.substring(0, 13));
					idinfo.setSerialNo(Long.valueOf(idsection.substring(13)));
					// 创建日期与当前日期比较
					if (createdate < LOGON_DATE || createdate >= lateDate) {
						idinfo.setValid(false);
					} else {
						idinfo.setCreateDate(createdate);
						idinfo.setValid(true);
					}
				}
			}
			idinfo.setPlainId(sessionid);
			idinfo.setVersion(0);
			return idinfo;
		}

		// 验证是否为合法的编码格式
		if (!isCarryString(sessionid, range)) {
			idinfo.setValid(false);
			return idinfo;
		}

		// 解析id
		sessionid = switchPos(decode(sessionid));
		// 原始文本id
		idinfo.setPlainId(sessionid);
		// 校验值
		long verifyCode = numToLong(sessionid.substring(sessionid.length() - 1));
		idinfo.setVerifyCode(verifyCode);
		// id-verify
		sessionid = sessionid.substring(0, sessionid.length() - 1);

		if (verifyCode != getVerifyCode(sessionid)) {
			idinfo.setValid(false);
			return idinfo;
		}
		int offset = 1;

		// The first plain digit is the type written by create; bits 4-5 hold the version.
		long status = numToLong(sessionid.substring(0, 1));
		String isBookmark = getStatusBit(FROM_BOOKMARK, status);
		String handleCId = getStatusBit(WITH_CID, status);
		String isLogon = getStatusBit(WITH_USER_ID, status);

		idinfo.setVersion((status & 0x30) >> 4);
		idinfo.setStatus(status);

		// 创建日期
		Long createdate = new Long(numToLong(sessionid.substring(offset, offset + 7)));
		offset += 7;

		// 如果创建日期不合法
		if (createdate < EARLY_DATE || createdate > lateDate) {
			idinfo.setValid(false);
			return idinfo;
		} else {
			idinfo.setCreateDate(createdate);
		}

		// 记录序列号
		idinfo.setSerialNo(new Long(numToLong(sessionid.substring(offset, offset + 2))));
		offset += 2;

		// 如果为登陆id
		if (isLogon.equals("1")) {
			// 登陆id长度不可短于15位
			if (sessionid.length() < 15) {
				idinfo.setValid(false);
				return idinfo;
			}
			Long userId = new Long(numToLong(sessionid.substring(offset, offset + 5)));
			if (userId <= 0) {
				idinfo.setValid(false);
				return idinfo;
			}
			idinfo.setUserId(userId);
			offset += 5;
		}

		// 首次入本地日期
		long firstDate;
		// 从书签进入，且书签合法
		if (isBookmark.equals("1")) {
			if (sessionid.length() < offset + 7) {
				idinfo.setValid(false);
				return idinfo;
			}
			firstDate = new Long(numToLong(sessionid.substring(offset, offset + 7)));
			if (firstDate < OLD_EARLY_DATE || firstDate > lateDate) {
				idinfo.setValid(false);
				return idinfo;
			}
			idinfo.setFirstDate(firstDate);
			offset += 7;
		}

		// 记录cid
		if (handleCId.equals("1")) {
			if (sessionid.length() <= offset) {
				idinfo.setValid(false);
				return idinfo;
			}
			// The cid has no length field; it is everything after the fixed fields.
			idinfo.setCid(sessionid.substring(offset));
		}
		idinfo.setValid(true);
		return idinfo;
	}

	/**
	 * Returns the first address of the named interface, or "" if the interface is absent, has no
	 * address, or enumeration throws.
	 */
	private static String getLocalIP(String netinterfacename) {
		String ipaddress = "";
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces.hasMoreElements()) {
				NetworkInterface iface = interfaces.nextElement();
				if (iface.getName().equals(netinterfacename)) {
					Enumeration<InetAddress> addresses = iface.getInetAddresses();
					while (addresses.hasMoreElements()) {
						InetAddress addr = addresses.nextElement();
						ipaddress = addr.getHostAddress();
						break;
					}
					break;
				}
			}
		} catch (Exception ex) {
		}
		return ipaddress;
	}

	private static String getStatusBit(long field, long intId) {
		return (field & intId) > 0 ? "1" : "0";
	}

	/**
	 * Weights each digit by i*63, so position 0 never counts. For "12": 2*63 = 126, and 126 % 64 =
	 * 62.
	 */
	private static long getVerifyCode(String text) {
		long id = 0;
		int length = text.length();
		for (int i = 0; i < length; i++) {
			id += numToLong(text.substring(i, i + 1)) * (i * 0x3F);
		}
		return id % 64;
	}

	private static long ip2long(String ip) {
		String[] ipSeq = ip.split("\\.");
		return Long.valueOf(ipSeq[0]) << 24 | Long.valueOf(ipSeq[1]) << 16 | Long.valueOf(ipSeq[2]) << 8
		        | Long.valueOf(ipSeq[3]);
	}

	private static String ipToNum(String ip) {
		long longIP = ip2long(ip);
		// Keeps the low 6 bits as one digit; for 167772161 that is 1, giving "1".
		return longToNum(longIP % 64);
	}

	private static boolean isCarryString(String carryStr, String range) {
		if (carryStr == null || range == null)
			return false;
		else
			return carryStr.matches("[" + range.replaceAll("\\-", "\\\\\\-") + "]*");
	}

	private static boolean isIp(String ipStr) {
		return ipStr.matches("\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}\\.\\d{1,3}");
	}

	private static String long2ip(long value) {
		StringBuffer builder = new StringBuffer();
		int[] segments = new int[4];
		segments[0] = (int) ((value >> 24) & 0xFF);
		segments[1] = (int) ((value >> 16) & 0xFF);
		segments[2] = (int) ((value >> 8) & 0xFF);
		segments[3] = (int) (value & 0xFF);
		builder.append(segments[0]).append(".").append(segments[1]).append(".").append(segments[2]).append(".").append(
		        segments[3]);
		return builder.toString();
	}

	private static String longToBin(long value) {
		return longToCarry(value, "01");
	}

	/**
	 * Emits least significant digits first and reverses them at the end; a value of 0 gives
	 * range.charAt(0).
	 */
	private static String longToCarry(long value, String range) {
		int carry = range.length();
		StringBuffer buffer = new StringBuffer();
		do {
			long residual = value / carry;
			buffer = buffer.append(range.charAt((int) (value % carry)));
			if (residual == 0)
				return buffer.reverse().toString();
			value = residual;
		} while (true);
	}

	private static String longToNum(long value) {
		return longToCarry(value, range);
	}

	private static long numToLong(String code) {
		return carryToLong(code, range);
	}

	/**
	 * Reverses the two halves separately, e.g. "abcde" splits at 2 into "ba" + "edc" = "baedc".
	 */
	private static String switchPos(String code) {
		StringBuffer first = new StringBuffer();
		StringBuffer second = new StringBuffer();
		int offset = code.length() / 2;
		first = first.append(code.substring(0, offset));
		second = second.append(code.substring(offset));
		return first.reverse().append(second.reverse()).toString();
	}

	public static boolean validate(String sessionid) {
		return explain(sessionid).isValid();
	}

}
