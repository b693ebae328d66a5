/*
 * Stores one finished workout as a LitePal row holding totals and a per-set list. The list of
 * SetItem snapshots is kept as JSON text: setSets serializes it, and getSets parses it back,
 * returning an empty list when the text is missing or fails to parse.
 */
package tai.mengzhu.circle.entity;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import org.litepal.crud.LitePalSupport;

/**
 * 一条俯卧撑训练记录（多组）。各组快照以 JSON 存入。
 */
public class TrainingRecord extends LitePalSupport {

    /**
     * 记录日
     */
    private int recordDay;
    /**
     * 开始时刻
     */
    private long startTime;
    /**
     * 总时长（秒）
     */
    private long durationSec;
    /**
     * 总个数
     */
    private int totalCount;
    /**
     * 平均配速
     */
    private int pace;
    /**
     * 组数
     */
    private int setCount;
    /**
     * 各组快照 JSON（List<SetItem>）
     */
    private String setsJson;

    public long getDurationSec() {
        return durationSec;
    }

    public int getPace() {
        return pace;
    }

    public int getRecordDay() {
        return recordDay;
    }

    public int getSetCount() {
        return setCount;
    }

    /**
     * Each call parses into a new list; changing it requires setSets and a save to be stored.
     */
    public List<SetItem> getSets() {
        if (setsJson == null || setsJson.isEmpty()) {
            return new ArrayList<>();
        }
        try {
            // The TypeToken makes Gson build SetItem objects instead of generic maps.
            Type type = new TypeToken<List<SetItem>>() {
            }.getType();
            return new Gson().fromJson(setsJson, type);
        } catch (Exception e) {
            // Unreadable text gives an empty list while setsJson itself stays unchanged.
            return new ArrayList<>();
        }
    }

    public String getSetsJson() {
        return setsJson;
    }

    public long getStartTime() {
        return startTime;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setDurationSec(long durationSec) {
        this.durationSec = durationSec;
    }

    public void setPace(int pace) {
        this.pace = pace;
    }

    public void setRecordDay(int recordDay) {
        this.recordDay = recordDay;
    }

    /**
     * Set directly by the caller rather than counted from setsJson, so the caller must keep the
     * two consistent.
     */
    public void setSetCount(int setCount) {
        this.setCount = setCount;
    }

    public void setSets(List<SetItem> sets) {
        // A list holding SetItem(12, 30) is stored as [{"count":12,"durationSec":30}], using the
        // field names as keys.
        this.setsJson = new Gson().toJson(sets);
    }

    public void setSetsJson(String setsJson) {
        this.setsJson = setsJson;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }
}
