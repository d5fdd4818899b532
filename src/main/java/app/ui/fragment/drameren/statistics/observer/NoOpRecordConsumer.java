/*
 * Rx success handler that ignores every StudentRecord. It holds no state, so the single INSTANCE
 * can be shared.
 */
package app.ui.fragment.drameren.statistics.observer;

import com.vellarex.app.data.model.bean.drameren.StudentRecord;

import io.reactivex.rxjava3.functions.Consumer;

public final class NoOpRecordConsumer<T> implements Consumer<StudentRecord> {
    public static final NoOpRecordConsumer INSTANCE = new NoOpRecordConsumer();

    @Override
    public final void accept(StudentRecord studentRecord) {
    }
}
