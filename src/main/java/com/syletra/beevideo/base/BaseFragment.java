package com.syletra.beevideo.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * Fragment基类: inflates getContentLayoutId(), then runs initViews, initData and initListeners.
 * onVisible() (from MzhFragment) runs when the fragment becomes visible, and
 * onFragmentFirstVisible() once, the first time it is visible with its views made.
 */
public abstract class BaseFragment extends MzhFragment {
    private boolean firstVisible = true;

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
        return inflater.inflate(getContentLayoutId(), container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initViews();
        initData();
        initListeners();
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
