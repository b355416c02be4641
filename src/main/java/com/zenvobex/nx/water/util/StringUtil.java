/*
 * String checks plus a JSON helper that pulls one string field out of a response and parses it
 * with Gson into the requested type. The Class and two-argument overloads both pass through to the
 * Type version.
 */
package com.zenvobex.nx.water.util;

import android.text.TextUtils;

import com.google.gson.Gson;

import java.lang.reflect.Type;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class StringUtil
{

	/**
	 * Only null or a value equal to the empty string counts; a String argument binds to the
	 * stricter overload below instead.
	 */
	public static boolean isEmpty(Object str)
	{
		return str == null || "".equals(str);
	}

	public static boolean isNumeric(String str)
	{
		boolean bolean = false;
		if (str != null && str.length() > 0)
		{
			// Only ASCII digits match, so a sign, decimal point or space makes the result false.
			Pattern pattern = Pattern.compile("^[0-9]*$");
			bolean = pattern.matcher(str).matches();
		}

		return bolean;
	}

	/**
	 * @param flag
	 *            自定义的服务器返回数据结构key
	 */
	public static <T> T getJSONObjFromString(String json, String flag, Class<?> mClass)
	{
		return getJSONObjFromString(json, flag, (Type)mClass);
	}

	public static <T> T getJSONObjFromString(String json, String tempFlag, Type mClass)
	{
		String flag;
		T jsonObject = null;
		if (!TextUtils.isEmpty(json))
		{
			try
			{
				JSONObject obj = new JSONObject(json);
				// With a key, that field's text is used, and a missing key ends in the catch with
				// a null result; without one, the first non-empty of data, item_sort_list and
				// items is taken.
				if (!TextUtils.isEmpty(tempFlag))
				{
					flag = obj.getString(tempFlag);
				}
				else
				{
					//要根据使用的服务地址的返回structure来改
					try
					{
						flag = obj.getString("data");
					}
					catch (Exception e)
					{
						flag = null;
					}
					try
					{
						if (TextUtils.isEmpty(flag))
						{
							flag = obj.getString("item_sort_list");
						}
					}
					catch (Exception e)
					{
						flag = null;
					}
					try
					{
						if (TextUtils.isEmpty(flag))
						{
							flag = obj.getString("items");
						}
					}
					catch (Exception e)
					{
						flag = null;
					}
				}
				if (!TextUtils.isEmpty(flag))
				{
					// The chosen field must itself hold JSON text that fits the target type.
					jsonObject = new Gson().fromJson(flag, mClass);
				}

			}
			catch (JSONException e)
			{
				e.printStackTrace();
			}

		}

		return jsonObject;

	}

	public static <T> T getJSONObjFromString(String json, Type mClass)
	{

		return getJSONObjFromString(json, null, mClass);

	}

	public static boolean isEmpty(String content)
	{

		// Whitespace-only text and the literal text null also count as empty here.
		return (content == null || content.trim().equals("") || content.trim().equals("null"));
	}
}
