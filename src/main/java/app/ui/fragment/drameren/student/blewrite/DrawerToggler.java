/*
 * A runnable that flips the fragment's drawer at the end edge: it closes the drawer when it is
 * open and opens it otherwise.
 */
package app.ui.fragment.drameren.student.blewrite;

import com.vellarex.app.ui.fragment.drameren.student.BleWriteFragment;

public final class DrawerToggler implements Runnable {
   public final BleWriteFragment fragment;

   public DrawerToggler(BleWriteFragment $receiver) {
      this.fragment = $receiver;
   }

   // 8388613 is the end gravity of the drawer
   @Override
   public final void run() {
      // The state is read on each run, so repeated posts alternate between opening and closing.
      if (this.fragment.getMDatabind().drawerLayout.isDrawerOpen(8388613)) {
         this.fragment.getMDatabind().drawerLayout.closeDrawer(8388613);
      } else {
         this.fragment.getMDatabind().drawerLayout.openDrawer(8388613);
      }

   }
}
