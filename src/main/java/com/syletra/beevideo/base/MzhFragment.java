/*
 * Fragment base that loads content when the fragment is marked visible. Each setUserVisibleHint
 * call updates isVisible and calls onVisible or onInvisible. onVisible runs mzhLoad every time the
 * fragment becomes visible.
 */
package com.syletra.beevideo.base;

import android.app.Activity;
import android.support.v4.app.Fragment;

import com.syletra.beevideo.R;

/**
 * 懒加载的Fragment基类
 */
public abstract class MzhFragment extends Fragment {

    protected boolean isVisible;

    public static final int ANIM_COMMON = 1;
    public static final int ANIM_WX = 2;

    public Activity mContext;

    protected abstract void mzhLoad();

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Stored so startAnimotion can apply transitions on the host; it is null before attach.
        this.mContext = activity;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        // Reads the hint back after super, so isVisible mirrors the stored value; each true call
        // runs mzhLoad again.
        if (this.getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {
        mzhLoad();
    }

    protected void onInvisible() {
    }

    /**
     * 说明：页面转场动画
     *
     * @param animType
     */
    protected void startAnimotion(int animType) {
        switch (animType) {
            case ANIM_WX:
                // Needs mContext set in onAttach; the transition applies to the host activity's
                // next start.
                mContext.overridePendingTransition(R.anim.img_open, R.anim.no_anim);
                break;
            case ANIM_COMMON:
                mContext.overridePendingTransition(R.anim.abc_fade_in, R.anim.abc_fade_out);
                break;
            default:
                break;
        }
    }
}
