/*
 * Measures the screen once through an Activity and stores the results in the "Display_Info"
 * preferences through PreferencesHelper: width, height, density, font density and a width scale.
 * Sizes and unit conversions are then read from that store. Call init() to get the single
 * instance, then initDisplay with an Activity; the getters return whatever is stored, or their own
 * defaults. The scale is the screen width divided by 720, so getBestSize can stretch sizes
 * designed for a 720-px-wide layout.
 */
package com.obmeno.sharephoto.ui.widget;

import android.app.Activity;
import android.util.DisplayMetrics;

public class LocalDisplayHelper {
    private final String sharedName = "Display_Info";
    private final String WIDTH_PIXELS="widthPixels";
    private final String HEIGHT_PIXELS="heightPixels";
    private final String SCALE="scale";
    private final String DENSITY="density";
    private final String SCALED_DENSITY="scaledDensity";
    private final String IS_GET_INFO="isGetInfo";
    /**
     * Created lazily in init() under a class-level lock, then reused for the rest of the process.
     */
    private static LocalDisplayHelper displayHelper;

    /**
     * Seeds the store with placeholder values and sets the measured flag to false. Because of
     * this, the first initDisplay after init() in a process measures again, even if an earlier run
     * already did.
     */
    private LocalDisplayHelper() {
        PreferencesHelper.getInstance().setParam(sharedName, WIDTH_PIXELS,720);
        PreferencesHelper.getInstance().setParam(sharedName, HEIGHT_PIXELS,1280);
        PreferencesHelper.getInstance().setParam(sharedName, SCALE,1D);
        PreferencesHelper.getInstance().setParam(sharedName, DENSITY,2D);
        PreferencesHelper.getInstance().setParam(sharedName, SCALED_DENSITY,2D);
        PreferencesHelper.getInstance().setParam(sharedName, IS_GET_INFO,false);
    }

    public static LocalDisplayHelper init(){
        if (displayHelper==null){
            synchronized(LocalDisplayHelper.class){
                if (displayHelper==null){
                    displayHelper = new LocalDisplayHelper();
                }
            }
        }
        return displayHelper;
    }

    public void initDisplay(Activity activity){
        try{
            if (activity==null){
                throw new Exception("请先初始化,调用initDisplay()方法");
            }
            // Once the flag is true, later calls return without touching the activity, so the
            // metrics are taken only once.
            boolean isGetInfo = (boolean) PreferencesHelper.getInstance().getParam(sharedName, IS_GET_INFO,false);
            if (!isGetInfo){
                DisplayMetrics metrics = new DisplayMetrics();
                activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
                //以720像素宽度为基准计算缩放值
                float scale = (float) (metrics.widthPixels/720D*1);
                PreferencesHelper.getInstance().setParam(sharedName, WIDTH_PIXELS,metrics.widthPixels);
                PreferencesHelper.getInstance().setParam(sharedName, HEIGHT_PIXELS,metrics.heightPixels);
                // The int 1 in the conditional is promoted to float, so a Float is stored in both
                // cases, which is the type getScale reads back.
                PreferencesHelper.getInstance().setParam(sharedName, SCALE, scale<=0?1:scale);
                PreferencesHelper.getInstance().setParam(sharedName, DENSITY,metrics.density);
                PreferencesHelper.getInstance().setParam(sharedName, SCALED_DENSITY,metrics.scaledDensity);
                PreferencesHelper.getInstance().setParam(sharedName, IS_GET_INFO,true);
            }
        } catch (Exception e){
            // Any failure, including a null activity, is only printed, and the stored values stay
            // as they were.
            e.printStackTrace();
        }
    }

    /**
     * 获取缩放值
     * @return
     */
    public float getScale(){
            // Reads the Float written by initDisplay, or 1 when nothing is stored under the key.
            return (float) PreferencesHelper.getInstance().getParam(sharedName,SCALE,1f);
    }

    /**
     * 获取屏幕宽度
     * @return
     */
    public int getScreenWidth(){
        return (int) PreferencesHelper.getInstance().getParam(sharedName,WIDTH_PIXELS,720);
    }

    /**
     * 获取屏幕高度
     * @return
     */
    public int getScreenHeight(){
        return (int) PreferencesHelper.getInstance().getParam(sharedName,HEIGHT_PIXELS,1280);
    }

    /**
     * 获取在当前设备上的最佳单位像素值
     * @param value 以720像素宽度为基准的原始值
     * @return
     */
    public int getBestSize(int value){
        // Rounds to the nearest pixel: 100 at scale 1.5 gives 150, and 15 at scale 1.5 gives 22.5,
        // which rounds to 23.
        return Math.round(value * getScale());
    }

    /**
     * 像素转dp
     * @param pxValue
     * @return dpValue
     */
    public int px2dp(float pxValue) {
        float scale;
        try {
            // If getParam returns null because there is no application context, unboxing throws,
            // and the catch returns the input truncated and unconverted.
            scale = (Float) PreferencesHelper.getInstance().getParam(sharedName, DENSITY,2f);
        }catch (Exception e){
            return (int)pxValue;
        }
        // Adding 0.5 before the int cast rounds positive results: 5 px at density 3 gives 1.67 +
        // 0.5 = 2.17, which becomes 2.
        return (int) (pxValue / scale + 0.5f);
    }

    /**
     * dp转px
     * @param dpValue
     * @return
     */
    public int dp2px(float dpValue) {
        float scale;
        try {
            scale = (Float) PreferencesHelper.getInstance().getParam(sharedName, DENSITY,2f);
        }catch (Exception e){
            return (int)dpValue;
        }
        // 10 dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /**
     * px转 sp
     * @param px
     * @return
     */
    public int px2sp(float px) {
        float fontScale;
        try {
            // Same fallback and rounding as px2dp, but uses scaledDensity, which also reflects the
            // user's font size setting.
            fontScale = (Float) PreferencesHelper.getInstance().getParam(sharedName, SCALED_DENSITY,2f);
        }catch (Exception e){
            return (int)px;
        }
        return (int) (px / fontScale + 0.5f);
    }

    /**
     * sp转px
     * @param spValue
     * @return
     */
    public int sp2px(float spValue) {
        float fontScale;
        try {
            fontScale = (Float) PreferencesHelper.getInstance().getParam(sharedName, SCALED_DENSITY,2f);
        }catch (Exception e){
            return  (int)spValue;
        }
        return (int) (spValue * fontScale + 0.5f);
    }
}
