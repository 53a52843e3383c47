/*
 * Shows the upgrade prompt from VersionChecker's static latestVersionName, in parentheses, and its
 * updateMessage. Both are read once in onCreate, so they must be set before this screen starts.
 * The confirm and cancel buttons go to VersionUpgradeConfirmListener and
 * VersionUpgradeCancelListener.
 */
package com.dallelin.consumer;

import android.app.Activity;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import com.dallelin.consumer.utils.VersionChecker;

public class VersionUpgradeActivity extends Activity {

	private Button confirmButton;
	private Button cancelButton;

	private TextView versionCodeText;
	private TextView contentText;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.bbsj);

		versionCodeText = (TextView) findViewById(R.id.versionCode);
		contentText = (TextView) findViewById(R.id.bbsj_content);

		versionCodeText.setText("("+VersionChecker.latestVersionName+")");
		contentText.setText(VersionChecker.updateMessage);

		confirmButton = (Button) findViewById(R.id.bbsj_btn_yes);
		cancelButton = (Button) findViewById(R.id.bbsj_btn_no);
		
		confirmButton.setOnClickListener(new VersionUpgradeConfirmListener(this));
		cancelButton.setOnClickListener(new VersionUpgradeCancelListener(this));
	}
}
