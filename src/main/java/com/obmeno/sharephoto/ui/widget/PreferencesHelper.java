/*
 * Wraps SharedPreferences files for simple typed values. setParam and getParam choose the put or
 * get call from the runtime class of the value or default, and clearData empties a whole file. A
 * single lazily created instance holds the context taken from BaseApplication when it is built. If
 * that context is null, every method does nothing and getParam returns null.
 */
package com.obmeno.sharephoto.ui.widget;

import android.content.Context;
import android.content.SharedPreferences;

import cn.brinevo.common_core.base.app.BaseApplication;

public class PreferencesHelper {
    private static PreferencesHelper instance;
    /**
     * Read once when the instance is created, so a context that becomes available later is not
     * picked up.
     */
    private Context context = BaseApplication.getContext();
    public static PreferencesHelper getInstance(){
        if (instance == null) {
            synchronized (PreferencesHelper.class) {
                if (instance == null)
                    instance = new PreferencesHelper();
            }
        }
        return instance;
    }


    /**
     * 存储值进本地文件
     * @param name 文件名称
     * @param key 对应的key值
     * @param object 值
     */
    public void setParam(String name,String key,Object object){


        // A null value is handled as a String, so putString receives null for the key.
        String simpleName = object==null?"String":object.getClass().getSimpleName();
        //如果当前context == null
        if (context == null)return;
        SharedPreferences.Editor sp = context.getSharedPreferences(name,Context.MODE_PRIVATE).edit();

        // Only String, Integer, Boolean, Float and Long are written. Any other type, such as
        // Double, matches no branch, and the commit stores nothing for that key.
        if ("String".equals(simpleName)){
            sp.putString(key, (String) object);
        }else if ("Integer".equals(simpleName)){
            sp.putInt(key,(int)object);
        }else if ("Boolean".equals(simpleName)){
            sp.putBoolean(key, (Boolean) object);
        }else if ("Float".equals(simpleName)){
            sp.putFloat(key, (Float) object);
        }else if ("Long".equals(simpleName)){
            sp.putLong(key, (Long) object);
        }
        // commit writes to disk synchronously before returning.
        sp.commit(); //提交存储
    }

    /**
     * 从本地文件读取值
     * @param name 文件名称
     * @param key 对应的key值
     * @param object 默认值
     * @return 默认值对应类型的返回
     */
    public Object getParam(String name,String key,Object object){

        //默认值为null时按String类型读取
        String simpleName = object==null?"String":object.getClass().getSimpleName();
        //如果当前context == null
        if (context == null)return null;
        SharedPreferences sp = context.getSharedPreferences(name, Context.MODE_PRIVATE);
        // The default's type picks both the getter and the boxed type returned, so callers must
        // cast to that same type. A value of a different type stored under the key makes
        // SharedPreferences throw ClassCastException.
        if ("String".equals(simpleName)){
            return sp.getString(key, (String) object);
        }else if ("Integer".equals(simpleName)){
            return sp.getInt(key, (Integer) object);
        }else if ("Boolean".equals(simpleName)){
            return sp.getBoolean(key, (Boolean) object);
        }else if ("Float".equals(simpleName)){
            return sp.getFloat(key, (Float) object);
        }else if ("Long".equals(simpleName)){
            return sp.getLong(key, (Long) object);
        }
        // Default types outside the five supported ones return null rather than the default.
        return null;
    }

    /**
     * 清除配置
     * @param name
     */
    public void clearData(String name){
        if (context == null)return;
        // Removes every key in the named file and commits at once.
        context.getSharedPreferences(name, Context.MODE_PRIVATE).edit().clear().commit();
    }
}
