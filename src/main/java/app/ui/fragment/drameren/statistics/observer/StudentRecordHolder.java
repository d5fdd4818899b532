/*
 * Fixes ResponseConverter's type parameter to StudentRecord and adds no members of its own.
 */
package app.ui.fragment.drameren.statistics.observer;

import com.vellarex.app.data.model.bean.drameren.StudentRecord;
import app.data.prefs.ResponseConverter;

public final class StudentRecordHolder extends ResponseConverter<StudentRecord> {
}
