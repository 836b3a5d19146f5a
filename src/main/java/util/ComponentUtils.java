package util;

/**
 * Tests on component class names, such as those in an Intent's ComponentName.
 */
public abstract class ComponentUtils {

    /**
     * @return true when className names type or a subclass of it; false when the class cannot be
     * loaded
     */
    public static boolean isClassOf(String className, Class<?> type) {
        if (className == null || type == null) {
            return false;
        }
        try {
            ClassLoader loader = type.getClassLoader();
            Class<?> cls = Class.forName(className, false, loader != null ? loader : ComponentUtils.class.getClassLoader());
            return type.isAssignableFrom(cls);
        } catch (Throwable e) {
            return false;
        }
    }
}
