/*
 * Resolves resource ids by name at runtime through Resources.getIdentifier, always searching the
 * caller's own package, so SDK code can reach layouts, views, dimens and drawables merged into the
 * host app.
 */
package com.android.suileyoo.opensdk.common;

import android.content.Context;

/**
 * 按名称取资源id
 */
public class ResourceUtil {

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getDimenId(Context context, String name) {
        return getIdentifier(context, name, "dimen");
    }

    public static int getDrawableId(Context context, String name) {
        return getIdentifier(context, name, "drawable");
    }

    /**
     * getIdentifier yields 0 when no resource of that type and name exists.
     */
    private static int getIdentifier(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
