/*
 * Shows a panel, anchored to the bottom of the screen, that sets a TXLivePusher's beauty,
 * whitening and ruddy levels and chooses a colour filter for the stream. Each slider change saves
 * its level through SharedPreferenceUtils, then refresh() reads all three back and applies them in
 * one call, so the stored values are what reaches the pusher. The filter at list position p
 * becomes filter index p+1: that index is saved under "ljtype", turned into a bitmap by
 * getFilterBitmapByIndex and passed to the IBeautyKit proxy. Callers set the pusher, and
 * optionally the screen mode, before the view is created and shown.
 */
package com.syletra.alipush.view;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.alipush.R;
import com.syletra.alipush.adapter.FilterAdapter;
import com.syletra.alipush.utils.SharedPreferenceUtils;
import com.syletra.beelibrary.http.utils.AppContext;
import com.tencent.liteav.demo.beauty.BeautyData;
import com.tencent.liteav.demo.beauty.BeautyParams;
import com.tencent.liteav.demo.beauty.IBeautyKit;
import com.tencent.liteav.demo.lvb.camerapush.PusherBeautyKit;
import com.tencent.rtmp.TXLivePusher;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class PushBeautyDialog extends DialogFragment implements View.OnClickListener {
    /**
     * Argument key that newInstance writes and onCreate reads back into mBeautyOn.
     */
    private static final String BEAUTY_ON = "beauty_on";
    /**
     * Holds the last filter bitmap and index applied by setFilter; it is created anew in each
     * onCreateView.
     */
    private BeautyParams mBeautyParams;
    private IndicatorSeekBar mWhiteBar;
    private IndicatorSeekBar mSkinBar;
    private IndicatorSeekBar mRuddyBar;
    /**
     * Defaults to true, and onCreate keeps that default when no arguments or no key are present.
     */
    private boolean mBeautyOn = true;
    /**
     * Stays null until setAlivcLivePusher is called; refresh() and the PusherBeautyKit built in
     * onCreateView both read it.
     */
    private TXLivePusher mAlivcLivePusher = null;
    /**
     * Backs the filter RecyclerView, with one entry per filter in the same order as FILTER_RES_IDS
     * minus its leading slot; the select flag marks the chosen entry.
     */
    List<BeautyData> mFilterBeautyDataList;
    /**
     * Labels that follow each slider's thumb and show its progress; they belong to the whitening,
     * beauty and ruddy bars in that order.
     */
    private TextView tvIndicator;
    private TextView tvIndicator2;
    private TextView tvIndicator3;


    /**
     * Passes the flag through fragment arguments rather than a constructor, so it is still present
     * when the system recreates the fragment.
     */
    public static PushBeautyDialog newInstance(boolean beautyOn) {
        PushBeautyDialog fragment = new PushBeautyDialog();
        Bundle args = new Bundle();
        args.putBoolean(BEAUTY_ON, beautyOn);
        fragment.setArguments(args);
        return fragment;
    }

    TextView tv_text1;
    TextView tv_text2;
    View view_1;
    View view_2;
    View ll_my;
    View ll_lj;


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs here rather than in onCreate because the dialog's window exists only after the
        // fragment's dialog has been created.
        getDialog().getWindow().getAttributes().windowAnimations = R.style.local_dialog_anim;

        getDialog().setCanceledOnTouchOutside(true);
    }

    RecyclerView rc_filter;
    Context mContext;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Uses a frameless style, so the window size and gravity set in onResume decide the
        // panel's shape.
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.DialogStyle);
        // Caches the context for the layout manager built in onCreateView; it is null if the
        // fragment is not yet attached.
        mContext=getContext();
        if (getArguments() != null) {
            mBeautyOn = getArguments().getBoolean(BEAUTY_ON, true);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Each call rebuilds the view references and state below, so settings survive only through
        // the shared preferences.
        View root = inflater.inflate(R.layout.push_beauty, container);
        mBeautyParams = new BeautyParams();

        tv_text1=root.findViewById(R.id.tv_text1);
        tv_text2=root.findViewById(R.id.tv_text2);
        view_1=root.findViewById(R.id.view_1);
        view_2=root.findViewById(R.id.view_2);
        ll_my=root.findViewById(R.id.ll_my);
        ll_lj=root.findViewById(R.id.ll_lj);

        tvIndicator = (TextView) root.findViewById(R.id.tv_indicator);

        mWhiteBar = (IndicatorSeekBar) root.findViewById(R.id.beauty_white_seekbar);
        tvIndicator2 = (TextView) root.findViewById(R.id.tv_indicator2);

        mSkinBar = (IndicatorSeekBar) root.findViewById(R.id.beauty_skin_seekbar);
        tvIndicator3 = (TextView) root.findViewById(R.id.tv_indicator3);


        mRuddyBar = (IndicatorSeekBar) root.findViewById(R.id.beauty_ruddy_seekbar);

        // Restores the saved levels before the listeners are attached, so these initial
        // setProgress calls neither save values nor call refresh().
        mWhiteBar.setProgress(SharedPreferenceUtils.getWhiteningLevel(getActivity().getApplicationContext()));
        mSkinBar.setProgress(SharedPreferenceUtils.getBeautyLevel(getActivity().getApplicationContext()));
        mRuddyBar.setProgress(SharedPreferenceUtils.getRuddyLevel(getActivity().getApplicationContext()));


        //指示器
        final LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) tvIndicator.getLayoutParams();
        // The three slider listeners share one pattern: show the label, move it by mutating the
        // LayoutParams captured above, save the level, then push all levels to the pusher.
        mWhiteBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                tvIndicator.setVisibility(View.VISIBLE);
                String ProgressText = progress + "";
                tvIndicator.setText(ProgressText);
                // At progress 10 the label is pulled 10 pixels further left; for example, a
                // progressFloat of 312.7 gives a leftMargin of 302, while progress 9 at 280.4
                // gives 280.
                if (progress == 10) {
                    params.leftMargin = (int) progressFloat - 10;
                    // The params object is shared across calls, so setLayoutParams is needed to
                    // make the view lay itself out again after the margin changes.
                    tvIndicator.setLayoutParams(params);
                } else {
                    params.leftMargin = (int) progressFloat;
                    tvIndicator.setLayoutParams(params);
                }
                // Saves the level before refresh(), because refresh() reads the levels from
                // preferences rather than from the sliders.
                SharedPreferenceUtils.setWhiteningLevel(getActivity().getApplicationContext(), mWhiteBar.getProgress());
                refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Same indicator and save logic as the whitening bar, applied to the beauty level.
        final LinearLayout.LayoutParams params_2 = (LinearLayout.LayoutParams) tvIndicator2.getLayoutParams();
        mSkinBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                tvIndicator2.setVisibility(View.VISIBLE);
                String ProgressText = progress + "";
                tvIndicator2.setText(ProgressText);
                if (progress == 10) {
                    params_2.leftMargin = (int) progressFloat - 10;
                    tvIndicator2.setLayoutParams(params_2);
                } else {
                    params_2.leftMargin = (int) progressFloat;
                    tvIndicator2.setLayoutParams(params_2);
                }
                SharedPreferenceUtils.setBeautyLevel(getActivity().getApplicationContext(), mSkinBar.getProgress());
                refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });

        // Same indicator and save logic as the whitening bar, applied to the ruddy level.
        final LinearLayout.LayoutParams params_3 = (LinearLayout.LayoutParams) tvIndicator3.getLayoutParams();
        mRuddyBar.setOnSeekBarChangeListener(new IndicatorSeekBar.OnIndicatorSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, float progressFloat) {
                tvIndicator3.setVisibility(View.VISIBLE);
                String ProgressText = progress + "";
                tvIndicator3.setText(ProgressText);
                if (progress == 10) {
                    params_3.leftMargin = (int) progressFloat - 10;
                    tvIndicator3.setLayoutParams(params_3);
                } else {
                    params_3.leftMargin = (int) progressFloat;
                    tvIndicator3.setLayoutParams(params_3);
                }
                SharedPreferenceUtils.setRuddyLevel(getActivity().getApplicationContext(), mRuddyBar.getProgress());
                refresh();
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
            }
        });
        // The two title tabs switch between the slider section and the filter section through
        // titleSelect.
        tv_text1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleSelect(0);
            }
        });

        tv_text2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                titleSelect(1);

            }
        });



        rc_filter = root.findViewById(R.id.rc_filter);

        // The kit receives whatever pusher the field holds right now, so setAlivcLivePusher must
        // come before the view is created for the kit to get a non-null pusher.
        PusherBeautyKit defaultBeautyProvider = new PusherBeautyKit(mAlivcLivePusher);
        setProxy(defaultBeautyProvider);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        linearLayoutManager.setOrientation(LinearLayoutManager.HORIZONTAL);
        filterAdapter = new FilterAdapter(com.tencent.liteav.demo.beauty.R.layout.item_beauty);
        rc_filter.setLayoutManager(linearLayoutManager);
        rc_filter.setAdapter(filterAdapter);
        initFilterData();
        // initFilterData must run first, because setNewData is handed the list it builds.
        filterAdapter.setNewData(mFilterBeautyDataList);

        filterAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


                // Only the icon or title child of an item counts as a selection; clicks on any
                // other child are ignored.
                if(view.getId()==com.tencent.liteav.demo.beauty.R.id.icon ||view.getId()==com.tencent.liteav.demo.beauty.R.id.title){
                    // Clears every flag before setting one, so exactly one entry shows as selected
                    // after notifyDataSetChanged.
                    for (int i = 0; i < mFilterBeautyDataList.size(); i++) {

                        mFilterBeautyDataList.get(i).setSelect(0);
                    }
                    mFilterBeautyDataList.get(position).setSelect(1);
                    filterAdapter.notifyDataSetChanged();
                    // List position 0 maps to filter index 1, because index 0 in
                    // getFilterBitmapByIndex means no filter.
                    setFilter(position + 1);

                    // commit() writes synchronously, so the choice is stored before the handler
                    // returns and the next open restores it.
                    AppContext.getInstance().getSharedPreferences().edit().putInt("ljtype", position + 1).commit();

                }



            }
        });
        // Defaults to 1, the first list entry; a stored value outside 1 to 17 would index past the
        // list on the next line.
        int mytype = AppContext.getInstance().getSharedPreferences().getInt("ljtype", 1);
        mFilterBeautyDataList.get(mytype-1).setSelect(1);
        setFilter(mytype);

        // Hides the navigation bar when the panel opens; the listener below hides it again
        // whenever the system brings it back.
        getDialog().getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        getDialog().getWindow().getDecorView().setOnSystemUiVisibilityChangeListener
                (new View.OnSystemUiVisibilityChangeListener() {
                    @Override
                    public void onSystemUiVisibilityChange(int visibility) {
                        int uiOptions = View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                | View.SYSTEM_UI_FLAG_FULLSCREEN;
                        // IMMERSIVE_STICKY exists only from API 19, so older devices fall back to
                        // LOW_PROFILE.
                        if (Build.VERSION.SDK_INT >= 19) {
                            uiOptions |= View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY;
                        } else {
                            uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                        }
                        getDialog().getWindow().getDecorView().setSystemUiVisibility(uiOptions);
                    }
                });

        return root;
    }

    /**
     * Index of the visible tab: 0 shows ll_my and 1 shows ll_lj. Since it starts at 0, the
     * layout's initial state must already match tab 0.
     */
    int type = 0;

    /**
     * Any value other than 0 is handled as tab 1.
     */
    public void titleSelect(int t){
        // Re-selecting the current tab does nothing, which also makes a titleSelect(0) on a fresh
        // dialog a no-op.
        if(type!=t) {
            type=t;

            if(type==0){
                tv_text1.setTextColor(Color.parseColor("#F63D96"));
                view_1.setVisibility(View.VISIBLE);
                tv_text2.setTextColor(Color.parseColor("#333333"));
                view_2.setVisibility(View.GONE);
                ll_my.setVisibility(View.VISIBLE);
                ll_lj.setVisibility(View.GONE);

            }else {
                tv_text2.setTextColor(Color.parseColor("#F63D96"));
                view_2.setVisibility(View.VISIBLE);
                tv_text1.setTextColor(Color.parseColor("#333333"));
                view_1.setVisibility(View.GONE);
                ll_my.setVisibility(View.GONE);
                ll_lj.setVisibility(View.VISIBLE);
            }
        }



        }
    @Override
    public void onResume() {

        // This first gravity is always replaced by the setGravity call below, which runs before
        // the attributes are applied.
        getDialog().getWindow().setGravity(Gravity.BOTTOM);
        super.onResume();
        DisplayMetrics dpMetrics = new DisplayMetrics();
        // Measures the host activity's display, so the panel width follows the current orientation
        // each time the dialog resumes.
        getActivity().getWindow().getWindowManager().getDefaultDisplay().getMetrics(dpMetrics);
        WindowManager.LayoutParams params1 = getDialog().getWindow().getAttributes();

        //设置宽度，高度
        params1.width = dpMetrics.widthPixels;

        // Screen mode 0 uses half the display width; for example, a 2340-pixel-wide display gives
        // a 1170-pixel panel.
        if(screen==0){

            params1.width = dpMetrics.widthPixels/2;

        }


        params1.height = WindowManager.LayoutParams.WRAP_CONTENT;

        // In half-width mode the panel sits at the bottom right; otherwise it spans the bottom
        // edge.
        if(screen==0){

            getDialog().getWindow().setGravity(Gravity.RIGHT|Gravity.BOTTOM);
        }else {
            getDialog().getWindow().setGravity(Gravity.BOTTOM);
        }
        // Writing the attributes back is what applies the width and height set on the copy read
        // above.
        getDialog().getWindow().setAttributes(params1);
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }


    @Override
    public void onClick(View view) {
        view.getId();
    }


    /**
     * Reads all three levels from preferences, so one slider's change is sent together with the
     * other two stored values. It needs a non-null pusher.
     */
    public void refresh() {
        int mBeautyLevel = SharedPreferenceUtils.getBeautyLevel(getContext());
        int mWhiteningLevel = SharedPreferenceUtils.getWhiteningLevel(getContext());
        int mRuddyLevel = SharedPreferenceUtils.getRuddyLevel(getContext());

        // The argument order is style, beauty, whitening, ruddy, with the style fixed at 0.
        mAlivcLivePusher.setBeautyFilter(0, mBeautyLevel, mWhiteningLevel, mRuddyLevel);


    }

    /**
     * Must be called before the view is created for the kit to receive the pusher, and before any
     * slider change for refresh() to work.
     */
    public void setAlivcLivePusher(TXLivePusher mAlivcLivePusher) {
        this.mAlivcLivePusher = mAlivcLivePusher;

    }

    FilterAdapter filterAdapter;

    /**
     * Read only in onResume, so a change made while the dialog is showing takes effect on the next
     * resume.
     */
    public void setScreen(int screen){
        this.screen=screen;

    }
    /**
     * 0 selects the half-width, right-aligned layout; every other value gives full width.
     */
    int screen=1;

    /**
     * Builds 17 entries whose order must match FILTER_RES_IDS from index 1 on, since a click at
     * position p loads index p+1.
     */
    private void initFilterData() {
        mFilterBeautyDataList = new ArrayList<>();

        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.biaozhun,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_standard)));
        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.yinghong,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_cheery)));
        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.yunshang,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_cloud)));
        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.chunzhen,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_pure)));
        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.bailan,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_orchid)));
        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.yuanqi,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_vitality)));
        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.chaotuo,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_super)));


        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.xiangfen,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_fragrance)));
        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.fwhite,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_white)));
        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.langman,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_romantic)));


        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.qingxin,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_fresh)));

        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.weimei,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_beautiful)));
        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.fennen,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_pink)));
        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.huaijiu,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_reminiscence)));
        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.landiao,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_blues)));
        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.qingliang,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_cool)));
        mFilterBeautyDataList.add(new BeautyData(com.tencent.liteav.demo.beauty.R.drawable.rixi,
                getResources().getString(com.tencent.liteav.demo.beauty.R.string.beauty_setting_pannel_filter_Japanese)));
    }

    /**
     * Expects an index from 0 to 17; any other value decodes no bitmap and passes null with that
     * index.
     */
    private void setFilter(int index) {
        Bitmap bmp = getFilterBitmapByIndex(index, getContext());
        // Both fields are updated even when no proxy is set, so mBeautyParams always reflects the
        // last request.
        mBeautyParams.mFilterBmp = bmp;
        mBeautyParams.mFilterIndex = index;
        if (mProxy != null) {
            // 如果 mProxy 不为空，则使用美颜效果可以设置滤镜
            mProxy.setFilter(bmp, index);
            // The strength is fixed at 5 for every filter, so any earlier strength setting is
            // replaced on each selection.
            mProxy.setFilterStrength(5f);
        }
    }

    /**
     * Static so it can decode filter bitmaps without a dialog instance; only a context for
     * resources is needed.
     */
    public static Bitmap getFilterBitmapByIndex(int index, Context context) {
        // Slot 0 holds -1 only to keep positions aligned with filter indexes, so that, for
        // example, index 3 reads the third real drawable; slot 0 is never decoded.
        int[] FILTER_RES_IDS = {
                -1, R.drawable.filter_biaozhun, R.drawable.filter_yinghong, R.drawable.filter_yunshang,
                R.drawable.filter_chunzhen,
                R.drawable.filter_bailan, R.drawable.filter_yuanqi, R.drawable.filter_chaotuo,
                R.drawable.filter_xiangfen, R.drawable.filter_white, R.drawable.filter_langman,
                R.drawable.filter_qingxin, R.drawable.filter_weimei, R.drawable.filter_fennen,
                R.drawable.filter_huaijiu,R.drawable.filter_landiao,
                R.drawable.filter_qingliang,R.drawable.filter_rixi};

        Bitmap bmp = null;
        switch (index) {
            // Index 0 stands for no filter, so the proxy receives a null bitmap.
            case 0:
                bmp = null;
                break;
            case 1:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[1]);
                break;
            case 2:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[2]);
                break;
            case 3:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[3]);
                break;
            case 4:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[4]);
                break;
            case 5:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[5]);
                break;
            case 6:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[6]);
                break;
            case 7:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[7]);
                break;
            case 8:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[8]);
                break;
            case 9:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[9]);
                break;
            case 10:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[10]);
                break;
            case 11:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[11]);
                break;
            case 12:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[12]);
                break;
            case 13:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[13]);
                break;
            case 14:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[14]);
                break;

            case 15:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[15]);
                break;
            case 16:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[16]);
                break;
            case 17:
                bmp = decodeResource(context.getResources(),FILTER_RES_IDS[17]);
                break;
            // Negative indexes and indexes above 17 land here and return null instead of reading
            // outside the array.
            default:
                break;
        }
        return bmp;
    }

    /**
     * Decodes a drawable at its stored pixel size instead of letting BitmapFactory scale it to the
     * screen's density.
     */
    public static Bitmap decodeResource(Resources resources, int id) {
        TypedValue value = new TypedValue();
        // Opens the resource only so that value gets filled with the density of the folder the
        // drawable resolves to; the stream itself is not read.
        InputStream rawStream = resources.openRawResource(id, value);
        try {
            // A failure while closing is ignored, because the density has already been read by
            // this point.
            rawStream.close();
        } catch (IOException ignored) {
        }
        BitmapFactory.Options opts = new BitmapFactory.Options();
        // BitmapFactory takes the source density from the resource, so matching the target to it
        // means no scaling when the folder states a density.
        opts.inTargetDensity = value.density;
        return BitmapFactory.decodeResource(resources, id, opts);
    }

    /**
     * Receives filter changes in setFilter; onCreateView sets it to a PusherBeautyKit before the
     * first setFilter call.
     */
    private IBeautyKit mProxy;

    /**
     * Replacing the proxy affects only later filter selections; it does not re-apply the filter
     * already chosen.
     */
    public void setProxy(IBeautyKit proxy) {
        mProxy = proxy;
    }
}
