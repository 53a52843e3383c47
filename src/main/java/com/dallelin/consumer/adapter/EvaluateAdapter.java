/*
 * List adapter for rating a list of products. Each row shows the product image and name, a
 * three-button rating group and a comment field. Per-row answers live in two parallel lists,
 * ratings ("1", "0" or "-1") and comments, with index i matching item i; callers read them back
 * through getRatings and getComments. RatingChangeListener writes ratings and tells the handler
 * whether every row is rated "1". CommentWatcher writes comments using the field's position tag.
 * CommentTouchListener records which field should get focus back after a rebind.
 */
package com.dallelin.consumer.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;
import com.dallelin.consumer.model.ProductItem;

import java.util.ArrayList;
import java.util.List;

public final class EvaluateAdapter extends BaseAdapter {

	private Context context;

	private List items;

	/**
	 * Package-visible so that RatingChangeListener can set entries directly.
	 */
	List ratings = new ArrayList();

	/**
	 * Starts with one empty string per item. CommentWatcher overwrites an entry on each text
	 * change.
	 */
	private List comments = new ArrayList();

	private boolean defaultChecked;

	/**
	 * RatingChangeListener sends it what 1 when every rating is "1" and what 2 otherwise.
	 */
	Handler handler;

	/**
	 * -1 means no comment field has been touched yet.
	 */
	Integer focusedPosition = -1;

	public EvaluateAdapter(Context context, List items, Handler handler) {
		this.context = context;
		this.items = items;
		this.handler = handler;

		defaultChecked = true;

		// every item starts rated "1" with an empty comment
		for (int i = 0; i < items.size(); i++) {
			ratings.add("1");
			comments.add("");
		}
	}

	@Override
	public int getCount() {
		return items.size();
	}

	@Override
	public Object getItem(int arg0) {
		// Rows are not exposed as items; callers read per-row state through getRatings and
		// getComments instead.
		return null;
	}

	@Override
	public long getItemId(int arg0) {
		return 0;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		final EvaluateViewHolder holder;
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.evaluate_item_layout, null);
			holder = new EvaluateViewHolder();
			holder.icon = (ImageView) convertView.findViewById(R.id.evaluate_item_iv);
			holder.name = (TextView) convertView.findViewById(R.id.evaluate_item_name);
			holder.ratingGroup = (RadioGroup) convertView.findViewById(R.id.evaluate_item_radioGroup1);
			holder.goodButton = (RadioButton) convertView.findViewById(R.id.evaluate_item_button1);
			holder.mediumButton = (RadioButton) convertView.findViewById(R.id.evaluate_item_button2);
			holder.badButton = (RadioButton) convertView.findViewById(R.id.evaluate_item_button3);
			holder.commentEdit = (EditText) convertView.findViewById(R.id.evaluate_item_edittext);
			convertView.setTag(holder);
		} else {
			holder = (EvaluateViewHolder) convertView.getTag();
		}

		// Tags are refreshed on every bind because a recycled view may now stand for another
		// position. CommentWatcher and CommentTouchListener read the row from these tags.
		holder.icon.setTag(position);
		holder.commentEdit.setTag(position);
		// setText runs after the tag update. Any watcher already on this recycled field therefore
		// writes this row's own comment back into this row's slot, not the previous row's.
		holder.commentEdit.setText((String) comments.get(position));

		holder.goodButton.setButtonDrawable(createRatingDrawable(context, R.drawable.comment_good1,
				R.drawable.comment_good2));
		holder.mediumButton.setButtonDrawable(createRatingDrawable(context, R.drawable.comment_medium1,
				R.drawable.comment_medium2));
		holder.badButton
				.setButtonDrawable(createRatingDrawable(context, R.drawable.comment_bad1, R.drawable.comment_bad2));

		// setOnCheckedChangeListener replaces the listener from the view's previous row, so the
		// captured position is always the current one.
		holder.ratingGroup.setOnCheckedChangeListener(new RatingChangeListener(this,position));
		// Each bind adds another watcher to the field. All of them look up the row from the
		// current tag, so each writes to the row now shown.
		holder.commentEdit.addTextChangedListener(new CommentWatcher(holder));
		// This replaces any earlier touch listener on the field.
		holder.commentEdit.setOnTouchListener(new CommentTouchListener(this));

		// The image URL is the product's pic followed by the application's image suffix.
		SSWineApplication.getImageLoader().displayImage(holder.icon,
				new StringBuilder(String.valueOf(((ProductItem) items.get(position)).pic)).append(
						SSWineApplication.getImageSuffix()).toString());
		holder.name.setText(((ProductItem) items.get(position)).name);

		// The check comes from this row's rating. The group listener is already attached, so it
		// stores the same rating again and posts a 1/2 message.
		String rating = (String) ratings.get(position);
		(rating.equals("1") ? holder.goodButton : rating.equals("0") ? holder.mediumButton : holder.badButton).setChecked(true);

		// keep the focus on the comment field the user last touched
		holder.commentEdit.clearFocus();
		// The field loses focus first, so a recycled field does not keep focus for another row.
		// Only the row equal to focusedPosition gets it back.
		if (focusedPosition != -1 && focusedPosition == position)
			holder.commentEdit.requestFocus();

		return convertView;
	}

	public void setItems(List items) {
		this.items = items;
	}

	public List getRatings() {
		return ratings;
	}

	public List getComments() {
		return comments;
	}

	/**
	 * Rates every row good (true) or medium (false) and rebinds the visible rows.
	 */
	public void setDefaultChecked(boolean checked) {
		this.defaultChecked = checked;
		for (int i = 0; i < ratings.size(); i++)
			ratings.set(i, defaultChecked ? "1" : "0");

		// The rebind re-checks buttons from the reset list. That check fires RatingChangeListener,
		// which posts the matching handler message.
		notifyDataSetChanged();
	}

	// the pressed image is shown for the pressed and checked states, the normal image otherwise
	private static StateListDrawable createRatingDrawable(Context context, int pressedLineResId, int normalLineResId) {
		StateListDrawable stateDrawable = new StateListDrawable();
		// A resource id of -1 leaves that state without a drawable.
		Drawable normalLine = normalLineResId == -1 ? null : context.getResources().getDrawable(normalLineResId);
		Drawable pressedLine = pressedLineResId == -1 ? null : context.getResources().getDrawable(pressedLineResId);
		// A StateListDrawable uses the first matching state set in insertion order, so the empty
		// set has to stay last as the fallback.
		stateDrawable.addState(new int[] { android.R.attr.state_pressed }, pressedLine);
		stateDrawable.addState(new int[] { android.R.attr.state_checked }, pressedLine);
		stateDrawable.addState(new int[] {}, normalLine);
		return stateDrawable;
	}

	final class EvaluateViewHolder {
		ImageView icon;
		TextView name;
		RadioGroup ratingGroup;
		RadioButton goodButton;
		RadioButton mediumButton;
		RadioButton badButton;
		EditText commentEdit;
	}

	final class CommentWatcher implements TextWatcher {

		private EvaluateViewHolder holder;

		public CommentWatcher(EvaluateViewHolder holder) {
			this.holder = holder;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {

		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {

		}

		@Override
		public void afterTextChanged(Editable s) {
			// Empty text is stored too, so clearing a field clears its comment.
			if (s != null) {
				// pos comes from the tag at the moment of the change, not from when the watcher
				// was created.
				int pos = (Integer) holder.commentEdit.getTag();
				comments.set(pos, s.toString());
			}
		}

	}
}
