/*
 * Holds one process-wide manager that opens the greenDAO database "ketang.db" only when a DAO is
 * first requested. The open helper, the master and the session are each created on first demand
 * and then reused. Every DAO handed out therefore comes from one shared DaoSession and its
 * identity caches. getInstance must be called with a Context before any DAO is requested.
 */
package com.vellarex.app.db;

import android.content.Context;

import com.vellarex.app.db.dao.AccountDao;
import com.vellarex.app.db.dao.CacheDao;
import com.vellarex.app.db.dao.DaoMaster;
import com.vellarex.app.db.dao.DaoSession;

public class DaoManager {
    public static final String DATABASE_NAME = "ketang.db";
    private static DaoManager sInstance = null;
    private static Context app;
    private DaoMaster.DevOpenHelper mCommonHelper = null;
    private DaoMaster mCommonMaster = null;
    private DaoSession mCommonSession = null;

    private DaoManager() {
    }

    /**
     * Only the Context from the first call is kept, as its application context. Contexts passed on
     * later calls are ignored.
     */
    public static DaoManager getInstance(Context c) {
        if (sInstance == null) {
            sInstance = new DaoManager();
            app = c.getApplicationContext();
        }
        return sInstance;
    }

    private DaoMaster.DevOpenHelper getCommonHelper() {
        if (mCommonHelper == null) {
            mCommonHelper = new DaoMaster.DevOpenHelper(app, DATABASE_NAME, null);
        }
        return mCommonHelper;
    }

    private DaoMaster getCommonMaster() {
        if (mCommonMaster == null) {
            // getWritableDatabase opens the file, creating or upgrading it through the helper, and
            // the master stays bound to that one connection.
            mCommonMaster = new DaoMaster(getCommonHelper().getWritableDatabase());
        }
        return mCommonMaster;
    }

    private DaoSession getCommonSession() {
        if (mCommonSession == null) {
            mCommonSession = getCommonMaster().newSession();
        }
        return mCommonSession;
    }

    public AccountDao getAccountDao() {
        return getCommonSession().getAccountDao();
    }

    public CacheDao getCacheDao() {
        return getCommonSession().getCacheDao();
    }
}
