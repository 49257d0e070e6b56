/*
 * Binds each ShortVideoBean to a full-page video row: a lazily set up looping player, the author
 * header, like and follow buttons, and a horizontal list of related goods. Each bind starts
 * asynchronous requests for like state, follow state and goods, and tags the target view with the
 * item first, so that a response arriving after the row was recycled for another item is dropped.
 * The adapter is also the gesture listener for the like overlay; taps act on the row at
 * selectPostion, not on the row touched. A single tap pauses or resumes that video and a double
 * tap likes it with a heart animation; both do nothing while scrollstate is nonzero.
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
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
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
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack;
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
 * Items live in cardBeanList, which is the same list handed to the base adapter, so position-based
 * updates from network callbacks write into the beans the adapter displays.
 */
public class MVideoRecyclerAdapter extends BaseQuickAdapter<ShortVideoBean,BaseViewHolder> implements GestureDetector.OnGestureListener,GestureDetector.OnDoubleTapListener{

	private Context context;
	/**
	 * Index of the page the gesture handlers act on; it stays -1 until setIntPoistion is called,
	 * so a double tap arriving before that would look up position -1.
	 */
	public int selectPostion=-1;
	/**
	 * Holds this adapter so the gesture callbacks can look up views of the selected row through
	 * getViewByPosition.
	 */
	MVideoRecyclerAdapter madapter;
	private List<ShortVideoBean> cardBeanList;
	private BaseLoader baseLoader=new BaseLoader();
	/**
	 * Set to the play icon of the selected row on each confirmed single tap.
	 */
	public View v=null;
	/**
	 * The gesture handlers treat any nonzero value as "scrolling" and ignore taps while it holds.
	 */
	private int scrollstate=0;
	int jumptype=0;
	/**
	 * Only set when the constructor's context is an Activity; the close button calls finish on it,
	 * so it needs an Activity context.
	 */
	private Activity listVideoActivity;
	/**
	 * Time in milliseconds of the last double tap; single taps confirmed within 500 ms of it are
	 * ignored.
	 */
	long doubletime;
	/**
	 * Recreated on every bind, but every instance reports to this same adapter, so there is in
	 * effect one shared detector for all rows.
	 */
	private GestureDetector mGestureDetector;
	public int getJumptype() {
		return jumptype;
	}

	public void setJumptype(int jumptype) {
		this.jumptype = jumptype;
	}



	public int getScrollstate() {
		return scrollstate;
	}

	public void setScrollstate(int scrollstate) {
		this.scrollstate = scrollstate;
	}

	public MVideoRecyclerAdapter(@LayoutRes int layoutResId, @Nullable List<ShortVideoBean> cardBeanList, Context context) {
		super(layoutResId, cardBeanList);
		this.context=context;
        madapter=this;
        if(context instanceof Activity){
			listVideoActivity=(Activity)context;
		}
        this.cardBeanList=cardBeanList;
	}


	public void setIntPoistion(int postion) {
		this.selectPostion = postion;
	}
	@Override
	protected void convert(final BaseViewHolder holder, ShortVideoBean item) {
		final CircleImageView iv_logo = holder.getView(R.id.iv_logo);
		// A new detector replaces the field here; since the listener is this adapter, which row's
		// bind created it makes no difference.
		mGestureDetector = new GestureDetector(this);
		final MyGSYADVideoPlayer videoPlayer = holder.getView(R.id.videoplayer);
		videoPlayer.setPicUrl(item.picUrl);
		Glide.with(context).load(item.headImg).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE)
				.centerCrop()).into(iv_logo);
		LinearLayout information = holder.getView(R.id.information);
		// The URL is only stored here; loading waits until playback starts, and the true flag asks
		// the player to cache the stream.
		videoPlayer.setUpLazy(item.videoUrl,true, null, null, "这是title");
        videoPlayer.setLooping(true);
		videoPlayer.setVideoAllCallBack(new VideoAllCallBack() {
			@Override
			public void onStartPrepared(String url, Object... objects) {
				// The second callback argument is checked to be the player before the cover logo
				// is faded out over 1.5 seconds.
				if (objects[1] instanceof MyGSYADVideoPlayer) {
					AlphaAnimation aa = new AlphaAnimation(1.0f, 0.0f);
					aa.setDuration(1500);
					videoPlayer.getImg_logo().startAnimation(aa);
					aa.setAnimationListener(new Animation.AnimationListener() {
						@Override
						public void onAnimationStart(Animation animation) {

						}
						@Override
						public void onAnimationEnd(Animation animation) {

						}
						@Override
						public void onAnimationRepeat(Animation animation) {

						}
					});
				}
			}
			@Override
			public void onPrepared(String s, Object... objects) {
				if (objects[1] instanceof MyGSYADVideoPlayer) {
					final MyGSYADVideoPlayer sampleCoverVideo = (MyGSYADVideoPlayer) objects[1];
					// Once the stream is ready the cover logo is hidden outright, so it can't show
					// through if the fade hasn't finished.
					videoPlayer.getImg_logo().setVisibility(View.GONE);
					Log.e("onStart","1");
				}
			}
			@Override
			public void onClickStartIcon(String s, Object... objects) {
			}
			@Override
			public void onClickStartError(String s, Object... objects) {
			}
			@Override
			public void onClickStop(String s, Object... objects) {
			}
			@Override
			public void onClickStopFullscreen(String s, Object... objects) {
			}
			@Override
			public void onClickResume(String s, Object... objects) {
			}
			@Override
			public void onClickResumeFullscreen(String s, Object... objects) {
			}
			@Override
			public void onClickSeekbar(String s, Object... objects) {
			}
			@Override
			public void onClickSeekbarFullscreen(String s, Object... objects) {
			}
			//播放结束
			@Override
			public void onAutoComplete(String s, Object... objects) {
				Log.e("bofangState",""+videoPlayer.getCurrentState());

			}
			@Override
			public void onEnterFullscreen(String s, Object... objects) {
			}
			@Override
			public void onQuitFullscreen(String s, Object... objects) {
			}
			@Override
			public void onQuitSmallWidget(String s, Object... objects) {
			}
			@Override
			public void onEnterSmallWidget(String s, Object... objects) {
			}
			@Override
			public void onTouchScreenSeekVolume(String s, Object... objects) {
			}
			@Override
			public void onTouchScreenSeekPosition(String s, Object... objects) {
			}
			@Override
			public void onTouchScreenSeekLight(String s, Object... objects) {
			}
			@Override
			public void onPlayError(String s, Object... objects) {
			}
			@Override
			public void onClickStartThumb(String s, Object... objects) {
			}
			@Override
			public void onClickBlank(String s, Object... objects) {
			}
			@Override
			public void onClickBlankFullscreen(String s, Object... objects) {
			}
		});
		final TextView tv_Point_Ratio = holder.getView(R.id.tv_Point_Ratio);
		TextView tv_fullName = holder.getView(R.id.tv_fullName);
		tv_fullName.setText(item.fullName);
		TextView tv_area=holder.getView(R.id.tv_area);
		tv_area.setText(item.address);
		Glide.with(context).load(item.headImg).apply(new RequestOptions().diskCacheStrategy(DiskCacheStrategy.RESOURCE).centerCrop()).into(iv_logo);
		final RecyclerView recyclerView = holder.getView(R.id.recycleView);
		final TextView iv_shop = holder.getView(R.id.iv_shop);
		final ImageView iv_Fabulous = holder.getView(R.id.iv_Fabulous);
		final TextView tv_follow = holder.getView(R.id.tv_follow);
		TextView tv_title=holder.getView(R.id.tv_title);
		tv_title.setText(item.getVideoDesc());
		ImageView iv_close = holder.getView(R.id.iv_close);
		LinearLayoutManager linearLayoutManager= new LinearLayoutManager(context);
		linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
		recyclerView.setLayoutManager(linearLayoutManager);//设置为横向还是纵向

		// The goods list starts empty; getWareRelationV2 fills it when its response arrives.
		List<WareRelationBean.DataBean> list = new ArrayList<>();
		final ProductVideoAdapter productAdapter = new ProductVideoAdapter(R.layout.item_associated_goods,list,
				context, item.getVideoId());
		recyclerView.setAdapter(productAdapter);

		// The bean is stored as a tag so getWareRelationV2 can tell whether this view still shows
		// the same item when the response comes back.
		iv_shop.setTag(R.id.iv_shop, item);
		getWareRelationV2(item,iv_shop,productAdapter,recyclerView);
		iv_Fabulous.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// An empty stored userId means no one is logged in, so the tap opens the login
				// screen instead of sending a like.
				if (AppContext.getInstance().getSharedPreferences().getString("userId", "").equals("")){
					context.startActivity(new Intent(context, LoginUI.class));
				}else {
					// The icon and count change at once, before the server answers; isLike itself
					// is only rewritten in addUserLikeLiveVideoInfo on a successful response.
					if (item.isLike.equals("1")){
						iv_Fabulous.setImageResource(R.drawable.aixin);
						addUserLikeLiveVideoInfo("2",item.videoId,holder.getAdapterPosition());
						// Unliking lowers the count by one, for example "1" becomes "0", and a
						// zero count is shown as empty text.
						item.likeCount = "" + (Integer.valueOf(item.likeCount) - 1);
						if (!"0".equals(item.likeCount)){
							tv_Point_Ratio.setText(item.likeCount);
						}else {
							tv_Point_Ratio.setText("");
						}
					}else {
						iv_Fabulous.setImageResource(R.drawable.zan);
						addUserLikeLiveVideoInfo("1",item.videoId,holder.getAdapterPosition());
						// This shows the new count optimistically, for example "12" becomes "13".
						// item.likeCount is updated to match. likeCount must parse as an integer
						// or this throws.
						item.likeCount = "" + (Integer.valueOf(item.likeCount) + 1);
						tv_Point_Ratio.setText(item.likeCount);
					}
				}
			}
		});
		// A count of "0" is shown as blank text, matching the like and unlike click paths.
		if ("0".equals(item.getLikeCount())){
			tv_Point_Ratio.setText("");
		}else {
			tv_Point_Ratio.setText(item.getLikeCount());
		}

		// Runs after the count text is set, so the server's like state and count overwrite the
		// local values when they arrive.
		checkLikeLiveVideo(item.videoId, item, iv_Fabulous, tv_Point_Ratio);

		tv_follow.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (AppContext.getInstance().getSharedPreferences().getString("userId", "").equals("")){
					context.startActivity(new Intent(context, LoginUI.class));
				}else {
					// The current button text decides the direction: "关注" sends type "1" to
					// follow, any other text sends type "2" to unfollow, and the look flips before
					// the request completes.
					if (tv_follow.getText().equals("关注")) {
						tv_follow.setText("已关注");
						tv_follow.setTextColor(mContext.getResources().getColor(R.color.white));
						isFollow("1", item.authorUserId, holder.getAdapterPosition(),tv_follow);
						tv_follow.setBackgroundResource(R.drawable.shape_no_look);
					} else {
						tv_follow.setText("关注");
						tv_follow.setTextColor(mContext.getResources().getColor(R.color.city));
						isFollow("2", item.authorUserId, holder.getAdapterPosition(),tv_follow);
						tv_follow.setBackgroundResource(R.drawable.shape_look_white);
					}
				}
			}
		});

		iv_shop.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// isShow true means the goods list is hidden; getWareRelationV2 sets it true after
				// loading, so the first tap shows the list and the next hides it again.
				if (item.isShow) {
					item.isShow=false;
					recyclerView.setVisibility(View.VISIBLE);
				} else {
					recyclerView.setVisibility(View.INVISIBLE);
					item.isShow=true;
				}

			}
		});


		iv_close.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Releasing the player before finishing the Activity stops playback for this row.
				if (videoPlayer != null) {
					videoPlayer.release();
				}
				listVideoActivity.finish();

			}
		});

		// Share taps are only registered here; the base adapter passes them to whatever child
		// click listener the caller installs.
		holder.addOnClickListener(R.id.share_ll);

		information.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				context.startActivity(new Intent(context,PersonCenterUI.class).putExtra("user_id",item.authorMainUserId));
			}
		});

		Like vvv = holder.getView(R.id.like);
		// All touches on the like overlay go to the shared gesture detector, and returning true
		// consumes them, so single and double taps are handled by the listener methods below.
		vvv.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View view, MotionEvent motionEvent) {
				if (motionEvent != null) {
					if(mGestureDetector!=null){
						mGestureDetector.onTouchEvent(motionEvent);
					}

				}
				return true;
			}
		});
		vvv.setFocusable(true);
		vvv.setClickable(true);
		tv_follow.setTag(R.id.tv_follow, item);
		// Tags the follow button with the bean before the request so isFollow1 can drop a response
		// meant for a row that has since been rebound.
		isFollow1(item.getAuthorUserId(), item, holder.getView(R.id.tv_follow));
	}

	/**
	 * Side of the floating heart image in pixels.
	 */
	private int likeViewSize = 300;
	/**
	 * Tilt angles in degrees; playAnim picks one at random for each heart.
	 */
	private int angles[] = {-30,0,30};

	/**
	 * Adds a heart image to the given layout, centred on the touch point, then animates it away.
	 */
	private void addImageView(MotionEvent e, Context context, final RelativeLayout view){

		final ImageView imageView = new ImageView(context);
		imageView.setImageDrawable(context.getResources().getDrawable(R.mipmap.ic_like));
		view.addView(imageView);

		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(likeViewSize,likeViewSize);
		// Offsetting by half the size centres the 300-pixel image on the touch; a touch at (500,
		// 800) gives margins of 350 and 650.
		lp.leftMargin = (int) e.getX() - (likeViewSize/2);
		lp.topMargin = (int) e.getY() - (likeViewSize/2);
		imageView.setLayoutParams(lp);

		playAnim(imageView,view);
	}

	/**
	 * Combines a random tilt with a quick scale-in and fade-in, then a later enlarge, fade-out and
	 * upward move built from AnimUtils, and removes the image when the set ends.
	 */
	private void playAnim(final ImageView imageView, final RelativeLayout view){

		AnimationSet animationSet = new AnimationSet(true);
		animationSet.addAnimation(AnimUtils.rotateAnim(0,0,angles[new Random().nextInt(3)]));
		animationSet.addAnimation(AnimUtils.scaleAnim(100,2,1,0));
		animationSet.addAnimation(AnimUtils.alphaAnim(0,1, 100, 0));

		animationSet.addAnimation(AnimUtils.scaleAnim(500,1,1.8f,300));
		animationSet.addAnimation(AnimUtils.alphaAnim(1,0, 500, 300));

		animationSet.addAnimation(AnimUtils.translationAnim(500,0,0,0,-400,300));
		animationSet.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {

			}

			@Override
			public void onAnimationEnd(Animation animation) {
				// Posting the removal defers it until the animation callback has returned, instead
				// of removing the view from inside its own animation callback.
				new Handler().post(new Runnable() {
					@Override
					public void run() {
						view.removeView(imageView);
					}
				});
			}

			@Override
			public void onAnimationRepeat(Animation animation) {

			}
		});

		imageView.startAnimation(animationSet);

	}


	/**
	 * 点赞不点赞
	 */
	public void addUserLikeLiveVideoInfo(final String state, String streamMediaId, final int position) {
		// State "1" sends a like and "2" cancels it; the user id comes from shared preferences and
		// may be empty.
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
							// Only a status of "100" updates the bean and shows a toast; any other
							// status or unparsable body leaves the optimistic icon and count as
							// they are.
							if (jsonObject.getString("status").equals("100")) {
								if (state.equals("1")) {
									UIShowUtils.showToastL("点赞成功");
									// The bean is found by the adapter position captured when the
									// request was sent, not by video id.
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
	 * 检查点赞状态
	 */
	private void checkLikeLiveVideo(String id, ShortVideoBean item, final ImageView imageView, final TextView tv_Point) {
		// The item tag is checked in both nested callbacks, so results for a recycled row are
		// discarded.
		tv_Point.setTag(R.id.tv_Point_Ratio, item);
		baseLoader.checkLikeLiveVideo("" + id, AppContext.getInstance().getSharedPreferences().getString("userId", ""), 1).enqueue(new Callback<PublicBean>() {
			@Override
			public void onResponse(Call<PublicBean> call, retrofit2.Response<PublicBean> response) {
				try {
					if (tv_Point.getTag(R.id.tv_Point_Ratio) != item) {
						return;
					}
					// Status "110" marks the item liked and shows the stored count plus one; any
					// other status marks it "2", which the click handlers treat as not liked just
					// like "0".
					if (response.body().getStatus().equals("110")) {
						imageView.setImageResource(R.drawable.zan);
						item.isLike = "1";
						tv_Point.setText("" + (Integer.parseInt(item.likeCount) + 1));
					} else {
						imageView.setImageResource(R.drawable.aixin);
						item.isLike = "2";
					}
					// A second request then fetches the video detail, whose like count replaces
					// both the bean's likeCount and the text, overriding the value set just above.
					baseLoader.getVideoInfoDetail(id, AppContext.getInstance().getSharedPreferences().getString("userId", ""), 1).enqueue(new Callback<VideoInfoDetail>() {
						@Override
						public void onResponse(Call<VideoInfoDetail> call, retrofit2.Response<VideoInfoDetail> response) {
							if (tv_Point.getTag(R.id.tv_Point_Ratio) != item) {
								return;
							}
							// The detail is applied only when the body is present and its status
							// is "100"; failures in either request leave the view unchanged.
							if (response.body() != null && response.body().getStatus().equals("100")) {
								Log.e(TAG, "视频标题"+item.videoDesc+"点赞数" + response.body().getData().getLikeCount());
								item.likeCount=response.body().getData().getLikeCount();
								tv_Point.setText(response.body().getData().getLikeCount());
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
	 * Fetches whether the logged-in user follows the author and styles the follow button to match.
	 */
	public void isFollow1(final String authorUserId, final ShortVideoBean item,final TextView textView) {
		baseLoader.isFollow(AppContext.getInstance().getSharedPreferences().getString("userId",""), authorUserId).enqueue(new Callback<IsFollowBean>() {
			@Override
			public void onResponse(Call<IsFollowBean> call, retrofit2.Response<IsFollowBean> response) {
				try {
					if (textView.getTag(R.id.tv_follow) != item) {
						return;
					}
					if (response.body().getStatus().equals("100")) {
						// When already following, the button is styled as followed and then
						// hidden; otherwise it is restyled and shown.
						if (response.body().getData().getFollow()==1) {
							textView.setText("已关注");
							textView.setTextColor(mContext.getResources().getColor(R.color.white));
							textView.setBackgroundResource(R.drawable.shape_no_look);
							item.isFollow = "1";
							textView.setVisibility(View.GONE);
						} else {
							textView.setText("关注");
							textView.setTextColor(mContext.getResources().getColor(R.color.city));
							textView.setBackgroundResource(R.drawable.shape_look_white);
							item.isFollow = "0";
							textView.setVisibility(View.VISIBLE);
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
	 * Loads the goods linked to this video into the given adapter and sets the count badge.
	 */
	public void getWareRelationV2(final ShortVideoBean id, final TextView countText, final ProductVideoAdapter productAdapter, final RecyclerView recyclerView) {
		baseLoader.getWareRelationV2(id.videoId, 1).enqueue(new Callback<WareRelationBean>() {
			@Override
			public void onResponse(Call<WareRelationBean> call, retrofit2.Response<WareRelationBean> response) {
				try {
					// The goods data is stored on the bean before the tag check, so the bean is
					// updated even if its row has since been rebound.
					id.setWarerelationbean(response.body().getData());
					if (countText.getTag(R.id.iv_shop) != id) {
						return;
					}
					if (response.body().getStatus().equals("100")) {
						id.isShow = true;
						// With no goods the badge is hidden; with goods it shows their count, for
						// example 3 items shows "3". In both cases the list stays hidden until the
						// badge is tapped.
						if (response.body().getData().size() == 0) {
							countText.setVisibility(View.GONE);
							recyclerView.setVisibility(View.INVISIBLE);
						} else {
							countText.setVisibility(View.VISIBLE);
							recyclerView.setVisibility(View.INVISIBLE);
							countText.setText("" + response.body().getData().size());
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
	 * 关注不关注
	 *
	 * @param type
	 * @param authorUserId
	 */
	public void isFollow(final String type, final String authorUserId, final int position,final TextView tv_follow) {
		// Type "1" follows the author and "2" unfollows; the button text was already switched by
		// the click handler.
		OkGo.<String>get(SoonkUserHttpUtil.isFollow())
				.params("authorUserId",authorUserId)
				.params("userId",AppContext.getInstance().getSharedPreferences().getString("userId",""))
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
							if (jsonObject.getString("status").equals("100")) {
								if (type.equals("1")) {
									UIShowUtils.showToastL("关注成功");
									cardBeanList.get(position).isFollow = "1";
									// A confirmed follow hides the button, as isFollow1 does for
									// authors already followed; an unfollow leaves it visible.
									tv_follow.setVisibility(View.GONE);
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

	protected void showToast(String toast) {
		Toast.makeText(context, toast, Toast.LENGTH_SHORT).show();
	}
	/**
	 * Set by onSingleTapUp and cleared by the double-tap callbacks, so onSingleTapConfirmed acts
	 * only on a tap that wasn't part of a double tap.
	 */
	boolean isonSingleTapUp;

	@Override
	public boolean onDown(MotionEvent e) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		isonSingleTapUp=true;
		return true;
	}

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

	/**
	 * GestureDetector calls this only after the double-tap timeout passes with no second tap.
	 */
	@Override
	public boolean onSingleTapConfirmed(MotionEvent e) {
		if (scrollstate != 0) {
			return true;
		}
		// The 500 ms guard drops taps right after a double tap: a double tap at 1000 ms followed
		// by a confirmed tap at 1300 ms gives 300, which is not over 500, so nothing happens.
		if ((System.currentTimeMillis() - doubletime) > 500 && isonSingleTapUp) {
			isonSingleTapUp=false;
			View videoPlayer = madapter.getViewByPosition(selectPostion, R.id.videoplayer);
			if (videoPlayer != null) {
				ImageView img_playing = (ImageView) madapter.getViewByPosition(selectPostion, R.id.img_playing);
				MyGSYADVideoPlayer mVodPlayer = (MyGSYADVideoPlayer) madapter.getViewByPosition(selectPostion, R.id.videoplayer);
				v = img_playing;
				Log.e("CurrentState",""+mVodPlayer.getCurrentState());
				// A playing video is paused and the play icon shown; any other state resumes
				// playback and hides the icon.
				if (mVodPlayer.getCurrentState() == MyGSYADVideoPlayer.CURRENT_STATE_PLAYING) {
					mVodPlayer.onVideoPause();
					img_playing.setVisibility(View.VISIBLE);
					img_playing.setImageResource(R.drawable.bofang);
				} else {
					mVodPlayer.onVideoResume(false);
					img_playing.setVisibility(View.GONE);
				}
			}
		}
		return false;
	}

	@Override
	public boolean onDoubleTap(MotionEvent e) {
		// A null event returns early because the heart animation below needs its position.
		if (scrollstate != 0||e==null) {
			return true;
		}
		isonSingleTapUp = false;
		doubletime = System.currentTimeMillis();

		// Liking needs a logged-in user and an item not yet liked; it then follows the same
		// optimistic path as the like button, raising the count by one before the server replies.
		if (!TextUtils.isEmpty(AppContext.getInstance().getSharedPreferences().getString("userId", ""))) {
			ShortVideoBean item = cardBeanList.get(selectPostion);
			if (!item.isLike.equals("1")) {
				ImageView iv_Fabulous = (ImageView) madapter.getViewByPosition(selectPostion, R.id.iv_Fabulous);
				if (iv_Fabulous != null) {
					TextView tv_Point_Ratio = (TextView) madapter.getViewByPosition(selectPostion, R.id.tv_Point_Ratio);
					iv_Fabulous.setImageResource(R.drawable.zan);
					addUserLikeLiveVideoInfo("1", item.videoId, selectPostion);
					item.likeCount = "" + (Integer.valueOf(item.likeCount) + 1);
					tv_Point_Ratio.setText(item.likeCount);
				}
			}

		}

		// The heart animation on the Like view plays on every accepted double tap, logged in or
		// not and already liked or not.
		if(madapter!=null&&madapter.getViewByPosition(selectPostion, R.id.like)!=null){
			Like like = (Like) madapter.getViewByPosition(selectPostion, R.id.like);
			like.action(e);
		}
		return false;
	}

	@Override
	public boolean onDoubleTapEvent(MotionEvent e) {
		// Clearing the flag on every event of the double tap keeps its taps from being treated as
		// a single tap.
		isonSingleTapUp = false;
		return true;
	}
}
