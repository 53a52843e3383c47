/*
 * Static helpers for an Android client covering storage paths, screen and network checks, size and
 * date formatting, search history on disk, chat text and notifications, input checks and QR image
 * creation. Several methods share state held in SSWineApplication. initCachePath stores
 * storageDir, and the history and QR methods append their file paths to it, so it must run before
 * them. The exit helper walks SSWineApplication.openActivities, and showChatNotification maps
 * senders to notification ids through SSWineApplication.notificationSlots. Apart from that shared
 * state and the last screen size kept in screenSize, each call stands alone.
 */
package com.dallelin.consumer.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Environment;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ImageSpan;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.dallelin.chat.ChatMessage2;
import com.dallelin.consumer.ChatActivity;
import com.dallelin.consumer.R;
import com.dallelin.consumer.SSWineApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Hashtable;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class AppHelper {
	/**
	 * Returns a directory path under the external storage root that ends in "cache" and a
	 * separator, or null when external storage is not mounted.
	 */
	public static String getCachePath() {
		String cacheDir = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED) ? true : false) {
			cacheDir = Environment.getExternalStorageDirectory() + File.separator
					+ "" + File.separator + "cache"
					+ File.separator;
		}
		return cacheDir;
	}

	/**
	 * Publishes the cache path as SSWineApplication.storageDir and creates it. History and QR
	 * files are later built by appending to that string, so this must be called first.
	 */
	public static void initCachePath() {
		String cachePath = getCachePath();
		SSWineApplication.storageDir = cachePath;
		FileUtils.ensureFileExists(cachePath);
	}

	/**
	 * Holds the last {width, height} measured by getScreenHeight or getScreenWidth; each call
	 * overwrites it and never reads it back.
	 */
	private static int[] screenSize = new int[2];
	/**
	 * Reads the default display's metrics in pixels and returns them as {width, height}.
	 */
	private static int[] getScreenSize(Activity activity){
		DisplayMetrics dm = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(dm);
		int height = dm.heightPixels;
		int width = dm.widthPixels;
		return new int[] {width, height};
	}
	/**
	 * Returns 0 for a null activity instead of measuring.
	 */
	public static int getScreenHeight(Activity activity) {
		if (activity != null) {
			screenSize = getScreenSize(activity);
			return screenSize[1];
		}
		return 0;
	}

	public static int getScreenWidth(Activity activity) {
		if (activity != null) {
			screenSize = getScreenSize(activity);
			return screenSize[0];
		}
		return 0;
	}

	public static void setViewBackground(View view, int resid) {
		view.setBackgroundResource(resid);
	}

	public static void setImageViewResource(ImageView view, int resid) {
		view.setImageResource(resid);
	}
	
	/**
	 * Both arguments must be non-null. The length check is only a shortcut; equals alone decides
	 * the result.
	 */
	public static boolean isSameString(String sour, String dest){
		if(sour.length() != dest.length()){
			return false;
		}
		
		if(!sour.equals(dest)){
			return false;
		}
		
		return true;
	}
	
	/**
	 * Returns false when the context, the connectivity service or the active network is missing.
	 * Otherwise it returns whether the active network reports itself available.
	 */
	public static boolean isNetworkAvailable(Context context) {
		boolean bisConnFlag = false;
		if (context == null) {
			Logger.logDebug("isConnect context is null");
			return bisConnFlag;
		}
		ConnectivityManager conManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		if (conManager == null) {
			Logger.logDebug("isConnect connectivityManager is null");
			return bisConnFlag;
		}
		NetworkInfo activeNetInfo = conManager.getActiveNetworkInfo();
		if (activeNetInfo != null) {
			Logger.logDebug("activeNetInfo.getTypeName() :" + activeNetInfo.getTypeName());
			bisConnFlag = activeNetInfo.isAvailable();
		} else {
			Logger.logDebug("isConnect activeNetInfo is null");
			bisConnFlag = false;
		}
		return bisConnFlag;
	}
	
	/**
	 * Picks the largest power-of-1024 unit that fits and keeps two digits after the decimal point
	 * by padding with zeros and cutting three characters past the point. For example 1536 gives
	 * 1.5, which is padded to "1.5000" and cut to "1.50". Sizes below 1024, including negatives,
	 * are returned as whole numbers.
	 */
	public static String formatFileSize(long fileS){
		String fileSizeString = null;
		
		if(fileS >= 1073741824){
			int pos = String.valueOf(fileS/1073741824f).indexOf(".");
			String fS = Float.toString(fileS / 1073741824f) + "000";
			String one = fS.substring(0, pos+3);
			fileSizeString = one + "";
		}else if(fileS >= 1048576){
			int pos = String.valueOf(fileS/1048576f).indexOf(".");
			String fS = Float.toString(fileS / 1048576f) + "000";
			String one = fS.substring(0, pos+3);
			fileSizeString = one + "";
		}else if(fileS >= 1024){
			int pos = String.valueOf(fileS/1024f).indexOf(".");
			String fS = Float.toString(fileS / 1024f) + "000";
			String one = fS.substring(0, pos+3);
			fileSizeString = one + "";
		}else if(fileS < 1024){
			fileSizeString = Long.toString(fileS) + "";
		}

		return fileSizeString;
	}

	/**
	 * Shows a dialog asking whether to exit. The positive button shuts the app down through
	 * ExitClickListener; the negative button only dismisses the dialog.
	 */
	public static void showExitDialog(Activity activity){
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);  
		builder.setMessage("您确定要退出吗?");  
		builder.setPositiveButton("", new ExitClickListener(activity));  
		
		builder.setNegativeButton("", null);  
	        builder.create().show();  
	}
	
	/**
	 * Finishes every activity tracked in SSWineApplication.openActivities, runs cleanUp, clears
	 * mainActivityStarted, finishes the given activity and then ends the process.
	 */
	public static void exitApp(Activity activity){
		for(int i=0; i<SSWineApplication.openActivities.size(); i++){
			((Activity) SSWineApplication.openActivities.get(i)).finish();
		}
		SSWineApplication.cleanUp();
		SSWineApplication.mainActivityStarted = false;
		activity.finish();
		System.exit(0);
		android.os.Process.killProcess(android.os.Process.myPid());		
	}
	
	/**
	 * Falls back to the application context when none is given, and rounds by adding 0.5 before
	 * truncating. For example, 3 dp at density 1.5 gives 4.5 + 0.5, so 5 px.
	 */
	public static int dpToPx(Context context, float dp){
		if(context == null){
			context = SSWineApplication.appContext;
		}
		Resources res = context.getResources();
	    DisplayMetrics metrics = res.getDisplayMetrics();
	    return (int) (dp * metrics.density + 0.5f);
	}
	
	/**
	 * Moves an existing entry to the front rather than adding it twice, then writes the list as
	 * one comma-joined line. For stored "a,b,c", saving "b" writes "b,a,c". Entries must not
	 * contain commas, since loading splits on them, and the list has no size limit.
	 */
	public static void saveSearchHistory(String history){
    	ArrayList<String> historyList = loadSearchHistory();
    	if(historyList.contains(history)){
    		int index = historyList.indexOf(history);
    		historyList.remove(index);
    	}
    	historyList.add(0,history);
    	String historys = "";
		for (int i = 0; i < historyList.size(); i++) {
			historys += historyList.get(i) + ",";
		}
		if (historys.endsWith(",")) {
			historys = historys.substring(0, historys.length() - 1);
		}
		if (historys.length() > 0) {
			FileUtils.writeBytesToFile(historys.getBytes(), SSWineApplication.storageDir + "data/history.dat");
		}
    }
    
    /**
     * Reads the comma-joined file written by saveSearchHistory and drops empty segments. An empty
     * file yields an empty list.
     */
    public static ArrayList<String> loadSearchHistory(){
    	String historyFile = SSWineApplication.storageDir + "data/history.dat";
    	String history = FileUtils.readTextFile(historyFile);
    	ArrayList<String> historyList = new ArrayList<String>();
		if (!history.equals("")) {
			Logger.logDebug("history: "+history);
			String[] historys = history.split(",");
			for (int i = 0; i < historys.length; i++) {
				if(!historys[i].equals("")){
					historyList.add(historys[i]);
				}
			}
			return historyList;
		}else{
			return historyList;
		}
    }
    
    /**
     * Covers each pattern match shorter than 8 characters whose text is a key of getEmojiMap with
     * an ImageSpan of the mapped drawable over the same range. A match whose drawable fails to
     * decode stays as plain text.
     */
    public static CharSequence buildEmojiText(Context context, String message){
		Pattern pattern = Pattern.compile("");
	    int targetIndex = 0;
        int index = 0;
	    // A message that both starts with "[" and ends with "]" gets a trailing space before spans
	    // are applied.
	    if(message.startsWith("[") && message.endsWith("]")){
	    	message += " ";
	    }
	    
	    SpannableString spannableString = SpannableString.valueOf(message);
        Matcher matcher = pattern.matcher(spannableString);
        while(matcher.find()){
        	String key = matcher.group(index);
            // targetIndex stays 0, so span offsets equal the match offsets in the message.
            int start = matcher.start(index);
            int end = matcher.end(index);
        	if (end - start < 8) {
    			if(getEmojiMap().containsKey(key)){
    				int resId = (Integer) getEmojiMap().get(key);
    				Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
    				if(bitmap != null){
    					ImageSpan imageSpan = new ImageSpan(context, bitmap, ImageSpan.ALIGN_BASELINE);
    					spannableString.setSpan(imageSpan, start + targetIndex, end + targetIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
    				}
    			}
        	}
        }
       return spannableString;
    }
    
    /**
     * Accepts exactly eleven digits beginning with 1. So "13800000000" passes, while
     * "+8613800000000" or a ten-digit number fails.
     */
    public static boolean isValidPhoneNumber(String mobileList) {
        Pattern pattern = Pattern.compile("^1[0-9]{10}$");
        Matcher matcher = pattern.matcher(mobileList);
        boolean rightPhoneNumber = matcher.matches();
        return rightPhoneNumber;
    }
    
    /**
     * Returns a new ARGB copy clipped to the oval that fills the source bounds, so a non-square
     * input becomes an ellipse. The source bitmap is left untouched.
     */
    public static Bitmap toCircleBitmap(Bitmap output){
    	Bitmap bitmap = Bitmap.createBitmap(output.getWidth(), output.getHeight(), Bitmap.Config.ARGB_8888);
    	Canvas canvas = new Canvas(bitmap);
    	Paint paint = new Paint();
    	Rect rect = new Rect(0, 0, output.getWidth(), output.getHeight());
    	RectF rectF = new RectF(rect);
     
    	paint.setAntiAlias(true);
    	canvas.drawARGB(0, 0, 0, 0);
    	paint.setColor(0xff424242);
    	canvas.drawOval(rectF, paint);
     
    	// SRC_IN keeps source pixels only where the oval was drawn, so only the oval's coverage
    	// matters, not its colour.
    	paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_IN));
    	canvas.drawBitmap(output, rect, rect, paint);
     
    	return bitmap;
    }
    
    /**
     * Checks in order and toasts only the first failure. First the untrimmed password must be 6 to
     * 16 characters long. Next it must match the confirmation after trimming both, a check skipped
     * when the confirmation is empty. Last it must hold only letters and digits. Returns true only
     * when all three checks pass.
     */
    public static boolean validatePassword(Context context, String password, String passwordRe){
        Pattern pattern = Pattern.compile("[A-Za-z0-9]+");
        Matcher matcher = pattern.matcher(password);
        boolean flag = false;
            if (password.length() < 6 || password.length() > 16){
                Logger.showToast(context, "密码长度为6-16位，请核实后再输入", Toast.LENGTH_SHORT);
            }else if(!passwordRe . equals("") && passwordRe.trim().equals(password.trim()) == false){
                Logger.showToast(context, "两次新密码不相符", Toast.LENGTH_SHORT);
            }else if (!matcher.matches()){
                Logger.showToast(context, "不能含有汉字或特殊字符", Toast.LENGTH_SHORT);
            }else{
                flag = true;
            }
        return flag;
    }
    
    /**
     * Posts nothing when the "xxtzStates" preference is off. The other preferences, all defaulting
     * to true, decide whether the ticker includes the message text, whether a sound is set and
     * whether vibration is added.
     */
    public static void showChatNotification(Context context, ChatMessage2 chatMessage, int count){
    	if(!PrefsUtil.getBoolean2(context, "xxtzStates", true)){
    		return;
    	}
    	NotificationManager mNotificationManager = null;
		int smallIcon = R.drawable.logo;
		String ticker = chatMessage.getSenderName() + (PrefsUtil.getBoolean2(context, "jsxxStates", true) ? ":" + chatMessage.getMessage() : "");
		long when = System.currentTimeMillis();
		Notification notification = new Notification(smallIcon, ticker, when);
		notification.flags = Notification.FLAG_NO_CLEAR;
		if(PrefsUtil.getBoolean2(context, "sytxStates", true)){
			notification.sound = Uri.parse("android.resource://" + context.getPackageName() + "");
		}
		if(PrefsUtil.getBoolean2(context, "zdtxStates", true)){
			notification.defaults |= Notification.DEFAULT_VIBRATE;
		}
		notification.contentView = null;
		Intent intent = null;
        intent = new Intent(SSWineApplication.appContext, ChatActivity.class);
        intent.putExtra("merchant_id", chatMessage.getSenderId());
        intent.putExtra("product_id", chatMessage.getProduct());
    	intent.putExtra("shop_name", chatMessage.getSenderName());
    	// The sender id is parsed as the request code, so it must be numeric. Each sender gets its
    	// own PendingIntent, and FLAG_UPDATE_CURRENT refreshes its extras for a later message.
    	PendingIntent contentIntent = PendingIntent.getActivity(SSWineApplication.appContext, Integer.parseInt(chatMessage.getSenderId()), intent, PendingIntent.FLAG_UPDATE_CURRENT);
    	notification.setLatestEventInfo(SSWineApplication.appContext, chatMessage.getSenderName() + " (" + count + "", ticker, contentIntent);
    	// This assignment replaces the FLAG_NO_CLEAR set earlier, so only FLAG_AUTO_CANCEL
    	// remains.
    	notification.flags = Notification.FLAG_AUTO_CANCEL;
    	mNotificationManager = (NotificationManager)SSWineApplication.appContext.getSystemService(Context.NOTIFICATION_SERVICE);
    	// a sender without a slot takes over the placeholder slot
    	if(!SSWineApplication.notificationSlots.contains(chatMessage.getSenderId()) && SSWineApplication.notificationSlots.contains("temp")) {
    	    SSWineApplication.notificationSlots.set(SSWineApplication.notificationSlots.indexOf("temp"), chatMessage.getSenderId());
    	}
    	// The notification id is the sender's index in notificationSlots, so messages from one
    	// sender update a single notification. A sender with no slot and no placeholder left gets
    	// index -1, which all such senders share.
    	mNotificationManager.notify(SSWineApplication.notificationSlots.indexOf(chatMessage.getSenderId()), notification);
    }
    
    // three days before today, today, then the eight days after it
    public static List<String> getRecentDateKeys() {
    	// Keys before and after today carry a weekday label followed by month and date, while
    	// today's key has no weekday label. The list ends in chronological order.
    	List<String> recentDates = new ArrayList<String>();
    	String recentDate = null;
    	
    	Calendar cal = Calendar.getInstance();
        int month = cal.get(Calendar.MONTH) + 1;
        int date = cal.get(Calendar.DATE);
    	int day = cal.get(Calendar.DAY_OF_WEEK);
    	getDaysInMonth(String.valueOf(month));
    	// Steps back one day at a time, wrapping the weekday from 0 to 7 (Calendar uses 1 for
    	// Sunday up to 7 for Saturday). When the date reaches 0, the month steps back and the date
    	// becomes that month's last day. On the 2nd, the keys come out as the 1st, then the last
    	// day of the previous month, then the day before that.
    	for(int i=0; i<3; i++){
    		date -= 1;
    		day -= 1;
    		if(day == 0){
    			day = 7;
    		}
    		if(date > 0){
    	    	recentDate = getWeekdayLabel(day) + month + "" + date + "";
        		recentDates.add(recentDate);
        	}else{
        		month -= 1;
        		if(month == 0){
                	month = 12;
                }
        		date = getDaysInMonth(String.valueOf(month));
        		recentDate = getWeekdayLabel(day) + month + "" + date + "";
        		recentDates.add(recentDate);
        	}
    	}
    	// The backward loop collected the newest day first, so reversing puts the three past days
    	// in order before today is appended.
    	Collections.reverse(recentDates);
    	// Restores today's values, which the backward loop changed.
    	month = cal.get(Calendar.MONTH) + 1;
    	date = cal.get(Calendar.DATE);
    	day = cal.get(Calendar.DAY_OF_WEEK);
    	recentDates.add("" + month + "" + date + "");
    	int nextDays = getDaysInMonth(String.valueOf(month));
    	// Steps forward eight days, wrapping the weekday from 8 to 1 and the month from 13 to 1.
    	// Past the end of the month, the date becomes date modulo the current month's length. In a
    	// 30-day month starting on the 29th, 31 becomes 1 and 32 becomes 2.
    	for(int i=0; i<8; i++){
    		date += 1;
    		day += 1;
    		if(day == 8)
    			day = 1;
    		if(date <= nextDays){
    			recentDate = getWeekdayLabel(day) + month + "" + date + "";
                recentDates.add(recentDate);
            }else{
            	month += 1;
            	if (month == 13)
            		month = 1;
            	date = date % nextDays;
				recentDate = getWeekdayLabel(day) + month + "" + date + "";
                recentDates.add(recentDate);
            }
    	}
    	return recentDates;
    }
    
    /**
     * Returns the installed package's versionName, or an empty string when the package lookup
     * fails.
     */
    public static String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageInfo pi = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            versionName = pi.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace(); 
        }
        return versionName;
    }
    
    /**
     * Takes the month as a string from "1" to "12". Any value in neither list, including "2", gets
     * February's length under the leap rule: 29 when the year divides by 4 but not by 100, or
     * divides by 400, and 28 otherwise. The year is always the current one, not the year of the
     * month asked about.
     */
    private static int getDaysInMonth(String mounth) {
    	String[] m31 = new String[]{"1", "3", "5", "7", "8", "10", "12"};
    	String[] m30 = new String[]{"4", "6", "9", "11"};
    	List<String> mounthList31 = Arrays.asList(m31);
    	List<String> mounthList30 = Arrays.asList(m30);
    	int days = 0;
    	
    	if (mounthList31.contains(mounth)) {  
    		days = 31;  
    	} else if (mounthList30.contains(mounth)) {  
    		days = 30;  
    	} else {
    		int year = Calendar.getInstance().get(Calendar.YEAR);
    		if (((year % 4 == 0) && !(year % 100 == 0)) || (year % 400 == 0)) {  
    			days = 29;  
    		} else {  
    			days = 28;  
    		}  
    	}  
    	return days;  
    }
    
    /**
     * Maps a Calendar weekday constant (1 to 7) to its label; any other value returns null.
     */
    private static String getWeekdayLabel(int day){
    	String week = null;
    	switch (day) {
		case Calendar.MONDAY:
			week = "";
			break;
		case Calendar.TUESDAY:
			week = "";
			break;
		case Calendar.WEDNESDAY:
			week = "";
			break;
		case Calendar.THURSDAY:
			week = "";
			break;
		case Calendar.FRIDAY:
			week = "";
			break;
		case Calendar.SATURDAY:
			week = "";
			break;
		case Calendar.SUNDAY:
			week = "";
			break;
		default:
			break;
		}
    	return week;
    }
    
    /**
     * Encodes the text as a 500x500 QR code, centres a small image on it and saves the result as a
     * JPEG at storageDir/image/qr_code.jpg, replacing any earlier file. Returns that file's
     * absolute path, or null if any step throws.
     */
    public static String createQrCode(Context context, String url, boolean isUseLogo){
    	try{
    		QRCodeWriter writer = new QRCodeWriter();
    		Hashtable hst = new Hashtable();
    		hst.put(EncodeHintType.CHARACTER_SET, "utf-8");
    		BitMatrix matrix = writer.encode(url, BarcodeFormat.QR_CODE, 500, 500, hst);
    		int width=500, height=500, length=width*height;
    		int[] pixels = new int[length];
    		
    		// Fills the pixel array row by row at index h*width+w, black for set modules and white
    		// for the rest.
    		for(int w=0;w<width; w++){
    			for(int h=0; h<height; h++){
    				if(matrix.get(w, h)){
    					pixels[h*width+w] = 0xff000000;
    				}else{
    					pixels[h*width+w] = 0xffffffff;
    				}
    			}
    		}
    		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
    		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
    		
    		// The first decode only reads the image bounds and returns no bitmap, so the sample
    		// size can be chosen before the real decode.
    		BitmapFactory.Options options = new BitmapFactory.Options();
    		options.inJustDecodeBounds = true;
			Bitmap logo = null;
			// With isUseLogo the app logo is used. Otherwise it is the user's photo, named
			// "myface" plus the stored user id under storageDir, or a default drawable when that
			// file is absent.
			if(isUseLogo){
				logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo, options);
			}else{
				String path = SSWineApplication.storageDir + "myface" + PrefsUtil.getString2(context, "userid" , "") + ".jpg";
                File file = new File(path);
                if(file.exists()){
                	logo = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                }else{
                	logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.personal_photograph_unc, options);
                }
			}
    		System.out.println("option " + options.outWidth);
    		// Images under 100 px wide are decoded at full size. Wider ones get a sample size of
    		// outWidth/62 + 1, so a 300 px image gives 5.
    		options.inSampleSize = options.outWidth < 100 ? 1 : options.outWidth / 62 + 1;
    		options.inJustDecodeBounds = false;
    		if(isUseLogo){
    			logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.logo, options);
    		}else{
    			String path = SSWineApplication.storageDir + "myface" + PrefsUtil.getString2(context, "userid" , "") + ".jpg";
                File file = new File(path);
                if(file.exists()){
                	logo = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
                }else{
                	logo = BitmapFactory.decodeResource(context.getResources(), R.drawable.personal_photograph_unc, options);
                }
    		}
    		Bitmap outBitmap = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
    		Canvas canvas = new Canvas(outBitmap);
    		canvas.drawBitmap(bitmap, 0, 0, null);
    		int widthLogo = logo.getWidth();
    		// The logo's width is used for both offsets, so it is centred exactly only when it is
    		// square.
    		canvas.drawBitmap(logo, bitmap.getWidth() / 2 - widthLogo / 2, bitmap.getHeight() / 2 - widthLogo / 2, null);
    		canvas.save(Canvas.ALL_SAVE_FLAG);
    		canvas.restore();
    		
    		FileUtils.ensureFileExists(SSWineApplication.storageDir + "image/");
    		String qrCodePath = SSWineApplication.storageDir + "image" + File.separator + "qr_code.jpg";
    		File qrCodeFile = new File(qrCodePath);
    		if(!qrCodeFile.exists()){
    			qrCodeFile.createNewFile();
    		}
    		FileOutputStream stream = new FileOutputStream(qrCodeFile);
    		outBitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
    		return qrCodeFile.getAbsolutePath();
    	}catch (Exception e) {
			e.printStackTrace();
		}
    	return null;
    }
    
    /**
     * Builds a new insertion-ordered map on each call, so every caller gets its own instance;
     * buildEmojiText calls it for each match.
     */
    public static Map<String, Integer> getEmojiMap(){
    	Map<String, Integer> emojiMap = new LinkedHashMap<String, Integer>();
    	emojiMap.put("", R.drawable.f000);
    	emojiMap.put("", R.drawable.f001);
	    emojiMap.put("", R.drawable.f002);
	    emojiMap.put("", R.drawable.f003);
	    emojiMap.put("", R.drawable.f004);
	    emojiMap.put("", R.drawable.f005);
	    emojiMap.put("", R.drawable.f006);
	    emojiMap.put("", R.drawable.f007);
	    emojiMap.put("", R.drawable.f091);
	    emojiMap.put("", R.drawable.f009);
	    emojiMap.put("", R.drawable.f010);
	    emojiMap.put("", R.drawable.f011);
	    emojiMap.put("", R.drawable.f012);
	    emojiMap.put("", R.drawable.f013);
	    emojiMap.put("", R.drawable.f014);
	    emojiMap.put("", R.drawable.f015);
	    emojiMap.put("", R.drawable.f016);
	    emojiMap.put("", R.drawable.f017);
	    emojiMap.put("", R.drawable.f018);
	    emojiMap.put("", R.drawable.f019);
	    emojiMap.put("", R.drawable.f020);
	    emojiMap.put("", R.drawable.f021);
	    emojiMap.put("", R.drawable.f022);
	    emojiMap.put("", R.drawable.f023);
	    emojiMap.put("", R.drawable.f024);
	    emojiMap.put("", R.drawable.f025);
	    emojiMap.put("", R.drawable.f026);
	    emojiMap.put("", R.drawable.f027);
	    emojiMap.put("", R.drawable.f028);
	    emojiMap.put("", R.drawable.f029);
	    emojiMap.put("", R.drawable.f030);
	    emojiMap.put("", R.drawable.f031);
	    emojiMap.put("", R.drawable.f032);
	    emojiMap.put("", R.drawable.f033);
	    emojiMap.put("", R.drawable.f034);
	    emojiMap.put("", R.drawable.f035);
	    emojiMap.put("", R.drawable.f036);
	    emojiMap.put("", R.drawable.f037);
	    emojiMap.put("", R.drawable.f038);
	    emojiMap.put("", R.drawable.f039);
	    emojiMap.put("", R.drawable.f040);
	    emojiMap.put("", R.drawable.f041);
	    emojiMap.put("", R.drawable.f042);
	    emojiMap.put("", R.drawable.f043);
	    emojiMap.put("", R.drawable.f044);
	    emojiMap.put("", R.drawable.f045);
	    emojiMap.put("", R.drawable.f046);
	    emojiMap.put("", R.drawable.f047);
	    emojiMap.put("", R.drawable.f048);
	    emojiMap.put("", R.drawable.f049);
	    emojiMap.put("", R.drawable.f050);
	    emojiMap.put("", R.drawable.f051);
	    emojiMap.put("", R.drawable.f052);
	    emojiMap.put("", R.drawable.f053);
	    emojiMap.put("", R.drawable.f054);
	    emojiMap.put("", R.drawable.f055);
	    emojiMap.put("", R.drawable.f056);
	    emojiMap.put("", R.drawable.f057);
	    emojiMap.put("", R.drawable.f058);
	    emojiMap.put("", R.drawable.f059);
	    emojiMap.put("", R.drawable.f081);
	    emojiMap.put("", R.drawable.f082);
	    emojiMap.put("", R.drawable.f083);
	    emojiMap.put("", R.drawable.f084);
	    emojiMap.put("", R.drawable.f085);
	    emojiMap.put("", R.drawable.f086);
	    emojiMap.put("", R.drawable.f087);
	    emojiMap.put("", R.drawable.f088);
	    emojiMap.put("", R.drawable.f089);
	    emojiMap.put("", R.drawable.f090);
    	return emojiMap;
    }
}
