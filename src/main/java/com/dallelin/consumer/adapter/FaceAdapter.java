/*
 * Grid adapter for one page of emoji faces. It copies the drawable ids from AppHelper's emoji map
 * into a list. It then shows PAGE_SIZE faces starting at index PAGE_SIZE * pageIndex, followed by
 * one delete cell. Every page reports PAGE_SIZE + 1 cells, so a last page with fewer faces is
 * padded with empty cells.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.dallelin.consumer.ChatActivity;
import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.utils.AppHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public final class FaceAdapter extends BaseAdapter {
	
	private LayoutInflater inflater;
	private int pageIndex = 0;
	private List faces;
	private Map faceMap;
	
	public FaceAdapter(Context context, int pageIndex) {
		this.faces = new ArrayList();
		this.inflater = LayoutInflater.from(context);
		this.pageIndex = pageIndex;
		
		// Face order follows this map's iteration order, so a given page shows the same faces only
		// while that order stays fixed.
		faceMap = AppHelper.getEmojiMap();
		
		loadFaces();
	}

	private void loadFaces() {
		Iterator it = faceMap.entrySet().iterator();
		Map.Entry entry;
		while (it.hasNext()) {
			entry = (Map.Entry) it.next();
			faces.add((Integer) entry.getValue());
		}
	}

	@Override
	public int getCount() {
		return ChatActivity.PAGE_SIZE + 1;
	}

	@Override
	public Object getItem(int position) {
		// Indexes faces with the same page offset used in getView.
		int i = ChatActivity.PAGE_SIZE * pageIndex + position;
		return i < faces.size() ? faces.get(i) : null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		FaceViewHolder holder;
		if(convertView == null) { 
			holder = new FaceViewHolder();
			convertView = inflater.inflate(R.layout.face, null, false);
			holder.icon = (ImageView) convertView.findViewById(R.id.face_iv);
			convertView.setTag(holder);
		}else{
			holder = (FaceViewHolder) convertView.getTag();
		}
		
		// the last cell of each page is the delete button
		if(position == ChatActivity.PAGE_SIZE){
			holder.icon.setImageResource(R.drawable.emotion_del_selector);
			// The background is cleared so the delete cell shows only its selector image.
			holder.icon.setBackgroundDrawable(null);
		}else{
			int i = ChatActivity.PAGE_SIZE * pageIndex + position;
			// Indices past the last face show an empty cell.
			if(i < faces.size()){
				holder.icon.setImageResource((Integer) faces.get(i));
			}else{
				// A null image clears the face a recycled view showed before.
				holder.icon.setImageDrawable(null);
			}
		}
		
		return convertView;
	}

	public final static class FaceViewHolder {
		ImageView icon;
	}
}
