/*
 * Base fragment that keeps a reference to its BaseActivity, set by the caller through
 * setParentActivity, for subclasses to use.
 */
package com.dratetia.delivery.main;

import android.support.v4.app.Fragment;

/**
 * description：fragment 基类
 */
public class BaseFragment extends Fragment{
    protected BaseActivity parentActivity;

    public void setParentActivity(BaseActivity activity) {
        parentActivity = activity;
    }
}
