/*
 * Builds explicit Intents from a context, a target class and key/value pairs, and starts
 * activities with them. createIntent checks its arguments, creates the Intent and, when there are
 * pairs, hands them to fillIntentArguments. That method picks a putExtra overload from each
 * value's runtime type. internalStartActivity builds the Intent the same way and passes it to the
 * context. No state is kept, so the calls can come in any order.
 */
package org.jetbrains.anko.internals;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;

import kotlin.Pair;
import kotlin.jvm.internal.Intrinsics;

import org.jetbrains.anko.AnkoException;

import java.io.Serializable;

public final class AnkoInternals {
    public static final <T> Intent createIntent(Context ctx, Class<? extends T> clazz, Pair<String, ? extends Object>[] params) {
        // Each check throws from Kotlin's runtime, naming the parameter, when its argument is
        // null, and does so before any Intent is made.
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(clazz, "clazz");
        Intrinsics.checkNotNullParameter(params, "params");
        Intent intent = new Intent(ctx, clazz);
        // An empty array skips filling, so the Intent carries only its target component and no
        // extras.
        if (params.length != 0) {
            fillIntentArguments(intent, params);
        }
        return intent;
    }

    private static final void fillIntentArguments(Intent intent, Pair<String, ? extends Object>[] params) {
        // Pairs are applied in array order, so a later pair with a repeated key overwrites the
        // earlier extra.
        for (Pair<String, ? extends Object> pair : params) {
            Object value = pair.getSecond();
            if (value == null) {
                // A null value still records the key, as a null Serializable extra.
                intent.putExtra(pair.getFirst(), (Serializable) null);
            } else if (value instanceof Integer) {
                // Boxed primitives are tested before Serializable, which they all implement, so
                // they are stored as primitive extras rather than serialized objects.
                intent.putExtra(pair.getFirst(), ((Number) value).intValue());
            } else if (value instanceof Long) {
                intent.putExtra(pair.getFirst(), ((Number) value).longValue());
            } else if (value instanceof CharSequence) {
                intent.putExtra(pair.getFirst(), (CharSequence) value);
            } else if (value instanceof String) {
                intent.putExtra(pair.getFirst(), (String) value);
            } else if (value instanceof Float) {
                intent.putExtra(pair.getFirst(), ((Number) value).floatValue());
            } else if (value instanceof Double) {
                intent.putExtra(pair.getFirst(), ((Number) value).doubleValue());
            } else if (value instanceof Character) {
                intent.putExtra(pair.getFirst(), ((Character) value).charValue());
            } else if (value instanceof Short) {
                intent.putExtra(pair.getFirst(), ((Number) value).shortValue());
            } else if (value instanceof Boolean) {
                intent.putExtra(pair.getFirst(), ((Boolean) value).booleanValue());
            } else if (value instanceof Serializable) {
                // This is tested before Bundle and Parcelable, so an object that is both
                // Serializable and Parcelable is stored as Serializable.
                intent.putExtra(pair.getFirst(), (Serializable) value);
            } else if (value instanceof Bundle) {
                intent.putExtra(pair.getFirst(), (Bundle) value);
            } else if (value instanceof Parcelable) {
                intent.putExtra(pair.getFirst(), (Parcelable) value);
            } else if (value instanceof Object[]) {
                // Supported object arrays are stored as Serializable extras
                Object[] array = (Object[]) value;
                if (array instanceof CharSequence[]) {
                    intent.putExtra(pair.getFirst(), (Serializable) value);
                } else if (array instanceof String[]) {
                    intent.putExtra(pair.getFirst(), (Serializable) value);
                } else if (array instanceof Parcelable[]) {
                    intent.putExtra(pair.getFirst(), (Serializable) value);
                } else {
                    throw new AnkoException("Intent extra " + pair.getFirst() + " has wrong type " + array.getClass().getName());
                }
            } else if (value instanceof int[]) {
                intent.putExtra(pair.getFirst(), (int[]) value);
            } else if (value instanceof long[]) {
                intent.putExtra(pair.getFirst(), (long[]) value);
            } else if (value instanceof float[]) {
                intent.putExtra(pair.getFirst(), (float[]) value);
            } else if (value instanceof double[]) {
                intent.putExtra(pair.getFirst(), (double[]) value);
            } else if (value instanceof char[]) {
                intent.putExtra(pair.getFirst(), (char[]) value);
            } else if (value instanceof short[]) {
                intent.putExtra(pair.getFirst(), (short[]) value);
            } else if (value instanceof boolean[]) {
                intent.putExtra(pair.getFirst(), (boolean[]) value);
            } else {
                // A value matching no branch aborts with an AnkoException naming its key and
                // class. Extras already put stay on the half-filled Intent, but createIntent never
                // returns it.
                throw new AnkoException("Intent extra " + pair.getFirst() + " has wrong type " + value.getClass().getName());
            }
        }
    }

    /**
     * Starts the activity with the Intent built by createIntent(). No flags are added to it.
     */
    public static final void internalStartActivity(Context ctx, Class<? extends Activity> activity, Pair<String, ? extends Object>[] params) {
        Intrinsics.checkNotNullParameter(ctx, "ctx");
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intrinsics.checkNotNullParameter(params, "params");
        // The Intent comes from createIntent, so the same null checks and per-type rules apply
        // before the start, and a bad extra type throws before startActivity is reached.
        ctx.startActivity(createIntent(ctx, activity, params));
    }
}
