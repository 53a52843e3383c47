/*
 * Shows test_layout and looks up its title fragment by R.id.title; no listeners or data are wired.
 */
package com.dallelin.consumer;

import android.os.Bundle;
import android.os.Handler;

import com.dallelin.consumer.lib.TitleFragment;

public class TestActivity extends BaseFragmentActivity {

	TitleFragment titleFragment;
	private Handler handler=new Handler();

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		setContentView(R.layout.test_layout);

		titleFragment = (TitleFragment) this.getSupportFragmentManager().findFragmentById(R.id.title);

	}

}
