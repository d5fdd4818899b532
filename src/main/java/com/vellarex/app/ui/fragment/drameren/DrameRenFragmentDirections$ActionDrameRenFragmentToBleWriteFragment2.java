/*
 * Describes one navigation action: getActionId names the action resource, and getArguments turns
 * the values in the public arguments map into a Bundle. Callers chain setPaperId and setTitle;
 * each writes into that map and returns the same object. getArguments fills a missing paperId with
 * 0 and a missing title with a fixed default string. equals and hashCode compare the stored
 * entries and the action ID.
 */
package com.vellarex.app.ui.fragment.drameren;

import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.navigation.NavDirections;

import app.drameren.main.DrameRenPlaceholder;
import com.vellarex.app.R;

import java.util.HashMap;

public class DrameRenFragmentDirections$ActionDrameRenFragmentToBleWriteFragment2 implements NavDirections {
  /**
   * Every getter, setter, equals, hashCode and getArguments reads this map. It is public, so
   * entries can also be put directly, without the setters' checks.
   */
  public final HashMap arguments = new HashMap();

  private DrameRenFragmentDirections$ActionDrameRenFragmentToBleWriteFragment2() {
  }

  /**
   * Starts with an empty map, so each argument reads its default until a setter stores it.
   */
  public DrameRenFragmentDirections$ActionDrameRenFragmentToBleWriteFragment2(DrameRenPlaceholder photo) {
    this();
  }

  public int getPaperId() {
    // A missing entry reads as 0, as in getArguments. equals, hashCode and toString all read it
    // unconditionally.
    return arguments.get("paperId") != null ? (int) arguments.get("paperId") : 0;
  }

  @NonNull
  public String getTitle() {
    // Returns the stored entry as is. With no title set this is null, and the default string
    // appears only in the Bundle that getArguments builds.
    return (String) arguments.get("title");
  }

  @NonNull
  public DrameRenFragmentDirections$ActionDrameRenFragmentToBleWriteFragment2 setPaperId(int paperId) {
    arguments.put("paperId", paperId);
    return this;
  }

  @NonNull
  public DrameRenFragmentDirections$ActionDrameRenFragmentToBleWriteFragment2 setTitle(@NonNull String title) {
    // Rejecting null keeps any title stored through this setter non-null.
    if (title == null) {
      throw new IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.");
    }
    arguments.put("title", title);
    return this;
  }

  @Override
  public boolean equals(Object object) {
    if (this == object) {
      return true;
    }
    if (object == null || getClass() != object.getClass()) {
      return false;
    }
    DrameRenFragmentDirections$ActionDrameRenFragmentToBleWriteFragment2 that = (DrameRenFragmentDirections$ActionDrameRenFragmentToBleWriteFragment2) object;
    // Key presence is compared before value. A paperId set explicitly to 0 is therefore unequal to
    // no paperId entry, even though both read 0 and produce the same Bundle.
    if (arguments.containsKey("paperId") != that.arguments.containsKey("paperId")) {
      return false;
    }
    if (getPaperId() != that.getPaperId()) {
      return false;
    }
    if (arguments.containsKey("title") != that.arguments.containsKey("title")) {
      return false;
    }
    if (getTitle() != null ? !getTitle().equals(that.getTitle()) : that.getTitle() != null) {
      return false;
    }
    return getActionId() == that.getActionId();
  }

  @Override
  public int getActionId() {
    return R.id.action_drameRenFragment_to_bleWriteFragment2;
  }

  @SuppressWarnings("unchecked")
  @Override
  @NonNull
  public Bundle getArguments() {
    Bundle __result = new Bundle();
    if (arguments.containsKey("paperId")) {
      int paperId = (int) arguments.get("paperId");
      __result.putInt("paperId", paperId);
    } else {
      __result.putInt("paperId", (int) 0);
    }
    if (arguments.containsKey("title")) {
      String title = (String) arguments.get("title");
      __result.putString("title", title);
    } else {
      __result.putString("title", "试卷作答");
    }
    return __result;
  }

  @Override
  public int hashCode() {
    int __result = 1;
    // Example: paperId 5 and no title give 31+5=36, then 36*31+0=1116, then 1116*31 plus the
    // action ID, which is 34596 plus the action ID.
    __result = 31 * __result + getPaperId();
    __result = 31 * __result + (getTitle() != null ? getTitle().hashCode() : 0);
    __result = 31 * __result + getActionId();
    return __result;
  }

  @Override
  public String toString() {
    return "ActionDrameRenFragmentToBleWriteFragment2(actionId=" + getActionId() + "){"
        + "paperId=" + getPaperId()
        + ", title=" + getTitle()
        + "}";
  }
}
