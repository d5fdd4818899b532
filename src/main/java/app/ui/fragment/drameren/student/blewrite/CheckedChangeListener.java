/*
 * Saves a switch's checked state into the app-wide config preferences through one shared listener
 * instance.
 */
package app.ui.fragment.drameren.student.blewrite;

import android.widget.CompoundButton;

import com.vellarex.app.App;

public final class CheckedChangeListener implements CompoundButton.OnCheckedChangeListener {
   public static final CheckedChangeListener INSTANCE = new CheckedChangeListener();

   @Override
   public final void onCheckedChanged(CompoundButton button, boolean isChecked) {
      // The button argument is never read, so every switch using this instance writes the same
      // setting.
      App app = App.getInstance();
      app.getConfigSP().setChecked(isChecked);
   }
}
