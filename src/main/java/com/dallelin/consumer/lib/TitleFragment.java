/*
 * Inflates the title bar and keeps its buttons and texts for the setters, so every setter needs
 * onCreateView to have run. Screens also reach leftButton and rightButton directly, for example to
 * change a background. setSubtitle always shows the subtitle, even an empty one. The right button
 * shows only when setRightClickListener gets a listener, and hideRightButton hides it again.
 */
package com.dallelin.consumer.lib;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import com.dallelin.consumer.R;

/**
 * The title bar that most screens hold under R.id.title_bar: a left (back) button, the title with
 * a subtitle below it once one is set, and a right button that shows once it gets a listener.
 */
public class TitleFragment extends Fragment {
	public Button leftButton;
	public Button rightButton;
	private TextView titleText;
	private TextView subtitleText;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Not attached here; the fragment manager adds the returned view to container.
		View view = inflater.inflate(R.layout.title_bar_layout, container, false);
		leftButton = (Button) view.findViewById(R.id.left_button);
		rightButton = (Button) view.findViewById(R.id.right_button);
		titleText = (TextView) view.findViewById(R.id.titleText);
		subtitleText = (TextView) view.findViewById(R.id.subtitleText);
		return view;
	}

	public void setTitle(String title) {
		titleText.setText(title);
	}

	public void setSubtitle(String subtitle) {
		subtitleText.setText(subtitle);
		subtitleText.setVisibility(View.VISIBLE);
	}

	public void setLeftClickListener(View.OnClickListener listener) {
		leftButton.setOnClickListener(listener);
	}

	public void setRightClickListener(View.OnClickListener listener) {
		rightButton.setOnClickListener(listener);
		rightButton.setVisibility(listener == null ? View.GONE : View.VISIBLE);
	}

	/** The title area: a tap there runs this listener. */
	public void setCloseListener(View.OnClickListener listener) {
		titleText.setOnClickListener(listener);
	}

	public void hideRightButton() {
		rightButton.setVisibility(View.GONE);
	}
}
