/*
 * Runs a settings screen with push switches, links to other screens, a version label, cache
 * clearing and logout. Each switch flag is a boolean field stored through PrefsUtil under its own
 * key; onResume reloads all six and redraws them, and onClick flips one, saves it and redraws it.
 * syncStates turns the ship, sale, eval and callBid flags into "1"/"0" strings, which
 * SyncStatesThread sends in a background call, while turning the auto switch off starts
 * AutoStateOffThread instead. Logout runs on LogoutThread, whose reply reaches LogoutHandler
 * through uiHandler.
 */
package com.dallelin.consumer;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.sharesdk.demo.AuthPage;
import cn.sharesdk.framework.ShareSDK;

import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.FileUtils;
import com.dallelin.consumer.utils.Logger;
import com.dallelin.consumer.utils.PrefsUtil;
import com.dallelin.consumer.utils.VersionChecker;

import java.io.File;

public final class CartFragment extends Fragment implements View.OnClickListener {

	/**
	 * Separator images that updateAutoGroupVisibility shows and hides together with the rows that
	 * depend on the auto switch.
	 */
	private ImageView autoViewA;
	private ImageView autoViewB;
	private ImageView autoViewC;
	private ImageView autoViewD;

	/**
	 * Switch images, each showing settings_on or settings_off for its flag. closeSwitch follows
	 * callBidStates and downSwitch follows downStates.
	 */
	private ImageView autoSwitch;
	private ImageView shipSwitch;
	private ImageView saleSwitch;
	private ImageView closeSwitch;
	private ImageView evalSwitch;
	private ImageView downSwitch;

	private TextView commonProblemsText;
	private TextView feedbackText;
	private TextView aboutOurText;
	private TextView versionText;

	private RelativeLayout setSafeLayout;
	private RelativeLayout autoLayout;
	private RelativeLayout consignmentLayout;
	private RelativeLayout promotionLayout;
	private RelativeLayout closeLayout;
	private RelativeLayout evaluateLayout;
	private RelativeLayout twoOrThreeLayout;
	private RelativeLayout updateLayout;
	private RelativeLayout chatSettingLayout;
	private RelativeLayout shareSettingLayout;

	/**
	 * Held in a static field, so it is shared by every instance of this fragment and points at the
	 * button inflated last.
	 */
	private static Button clearCacheButton;
	/**
	 * Set in onResume and reused by the clear-cache click, so that click needs onResume to have
	 * run first.
	 */
	private File databaseFile;
	private File cacheDirFile;

	/**
	 * These defaults only matter for the first read, since onResume replaces each field with the
	 * result of PrefsUtil.getBoolean2 and passes the current value in.
	 */
	private boolean autoStates = true;
	private boolean shipStates = true;
	private boolean saleStates = true;

	private boolean callBidStates = true;
	private boolean evalStates = true;
	private boolean downStates = true;
	/**
	 * The "1" or "0" strings built by syncStates. They are package-visible so SyncStatesThread can
	 * read them on its own thread.
	 */
	String shipState;
	String saleState;
	String evalState;
	String callBidState;

	private boolean pendingFlag = false;
	/**
	 * Created when the fragment is constructed and bound to the Looper of that thread;
	 * LogoutThread posts the logout reply to it.
	 */
	Handler uiHandler = new LogoutHandler(this);

	/**
	 * Package-visible so LogoutHandler can hide it after a successful logout.
	 */
	Button exitButton;

	@Override
	public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Only inflates more_layout and caches its views. Listeners are attached later in
		// onActivityCreated, which needs these fields to be set already.
		View view = inflater.inflate(R.layout.more_layout, container, false);
		setSafeLayout = (RelativeLayout) view.findViewById(R.id.more_layout_lin_setsafe);
		autoLayout = (RelativeLayout) view.findViewById(R.id.more_layout_lin_automatic);
		consignmentLayout = (RelativeLayout) view.findViewById(R.id.more_layout_lin_consignment);
		promotionLayout = (RelativeLayout) view.findViewById(R.id.more_layout_lin_promotion);
		evaluateLayout = (RelativeLayout) view.findViewById(R.id.more_layout_lin_evaluate);
		closeLayout = (RelativeLayout) view.findViewById(R.id.more_layout_lin_close);
		twoOrThreeLayout = (RelativeLayout) view.findViewById(R.id.more_layout_lin_twoorthree);
		chatSettingLayout = (RelativeLayout) view.findViewById(R.id.more_layout_lin_chatsetting);
		/* 常见问题 */
		commonProblemsText = (TextView) view.findViewById(R.id.more_layout_lin_commonproblems);
		/* 意见反馈 */
		feedbackText = (TextView) view.findViewById(R.id.more_layout_lin_feedback);
		updateLayout = (RelativeLayout) view.findViewById(R.id.more_layout_lin_update);
		/* 版本 */
		versionText = (TextView) view.findViewById(R.id.version_text);
		/* 关于我们 */
		aboutOurText = (TextView) view.findViewById(R.id.more_layout_aboutour);
		shareSettingLayout = (RelativeLayout) view.findViewById(R.id.more_layout_lin_sharesetting);
		clearCacheButton = (Button) view.findViewById(R.id.more_layout_clear_cache);
		autoSwitch = (ImageView) view.findViewById(R.id.more_layout_au_iv);
		shipSwitch = (ImageView) view.findViewById(R.id.more_layout_con_iv);
		saleSwitch = (ImageView) view.findViewById(R.id.more_layout_pro_iv);
		closeSwitch = (ImageView) view.findViewById(R.id.more_layout_close_iv);
		evalSwitch = (ImageView) view.findViewById(R.id.more_layout_eva_iv);
		downSwitch = (ImageView) view.findViewById(R.id.more_layout_two_iv);
		exitButton = (Button) view.findViewById(R.id.more_layout_exit);

		autoViewA = (ImageView) view.findViewById(R.id.more_layout_viewa);
		autoViewB = (ImageView) view.findViewById(R.id.more_layout_viewb);
		autoViewC = (ImageView) view.findViewById(R.id.more_layout_viewc);
		autoViewD = (ImageView) view.findViewById(R.id.more_layout_viewd);
		return view;
	}

	@Override
	public final void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// ShareSDK is set up here, before any click can open AuthPage or run a logout that calls
		// ShareSDK.getPlatform.
		ShareSDK.initSDK(getActivity());
		setSafeLayout.setOnClickListener(this);
		autoSwitch.setOnClickListener(this);
		shipSwitch.setOnClickListener(this);
		saleSwitch.setOnClickListener(this);
		closeSwitch.setOnClickListener(this);
		evalSwitch.setOnClickListener(this);
		downSwitch.setOnClickListener(this);
		exitButton.setOnClickListener(this);
		chatSettingLayout.setOnClickListener(this);
		// The contact history row is not kept as a field, so it is found through getView, which is
		// non-null once onCreateView has returned its view.
		getView().findViewById(R.id.more_layout_lin_contacthistory).setOnClickListener(this);
		feedbackText.setOnClickListener(this);
		updateLayout.setOnClickListener(this);
		aboutOurText.setOnClickListener(this);
		shareSettingLayout.setOnClickListener(this);

		// onResume runs the same label logic again, so the label tracks hasNewVersion each time
		// the fragment comes back.
		if (SSWineActivity.hasNewVersion) {
			versionText.setText("升级到 " + VersionChecker.latestVersionName);
			versionText.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(
					R.drawable.ic_settings_new), null);
		} else {
			versionText.setText("当前版本 " + AppHelper.getVersionName((Context) getActivity()));
			versionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}

		clearCacheButton.setOnClickListener(this);
		commonProblemsText.setOnClickListener(this);
	}

	@Override
	public final void onResume() {
		super.onResume();
		// Each flag is reloaded under the same key onClick saves it with, and its image is then
		// redrawn.
		autoStates = PrefsUtil.getBoolean2(getActivity(), "autoStates", autoStates);
		setSwitchImage(autoSwitch, autoStates);
		shipStates = PrefsUtil.getBoolean2(getActivity(), "shipStates", shipStates);
		setSwitchImage(shipSwitch, shipStates);
		saleStates = PrefsUtil.getBoolean2(getActivity(), "saleStates", saleStates);
		setSwitchImage(saleSwitch, saleStates);
		evalStates = PrefsUtil.getBoolean2(getActivity(), "evalStates", evalStates);
		setSwitchImage(evalSwitch, evalStates);
		callBidStates = PrefsUtil.getBoolean2(getActivity(), "callBidStates", callBidStates);
		setSwitchImage(closeSwitch, callBidStates);
		downStates = PrefsUtil.getBoolean2(getActivity(), "downStates", downStates);
		setSwitchImage(downSwitch, downStates);
		// Called after autoStates is reloaded, but it reads the stored value itself rather than
		// the field.
		updateAutoGroupVisibility();

		if (SSWineActivity.hasNewVersion) {
			versionText.setText("升级到 " + VersionChecker.latestVersionName);
			versionText.setCompoundDrawablesWithIntrinsicBounds(null, null, getActivity().getResources().getDrawable(
					R.drawable.ic_settings_new), null);
		} else {
			versionText.setText("当前版本 " + AppHelper.getVersionName((Context) getActivity()));
			versionText.setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
		}
		// The exit button is shown only while SSWineApplication.loggedIn is true. LogoutHandler
		// clears that flag and hides the button as well.
		if (SSWineApplication.loggedIn) {
			exitButton.setVisibility(View.VISIBLE);
		} else {
			exitButton.setVisibility(View.GONE);
		}
		databaseFile = getActivity().getDatabasePath("Information.db");
		cacheDirFile = getActivity().getCacheDir();
		File file = new File(SSWineApplication.storageDir);
		// The label adds the recursive size of storageDir, the length of the database file and the
		// length reported for the cache directory, then formats the total with
		// AppHelper.formatFileSize.
		clearCacheButton.setText("清除缓存("
				+ AppHelper.formatFileSize(directorySize(file) + databaseFile.length() + cacheDirFile.length()) + ")");
	}

	/**
	 * Maps a flag to the on or off drawable; it changes only the image and never the stored
	 * preference.
	 */
	private static void setSwitchImage(ImageView imageView, boolean isOn) {
		if (isOn) {
			imageView.setImageResource(R.drawable.settings_on);
		} else {
			imageView.setImageResource(R.drawable.settings_off);
		}
	}

	@Override
	public final void onClick(View v) {
		// intent is used only by the password row; every other row goes through ActivityLauncher.
		Intent intent = null;
		switch (v.getId()) {
		case R.id.more_layout_au_iv:
			autoStates = (autoStates == true ? false : true);
			setSwitchImage(autoSwitch, autoStates);
			PrefsUtil.putBoolean(getActivity(), "autoStates", autoStates);
			// Visibility is updated after putBoolean because updateAutoGroupVisibility reads the
			// stored value, not the field.
			updateAutoGroupVisibility();
			// Turning auto on sends the full four-flag string through syncStates. Turning it off
			// starts AutoStateOffThread with its fixed code instead and leaves the four stored
			// flags unchanged.
			if (autoStates) {
				syncStates();
			} else {
				new AutoStateOffThread(this).start();
			}
			break;
		case R.id.more_layout_con_iv:
			// Each of the four push switches takes the same steps: flip, redraw, save, then
			// syncStates. For example, ship off, sale on, eval on and callBid off is sent as
			// "0110".
			shipStates = (shipStates == true ? false : true);
			setSwitchImage(shipSwitch, shipStates);
			PrefsUtil.putBoolean(getActivity(), "shipStates", shipStates);
			syncStates();
			break;
		case R.id.more_layout_pro_iv:
			saleStates = (saleStates == true ? false : true);
			setSwitchImage(saleSwitch, saleStates);
			PrefsUtil.putBoolean(getActivity(), "saleStates", saleStates);
			syncStates();
			break;
		case R.id.more_layout_eva_iv:
			evalStates = (evalStates == true ? false : true);
			setSwitchImage(evalSwitch, evalStates);
			PrefsUtil.putBoolean(getActivity(), "evalStates", evalStates);
			syncStates();
			break;
		case R.id.more_layout_close_iv:
			callBidStates = (callBidStates == true ? false : true);
			setSwitchImage(closeSwitch, callBidStates);
			PrefsUtil.putBoolean(getActivity(), "callBidStates", callBidStates);
			syncStates();
			break;
		case R.id.more_layout_lin_sharesetting:
			ActivityLauncher.startActivity(getActivity(), AuthPage.class);
			break;
		case R.id.more_layout_lin_chatsetting:
			ActivityLauncher.startActivity(getActivity(), ChatSettingActivity.class);
			break;
		case R.id.more_layout_lin_contacthistory:
			ActivityLauncher.startActivity(getActivity(), ContactHistoryActivity.class);
			break;
		case R.id.more_layout_two_iv:
			// downStates is only saved locally; unlike the other switches, it makes no server
			// call.
			downStates = (downStates == true ? false : true);
			setSwitchImage(downSwitch, downStates);
			PrefsUtil.putBoolean(getActivity(), "downStates", downStates);
			break;
		case R.id.more_layout_clear_cache:
			// Deletes storageDir, the Information.db file and the cache directory, then measures
			// what is left.
			FileUtils.deleteFileByPath(SSWineApplication.storageDir);
			FileUtils.deleteRecursively(databaseFile);
			FileUtils.deleteRecursively(cacheDirFile);
			File file = new File(SSWineApplication.storageDir);
			// below 50 MB the remaining cache is shown as empty
			if (directorySize(file) + cacheDirFile.length() < 50 * 1024 * 1024) {
				// If 30 MB is still measured, the label shows zero. If 60 MB is measured, it shows
				// the formatted total, which also adds the database file length.
				clearCacheButton.setText("清除缓存(0)");
			} else
				clearCacheButton.setText("清除缓存("
						+ AppHelper.formatFileSize(directorySize(file) + databaseFile.length() + cacheDirFile.length())
						+ ")");
			break;
		case R.id.more_layout_lin_commonproblems:
			ActivityLauncher.startActivity(getActivity(), CommonProblemActivity.class);
			break;
		case R.id.more_layout_lin_setsafe:
			// The password screen gets the string extra "type" set to "true". This is the only row
			// started with a hand-built Intent.
			intent = new Intent(getActivity(), UserModeifyPassword.class);
			intent.putExtra("type", "true");
			getActivity().startActivity(intent);
			break;
		case R.id.more_layout_lin_update:
			// VersionUpgradeActivity opens only when SSWineActivity.hasNewVersion is set;
			// otherwise the row just shows a toast.
			if (SSWineActivity.hasNewVersion) {
				ActivityLauncher.startActivity(getActivity(), VersionUpgradeActivity.class);
			} else {
				Logger.showToast(getActivity(), "已是最新版本", 0);
			}
			break;
		case R.id.more_layout_lin_feedback:
			ActivityLauncher.startActivity(getActivity(), FaceBackActivity.class);
			break;
		case R.id.more_layout_aboutour:
			ActivityLauncher.startActivity(getActivity(), AboutOurActivity.class);
			break;
		case R.id.more_layout_exit:
			// Logout runs off the main thread. Its reply arrives at uiHandler, where LogoutHandler
			// finishes the local sign-out.
			new LogoutThread(this).start();
			break;
		default:
			break;
		}
	}

	/**
	 * Shows or hides, as one group, the three rows tied to the auto switch and the four separator
	 * images. It goes by the value read back through PrefsUtil.
	 */
	private void updateAutoGroupVisibility() {
		if (PrefsUtil.getBoolean2(getActivity(), "autoStates", autoStates)) {
			consignmentLayout.setVisibility(View.VISIBLE);
			promotionLayout.setVisibility(View.VISIBLE);
			evaluateLayout.setVisibility(View.VISIBLE);
			autoViewA.setVisibility(View.VISIBLE);
			autoViewB.setVisibility(View.VISIBLE);
			autoViewC.setVisibility(View.VISIBLE);
			autoViewD.setVisibility(View.VISIBLE);
		} else {
			consignmentLayout.setVisibility(View.GONE);
			promotionLayout.setVisibility(View.GONE);
			evaluateLayout.setVisibility(View.GONE);
			autoViewA.setVisibility(View.GONE);
			autoViewB.setVisibility(View.GONE);
			autoViewC.setVisibility(View.GONE);
			autoViewD.setVisibility(View.GONE);
		}
	}

	/**
	 * Reloads all four flags from storage, not only the one clicked, so the string sent always
	 * carries every flag. The string fields must be filled before the thread starts, because
	 * SyncStatesThread reads them when it runs.
	 */
	private void syncStates() {
		shipStates = PrefsUtil.getBoolean2(getActivity(), "shipStates", shipStates);
		if (shipStates) {
			shipState = "1";
		} else {
			shipState = "0";
		}
		saleStates = PrefsUtil.getBoolean2(getActivity(), "saleStates", saleStates);
		if (saleStates) {
			saleState = "1";
		} else {
			saleState = "0";
		}
		evalStates = PrefsUtil.getBoolean2(getActivity(), "evalStates", evalStates);
		if (evalStates) {
			evalState = "1";
		} else {
			evalState = "0";
		}
		callBidStates = PrefsUtil.getBoolean2(getActivity(), "callBidStates", callBidStates);
		if (callBidStates) {
			callBidState = "1";
		} else {
			callBidState = "0";
		}
		new SyncStatesThread(this).start();
	}

	/**
	 * Adds up the byte length of every file under f, recursing into subdirectories. listFiles
	 * returns null for a path that is not a directory or cannot be listed, which gives 0. For
	 * example, a folder holding a 10-byte file and a subfolder with a 5-byte file gives 15.
	 */
	private static long directorySize(File f) {
		long size = 0;
		File[] flist = f.listFiles();
		if (null != flist) {
			for (int i = 0; i < flist.length; i++) {
				if (flist[i].isFile()) {
					size = size + flist[i].length();
				}
				if (flist[i].isDirectory()) {
					size = size + directorySize(flist[i]);
				}
			}
			return size;
		} else {
			return size;
		}
	}

}
