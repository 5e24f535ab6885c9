package app.clone.space.core.base;

import android.app.Activity;
import android.os.Bundle;

import butterknife.ButterKnife;
import butterknife.Unbinder;

/**
 * Sets the layout from getLayoutId, binds its views, then calls initView, initData and
 * initListener in that order; the bindings are cleared on destroy.
 */
public abstract class BaseActivity extends Activity {
    private Unbinder unbinder;

    public abstract int getLayoutId();

    public abstract void initView();

    public abstract void initData();

    public abstract void initListener();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        // Bound after setContentView, so the bound views exist by the time initView runs.
        unbinder = ButterKnife.bind(this);
        initView();
        initData();
        initListener();
    }

    @Override
    protected void onDestroy() {
        // Unbound before super.onDestroy; the unbinder was set in onCreate.
        unbinder.unbind();
        super.onDestroy();
    }
}
