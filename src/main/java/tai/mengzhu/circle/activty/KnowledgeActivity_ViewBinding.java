/*
 * Finds the top bar and the list in the inflated layout and assigns them to the activity's fields.
 * findRequiredViewAsType throws if either id is missing or its view has another type, so the
 * layout must define both.
 */
package tai.mengzhu.circle.activty;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.push.hudon.haisdyyts.R;
import com.qmuiteam.qmui.widget.QMUITopBarLayout;

public class KnowledgeActivity_ViewBinding implements Unbinder {
    public KnowledgeActivity_ViewBinding(KnowledgeActivity knowledgeActivity, View view) {
        knowledgeActivity.topBar = Utils.findRequiredViewAsType(view, R.id.topBar, "field 'topBar'", QMUITopBarLayout.class);
        knowledgeActivity.rvKnowledge = Utils.findRequiredViewAsType(view, R.id.rvKnowledge, "field 'rvKnowledge'", RecyclerView.class);
    }

    @Override
    public void unbind() {
        // No click listeners or views are held by this binding
    }
}
