/*
 * Shows each training record as a dated row with its total count, set count and formatted
 * duration. Taps on the row's delete button are reported as child clicks.
 */
package tai.mengzhu.circle.adapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.push.hudon.haisdyyts.R;

import java.util.Locale;

import tai.mengzhu.circle.entity.TrainingRecord;
import tai.mengzhu.circle.util.DateUtils;

public class TrainingRecordAdapter extends BaseQuickAdapter<TrainingRecord, BaseViewHolder> {
    public TrainingRecordAdapter() {
        super(R.layout.item_history);
        // Registering btnDel is what lets the adapter's child click listener receive taps on that
        // button.
        addChildClickViewIds(R.id.btnDel);
    }

    @Override
    protected void convert(BaseViewHolder baseViewHolder, TrainingRecord trainingRecord) {
        // recordDay is packed as yyyyMMdd
        int recordDay = trainingRecord.getRecordDay();
        // The month is recordDay / 100 % 100 and the day is recordDay % 100; a value ending in
        // 1107 gives month 11 and day 07, with the day zero-padded to two digits.
        String str = String.format(Locale.CHINA, "%d\u6708%02d\u65e5", Integer.valueOf((recordDay / 100) % 100), Integer.valueOf(recordDay % 100));
        // A record whose recordDay equals DateUtils.today() gets the 今天 prefix before the date.
        baseViewHolder.setText(R.id.tvDate, recordDay == DateUtils.today() ? "今天 · " + str : str);
        baseViewHolder.setText(R.id.tvRecordInfo, String.format(Locale.CHINA, "%d 个 · %d 组 · 用时 %s", Integer.valueOf(trainingRecord.getTotalCount()), Integer.valueOf(trainingRecord.getSetCount()), DateUtils.formatClock(trainingRecord.getDurationSec())));
    }
}
