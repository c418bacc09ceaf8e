/*
 * Paints the background of an appcompat standalone action mode with a color resource, reaching its
 * view through a private field read by reflection; any failure is printed and the view keeps its
 * previous color.
 */
package com.renrofen.textme3.ui.custom.view.action;

import android.content.Context;
import android.view.View;

import androidx.appcompat.view.ActionMode;
import androidx.appcompat.view.StandaloneActionMode;
import androidx.core.content.ContextCompat;

import java.lang.reflect.Field;

public class ActionModeTinter {

    public static void tintBackground(Context context, ActionMode actionMode, int colorId) {
        try {
            // Any ActionMode that is not a StandaloneActionMode fails this cast, and the catch
            // below absorbs it, so nothing is tinted.
            StandaloneActionMode standaloneActionMode = (StandaloneActionMode) actionMode;
            Field declaredField = StandaloneActionMode.class.getDeclaredField("b");
            declaredField.setAccessible(true);
            View view = (View) declaredField.get(standaloneActionMode);
            view.setBackgroundColor(ContextCompat.getColor(context, colorId));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
