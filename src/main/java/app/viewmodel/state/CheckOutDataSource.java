/*
 * Response converter bound to the CheckOut type; it adds nothing to ResponseConverter.
 */
package app.viewmodel.state;

import com.vellarex.app.data.model.bean.drameren.CheckOut;
import app.data.prefs.ResponseConverter;

public final class CheckOutDataSource extends ResponseConverter<CheckOut> {
}
