package tai.mengzhu.circle.ad;

import android.os.Bundle;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;
import butterknife.Unbinder;

import org.greenrobot.eventbus.EventBus;

/**
 * Base of every screen: sets the layout of getLayoutId(), binds its views with ButterKnife,
 * registers it with EventBus and then calls init().
 *
 * <p>No ad service is built into this app: an action that would wait for an ad to close runs at
 * once.
 */
public abstract class BaseActivity extends AppCompatActivity {

    private Unbinder unbinder;

    protected abstract int getLayoutId();

    protected abstract void init();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId());
        unbinder = ButterKnife.bind(this);
        // Each screen declares a subscriber, so registering never fails for want of one.
        EventBus.getDefault().register(this);
        init();
    }

    @Override
    protected void onDestroy() {
        EventBus.getDefault().unregister(this);
        unbinder.unbind();
        super.onDestroy();
    }

    protected void showToast(String text) {
        Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
    }

    /**
     * Runs the action kept by the screen. With no ad to show first, it runs at once.
     */
    protected void requestPendingAction() {
        resetSelection();
    }

    /**
     * The kept action; screens that keep one override this.
     */
    protected void resetSelection() {
    }
}
