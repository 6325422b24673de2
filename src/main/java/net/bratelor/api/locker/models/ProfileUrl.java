/*
 * Serializable model of one URL decision. It holds request details (url, method, referer, cookie,
 * body) plus raw action and reason strings. Its two enums give each action and reason a fixed int
 * code, and resolveTypes turns the strings into those enums. The enums, originalUrl and isAjax sit
 * in transient fields, which Java serialization skips.
 */
package net.bratelor.api.locker.models;

import android.text.TextUtils;

import java.io.Serializable;

public class ProfileUrl implements Serializable
{
	public Long id;
	public String url;
	public String method;
	public String referer;
	public String cookie;
	public String body;
	public String action;
	public String reason;

	public enum ActionType
	{
		BLOCK(0),
		PASS(1),
		REDIRECT(2);

		private final int value;

		ActionType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Linear search over the constants. An int with no match, such as 7, returns null rather
		 * than throwing, so callers must check the result.
		 */
		public static ActionType valueOf(int type)
		{
			for(ActionType val : values())
			{
				if(val.getValue() == type)
					return val;
			}

			return null;
		}
	}

	public enum ReasonType
	{
		REASON_SERVER_ERROR(0),
		REASON_PAGE_ERROR(1),
		REASON_CATEGORY(2),
		REASON_TIME(3),
		REASON_NO_INTERNET(4);

		private final int value;

		ReasonType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Codes 0, 1 and 4 can be reached only through this lookup or direct assignment, because
		 * parseReasonType never produces them. Unknown codes return null.
		 */
		public static ReasonType valueOf(int type)
		{
			for(ReasonType val : values())
			{
				if(val.getValue() == type)
					return val;
			}

			return null;
		}
	}

	transient public String originalUrl;
	/**
	 * After Java deserialization these transient fields hold null or false, not the initializer
	 * values shown here, until resolveTypes or a caller sets them.
	 */
	transient public ActionType actionType = ActionType.BLOCK;
	transient public ReasonType reasonType = ReasonType.REASON_CATEGORY;
	transient public boolean isAjax = false;

	// Derives the transient types from the raw action and reason strings
	void resolveTypes()
	{
		// Called by the JSON mapper after all fields are read. A missing action or reason still
		// yields BLOCK and REASON_CATEGORY.
		actionType = parseActionType(action);
		reasonType = parseReasonType(reason);
	}

	private static ActionType parseActionType(String action)
	{
		// Matching is case-sensitive, and TextUtils.equals treats null as equal only to null. So
		// "redirect", null or any other text falls back to BLOCK.
		if(TextUtils.equals(action, "REDIRECT")) return ActionType.REDIRECT;
		else if(TextUtils.equals(action, "PASS")) return ActionType.PASS;
		else return ActionType.BLOCK;
	}

	private static ReasonType parseReasonType(String reason)
	{
		// Only the exact string "T" maps to REASON_TIME. Everything else, including null and "t",
		// maps to REASON_CATEGORY.
		if(TextUtils.equals(reason, "T")) return ReasonType.REASON_TIME;
		else return ReasonType.REASON_CATEGORY;
	}

	@Override
	public String toString() {
		return getClass().getSimpleName() + "{" +
				"id: " + id + ", " +
				"url: " + url + ", " +
				"method: " + method + ", " +
				"referer: " + referer + ", " +
				"cookie: " + cookie + ", " +
				"body: " + body + ", " +
				"action: " + action + ", " +
				"reason: " + reason + ", " +
				"actionType: " + actionType + ", " +
				"reasonType: " + reasonType + ", " +
				"isAjax: " + isAjax + ", " +
				"originalUrl: " + originalUrl +
				"}";
	}
}
