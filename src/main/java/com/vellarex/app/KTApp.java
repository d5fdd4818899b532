package com.vellarex.app;

import android.app.Activity;
import android.graphics.drawable.Drawable;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.vellarex.app.obj.BaseUserObj;
import com.vellarex.app.obj.ClassObj;
import com.vellarex.app.obj.ParentObj;
import com.vellarex.app.obj.StudentObj;
import com.vellarex.app.obj.TeacherObj;

import java.util.ArrayList;
import java.util.List;

/** The older teacher app's (KT) application: a base class of the running App, so getAppInstance() is the running app. */
public class KTApp extends TBKTApp {
    private static KTApp appInstance;

    /** The signed-in user (TeacherObj, ParentObj or StudentObj), set by LoginUtils. */
    public static BaseUserObj mUser;
    /** A parent's current child, as an index into ParentObj's children. */
    public static int childPos = 0;
    /** True when mUser came from the server in this run, false when read from the cache. */
    public static boolean isLastLogged = false;

    /** KT's open activities, closed together by finishApp. */
    private final List<Activity> mActivities = new ArrayList<Activity>();

    public KTApp() {
        appInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // KT's images (avatars, verify code, photos) load through Universal-Image-Loader
        ImageLoader.getInstance().init(ImageLoaderConfiguration.createDefault(this));
    }

    public static KTApp getAppInstance() {
        return appInstance;
    }

    public static String getAppStr(int resId) {
        return appInstance.getString(resId);
    }

    public static String getAppStr(int resId, Object... formatArgs) {
        return appInstance.getString(resId, formatArgs);
    }

    public static String[] getAppStrAry(int resId) {
        return appInstance.getResources().getStringArray(resId);
    }

    public static int getAppColor(int resId) {
        return appInstance.getResources().getColor(resId);
    }

    public static Drawable getAppDrawable(int resId) {
        return appInstance.getResources().getDrawable(resId);
    }

    /**
     * The class the user's screens show: a teacher's first class, a parent's current child's class,
     * a student's own class; null before login.
     */
    public ClassObj getClassObj() {
        if (mUser instanceof TeacherObj) {
            return ((TeacherObj) mUser).getClass(0);
        } else if (mUser instanceof ParentObj) {
            StudentObj child = ((ParentObj) mUser).getChild(childPos);
            return child == null ? null : child.mClass;
        } else if (mUser instanceof StudentObj) {
            return ((StudentObj) mUser).mClass;
        }
        return null;
    }

    public int getClassId() {
        ClassObj classObj = getClassObj();
        return classObj == null ? 0 : classObj.classId;
    }

    public void addActivity(Activity activity) {
        mActivities.add(activity);
    }

    public void removeActivity(Activity activity) {
        mActivities.remove(activity);
    }

    /** Closes every open KT activity (logout). */
    public void finishApp() {
        for (Activity activity : new ArrayList<Activity>(mActivities)) {
            activity.finish();
        }
        mActivities.clear();
    }
}
