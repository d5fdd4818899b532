/*
 * Response converter bound to the ClassesSubject type; it adds nothing to ResponseConverter.
 */
package app.viewmodel.state;

import com.vellarex.app.data.model.bean.drameren.ClassesSubject;
import app.data.prefs.ResponseConverter;

public final class ClassesSubjectDataSource extends ResponseConverter<ClassesSubject> {
}
