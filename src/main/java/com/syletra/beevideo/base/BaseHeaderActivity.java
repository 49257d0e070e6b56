/*
 * Screen base with a shared header. It fixes the outer layout, inflates the subclass's content
 * layout inside it, and wires the back icon and the label. The menu row fills through addTextMenu
 * and addImageMenu. Subclasses do their setup in doInitViews, because initViews and getLayoutId
 * are final.
 */
package com.syletra.beevideo.base;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.syletra.beevideo.R;

/**
 * 带有页头的Activity基类
 */
public abstract class BaseHeaderActivity extends BaseAppActivity {

    public TextView tvPageLable;
    private LinearLayout llPageMenu;
    private FrameLayout frameLayout;
    private View line;

    @Override
    protected final int getLayoutId() {
        return R.layout.base_page_with_header;
    }

    @Override
    protected final void initViews() {
        // The subclass's own layout is inflated into page_content_ll of the shared header layout.
        View.inflate(this, getContentLayoutId(), (ViewGroup) findView(R.id.page_content_ll));
        frameLayout = findView(R.id.frameLayout);
        tvPageLable = findView(R.id.page_header_lable_tv);
        line = findView(R.id.line);
        findView(R.id.page_header_back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Calls finish directly, so the transition from close is not applied.
                finish();
            }
        });
        llPageMenu = findView(R.id.page_header_menu_ll);
        // Runs last, so the header fields are ready when the subclass sets them up.
        doInitViews();
    }

    protected abstract void doInitViews();

    protected abstract int getContentLayoutId();

    @Override
    protected void onTitleChanged(CharSequence title, int color) {
        super.onTitleChanged(title, color);

        // Titles that are empty or equal to the app name are ignored, so the label keeps its
        // earlier text.
        if (TextUtils.isEmpty(title) || TextUtils.equals(title, getString(R.string.app_name))) {
            return;
        }
        setPageLable(title.toString());
    }

    protected void setPageLable(int resId) {
        setPageLable(getString(resId));
    }

    protected void setPageLable(String lable) {
        // An empty label is skipped rather than clearing the text.
        if (!TextUtils.isEmpty(lable)) {
            tvPageLable.setText(lable);
        }
    }

    protected String getPageLable() {
        return tvPageLable.getText().toString();
    }

    protected void setGoneTitle() {
        // Hides the header frame and its divider line; the content stays in place.
        frameLayout.setVisibility(View.GONE);
        line.setVisibility(View.GONE);
    }

    protected TextView addTextMenu(String text, View.OnClickListener listener) {
        TextView tvMenu = new TextView(this);
        tvMenu.setText(text);
        // The dimension is read in pixels and applied with COMPLEX_UNIT_PX, so no second density
        // scaling happens.
        tvMenu.setTextSize(TypedValue.COMPLEX_UNIT_PX, getResources().getDimensionPixelSize(R.dimen.txt28));
        tvMenu.setGravity(Gravity.CENTER);
        tvMenu.setOnClickListener(listener);
        addMenuView(tvMenu);
        return tvMenu;
    }

    protected ImageView addImageMenu(int resIc, View.OnClickListener listener) {
        ImageView imgMenu = new ImageView(this);
        imgMenu.setImageResource(resIc);
        imgMenu.setOnClickListener(listener);
        addMenuView(imgMenu);
        return imgMenu;
    }

    @SuppressWarnings("deprecation")
    private void addMenuView(View menuView) {
        // Each item fills the header height and wraps its width; items appear left to right in the
        // order they are added.
        menuView.setLayoutParams(new LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT));
        // The same padding goes on all four sides of the item.
        int padding = getResources().getDimensionPixelSize(R.dimen.dim15);
        menuView.setPadding(padding, padding, padding, padding);
        llPageMenu.addView(menuView);
    }
}
