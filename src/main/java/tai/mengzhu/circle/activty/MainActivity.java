/*
 * Hosts three tabs that share one container: each tab click builds a new fragment, replaces
 * whatever sits in flContainer with it and recolors the three tab labels. init() runs from
 * BaseActivity.onCreate after the layout is set and views are bound. It shows tab 0 first, and the
 * knowledge button starts KnowledgeActivity with no extras.
 */
package tai.mengzhu.circle.activty;

import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.push.hudon.haisdyyts.R;

import kotlin.Pair;

import org.greenrobot.eventbus.Subscribe;
import org.jetbrains.anko.internals.AnkoInternals;

import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.fragment.PlanFragment;
import tai.mengzhu.circle.fragment.StatsFragment;
import tai.mengzhu.circle.fragment.TrainFragment;

/**
 * The launcher: hosts the train, plan and stats tabs and opens the knowledge screen.
 */
public class MainActivity extends BaseActivity {

    /**
     * Index 0, 1 and 2 line up with the fragment choice in showTab(), so the array order matters.
     */
    private TextView[] tabs;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        tabs = new TextView[]{findViewById(R.id.tabTrain), findViewById(R.id.tabPlan), findViewById(R.id.tabStats)};
        for (int index = 0; index < tabs.length; index++) {
            // A per-iteration copy is needed because the lambda may only capture an effectively
            // final value.
            int tab = index;
            tabs[index].setOnClickListener(v -> showTab(tab));
        }
        // An empty Pair array makes createIntent skip writing extras.
        findViewById(R.id.btnKnowledge).setOnClickListener(v -> AnkoInternals.internalStartActivity(this, KnowledgeActivity.class, new Pair[0]));
        // This must come after tabs is filled, since showTab() recolors every entry.
        showTab(0);
    }

    private void showTab(int tab) {
        // Any index other than 0 or 1 gives StatsFragment. Clicking the same tab again rebuilds
        // its fragment, which reloads its data.
        Fragment fragment = tab == 0 ? new TrainFragment() : tab == 1 ? new PlanFragment() : new StatsFragment();
        getSupportFragmentManager().beginTransaction().replace(R.id.flContainer, fragment).commit();
        for (int index = 0; index < tabs.length; index++) {
            // For example, showTab(1) paints tabPlan orange and the other two in the secondary
            // text color.
            tabs[index].setTextColor(getColor(index == tab ? R.color.push_orange : R.color.push_text_sub));
        }
    }

    @Subscribe
    public void onEmptyEvent(Object event) {
    }
}
