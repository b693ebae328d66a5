/*
 * Records each cumulative count milestone once, as one LitePal row per level with the day it was
 * reached. isReached looks for a row with that level, and mark writes a row only when none exists
 * yet.
 */
package tai.mengzhu.circle.entity;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 累计里程碑达成标记，每档（100/1000/10000）达成写一条。
 */
public class MilestoneFlag extends LitePalSupport {

    /**
     * The three levels written by callers and stored in level.
     */
    public static final int LEVEL_HUNDRED = 100;
    public static final int LEVEL_THOUSAND = 1000;
    public static final int LEVEL_TEN_THOUSAND = 10000;

    /**
     * 里程碑档位：100 / 1000 / 10000
     */
    private int level;
    /**
     * 达成日
     */
    private int reachedDay;

    public static boolean isReached(int level) {
        // The level is passed as text to fill the ? placeholder in the where clause.
        return LitePal.where("level = ?", String.valueOf(level))
                .findFirst(MilestoneFlag.class) != null;
    }

    /**
     * 达成后幂等写入（已标记过返回 false）。
     */
    public static boolean mark(int level, int reachedDay) {
        // Returns true only when this call writes the row; for example, mark(100, d) first returns
        // true and any later call for 100 returns false.
        if (isReached(level)) {
            return false;
        }
        MilestoneFlag flag = new MilestoneFlag();
        flag.setLevel(level);
        flag.setReachedDay(reachedDay);
        flag.save();
        return true;
    }

    public int getLevel() {
        return level;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public int getReachedDay() {
        return reachedDay;
    }

    public void setReachedDay(int reachedDay) {
        this.reachedDay = reachedDay;
    }
}
