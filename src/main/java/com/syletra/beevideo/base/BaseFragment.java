package com.syletra.beevideo.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类: inflates getContentLayoutId() once per instance, then runs initViews, initData and
 * initListeners once; when a pager makes the view again, the same root view is given back.
 * onVisible() (from MzhFragment) runs when the fragment becomes visible, and
 * onFragmentFirstVisible() once, the first time it is visible with its views made.
 */
public abstract class BaseFragment extends MzhFragment {
    private boolean firstVisible = true;
    private View rootView;
    private boolean setUp;

    protected int getContentLayoutId() {
        return 0;
    }

    protected void initViews() {
    }

    protected void initData() {
    }

    protected void initListeners() {
    }

    protected void onFragmentFirstVisible() {
    }

    @Override
    protected void mzhLoad() {
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (rootView == null) {
            rootView = inflater.inflate(getContentLayoutId(), container, false);
        } else if (rootView.getParent() != null) {
            ((ViewGroup) rootView.getParent()).removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (!setUp) {
            setUp = true;
            initViews();
            initData();
            initListeners();
        }
        if (getUserVisibleHint() && !isVisible) {
            isVisible = true;
            onVisible();
        }
        checkFirstVisible();
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        checkFirstVisible();
    }

    private void checkFirstVisible() {
        if (firstVisible && getView() != null && getUserVisibleHint()) {
            firstVisible = false;
            onFragmentFirstVisible();
        }
    }

    @SuppressWarnings("unchecked")
    protected <E extends View> E findView(int id) {
        return (E) getView().findViewById(id);
    }
}
