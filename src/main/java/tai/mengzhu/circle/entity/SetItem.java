/*
 * Plain holder for one set's rep count and duration in seconds, which Gson writes into a training
 * record's JSON set list.
 */
package tai.mengzhu.circle.entity;

/**
 * 单组快照（记录时存入）。
 */
public class SetItem {

    /**
     * 本组实际次数
     */
    public int count;
    /**
     * 本组时长（秒）
     */
    public long durationSec;

    public SetItem() {
    }

    public SetItem(int count, long durationSec) {
        this.count = count;
        this.durationSec = durationSec;
    }
}
