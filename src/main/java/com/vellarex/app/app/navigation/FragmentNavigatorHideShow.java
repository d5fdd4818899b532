/*
 * Navigation component navigator, registered under the "fragment" name. Its navigate() hides the
 * primary navigation fragment, adds the new fragment on top, and records the destination id in
 * FragmentNavigator's private back stack deque, which it reads by reflection. Back stack entries
 * use the parent's naming, so the inherited pop logic still matches them. Single-top relaunches
 * are handed to the parent, and navigation after the manager's state is saved is dropped before
 * any transaction is built.
 */
package com.vellarex.app.app.navigation;

import android.content.Context;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;
import androidx.navigation.NavDestination;
import androidx.navigation.NavOptions;
import androidx.navigation.Navigator;
import androidx.navigation.fragment.FragmentNavigator;

import java.lang.reflect.Field;
import java.util.ArrayDeque;

/**
 * FragmentNavigator that hides the current fragment and adds the next one instead of replacing it,
 * so the screens below keep their views. Popping the back stack reverses the transaction: the top
 * fragment is removed and the hidden one is shown again.
 */
@Navigator.Name("fragment")
public class FragmentNavigatorHideShow extends FragmentNavigator {
    private final Context context;
    private final FragmentManager manager;
    private final int containerId;

    public FragmentNavigatorHideShow(@NonNull Context context, @NonNull FragmentManager manager, int containerId) {
        super(context, manager, containerId);
        this.context = context;
        this.manager = manager;
        this.containerId = containerId;
    }

    @Nullable
    @Override
    public NavDestination navigate(@NonNull Destination destination, @Nullable Bundle args,
                                   @Nullable NavOptions navOptions, @Nullable Navigator.Extras navigatorExtras) {
        // The parent's own deque, so pushes here are seen by its pop logic.
        ArrayDeque<Integer> backStack = backStack();
        int destId = destination.getId();
        // An empty stack means the first screen, which gets no back stack entry.
        boolean initialNavigation = backStack.isEmpty();
        // A single-top relaunch replaces the top screen; the plain navigator does that.
        if (navOptions != null && !initialNavigation && navOptions.shouldLaunchSingleTop()
                && backStack.peekLast() == destId) {
            return super.navigate(destination, args, navOptions, navigatorExtras);
        }
        // A commit after the state is saved would throw, so navigation is dropped and null is
        // returned.
        if (manager.isStateSaved()) {
            return null;
        }
        String className = destination.getClassName();
        // Relative class names start with '.'; for example, ".HomeFragment" gets the app package
        // prefixed.
        if (className.charAt(0) == '.') {
            className = context.getPackageName() + className;
        }
        Fragment frag = instantiateFragment(context, manager, className, args);
        frag.setArguments(args);
        FragmentTransaction ft = manager.beginTransaction();
        int enterAnim = navOptions != null ? navOptions.getEnterAnim() : -1;
        int exitAnim = navOptions != null ? navOptions.getExitAnim() : -1;
        int popEnterAnim = navOptions != null ? navOptions.getPopEnterAnim() : -1;
        int popExitAnim = navOptions != null ? navOptions.getPopExitAnim() : -1;
        // -1 marks an animation that is not set, and max(...,0) turns it into 0 for none; for
        // example, enter 17 with the others at -1 becomes 17, 0, 0, 0.
        if (enterAnim != -1 || exitAnim != -1 || popEnterAnim != -1 || popExitAnim != -1) {
            ft.setCustomAnimations(Math.max(enterAnim, 0), Math.max(exitAnim, 0),
                    Math.max(popEnterAnim, 0), Math.max(popExitAnim, 0));
        }
        Fragment current = manager.getPrimaryNavigationFragment();
        if (current != null) {
            // Hidden, not removed, so its view and state stay alive under the new screen.
            ft.hide(current);
        }
        ft.add(containerId, frag);
        // The next navigate finds this fragment as the primary one and hides it.
        ft.setPrimaryNavigationFragment(frag);
        if (!initialNavigation) {
            // The same back stack name as FragmentNavigator, so its popBackStack finds the entry.
            ft.addToBackStack((backStack.size() + 1) + "-" + destId);
        }
        // Lets the framework reorder and merge the hide and add operations.
        ft.setReorderingAllowed(true);
        ft.commit();
        // Pushed after commit; with two ids already on the stack and destination 42, the entry
        // above is named 3-42 and the deque grows to three.
        backStack.add(destId);
        return destination;
    }

    @SuppressWarnings("unchecked")
    private ArrayDeque<Integer> backStack() {
        try {
            // mBackStack is private in FragmentNavigator, so this lookup depends on that field
            // name.
            Field field = FragmentNavigator.class.getDeclaredField("mBackStack");
            field.setAccessible(true);
            return (ArrayDeque<Integer>) field.get(this);
        } catch (ReflectiveOperationException e) {
            // A missing field becomes an unchecked error rather than an empty stack.
            throw new IllegalStateException(e);
        }
    }
}
