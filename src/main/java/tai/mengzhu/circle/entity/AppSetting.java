/*
 * Keeps global app settings in one LitePal row, mirrored by a static cached instance. get loads
 * that row, or creates and saves a default one, on first use and then returns the same object.
 * Setters change only the cached object in memory; commit saves it, and reset wipes the table and
 * stores fresh defaults.
 */
package tai.mengzhu.circle.entity;

import org.litepal.LitePal;
import org.litepal.crud.LitePalSupport;

/**
 * 全局设置（单例，单表）。
 * 计数模式、语音开关、震动及组间休息默认秒数均在此处持久化。
 */
public class AppSetting extends LitePalSupport {

    public static final int MODE_SENSOR = 0;
    public static final int MODE_MANUAL = 1;

    /**
     * Shared by get, commit and reset; changes made through setters are visible to every caller at
     * once, even before commit writes them.
     */
    private static AppSetting cached;

    /**
     * 提交：单表单例直接 save 即可。
     */
    public static void commit() {
        get().save();
    }

    /**
     * 获取单例设置，缓存于静态引用；表中没有记录时新建并保存。
     */
    public static AppSetting get() {
        // Only the first call, or the first after reset, queries the table; later calls return the
        // cached object without reading the database.
        if (cached == null) {
            cached = LitePal.findFirst(AppSetting.class);
            if (cached == null) {
                cached = new AppSetting();
                // Saving right away gives the new instance a row, so later commit calls write to
                // that same row.
                cached.save();
            }
        }
        return cached;
    }

    /**
     * 重置为默认（清空表，全部恢复初始默认值）。
     */
    public static void reset() {
        // Deleting before creating leaves a single row, and any reference obtained earlier from
        // get no longer points at the cached object.
        LitePal.deleteAll(AppSetting.class);
        cached = new AppSetting();
        cached.save();
    }

    /**
     * 计数模式：0=传感器, 1=手动
     */
    private int countMode = MODE_SENSOR;

    /**
     * 语音开关
     */
    private boolean voiceOn = true;

    /**
     * 震动开关
     */
    private boolean vibrateOn = true;

    /**
     * 组间休息默认秒数
     */
    private int restSec = 60;

    /**
     * 每日锻炼提醒开关
     */
    private boolean dailyRemindOn = false;
    /**
     * 每日锻炼提醒时刻（时/分）
     */
    private int remindHour = 19;
    /**
     * Together with remindHour, the default reminder time is 19:00.
     */
    private int remindMin = 0;

    public int getCountMode() {
        return countMode;
    }

    public boolean isDailyRemindOn() {
        return dailyRemindOn;
    }

    public int getRemindHour() {
        return remindHour;
    }

    public int getRemindMin() {
        return remindMin;
    }

    public int getRestSec() {
        return restSec;
    }

    public boolean isVibrateOn() {
        return vibrateOn;
    }

    public boolean isVoiceOn() {
        return voiceOn;
    }

    public void setCountMode(int countMode) {
        this.countMode = countMode;
    }

    public void setDailyRemindOn(boolean dailyRemindOn) {
        this.dailyRemindOn = dailyRemindOn;
    }

    public void setRemindHour(int remindHour) {
        this.remindHour = remindHour;
    }

    public void setRemindMin(int remindMin) {
        this.remindMin = remindMin;
    }

    public void setRestSec(int restSec) {
        this.restSec = restSec;
    }

    public void setVibrateOn(boolean vibrateOn) {
        this.vibrateOn = vibrateOn;
    }

    public void setVoiceOn(boolean voiceOn) {
        this.voiceOn = voiceOn;
    }
}
