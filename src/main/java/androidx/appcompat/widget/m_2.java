package androidx.appcompat.widget;

public final class m_2 {
    /** The package of the browser chosen for Custom Tabs, cached for the process; null when none. */
    public static String g;
}
