/*
 * Shows the personal center: the user's avatar, rank icon, nickname, points and three order
 * counts, and sends taps on its views to the related screens. refreshUserInfo runs one reused
 * UserInfoRequest over dataList, and PersonalCenterHandler calls showUserInfo once the request
 * holds a UserInfo. SSWineApplication.loggedIn decides which background onResume shows, whether
 * onActivityCreated loads the profile, and whether onClick opens the tapped screen or the login
 * screen. onTouch only recolors text or toggles pressed-state icons and returns false, so the same
 * taps still reach onClick. The avatar dialog, pull-to-refresh, login and register actions are
 * handled by small listener classes that hold this fragment.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;
import cn.sharesdk.framework.ShareSDK;

import com.dallelin.consumer.lib.RefreshableView;
import com.dallelin.consumer.model.UserInfo;
import com.dallelin.consumer.model.UserInfoRequest;
import com.dallelin.consumer.utils.ActivityLauncher;
import com.dallelin.consumer.utils.AppHelper;
import com.dallelin.consumer.utils.FileUtils;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Serves as click and touch listener for its own views; onClick and onTouch both dispatch on the
 * view id.
 */
public final class PersonalCenterFragment extends Fragment implements android.view.View.OnClickListener, android.view.View.OnTouchListener
{

    /**
     * The lists and the handler are built before any view exists, and refreshUserInfo later hands
     * them to the request.
     */
    public PersonalCenterFragment()
    {
        dataList = new ArrayList();
        dataMap = new HashMap();
        handler = new PersonalCenterHandler(this);
    }

    /**
     * Only looks views up. onActivityCreated runs after this returns and attaches the listeners,
     * so every field it uses must be set here.
     */
    public final View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        View view = inflater.inflate(com.dallelin.consumer.R.layout.personalcenter_layout, container, false);
        nameText = (TextView)view.findViewById(com.dallelin.consumer.R.id.name);
        qrcodeText = (TextView)view.findViewById(com.dallelin.consumer.R.id.my_qrcode);
        nameText.setText("\u6211\u7684\u641C\u641C\u9152");
        refreshView = (RefreshableView)view.findViewById(com.dallelin.consumer.R.id.refresh_view);
        avatarImage = (ImageView)view.findViewById(com.dallelin.consumer.R.id.personal_image);
        gradeIcon = (ImageView)view.findViewById(com.dallelin.consumer.R.id.personal_grade);
        nextLayout = (LinearLayout)view.findViewById(com.dallelin.consumer.R.id.personal_next);
        nickText = (TextView)view.findViewById(com.dallelin.consumer.R.id.personal_name);
        pointsText = (TextView)view.findViewById(com.dallelin.consumer.R.id.personal_value);
        signInIcon = (ImageView)view.findViewById(com.dallelin.consumer.R.id.personal_sign_in);
        dueOutGoodsNumText = (TextView)view.findViewById(com.dallelin.consumer.R.id.personal_due_out_goods_num);
        dueInGoodsNumText = (TextView)view.findViewById(com.dallelin.consumer.R.id.personal_due_in_goods_num);
        needCommentaryNumText = (TextView)view.findViewById(com.dallelin.consumer.R.id.personal_Need_commentary_num);
        dueOutGoodsLabel = (TextView)view.findViewById(com.dallelin.consumer.R.id.personal_due_out_goods);
        dueInGoodsLabel = (TextView)view.findViewById(com.dallelin.consumer.R.id.personal_due_in_goods);
        needCommentaryLabel = (TextView)view.findViewById(com.dallelin.consumer.R.id.personal_Need_commentary);
        allOrdersIcon = (ImageView)view.findViewById(com.dallelin.consumer.R.id.personal_all_orders);
        collectsIcon = (ImageView)view.findViewById(com.dallelin.consumer.R.id.personal_merchandise_collects);
        addressManageIcon = (ImageView)view.findViewById(com.dallelin.consumer.R.id.personal_address_manages);
        countIcon = (ImageView)view.findViewById(com.dallelin.consumer.R.id.personal_count);
        allOrdersPressedIcon = (ImageView)view.findViewById(com.dallelin.consumer.R.id.personal_all_orders_p);
        collectsPressedIcon = (ImageView)view.findViewById(com.dallelin.consumer.R.id.personal_merchandise_collects_p);
        addressManagePressedIcon = (ImageView)view.findViewById(com.dallelin.consumer.R.id.personal_address_manages_p);
        countPressedIcon = (ImageView)view.findViewById(com.dallelin.consumer.R.id.personal_count_p);
        nonDeliveryButton = (Button)view.findViewById(com.dallelin.consumer.R.id.personalcenter_non_delivery);
        nonReceiveButton = (Button)view.findViewById(com.dallelin.consumer.R.id.personalcenter_non_receive);
        nonEvaluateButton = (Button)view.findViewById(com.dallelin.consumer.R.id.personalcenter_non_evaluate);
        loggedInBg = (RelativeLayout)view.findViewById(com.dallelin.consumer.R.id.personal_bg);
        loggedOutBg = (RelativeLayout)view.findViewById(com.dallelin.consumer.R.id.personal_noLogin_bg);
        registerView = (TextView)view.findViewById(com.dallelin.consumer.R.id.personal_regist);
        loginView = (TextView)view.findViewById(com.dallelin.consumer.R.id.personal_login);
        return view;
    }

    public final void onActivityCreated(Bundle bundle)
    {
        super.onActivityCreated(bundle);
        ShareSDK.initSDK(getActivity());
        // dataMap becomes the single parameter entry the request receives; nothing in this class
        // puts keys into it.
        dataList.add(dataMap);
        qrcodeText.setOnClickListener(this);
        nextLayout.setOnClickListener(this);
        avatarImage.setOnClickListener(this);
        allOrdersIcon.setOnClickListener(this);
        nonDeliveryButton.setOnClickListener(this);
        nonReceiveButton.setOnClickListener(this);
        nonEvaluateButton.setOnClickListener(this);
        addressManageIcon.setOnClickListener(this);
        countIcon.setOnClickListener(this);
        signInIcon.setOnClickListener(this);
        collectsIcon.setOnClickListener(this);
        // Eight of the eleven clickable views also get the touch listener. nextLayout, avatarImage
        // and signInIcon do not, so onTouch never sees them and they show no pressed state here.
        qrcodeText.setOnTouchListener(this);
        allOrdersIcon.setOnTouchListener(this);
        nonDeliveryButton.setOnTouchListener(this);
        nonReceiveButton.setOnTouchListener(this);
        nonEvaluateButton.setOnTouchListener(this);
        addressManageIcon.setOnTouchListener(this);
        countIcon.setOnTouchListener(this);
        collectsIcon.setOnTouchListener(this);
        // The register and login views go to their own listeners rather than onClick, so they open
        // their screens without the loggedIn check.
        registerView.setOnClickListener(new RegisterClickListener(this));
        loginView.setOnClickListener(new LoginClickListener(this));
        refreshView.setOnRefreshListener(new RefreshListener(this));
        // At creation the profile is requested only when logged in; onResume, which follows,
        // requests it again either way.
        if (SSWineApplication.loggedIn)
        {
            refreshUserInfo();
            return;
        } else
        {
            return;
        }
    }

    /**
     * Runs on every return to this screen, so a change to loggedIn made while another screen was
     * in front shows up here. Exactly one of loggedInBg and loggedOutBg is visible afterwards.
     */
    public final void onResume()
    {
        super.onResume();
        // Called before the loggedIn check, so the request is issued even for a logged-out user.
        refreshUserInfo();
        if (SSWineApplication.loggedIn)
        {
            loggedInBg.setVisibility(View.VISIBLE);
            loggedOutBg.setVisibility(View.GONE);
            return;
        } else
        {
            loggedInBg.setVisibility(View.GONE);
            loggedOutBg.setVisibility(View.VISIBLE);
            return;
        }
    }

    // Creates the request once and reloads the user's profile; the result arrives on the handler.
    public final void refreshUserInfo()
    {
        // Built on first use rather than in the constructor, where getActivity() would still be
        // null. The cast requires the host activity to be a BaseFragmentActivity.
        if (userInfoLoader == null)
            userInfoLoader = new UserInfoRequest(dataList, handler, (BaseFragmentActivity)getActivity());
        // dataList, whose one entry is dataMap, is the parameter list the request receives on each
        // call.
        userInfoLoader.execute(dataList);
    }

    /**
     * Requires userInfoLoader.items to hold a UserInfo at index 0. PersonalCenterHandler calls
     * this only after checking that size > 0, and every value shown here comes from that first
     * item.
     */
    public final void showUserInfo()
    {
        JPushInterface.a(SSWineApplication.appContext, ((UserInfo)userInfoLoader.items.get(0)).itemId);
        // The bundled drawable is the placeholder. The avatar URL is pic with the application's
        // URL suffix appended. A picture kept as myface<userid>.jpg (picked or taken here) is shown
        // instead: as a placeholder under its path, which the loader doesn't fetch.
        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), com.dallelin.consumer.R.drawable.personal_photograph);
        String url = (new StringBuilder(String.valueOf(((UserInfo)userInfoLoader.items.get(0)).pic))).append(SSWineApplication.getImageSuffix()).toString();
        java.io.File face = new java.io.File(SSWineApplication.storageDir + "myface" + PrefsUtil.getString2(getActivity(), "userid", "") + ".jpg");
        if (face.exists()) {
            // Only the local file is turned into a circular bitmap; the placeholder resource is
            // passed on as decoded.
            bitmap = AppHelper.toCircleBitmap(BitmapFactory.decodeFile(face.getPath()));
            url = face.getPath();
        }
        SSWineApplication.getImageLoader().displayImage(avatarImage, url, bitmap, 1);
        // rank must be numeric text, or parseInt throws NumberFormatException. Ranks 0 to 4 pick
        // ic_user_lv1 to ic_user_lv5, so "2" gives ic_user_lv3; any other number leaves the icon's
        // previous background.
        switch (Integer.parseInt(((UserInfo)userInfoLoader.items.get(0)).rank))
        {
        default:
            break;

        case 0:
            gradeIcon.setBackgroundResource(com.dallelin.consumer.R.drawable.ic_user_lv1);
            break;

        case 1:
            gradeIcon.setBackgroundResource(com.dallelin.consumer.R.drawable.ic_user_lv2);
            break;

        case 2:
            gradeIcon.setBackgroundResource(com.dallelin.consumer.R.drawable.ic_user_lv3);
            break;

        case 3:
            gradeIcon.setBackgroundResource(com.dallelin.consumer.R.drawable.ic_user_lv4);
            break;

        case 4:
            gradeIcon.setBackgroundResource(com.dallelin.consumer.R.drawable.ic_user_lv5);
            break;
        }
        // The username is written to preferences under "nickname" each time the profile is shown,
        // before it is put on screen.
        PrefsUtil.putString(getActivity(), "nickname", ((UserInfo)userInfoLoader.items.get(0)).username);
        nickText.setText(((UserInfo)userInfoLoader.items.get(0)).username);
        dueOutGoodsNumText.setText(((UserInfo)userInfoLoader.items.get(0)).orderNoSend);
        dueInGoodsNumText.setText(((UserInfo)userInfoLoader.items.get(0)).orderNoReceive);
        needCommentaryNumText.setText(((UserInfo)userInfoLoader.items.get(0)).orderNoReview);
        // An empty integral leaves pointsText as it was. Otherwise integral is placed between two
        // fixed texts, so "120" gives the prefix, then 120, then the suffix.
        if (!((UserInfo)userInfoLoader.items.get(0)).integral.equals(""))
            pointsText.setText((new StringBuilder("\u79EF\u5206:")).append(((UserInfo)userInfoLoader.items.get(0)).integral).append("\u5206").toString());
    }

    /**
     * While logged out, any tap on a view routed here opens LoginActivity with request code 103
     * instead of its own screen. When logged in, the view id picks the screen, and ids not listed
     * do nothing.
     */
    public final void onClick(View view)
    {
        if (!SSWineApplication.loggedIn)
        {
            ActivityLauncher.startActivityForResult(getActivity(), LoginActivity.class, 103);
            return;
        }
        switch (view.getId())
        {
        default:
            return;
        case com.dallelin.consumer.R.id.personal_count:
            ActivityLauncher.startActivity(getActivity(), MyMarksActivity.class);
            return;
        case com.dallelin.consumer.R.id.personal_sign_in:
            ActivityLauncher.startActivity(getActivity(), SignInFragment.class);
            return;
        case com.dallelin.consumer.R.id.personal_all_orders:
            ActivityLauncher.startActivity(getActivity(), AllordersFragment.class);
            return;
        case com.dallelin.consumer.R.id.my_qrcode:
            // The QR code screen needs a loaded profile; with an empty items list the tap does
            // nothing.
            if (userInfoLoader.items.size() > 0)
                startActivity(new Intent(getActivity(), MyQrcodeActivity.class).putExtra("pic_url", ((UserInfo)userInfoLoader.items.get(0)).pic));
            return;
        case com.dallelin.consumer.R.id.personal_next:
            if (userInfoLoader.items.size() > 0)
            {
                startActivity(new Intent(getActivity(), UserAdminActivity.class));
                return;
            }
            // With no profile loaded, the break leaves the switch and nothing is opened.
            break;

        case com.dallelin.consumer.R.id.personal_address_manages:
            startActivity(new Intent(getActivity(), DeliveryAddressManagement.class).putExtra("flag", 0));
            return;

        case com.dallelin.consumer.R.id.personal_merchandise_collects:
            startActivity(new Intent(getActivity(), CollectActivity.class).putExtra("which_collect", 0));
            return;

        // The three order buttons open the same NonDeliveryOrderFragment class as an activity.
        // They differ only in the state extra, "0", "1" or "2", and the fixed title text.
        case com.dallelin.consumer.R.id.personalcenter_non_delivery:
            startActivity((new Intent(getActivity(), NonDeliveryOrderFragment.class)).putExtra("state", "0").putExtra("title", "\u5546\u5BB6\u672A\u53D1\u8D27"));
            return;

        case com.dallelin.consumer.R.id.personalcenter_non_receive:
            startActivity((new Intent(getActivity(), NonDeliveryOrderFragment.class)).putExtra("state", "1").putExtra("title", "\u5546\u5BB6\u5DF2\u53D1\u8D27"));
            return;

        case com.dallelin.consumer.R.id.personalcenter_non_evaluate:
            startActivity((new Intent(getActivity(), NonDeliveryOrderFragment.class)).putExtra("state", "2").putExtra("title", "\u4E70\u5BB6\u5DF2\u6536\u8D27"));
            return;

        case com.dallelin.consumer.R.id.personal_image:
            // The directory is ensured before the dialog, so the camera choice in
            // AvatarPickListener can write myface<userid>.jpg inside it.
            FileUtils.ensureFileExists(SSWineApplication.storageDir);
            // Order matters: AvatarPickListener treats index 0 as the gallery and any other index
            // as the camera.
            CharSequence items[] = {
                "\u76F8\u518C", "\u62CD\u7167"
            };
            (new android.app.AlertDialog.Builder(getActivity())).setTitle("\u9009\u62E9\u56FE\u7247").setItems(items, new AvatarPickListener(this)).create().show();
            return;
        }
    }

    /**
     * Gives pressed feedback only. It returns false on every path, so the event is not consumed
     * and the click still fires onClick. Actions 0, 1 and 3 are MotionEvent ACTION_DOWN, ACTION_UP
     * and ACTION_CANCEL. A move or any other action changes nothing, so a finger dragged off keeps
     * the pressed look until up or cancel.
     */
    public final boolean onTouch(View view, MotionEvent event)
    {
        switch (view.getId())
        {
        default:
            return false;

        case com.dallelin.consumer.R.id.my_qrcode:
            if (event.getAction() == 0)
            {
                qrcodeText.setTextColor(0xffea0000);
                return false;
            }
            // Up and cancel both restore the resting color 0xff414141, so a press cut short does
            // not leave the text in the pressed color.
            if (event.getAction() == 1)
            {
                qrcodeText.setTextColor(0xff414141);
                return false;
            }
            if (event.getAction() == 3)
            {
                qrcodeText.setTextColor(0xff414141);
                return false;
            } else
            {
                return false;
            }

        // The four icon views toggle a separate pressed-state image laid over them rather than
        // recoloring text.
        case com.dallelin.consumer.R.id.personal_all_orders:
            setIconVisibility(event, allOrdersPressedIcon);
            return false;

        case com.dallelin.consumer.R.id.personal_merchandise_collects:
            setIconVisibility(event, collectsPressedIcon);
            return false;

        case com.dallelin.consumer.R.id.personal_address_manages:
            setIconVisibility(event, addressManagePressedIcon);
            return false;

        case com.dallelin.consumer.R.id.personal_count:
            setIconVisibility(event, countPressedIcon);
            return false;

        // Each order counter recolors its number and its label together. Their resting color is
        // 0xffffffff, unlike the QR code text.
        case com.dallelin.consumer.R.id.personalcenter_non_delivery:
            if (event.getAction() == 0)
            {
                dueOutGoodsNumText.setTextColor(0xffea0000);
                dueOutGoodsLabel.setTextColor(0xffea0000);
                return false;
            }
            if (event.getAction() == 1)
            {
                dueOutGoodsNumText.setTextColor(0xffffffff);
                dueOutGoodsLabel.setTextColor(0xffffffff);
                return false;
            }
            if (event.getAction() == 3)
            {
                dueOutGoodsNumText.setTextColor(0xffffffff);
                dueOutGoodsLabel.setTextColor(0xffffffff);
                return false;
            } else
            {
                return false;
            }

        case com.dallelin.consumer.R.id.personalcenter_non_receive:
            if (event.getAction() == 0)
            {
                dueInGoodsNumText.setTextColor(0xffea0000);
                dueInGoodsLabel.setTextColor(0xffea0000);
                return false;
            }
            if (event.getAction() == 1)
            {
                dueInGoodsNumText.setTextColor(0xffffffff);
                dueInGoodsLabel.setTextColor(0xffffffff);
                return false;
            }
            if (event.getAction() == 3)
            {
                dueInGoodsNumText.setTextColor(0xffffffff);
                dueInGoodsLabel.setTextColor(0xffffffff);
                return false;
            } else
            {
                return false;
            }

        case com.dallelin.consumer.R.id.personalcenter_non_evaluate:
            if (event.getAction() == 0)
            {
                needCommentaryNumText.setTextColor(0xffea0000);
                needCommentaryLabel.setTextColor(0xffea0000);
                return false;
            }
            if (event.getAction() == 1)
            {
                needCommentaryNumText.setTextColor(0xffffffff);
                needCommentaryLabel.setTextColor(0xffffffff);
                return false;
            }
            if (event.getAction() == 3)
            {
                needCommentaryNumText.setTextColor(0xffffffff);
                needCommentaryLabel.setTextColor(0xffffffff);
                return false;
            } else
            {
                return false;
            }
        }
    }

    // Shows the pressed-state icon while touched, hides it on release or cancel.
    private static void setIconVisibility(MotionEvent event, ImageView imageView)
    {
        // ACTION_DOWN shows the overlay; up and cancel hide it with GONE. Any other action leaves
        // the visibility as it is.
        if (event.getAction() == 0)
            imageView.setVisibility(View.VISIBLE);
        else
        if (event.getAction() == 1)
            imageView.setVisibility(View.GONE);
        else
        if (event.getAction() == 3)
            imageView.setVisibility(View.GONE);
    }

    /**
     * Static, so it holds the avatar view from the most recent onCreateView of any instance of
     * this class.
     */
    public static ImageView avatarImage;
    private ImageView addressManageIcon;
    private ImageView addressManagePressedIcon;
    private ImageView allOrdersIcon;
    private ImageView allOrdersPressedIcon;
    private TextView dueInGoodsLabel;
    private TextView dueInGoodsNumText;
    private TextView dueOutGoodsLabel;
    private TextView dueOutGoodsNumText;
    /**
     * Request parameters: one entry, dataMap, added in onActivityCreated.
     */
    private List dataList;
    private Map dataMap;
    private ImageView collectsIcon;
    private ImageView collectsPressedIcon;
    private ImageView countIcon;
    private ImageView countPressedIcon;
    /**
     * Handed to UserInfoRequest; its messages are handled by PersonalCenterHandler on the thread
     * that built this fragment.
     */
    public Handler handler;
    private ImageView gradeIcon;
    /**
     * Package-visible for PersonalCenterHandler. It is null until the first refreshUserInfo, and
     * its items are read as UserInfo objects.
     */
    UserInfoRequest userInfoLoader;
    /**
     * Shown only when logged in; onResume hides it otherwise and shows loggedOutBg in its place.
     */
    private RelativeLayout loggedInBg;
    private TextView loginView;
    private RelativeLayout loggedOutBg;
    private TextView needCommentaryLabel;
    private TextView needCommentaryNumText;
    private Button nonDeliveryButton;
    private Button nonEvaluateButton;
    private Button nonReceiveButton;
    private TextView nameText;
    private LinearLayout nextLayout;
    private TextView nickText;
    private TextView pointsText;
    private TextView qrcodeText;
    private ImageView signInIcon;
    private TextView registerView;
    /**
     * Package-visible so RefreshListener and PersonalCenterHandler can call finishRefreshing.
     */
    RefreshableView refreshView;
}
