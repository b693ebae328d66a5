/*
 * Shows a fixed list of knowledge cards under a titled top bar, where tapping a card expands or
 * collapses it. A tap does not toggle anything right away: the tapped view and position are stored
 * and requestPendingAction is called. The toggle happens only when resetSelection later runs and
 * consumes the stored tap.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;

import com.push.hudon.haisdyyts.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

import org.greenrobot.eventbus.Subscribe;

import tai.mengzhu.circle.adapter.KnowledgeAdapter;
import tai.mengzhu.circle.ad.BaseActivity;
import tai.mengzhu.circle.entity.KnowledgeCard;

public class KnowledgeActivity extends BaseActivity {

    @BindView(R.id.rvKnowledge)
    RecyclerView rvKnowledge;

    @BindView(R.id.topBar)
    QMUITopBarLayout topBar;

    private KnowledgeAdapter adapter;

    /**
     * -1 marks that no tap is waiting; pendingView and pendingPosition are set together on a tap
     * and cleared together in resetSelection.
     */
    private int pendingPosition = -1;
    private View pendingView;

    private void onBackClick(View view) {
        finish();
    }

    private void onItemChildClick(BaseQuickAdapter quickAdapter, View view, int position) {
        this.pendingView = view;
        this.pendingPosition = position;
        requestPendingAction();
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_knowledge;
    }

    @Override
    protected void init() {
        this.topBar.setTitle("姿势要领小识");
        this.topBar.addLeftBackImageButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                KnowledgeActivity.this.onBackClick(view);
            }
        });
        this.rvKnowledge.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        KnowledgeAdapter knowledgeAdapter = new KnowledgeAdapter();
        this.adapter = knowledgeAdapter;
        this.rvKnowledge.setAdapter(knowledgeAdapter);
        this.adapter.setList(KnowledgeCard.all());
        // A tap anywhere on a card goes through the item click listener, which records the tap
        // instead of expanding the card directly.
        this.adapter.setOnItemClickListener((quickAdapter, view, position) -> onItemChildClick(quickAdapter, view, position));
    }

    @Subscribe
    public void onEmptyEvent(Object obj) {
    }

    // Runs the toggle that was deferred when the card was tapped
    @Override
    protected void resetSelection() {
        if (this.pendingView == null || this.pendingPosition < 0) {
            return;
        }
        int position = this.pendingPosition;
        // The pending state is cleared before toggling, so a second resetSelection call finds
        // nothing and returns; one tap never opens and then closes a card.
        this.pendingPosition = -1;
        this.pendingView = null;
        this.adapter.toggleExpanded(position);
    }
}
