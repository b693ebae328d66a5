/*
 * Binds knowledge cards to list rows and keeps at most one card expanded. Each row hides its
 * expandable section unless the row's index equals expandedPosition, and toggleExpanded changes
 * that index and redraws the rows it affects.
 */
package tai.mengzhu.circle.adapter;

import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.push.hudon.haisdyyts.R;

import tai.mengzhu.circle.entity.KnowledgeCard;

public class KnowledgeAdapter extends BaseQuickAdapter<KnowledgeCard, BaseViewHolder> {

    /**
     * -1 means every card is collapsed; otherwise this holds the list index of the open card.
     */
    private int expandedPosition;

    public KnowledgeAdapter() {
        super(R.layout.item_knowledge);
        this.expandedPosition = -1;
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, KnowledgeCard knowledgeCard) {
        baseViewHolder.setText(R.id.tvTag, knowledgeCard.tag);
        baseViewHolder.setText(R.id.tvTitle, knowledgeCard.title);
        baseViewHolder.setText(R.id.tvSummary, knowledgeCard.summary);
        baseViewHolder.setText(R.id.tvContent, knowledgeCard.content);
        baseViewHolder.setImageResource(R.id.ivIllustration, knowledgeCard.illustrationRes);
        // The row's index is looked up from the item, not passed in; with expandedPosition 2, only
        // the card at index 2 shows llExpand.
        baseViewHolder.setGone(R.id.llExpand, getItemPosition(knowledgeCard) != this.expandedPosition);
        ImageView imageView = (ImageView) baseViewHolder.findView(R.id.ivIllustration);
        // Clearing the filter on every bind shows each card's image untinted, whatever state the
        // recycled holder was in before.
        if (imageView != null) {
            imageView.setColorFilter(null);
        }
    }

    public void toggleExpanded(int position) {
        // The card open before is redrawn too, so that it closes when another card opens.
        int previous = this.expandedPosition;
        // With card 2 open, toggling 2 sets -1 and redraws only row 2; toggling 5 instead opens 5
        // and redraws rows 5 and 2.
        if (this.expandedPosition == position) {
            this.expandedPosition = -1;
        } else {
            this.expandedPosition = position;
        }
        notifyItemChanged(position);
        if (previous >= 0 && previous != position) {
            notifyItemChanged(previous);
        }
    }
}
