/*
 * Shows a row of reward users' avatars. The caller hands over the list through setList and sets
 * screen, type, videoType and liveid. Binding reads screen for item spacing, and tapping an avatar
 * opens a UserDetailsDialog built from type, liveid and videoType. Items of type 0 also show their
 * fsb amount, shortened to 万 units above 10000.
 */
package com.syletra.beelibrary.http.adapter;

import android.app.Activity;
import android.content.res.Configuration;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.syletra.beelibrary.R;
import com.syletra.beelibrary.http.bean.HeadBean;
import com.syletra.beelibrary.http.utils.UserDetailsDialog;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;

public class LivePushAdapter extends RecyclerView.Adapter<LivePushAdapter.ViewHolder> {

    /**
     * Holds the views of one live_push_items row, looked up once when the row is inflated.
     */
    class ViewHolder extends RecyclerView.ViewHolder {
        private LinearLayout live_push_ll;
        private ImageView head_iv;
        View rl_number;
        TextView tv_number;

        public ViewHolder(View itemView) {
            super(itemView);
            rl_number =itemView.findViewById(R.id.rl_number);
            live_push_ll =  itemView.findViewById(R.id.live_push_ll);
            head_iv = (ImageView) itemView.findViewById(R.id.head_iv);
            tv_number = (TextView) itemView.findViewById(R.id.tv_number);
        }
    }

    /**
     * Replaced wholesale by setList. It starts empty, so getItemCount is 0 before any data
     * arrives.
     */
    public List<HeadBean> list = new ArrayList<>();
    private Activity activity;
    /**
     * A value of 1 removes the gap between items; any other value adds a 20 pixel right margin to
     * every item but the last.
     */
    private int screen = 1;
    /**
     * Only one details dialog is kept at a time; a new tap closes the previous one first.
     */
    UserDetailsDialog userDetailsDialog;
    /**
     * Set in onCreateViewHolder, which RecyclerView calls before binding any holder, so it is
     * ready when onBindViewHolder compares amounts.
     */
    BigDecimal decimal;
    String zbid;
    int type,videoType;
    String liveid;

    public int getScreen() {
        return screen;
    }

    public int getVideoType() {
        return videoType;
    }

    public void setVideoType(int videoType) {
        this.videoType = videoType;
    }

    public String getLiveid() {
        return liveid;
    }

    public void setLiveid(String liveid) {
        this.liveid = liveid;
    }

    public void setScreen(int screen) {
        this.screen = screen;

    }

    /**
     * Keeps a reference to the given list and redraws every row.
     */
    public void setList(List<HeadBean> list) {
        this.list = list;
        notifyDataSetChanged();
    }

    public void setZbid(String zbid) {
        this.zbid = zbid;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public LivePushAdapter(Activity activity) {
        this.activity = activity;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        decimal = new BigDecimal(10000);

        return new ViewHolder(LayoutInflater.from(activity).inflate(R.layout.live_push_items,parent,false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {

        // New LinearLayout params copy only the width and height from the old ones, so any margin
        // from the layout file is replaced by the one computed here.
        ViewGroup.LayoutParams old = holder.live_push_ll.getLayoutParams();
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(old.width,old.height);
        // For example, with screen 0 and three items, positions 0 and 1 get a 20 pixel right
        // margin and position 2 gets none.
        if(position==list.size()-1){
            layoutParams.rightMargin=0;
        }else{
            layoutParams.rightMargin = screen == 1 ? 0 : 20;
        }
        holder.live_push_ll.setLayoutParams(layoutParams);
        Glide.with(activity).load(list.get(position).getRewardUserHeadImg()).into(holder.head_iv);

        HeadBean bean = list.get(position);
        if(bean.getType()==0){
            holder.rl_number.setVisibility(View.VISIBLE);
            // Amounts strictly above 10000 are shortened: 25000 becomes 2.50, shown as 2.5万.
            // Amounts of 10000 or less are printed as they are.
            if(  bean.getFsb().compareTo(decimal)==1){
                holder.tv_number.setText(bean.getFsb().divide(decimal).setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue()+"万");
            }else{
                holder.tv_number.setText(""+bean.getFsb());
            }

        }  else{
            holder.rl_number.setVisibility(View.GONE);
        }

        holder.head_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Rows without a reward user id ignore the tap.
                if(TextUtils.isEmpty(bean.getRewardUserId())) {

                }else{
                    Configuration mConfiguration = activity.getResources().getConfiguration(); //获取设置的配置信息
                    int ori = mConfiguration.orientation; //获取屏幕方向
                    // This local shadows the field and is read from the orientation at tap time:
                    // landscape gives 0, portrait gives 1, and any other value keeps 1.
                    int screen=1;
                    if (ori == Configuration.ORIENTATION_LANDSCAPE) {
                        screen=0;
                    } else if (ori == Configuration.ORIENTATION_PORTRAIT) {
                        screen=1;
                    }

                    if(userDetailsDialog!=null){
                        userDetailsDialog.close();
                        userDetailsDialog=null;
                    }

                    userDetailsDialog = new UserDetailsDialog(activity);
                    userDetailsDialog.buildDialog(screen,bean.getRewardUserId(),type,liveid,""+videoType);
                }

            }
        });

    }




    @Override
    public int getItemCount() {
        return list.size();
    }
}
