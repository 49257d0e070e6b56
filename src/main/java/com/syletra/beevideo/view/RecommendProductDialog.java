/*
 * Shows a bottom sheet listing recommended products for the host screen, using one shared instance
 * that setProperty reconfigures before each use. setProperty stores the list, listener, live id
 * and host Activity, then init builds a new Dialog and initRecyclerView binds the list to an
 * adapter; callers then call showDialog. When the host Activity changes, a lifecycle callback is
 * registered so the shared instance is dropped once that Activity is destroyed. Tapping a product
 * sends a logged-out user to the login screen, or otherwise builds a product page path from the
 * ware id, user id and live id and passes it to openWx.
 */
package com.syletra.beevideo.view;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.syletra.beelibrary.http.bean.WareRelationBean;
import com.syletra.beelibrary.http.http.SoonkUserHttpUtil;
import com.syletra.beelibrary.http.utils.AppContext;
import com.syletra.beelibrary.http.utils.mDialogUtils;
import com.syletra.beelibrary.http.widget.LoadingDialog;
import com.syletra.beevideo.R;
import com.syletra.beevideo.login.LoginUI;
import com.syletra.beevideo.video.baseadapter.RecommendProductAdapter;
import com.syletra.beevideo.video.ui.ListLiveActvity;
import com.syletra.beevideo.video.ui.VideoUI;
import com.tencent.liteav.demo.videouploader.videopublish.SelectProductDialog;
import com.tencent.liteav.demo.videouploader.videopublish.TCVideoPublishActivity;
import com.tencent.liteav.demo.videouploader.videopublish.bean.ShopBean;
import com.tencent.liteav.demo.videouploader.videopublish.util.ScreenUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class RecommendProductDialog {
    /**
     * Shared across hosts; set back to null by the lifecycle callback in releaseOnDestroy once the
     * bound host Activity is destroyed.
     */
    private static RecommendProductDialog recommendProductDialog;
    private SelectProductDialog.OnClcikChoiceListener mOnClcikChoiceListener;
    private RecyclerView recyclerView;
    /**
     * The same list reference is handed to the adapter, and click positions index into it, so both
     * see the same items.
     */
    private List<WareRelationBean.DataBean> list;
    private Activity mContext;
    /**
     * Parallel to shopBeanList: a value of 1 at index i marks shopBeanList element i as chosen.
     * Both lists are recreated empty by initRecyclerView on every setProperty.
     */
    private List<Integer> mTagClickList;
    private List<ShopBean> shopBeanList;
    private TextView choosingGoods;
    private RecommendProductAdapter productAdapter;
    public File photoFile;
    public static final int TAKE_PHOTO = 666;
    public static final int REQUEST_WRITER_PERMISSION = 667;
    private static final String TAG = SelectProductDialog.class.getSimpleName();
    public String photoName;
    private Dialog dialog;
    private TCVideoPublishActivity uploadActivity;
    private int page;
    private String searchStr = "";
    private LoadingDialog mLoadingDialog;
    /**
     * Appended to the product page path as sourceContentId.
     */
    private int live_id;
    private String mchId;
    private int type = 0;

    private RecommendProductDialog() {

    }

    /**
     * A fresh instance has no dialog until setProperty runs, so calling showDialog before it does
     * nothing.
     */
    public static RecommendProductDialog getInstance() {
        if (recommendProductDialog == null) {
            recommendProductDialog = new RecommendProductDialog();
        }
        return recommendProductDialog;
    }

    private int liveType;

    /**
     * Each call builds a new Dialog and adapter from the given list and replaces the references to
     * the previous ones. It returns the shared instance so a call can be chained into showDialog.
     */
    public RecommendProductDialog setProperty(List<WareRelationBean.DataBean> warelist, Activity context, int live_id, int liveType, String mchId,
                                              SelectProductDialog.OnClcikChoiceListener listener) {
        // The callback is registered only when the host changes, so repeated calls from the same
        // Activity do not stack callbacks; on the first call mContext is null, so it registers.
        if (mContext != context) {
            releaseOnDestroy(context);
        }
        this.mContext = context;
        this.mOnClcikChoiceListener = listener;
        this.live_id = live_id;
        this.list = warelist;
        this.liveType = liveType;
        this.mchId = mchId;
        init();
        return recommendProductDialog;
    }

    private void releaseOnDestroy(final Activity host) {
        // Application callbacks fire for every Activity in the process, hence the host check
        // below.
        host.getApplication().registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks() {
            @Override
            public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
            }

            @Override
            public void onActivityStarted(Activity activity) {
            }

            @Override
            public void onActivityResumed(Activity activity) {
            }

            @Override
            public void onActivityPaused(Activity activity) {
            }

            @Override
            public void onActivityStopped(Activity activity) {
            }

            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                if (activity != host) {
                    return;
                }
                // Unregistering here keeps the callback, and the host it captures, from outliving
                // the host.
                host.getApplication().unregisterActivityLifecycleCallbacks(this);
                // The instance is cleared only if it still belongs to this host; if a later
                // setProperty moved it to another Activity, mContext differs and the instance is
                // kept.
                if (mContext == host && recommendProductDialog == RecommendProductDialog.this) {
                    recommendProductDialog = null;
                }
            }
        });
    }

    private void init() {
        page = 1;

        dialog = new Dialog(mContext, R.style.dialog_choose);

        View view = View.inflate(mContext, R.layout.dialog_recommend_product, null);

        TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);

        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);

        // Width fills the screen; height is 320dp in landscape and 405dp in portrait, and any
        // other orientation keeps the window's default height.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if (params != null) {
            params.width = WindowManager.LayoutParams.MATCH_PARENT;
            if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {//横向
                params.height = ScreenUtils.dp2px(320, mContext);
            } else if (mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
                params.height = ScreenUtils.dp2px(405, mContext);
            }
        }
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setAttributes(params);
        }

        tv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });

        initRecyclerView(view);

        // The navigation bar is hidden at first, and the listener re-applies the full flag set
        // whenever the system UI visibility changes, such as when the bar reappears.
        dialog.getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_HIDE_NAVIGATION);
        dialog.getWindow().getDecorView().setOnSystemUiVisibilityChangeListener(new View.OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                int uiOptions = View.SYSTEM_UI_FLAG_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
                // An extra flag bit is added on KitKat and later, while older versions get
                // LOW_PROFILE instead.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    uiOptions |= 0x00001000;
                } else {
                    uiOptions |= View.SYSTEM_UI_FLAG_LOW_PROFILE;
                }
                dialog.getWindow().getDecorView().setSystemUiVisibility(uiOptions);
            }
        });
    }

    /**
     * Guards against a missing dialog and against showing it twice.
     */
    public void showDialog() {
        if (dialog != null && !dialog.isShowing()) {
            dialog.show();
        }
    }

    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    /**
     * Closes the sheet, then passes the chosen entries from getTagData to the listener, which must
     * have been set through setProperty.
     */
    private void beginTakePhoto() {
        dismissDialog();
        mOnClcikChoiceListener.OnChoose(getTagData());
    }

    public interface OnClcikChoiceListener {
        void OnChoose(List<ShopBean> array);
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        DividerItemDecoration decor = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        decor.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_ccc_one));
        recyclerView.addItemDecoration(decor);
        mTagClickList = new ArrayList<>();
        shopBeanList = new ArrayList<>();
        productAdapter = new RecommendProductAdapter(R.layout.item_recommend_product, list);
        recyclerView.setAdapter(productAdapter);

        productAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Behaviour depends on the host class, so a tap in any other host type does
                // nothing.
                if (mContext instanceof VideoUI){
                    VideoUI videoUI = (VideoUI) mContext;
                    // An empty stored sessionId counts as logged out; the login screen is opened
                    // with request code 3.
                    if (AppContext.getInstance().getSharedPreferences().getString("sessionId", "").equals("")) {
                        videoUI.openActivity(LoginUI.class, null, 3);
                    } else {
                            // Example: wareId 12 and live_id 5 give
                            // "pages/skuDetails/skuDetails?wareId=12&appCode=<APPCODE>&inType=shopping&communicatorUserId=<userId>&sourceContentType=3&sourceContentId=5".
                            String url = "pages/skuDetails/skuDetails?wareId=" + list.get(position).getWareId() + "&appCode=" + SoonkUserHttpUtil.APPCODE + "&inType=shopping&communicatorUserId=" +
                                    AppContext.getInstance().getSharedPreferences().getString("userId", "") + "&sourceContentType=3" + "&sourceContentId=" + live_id;
                            mDialogUtils.openWx(url);
                            // In this branch the sheet closes after opening the page; the
                            // ListLiveActvity branch leaves it open.
                            dismissDialog();
                    }
                }else if (mContext instanceof ListLiveActvity){
                    ListLiveActvity listLiveActvity = (ListLiveActvity) mContext;
                    if (AppContext.getInstance().getSharedPreferences().getString("sessionId", "").equals("")) {
                        listLiveActvity.openActivity(LoginUI.class, null, 3);
                    } else {
                            // This branch uses a new DialogUtils instance bound to the host, while
                            // the VideoUI branch calls the mDialogUtils helper directly.
                            DialogUtils dialogUtils = new DialogUtils(mContext);
                            String url = "pages/skuDetails/skuDetails?wareId=" + list.get(position).getWareId() + "&appCode=" + SoonkUserHttpUtil.APPCODE + "&inType=shopping&communicatorUserId=" +
                                    AppContext.getInstance().getSharedPreferences().getString("userId", "") + "&sourceContentType=3" + "&sourceContentId=" + live_id;
                            dialogUtils.openWx(url);
                    }
                }
            }
        });
    }

    protected void hideLoadingDialog() {
        if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
            mLoadingDialog.dismiss();
        }
    }

    /**
     * The loading dialog is created once with the first context given; later calls reuse it and
     * only change its message.
     */
    protected void showLoadingDialog(String loadingMsg, Context context) {
        if (mLoadingDialog == null) {
            mLoadingDialog = new LoadingDialog(context);
        }
        mLoadingDialog.setLoadingMsg(loadingMsg);
        mLoadingDialog.show();
    }


    /**
     * Counts entries equal to 1; for example [1, 0, 1] gives 2.
     */
    private int getNowTag() {
        int temp = 0;
        for (int now : mTagClickList) {
            if (1 == now) {
                temp++;
            }
        }
        return temp;
    }

    /**
     * Maps each index flagged 1 to the shopBeanList element at that index, so shopBeanList must be
     * at least as long as mTagClickList. For example, flags [0, 1] return element 1 only.
     */
    private List<ShopBean> getTagData() {
        List<ShopBean> list = new ArrayList<>();
        for (int i = 0; i < mTagClickList.size(); i++) {
            if (mTagClickList.get(i) == 1) {
                list.add(shopBeanList.get(i));
            }
        }
        return list;
    }
}
