/*
 * Exposes the app's btnTap view id under a welcome-page field name.
 */
package app.resources;

/**
 * 资源ID映射类
 * 用于管理和获取各种资源的ID
 */
public abstract class ResourceIds {


    public static int welcomePage_textView = com.msxf.shengliBao.R.id.btnTap;
}
