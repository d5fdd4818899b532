/*
 * A fragment-scoped ViewModel with no fields or methods of its own.
 */
package com.vellarex.app.ui.fragment.welcome;

import androidx.lifecycle.ViewModel;

public final class WelcomeViewModel extends ViewModel {
}
