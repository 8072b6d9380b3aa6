/*
 * Resolves resource ids at run time from their names, so callers need no generated R class; each
 * public method only picks the resource type.
 */
package galritix;

import android.content.Context;

/**
 * Looks up the library's resources by name in the package of the given context.
 */
public class ResourceUtils {

    public static int getId(Context context, String name) {
        return getIdentifier(context, name, "id");
    }

    public static int getLayoutId(Context context, String name) {
        return getIdentifier(context, name, "layout");
    }

    public static int getStyleId(Context context, String name) {
        return getIdentifier(context, name, "style");
    }

    public static int getColorId(Context context, String name) {
        return getIdentifier(context, name, "color");
    }

    public static int getStringId(Context context, String name) {
        return getIdentifier(context, name, "string");
    }

    private static int getIdentifier(Context context, String name, String type) {
        // Looks the name up in the context's own package; Android returns 0 when no resource of
        // that name and type exists there.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }
}
