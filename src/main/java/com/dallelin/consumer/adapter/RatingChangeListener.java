/*
 * Rating-group listener for one EvaluateAdapter row. It maps the checked button to "1", "0" or
 * "-1" in the adapter's ratings at the captured position. It then scans all ratings and posts one
 * message to the adapter's handler. A checked id outside the three buttons leaves ratings
 * unchanged but still sends a message.
 */
package com.dallelin.consumer.adapter;

import android.os.Message;
import android.widget.RadioGroup;

import com.dallelin.consumer.R;

final class RatingChangeListener implements RadioGroup.OnCheckedChangeListener {
	final EvaluateAdapter adapter;

	private final int position;

	RatingChangeListener(EvaluateAdapter adapter, int position) {
		this.adapter = adapter;
		this.position = position;
	}

	@Override
	public final void onCheckedChanged(RadioGroup group, int checkedId) {
		switch (checkedId) {
		case R.id.evaluate_item_button1:
			adapter.ratings.set(position, "1");
			break;
		case R.id.evaluate_item_button2:
			adapter.ratings.set(position, "0");
			break;
		case R.id.evaluate_item_button3:
			adapter.ratings.set(position, "-1");
			break;
		}
		
		// sends 2 if any item is not rated "1", otherwise 1
		int i;
		for (i = 0; i < adapter.ratings.size(); i++) {
			if (!((String) adapter.ratings.get(i)).equals("1")) {
				Message msg = new Message();
				msg.what = 2;
				adapter.handler.sendMessage(msg);
				break;
			}
		}
		// i reaches ratings.size() only when the loop ends without a break. For example, ratings
		// ["1","1"] send what 1, while ["1","0"] stop at index 1 and send what 2.
		if (i == adapter.ratings.size()) {
			Message msg = new Message();
			msg.what = 1;
			adapter.handler.sendMessage(msg);
		}
	}
}
