/*
 * Binds each ShortVideoBean to a full-screen video card with a player, author avatar, name and
 * area, a like button and count, a follow button, and a horizontal list of related goods. Each
 * bind starts asynchronous requests for like state, follow state and related goods. Their
 * callbacks compare the view's tag with the bound bean, so a recycled view is not overwritten by a
 * late answer for another item. Like and follow clicks change the view at once, then send OkGo
 * requests; on success these write isLike or isFollow back into cardBeanList at the adapter
 * position. The adapter is also its own gesture listener: a double tap on the Like overlay likes
 * the item at selectPostion, which the host must keep current through setIntPoistion, and only
 * while scrollstate is 0.
 */
package com.syletra.beevideo.video.baseadapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.support.annotation.LayoutRes;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.http.bean.ShortVideoBean;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beevideo.R;
import com.syletra.beevideo.home.bean.PublicBean;
import com.syletra.beevideo.home.bean.VideoInfoDetail;
import com.syletra.beevideo.home.mine.PersonCenterUI;
import com.syletra.beevideo.http.BaseLoader;
import com.syletra.beevideo.login.LoginUI;
import com.syletra.beevideo.utils.AnimUtils;
import com.syletra.beevideo.utils.UIShowUtils;
import com.syletra.beevideo.video.bean.IsFollowBean;
import com.syletra.beevideo.view.CircleImageView;
import com.syletra.beevideo.view.Like;
import com.syletra.beevideo.view.MyGSYADVideoPlayer;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;

/**
 * Implements both gesture listener interfaces so that one GestureDetector built from this object
 * receives the tap, double-tap, scroll and fling callbacks below.
 */
public class VideoRecyclerAdapter extends BaseQuickAdapter<ShortVideoBean, BaseViewHolder> implements GestureDetector.OnGestureListener, GestureDetector.OnDoubleTapListener {

    private static final String TAG = "VideoRecyclerAdapter";
    private Context context;
    /**
     * Always equal to this; the gesture callbacks use it to look up card views by position through
     * getViewByPosition.
     */
    VideoRecyclerAdapter madapter;
    /**
     * Starts at -1 until setIntPoistion is called. onDoubleTap indexes cardBeanList with it, so it
     * must hold a valid position before a double tap arrives.
     */
    public int selectPostion = -1;
    /**
     * Set by onSingleTapUp and cleared by either double-tap callback, so onSingleTapConfirmed acts
     * only on a tap that was not part of a double tap.
     */
    boolean isonSingleTapUp;
    private BaseLoader baseLoader = new BaseLoader();

    /**
     * Time in milliseconds of the last handled double tap; onSingleTapConfirmed ignores taps
     * within 500 ms of it.
     */
    long doubletime;
    /**
     * Replaced on every convert call. The touch listeners read the field when a touch arrives, so
     * every card uses the most recently created detector.
     */
    private GestureDetector mGestureDetector;
    /**
     * 0 means the list is idle. Any other value makes onDoubleTap skip the like and makes
     * onSingleTapConfirmed return true; the host sets it through setScrollstate.
     */
    private int scrollstate = 0;
    /**
     * Stays null unless the constructor's context is an Activity; the close button calls finish on
     * it.
     */
    private Activity listVideoActivity;

    /**
     * The same list handed to the base adapter, so writes made by position in the request
     * callbacks change the displayed items.
     */
    private List<ShortVideoBean> cardBeanList;

    public int getScrollstate() {
        return scrollstate;
    }

    public void setScrollstate(int scrollstate) {
        this.scrollstate = scrollstate;
    }

    public VideoRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<ShortVideoBean> cardBeanList, Context context) {
        super(layoutResId, cardBeanList);
        this.context = context;
        madapter = this;
        if (context instanceof Activity) {
            listVideoActivity = (Activity) context;
        }
        this.cardBeanList = cardBeanList;
    }

    /**
     * Records the card the host treats as current; the double-tap like and the Like overlay lookup
     * both use this position.
     */
    public void setIntPoistion(int position) {
        selectPostion = position;
    }

    @Override
    protected void convert(BaseViewHolder helper, final ShortVideoBean item) {

        final CircleImageView iv_logo = helper.getView(R.id.iv_logo);

        // Built with this adapter as both the gesture and double-tap listener, because
        // GestureDetector attaches a listener that implements OnDoubleTapListener for double taps
        // too.
        mGestureDetector = new GestureDetector(this);

        Glide.with(context).load(item.headImg)
                .apply(new RequestOptions()
                        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
                        .centerCrop())
                .into(iv_logo);

        MyGSYADVideoPlayer videoplayer = helper.getView(R.id.videoplayer);

        videoplayer.setUpLazy(item.videoUrl, true, null, null, "这是title");

        final TextView tv_Point_Ratio = helper.getView(R.id.tv_Point_Ratio);
        final TextView tv_fullName = helper.getView(R.id.tv_fullName);
        tv_fullName.setText(item.fullName);
        final TextView tv_area = helper.getView(R.id.tv_area);
        tv_area.setText(item.address);
        RecyclerView recyclerView = helper.getView(R.id.recycleView);

        TextView iv_shop = helper.getView(R.id.iv_shop);
        final ImageView iv_Fabulous = helper.getView(R.id.iv_Fabulous);
        TextView tv_follow = helper.getView(R.id.tv_follow);
        final TextView tv_title = helper.getView(R.id.tv_title);
        tv_title.setText(item.getVideoDesc());
        ImageView iv_close = helper.getView(R.id.iv_close);
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        layoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        recyclerView.setLayoutManager(layoutManager);

        // The goods adapter starts empty; getWareRelationV2 fills it when the related-goods
        // response arrives.
        List<WareRelationBean.DataBean> list = new ArrayList<>();
        ProductVideoAdapter productAdapter = new ProductVideoAdapter(R.layout.item_associated_goods, list, context, item.getVideoId());
        recyclerView.setAdapter(productAdapter);

        // The tag marks which bean this view shows now; getWareRelationV2's callback drops its
        // response if the tag has since changed.
        iv_shop.setTag(item);
        getWareRelationV2(item, iv_shop, productAdapter, recyclerView);

        iv_Fabulous.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty stored userId counts as logged out, so the click opens the login screen
                // instead of sending a like.
                if (AppContext.getInstance().getSharedPreferences().getString("userId", "").equals("")) {
                    context.startActivity(new Intent(context, LoginUI.class));
                } else {
                    // isLike "1" means liked, so this click unlikes with state "2" and shows
                    // likeCount, which checkLikeLiveVideo stores without the user's own like.
                    // Otherwise it likes with state "1" and shows likeCount plus one. Example: a
                    // server count of 10 that includes the user's like is stored as 9; unliking
                    // shows 9, and liking again shows 10. A non-numeric likeCount makes
                    // Integer.valueOf throw.
                    if (item.isLike.equals("1")) {
                        iv_Fabulous.setImageResource(R.drawable.aixin);
                        addUserLikeLiveVideoInfo("2", item.videoId, helper.getAdapterPosition());
                        if (!"0".equals(item.likeCount)) {
                            tv_Point_Ratio.setText(item.likeCount);
                        } else {
                            tv_Point_Ratio.setText("");
                        }
                    } else {
                        iv_Fabulous.setImageResource(R.drawable.zan);
                        addUserLikeLiveVideoInfo("1", item.videoId, helper.getAdapterPosition());
                        tv_Point_Ratio.setText("" + (Integer.valueOf(item.likeCount) + 1));
                    }

                }
            }
        });

        // Same view as tv_follow; the tag lets isFollow1 and isFollow check that the view still
        // shows this bean.
        final TextView tv_follow1 = helper.getView(R.id.tv_follow);
        tv_follow1.setTag(item);
        isFollow1(item.getAuthorUserId(), item, tv_follow1);
        // Shows the list's own count at once, with "0" shown as blank, until checkLikeLiveVideo
        // replaces it.
        if ("0".equals(item.getLikeCount())) {
            tv_Point_Ratio.setText("");
        } else {
            tv_Point_Ratio.setText(item.getLikeCount());
        }

        // Tagged before the request starts so that the callback's identity check holds for this
        // bind.
        iv_Fabulous.setTag(item);
        checkLikeLiveVideo(item.videoId, item, iv_Fabulous, tv_Point_Ratio);

        tv_follow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (AppContext.getInstance().getSharedPreferences().getString("userId", "").equals("")) {
                    context.startActivity(new Intent(context, LoginUI.class));
                } else {
                    // The current label decides direction: the not-followed label sends type "1",
                    // and any other label sends type "2". The button's look is switched before the
                    // server answers.
                    if (tv_follow.getText().equals("关注")) {
                        tv_follow.setText("已关注");
                        tv_follow.setTextColor(mContext.getResources().getColor(R.color.white));
                        isFollow("1", item.authorUserId, helper.getAdapterPosition(), tv_follow);
                        tv_follow.setBackgroundResource(R.drawable.shape_no_look);
                    } else {
                        tv_follow.setText("关注");
                        tv_follow.setTextColor(mContext.getResources().getColor(R.color.city));
                        isFollow("2", item.authorUserId, helper.getAdapterPosition(), tv_follow);
                        tv_follow.setBackgroundResource(R.drawable.shape_look_white);
                    }
                }
            }
        });

        iv_shop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // isShow true means the goods list is hidden. getWareRelationV2 sets it to true on
                // success, so the first click shows the list and later clicks toggle it. INVISIBLE
                // keeps the list's layout space.
                if (item.isShow == true) {
                    item.isShow = false;
                    recyclerView.setVisibility(View.VISIBLE);
                } else {
                    recyclerView.setVisibility(View.INVISIBLE);
                    item.isShow = true;
                }
            }
        });

        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Depends on the constructor's context being an Activity, since listVideoActivity
                // is set only in that case.
                listVideoActivity.finish();
            }
        });

        // Share clicks go to whatever item-child click listener is registered on the base adapter.
        helper.addOnClickListener(R.id.share_ll);

        iv_logo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Passes authorMainUserId under "user_id", while the follow requests use
                // authorUserId.
                context.startActivity(new Intent(context, PersonCenterUI.class).putExtra("user_id", item.authorMainUserId));
            }
        });

        Like like = helper.getView(R.id.like);
        like.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Every event goes to the shared detector, and the listener returns true whatever
                // the detector returns, so the Like view consumes all touches.
                if (event != null && mGestureDetector != null) {
                    mGestureDetector.onTouchEvent(event);
                }
                return true;
            }
        });
        like.setFocusable(true);
        like.setClickable(true);
    }

    /**
     * likeViewSize is the side of the heart image in pixels; angles holds the tilts playAnim picks
     * from at random.
     */
    private int likeViewSize = 300;
    private int[] angles = {-30, 0, 30};

    /**
     * Adds a heart image to relativeLayout and animates it. Example: a touch at (500, 800) with
     * size 300 gives left and top margins of 350 and 650, centring the 300-pixel square on the
     * touch point.
     */
    private void addImageView(MotionEvent e, Context context, final RelativeLayout relativeLayout) {
        final ImageView imageView = new ImageView(context);
        imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_like));
        relativeLayout.addView(imageView);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(likeViewSize, likeViewSize);
        // centre the heart on the touch point
        params.leftMargin = (int) e.getX() - likeViewSize / 2;
        params.topMargin = (int) e.getY() - likeViewSize / 2;
        imageView.setLayoutParams(params);

        playAnim(imageView, relativeLayout);
    }

    private void playAnim(final ImageView imageView, final RelativeLayout relativeLayout) {
        // The shared flag makes every child animation use the set's interpolator. The set combines
        // a random rotation from angles with two groups of scale and alpha animations and an
        // upward translation of 400; the second group is passed 300 as its last argument.
        AnimationSet animSet = new AnimationSet(true);
        animSet.addAnimation(AnimUtils.rotateAnim(0, 0, angles[new Random().nextInt(angles.length)]));

        animSet.addAnimation(AnimUtils.scaleAnim(100, 2f, 1f, 0));

        animSet.addAnimation(AnimUtils.alphaAnim(0, 1, 100, 0));

        animSet.addAnimation(AnimUtils.scaleAnim(500, 1f, 1.8f, 300));

        animSet.addAnimation(AnimUtils.alphaAnim(1, 0, 500, 300));

        animSet.addAnimation(AnimUtils.translationAnim(500, 0, 0, 0, -400, 300));

        animSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // remove the view after the current animation pass has finished
                new Handler().post(new Runnable() {
                    @Override
                    public void run() {
                        relativeLayout.removeView(imageView);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
        // The image removes itself from relativeLayout when the set ends, so each double tap adds
        // a view only for the length of the animation.
        imageView.startAnimation(animSet);

    }

    /**
     * Sends a like ("1") or unlike ("2") for a video, with streamMediaType fixed to "1". Only a
     * "100" status changes isLike at position, so position must still be a valid index into
     * cardBeanList when the response arrives.
     */
    public void addUserLikeLiveVideoInfo(final String state, String streamMediaId, final int position) {
        OkGo.<String>get(SoonkUserHttpUtil.addUserLikeLiveVideoInfo())
                .params("streamMediaId", streamMediaId)
                .params("userId", AppContext.getInstance().getSharedPreferences().getString("userId", ""))
                .params("streamMediaType", "1")
                .params("state", state)
                .params("mchId", "")
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.getString("status");
                            // Other statuses and JSON parse errors show no message and leave
                            // isLike as it was.
                            if (status.equals("100")) {
                                if (state.equals("1")) {
                                    UIShowUtils.showToastL("点赞成功");
                                    cardBeanList.get(position).isLike = "1";
                                } else {
                                    UIShowUtils.showToastL("取消点赞成功");
                                    cardBeanList.get(position).isLike = "0";
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Two requests in sequence: the like check sets the icon and isLike, then the video detail
     * replaces the shown count with the server's value and stores it in likeCount less the
     * user's own like.
     */
    private void checkLikeLiveVideo(String id, final ShortVideoBean item, final ImageView v, final TextView tv_Point) {
        // The id is turned into a string for the call, and the final argument 1 is sent as given.
        baseLoader.checkLikeLiveVideo(id + "", AppContext.getInstance().getSharedPreferences().getString("userId", ""), 1).enqueue(new Callback<PublicBean>() {
            @Override
            public void onResponse(Call<PublicBean> call, retrofit2.Response<PublicBean> response) {
                try {
                    // Drops the answer if the view now shows another bean, so neither the icon nor
                    // the count of a recycled card is touched.
                    if (v.getTag() != item) {
                        return;
                    }
                    // Status "110" is read as already liked. The count is shown one above the
                    // stored likeCount for now, and the detail request below then overwrites it.
                    if (response.body().getStatus().equals("110")) {
                        v.setImageResource(R.drawable.zan);
                        item.isLike = "1";
                        tv_Point.setText("" + (Integer.parseInt(item.likeCount) + 1));
                    } else {
                        v.setImageResource(R.drawable.aixin);
                        // Not-liked is marked "2" here but "0" by addUserLikeLiveVideoInfo; the
                        // checks in this adapter only test for "1", so both values act the same.
                        item.isLike = "2";
                    }

                    // Nested so the detail answer is handled only after isLike is known, because
                    // the adjustment below depends on it. Example: a detail count of "10" with
                    // isLike "1" shows 10 and stores 9.
                    baseLoader.getVideoInfoDetail(id, AppContext.getInstance().getSharedPreferences().getString("userId", ""), 1).enqueue(new Callback<VideoInfoDetail>() {
                        @Override
                        public void onResponse(Call<VideoInfoDetail> call, retrofit2.Response<VideoInfoDetail> response) {
                            if (response.body() != null && response.body().getStatus().equals("100")) {
                                Log.e(TAG, "视频标题" + item.videoDesc + "点赞数" + response.body().getData().getLikeCount());
                                item.likeCount = response.body().getData().getLikeCount();
                                if (v.getTag() == item) {
                                    tv_Point.setText(response.body().getData().getLikeCount());
                                }
                                // The stored likeCount leaves out the user's own like, as the like button expects.
                                if ("1".equals(item.isLike)) {
                                    try {
                                        item.likeCount = String.valueOf(Integer.parseInt(item.likeCount) - 1);
                                    } catch (NumberFormatException e) {
                                    }
                                }
                            }
                        }

                        @Override
                        public void onFailure(Call<VideoInfoDetail> call, Throwable t) {
                        }
                    });
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<PublicBean> call, Throwable t) {
            }
        });
    }

    /**
     * Reads the follow state for the card's author. On status "100", a follow value of 1 marks the
     * bean followed and hides the button entirely; any other value restores the unfollowed look
     * and shows it.
     */
    public void isFollow1(String authorUserId, final ShortVideoBean item, final TextView v) {
        baseLoader.isFollow(AppContext.getInstance().getSharedPreferences().getString("userId", ""), authorUserId).enqueue(new Callback<IsFollowBean>() {
            @Override
            public void onResponse(Call<IsFollowBean> call, retrofit2.Response<IsFollowBean> response) {
                try {
                    // Same recycled-view guard as in checkLikeLiveVideo: a stale answer is
                    // ignored.
                    if (v.getTag() != item) {
                        return;
                    }
                    if (response.body().getStatus().equals("100")) {
                        if (response.body().getData().getFollow() == 1) {
                            v.setText("已关注");
                            v.setTextColor(mContext.getResources().getColor(R.color.white));
                            v.setBackgroundResource(R.drawable.shape_no_look);
                            item.isFollow = "1";
                            v.setVisibility(View.GONE);
                        } else {
                            v.setText("关注");
                            v.setTextColor(mContext.getResources().getColor(R.color.city));
                            v.setBackgroundResource(R.drawable.shape_look_white);
                            item.isFollow = "0";
                            v.setVisibility(View.VISIBLE);
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<IsFollowBean> call, Throwable t) {

            }
        });
    }

    /**
     * Despite its name, id is the bound bean, and its tag on tv guards against stale answers. A
     * successful response sets isShow to true so the goods list starts hidden. An empty result
     * hides the count button, and a non-empty one shows the count as text and loads the items into
     * productAdapter.
     */
    public void getWareRelationV2(final ShortVideoBean id, final TextView tv, final ProductVideoAdapter productAdapter, final RecyclerView recyclerView) {
        baseLoader.getWareRelationV2(id.videoId, 1).enqueue(new Callback<WareRelationBean>() {
            @Override
            public void onResponse(Call<WareRelationBean> call, retrofit2.Response<WareRelationBean> response) {
                try {
                    if (tv.getTag() != id) {
                        return;
                    }
                    if (response.body().getStatus().equals("100")) {
                        id.isShow = true;
                        if (response.body().getData().size() == 0) {
                            tv.setVisibility(View.GONE);
                            recyclerView.setVisibility(View.INVISIBLE);
                        } else {
                            tv.setVisibility(View.VISIBLE);
                            recyclerView.setVisibility(View.INVISIBLE);
                            tv.setText(response.body().getData().size() + "");
                            if (productAdapter != null) {
                                productAdapter.setNewData(response.body().getData());
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }

            @Override
            public void onFailure(Call<WareRelationBean> call, Throwable t) {
            }
        });
    }

    /**
     * Sends a follow ("1") or unfollow ("2") request. On a "100" status it writes isFollow at
     * position. After a follow it hides the button, but only if the button is still tagged with
     * that bean, so a recycled view is left alone.
     */
    public void isFollow(final String type, String authorUserId, final int position, final TextView tv_follow) {

        OkGo.<String>get(SoonkUserHttpUtil.isFollow())
                .params("authorUserId", authorUserId)
                .params("userId", AppContext.getInstance().getSharedPreferences().getString("userId", ""))
                .params("type", type)
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.body());
                            String status = jsonObject.getString("status");
                            if (status.equals("100")) {
                                if (type.equals("1")) {
                                    UIShowUtils.showToastL("关注成功");
                                    cardBeanList.get(position).isFollow = "1";
                                    if (tv_follow.getTag() == cardBeanList.get(position)) {
                                        tv_follow.setVisibility(View.GONE);
                                    }
                                } else {
                                    UIShowUtils.showToastL("取消关注成功");
                                    cardBeanList.get(position).isFollow = "0";
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
    }

    /**
     * Uses the constructor's context; the other messages in this adapter go through UIShowUtils
     * instead.
     */
    protected void showToast(String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    /**
     * Returns true while the list is scrolling. When idle, it acts only if a single tap up was
     * recorded and more than 500 ms have passed since the last double tap; then it clears the flag
     * and looks up the current card's player view.
     */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        boolean isScrollStop = false;
        if (scrollstate != 0) {
            isScrollStop = true;
        } else {
            if (System.currentTimeMillis() - doubletime > 500 && isonSingleTapUp) {
                isonSingleTapUp = false;
                View viewByPosition = madapter.getViewByPosition(selectPostion, R.id.videoplayer);
                if (viewByPosition != null) {
                }
            }
        }

        return isScrollStop;
    }

    @Override
    public boolean onDoubleTap(MotionEvent e) {
        // While scrolling the double tap is consumed with no like and no animation.
        if (scrollstate == 0) {
            if (e == null) {
                return true;
            }

            isonSingleTapUp = false;
            doubletime = System.currentTimeMillis();
            // a logged-in user likes the current video by double tapping
            if (!TextUtils.isEmpty(AppContext.getInstance().getSharedPreferences().getString("userId", ""))) {
                // A logged-in user who has not liked the selected card gets the same steps as a
                // like click: liked icon, like request and count plus one. The icon and count
                // views come from the card at selectPostion.
                ShortVideoBean item = cardBeanList.get(selectPostion);
                if (!item.isLike.equals("1")) {
                    ImageView v1 = (ImageView) madapter.getViewByPosition(selectPostion, R.id.iv_Fabulous);
                    TextView v2 = (TextView) madapter.getViewByPosition(selectPostion, R.id.tv_Point_Ratio);

                    v1.setImageResource(R.drawable.zan);
                    addUserLikeLiveVideoInfo("1", item.videoId, selectPostion);
                    v2.setText("" + (Integer.valueOf(item.likeCount) + 1));
                }
            }

            // Plays the Like view's own animation at the tap for any user, logged in or not,
            // whenever the card's Like view can be found.
            if (madapter != null) {
                if (madapter.getViewByPosition(selectPostion, R.id.like) != null) {
                    Like like = (Like) madapter.getViewByPosition(selectPostion, R.id.like);
                    like.action(e);
                }
            }
            return false;
        } else {
            return true;
        }
    }

    /**
     * Called for the events inside a double-tap gesture; clearing the flag stops the second tap
     * from also counting as a single tap.
     */
    @Override
    public boolean onDoubleTapEvent(MotionEvent e) {
        isonSingleTapUp = false;
        return true;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public void onShowPress(MotionEvent e) {

    }

    /**
     * Marks that a tap ended; onSingleTapConfirmed reads and clears this mark.
     */
    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        isonSingleTapUp = true;
        return true;
    }

    /**
     * Scrolls and flings are not handled here; the list's own scrolling is reported separately
     * through setScrollstate.
     */
    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        return false;
    }

    @Override
    public void onLongPress(MotionEvent e) {

    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        return false;
    }
}
