package com.alsavo.commons.config;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;

/**
 * A background given either as a colour such as #e5e5e5 or as a drawable resource's name.
 */
public class DDBackground {
    public String value;

    public DDBackground(String value) {
        this.value = value;
    }

    public boolean isDrawable() {
        // Any value not starting with "#" is taken as a drawable name.
        return !value.startsWith("#");
    }

    public int getColor() {
        return Color.parseColor(value);
    }

    public Drawable getDrawable(Context context) {
        // Looks the name up among this app package's drawables on every call.
        return context.getResources().getDrawable(context.getResources()
                .getIdentifier(value, "drawable", context.getPackageName()), context.getTheme());
    }
}
