/*
 * Activity listing the ShareSDK platforms that ShareCore reports as authorizable, each row showing
 * its logo, a checked mark when authorized, and the stored nickname. The nested AuthAdapter builds
 * its platform list once when constructed, draws the rows, and on a tap either offers to remove
 * the account or requests user info. Both paths register this activity as the
 * PlatformActionListener. Its callbacks wrap each result in a Message (arg1 1 complete, 2 error, 3
 * cancel) and post it to the Handler, and handleMessage refreshes the list so newly fetched
 * nicknames appear. Tapping the title bar finishes the activity.
 */
package cn.sharesdk.demo;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckedTextView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.framework.TitleLayout;
import cn.sharesdk.onekeyshare.ShareCore;

import com.dallelin.consumer.R;

import java.util.ArrayList;
import java.util.HashMap;

public class AuthPage extends Activity implements Handler.Callback, View.OnClickListener, PlatformActionListener {
	
	private LinearLayout back;
	
	private TitleLayout llTitle;
    /** 用于显示和切换账号 */
    private AuthAdapter adapter;
    /**
     * Created while the activity is constructed, so it is bound to that thread's looper and
     * handleMessage, with its adapter refresh, runs there rather than on whichever thread ShareSDK
     * reports from.
     */
    private Handler handler = new Handler(this);
    private View pageView;

    private Context context;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	context = this;

        pageView = LayoutInflater.from(context).inflate(R.layout.page_auth, null);

        setContentView(pageView);

        // Placed before the AuthAdapter is built below, because the adapter's constructor asks
        // ShareSDK for the platform list.
        ShareSDK.initSDK(this);
        // 授权信息列表
        ListView lvPlats = (ListView) pageView.findViewById(R.id.lvPlats);
        // An empty ColorDrawable as selector means pressed rows show no highlight.
        lvPlats.setSelector(new ColorDrawable());
        adapter = new AuthAdapter(this);
        lvPlats.setAdapter(adapter);
        // The same adapter object handles clicks, so row taps go to AuthAdapter.onItemClick.
        lvPlats.setOnItemClickListener(adapter);
        back = (LinearLayout)pageView.findViewById(R.id.linTitle);
        back.setOnClickListener(this);
    }
    
    public void onClick(View v) {
    	switch(v.getId()) {
    	case R.id.linTitle:
    		finish();
    		break;
    	}
    }

	public void onComplete(Platform platform, int action,
			HashMap<String, Object> res) {
		// The result code in arg1 is what handleMessage switches on; arg2 keeps the action and obj
		// the platform.
		Message message = new Message();
		message.arg1 = 1;
		message.arg2 = action;
		message.obj = platform;
		handler.sendMessage(message);
	}

	public void onError(Platform platform, int action, Throwable t) {
		t.printStackTrace();
		Message message = new Message();
		message.arg1 = 2;
		message.arg2 = action;
		message.obj = platform;
		handler.sendMessage(message);
	}

	public void onCancel(Platform platform, int action) {
		Message message = new Message();
		message.arg1 = 3;
		message.arg2 = action;
		message.obj = platform;
		handler.sendMessage(message);
	}
	
	@Override
	public boolean handleMessage(Message msg) {
		Object plat = msg.obj;
		// Error (2) and cancel (3) do nothing; code 1, and any other value, falls to default and
		// calls notifyDataSetChanged, which reruns getView and rereads each platform's nickname.
		switch(msg.arg1) {
		case 2: // fail
			break;
		case 3: // cancel
			break;
		default:
			// success
			adapter.notifyDataSetChanged(); 
		}
		// Returning false lets the Handler's own handleMessage run after this callback.
		return false;
	}
	
	static class AuthAdapter extends BaseAdapter implements AdapterView.OnItemClickListener {
	    private AuthPage page;
	    /**
	     * Holds only platforms that passed the canAuthorize check, in getPlatformList order;
	     * getItem casts each entry back to Platform.
	     */
	    private ArrayList platforms;
	    public AuthAdapter(AuthPage page) {
	        this.page = page;

	        Platform[] list = ShareSDK.getPlatformList(page.context);
	        platforms = new ArrayList();
	        for (Platform plat : list) {
	            String name = plat.getName();
	            if (!ShareCore.canAuthorize(plat.getContext(), name)) {
	            	continue;
	            }
	            
	            platforms.add(plat);
	        }
	    }
	    

	    public int getCount() {
	        // Reports an empty list when platforms is null.
	        return platforms == null ? 0 : platforms.size();
	    }

	    public Platform getItem(int position) {
	        return (Platform) platforms.get(position);
	    }

	    public long getItemId(int position) {
	        return position;
	    }

	    public View getView(int position, View convertView, ViewGroup parent) {
	        // A recycled row view is reused, so every field set below must be set again here.
	        if (convertView == null) {
	            convertView = View.inflate(page.context, R.layout.auth_page_item, null);
	        }
	        Platform plat = getItem(position);

	        // 小图标
	        {
	            ImageView ivLogo = (ImageView) convertView.findViewById(R.id.ivLogo);

	            Bitmap logo = getIcon(plat);

	            // When decoding gave null or the bitmap is recycled, ivLogo is left holding its
	            // earlier image.
	            if (logo != null && !logo.isRecycled()) {
	                ivLogo.setImageBitmap(logo);
	            }
	        }

	        // 名称
	        {
	            CheckedTextView ctvName = (CheckedTextView) convertView.findViewById(R.id.ctvName);
	            ctvName.setChecked(plat.isValid());

	            if (plat.isValid()) {
	            	String userName = plat.getDb().get("nickname");
	            	// A nickname that is null, empty or the literal text "null" counts as missing:
	            	// the row shows the platform's resource name instead and asks showUser for the
	            	// profile, whose onComplete later triggers a refresh.
	            	if (userName==null || userName.length() <= 0 || "null".equals(userName)) {
	            		userName = getName(plat);
	                    plat.setPlatformActionListener(page);
	                    plat.showUser(null);
	            	}
	                ctvName.setText(userName);
	            } else {
	            	ctvName.setText(R.string.not_yet_authorized);
	            }
	        }
	        

            TextView tvLogo = (TextView) convertView.findViewById(R.id.tvLogo);
	        // The label is picked by row position, not by platform; rows 0 to 3 get fixed text and
	        // later rows keep whatever tvLogo already held.
	        if(position==0){
	        	tvLogo.setText("新浪微博");
	        } else if (position==1) {
	        	tvLogo.setText("腾讯微博");
	        } else if (position==2) {
	        	tvLogo.setText("人人网");
	        } else if (position==3) {
	        	tvLogo.setText("QQ空间");
	        }

	        return convertView;
	    }

	    /** logo的id是logo1_平台名称的格式 */
	    private Bitmap getIcon(Platform plat) {
	        Bitmap bmp = null;
	        if (plat != null && plat.getName() != null) {
	            // A platform named X gives the key logo1_X, which is looked up as a field of
	            // R.drawable.
	            String key = "logo1_" + plat.getName();
	            int id = cn.sharesdk.framework.utils.R.getResId(R.drawable.class, key);
	            bmp = BitmapFactory.decodeResource(page.context.getResources(), id);
	        }

	        return bmp;
	    }

	    /** 名称取自以平台名称为名的字符串资源 */
	    private String getName(Platform plat) {
	        // An empty string is returned when the platform or its name is null.
	        String name = "";
	        if (plat == null) {
	            return name;
	        } else if (plat.getName() == null) {
	            return name;
	        }

	        // The display name is the string resource whose name equals the platform name.
	        int id = cn.sharesdk.framework.utils.R.getStringRes(page.context, plat.getName());
	        name = page.context.getString(id);
	        return name;
	    }


	    public void onItemClick(AdapterView parent, View view, int position, long id) {
	        final Platform plat = getItem(position);
	        final CheckedTextView ctvName = (CheckedTextView) view.findViewById(R.id.ctvName);
	        if (plat == null) {
	        	ctvName.setChecked(false);
	            ctvName.setText(R.string.not_yet_authorized);
	        } else {
                // An authorized platform gets a confirmation dialog; confirming removes the
                // account and resets this row directly, without notifyDataSetChanged.
                if (plat.isValid()) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(page.context);
					builder.setMessage("您确定要解除绑定吗?");
					builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
	                public void onClick(DialogInterface dialog, int which) {
                        plat.removeAccount();
						ctvName.setChecked(false);
				        ctvName.setText(R.string.not_yet_authorized);
                    }
                });
				builder.setNegativeButton("取消", null);
				builder.create().show();
                }
                // AlertDialog.show does not block, so showUser is requested for every non-null row
                // right away, before the user answers the dialog.
                plat.setPlatformActionListener(page);
                plat.showUser(null); // 需要把用户的名称取出来
	        }
	    }

	    
	}

}
