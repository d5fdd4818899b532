/*
 * Response converter bound to the CheckOutStudents type; it adds nothing to ResponseConverter.
 */
package app.viewmodel.state;

import com.vellarex.app.data.model.bean.drameren.CheckOutStudents;
import app.data.prefs.ResponseConverter;

public final class CheckOutStudentsDataSource extends ResponseConverter<CheckOutStudents> {
}
