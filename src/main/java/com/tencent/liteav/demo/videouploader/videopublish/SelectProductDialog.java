/*
 * Shows a bottom-sheet dialog, shared as one instance, for picking products from a paged,
 * searchable server list and passes the picked items to a listener. setProperty stores the
 * merchant id, name, activity and listener, then builds a new dialog whose RecyclerView setup
 * sends the first page request, and wires the search box; showDialog must be called afterwards to
 * display it. Selection state is mTagClickList, a list of 0/1 flags indexed like shopBeanList and
 * shared with ProductAdapter, while list2 carries selected items across a search refresh so they
 * come back ticked. Results whose wareId is already in the publish activity's dataList are left
 * out. Confirm needs at least one flag set, then dismisses and hands the flagged items to
 * OnChoose.
 */
package com.tencent.liteav.demo.videouploader.videopublish;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.TextView;
import android.widget.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.StringCallback;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.base.Request;
import com.syletra.beelibrary.http.utils.AppContext;
import com.tencent.liteav.demo.videouploader.R;
import com.tencent.liteav.demo.videouploader.videopublish.bean.ShopBean;
import com.tencent.liteav.demo.videouploader.videopublish.util.AutoEdt;
import com.tencent.liteav.demo.videouploader.videopublish.util.ScreenUtils;
import com.tencent.liteav.demo.videouploader.videopublish.util.UrlConStringUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class SelectProductDialog {

    public final static int TAKE_PHOTO = 666;
    public final static int REQUEST_WRITER_PERMISSION = 667;
    private static final String TAG = "SelectProductDialog";
    public String photoName;
    public File photoFile;

    private Dialog dialog;
    private Activity mContext;
    private String mchId;
    private String cmpyName;
    /**
     * Page number sent with each request; init and each search set it back to 1, load-more raises
     * it before asking, and a failed load-more lowers it again.
     */
    private int page;
    /**
     * Keyword of the last search, reused by load-more so later pages match the same query; it is
     * reset to empty when the search box is emptied.
     */
    private String searchStr = "";
    private OnClcikChoiceListener mOnClcikChoiceListener;
    private int type = 0;
    /**
     * Rows the adapter renders; ProductAdapter is built over this same instance, and a refresh
     * clears and refills it so it stays index-aligned with mTagClickList.
     */
    private List<ShopBean> shopBeanList;
    private List<ShopBean> shopBeanListCopy = new ArrayList<>();
    /**
     * One flag per row, 1 for selected and 0 for not, shared with ProductAdapter; getNowTag counts
     * the flags and getTagData reads them against shopBeanList by index.
     */
    private List<Integer> mTagClickList;
    /**
     * Selected products kept across a search refresh, matched back to new rows by wareId; the
     * adapter's unselect callback removes entries, and the confirm and cancel buttons clear it.
     */
    private List<ShopBean> list2 = new ArrayList<>();
    /**
     * Single shared instance; each setProperty replaces the dialog, views and lists, so nothing
     * from an earlier use is shown again.
     */
    private static SelectProductDialog selectProductDialog;
    private RecyclerView recyclerView;
    private ProductAdapter productAdapter;
    private TextView tv_no_data;
    private AutoEdt autoEdt_Search;
    /**
     * Set only when the host activity is a TCVideoPublishActivity; its dataList supplies the
     * wareIds that are kept out of the results.
     */
    private TCVideoPublishActivity uploadActivity;

    private TextView tv_cmpyName;
    private TextView choosingGoods;

    private SelectProductDialog() {
    }

    /**
     * Creates the instance lazily on first call; the check is not synchronized.
     */
    public static SelectProductDialog getInstance() {
        if (selectProductDialog == null) {
            selectProductDialog = new SelectProductDialog();
        }
        return selectProductDialog;
    }

    /**
     * Must run before showDialog: init inflates a new dialog and sends the first page request, and
     * clearKey then attaches listeners to the search box that init just found. It returns this, so
     * getInstance().setProperty(...).showDialog() can be chained.
     */
    public SelectProductDialog setProperty(String mchId, String cmpyName,Activity activity, OnClcikChoiceListener listener) {
        mContext = activity;
        this.mchId = mchId;
        this.cmpyName = cmpyName;
        mOnClcikChoiceListener = listener;
        if (mContext instanceof TCVideoPublishActivity) {
            uploadActivity = (TCVideoPublishActivity) mContext;
        }
        init();
        clearKey();
        return this;
    }

    private void init() {
        page = 1;
        dialog = new Dialog(mContext, R.style.dialog_choose);
        View view = View.inflate(mContext, R.layout.diglog_choose_product, null);
        dialog.setContentView(view);
        dialog.setCancelable(true);
        dialog.setCanceledOnTouchOutside(true);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        if (params != null) {
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            // Fixed sheet height of 405 dp, converted to pixels for the device density; the width
            // fills the screen.
            params.height = ScreenUtils.dp2px(405, mContext);
        }
        if (dialog.getWindow() != null) {
            dialog.getWindow().setGravity(Gravity.BOTTOM);
            dialog.getWindow().setAttributes(params);
        }
        initView(view);
        initRecyclerView(view);
        // Clearing FLAG_ALT_FOCUSABLE_IM lets the soft keyboard open for the search box inside
        // this dialog window.
        dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
    }

    private void initView(View view) {
        autoEdt_Search = (AutoEdt) view.findViewById(R.id.autoEdt_Search);
        TextView tv_choose_take_photo = (TextView) view.findViewById(R.id.tv_choose);
        TextView tv_choose_cancle = (TextView) view.findViewById(R.id.tv_choose_cancle);
        TextView tv_cmpyName = (TextView) view.findViewById(R.id.tv_cmpyName);
        tv_cmpyName.setText("|  " + cmpyName);
        tv_no_data = (TextView) view.findViewById(R.id.tv_no_data);
        choosingGoods = (TextView) view.findViewById(R.id.choosingGoods);
        tv_choose_cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) autoEdt_Search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // Cancel drops the remembered selections before closing.
                list2.clear();
                dialog.dismiss();
            }
        });
        tv_choose_take_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                list2.clear();
                // Confirm needs at least one flagged row; with none it only shows a toast and the
                // dialog stays open.
                if (getNowTag() > 0){
                    beginTakePhoto();
                }else{
                    Toast.makeText(mContext,"请选择商品",Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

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
     * Dismisses first, then passes a newly built list of the flagged rows to the listener.
     */
    private void beginTakePhoto() {
        dismissDialog();
        mOnClcikChoiceListener.OnChoose(getTagData());
    }

    private void initRecyclerView(View view) {
        recyclerView = (RecyclerView) view.findViewById(R.id.recyclerView);
        //设置布局管理器
        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(layoutManager);
        //设置分隔线
        DividerItemDecoration divider = new DividerItemDecoration(mContext, layoutManager.getOrientation());
        divider.setDrawable(ContextCompat.getDrawable(mContext, R.drawable.divide_ccc_one));
        recyclerView.addItemDecoration(divider);
        mTagClickList = new ArrayList<>();
        shopBeanList = new ArrayList<>();
        productAdapter = new ProductAdapter(R.layout.item_product, shopBeanList, mContext,mTagClickList);
        recyclerView.setAdapter(productAdapter);
        productAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Raises the page before requesting with the current keyword, e.g. after page 1
                // the next scroll asks for page 2, and if that fails onError puts page back to 1.
                page++;
                getList(false, searchStr);
            }
        }, recyclerView);

        productAdapter.setChoosingGoodsListener(new ProductAdapter.ChoosingGoodsListener() {
            @Override
            public void choosingGoodsListener(String wareId) {
                // Removes every list2 entry with this wareId, stepping i back after each removal
                // so the element that moved into slot i is checked too.
                for (int i = 0; i < list2.size(); i++) {
                    if (wareId.equals(list2.get(i).wareId)){
                        list2.remove(i);
                        i--;
                    }
                }

            }

            @Override
            public void choosingGoodsListener() {
                // Updates the counter label from the flag count, e.g. "选择商品(3)" when three flags
                // are 1.
                choosingGoods.setText("选择商品(" + getNowTag() + ")");
            }
        });

        // First request: page 1 with no keyword, replacing the list.
        getList(true, "");
    }

    /**
     * With refurbish true the response replaces the rows (first load or new search); with false it
     * appends the next page. Pages hold 10 items.
     */
    private void getList(final boolean refurbish, String wareName) {
        OkGo.<String>get(UrlConStringUtil.getFsYxShop())
                .params("appCode", "fsyx", new boolean[0])
                .params("page", page, new boolean[0])
                .params("size", "10", new boolean[0])
                .params("wareName", wareName, new boolean[0])
                .params("authorUserId", AppContext.getInstance().getSharedPreferences().getString("authorUserId",""), new boolean[0])
                .params("mchId", mchId, new boolean[0])
                .execute(new StringCallback() {
                    @Override
                    public void onStart(Request<String, ? extends Request> request) {
                        super.onStart(request);
                        Log.e(TAG, "请求的Url:" + request.getUrl() + "\n请求的参数:" + request.getParams().toString());
                    }

                    @Override
                    public void onSuccess(Response<String> response) {
                        String stringResponse = response.body();
                        Log.e(TAG, "商品数据: " + stringResponse);
                        List<ShopBean> list = ShopBean.getlist(stringResponse);
                        if (refurbish) {
                            if (list != null && list.size() != 0) {
                                tv_no_data.setVisibility(View.GONE);
                                recyclerView.setVisibility(View.VISIBLE);
                                // Before clearing, copies the flagged rows into list2 so the
                                // selection survives the new query; this depends on flags and rows
                                // sharing indexes.
                                for (int i = 0; i < mTagClickList.size(); i++) {
                                    if (mTagClickList.get(i) == 1) {
                                        list2.add(shopBeanList.get(i));
                                    }
                                }
                                shopBeanList.clear();
                                mTagClickList.clear();
                                // Keeps only results whose wareId matches no dataList entry: a
                                // match breaks the inner loop, and reaching the last index j
                                // without a break adds the item. E.g. with dataList A,B and
                                // results A,C, A breaks at j=0 while C passes j=1 and is added.
                                if (uploadActivity.dataList.size() != 0){
                                    for (int i = 0; i < list.size(); i++) {
                                        for (int j = 0; j < uploadActivity.dataList.size(); j++) {
                                            if(list.get(i).wareId.equals(uploadActivity.dataList.get(j).wareId)){
                                                break;
                                            }
                                            if (j == uploadActivity.dataList.size()-1){
                                                shopBeanList.add(list.get(i));
                                            }
                                        }
                                    }
                                }else{
                                    shopBeanList.addAll(list);
                                }

                                // Rebuilds one flag per kept row, setting it to 1 when list2 holds
                                // the same wareId, so products chosen before the search show as
                                // ticked.
                                for (int i = 0; i < shopBeanList.size(); i++) {
                                    mTagClickList.add(0);
                                    for (int j = 0; j < list2.size(); j++) {
                                        if (shopBeanList.get(i).wareId.equals(list2.get(j).wareId)) {
                                            mTagClickList.set(i,1);
                                            break;
                                        }
                                    }
                                }
                                productAdapter.setNewData(shopBeanList);
                            } else {
                                // An empty refresh only swaps to the no-data label; the previous
                                // rows and flags stay as they were.
                                tv_no_data.setVisibility(View.VISIBLE);
                                recyclerView.setVisibility(View.GONE);
                            }
                        } else {
                            if (list != null && list.size() != 0) {
                                // Drops results already in dataList, appends the rest, then adds
                                // the same number of 0 flags so flags stay aligned with rows.
                                List<ShopBean> newList = new ArrayList<>();
                                for (int i = 0; i < list.size(); i++) {
                                    if (!isChosen(list.get(i).wareId)) {
                                        newList.add(list.get(i));
                                    }
                                }
                                productAdapter.addData(newList);
                                productAdapter.loadMoreComplete();
                                for (int i = 0; i < newList.size(); i++) {
                                    mTagClickList.add(0);
                                }
                            } else {
                                // An empty page tells the adapter there is nothing more to load.
                                productAdapter.loadMoreEnd();
                            }
                        }
                    }

                    @Override
                    public void onError(Response<String> response) {
                        super.onError(response);
                        // Only load-more failures roll back the page; a failed refresh leaves the
                        // current list untouched.
                        if (!refurbish) {
                            page--;
                            productAdapter.loadMoreFail();
                        }
                    }
                });
    }

    /**
     * Linear scan of dataList by wareId.
     */
    private boolean isChosen(String wareId) {
        for (int j = 0; j < uploadActivity.dataList.size(); j++) {
            if (wareId.equals(uploadActivity.dataList.get(j).wareId)) {
                return true;
            }
        }
        return false;
    }

    /**
     * Number of flags equal to 1.
     */
    private int getNowTag() {
        int temp = 0;
        for (int now : mTagClickList) {
            if (1 == now) temp++;
        }
        return temp;
    }

    /**
     * Rows whose flag is 1, in list order.
     */
    private List<ShopBean> getTagData() {
        List<ShopBean> list = new ArrayList<>();
        for (int i = 0; i < mTagClickList.size(); i++) {
            if (mTagClickList.get(i)==1){
                list.add(shopBeanList.get(i));
            }
        }
        return list;
    }

    /**
     * When AutoEdt reports the box emptied, reloads page 1 with no keyword. The search key reloads
     * page 1 filtered by the trimmed text and hides the keyboard, returning true to consume the
     * action; other actions return false and fall through.
     */
    public void clearKey() {
        autoEdt_Search.setmNoneContentListener(new AutoEdt.noneContentListener() {
            @Override
            public void onnoneContentListener() {
                page = 1;
                searchStr = "";
                getList(true, "");
            }
        });
        autoEdt_Search.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    String key = autoEdt_Search.getText().toString().trim();
                    page = 1;
                    searchStr = key;
                    getList(true, searchStr);
                    hiddenKeyBoard();
                    return true;
                }
                return false;
            }
        });
    }


    private void hiddenKeyBoard() {
        // Hides the soft keyboard from a 10 ms delayed post rather than inline within the editor
        // action.
        autoEdt_Search.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager imm = (InputMethodManager) autoEdt_Search.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(autoEdt_Search.getApplicationWindowToken(), 0);
            }
        }, 10);

    }

    /**
     * Receives the chosen products when the user confirms.
     */
    public interface OnClcikChoiceListener {
        void OnChoose(List<ShopBean> shopBeans);
    }
}
