/*
 * Base fragment that inflates the subclass layout without attaching it, passes the root to
 * initview and then runs initData before returning it. context is stored in onAttach(Context).
 */
package com.screenshot.base;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class BaseFragment extends Fragment {
    protected Context context;
    protected abstract int getLayoutID();
    protected abstract void initview(View view);
    protected abstract void initData();
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,  Bundle savedInstanceState) {
        // attachToRoot is false, so the container only supplies layout params and the framework
        // adds the returned view itself.
        View rootView = inflater.inflate(getLayoutID(), container, false);
        initview(rootView);
        initData();
        return rootView;
    }
    @Override
    public void onAttach(Context ctx) {
        super.onAttach(ctx);
        context = ctx;
    }
}
