/*
 * Response converter bound to the PaperCode type; it adds nothing to ResponseConverter.
 */
package app.viewmodel.state;

import com.vellarex.app.data.model.bean.drameren.PaperCode;
import app.data.prefs.ResponseConverter;

public final class PaperCodeDataSource extends ResponseConverter<PaperCode> {
}
