/*
 * Adapts a list of categories to a paged grid of cards, each one third of the screen width less a
 * margin. setData reshapes the raw list through GridPagerUtils into one-row or two-row page order
 * before binding, and the two-row variant can first insert the ALO_ENGLISH_TEST and PLACEMENT_TEST
 * pseudo-categories at the front. Binding shows lock and buy states, loads local art for the two
 * pseudo-categories or a remote image for any other category, and forwards taps to the
 * OnClickChild and IClickBuy callbacks set from outside.
 */
package com.melsatix.alokiddy.home;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.melsatix.alokiddy.R;
import com.melsatix.alokiddy.customview.snap.GridPagerUtils;
import com.melsatix.alokiddy.customview.snap.OneRowDataTransform;
import com.melsatix.alokiddy.customview.snap.TwoRowDataTransform;
import com.melsatix.alokiddy.model.ListCategory;
import com.melsatix.alokiddy.utils.GAUtils;
import com.melsatix.alokiddy.utils.PlaySoundSingleton;
import com.melsatix.alokiddy.utils.Utils;

import java.util.List;

public class ChildListAdapter extends RecyclerView.Adapter<ChildListAdapter.MyViewHolder> {

    Context mContext;
    List<ListCategory> mItems;
    Activity activity;
    private IClickBuy iClickBuy;
    private OnClickChild onClickChild;
    /**
     * When false, the buy button is hidden on every card, locked or not.
     */
    private boolean showBuy = false;
    /**
     * Chooses between the one-row and two-row transform in the single-argument setData.
     */
    private int numberRow = 1;

    public interface OnClickChild{
        void ItemOnclickChild(ListCategory listCategory);
    }

    public void setOnClickChild(OnClickChild onClickChild) {
        this.onClickChild = onClickChild;
    }

    public ChildListAdapter(Context context,List<ListCategory> items,int numberRow) {
        mItems = items;
        mContext = context;
        this.numberRow = numberRow;
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = (Activity) context;
    }

    public void setShowBuy(boolean showBuy) {
        this.showBuy = showBuy;
    }

    public void setiClickBuy(IClickBuy iClickBuy) {
        this.iClickBuy = iClickBuy;
    }

    public void setData(List<ListCategory> listCategories) {
        // Empties the list the adapter held before it is replaced by the transformed copy. Callers
        // must call notifyDataSetChanged afterwards, as this method does not.
        mItems.clear();
        if (numberRow == 1){
            mItems = GridPagerUtils.transformAndFillEmptyData(new OneRowDataTransform(3), listCategories);
        }else {
            mItems = GridPagerUtils.transformAndFillEmptyData(new TwoRowDataTransform(3), listCategories);
        }

    }

    public void setData(List<ListCategory> listCategories,int showPlacementTest,int showAloEnglish){
        mItems.clear();

        if (listCategories.size() > 0){
            // The passed list itself is changed here, so a shared list keeps the inserted entries.
            // These name checks stop repeated calls from inserting them again.
            if (showAloEnglish == 1 && !listCategories.get(0).getName().equals("ALO_ENGLISH_TEST")){
                ListCategory listCategory = new ListCategory();
                listCategory.setIslock("0");
                listCategory.setName("ALO_ENGLISH_TEST");
                listCategories.add(0,listCategory);
            }

            // ALO_ENGLISH_TEST takes index 0 when shown, so PLACEMENT_TEST goes to index 1 in that
            // case. For example, [A, B] with both flags at 1 becomes [ALO_ENGLISH_TEST,
            // PLACEMENT_TEST, A, B]. With only showPlacementTest at 1, it becomes [PLACEMENT_TEST,
            // A, B].
            if (showPlacementTest == 1 && showAloEnglish == 0 &&
                    !listCategories.get(0).getName().equals("PLACEMENT_TEST")){
                ListCategory listCategory = new ListCategory();
                listCategory.setIslock("0");
                listCategory.setName("PLACEMENT_TEST");
                listCategories.add(0,listCategory);
            }else if (showPlacementTest == 1 && showAloEnglish == 1 &&
                    !listCategories.get(1).getName().equals("PLACEMENT_TEST")){
                ListCategory listCategory = new ListCategory();
                listCategory.setIslock("0");
                listCategory.setName("PLACEMENT_TEST");
                listCategories.add(1,listCategory);
            }
        }

        // This overload always uses the two-row transform, whatever numberRow is.
        mItems = GridPagerUtils.transformAndFillEmptyData(new TwoRowDataTransform(3), listCategories);
    }

    @Override
    public long getItemId(int position) {
            // The id must be a numeric string, or parseLong throws NumberFormatException.
            return Long.parseLong(mItems.get(position).getId());
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_category, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {
        // Keeps RecyclerView from returning this holder to its pool for reuse at another position.
        holder.setIsRecyclable(false);
        ListCategory item = mItems.get(position);
        // A null slot binds nothing and keeps the item layout as it was inflated.
        if (item != null){
            if (item.islock()){
                holder.imvLock.setVisibility(View.VISIBLE);
            }else {
                holder.imvLock.setVisibility(View.GONE);
            }

            holder.lnItem.setOnClickListener(v -> {
                // The analytics event and the click sound fire only when a click listener is set.
                if (onClickChild != null){
                    Bundle bundle = new Bundle();
                    bundle.putString("category_id", item.getId());
                    GAUtils.logEvent(mContext, "category", bundle );
                    PlaySoundSingleton.getInstance().playSound(R.raw.click_khoahoc);
                    onClickChild.ItemOnclickChild(item);
                }
            });

            // The buy button appears only when buying is enabled and the item is locked. INVISIBLE
            // rather than GONE keeps its space, so card layouts stay the same size.
            if (showBuy){
                if (item.islock()){
                    holder.btnBuy.setVisibility(View.VISIBLE);
                }else {
                    holder.btnBuy.setVisibility(View.INVISIBLE);
                }
            }else {
                holder.btnBuy.setVisibility(View.INVISIBLE);
            }

            holder.btnBuy.setOnClickListener(view -> {
                if (iClickBuy != null){
                    iClickBuy.onClickBuy(item.getId(), item.getcType());
                }
            });

            // The two pseudo-categories use bundled drawables. Every other item loads its image
            // path from the remote host, resized to 621 by 375.
            if (item.getName().equals("PLACEMENT_TEST")){
                Glide.with(mContext)
                        .load(R.drawable.bg_placement_test)
                        .into(holder.imageView);
            } else if(item.getName().equals("ALO_ENGLISH_TEST")){
                Glide.with(mContext)
                        .load(R.drawable.bg_alo_english_test)
                        .into(holder.imageView);;
            }else {
                Glide.with(mContext)
                        .load("https://image.example" + item.getImageFileApp()).override(621,375)
                        .into(holder.imageView);
            }
            Log.d("LINK_IMAGE","https://image.example" + item.getImageFileApp());
        }
    }

    @Override
    public int getItemCount() {
        return mItems.size();
    }

    public static class MyViewHolder extends RecyclerView.ViewHolder{
        ImageView imageView,imvName,imvLock;
        Button btnBuy;
        ConstraintLayout lnItem;
        public MyViewHolder(View itemView) {
            super(itemView);
            imageView = (ImageView) itemView.findViewById(R.id.imvImageFile);
            imvLock = (ImageView) itemView.findViewById(R.id.imvLocked);
            lnItem = (ConstraintLayout)itemView.findViewById(R.id.clItem);
            btnBuy = itemView.findViewById(R.id.btnBuy);
            DisplayMetrics displayMetrics = new DisplayMetrics();
            Activity activity = (Activity)itemView.getContext();
            activity.getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
            // For example, a 1080 px screen where Utils.dpToPx(80) returns 210 leaves 870 px, and
            // 870 / 3 gives a card width of 290 px.
            int screenWidth = displayMetrics.widthPixels- Utils.dpToPx(80);
            int width = (int) screenWidth/3;
            itemView.getLayoutParams().width = width;
        }
    }

    public interface IClickBuy{
        void onClickBuy(String id,String cType);
    }
}
