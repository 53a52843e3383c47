/*
 * Feeds a list view with the bid rows of one ClaimRecord. Each TaskRecord in its claimList becomes
 * a row showing the product, quantity, struck-through original price, the merchant's offer, a
 * discount badge, the merchant rating and a star rating. setBids swaps in a new record and
 * refreshes the list, and until it is called the list is empty. The claim's state decides whether
 * each row's action button is shown. A per-row click listener either asks for purchase
 * confirmation in a dialog or opens the product detail screen.
 */
package com.dallelin.consumer.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.dallelin.consumer.ProductsDetailActivity;
import com.dallelin.consumer.R;
import com.dallelin.consumer.lib.MyTextView;
import com.dallelin.consumer.model.ClaimRecord;
import com.dallelin.consumer.model.TaskRecord;

import java.text.DecimalFormat;

public final class BidDetailAdapter extends BaseAdapter{  
    
    private Context context; 
    /**
     * Null until setBids is called; getCount then reports zero rows.
     */
    ClaimRecord bids;
    Handler handler;
	

	public BidDetailAdapter(Context context, Handler handler) {  
        this.context = context;
        this.bids = null;
        this.handler = handler;
    }  
    
	@Override
	public int getCount() {
		return (bids == null) ? 0 : bids.claimList.size();
	}
	
	@Override
	public Object getItem(int position) {
		return (bids == null) ? null : (TaskRecord)bids.claimList.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return (bids == null) ? null : position;
	}  
    
    @Override  
    public View getView(int position, View convertView, ViewGroup parent) {  
    	BidDetailHolder holder = null;  
        // ListView only asks for positions below getCount, so bids is non-null here.
        TaskRecord bid = (TaskRecord)bids.claimList.get(position);
        
        // Built on every call, so the listeners reattached below always carry this row's record,
        // even when the view is recycled from another position.
        BidItemClickListener listener = new BidItemClickListener(bid);
    	
        // Child views are looked up once per newly inflated row; recycled rows reuse the holder
        // stored as the view's tag.
        if(convertView == null) {  
            convertView = LayoutInflater.from(context).inflate(R.layout.call_bid_detail_listview_item, null); 
            
            holder = new BidDetailHolder();
            
            holder.productLayout = (LinearLayout)convertView.findViewById(R.id.goto_product_detail);
            holder.productName = (TextView)convertView.findViewById(R.id.bid_detail_item_product_name);
            holder.productNum = (TextView)convertView.findViewById(R.id.bid_detail_item_product_num);
            holder.oldPrice = (TextView)convertView.findViewById(R.id.bid_detail_item_product_oldprice);
            holder.newPrice = (TextView)convertView.findViewById(R.id.bid_detail_item_product_newprice);
            holder.merchant = (TextView)convertView.findViewById(R.id.bid_detail_item_merchant);
            holder.merchantRating = (TextView)convertView.findViewById(R.id.bid_detail_item_merchant_haoping);
            holder.discount = (MyTextView)convertView.findViewById(R.id.bid_detail_item_discount);
            holder.ratingBar = (RatingBar)convertView.findViewById(R.id.bid_detail_item_ratingbar);
            holder.actionButton = (ImageButton)convertView.findViewById(R.id.image_button);
            
            convertView.setTag(holder);
            
        } else {
        	
        	holder = (BidDetailHolder)convertView.getTag();
        }
		
		// State "0" shows the action button's container and the default discount background. Any
		// other state hides the container, and state "1" also picks the background by whether this
		// task is complete ("1"). bids.state must not be null.
		if (bids.state.equals("0")) {
			
			((View) holder.actionButton.getParent()).setVisibility(View.VISIBLE);
			holder.discount.setBackgroundResource(R.drawable.call_bid_item_cost);
			
		} else {
			
			((View) holder.actionButton.getParent()).setVisibility(View.GONE);
			
			if (bids.state.equals("1")) {
				
				if (bid.taskComplete.equals("1")) {
					holder.discount.setBackgroundResource(R.drawable.call_bid_item_cost);
				} else {
					holder.discount.setBackgroundResource(R.drawable.call_bid_item_cost01);
				}
				
			} else {
				
				holder.discount.setBackgroundResource(R.drawable.call_bid_item_cost01);
			}
			
		}
		
		holder.productName.setText(bid.productName);
		holder.productNum.setText(" ×" + bid.num);
		holder.oldPrice.setText(bid.originPrice);
		holder.oldPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		String priceText = "";
		// Non-empty prices must parse as floats here, or parseFloat throws. An offer below the original
		// price gets the surprise-price wording, while an equal or higher offer gets the
		// deal-price wording.
		if (!"".equals(bid.originPrice) && !"".equals(bid.offerPrice)
				&& Float.parseFloat(bid.originPrice) > Float.parseFloat(bid.offerPrice)) {
			priceText = "商家给出了惊喜价 ¥";
		} else {
			priceText = "商家给出了成交价 ¥";
		}
		holder.newPrice.setText(priceText + bid.offerPrice);
		holder.merchant.setText(bid.shopName);
		// An empty rate shows as 100%.
		if ("".equals(bid.rate)) {
			holder.merchantRating.setText("100%");
		} else {
			holder.merchantRating.setText(bid.rate + "%");
		}
		
		// The discount is the offer in tenths of the original price. An original of 100 with an
		// offer of 80 gives 8.0, shown as "8折". An offer of 85 gives 8.5, which DecimalFormat's
		// default half-even rounding shows as "8". Equal prices give exactly 10 and hide the
		// badge. This block is skipped when either price is empty.
		if(!"".equals(bid.originPrice) && !"".equals(bid.offerPrice)){
			float originPrice = Float.parseFloat(bid.originPrice);
			float newPrice = Float.parseFloat(bid.offerPrice);
			float discount = newPrice / originPrice * 10;
			if (discount == 10) {
				holder.discount.setVisibility(View.GONE);
			} else {
				holder.discount.setVisibility(View.VISIBLE);
				DecimalFormat df=new DecimalFormat("0");
				String discountStr = df.format(discount);
				holder.discount.setText(discountStr + "折");
			}
		}
		
		// An empty star value shows three stars; otherwise it must be an integer string, or
		// parseInt throws.
		if ("".equals(bid.star)) {
			holder.ratingBar.setRating(3);
		} else {
			holder.ratingBar.setRating(Integer.parseInt(bid.star));
		}
		
		// Both views share one listener, which tells them apart by view id.
		holder.productLayout.setOnClickListener(listener);
		holder.actionButton.setOnClickListener(listener);

        return convertView;  
    }   

	
	/**
	 * Replaces the whole claim record and redraws the list; passing null empties it.
	 */
	public void setBids(ClaimRecord bids) {
		this.bids = bids;
		this.notifyDataSetChanged();
	}
  
    /**
     * Row views looked up once at inflation and kept in the row's tag.
     */
    final class BidDetailHolder {  
    	LinearLayout productLayout;
        TextView productName;  
        TextView productNum;
        TextView oldPrice;
        TextView newPrice;
        TextView merchant;
        TextView merchantRating;
        MyTextView discount;
        RatingBar ratingBar;
        ImageButton actionButton;
    }  
    
    /**
     * Handles clicks for one row and holds that row's TaskRecord; bids and context come from the
     * enclosing adapter.
     */
    final class BidItemClickListener implements View.OnClickListener {

    	final BidDetailAdapter adapter = BidDetailAdapter.this;
    	TaskRecord bid;
    	
    	public BidItemClickListener(TaskRecord bid){
    		this.bid = bid;
    	}
    	
    	@Override
    	public void onClick(View view) {
    		switch(view.getId()) {
    		case R.id.image_button:
    			// The confirmation text names the shop, product, quantity and offer price.
    			StringBuilder ab = new StringBuilder();
    			ab.append("您确认要从").append(bid.shopName)
    				.append("购买").append(bid.productName)
    				.append(" ×").append(bids.num)
    				.append("价格为 ¥").append(bid.offerPrice)
    				.append("吗？");
    			AlertDialog.Builder builder = new AlertDialog.Builder(context).setMessage(ab.toString());
    			// Both dialog buttons get listeners that are handed this row listener, which holds
    			// the row's TaskRecord.
    			builder.setPositiveButton("是，成交", new OrderDialogListener(this));
    			builder.setNegativeButton("不，没想好", new EmptyDialogClickListener(this));
    			builder.create().show();
    			break;
    		case R.id.goto_product_detail:
    			// Opens the product detail screen, passing the product id under the "id" extra.
    			Intent jumpToProductDetailIntent = new Intent(context, ProductsDetailActivity.class);
    			jumpToProductDetailIntent.putExtra("id", bid.productId);
    			context.startActivity(jumpToProductDetailIntent);
    			break;
    		}
    	}
    }  
}
