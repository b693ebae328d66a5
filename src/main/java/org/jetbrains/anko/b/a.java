package org.jetbrains.anko.b;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import f.i;
import f.x.d.j;

import java.io.Serializable;

/**
 * Builds Intents whose extras come from key/value pairs, and starts activities with them.
 */
public final class a {
    /**
     * Creates an explicit Intent for clazz. Extras are written only when params is non-empty, so
     * an empty array gives an Intent with no extras.
     */
    public static final <T> Intent a(Context ctx, Class<? extends T> clazz, i<String, ? extends Object>[] params) {
        j.g(ctx, "ctx");
        j.g(clazz, "clazz");
        j.g(params, "params");
        Intent intent = new Intent(ctx, clazz);
        if (!(params.length == 0)) {
            b(intent, params);
        }
        return intent;
    }

    /**
     * Copies each pair into the Intent as an extra. A later pair with the same key overwrites an
     * earlier one.
     */
    private static final void b(Intent $this$fillIntentArguments, i<String, ? extends Object>[] params) {
        for (i<String, ? extends Object> pair : params) {
            Object value = pair.d();
            // A null value is still stored, as a null Serializable extra under its key.
            if (value == null) {
                $this$fillIntentArguments.putExtra(pair.c(), (Serializable) null);
            } else if (value instanceof Integer) {
                $this$fillIntentArguments.putExtra(pair.c(), ((Number) value).intValue());
            } else if (value instanceof Long) {
                $this$fillIntentArguments.putExtra(pair.c(), ((Number) value).longValue());
            } else if (value instanceof CharSequence) {
                $this$fillIntentArguments.putExtra(pair.c(), (CharSequence) value);
            } else if (value instanceof String) {
                $this$fillIntentArguments.putExtra(pair.c(), (String) value);
            } else if (value instanceof Float) {
                $this$fillIntentArguments.putExtra(pair.c(), ((Number) value).floatValue());
            } else if (value instanceof Double) {
                $this$fillIntentArguments.putExtra(pair.c(), ((Number) value).doubleValue());
            } else if (value instanceof Character) {
                $this$fillIntentArguments.putExtra(pair.c(), ((Character) value).charValue());
            } else if (value instanceof Short) {
                $this$fillIntentArguments.putExtra(pair.c(), ((Number) value).shortValue());
            } else if (value instanceof Boolean) {
                $this$fillIntentArguments.putExtra(pair.c(), ((Boolean) value).booleanValue());
            } else if (value instanceof Serializable) {
                $this$fillIntentArguments.putExtra(pair.c(), (Serializable) value);
            } else if (value instanceof Bundle) {
                $this$fillIntentArguments.putExtra(pair.c(), (Bundle) value);
            } else if (value instanceof Parcelable) {
                $this$fillIntentArguments.putExtra(pair.c(), (Parcelable) value);
            } else if (value instanceof Object[]) {
                // Supported object arrays are stored as Serializable extras
                Object[] array = (Object[]) value;
                if (array instanceof CharSequence[]) {
                    $this$fillIntentArguments.putExtra(pair.c(), (Serializable) value);
                } else if (array instanceof String[]) {
                    $this$fillIntentArguments.putExtra(pair.c(), (Serializable) value);
                } else if (array instanceof Parcelable[]) {
                    $this$fillIntentArguments.putExtra(pair.c(), (Serializable) value);
                } else {
                    throw new org.jetbrains.anko.a("Intent extra " + pair.c() + " has wrong type " + array.getClass().getName());
                }
            } else if (value instanceof int[]) {
                $this$fillIntentArguments.putExtra(pair.c(), (int[]) value);
            } else if (value instanceof long[]) {
                $this$fillIntentArguments.putExtra(pair.c(), (long[]) value);
            } else if (value instanceof float[]) {
                $this$fillIntentArguments.putExtra(pair.c(), (float[]) value);
            } else if (value instanceof double[]) {
                $this$fillIntentArguments.putExtra(pair.c(), (double[]) value);
            } else if (value instanceof char[]) {
                $this$fillIntentArguments.putExtra(pair.c(), (char[]) value);
            } else if (value instanceof short[]) {
                $this$fillIntentArguments.putExtra(pair.c(), (short[]) value);
            } else if (value instanceof boolean[]) {
                $this$fillIntentArguments.putExtra(pair.c(), (boolean[]) value);
            } else {
                // Any other type fails the whole call, with the key and class name in the message.
                // Extras already put for earlier pairs stay in the Intent.
                throw new org.jetbrains.anko.a("Intent extra " + pair.c() + " has wrong type " + value.getClass().getName());
            }
        }
    }

    /**
     * Starts the activity with the Intent built by a(). No flags are added to it.
     */
    public static final void c(Context ctx, Class<? extends Activity> activity, i<String, ? extends Object>[] params) {
        j.g(ctx, "ctx");
        j.g(activity, "activity");
        j.g(params, "params");
        ctx.startActivity(a(ctx, activity, params));
    }
}
