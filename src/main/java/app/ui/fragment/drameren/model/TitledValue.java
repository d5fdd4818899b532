/*
 * Generic holder that pairs a value with an int id, a name and a title. Only the title is
 * null-checked, and all fields stay mutable after construction.
 */
package app.ui.fragment.drameren.model;

import kotlin.jvm.internal.Intrinsics;

public final class TitledValue<T> {
    public int id;
    public String name;
    public T data;
    public String title;

    public TitledValue(int id, String name, String title, T data) {
        Intrinsics.checkNotNullParameter(title, "title");
        this.id = id;
        this.name = name;
        this.title = title;
        this.data = data;
    }
}
