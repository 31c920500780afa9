/*
 * Resolves resource IDs at runtime by name through Resources.getIdentifier in the app's own
 * package; the two methods differ only in the resource type they ask for.
 */
package com.velvolor;

import android.content.Context;

/**
 * Finds the app's resources by name, for code that looks them up at runtime instead of through R.
 */
public class GetID {

    /**
     * getIdentifier gives 0 when no id resource has this name, so a caller should check for 0
     * before using the result.
     */
    public static int id(Context context, String name) {
        return context.getResources().getIdentifier(name, "id", context.getPackageName());
    }

    public static int layout(Context context, String name) {
        return context.getResources().getIdentifier(name, "layout", context.getPackageName());
    }
}
