package tai.mengzhu.circle.ad;

/**
 * A screen whose clicks would each wait for an ad first. No ad service is built into this app, so
 * dispatchClick() hands the click to handleClick() at once.
 */
public abstract class AdActivity extends BaseActivity {

    protected void dispatchClick() {
        handleClick();
    }

    protected abstract void handleClick();
}
