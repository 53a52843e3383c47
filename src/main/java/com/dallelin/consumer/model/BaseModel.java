/*
 * Base for the JSON-backed models: it reads the shared "id" field and dispatches a click to a
 * screen chosen by clickType. It is Serializable, so every subclass field must be serializable
 * too.
 */
package com.dallelin.consumer.model;

import android.content.Context;

import java.io.Serializable;

import org.json.JSONObject;

import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.JsonUtils;

/**
 * 子类需要parseJson()
 */
public class BaseModel implements Serializable
{
	
	public String itemId = "";
	public int clickType = 0;

	public BaseModel() {
	}

	public void parseJson(JSONObject json)
	{
		if (json != null) {
			itemId = JsonUtils.getString(json, "id");
		}
	}

	/**
	 * Only clickType 2 and 3 open a screen, passing this model along; the default 0 and any other
	 * value do nothing.
	 */
	public void onClick(Context context)
	{
		switch (clickType)
		{
		case 2:
			ActivityLauncher.startProductsList(context, this);
			break;
		case 3:
			ActivityLauncher.startProductDetail(context, this);
			break;
		}
	}

}
