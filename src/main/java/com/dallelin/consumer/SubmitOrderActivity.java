/*
 * Builds the order-confirmation screen from the "data" list in the launching intent. That list
 * holds either one ProductDetail for a direct purchase or CartShop entries from the cart. onCreate
 * lists the items, works out item count, freight and grand total for that mode, and fills the
 * consignee block from saved preferences. When no address is saved and the user is logged in, it
 * starts an AddressListTask instead. onActivityResult handles returned addresses, and the
 * package-visible fields and static instance let helper classes built with this activity reach its
 * state.
 */
package com.dallelin.consumer;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dallelin.consumer.adapter.SubmitOrderAdapter;
import com.dallelin.consumer.lib.TitleFragment;
import com.dallelin.consumer.model.AddressListTask;
import com.dallelin.consumer.model.CartShop;
import com.dallelin.consumer.model.ProductDetail;
import com.dallelin.consumer.utils.PrefsUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SubmitOrderActivity extends BaseFragmentActivity {

	private LinearLayout paymentLayout;
	private LinearLayout deliveryLayout;
	private RelativeLayout consigneeLayout;
	
	LinearLayout addAddressLayout;
	private TitleFragment titleBar;
	Button exitButton;
	TextView consigneeNameText;
	TextView consigneePhoneText;
	TextView consigneeAddressText;
	TextView deliveryModeText;
	TextView paymentModeText;
	private TextView totalNumText;
	TextView totalFareText;
	TextView realCostText;
	private ListView orderListView;
	SubmitOrderAdapter orderAdapter;
	
	public String consigneeName="";
	public String consigneeTel="";
	public String consigneeAddress="";
	public String consigneeId="";
	private float freight;
	private float unitPrice;
	/**
	 * Stays -1 in cart mode; only a direct purchase sets it from the "num" extra, and the pricing
	 * branch below keys off quantity <= 0.
	 */
	int quantity=-1;
	ArrayList cartItems=new ArrayList(); 
	AddressListTask addressLoader;
	/**
	 * Index 0 (home delivery) is the label shown by default; index 1 is pickup at the shop.
	 */
	String[] deliveryModes={"送货上门","到店自取"};
	com.alipay.android.a.a.b_2 ph;
	/**
	 * Set in onCreate, so it points at the most recently created screen.
	 */
	public static SubmitOrderActivity instance=null;

	float totalCost;
	float shippingFee;
	String paymentNote;
	String shippingNote;
	String orderRemark;
	String couponCode;
	String invoiceTitle;
	String contactName;
	String couponName;
	 
	
	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onDestroy() {
		// Puts the app-wide payment label back to the Alipay label on leaving, so a channel picked
		// here is not what the next order screen shows.
		SSWineApplication.payChannel="支付宝支付";
		super.onDestroy();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.submit_order_layout);
		
		// 保存实例引用
		instance=this;
		
		Intent intent=getIntent();
		cartItems= (ArrayList) intent.getSerializableExtra("data");
		// With an empty list no adapter is made, so the list view gets null and the height pass
		// below is skipped.
		if(cartItems.size()> 0){
			if(cartItems.get(0) instanceof ProductDetail){
				//直接购买 数量
				quantity=Integer.parseInt(intent.getStringExtra("num"));
			}
			orderAdapter=new SubmitOrderAdapter(this,cartItems,quantity);			
		}
		// title
		titleBar = (TitleFragment) this.getSupportFragmentManager().findFragmentById(
				R.id.title_bar);
		titleBar.setTitle("提交订单");

		titleBar.setCloseListener(new SubmitOrderCloseListener(this));
		
		//返回按钮
		titleBar.leftButton.setBackgroundResource(R.drawable.search_back_selector);
		titleBar.setLeftClickListener(new SubmitOrderBackListener(this));
		
		orderListView=(ListView)findViewById(R.id.submit_order_listview);
	
		consigneeLayout 	=	(RelativeLayout)findViewById(R.id.submit_order_consignee);
		addAddressLayout 	= (LinearLayout) findViewById(R.id.add_address);
		consigneeNameText 	=	(TextView)findViewById(R.id.submit_order_consignee_name);
		consigneePhoneText 	=	(TextView)findViewById(R.id.submit_order_consignee_phone);
		consigneeAddressText=	(TextView)findViewById(R.id.submit_order_consignee_address);
		
		paymentModeText	 =	(TextView)findViewById(R.id.submit_order_modeofpayment);
		deliveryModeText =	(TextView)findViewById(R.id.submit_order_modeofdelivery);
		deliveryLayout	=	(LinearLayout)findViewById(R.id.submit_order_delivery);
		paymentLayout	=	(LinearLayout)findViewById(R.id.submit_order_methods);
		totalNumText		=	(TextView)findViewById(R.id.submit_order_totalnum);
		totalFareText		=	(TextView)findViewById(R.id.submit_order_totalfare);
		realCostText		=	(TextView)findViewById(R.id.submit_order_realcost);
		exitButton		=	(Button)findViewById(R.id.submit_order_exit);
		
		orderListView.setAdapter(orderAdapter);
		// 按所有条目的高度设置列表高度
		ListView listView= orderListView;
		// Sets the list height to every row's measured height plus one divider between each pair,
		// so all rows show at once; e.g. three 100px rows with 2px dividers give 300 + 2*2 = 304.
		ListAdapter listAdapter = listView.getAdapter();   
        if (listAdapter != null) {   
            int totalHeight = 0;
            int count=listAdapter.getCount();
            for (int i = 0, len = count ; i < len; i++) {    
                View listItem = listAdapter.getView(i, null, listView);  
                listItem.measure(0, 0);    
                totalHeight += listItem.getMeasuredHeight();    
            }   
  
            ViewGroup.LayoutParams params = listView.getLayoutParams(); 
            int dividerHeight=listView.getDividerHeight();
            params.height = totalHeight+ dividerHeight*(listAdapter.getCount() - 1);  
            listView.setLayoutParams(params);  
        }
		
		consigneeLayout.setOnClickListener(new SubmitOrderAddressListener(this));
		exitButton.setOnClickListener(new SubmitOrderClickListener(this));
		deliveryLayout.setOnClickListener(new DeliveryMethodDialogListener(this));
		paymentLayout.setOnClickListener(new PayMethodClickListener(this));		
		

		
		// Cart mode: every element must be a CartShop whose totalNum, totalPrice and freight are
		// numeric strings.
		if(quantity<=0){
				float total=0;
				float fare=0;
				String freeShipping="";
				int productCount=0;
				for (int i = 0; i < cartItems.size(); i++) {
						CartShop f = (CartShop)cartItems.get(i);
						productCount+=Integer.parseInt(f.totalNum);
							float productPrice=Float.parseFloat(f.totalPrice);
							total+=productPrice;
							//提示是否满足运费免费的额度
							if(!f.freeFreight.equals("") && Float.parseFloat(f.freeFreight)!=0){
								if(Float.parseFloat(f.totalPrice)<Float.parseFloat(f.freeFreight))
								{
								freeShipping+="超过"+f.freeFreight+"元免费送货("+f.shopName+")"+"\n";
								fare+=Float.parseFloat(f.freight);				
								}else{
								freeShipping+="超过"+f.freeFreight+"元免费送货("+f.shopName+")"+"\n";
								fare+=0;	
								}
							}
				}
				totalNumText.setText(" x"+productCount);
				totalFareText.setText("¥"+String.format("%.2f", fare)+"）");
				realCostText.setText("¥"+String.format("%.2f", total+fare));
				shippingFee=fare;
				totalCost=total+fare;
		}else{
			// Direct purchase: freight applies only if the product sets one, and is waived when
			// quantity x price strictly exceeds the threshold; e.g. 2 x 50 = 100 > 99 gives
			// freight 0 and total 100, but exactly 99 keeps it.
			ProductDetail p=(ProductDetail)cartItems.get(0);
			unitPrice=Float.parseFloat(p.priceNow);
			freight=0;
			if(!p.freight.equals("")){
				freight=Float.parseFloat(p.freight);
				if(!p.freeFreight.equals("") && quantity*unitPrice>Float.parseFloat(p.freeFreight)){ //如果超过免邮费的价格,则运费为0
					freight=0;
				}
				totalFareText.setText("¥"+freight+"）");
			}
			totalNumText.setText(" x"+quantity);
				
			// Unlike the cart branch, these amounts are printed without %.2f, and the freight
			// label is left unset when the product has no freight.
			realCostText.setText("¥"+(quantity*unitPrice+freight));
			shippingFee=freight;
			totalCost=quantity*unitPrice+freight;
		}
		
		paymentModeText.setText(SSWineApplication.payChannel);
		deliveryModeText.setText(deliveryModes[0]);
		
		//如果没有收货地址.
		if(PrefsUtil.getString2(this, "consigneeid", "").equals("")){
				//获取收货地址
				if(SSWineApplication.loggedIn){
					// Asks for the address list of the current city, handing the task this
					// activity's handler.
					Map<String,String> params = new HashMap();
					params.put("city", SSWineApplication.currentCity);
					List ps=new ArrayList();
					ps.add(params);
					addressLoader=new AddressListTask(ps,handler,this);
					addressLoader.execute(ps);
				}
				// The add-address prompt shows whenever no consignee id is saved, whether or not
				// the user is logged in.
				addAddressLayout.setVisibility(View.VISIBLE);
		}else{
				addAddressLayout.setVisibility(View.GONE);
				loadConsignee();
		}
	
	}
	
	/**
	 * Built as a field initializer, so it exists before onCreate passes it to AddressListTask.
	 */
	public Handler handler=new SubmitOrderHandler(this);
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only result code 100 touches the address. With no data the saved preferences are
		// re-read, and with data the consignee comes from the cid, cname, ctel and caddress
		// extras.
		if(resultCode==100){
			System.out.println("data="+data);
			System.out.println("=="+PrefsUtil.getString2(this, "consigneeid", ""));
			if(data==null){
				if(!PrefsUtil.getString2(this, "consigneeid", "").equals("")){
					addAddressLayout.setVisibility(View.GONE);
					loadConsignee();
				}
				else{
					addAddressLayout.setVisibility(View.VISIBLE);
				}
				
			}else{
				addAddressLayout.setVisibility(View.GONE);
				Bundle b= data.getExtras();
				if(b!=null){
					consigneeId	= b.getString("cid");
					consigneeName = b.getString("cname");
					consigneeTel = b.getString("ctel");
					consigneeAddress = b.getString("caddress");
					consigneeNameText.setText(consigneeName);
					consigneePhoneText.setText(consigneeTel);
					consigneeAddressText.setText(consigneeAddress);
				}	
			}
			
			
		}
			
		// Runs for every result code, so the payment label always shows the current payChannel
		// after a return.
		paymentModeText.setText(SSWineApplication.payChannel);
	};
	
	/**
	 * Copies the saved consignee from preferences into the fields and the three text views;
	 * missing keys become empty strings.
	 */
	private void loadConsignee(){
		
		consigneeName=PrefsUtil.getString2(this, "consigneename", "");
		consigneeTel=PrefsUtil.getString2(this, "consigneetel", "");
		consigneeAddress= PrefsUtil.getString2(this, "consigneeaddress", "");
		consigneeId=	PrefsUtil.getString2(this, "consigneeid", "");
		
		consigneeNameText.setText(consigneeName);
		consigneePhoneText.setText(consigneeTel);
		consigneeAddressText.setText(consigneeAddress);
	}
	
	
	
}
