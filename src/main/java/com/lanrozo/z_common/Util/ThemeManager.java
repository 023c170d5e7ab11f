/*
 * Stores the exam screen's display settings in the "examstyle" shared preferences and maps
 * resource ids to their theme variants. Setters write an int, float or boolean under a fixed key,
 * and getters read it back with a default. setThemeMode also updates the in-memory mode and
 * notifies registered listeners. getCurrentThemeRes decides between day and the other modes from
 * the stored preference, but builds the name suffix from the in-memory mode, so initTheme or
 * setThemeMode should run first for the two to agree. Every color getter goes through
 * getCurrentThemeRes, which caches its successful lookups per resource type.
 */
package com.lanrozo.z_common.Util;

import android.content.Context;
import android.content.res.Resources;

import com.lanrozo.z_common.R;

import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;

/**
 * 负责题目做题主题设置和读取(仅仅为读取应用内的设置)
 */
public class ThemeManager {

    /**
     * In-memory copy of the mode. It only feeds the resource suffix, and it is refreshed by
     * initTheme and setThemeMode, not by getThemeMode.
     */
    private static ThemeMode mThemeMode = ThemeMode.DAY; // 默认为日间模式

    /**
     * Listeners notified by setThemeMode. Registration keeps this list free of duplicates.
     */
    private static List<OnThemeChangeListener> mThemeChangeListenerList = new LinkedList<>();

    /**
     * Cache from resource type (e.g. "color") to a map from suffixed entry name to resolved id. It
     * is filled only when a lookup succeeds.
     */
    private static HashMap<String, HashMap<String, Integer>> sCachedNightResrouces = new HashMap<>();
    /**
     * Suffix appended to an entry name for the in-memory mode: NIGHT gives "_night", EYELID gives
     * "_eyelid", and DAY gives an empty string.
     */
    private static String getRESOURCE_SUFFIX() {
        if (mThemeMode == ThemeMode.NIGHT) {
            return "_night";
        } else if (mThemeMode == ThemeMode.EYELID) {
            return "_eyelid";
        } else {
            return "";
        }
    }
    /**
     * Loads the persisted mode into mThemeMode. Call this before resolving themed resources so the
     * suffix matches the stored mode.
     */
    public static void initTheme(Context context) {
        mThemeMode = ThemeManager.getThemeMode(context);
    }

    /**
     * Each color getter resolves the themed id for its base color and then reads that color. In
     * day mode the base color itself is used.
     */
    public static int getLineF9Color(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.line_f9_bg));
    }

    public static int getBoxf7Color(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.box_f7));
    }
    public static int getBoxfE4Color(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.box_fE4));
    }
    public static int getNvagateColor(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.nvagate));
    }
    public static int getTopColor(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.top_bg));
    }
    public static int getLightColor(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.light_bg));
    }
    public static int getLightF3Color(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.light_f3_bg));
    }
    public static int getbottomColor(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.bottom_bg));
    }
    public static int getLineColor(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.line_bg));
    }
    public static int getBoxfC5Color(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.box_fC5));
    }
    public static int getLabelColor(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.label));
    }
    public static int getLabelfbColor(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.label_fb));
    }
    public static int getLabel3cColor(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.label_3c));
    }
    public static int getLabel9fColor(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.label_9f));
    }
    public static int getLabel6bColor(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.label_6b));
    }
    public static int getBoxf4Color(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.box_f4));
    }
    public static int getBoxf5Color(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.box_f5));
    }


    // 设置主题模式
    public static void setThemeMode(Context context, ThemeMode mode) {
        // The field is updated before listeners run, so listeners that re-read colors get the new
        // suffix.
        mThemeMode = mode;
        // The stored codes are DAY 0, EYELID 1 and NIGHT 2. These differ from the enum declaration
        // order, so the ordinal can't stand in for them.
        switch (mode) {
            case DAY:
                new SharedPreferencesHelper(context, "examstyle").put("examTheme", 0);
                break;
            case EYELID:
                new SharedPreferencesHelper(context, "examstyle").put("examTheme", 1);
                break;
            case NIGHT:
                new SharedPreferencesHelper(context, "examstyle").put("examTheme", 2);
                break;
        }
        // Iterates over a copy, so a listener can unregister itself during onThemeChanged without
        // disturbing the loop.
        for (OnThemeChangeListener listener : new LinkedList<>(mThemeChangeListenerList)) {
            listener.onThemeChanged();
        }
    }

    /**
     * In day mode this returns res unchanged. Otherwise it looks up the entry name plus the mode
     * suffix, in the same type and package. For example, R.color.label in NIGHT mode looks for
     * color "label_night": if that exists, its id is cached and returned; if not, the original id
     * is returned and nothing is cached, so the lookup repeats on later calls.
     */
    public static int getCurrentThemeRes(Context context, int res) {
        if (getThemeMode(context) == ThemeManager.ThemeMode.DAY) {
            return res;
        } else {
            String resourceName = context.getResources().getResourceEntryName(res);
            String resourceType = context.getResources().getResourceTypeName(res);
            HashMap<String, Integer> map = sCachedNightResrouces.get(resourceType);
            if (null == map) {
                map = new HashMap<>();
            }
            //从缓存中获取
            String key = getRESOURCE_SUFFIX();
            Integer value = map.get(resourceName + key);
            // A cached 0 is treated as a miss, though successful lookups never store 0.
            if (null != value && value != 0) {
                return (int) value;
            }
            //从资源中获取
            try {
                int retId = context.getResources().getIdentifier(resourceName + key, resourceType, context.getPackageName());
                if (retId == 0) {
                    //如果没找到，返回原始的
                    return res;
                }
                //成功
                map.put(resourceName + key, retId);
                // Putting the map back is needed on first use, when the type had no map yet and a
                // new one was created above.
                sCachedNightResrouces.put(resourceType, map);

                return retId;
            } catch (Resources.NotFoundException e) {
                e.printStackTrace();
            }
            // Reached only when getIdentifier throws, in which case callers receive id 0.
            return 0;
        }
    }

    public static int getTitleSelectBgColor(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.title_select_bg));
    }

    public static int getButtonBgColor(Context context) {
        return context.getResources().getColor(getCurrentThemeRes(context,R.color.button_bg));
    }

    public enum ThemeMode {
        DAY,
        NIGHT,
        EYELID
    }

    // 获取主题模式
    public static ThemeMode getThemeMode(Context context) {
        // A missing key (through the default 0) gives DAY, and so does any stored value other than
        // 0, 1 or 2.
        int i=(int)new SharedPreferencesHelper(context,"examstyle").getSharedPreference("examTheme",0);
        if(i==0){
            return ThemeMode.DAY;
        }else if(i==1){
            return ThemeMode.EYELID;
        }else if(i==2){
            return ThemeMode.NIGHT;
        }else{
            return ThemeMode.DAY;
        }
    }

    public enum TimeMethod {
        COUNTDOWN, // 倒计时
        ELAPSED // 计时
    }

    /**
     * Set only by setTimeMethod. getTimeMethod reads preferences and does not update it.
     */
    public static TimeMethod mTimeMethod = TimeMethod.COUNTDOWN; // 默认为倒计时

    // 设置计时方式
    public static void setTimeMethod(Context context, TimeMethod method) {
        mTimeMethod = method;
        // COUNTDOWN is stored as 0 and ELAPSED as 1.
        switch (method) {
            case COUNTDOWN:
                new SharedPreferencesHelper(context, "examstyle").put("examTimeMethod", 0);
                break;
            case ELAPSED:
                new SharedPreferencesHelper(context, "examstyle").put("examTimeMethod", 1);
                break;
        }
    }

    // 监听器接口
    public interface OnThemeChangeListener {
        void onThemeChanged();
    }

    // 注册监听器
    public static void registerThemeChangeListener(OnThemeChangeListener listener) {
        // The contains check keeps a listener from being added, and notified, twice.
        if (!mThemeChangeListenerList.contains(listener)) {
            mThemeChangeListenerList.add(listener);
        }
    }

    // 取消注册监听器
    public static void unregisterThemeChangeListener(OnThemeChangeListener listener) {
        if (mThemeChangeListenerList.contains(listener)) {
            mThemeChangeListenerList.remove(listener);
        }
    }

    // 获取计时方式
    public static TimeMethod getTimeMethod(Context context) {
        // Only 1 maps to ELAPSED. A missing key or any other value gives COUNTDOWN.
        int i=(int)new SharedPreferencesHelper(context,"examstyle").getSharedPreference("examTimeMethod",0);
        if(i==1){
            return TimeMethod.ELAPSED;
        }else {
            return TimeMethod.COUNTDOWN;
        }
    }

    //设置做题字体大小 和字体类型
    public static void setFontIdAndSize(Context context,int fontId,float fontSize){
        // Font id and size are saved as two separate writes, under "fontid" and "fontsize".
        new SharedPreferencesHelper(context, "examstyle").put("fontid", fontId);
        new SharedPreferencesHelper(context, "examstyle").put("fontsize", fontSize);
    }
    //获取字体类型
    public static int getFontId(Context context){
        // Returns font id 1 when nothing has been saved.
        return (int)new SharedPreferencesHelper(context,"examstyle").getSharedPreference("fontid",1);
    }
    //获取字体大小
    public static float getFontSize(Context context){
        // Returns 14f when no size has been saved.
        return (float)new SharedPreferencesHelper(context,"examstyle").getSharedPreference("fontsize",14f);
    }

    //设置隐藏悬浮按钮启用
    public static void setHideHoverButton(Context context,boolean isHide){
        new SharedPreferencesHelper(context, "examstyle").put("hideHoverButton", isHide);
    }
    //获取隐藏悬浮按钮状态
    public static boolean getHideHoverButton(Context context){
        // Returns false when the key is unset.
        return (boolean)new SharedPreferencesHelper(context,"examstyle").getSharedPreference("hideHoverButton",false);
    }

    //设置错题重新做了之后移除错题启用
    public static void setErrorRightRemove(Context context,boolean isHide){
        new SharedPreferencesHelper(context, "examstyle").put("ErrorRightRemove", isHide);
    }
    //获取错题重新做了之后移除错题启用
    public static boolean getErrorRightRemove(Context context){
        // Unlike the hover setting, this returns true when unset.
        return (boolean)new SharedPreferencesHelper(context,"examstyle").getSharedPreference("ErrorRightRemove",true);
    }
}
