/*
 * greenDAO session that owns one AccountDao and one CacheDao. The constructor clones each DAO's
 * config from the supplied map, so that this session's identity scope is its own. It then
 * registers each DAO under its entity class, which lets the generic AbstractDaoSession methods
 * route Account and Cache objects to the right DAO.
 */
package com.vellarex.app.db.dao;

import android.database.sqlite.SQLiteDatabase;

import de.greenrobot.dao.AbstractDao;
import de.greenrobot.dao.AbstractDaoSession;
import de.greenrobot.dao.identityscope.IdentityScopeType;
import de.greenrobot.dao.internal.DaoConfig;

import java.util.Map;

/**
 * @see de.greenrobot.dao.AbstractDaoSession
 */
public class DaoSession extends AbstractDaoSession {

    private final DaoConfig accountDaoConfig;
    private final DaoConfig cacheDaoConfig;

    private final AccountDao accountDao;
    private final CacheDao cacheDao;

    public DaoSession(SQLiteDatabase db, IdentityScopeType type, Map<Class<? extends AbstractDao<?, ?>>, DaoConfig>
            daoConfigMap) {
        super(db);

        // The map must hold an entry for AccountDao.class. If it does not, get returns null and
        // clone throws a NullPointerException.
        accountDaoConfig = daoConfigMap.get(AccountDao.class).clone();
        accountDaoConfig.initIdentityScope(type);

        cacheDaoConfig = daoConfigMap.get(CacheDao.class).clone();
        cacheDaoConfig.initIdentityScope(type);

        accountDao = new AccountDao(accountDaoConfig, this);
        cacheDao = new CacheDao(cacheDaoConfig, this);

        registerDao(Account.class, accountDao);
        registerDao(Cache.class, cacheDao);
    }
    
    /**
     * Empties both identity caches, so entities loaded afterwards are read fresh instead of being
     * returned from cache.
     */
    public void clear() {
        accountDaoConfig.getIdentityScope().clear();
        cacheDaoConfig.getIdentityScope().clear();
    }

    public AccountDao getAccountDao() {
        return accountDao;
    }

    public CacheDao getCacheDao() {
        return cacheDao;
    }

}
