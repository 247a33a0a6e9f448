/*
 * Template base for fragments. A subclass supplies a layout id and two setup hooks, and the base
 * owns the lifetime of the view bindings.
 */
package sparrow.com.sparrows.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * onCreateView inflates initLayout(), binds the views with ButterKnife, then runs initView and
 * initData; the bindings are cleared in onDestroyView.
 */
public abstract class MyBaseFragment extends Fragment {
    private Unbinder mUnbinder;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        View mRootView = inflater.inflate(initLayout(), container, false);
        // Binding happens before initView, so bound fields are already filled when the hooks run.
        mUnbinder = ButterKnife.bind(this, mRootView);
        initView(mRootView);
        // Runs again each time the view is rebuilt, for example when the fragment returns from the
        // back stack.
        initData();
        return mRootView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unbinding clears the bound fields, so code running after the view is destroyed must not
        // use them.
        mUnbinder.unbind();
    }

    protected abstract int initLayout();

    protected abstract void initView(View rootView);

    protected abstract void initData();
}
