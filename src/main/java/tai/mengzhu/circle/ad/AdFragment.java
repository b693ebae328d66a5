package tai.mengzhu.circle.ad;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of the three tabs: inflates getLayoutId(), binds its views with ButterKnife, registers it
 * with EventBus and then calls initView().
 *
 * <p>No ad service is built into this app: the feed container stays empty, and a click that would
 * wait for an ad to close is dispatched at once.
 */
public abstract class AdFragment extends Fragment {

    protected Context context;
    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void initView();

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(getLayoutId(), container, false);
        unbinder = ButterKnife.bind(this, view);
        EventBus.getDefault().register(this);
        initView();
        return view;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroyView();
    }

    protected void showTip(String text) {
        Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * The feed ad would fill container; with no ad service it stays empty.
     */
    protected void loadFeedAd(FrameLayout container, int widthDp) {
    }

    /**
     * Would show an ad and dispatch the kept click when it closes; here the click runs at once.
     */
    protected void triggerPendingClick() {
        dispatchPendingClick();
    }

    protected abstract void dispatchPendingClick();
}
