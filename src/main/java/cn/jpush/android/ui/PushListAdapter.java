/*
 * Builds every list row in code for DownloadRequest items. Each row is a frame with an asset
 * nine-patch background, a header holding an icon decoded from the item's image path plus two text
 * lines, and a footer with three star images on the left and a text view on the right. Rows are
 * tagged with their item so that getView can hand back a recycled row unchanged. Asset names and
 * an error message come from STRINGS, which is filled when the class loads.
 */
package cn.jpush.android.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.NinePatch;
import android.graphics.drawable.NinePatchDrawable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.data.DownloadRequest;
import cn.jpush.android.data.PushMessageDetail;
import cn.jpush.android.util.PushUtils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public final class PushListAdapter extends ArrayAdapter {

	/**
	 * Indexed by position: 0 is the background asset, 1 the star asset, 2 the message for an
	 * undecodable background.
	 */
	private static final String[] STRINGS;

	// The strings are stored XOR-encoded and decoded once when the class is loaded.
	static {
		String[] encoded = { "", "", "" };
		String[] decoded = new String[encoded.length];
		for (int index = 0; index < encoded.length; index++) {
			decoded[index] = decode(encoded[index]);
		}
		STRINGS = decoded;
	}

	private Context context = null;

	public PushListAdapter(Context context, List list) {
		// The layout resource id is not used by the getView below, which builds every row itself.
		super(context, Integer.MIN_VALUE, list);
		this.context = context;
	}

	/**
	 * XORs each char with a key cycling 93, 94, 70, 54, 89 by index mod 5; for example, char 7
	 * uses 7 % 5 = 2, so key 70. Running it twice restores the input, and the result is interned.
	 */
	private static String decode(String value) {
		char[] chars = value.toCharArray();
		for (int index = 0; index < chars.length; index++) {
			int key;
			switch (index % 5) {
			case 0:
				key = 93;
				break;
			case 1:
				key = 94;
				break;
			case 2:
				key = 70;
				break;
			case 3:
				key = 54;
				break;
			default:
				key = 89;
				break;
			}
			chars[index] = (char) (key ^ chars[index]);
		}
		return new String(chars).intern();
	}

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		// A recycled row is rebuilt unless it already shows this item.
		if (convertView == null || convertView.getTag() != getItem(position)) {
			// The tag is compared by reference, so an equal but distinct item still causes a
			// rebuild.
			DownloadRequest pushInfo = (DownloadRequest) getItem(position);
			// 5 dp is converted to pixels for the current screen density.
			int padding = PushUtils.dpToPx(this.context, 5.0F);
			FrameLayout itemFrame = new FrameLayout(this.context);
			// The tag lets a later call recognize this row as already showing this item.
			itemFrame.setTag(pushInfo);
			convertView = itemFrame;
			LinearLayout contentLayout = new LinearLayout(this.context);
			contentLayout.setPadding(padding, padding, padding, padding);
			contentLayout.setOrientation(LinearLayout.VERTICAL);

			try {
				InputStream backgroundStream = this.context.getResources()
						.getAssets().open(STRINGS[0]);
				Bitmap backgroundBitmap = BitmapFactory.decodeStream(backgroundStream);
				// This RuntimeException is not an IOException, so the catch below misses it and it
				// leaves getView.
				if (backgroundBitmap == null)
					throw new RuntimeException(STRINGS[2]);
				// The bitmap's nine-patch chunk supplies the stretch areas for the background.
				NinePatch ninePatch = new NinePatch(backgroundBitmap,
						backgroundBitmap.getNinePatchChunk(), null);
				NinePatchDrawable ninePatchDrawable = new NinePatchDrawable(
						this.context.getResources(), ninePatch);
				itemFrame.setBackgroundDrawable(ninePatchDrawable);
				backgroundStream.close();
			} catch (IOException e) {
				// the item is shown without its background
			}

			// -2 is WRAP_CONTENT for both width and height.
			LinearLayout.LayoutParams headerParams = new LinearLayout.LayoutParams(-2, -2);
			LinearLayout headerLayout = new LinearLayout(this.context);
			headerLayout.setOrientation(LinearLayout.HORIZONTAL);
			contentLayout.addView(headerLayout, headerParams);

			ImageView iconView = new ImageView(this.context);
			// -16711936 is 0xFF00FF00, opaque green, which shows behind the icon when no image
			// decodes.
			iconView.setBackgroundColor(-16711936);
			iconView.setScaleType(ImageView.ScaleType.CENTER_CROP);
			// The item must also be a PushMessageDetail or this cast throws; decodeFile returns
			// null for a missing or unreadable file, leaving only the green background.
			Bitmap iconBitmap = BitmapFactory
					.decodeFile(((PushMessageDetail) pushInfo).content.imagePath);
			if (iconBitmap != null)
				iconView.setImageBitmap(iconBitmap);

			int iconSize = PushUtils.dpToPx(this.context, 45F);
			headerLayout.addView(iconView, new LinearLayout.LayoutParams(
					iconSize, iconSize));

			LinearLayout textLayout = new LinearLayout(this.context);
			textLayout.setOrientation(LinearLayout.VERTICAL);

			TextView titleView = new TextView(this.context);
			titleView.setTextSize(22F);
			titleView.setSingleLine();
			titleView.setEllipsize(TextUtils.TruncateAt.END);
			// Title and subtitle both show the messageId.
			titleView.setText(pushInfo.messageId);
			textLayout.addView(titleView);
			TextView subtitleView = new TextView(this.context);
			subtitleView.setSingleLine();
			subtitleView.setEllipsize(TextUtils.TruncateAt.END);
			subtitleView.setText(pushInfo.messageId);
			textLayout.addView(subtitleView);
			LinearLayout.LayoutParams textParams = new LinearLayout.LayoutParams(
					-2, -2);
			// 16 is Gravity.CENTER_VERTICAL, which centers the text block beside the 45 dp icon.
			textParams.gravity = 16;
			textParams.leftMargin = PushUtils.dpToPx(this.context, 5F);
			textParams.rightMargin = PushUtils.dpToPx(this.context, 5F);
			headerLayout.addView(textLayout, textParams);

			RelativeLayout footerLayout = new RelativeLayout(this.context);

			int starSize = PushUtils.dpToPx(this.context, 18F);

			LinearLayout.LayoutParams starParams = new LinearLayout.LayoutParams(
					starSize, starSize);

			LinearLayout starLayout = new LinearLayout(this.context);

			starLayout.setOrientation(LinearLayout.HORIZONTAL);

			// Three stars, each decoding the asset afresh; if opening it fails, the star is still
			// added without an image.
			for (int i1 = 0; i1 < 3; i1++) {
				ImageView starView = new ImageView(this.context);
				try {
					starView.setImageBitmap(BitmapFactory.decodeStream(this.context.getAssets().open(
							STRINGS[1])));
				} catch (IOException e) {
					e.printStackTrace();
				}
				starLayout.addView(starView, starParams);
			}
			RelativeLayout.LayoutParams starLayoutParams = new RelativeLayout.LayoutParams(
					-2, -2);
			// Rule 9 is ALIGN_PARENT_LEFT and 15 is CENTER_VERTICAL; -1 is RelativeLayout.TRUE.
			starLayoutParams.addRule(9, -1);
			starLayoutParams.addRule(15, -1);
			footerLayout.addView(starLayout, starLayoutParams);

			RelativeLayout.LayoutParams footerTextParams = new RelativeLayout.LayoutParams(
					-2, -2);
			// Rule 11 is ALIGN_PARENT_RIGHT, which puts the empty text view opposite the stars.
			footerTextParams.addRule(11, -1);
			footerTextParams.addRule(15, -1);
			footerLayout.addView(new TextView(this.context), footerTextParams);

			// -1 is MATCH_PARENT, so the footer spans the full row width.
			LinearLayout.LayoutParams footerParams = new LinearLayout.LayoutParams(
					-1, -2);
			footerParams.topMargin = PushUtils.dpToPx(this.context, 5F);
			contentLayout.addView(footerLayout, footerParams);

			FrameLayout.LayoutParams contentParams = new FrameLayout.LayoutParams(-1, -2);
			// 17 is Gravity.CENTER; a 2 dp margin is then copied to all four sides.
			contentParams.gravity = 17;
			contentParams.topMargin = PushUtils.dpToPx(this.context, 2.0F);
			contentParams.leftMargin = contentParams.topMargin;
			contentParams.bottomMargin = contentParams.topMargin;
			contentParams.rightMargin = contentParams.topMargin;
			itemFrame.addView(contentLayout, contentParams);
		}
		return convertView;
	}

}
